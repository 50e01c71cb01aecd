/*
 * Lets the user set a new production status for one material: the form has a material id field and
 * a status spinner whose choices come from DataManager's production status list. Tapping save runs
 * the validator, and only when it passes are the entered id and the selected spinner string sent
 * through ApiClient.updateProductionStatus, with progress shown until a success or error dialog
 * appears. Tapping cancel asks for confirmation first. The view fields are filled by
 * ButterKnife.bind in a(View, Bundle), so every method that touches them needs that call to have
 * run.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.MinCountValidator;

import e.a.h_2;

public class UpdateProductionStatusFragment extends BaseFragment2 {

    @BindView(R.id.materialId)
    AppCompatEditText etMaterialId;

    @BindView(R.id.statusSpinner)
    AppCompatSpinner statusSpinner;


    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    @BindView(R.id.save)
    AppCompatButton saveButton;

    /**
     * Built by setupValidator, and null until that method runs at the end of a(View, Bundle).
     */
    FormValidator validator;
    ArrayAdapter<String> statusAdapter;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so viewGroup is not used here.
        View view = layoutInflater.inflate(R.layout.fragment_update_production_status, null);

        return view;
    }


    private void setupValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();
        // Only etMaterialId gets a rule; the status spinner has none, so whatever item is selected
        // is accepted.
        builder.add(this.etMaterialId, new MinCountValidator(String.format(a(R.string.value_mininum_count), 6), false, 5));
        this.validator = builder.build();
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        // Binding has to come before the adapter and listener setup below, because those steps
        // dereference statusSpinner, saveButton and cancelButton. The returned Unbinder is kept in
        // unbinder.
        this.unbinder = ButterKnife.bind(this, view);

        // Spinner entries are the strings from DataManager.getProductionStatus(). saveStatus later
        // casts the selected item back to String, which matches this adapter's element type.
        statusAdapter = new ArrayAdapter<String>(g(), R.layout.custom_spinner_item, DataManager.getInstance().getProductionStatus());
        statusSpinner.setAdapter(statusAdapter);

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validator.validate()) {
                    saveStatus();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCancel();
            }
        });
        // This runs after the listeners are attached, which is enough because the save listener
        // reads the validator field only when it is clicked.
        setupValidator();
    }

    private void confirmCancel() {
        DialogUtils.showConfirmDialog(g(), a(R.string.confirm), a(R.string.cancel_confirm), new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // On confirm, onBackPressed() and then setTitle with the production string are
                // called on g(). Dismissing the dialog does nothing.
                g().onBackPressed();
                g().setTitle(a(R.string.production));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void saveStatus() {
        showProgress();
        // The raw text of the material id field and the selected spinner string are each read
        // once, at the moment save passes validation.
        h_2<SuccessResponse<Object>> request = ApiClient.getInstance(n()).updateProductionStatus(etMaterialId.getText().toString(), (String) statusSpinner.getSelectedItem()).a(e.a.r.b.a_2.a()).b(e.a.y.a_2.a());
        VerifiedObserver<SuccessResponse<Object>> observer = new VerifiedObserver<SuccessResponse<Object>>() {

            @Override
            public void onNextVerified(SuccessResponse<Object> successResponse) {
                // hideProgress runs on both the success and error paths, pairing with the
                // showProgress call at the start of saveStatus.
                hideProgress();
                // On success the server's message is shown in an alert whose buttons do nothing.
                DialogUtils.showAlertDialog(UpdateProductionStatusFragment.this.g(), UpdateProductionStatusFragment.this.a(R.string.success), successResponse.getMessage(), new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                hideProgress();
                // The error text is parsed as HTML, so any markup in it is rendered as styled text
                // rather than shown literally.
                Spanned fromHtml = Html.fromHtml(apiError.getErrorMessage());
                DialogUtils.showAlertDialog(UpdateProductionStatusFragment.this.g(), UpdateProductionStatusFragment.this.a(R.string.error), fromHtml, null);
            }
        };
        request.c(observer);
        this.compositeDisposable.c((e.a.s.b_2) observer);
    }
}
