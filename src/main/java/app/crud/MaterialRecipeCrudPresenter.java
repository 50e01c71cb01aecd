/*
 * Creates, updates and deletes material recipes through the backend API and keeps a ViewInterface
 * informed of each request. The overrides cast the body to MaterialRecipe and delegate to the
 * typed methods, which show loading first. They send the recipe's bond, powder cost, packing and
 * finishing settings, total piece packing, bond process and priority. The call runs on the RxJava
 * IO scheduler, and its answer is handled on the Android main thread. Update and delete identify
 * the recipe by its material id. Success notifies the view, with create and update also clearing
 * inputs; failure hides loading and shows the error.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.material.MaterialRecipe;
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

public class MaterialRecipeCrudPresenter implements CrudPresenter {

    private Context context;
    private ViewInterface view;

    public MaterialRecipeCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object body) {
        // A body of another type throws ClassCastException before loading is shown.
        MaterialRecipe material = (MaterialRecipe) body;
        return createMaterialRecipe(material);
    }

    public Disposable createMaterialRecipe(MaterialRecipe material) {
        view.showLoading(true);
        // The bond id is read through the bond product, so both the bond product and its bond must
        // be non-null. The packing, finishing and bond process settings must be non-null too. No
        // material id is sent on create.
        return NetworkClient.getRetroClient(context)
                .createMaterial(
                        material.getBondProduct().getBond().getId(),
                        material.getPowderCost(),
                        material.getPackingSetting().getId(),
                        material.getFinishingSetting().getId(),
                        material.getTotalPiecePacking(),
                        material.getBondProcess().getId(),
                        material.getPriority()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // Clearing inputs before itemCreated means the view handles the new recipe
                        // with an empty form and no spinner.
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
                        // The verified item is cast to SuccessResponse; any other type throws
                        // here.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object body) {
        MaterialRecipe materialRecipe = (MaterialRecipe) body;
        return deleteMaterialRecipe(pos, materialRecipe);
    }


    public Disposable deleteMaterialRecipe(int position, MaterialRecipe materialRecipe) {
        view.showLoading(true);
        // The recipe is removed by its material id, the same key that update sends first.
        return NetworkClient.getRetroClient(context).deleteMaterial(
                materialRecipe.getMaterialId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The position comes from the caller's delete call and is returned as is
                        // (for example 0 for the first row), so the view removes that entry.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The indicator is turned off and the error shown before the response is
                        // logged and the stack trace printed.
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
        MaterialRecipe materialRecipe = (MaterialRecipe) body;
        return updateMaterialRecipe(materialRecipe);
    }


    public Disposable updateMaterialRecipe(MaterialRecipe materialRecipe) {
        view.showLoading(true);
        // Sends the material id first, then the same seven values create sends, in the same order.
        // The nested settings have the same non-null requirements as on create.
        return NetworkClient.getRetroClient(context)
                .updateMaterial(
                        materialRecipe.getMaterialId(),
                        materialRecipe.getBondProduct().getBond().getId(),
                        materialRecipe.getPowderCost(),
                        materialRecipe.getPackingSetting().getId(),
                        materialRecipe.getFinishingSetting().getId(),
                        materialRecipe.getTotalPiecePacking(),
                        materialRecipe.getBondProcess().getId(),
                        materialRecipe.getPriority()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        view.clearInputs();
                        view.showLoading(false);
                        // itemUpdated gets the server's SuccessResponse after inputs are cleared
                        // and loading hidden.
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
