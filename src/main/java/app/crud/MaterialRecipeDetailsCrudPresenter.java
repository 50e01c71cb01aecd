/*
 * Creates, updates and deletes the detail entries of a material recipe through the backend API and
 * reports each request to a ViewInterface. Each detail carries the material id that links it to
 * its recipe, plus a weight, mixing date, expected pieces and a remark. The overrides cast the
 * body to MaterialRecipeDetails and delegate to the typed methods. Those methods show loading, run
 * the call on the RxJava IO scheduler and handle the answer on the Android main thread. Success
 * notifies the view, with create and update also clearing inputs; failure hides loading and shows
 * the error.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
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

public class MaterialRecipeDetailsCrudPresenter implements CrudPresenter {

    /**
     * Receives every loading, success and error callback, all delivered on the main thread because
     * of observeOn.
     */
    private Context context;
    private ViewInterface view;

    public MaterialRecipeDetailsCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object body) {
        // A body of any other type throws ClassCastException before the request starts.
        MaterialRecipeDetails details = (MaterialRecipeDetails) body;
        return createMaterialDetails(details);
    }

    public Disposable createMaterialDetails(MaterialRecipeDetails details) {
        view.showLoading(true);
        // The weight is turned into text with String.valueOf before sending, while the material
        // id, mixing date, expected pieces and remark go as the details return them. The detail's
        // own id is not sent on create.
        return NetworkClient.getRetroClient(context)
                .createMaterialDetail(
                        details.getMaterialId(),
                        String.valueOf(details.getWeight()),
                        details.getMixingDate(),
                        details.getExpectedPcs(),
                        details.getRemark())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // Inputs are cleared and loading hidden before itemCreated, so the view
                        // handles the new detail with an idle form.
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
                        // Casts the verified item to SuccessResponse; any other type throws
                        // ClassCastException.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object body) {
        MaterialRecipeDetails details = (MaterialRecipeDetails) body;
        return deleteMaterialDetails(pos, details);
    }


    public Disposable deleteMaterialDetails(int position, MaterialRecipeDetails details) {
        view.showLoading(true);
        // The delete is keyed by the detail's own id, as the update is.
        return NetworkClient.getRetroClient(context).deleteMaterialDetail(
                details.getId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The position given to delete is returned unchanged, so the view can
                        // remove that row from its list.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The view is told of the failure before the response is logged and the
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
    public Disposable update(Object body) {
        MaterialRecipeDetails details = (MaterialRecipeDetails) body;
        return updateMaterialDetails(details);
    }


    public Disposable updateMaterialDetails(MaterialRecipeDetails details) {
        view.showLoading(true);
        // Sends the detail id first, then the same five values create sends, in the same order,
        // with the weight again converted to text.
        return NetworkClient.getRetroClient(context)
                .updateMaterialDetail(
                        details.getId(),
                        details.getMaterialId(),
                        String.valueOf(details.getWeight()),
                        details.getMixingDate(),
                        details.getExpectedPcs(),
                        details.getRemark())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        view.clearInputs();
                        view.showLoading(false);
                        // itemUpdated receives the server's SuccessResponse once inputs are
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
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

}
