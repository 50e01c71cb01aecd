/*
 * Presents a form for creating or editing one material production record and sends it to the
 * server through a ProductionDeleter, which reports back through the DeleteCallback methods at the
 * end of the class. If the arguments carry a "data" string, it is read into production, and
 * fillForm copies that record into the fields. Otherwise production stays null and the form starts
 * blank. On save, the form must pass formValidator, then buildProduction assembles a
 * MaterialProduction and the presenter either adds it with id 0 or updates it under the existing
 * id. Setup order matters: views are bound, the spinner adapter and validator are built, and only
 * then is the form filled.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.common.CommonAutoCompleteAdapter;
import com.telsavik.oneplace.callbacks.DeleteCallback;
import com.telsavik.oneplace.callbacks.error.ApiError;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.employee.Employee;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.validation.DropdownRule;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.IntegerValidator;
import com.telsavik.oneplace.validation.NumberValidator;
import com.telsavik.oneplace.validation.RequiredValidator;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.presenters.ProductionDeleter;
import com.telsavik.oneplace.ui.fragments.BaseFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the presenter's callback, so loading state, errors and save results for the requests
 * started here all come back to this fragment.
 */
public class AddMaterialProductionFragment extends BaseFragment implements DeleteCallback<MaterialProduction> {

    @BindView(R.id.material_id)
    AppCompatEditText materialId;

    @BindView(R.id.start_time)
    AppCompatEditText startTime;

    @BindView(R.id.end_time)
    AppCompatEditText endTime;

    @BindView(R.id.mould)
    AppCompatEditText mould;

    @BindView(R.id.remaining_piece)
    AppCompatEditText remainingPiece;

    @BindView(R.id.reason)
    AppCompatEditText reason;

    @BindView(R.id.other_blocker_reason)
    AppCompatSpinner otherBlockerReason;

    @BindView(R.id.electricity_out_duration)
    AppCompatEditText electricityOutDuration;

    @BindView(R.id.other_blocker_duration)
    AppCompatEditText otherProdBlockerDuration;

    @BindView(R.id.mould_by)
    AppCompatAutoCompleteTextView mouldBy;

    /**
     * Suggests employee names for mouldBy; it is filled from the shared employee list in the view
     * setup method below.
     */
    CommonAutoCompleteAdapter mouldByAdapter;

    @BindView(R.id.save)
    AppCompatButton saveButton;

    ArrayAdapter<String> otherBlockerAdapter;

    /**
     * Null means the form creates a new record; non-null means it edits this record, whose id is
     * sent with the update.
     */
    MaterialProduction production;

    ProductionDeleter presenter;
    /**
     * Built in setupValidation; save and resetValidation both depend on it existing by then.
     */
    FormValidator formValidator;

    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    // Leaving the screen asks for confirmation first.
    @Override
    protected void onBackPressed() {
        showCancelConfirm();
    }

    /**
     * Inflates the form layout with a null root, so the view is not attached here.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_production, null);
        return view;
    }


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Must run before anything touches a view field, since ButterKnife assigns them here; the
        // returned unbinder is kept so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        // Passing this as the callback routes every presenter result to the overrides below.
        presenter = new ProductionDeleter(g().getApplicationContext(), this);

        // With no arguments or no "data" key, production stays null and the save button creates
        // rather than updates.
        if (l() != null) {
            String data = l().getString("data");
            if (data != null) {
                // Converts the stored text into a MaterialProduction; this is the only place
                // production is set.
                production = new c.b.c.f_2().a(data, MaterialProduction.class);
            }
        }

        initViews();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();

                // Nothing is sent unless every rule registered in setupValidation passes; failing
                // fields are left for the validator to flag.
                if (formValidator.validate()) {
                    // Resolves the name typed in mouldBy to an employee id using the same employee
                    // list the DropdownRule checks against.
                    Long id = DataManager.getInstance().findId(DataManager.getInstance().getEmployeeList(), mouldBy.getText().toString());
                    if (production == null)
                        createProduction(materialId.getText().toString(), startTime.getText().toString(), endTime.getText().toString(), mould.getText().toString(), electricityOutDuration.getText().toString(), (String) otherBlockerReason.getSelectedItem(), otherProdBlockerDuration.getText().toString(), reason.getText().toString(), id);
                    else
                        updateProduction(production.getId(), materialId.getText().toString(), startTime.getText().toString(), endTime.getText().toString(), mould.getText().toString(), electricityOutDuration.getText().toString(), (String) otherBlockerReason.getSelectedItem(), otherProdBlockerDuration.getText().toString(), reason.getText().toString(), id);
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCancelConfirm();
            }
        });

        // The spinner must have its adapter before fillForm, because fillForm selects an item by
        // index.
        otherBlockerAdapter = new ArrayAdapter<String>(g(), R.layout.custom_spinner_item, DataManager.getInstance().getOtherBlockerReason());
        otherBlockerReason.setAdapter(otherBlockerAdapter);

        // The validator is built here, before the user can tap save, so the save listener never
        // runs without it.
        setupValidation();

        fillForm();

        setupDateTimePickers();

        g().setTitle(a(R.string.add_production));

        // Employees are copied into a CommanData list, the element type the autocomplete adapter
        // takes.
        ArrayList<CommanData> list = new ArrayList<>();
        list.addAll(DataManager.getInstance().getEmployeeList());
        mouldByAdapter = new CommonAutoCompleteAdapter(g(), R.layout.common_adapter_row_item, null, list);
        setupAutoComplete(mouldBy, mouldByAdapter);


    }

    @Override
    public void resetValidation() {
        formValidator.reset();
    }

    /**
     * materialId must hold a decimal whole number, since Long.parseLong throws
     * NumberFormatException otherwise. The employee gets only its id, and the three numeric inputs
     * go through ArgumentUtils.parseValue.
     */
    private MaterialProduction buildProduction(Long id, String materialId, String startTime, String endTime, String mould, String electricityOutDuration, String otherProdBlocker, String otherProdBlockerDuration, String reason, Long employeeId) {

        MaterialProduction prodDowntime = new MaterialProduction();

        prodDowntime.setId(id);
        prodDowntime.setMaterialId(Long.parseLong(materialId));
        prodDowntime.setStartTime(startTime);
        prodDowntime.setEndTime(endTime);

        prodDowntime.setMould(ArgumentUtils.parseValue(mould));
        prodDowntime.setElectricityOutDuration(ArgumentUtils.parseValue(electricityOutDuration));
        prodDowntime.setOtherBlockerReason(otherProdBlocker);

        prodDowntime.setOtherProdBlockerDuration(ArgumentUtils.parseValue(otherProdBlockerDuration));
        prodDowntime.setReason(reason);

        Employee employee = new Employee();
        employee.setId(employeeId);

        prodDowntime.setEmployee(employee);
        return prodDowntime;
    }

    /**
     * Id 0 marks a new record. Progress is shown first, and the presenter's handle is added to
     * disposables so the request is tracked with the fragment.
     */
    private void createProduction(String materialId, String startTime, String endTime, String mould, String electricityOutDuration, String otherProdBlocker, String otherProdBlockerDuration, String reason, Long employeeId) {
        showProgress();
        MaterialProduction prodDowntime = buildProduction(0L, materialId, startTime, endTime, mould, electricityOutDuration, otherProdBlocker, otherProdBlockerDuration, reason, employeeId);
        e.a.s.b_2 disposable = presenter.add(prodDowntime);
        disposables.c(disposable);
    }

    /**
     * Sends the edited record under its existing id; the rest matches createProduction.
     */
    private void updateProduction(long id, String materialId, String startTime, String endTime, String mould, String electricityOutDuration, String otherProdBlocker, String otherProdBlockerDuration, String reason, Long employeeId) {
        showProgress();
        MaterialProduction prodDowntime = buildProduction(id, materialId, startTime, endTime, mould, electricityOutDuration, otherProdBlocker, otherProdBlockerDuration, reason, employeeId);
        e.a.s.b_2 disposable = presenter.update(prodDowntime);
        disposables.c(disposable);
    }

    /**
     * A null data string yields null arguments, which leaves production null and opens the form in
     * create mode. A non-null string must be readable as a MaterialProduction by the view setup
     * code.
     */
    public static AddMaterialProductionFragment newInstance(String data) {
        AddMaterialProductionFragment fragment = new AddMaterialProductionFragment();

        Bundle args = null;

        if (data != null) {
            args = new Bundle();
            args.putString("data", data);
        }
        fragment.m(args);
        return fragment;
    }

    /**
     * Both time fields get a picker; their values are checked only by RequiredValidator.
     */
    private void setupDateTimePickers() {
        attachDateTimePicker(startTime);
        attachDateTimePicker(endTime);
    }

    private void initViews() {

    }

    /**
     * Does nothing for a new record; for an edit, each numeric field is written back through
     * ArgumentUtils.formatValue.
     */
    private void fillForm() {

        if (production != null) {

            materialId.setText(production.getMaterialId() + "");
            mould.setText(ArgumentUtils.formatValue(production.getMould()));
            // A missing remaining piece count shows as an empty field instead of the text "null".
            remainingPiece.setText(production.getRemainingPiece() != null ? production.getRemainingPiece() + "" : "");
            otherProdBlockerDuration.setText(ArgumentUtils.formatValue(production.getOtherProdBlockerDuration()));

            startTime.setText(production.getStartTime());
            endTime.setText(production.getEndTime());

            electricityOutDuration.setText(ArgumentUtils.formatValue(production.getElectricityOutDuration()));
            reason.setText(production.getReason());

            // Falls back to the first reason when nothing matches, including when the stored
            // reason is null. The loop keeps the last case-insensitive match: with reasons
            // {"None", "Power"} and a stored "power", index becomes 1.
            int index = 0;
            for (int i = 0; i < DataManager.getInstance().getOtherBlockerReason().length; i++) {
                if (DataManager.getInstance().getOtherBlockerReason()[i].equalsIgnoreCase(production.getOtherBlockerReason()))
                    index = i;
            }

            otherBlockerReason.setSelection(index);

            // Without an employee the mould-by field stays empty and must be filled before the
            // form validates.
            if (production.getEmployee() != null) {
                mouldBy.setText(production.getEmployee().getName());
            }
        }

    }

    /**
     * Registers one rule per field. DropdownRule checks mouldBy against the employee list, the
     * same list the save handler searches for the id.
     */
    private void setupValidation() {

        FormValidator.Builder builder = new FormValidator.Builder();

        builder.add(materialId, new RequiredValidator(a(R.string.select_option)));

        builder.add(mouldBy, new DropdownRule(a(R.string.select_option), DataManager.getInstance().getEmployeeList()));

        builder.add(mould, new NumberValidator(a(R.string.value_greater_than_zero), false));
        builder.add(remainingPiece, new IntegerValidator(a(R.string.value_greater_than_zero), true));

        builder.add(startTime, new RequiredValidator(a(R.string.select_option)));
        builder.add(endTime, new RequiredValidator(a(R.string.select_option)));

        builder.add(electricityOutDuration, new NumberValidator(a(R.string.value_greater_than_zero), true));

        builder.add(otherProdBlockerDuration, new NumberValidator(a(R.string.value_greater_than_zero), true));

        formValidator = builder.build();
    }


    /**
     * Only the server message from apiError is shown; the Throwable is not used.
     */
    @Override
    public void onError(Throwable e, ApiError apiError) {

        DialogUtils.showError(g(), a(R.string.error), apiError.getMessage(), null);

    }

    @Override
    public void showLoading(boolean b) {

        if (b) {
            showProgress();
        } else
            hideProgress();

    }

    /**
     * Both dialog buttons are empty, so the user stays on the form. Because of "" + msg, a null
     * message is shown as "null".
     */
    @Override
    public void onSuccess(SuccessResponse<MaterialProduction> data) {


        String msg = data.getMessage();

        DialogUtils.showSuccess(g(), a(R.string.success), "" + msg, new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Confirming clears the host's editing flag, which requires the host to implement FragmentHost
     * or the cast throws ClassCastException. It then leaves the form and sets the list title.
     */
    @Override
    public void onSaveSuccess(SuccessResponse<MaterialProduction> data) {

        String msg = data.getMessage();

        DialogUtils.showSuccess(g(), a(R.string.success), "" + msg, new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {

                ((FragmentHost) g()).setEditing(false);
                s().g();
                g().setTitle(a(R.string.material_productions));

            }

            @Override
            public void onNegative() {

            }
        });
    }


    @Override
    public void onFailure(int serverCode, JSONObject data) {

    }

    @Override
    public void onMessage(String message) {

    }


    /**
     * Confirming leaves the form and restores the list title; declining keeps the form and
     * everything typed in it.
     */
    private void showCancelConfirm() {

        DialogUtils.showConfirm(g(), a(R.string.confirm), a(R.string.cancel_confirm), new DialogUtils.ConfirmListener() {
            @Override
            public void onPositive() {
                s().g();
                g().setTitle(a(R.string.material_productions));
            }

            @Override
            public void onNegative() {

            }
        });
    }

}
