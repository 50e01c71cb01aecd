/*
 * Creates, updates and deletes invoices through the backend API and reports each request to a
 * ViewInterface. Create and update send the invoice's whole field map rather than a positional
 * field list, and they pick an endpoint from the invoice type. Update first checks whether a
 * pending invoice is being turned into a product invoice. Requests run on the RxJava IO scheduler
 * and their results come back on the Android main thread. There, success notifies the view (and
 * clears inputs after create or update), while failure hides loading and shows the error.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.CrudPresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import res.StringRes;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvoiceCrudPresenter implements CrudPresenter {

    private Context context;
    private ViewInterface view;

    public InvoiceCrudPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object body) {
        // A body that is not an Invoice throws ClassCastException before anything else happens.
        Invoice invoice = (Invoice) body;
        return createInvoice(invoice);
    }

    public Disposable createInvoice(Invoice invoice) {
        view.showLoading(true);
        // The client is fetched once and shared by all branches, and the conditional evaluates
        // only the chosen branch, so just one endpoint method is called. getInvoiceType must be
        // non-null. Matching ignores case, so a type of "powder" reaches createConsumableInvoice,
        // the same endpoint as "CONSUMABLE".
        ApiInterface api = NetworkClient.getRetroClient(context);
        // The invoice type selects the endpoint; any other type has none
        return (invoice.getInvoiceType().equalsIgnoreCase("PRODUCT")
                ? api.createProductInvoice(invoice.getFieldMap())
                : invoice.getInvoiceType().equalsIgnoreCase("CONSUMABLE")
                || invoice.getInvoiceType().equalsIgnoreCase("POWDER")
                ? api.createConsumableInvoice(invoice.getFieldMap())
                : invoice.getInvoiceType().equalsIgnoreCase("PENDING")
                ? api.createPendingInvoice(invoice.getFieldMap())
                : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    // Inputs are cleared before itemCreated, so the view handles the new invoice
                    // with an empty form.
                    public void onSuccess(SuccessResponse response) {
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
                        // ClassCastException here.
                        onSuccess((SuccessResponse) o);
                    }
                });
    }

    @Override
    public Disposable delete(int pos, Object body) {
        Invoice invoice = (Invoice) body;
        return deleteInvoice2(pos, invoice);
    }


    public Disposable deleteInvoice2(int position, Invoice invoice) {
        view.showLoading(true);
        // Concatenating with an empty string turns the id into text, so id 42 is sent as "42".
        return NetworkClient.getRetroClient(context).deleteInvoice(
                invoice.getId() + ""
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onDeleted(JSONObject jsonObject) {
                        view.showLoading(false);
                        // The position the caller passed to delete comes back unchanged, so the
                        // view can remove that row.
                        view.itemDeleted(position, jsonObject);
                        view.showSnackMessage(context.getResources().getString(StringRes.success_message_deleted));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // Loading is hidden and the error shown before the response is logged and
                        // the stack trace printed.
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
        Invoice invoice = (Invoice) body;
        return updateInvoice(invoice);
    }


    public Disposable updateInvoice(Invoice invoice) {
        view.showLoading(true);
        // The pending-to-product flag takes precedence over the type: an invoice of type "PENDING"
        // with the flag set goes to finalPendingInvoice, not updatePendingInvoice. With the flag
        // clear, id 7 and type "pending" give updatePendingInvoice("7", fieldMap). Every branch
        // sends the id as text together with the full field map.
        ApiInterface api = NetworkClient.getRetroClient(context);
        // A pending invoice turned into a product one is finalised; otherwise the type selects the endpoint
        return (invoice.isPendingToProduct()
                ? api.finalPendingInvoice(invoice.getId() + "", invoice.getFieldMap())
                : invoice.getInvoiceType().equalsIgnoreCase("PRODUCT")
                ? api.updateProductInvoice(invoice.getId() + "", invoice.getFieldMap())
                : invoice.getInvoiceType().equalsIgnoreCase("CONSUMABLE")
                || invoice.getInvoiceType().equalsIgnoreCase("POWDER")
                ? api.updateConsumableInvoice(invoice.getId() + "", invoice.getFieldMap())
                : invoice.getInvoiceType().equalsIgnoreCase("PENDING")
                ? api.updatePendingInvoice(invoice.getId() + "", invoice.getFieldMap())
                : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(SuccessResponse response) {
                        // The order matches create: inputs are cleared, loading is turned off,
                        // then itemUpdated runs with the server's SuccessResponse.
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
