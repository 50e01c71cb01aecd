/*
 * Sends account create, update and delete requests to the backend API and reports their progress
 * and outcome to a ViewInterface. The CrudPresenter overrides cast the untyped body to Account and
 * delegate to the typed methods. Those methods switch the loading indicator on, build the call
 * from the account's fields, run it on the RxJava IO scheduler and deliver results on the Android
 * main thread. Success tells the view about the created, updated or deleted item, and failure
 * hides loading and passes the throwable and ApiResponse to showError. The subscribed observer is
 * returned as a Disposable, so the caller can cancel a pending request.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.accounts.Account;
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

public class AccountCrudPresenter implements CrudPresenter {

    /**
     * Used to get the API client and, after a delete, to look up the confirmation text from
     * resources.
     */
    private Context context;
    /**
     * Receives every callback, and because of observeOn below those calls arrive on the main
     * thread, where the view can touch widgets.
     */
    private ViewInterface view;

    public AccountCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object body) {
        // A body that is not an Account throws ClassCastException here, before any loading
        // indicator or request.
        Account account = (Account) body;
        return createAccount2(account);
    }

    public Disposable createAccount2(Account account) {
        view.showLoading(true);
        // The arguments are positional and must follow the parameter order of createAccount. The
        // account group and state must be non-null, because only their ids are read. subscribeOn
        // moves the network call to an IO thread, and observeOn brings the handlers back to the
        // main thread.
        return NetworkClient.getRetroClient(context)
                .createAccount(
                        account.getName(),
                        account.getAccountGroup().getId(),
                        account.getGstNo(),
                        account.getPhoneNo(),
                        account.getEmail(),
                        account.getType(),
                        account.getReconciliation(),
                        account.getBalanceType(),
                        account.getBillingAddress(),
                        account.getBalance(),
                        account.getState().getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // Inputs are cleared and loading is hidden before itemCreated runs, so the
                        // view handles the new item with an idle, empty form.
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
                        // The verified item is taken to be a SuccessResponse; any other type
                        // throws ClassCastException in this cast.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object body) {
        Account account = (Account) body;
        return deleteAccount2(pos, account);
    }


    public Disposable deleteAccount2(int position, Account account) {
        view.showLoading(true);
        // Only the account id is sent, so the account's other fields play no part in the delete.
        return NetworkClient.getRetroClient(context).deleteAccount(account.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The caller's list position comes back unchanged: deleting the row at
                        // index 3 ends in itemDeleted(3, json), so the view can drop that row.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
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
        Account account = (Account) body;
        return updateAccount2(account);
    }


    public Disposable updateAccount2(Account account) {
        view.showLoading(true);
        // Sends the same positional field list as create, with the account id added in front to
        // pick the record being changed.
        return NetworkClient.getRetroClient(context)
                .updateAccount(
                        account.getId(),
                        account.getName(),
                        account.getAccountGroup().getId(),
                        account.getGstNo(),
                        account.getPhoneNo(),
                        account.getEmail(),
                        account.getType(),
                        account.getReconciliation(),
                        account.getBalanceType(),
                        account.getBillingAddress(),
                        account.getBalance(),
                        account.getState().getId())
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
