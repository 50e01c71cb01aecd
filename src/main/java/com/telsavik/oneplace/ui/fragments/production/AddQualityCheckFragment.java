/*
 * Form for creating or editing a quality check: material id, quantity, three rejection counts, a
 * rejection reason picked from a spinner and a free-text reason. onViewCreated binds the views,
 * builds a QualityCheckDeleter with this fragment as its DeleteCallback and turns an optional
 * "data" argument into the check being edited. It then fills the spinner from DataManager, builds
 * the validator and pre-fills the form. Save creates a check when none was passed in and otherwise
 * updates it by its id; results arrive through showCreated, onSuccess or onError.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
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
import com.telsavik.oneplace.d.DeleteCallback;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.e.ArgumentUtils;
import com.telsavik.oneplace.e.DialogUtils;
import com.telsavik.oneplace.f.FormValidator;
import com.telsavik.oneplace.f.IntegerValidator;
import com.telsavik.oneplace.f.NumberValidator;
import com.telsavik.oneplace.f.RequiredValidator;
import com.telsavik.oneplace.ui.a.FragmentHost;
import com.telsavik.oneplace.ui.b.QualityCheckDeleter;
import com.telsavik.oneplace.ui.fragments.BaseFragment;

import e.a.s.b_2;

import org.json.JSONObject;

/**
 * Simple {@link Fragment} subclass.
 */
public class AddQualityCheckFragment extends BaseFragment implements DeleteCallback<QualityCheck> {

    /**
     * Sends the create and update requests; built in onViewCreated with this fragment passed as
     * its DeleteCallback.
     */
    QualityCheckDeleter presenter;

    @BindView(R.id.save)
    AppCompatButton saveButton;

    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    /**
     * Null for a new check; otherwise the check being edited, whose id is reused on update.
     */
    QualityCheck qualityCheck;

    @BindView(R.id.material_id)
    AppCompatEditText materialId;

    @BindView(R.id.qty)
    AppCompatEditText qty;

    @BindView(R.id.rejection_reason)
    AppCompatSpinner rejectionReason;

    @BindView(R.id.rejection_shape_size)
    AppCompatEditText rejectionShapeSize;

    @BindView(R.id.rejection_over_size)
    AppCompatEditText rejectionOverSize;

    @BindView(R.id.rejection_under_size)
    AppCompatEditText rejectionUnderSize;

    @BindView(R.id.reason)
    AppCompatEditText reason;

    /**
     * Holds the rejection reasons from DataManager; populateForm searches it to select the stored
     * reason.
     */
    ArrayAdapter<String> reasonAdapter;
    /**
     * Built once in onViewCreated; the set of fields is fixed, so it is not rebuilt later.
     */
    FormValidator validator;


    /**
     * Does nothing for a new check. The spinner is set to the position of the reason in the
     * spinner's adapter that matches the stored reason, ignoring case, or 0 when none
     * matches.
     */
    private void populateForm() {
        if (qualityCheck != null) {
            materialId.setText("" + qualityCheck.getMaterialId());
            qty.setText(ArgumentUtils.formatQuantity(qualityCheck.getQty()));
            rejectionShapeSize.setText(ArgumentUtils.formatQuantity(qualityCheck.getRejectionShapeQty()));
            rejectionOverSize.setText(ArgumentUtils.formatQuantity(qualityCheck.getRejectionOverSizeQty()));
            rejectionUnderSize.setText(ArgumentUtils.formatQuantity(qualityCheck.getRejectionUnderSizeQty()));
            reason.setText(qualityCheck.getReason());

            // A later match overwrites an earlier one, so with items "Crack" and "crack" and a
            // stored "CRACK" the selection is 1; a null stored reason matches nothing and leaves
            // 0.
            int selection = 0;
            for(int i = 0; i < reasonAdapter.getCount(); i++) {
                if(reasonAdapter.getItem(i).equalsIgnoreCase(qualityCheck.getRejectionReason())) {
                    selection = i;
                }
            }

            rejectionReason.setSelection(selection);
        }
    }

    /**
     * Parameter reason is the spinner's rejection reason and materialReason the free-text reason.
     * Quantity is parsed as a decimal and the three rejection counts as integers, matching the
     * NumberValidator and IntegerValidator checks in setupValidation.
     */
    private QualityCheck buildCheck(long id,
                                    String materialId,
                                    String qty,
                                    String underSize,
                                    String overSize,
                                    String shapeSize,
                                    String reason,
                                    String materialReason) {
        QualityCheck c = new QualityCheck();
        c.setMaterialId(materialId);
        c.setId(id);
        c.setQty(ArgumentUtils.parseDecimal(qty));
        c.setRejectionUnderSizeQty(ArgumentUtils.parseInteger(underSize));
        c.setRejectionOverSizeQty(ArgumentUtils.parseInteger(overSize));
        c.setRejectionShapeQty(ArgumentUtils.parseInteger(shapeSize));
        c.setRejectionReason(reason);
        c.setReason(materialReason);
        return c;
    }

    /**
     * Sends an edited check under the id of the one passed in; the value returned by
     * presenter.update is handed to disposables.
     */
    private void updateCheck(long id,
                             String materialId,
                             String qty,
                             String underSize,
                             String overSize,
                             String shapeSize,
                             String reason,
                             String materialReason) {
        showLoading();

        QualityCheck p = buildCheck(id,
                materialId,
                qty,
                underSize,
                overSize,
                shapeSize,
                reason,
                materialReason);
        b_2 d = presenter.update(p);
        disposables.c(d);
    }

    public static AddQualityCheckFragment newInstance(String arg) {
        Bundle b = null;
        AddQualityCheckFragment fragment = new AddQualityCheckFragment();
        // With a null arg no Bundle is built and m receives null; otherwise the string goes under
        // "data", the key onViewCreated reads to choose edit mode.
        if (arg != null) {
            b = new Bundle();
            b.putString("data", arg);
        }
        fragment.m(b);
        return fragment;
    }

    private void setupValidation() {
        FormValidator.Builder M = new FormValidator.Builder();
        // Material id must be present and qty must pass a NumberValidator; the three rejection
        // counts use IntegerValidator with the flag set to true, where qty uses false.
        M.add(materialId, new RequiredValidator(a(R.string.field_required)));
        M.add(qty, new NumberValidator(a(R.string.value_greater_than_zero), false));
        M.add(rejectionOverSize, new IntegerValidator(a(R.string.value_greater_than_zero), true));
        M.add(rejectionUnderSize, new IntegerValidator(a(R.string.value_greater_than_zero), true));
        M.add(rejectionShapeSize, new IntegerValidator(a(R.string.value_greater_than_zero), true));
        validator = M.build();
    }

    private void confirmDiscard() {
        // Shared by the cancel button and back press; confirming runs s().g() and restores the
        // quality checks title, while cancelling leaves the form open with its input.
        DialogUtils.showConfirmDialog(g(),
                a(R.string.confirm),
                a(R.string.cancel_confirm),
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        s().g();
                        g().setTitle(a(R.string.quality_checks));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void onBackPressed() {
        confirmDiscard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_quality_check, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding fills the @BindView fields that the listeners, the adapter setup and
        // populateForm all use, so it has to come first.
        unbinder = ButterKnife.bind(this, view);
        presenter = new QualityCheckDeleter(g().getApplicationContext(), this);

        // A non-null "data" string puts the fragment into edit mode by turning it into the
        // QualityCheck held in qualityCheck.
        if (l() != null) {
            String data = l().getString("data");
            if (data != null) {
                qualityCheck = new c.b.c.f_2().a(data, QualityCheck.class);
            }
        }

        clearForm();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Fields are read as raw text and parsed in buildCheck; the spinner item is cast
                // to String, which holds because the adapter is an ArrayAdapter<String>.
                if (validator.isValid()) {
                    if (qualityCheck == null) {
                        createCheck(materialId.getText().toString(),
                                qty.getText().toString(),
                                rejectionUnderSize.getText().toString(),
                                rejectionOverSize.getText().toString(),
                                rejectionShapeSize.getText().toString(),
                                (String) rejectionReason.getSelectedItem(),
                                reason.getText().toString());
                    } else {
                        updateCheck(qualityCheck.getId(),
                                materialId.getText().toString(),
                                qty.getText().toString(),
                                rejectionUnderSize.getText().toString(),
                                rejectionOverSize.getText().toString(),
                                rejectionShapeSize.getText().toString(),
                                (String) rejectionReason.getSelectedItem(),
                                reason.getText().toString());
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });

        // The adapter must be set before populateForm runs, because populateForm searches it to
        // pick the stored reason.
        reasonAdapter = new ArrayAdapter<String>(g(),
                R.layout.custom_spinner_item,
                DataManager.getInstance().getRejectionReason());
        rejectionReason.setAdapter(reasonAdapter);

        setupValidation();
        populateForm();
        g().setTitle(a(R.string.add_quality_check));
    }

    @Override
    public void onSuccess(SuccessResponse<QualityCheck> data) {
        String message = data.getMessage();
        // Confirming the dialog calls setFormOpen(false) on g() cast to FragmentHost, then runs
        // s().g() and restores the quality checks title.
        DialogUtils.showSuccessDialog(g(), a(R.string.success), "" + message, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((FragmentHost) g()).setFormOpen(false);
                s().g();
                g().setTitle(a(R.string.quality_checks));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void resetForm() {
        // Only the validation errors are cleared; every field keeps its text.
        validator.clearErrors();
    }

    private void clearForm() {
    }

    private void createCheck(String materialId,
                             String qty,
                             String underSize,
                             String overSize,
                             String shapeSize,
                             String reason,
                             String materialReason) {
        showLoading();

        // New checks are sent with id 0; buildCheck does the parsing of the text values.
        QualityCheck p = buildCheck(0,
                materialId,
                qty,
                underSize,
                overSize,
                shapeSize,
                reason,
                materialReason);
        b_2 d = presenter.create(p);
        disposables.c(d);
    }

    @Override
    public void onResult(int requestType, JSONObject jsonObject) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(Throwable e, ApiError errors) {
        // Only the ApiError message is shown; the Throwable is not used.
        DialogUtils.showErrorDialog(g(), a(R.string.error), errors.getMessage(), null);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Maps the callback's flag onto the no-argument showLoading and hideLoading.
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showCreated(SuccessResponse<QualityCheck> data) {
        // After a create only a dialog is shown; the form keeps its values and the fragment stays
        // open.
        String msg = data.getMessage();
        DialogUtils.showSuccessDialog(g(), a(R.string.success), "" + msg, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
