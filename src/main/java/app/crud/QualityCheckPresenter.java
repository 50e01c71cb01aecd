/*
 * Connects a quality-check view to the REST client. The three CrudPresenter entry points cast
 * their argument to QualityCheck and call the matching typed method. Each of those shows loading,
 * sends the request on the IO scheduler, switches back to the main thread and reports either
 * success or error to the same ViewInterface. Create and update clear the form on success, while
 * delete also returns the list position and shows a snack message.
 */
package app.crud;

import android.content.Context;
import android.util.Log;

import com.telsavik.oneplace.data.model.production.QualityCheck;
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

public class QualityCheckPresenter implements CrudPresenter {

    /**
     * Needed to reach the network client and the string resources used on delete.
     */
    private Context context;
    private ViewInterface view;

    public QualityCheckPresenter(Context context, ViewInterface view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public Disposable create(Object object) {

        // A non-QualityCheck argument fails here with ClassCastException; update and delete cast
        // the same way.
        return addQualityCheck((QualityCheck) object);
    }

    @Override
    public Disposable delete(final int position, Object object) {
        // The position is only echoed back to the view on success so it can remove that row; the
        // server sees the id alone.
        return deleteQualityCheck2(position, (QualityCheck) object);
    }

    @Override
    public Disposable update(Object object) {
        return updateQualityCheck2((QualityCheck) object);
    }

    /*
     * Create new QualityCheck */
    public Disposable addQualityCheck(QualityCheck qualitycheck) {
        view.showLoading(true);
        // Arguments go in this order: material id, quantity, then the undersize, oversize and
        // shape rejection quantities, the rejection reason and finally the free reason, all passed
        // as the getters return them.
        return NetworkClient.getRetroClient(context)
                .createQualityCheck(qualitycheck.getMaterialId(),qualitycheck.getQty(),qualitycheck.getRejectionUnderSizeQty(),qualitycheck.getRejectionOverSizeQty(),qualitycheck.getRejectionShapeQty(),qualitycheck.getRejectionReason(),qualitycheck.getReason())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<SuccessResponse>() {
                    @Override
                    public void onNextVerified(SuccessResponse successResponse) {
                        // notify view
                        view.clearInputs();
                        // The form is cleared before the spinner is hidden and the new item is
                        // reported.
                        view.showLoading(false);
                        view.itemCreated(successResponse);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        // The stack trace is printed, the spinner hidden, and the throwable with
                        // its ApiResponse passed to the view.
                        t.printStackTrace();
                        view.showLoading(false);
                        view.showError(t, response);
                    }
                });
    }


    /*
     * Delete a QualityCheck */
    public Disposable deleteQualityCheck2(final int position, QualityCheck qualitycheck) {
        view.showLoading(true);
        // The record is chosen by getId alone.
        return NetworkClient.getRetroClient(context).deleteQualityCheck(qualitycheck.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<JSONObject>() {
                    @Override
                    public void onNextVerified(JSONObject response) {
                        view.showLoading(false);
                        view.itemDeleted(position, response);
                        // The success text comes from resources through the stored context.
                        view.showSnackMessage(context.getResources().getString(StringRes.deleteSuccess));
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        view.showLoading(false);
                        view.showError(t, response);
                        // Logged under an empty tag after the view has been told of the error.
                        Log.d("", "response " + response);
                        t.printStackTrace();
                    }
                });
    }

    /*
     * Update existing QualityCheck */
    public Disposable updateQualityCheck2(QualityCheck qualitycheck) {
        view.showLoading(true);
        // Same order as create, preceded by the record id.
        return NetworkClient.getRetroClient(context)
                .updateQualityCheck(qualitycheck.getId(),qualitycheck.getMaterialId(),qualitycheck.getQty(),qualitycheck.getRejectionUnderSizeQty(),qualitycheck.getRejectionOverSizeQty(),qualitycheck.getRejectionShapeQty(),qualitycheck.getRejectionReason(),qualitycheck.getReason())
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
