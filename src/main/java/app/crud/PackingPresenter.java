/*
 * Connects a Packing form view to the REST client for create, update and delete. The generic
 * CrudPresenter calls cast their Object and hand off to the typed methods. Each typed method turns
 * the loading indicator on, builds the request from the packing's fields, runs it on the IO
 * scheduler and delivers the outcome on the main thread. Success and failure both go back through
 * the same ViewInterface, and the returned Disposable lets the caller cancel a pending request.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.packing.Packing;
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

public class PackingPresenter implements CrudPresenter {

    /**
     * Used both to obtain the network client and to resolve the delete-success string.
     */
    private Context context;
    private ViewInterface view;

    public PackingPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object object) {

        // Throws ClassCastException if the object is not a Packing; update and delete cast the
        // same way.
        return addPacking((Packing) object);
    }

    @Override
    public Disposable delete(final int position, Object object) {
        // The position never reaches the server; it is only handed back to view.itemDeleted so the
        // view knows which row to drop.
        return deletePacking2(position, (Packing) object);
    }

    @Override
    public Disposable update(Object object) {
        return updatePacking2((Packing) object);
    }

    /*
     * Create new Packing */
    public Disposable addPacking(Packing packing) {
        view.showLoading(true);
        // Total quantity is parsed from text before the request is built, so "12.5" is sent as
        // 12.5, while a null or non-numeric value throws here and no request is sent.
        return NetworkClient.getRetroClient(context)
                .createPacking(packing.getWeight(),packing.getCoatingColor(),packing.getSpringSize(),Double.parseDouble(packing.getTotalQty()),packing.getQtyUnitId(),packing.getWireThickness(),packing.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<SuccessResponse>() {
                    @Override
                    public void onNextVerified(SuccessResponse successResponse) {
                        // notify view
                        view.clearInputs();
                        // Inputs are cleared first, then the spinner is hidden, then the created
                        // item is handed to the view with the server response.
                        view.showLoading(false);
                        view.itemCreated(successResponse);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // Both the throwable and the ApiResponse go to the view unchanged.
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }
                });
    }


    /*
     * Delete a Packing */
    public Disposable deletePacking2(final int position, Packing packing) {
        view.showLoading(true);
        // Only the packing id is sent; no other field is read.
        return NetworkClient.getRetroClient(context).deletePacking(packing.getPackingId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<JSONObject>() {
                    @Override
                    public void onNextVerified(JSONObject response) {
                        view.showLoading(false);
                        view.itemDeleted(position, response);
                        // The snack text is looked up at success time through the stored context.
                        view.showSnackMessage(context.getResources().getString(StringRes.deleteSuccess));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        view.showLoading(false);
                        view.showError(t, response);
                        Log.d("", "response " + response);
                        t.printStackTrace();
                    }
                });
    }

    /*
     * Update existing Packing */
    public Disposable updatePacking2(Packing packing) {
        view.showLoading(true);
        // Uses the same arguments and parse rule as create, with the packing id prepended to
        // select the record.
        return NetworkClient.getRetroClient(context)
                .updatePacking(packing.getPackingId(),packing.getWeight(),packing.getCoatingColor(),packing.getSpringSize(),Double.parseDouble(packing.getTotalQty()),packing.getQtyUnitId(),packing.getWireThickness(),packing.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<SuccessResponse>() {
                    @Override
                    public void onNextVerified(SuccessResponse response) {
                        view.clearInputs();
                        view.showLoading(false);
                        view.itemUpdated(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }
                });
    }

}
