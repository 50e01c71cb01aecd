/*
 * Shows a form for entering or editing one material production record, and sends the result to
 * MaterialProductionCrudPresenter. onViewCreated may parse a JSON argument into zone. When it
 * does, the form is prefilled and a save becomes an update of that record's id; otherwise a save
 * creates a new record. The save path runs validator, turns the employee, machine and
 * mould-setting names into ids through DataManager, builds the model in buildProduction and keeps
 * the presenter's Disposable in subscriptions. Results come back through the ViewInterface
 * methods: itemCreated shows a success dialog, itemUpdated leaves the screen once its dialog is
 * confirmed, and showError shows an error dialog.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.consumablesettings.ConsumableSettings;
import com.telsavik.oneplace.data.model.employee.Employee;
import com.telsavik.oneplace.data.model.production.Machine;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import java.util.ArrayList;

import base.BaseActivity;
import app.adapters.AccountSpinnerAdapter;
import app.crud.MaterialProductionCrudPresenter;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.validation.DataLookupRule;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.NotBlankRule;
import app.validation.PositiveDecimalRule;
import app.validation.PositiveIntegerRule;
import app.viewbinding.RegistrationFormBinding;
import org.json.JSONObject;
import res.LayoutIds;
import res.StringRes;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

public class MaterialProductionFragment extends MenuHidingFragment implements ViewInterface<MaterialProduction> {

    /**
     * These three callbacks are left empty because the form has no pull-to-refresh, no snackbar
     * and no deletion.
     */
    @Override
    public void showPullRefreshLoading(boolean isLoading) {

    }

    @Override
    public void showSnackMessage(String message) {

    }

    @Override
    public void itemDeleted(int position, JSONObject jsonObject) {
    }

    /**
     * Empty, but onViewCreated still calls it before wiring the buttons.
     */
    private void initViews() {
    }

    /**
     * Runs after fillForm in onViewCreated, so loaded start and end values are already in the
     * fields when the pickers are attached.
     */
    private void setupDatePickers() {
        setupDateTimePicker(binding.ninthInput);  // start time
        setupDateTimePicker(binding.secondInput); // end time
    }

    private void setupForm() {
        // The save click returns early whenever validate() fails, so the parsing further down only
        // sees input these rules accepted. The employee dropdown's rule is given DataManager's
        // employee list, which is the same list the save click searches with findId.
        validator = new FormValidator.Builder()
                .addRule(binding.thirdInput, new NotBlankRule(getString(StringRes.required_field)))
                .addRule(binding.thirdInput, new PositiveIntegerRule(getString(StringRes.invalid_number), false))
                .addRule(binding.dropdown2, new DataLookupRule(getString(StringRes.required_field), DataManager.getInstance().getEmployeeList()))
                .addRule(binding.fourthInput, new PositiveDecimalRule(getString(StringRes.invalid_number), false))
                .addRule(binding.eighthInput, new NonNegativeDecimalRule(getString(StringRes.invalid_number), true))
                .addRule(binding.sixthInput, new PositiveDecimalRule(getString(StringRes.invalid_number), true))
                .addRule(binding.ninthInput, new NotBlankRule(getString(StringRes.required_field)))
                .addRule(binding.secondInput, new NotBlankRule(getString(StringRes.required_field)))
                .addRule(binding.firstInput, new PositiveDecimalRule(getString(StringRes.invalid_number), true))
                .addRule(binding.fifthInput, new PositiveDecimalRule(getString(StringRes.invalid_number), true))
                .addRule(binding.dropdown1, new NotBlankRule(getString(StringRes.required_field)))
                .addRule(binding.dropdown3, new NotBlankRule(getString(StringRes.required_field)))

                .build();
    }


    /**
     * Asks before leaving. Only on confirm is the back stack popped and the title set back to the
     * production screen title; cancel leaves the form as it is.
     */
    private void confirmBack() {
        Dialogs.showConfirmDialog(requireActivity(), getString(StringRes.confirm_title), getString(StringRes.confirm_message), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                getParentFragmentManager().popBackStack();
                requireActivity().setTitle(getString(StringRes.title_production_screen));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The create path passes id 0L to buildProduction to mark a new record. The returned
     * Disposable is kept in subscriptions.
     */
    private void saveNewProduction(String materialId, String startTime, String endTime,
                                   String mould, String electricityOutDuration,
                                   String otherBlockerReason, String otherProdBlockerDuration, String reason,
                                    Double remainingPiece, Long employeeId, Long machineId, Long mouldSettingsId, String weight) {
        showProgress();
        MaterialProduction product = buildProduction(0L, materialId, startTime, endTime, mould,
                electricityOutDuration, otherBlockerReason, otherProdBlockerDuration, reason,remainingPiece, employeeId, machineId, mouldSettingsId,weight);

        Disposable subscription = presenter.createMaterialProduction(product);
        subscriptions.add(subscription);
    }
    /**
     * Turns the form's strings into a MaterialProduction. The optional numeric fields go through
     * Formatters.parseDoubleOrNull, text fields are stored as given, and remainingPiece arrives
     * already parsed by the caller. Employee, Machine and ConsumableSettings are new objects with
     * only their id set, so the record refers to them by id and carries no names.
     */
    private MaterialProduction buildProduction(Long id, String materialId, String startTime,
                                               String endTime, String mould, String electricityOutDuration,
                                               String otherBlockerReason, String otherProdBlockerDuration,
                                               String reason, Double remainingPiece, Long employeeId,
                                               Long machineId, Long mouldSettingsId, String weight){
        MaterialProduction p = new MaterialProduction();
        p.setId(id);
        // The material id rule in setupForm lets only whole numbers through to Long.parseLong.
        p.setMaterialId(Long.parseLong(materialId));
        p.setStartTime(startTime);
        p.setEndTime(endTime);
        p.setMould(Formatters.parseDoubleOrNull(mould));
        p.setElectricityOutDuration(Formatters.parseDoubleOrNull(electricityOutDuration));
        p.setOtherBlockerReason(otherBlockerReason);
        p.setOtherProdBlockerDuration(Formatters.parseDoubleOrNull(otherProdBlockerDuration));
        p.setWeight(Formatters.parseDoubleOrNull(weight));
        p.setReason(reason);
        p.setRemainingPiece(remainingPiece);

        // A null employeeId from findId still produces an Employee object, just with a null id;
        // the same holds for machine and mould settings.
        Employee emp = new Employee();
        emp.setId(employeeId);
        p.setEmployee(emp);

        Machine machine = new Machine();
        machine.setId(machineId);
        p.setMachine(machine);

        ConsumableSettings consumableSettings = new ConsumableSettings();
        consumableSettings.setId(mouldSettingsId);
        p.setMouldSettings(consumableSettings);
        return p;
    }

    /**
     * Created in onViewCreated with the application context and this fragment as its view, so its
     * results arrive through the ViewInterface callbacks below.
     */
    MaterialProductionCrudPresenter presenter;


    // Widgets and Variables
    FormValidator validator;

    /**
     * The record being edited, parsed from the "data" argument. Null means the form creates a new
     * record; otherwise its id is what updateProduction sends.
     */
    MaterialProduction zone;

    /**
     * Built in onViewCreated from copies of DataManager's employee, machine and mould-settings
     * lists.
     */
    AccountSpinnerAdapter employeeAdapter,machineAdapter,mouldAdapter;

    RegistrationFormBinding binding;




    /**
     * Backs the blocker-reason spinner with DataManager.getOtherBlockerReason(). fillForm picks
     * the selection by matching against that same array.
     */
    ArrayAdapter reasonAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                   Bundle bundle) {
        // Inflated with an inflater taken from the activity rather than layoutInflater. The
        // binding is kept and used for every later view access.
        binding = RegistrationFormBinding.inflate(LayoutInflater.from(requireActivity()));
        return binding.getRootView();
    }

    /**
     * The system back press goes through the same confirmation as the leave button.
     */
    @Override
    protected void handleBackPress() {
        confirmBack();
    }

    /**
     * A null material leaves the fragment without arguments, which onViewCreated reads as create
     * mode. Otherwise the JSON string is stored under "data" and later parsed into zone.
     */
    public static MaterialProductionFragment newInstance(String material) {
        MaterialProductionFragment frag = new MaterialProductionFragment();
        Bundle args = null;
        if (material != null) {
            args = new Bundle();
            args.putString("data", material);
        }
        frag.setArguments(args);
        return frag;
    }

    /**
     * Copies zone into the inputs and does nothing in create mode. Null optional numbers become
     * blank through formatAmountOrBlank, and remainingPiece is blanked the same way by hand.
     */
    private void fillForm() {
        if (this.zone != null) {
            binding.thirdInput.setText(this.zone.getMaterialId() + "");
            binding.fourthInput.setText(Formatters.formatAmountOrBlank(this.zone.getMould()));
            binding.eighthInput.setText(this.zone.getRemainingPiece() != null ? (this.zone.getRemainingPiece() + "") : "");
            binding.fifthInput.setText(Formatters.formatAmountOrBlank(this.zone.getOtherProdBlockerDuration()));
            binding.ninthInput.setText(this.zone.getStartTime());
            binding.secondInput.setText(this.zone.getEndTime());
            binding.firstInput.setText(Formatters.formatAmountOrBlank(this.zone.getElectricityOutDuration()));
            binding.seventhInput.setText(this.zone.getReason());
            binding.sixthInput.setText(Formatters.formatAmountOrBlank(this.zone.getWeight()));
            String[] blockReasons = DataManager.getInstance().getOtherBlockerReason();
            // The loop has no break, so the last case-insensitive match wins. No match leaves
            // index 0, and this includes a null stored reason because equalsIgnoreCase(null) is
            // false. Example: reasons {"A","B","b"} with a stored "B" select index 2.
            int selectedIndex = 0;
            for(int i = 0; i < blockReasons.length; i++){
                if(blockReasons[i].equalsIgnoreCase(this.zone.getOtherBlockerReason())){
                   selectedIndex = i;
                }
            }
            binding.spinner.setSelection(selectedIndex);
            // The dropdowns show names, and the save click turns these names back into ids with
            // findId. A name therefore has to match the text in the DataManager list for the
            // lookup to find it.
            if (this.zone.getEmployee() != null) {
                binding.dropdown2.setText(this.zone.getEmployee().getName());
            }
            if(this.zone.getMachine() != null){
                binding.dropdown1.setText(this.zone.getMachine().getName());
            }
            if(this.zone.getMouldSettings() != null){
                binding.dropdown3.setText(this.zone.getMouldSettings().getName());
            }
        }
    }

    /**
     * Same as saveNewProduction but keeps the loaded id, so the presenter's update call targets
     * the existing record.
     */
    private void updateProduction(long id, String materialId, String startTime,
                                  String endTime, String mould, String electricityOutDuration,
                                  String otherBlockerReason, String otherProdBlockerDuration, String reason,
                                  Double remainingPiece, Long employeeId, Long machineId, Long mouldSettingsId, String weight) {
        showProgress();
        MaterialProduction product = buildProduction(id, materialId, startTime, endTime, mould,
                electricityOutDuration, otherBlockerReason, otherProdBlockerDuration, reason,remainingPiece, employeeId, machineId, mouldSettingsId,weight);
        Disposable subscription = presenter.updateMaterialProduction(product);
        subscriptions.add(subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before any click, since both save paths call it.
        this.presenter = new MaterialProductionCrudPresenter(requireActivity().getApplicationContext(), this);

        // Parses the JSON from newInstance with Gson. A null bundle or a missing key keeps zone
        // null and the form in create mode.
        if (getArguments() != null) {
            String p = getArguments().getString("data");
            if (p != null) {
                this.zone = (MaterialProduction) new Gson().fromJson(p, MaterialProduction.class);
            }
        }

        initViews();

        // The listener on cancelButton is the save action: it validates, collects the inputs, and
        // then creates or updates depending on zone.
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Stops on any failed rule, so nothing is parsed or sent.
                if (!validator.validate()) return;

                Long  employeeId = DataManager.getInstance().findId(DataManager.getInstance().getEmployeeList(), binding.dropdown2.getText().toString());
                // A blank or unparsable remaining-piece value falls back to 0 through the
                // NumberFormatException catch. For example, "" gives 0.0 and "12.5" gives 12.5.
                Double remainingPiece = new Double(0);
                try {
                    remainingPiece = Double.parseDouble(binding.eighthInput.getText().toString());
                }catch(NumberFormatException nfe){
                    remainingPiece = new Double(0);
                }
                // Machine and mould-setting ids are looked up by the displayed name in
                // DataManager's lists.
                Long machineId = DataManager.getInstance().findId(DataManager.getInstance().getMachines(), binding.dropdown1.getText().toString());
                Long mouldSettingsId = DataManager.getInstance().findId(DataManager.getInstance().getMouldSettings(), binding.dropdown3.getText().toString());

                if (zone == null) {
                    saveNewProduction(binding.thirdInput.getText().toString(), binding.ninthInput.getText().toString(),binding.secondInput.getText().toString(),
                            binding.fourthInput.getText().toString(), binding.firstInput.getText().toString(),
                             (String) binding.spinner.getSelectedItem(), binding.fifthInput.getText().toString(),
                            binding.seventhInput.getText().toString(), remainingPiece, employeeId, machineId, mouldSettingsId,binding.sixthInput.getText().toString());
                } else {
                    updateProduction(zone.getId(), binding.thirdInput.getText().toString(), binding.ninthInput.getText().toString(),binding.secondInput.getText().toString(),
                            binding.fourthInput.getText().toString(), binding.firstInput.getText().toString(),
                            (String) binding.spinner.getSelectedItem(), binding.fifthInput.getText().toString(),
                            binding.seventhInput.getText().toString(), remainingPiece, employeeId, machineId, mouldSettingsId,binding.sixthInput.getText().toString());
                }

            }
        });
        // The listener on submitButton only asks to leave, the same way a back press does.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBack();
            }
        });
        // The spinner gets its adapter before fillForm, so the setSelection call there indexes
        // into a filled list.
        reasonAdapter = new ArrayAdapter(requireActivity(), LayoutIds.spinner_item,
                DataManager.getInstance().getOtherBlockerReason());
        binding.spinner.setAdapter(reasonAdapter);
        setupForm();
        fillForm();
        setupDatePickers();

        requireActivity().setTitle(getString(StringRes.title_production_form));

        // Raw ArrayLists copy the DataManager lists with addAll, so each adapter holds its own
        // list rather than the one DataManager returned.
        ArrayList employees = new ArrayList<>();
        ArrayList machines = new ArrayList<>();
        ArrayList mouldSettings = new ArrayList<>();
        employees.addAll(DataManager.getInstance().getEmployeeList());
        machines.addAll(DataManager.getInstance().getMachines());
        mouldSettings.addAll(DataManager.getInstance().getMouldSettings());
        employeeAdapter = new AccountSpinnerAdapter(requireActivity(),
                LayoutIds.dropdown_item, null, employees);
        machineAdapter = new AccountSpinnerAdapter(requireActivity(),
                LayoutIds.dropdown_item, null, machines);
        mouldAdapter = new AccountSpinnerAdapter(requireActivity(),
                LayoutIds.dropdown_item, null, mouldSettings);


        setupDropdown(binding.dropdown2, employeeAdapter);
        setupDropdown(binding.dropdown1, machineAdapter);
        setupDropdown(binding.dropdown3, mouldAdapter);

    }

    @Override
    public void clearInputs() {
        validator.reset();
    }

    /**
     * Both dialog callbacks are empty, so after a create the fragment stays on the form.
     */
    @Override
    public void itemCreated(SuccessResponse<MaterialProduction> response) {
        String message = response.getMessage();
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success_title),
                message + "", new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void itemUpdated(SuccessResponse<MaterialProduction> response) {
        String message = response.getMessage();
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success_title),
                message + "", new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ((BaseActivity) requireActivity()).setEditMode(false);
                        getParentFragmentManager().popBackStack();
                        requireActivity().setTitle(getString(StringRes.title_production_screen));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void showError(Throwable error, ApiResponse apiResponse) {
        Dialogs.showDialogOnUiThread(requireActivity(), getString(StringRes.error_title), apiResponse.getDefaultMessage(), null);

    }

    @Override
    public void showLoading(boolean loading) {

        if (loading)
            showProgress();
        else
            hideProgress();
    }
}
