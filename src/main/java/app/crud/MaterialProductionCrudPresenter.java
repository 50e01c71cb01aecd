/*
 * Records material production runs with the backend API by creating, updating and deleting them,
 * and reflects each request in a ViewInterface. The CrudPresenter overrides cast the item to
 * MaterialProduction and call the typed methods, which show loading first. They send the run's
 * times, mould, downtime, reasons and remaining pieces, plus the ids of its employee, machine and
 * mould settings. The call runs on the RxJava IO scheduler, and its answer is handled on the
 * Android main thread. Success notifies the view, with create and update also clearing inputs;
 * failure hides loading and shows the error. The returned Disposable allows a pending request to
 * be cancelled.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.CrudPresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import res.StringRes;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MaterialProductionCrudPresenter implements CrudPresenter {

    /**
     * Gives access to the API client and to the string resources used after a delete.
     */
    private Context context;
    private ViewInterface view;

    public MaterialProductionCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object item) {
        // An item of any other type throws ClassCastException here.
        MaterialProduction materialProduction = (MaterialProduction) item;
        return createMaterialProduction(materialProduction);
    }

    public Disposable createMaterialProduction(MaterialProduction materialProduction) {
        view.showLoading(true);
        // The material id is converted to text with String.valueOf, so 15 becomes "15". Employee,
        // machine and mould settings must be non-null, because only their ids are read. The run's
        // own id is not sent on create.
        return NetworkClient.getRetroClient(context)
                .createProduction(
                        String.valueOf(materialProduction.getMaterialId()),
                        materialProduction.getStartTime(),
                        materialProduction.getEndTime(),
                        materialProduction.getMould(),
                        materialProduction.getElectricityOutDuration(),
                        materialProduction.getOtherBlockerReason(),
                        materialProduction.getOtherProdBlockerDuration(),
                        materialProduction.getReason(),
                        materialProduction.getRemainingPiece(),
                        materialProduction.getEmployee().getId(),
                        materialProduction.getMachine().getId(),
                        materialProduction.getMouldSettings().getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // Inputs are cleared and loading hidden before itemCreated, so the view
                        // handles the new run with an idle, empty form.
                        view.clearInputs();
                        view.showLoading(false);
                        view.itemCreated(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        // Assumes the verified item is a SuccessResponse; any other type fails
                        // this cast.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object item) {
        MaterialProduction materialProduction = (MaterialProduction) item;
        return deleteMaterialProduction(pos, materialProduction);
    }


    public Disposable deleteMaterialProduction(int position, MaterialProduction materialProduction) {
        view.showLoading(true);
        // Only the production id is sent; the position stays local and is handed back in the
        // success callback.
        return NetworkClient.getRetroClient(context).deleteProduction(
                materialProduction.getId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The caller's index passes through unchanged, so delete(2, run) ends in
                        // itemDeleted(2, json) and the view can drop that row.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The view hears of the failure before the response is logged and the
                        // stack trace printed.
                        view.showLoading(false);
                        view.showError(t, response);
                        Log.d("", "response " + response);
                        t.printStackTrace();
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        onDeleted((JSONObject) o);
                    }
                });
    }

    @Override
    public Disposable update(Object item) {
        MaterialProduction materialProduction = (MaterialProduction) item;
        return updateMaterialProduction(materialProduction);
    }


    public Disposable updateMaterialProduction(MaterialProduction materialProduction) {
        view.showLoading(true);
        // Sends the production id, unconverted, ahead of the same twelve arguments create sends,
        // in the same order. The material id is again turned into text, while the production id is
        // not.
        return NetworkClient.getRetroClient(context)
                .updateProduction(
                        materialProduction.getId(),
                        String.valueOf(materialProduction.getMaterialId()),
                        materialProduction.getStartTime(),
                        materialProduction.getEndTime(),
                        materialProduction.getMould(),
                        materialProduction.getElectricityOutDuration(),
                        materialProduction.getOtherBlockerReason(),
                        materialProduction.getOtherProdBlockerDuration(),
                        materialProduction.getReason(),
                        materialProduction.getRemainingPiece(),
                        materialProduction.getEmployee().getId(),
                        materialProduction.getMachine().getId(),
                        materialProduction.getMouldSettings().getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        view.clearInputs();
                        view.showLoading(false);
                        // itemUpdated receives the server's SuccessResponse after the form is
                        // cleared and loading hidden.
                        view.itemUpdated(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        // Routes the verified item to onSuccess, casting it to SuccessResponse.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

}
