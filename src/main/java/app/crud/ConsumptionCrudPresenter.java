/*
 * Creates, updates and deletes consumption records through the backend API and shows each
 * request's progress and result in a ViewInterface. The create, update and delete overrides cast
 * the body to Consumption and call the typed methods. Those methods show loading, issue the call
 * on the RxJava IO scheduler and handle the answer on the Android main thread. A successful create
 * or update clears inputs before notifying the view, and a successful delete also shows a snack
 * message; on error, loading is hidden and the error is shown. The returned Disposable lets the
 * caller cancel a request that has not finished.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.consumption.Consumption;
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

public class ConsumptionCrudPresenter implements CrudPresenter {

    private Context context;
    private ViewInterface view;

    public ConsumptionCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object body) {
        // Passing anything other than a Consumption throws ClassCastException before the request
        // starts.
        Consumption consumption = (Consumption) body;
        return createConsumption2(consumption);
    }

    public Disposable createConsumption2(Consumption consumption) {
        view.showLoading(true);
        // The consumable settings must be non-null, since only their id is sent. The data value is
        // passed through exactly as the consumption returns it, with no conversion here.
        return NetworkClient.getRetroClient(context)
                .createConsumption(
                        consumption.getName(),
                        consumption.getChangeDate(),
                        consumption.getChangeReason(),
                        consumption.getNarration(),
                        consumption.getConsumableSettings().getId(),
                        consumption.getData()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // Because inputs are cleared first, itemCreated is called with the form
                        // already empty and the loading indicator off.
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
                        // Forwards the verified item to onSuccess on the assumption that it is a
                        // SuccessResponse; any other type fails the cast.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object body) {
        Consumption consumption = (Consumption) body;
        return deleteConsumption2(pos, consumption);
    }


    public Disposable deleteConsumption2(int position, Consumption consumption) {
        view.showLoading(true);
        // Only the id identifies the record to delete; the position takes no part in the request
        // and is used only in the success callback.
        return NetworkClient.getRetroClient(context).deleteConsumption(
                consumption.getId()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The position is the list index the caller gave to delete, returned as is
                        // so the view can remove the matching row.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The view is updated before the error is logged and its stack trace
                        // printed, so the indicator goes off ahead of the diagnostic output.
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
        Consumption consumption = (Consumption) body;
        return updateConsumption2(consumption);
    }


    public Disposable updateConsumption2(Consumption consumption) {
        view.showLoading(true);
        // Sends the consumption id first, then the same six fields that create sends, in the same
        // order.
        return NetworkClient.getRetroClient(context)
                .updateConsumption(
                        consumption.getId(),
                        consumption.getName(),
                        consumption.getChangeDate(),
                        consumption.getChangeReason(),
                        consumption.getNarration(),
                        consumption.getConsumableSettings().getId(),
                        consumption.getData()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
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

                    @Override
                    public void onNextVerified(Object o) {
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

}
