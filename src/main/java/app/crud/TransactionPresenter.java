/*
 * Drives a transaction-entry view through create, update and delete calls to the REST client.
 * Generic CrudPresenter calls cast to Entry and forward to the typed methods. Those methods show
 * loading, run the request on the IO scheduler, observe on the main thread and push the result or
 * error to the view. Create and update send the entry type's id rather than the type object.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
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

public class TransactionPresenter implements CrudPresenter {

    /**
     * The context reaches the network client and the delete-success string.
     */
    private Context context;
    private ViewInterface view;

    public TransactionPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object object) {

        // Throws ClassCastException if the object is not an Entry; update and delete cast alike.
        return addTransaction((Entry) object);
    }

    @Override
    public Disposable delete(final int position, Object object) {
        // The position stays local: it is returned to view.itemDeleted on success so the right row
        // is removed.
        return deleteTransaction2(position, (Entry) object);
    }

    @Override
    public Disposable update(Object object) {
        return updateTransaction2((Entry) object);
    }

    /*
     * Create new Transaction */
    public Disposable addTransaction(Entry transaction) {
        view.showLoading(true);
        // Arguments are the entry type id, transaction date, credit total, debit total, narration
        // and data; an Entry with a null entry type throws NullPointerException here, before any
        // request is made.
        return NetworkClient.getRetroClient(context)
                .createTransaction(transaction.getEntryType().getId(),transaction.getTrDate(),transaction.getCrTotal(),transaction.getDrTotal(),transaction.getNarration(),transaction.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<SuccessResponse>() {
                    @Override
                    public void onNextVerified(SuccessResponse successResponse) {
                        // notify view
                        view.clearInputs();
                        // Inputs are cleared and the spinner hidden, then the new entry is
                        // reported with the server's response.
                        view.showLoading(false);
                        view.itemCreated(successResponse);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The error path prints the trace, hides the spinner and forwards the
                        // throwable and ApiResponse.
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }
                });
    }


    /*
     * Delete a Transaction */
    public Disposable deleteTransaction2(final int position, Entry transaction) {
        view.showLoading(true);
        // Deletion is keyed by the entry id only.
        return NetworkClient.getRetroClient(context).deleteTransaction(transaction.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<JSONObject>() {
                    @Override
                    public void onNextVerified(JSONObject response) {
                        view.showLoading(false);
                        view.itemDeleted(position, response);
                        // The confirmation snack is shown only after the view is told of the
                        // removal.
                        view.showSnackMessage(context.getResources().getString(StringRes.deleteSuccess));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        view.showLoading(false);
                        view.showError(t, response);
                        // The debug log with an empty tag comes after the view has received the
                        // error.
                        Log.d("", "response " + response);
                        t.printStackTrace();
                    }
                });
    }

    /*
     * Update existing Transaction */
    public Disposable updateTransaction2(Entry transaction) {
        view.showLoading(true);
        // Update sends the entry id first, then the same fields as create, with the same null
        // entry-type rule.
        return NetworkClient.getRetroClient(context)
                .updateTransaction(transaction.getId(),transaction.getEntryType().getId(),transaction.getTrDate(),transaction.getCrTotal(),transaction.getDrTotal(),transaction.getNarration(),transaction.getData())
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
