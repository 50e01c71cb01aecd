/*
 * Form screen for sending a production status update. onViewCreated fills the status spinner from
 * DataManager, wires the submit and cancel buttons, and builds the validator for the remarks
 * field. Submit runs the validator and, only if it passes, posts the remarks and the selected
 * status through the network client, with the outcome shown in a dialog. Cancel asks for
 * confirmation before going back.
 */
package app.ui.production;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import res.LayoutIds;
import res.StringRes;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.validation.LengthFiveOrSixRule;
import app.validation.FormValidator;
import app.viewbinding.FragmentProductionStatusBinding;

public class ProductionStatusFragment extends BaseSearchFragment {

    FragmentProductionStatusBinding binding;
    /**
     * Built by setupValidation at the end of onViewCreated; the submit listener reads it only on
     * click, by which time it is set.
     */
    FormValidator formValidator;
    ArrayAdapter statusAdapter;


    private void setupValidation(){
        FormValidator.Builder vb = new FormValidator.Builder();
        // Remarks must pass LengthFiveOrSixRule, and its error text is the minLengthMessage string
        // formatted with 5.
        vb.addRule(binding.remarksInput, new LengthFiveOrSixRule(
                String.format(getString(StringRes.minLengthMessage), 5), false));
        this.formValidator = vb.build();
    }

    private void confirmDiscard(){
        Dialogs.showConfirmDialog(getActivity(), getString(StringRes.discardTitle),
                getString(StringRes.discardMessage), new Dialogs.DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming leaves the screen and restores the default title; cancelling
                        // keeps the form as it is.
                        getActivity().onBackPressed();
                        getActivity().setTitle(getString(StringRes.defaultTitle));
                    }
                });
    }

    private void submitStatusUpdate(){
        // notifyParentUpdate runs before the request and requestSearch after either outcome, so
        // the pair brackets each submission.
        notifyParentUpdate();
        // The selected spinner item is cast to String, so the getProductionStatus list must hold
        // strings or the click throws ClassCastException. The call runs on the io scheduler and
        // results arrive on the main thread.
        Disposable sx = (Disposable) NetworkClient.getRetroClient(getContext())
                .updateProductionStatus(binding.remarksInput.getText().toString(),
                        (String)binding.statusSpinner.getSelectedItem())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseObserver(){

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        requestSearch();
                        // The server's default message is parsed as HTML, so any markup in it
                        // shows formatted.
                        Spanned errorMessage = Html.fromHtml(response.getDefaultMessage());
                        Dialogs.showHtmlDialog(getActivity(),
                                getString(StringRes.errorTitle), errorMessage, null);
                    }

                    public void onSuccess(SuccessResponse response) {
                        requestSearch();
                        // Both callbacks of the success dialog do nothing, and the form fields are
                        // left as entered.
                        Dialogs.showSuccessDialog(getActivity(),
                                getString(StringRes.successTitle),
                                response.getMessage(), new Dialogs.DialogCallback() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        // Results arrive here as Object; the cast assumes updateProductionStatus
                        // emits a SuccessResponse.
                        onSuccess((SuccessResponse) o);
                    }
                });


        disposables.add(sx);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProductionStatusBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Spinner entries come from the DataManager singleton's production status list, drawn with
        // the spinnerItem layout.
        statusAdapter = new ArrayAdapter(getActivity(), LayoutIds.spinnerItem,
                DataManager.getInstance().getProductionStatus());
        binding.statusSpinner.setAdapter(statusAdapter);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formValidator.validate()){
                    submitStatusUpdate();
                }
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });
        setupValidation();
    }
}
