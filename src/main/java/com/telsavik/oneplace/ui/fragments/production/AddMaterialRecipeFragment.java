/*
 * Runs a form for creating or editing a material recipe. Four autocomplete fields pick a bond
 * product, a bond process, a packing setting and a finishing setting from lists held by
 * DataManager. A spinner picks a priority, and three text fields take powder weight, powder cost
 * and total piece packing. A JSON string given to newInstance is parsed in onViewCreated into the
 * recipe field. That field decides whether the form is prefilled and whether save calls create or
 * update on the presenter. The presenter reports back through the overridden callbacks, which show
 * success or error dialogs and switch loading on and off.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.autocomplete.CommonAutoCompleteAdapter;
import com.telsavik.oneplace.callbacks.DeleteCallback;
import com.telsavik.oneplace.callbacks.errors.ApiError;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.bond.Bond;
import com.telsavik.oneplace.data.model.bond.BondProcess;
import com.telsavik.oneplace.data.model.bond.BondProduct;
import com.telsavik.oneplace.data.model.consumable.ConsumableSettings;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.NumberUtils;
import com.telsavik.oneplace.validation.DropdownRule;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.NumberValidator;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.presenters.MaterialRecipeDeleter;
import com.telsavik.oneplace.ui.fragments.BaseFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Implements DeleteCallback so the presenter built in onViewCreated can return results to this
 * fragment through the overridden methods below.
 */
public class AddMaterialRecipeFragment extends BaseFragment implements DeleteCallback<MaterialRecipe> {

    @BindView(R.id.bond_process)
    AppCompatAutoCompleteTextView bondProcess;

    @BindView(R.id.bond_product)
    AppCompatAutoCompleteTextView bondProduct;

    @BindView(R.id.packing_settings)
    AppCompatAutoCompleteTextView packingSettings;

    @BindView(R.id.finising_setting)
    AppCompatAutoCompleteTextView finishingSettings;

    @BindView(R.id.priority)
    AppCompatSpinner prioritySpinner;

    @BindView(R.id.powder_weight)
    AppCompatEditText powderWeight;

    @BindView(R.id.powder_cost)
    AppCompatEditText powderCost;

    @BindView(R.id.total_piece_packing)
    AppCompatEditText totalPiecePacking;
    @BindView(R.id.save)
    AppCompatButton saveButton;
    @BindView(R.id.cancel)
    AppCompatButton cancelButton;
    /**
     * The recipe being edited; null means the form creates a new recipe, and buildRecipe then gets
     * material id 0.
     */
    MaterialRecipe recipe;
    /**
     * Built in setupValidator during onViewCreated, so the save click and clearErrors depend on
     * the view having been created first.
     */
    FormValidator formValidator;
    CommonAutoCompleteAdapter bondProcessAdapter;
    CommonAutoCompleteAdapter bondProductAdapter;
    CommonAutoCompleteAdapter packingAdapter;
    CommonAutoCompleteAdapter finishingAdapter;
    /**
     * Backed by the same priority array that populateFields searches, so an index found there is
     * the matching spinner row.
     */
    ArrayAdapter<String> priorityAdapter;
    MaterialRecipeDeleter presenter;

    @BindView(R.id.tlBondProduct)
    TextInputLayout tlBondProduct;

    @BindView(R.id.tlBondProcess)
    TextInputLayout tlBondProcess;

    @BindView(R.id.tlTotalPiecePacking)
    TextInputLayout tlTotalPiecePacking;

    @BindView(R.id.tlFinishing_setting)
    TextInputLayout tlFinishing_setting;

    @BindView(R.id.tlPowderWeight)
    TextInputLayout tlPowderWeight;

    @BindView(R.id.tlPowderCost)
    TextInputLayout tlPowderCost;

    /**
     * Does nothing in create mode; in edit mode it copies the stored names and values into the
     * widgets so the user edits the current recipe.
     */
    private void populateFields()
    {
        if (recipe != null) {
            bondProduct.setText(recipe.getBondProduct().getName());
            bondProcess.setText(recipe.getBondProcess().getName());
            finishingSettings.setText(recipe.getFinishingSetting().getName());
            packingSettings.setText(recipe.getPackingSetting().getName());
            totalPiecePacking.setText(recipe.getTotalPiecePacking());
            powderWeight.setText(recipe.getWeight() + "");
            powderCost.setText(recipe.getPowderCost() + "");

            // Finds the row whose label equals the recipe's priority, ignoring case; with no match
            // row 0 stays selected, and with several matches the last one wins, e.g. array
            // {"High","Low"} and priority "low" gives selection 1.
            String[] array = DataManager.getInstance().getPriorityEnum();
            int selection = 0;
            for (int i = 0; i < array.length; i++) {
                if (array[i].equalsIgnoreCase(recipe.getPriority())) {
                    selection = i;
                }
            }

            prioritySpinner.setSelection(selection);

        }
    }

    /**
     * Passes on either null or a Bundle holding the JSON under the key "data", the same key
     * onViewCreated reads before parsing with Gson.
     */
    public static AddMaterialRecipeFragment newInstance(String data) {

        AddMaterialRecipeFragment fragment = new AddMaterialRecipeFragment();

        Bundle bundle = null;

        if (data != null) {
            bundle = new Bundle();
            bundle.putString("data", data);
        }

        fragment.m(bundle);
        return fragment;
    }

    /**
     * Each adapter wraps one DataManager list; the same four lists back the DropdownRules in
     * setupValidator and the findId lookups on save, so offered options, checks and id lookup use
     * one source.
     */
    private void setupAdapters() {
        bondProcessAdapter = CommonAutoCompleteAdapter.create(g(),
                R.layout.common_adapter_row_item,
                DataManager.getInstance().getBondProcessData());

        bondProductAdapter = CommonAutoCompleteAdapter.create(g(),
                R.layout.common_adapter_row_item,
                DataManager.getInstance().getBondProductData());

        packingAdapter = CommonAutoCompleteAdapter.create(g(),
                R.layout.common_adapter_row_item,
                DataManager.getInstance().getPackingSettings());

        finishingAdapter = CommonAutoCompleteAdapter.create(g(),
                R.layout.common_adapter_row_item,
                DataManager.getInstance().getFinishingSettings());


        bindAutoComplete(bondProcess, bondProcessAdapter);
        bindAutoComplete(bondProduct, bondProductAdapter);
        bindAutoComplete(packingSettings, packingAdapter);
        bindAutoComplete(finishingSettings, finishingAdapter);
    }

    /**
     * Registers one rule per input. The four autocomplete fields get DropdownRules over their own
     * lists, and the three number fields get NumberValidators whose error text asks for a value
     * greater than zero. The priority spinner gets no rule.
     */
    private void setupValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();

        DropdownRule rule = new DropdownRule(a(R.string.select_option),
                DataManager.getInstance().getBondProductData());

        builder.add(bondProduct, rule);

        DropdownRule bondProcessRule = new DropdownRule(a(R.string.select_option),
                DataManager.getInstance().getBondProcessData());

        builder.add(bondProcess, bondProcessRule);


        NumberValidator powderWeightValidator = new NumberValidator(a(R.string.value_greater_than_zero), false);
        builder.add(powderWeight, powderWeightValidator);


        NumberValidator powderCostValidator = new NumberValidator(a(R.string.value_greater_than_zero), false);
        builder.add(powderCost, powderCostValidator);


        DropdownRule packingSettingRule = new DropdownRule(a(R.string.select_option),
                DataManager.getInstance().getPackingSettings());

        builder.add(packingSettings, packingSettingRule);

        NumberValidator piecePacking = new NumberValidator(a(R.string.value_greater_than_zero), false);
        builder.add(totalPiecePacking, piecePacking);

        DropdownRule finisherRule = new DropdownRule(a(R.string.select_option),
                DataManager.getInstance().getFinishingSettings());

        builder.add(finishingSettings, finisherRule);

        formValidator = builder.build();

    }

    /**
     * Leaves the form only after the user confirms; declining does nothing, so entered values stay
     * in place.
     */
    private void confirmCancel() {
        DialogUtils.showConfirmDialog(g(),
                a(R.string.confirm),
                a(R.string.cancel_confirm),
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        s().g();
                        g().setTitle(a(R.string.material_recipe));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Clears the host's unsaved-changes flag, then runs the same exit steps as confirmCancel; the
     * host must implement FragmentHost or the cast throws ClassCastException. A null message shows
     * as the text "null" because of the string concatenation.
     */
    @Override
    public void onSaveSuccess(SuccessResponse<MaterialRecipe> response) {
        String message = response.getMessage();
        DialogUtils.showSuccessDialog(g(),
                a(R.string.success),
                message + "",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((FragmentHost) g()).setUnsavedChanges(false);
                        s().g();
                        g().setTitle(a(R.string.material_recipe));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Back navigation goes through the same confirmation as the cancel button instead of leaving
     * at once.
     */
    @Override
    protected void onBackPressed() {
        confirmCancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_recipe, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every view field used below stays null until it runs.
        unbinder = ButterKnife.bind(this, view);

        // Created before the save listener is set, so create and update always have a presenter to
        // call.
        presenter = new MaterialRecipeDeleter(g().getApplicationContext(), this);

        if (l() != null) {
            String data = l().getString("data");

            // recipe stays null unless a non-null "data" string is present; Gson maps it onto
            // MaterialRecipe, so the string must be JSON of that shape.
            if (data != null) {
                recipe = new Gson().fromJson(data, MaterialRecipe.class);
            }
        }

        setupAdapters();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Nothing is sent if any registered rule fails.
                if (formValidator.validate()) {

                    if (recipe == null) {
                        // findId turns each chosen label back into its id within the list the
                        // label came from; the dropdown rules check the text against those same
                        // lists first.
                        createRecipe(DataManager.getInstance().findId(DataManager.getInstance().getBondProductData(), bondProduct.getText().toString()),
                                powderWeight.getText().toString(),
                                powderCost.getText().toString(),
                                DataManager.getInstance().findId(DataManager.getInstance().getPackingSettings(), packingSettings.getText().toString()),
                                DataManager.getInstance().findId(DataManager.getInstance().getFinishingSettings(), finishingSettings.getText().toString()),
                                totalPiecePacking.getText().toString(),
                                DataManager.getInstance().findId(DataManager.getInstance().getBondProcessData(), bondProcess.getText().toString()),
                                (String) prioritySpinner.getSelectedItem());
                    } else {
                        // Editing keeps the existing material id; it is turned into text here and
                        // parsed back to a long in updateRecipe.
                        updateRecipe( recipe.getMaterialId() + "",
                                DataManager.getInstance().findId(DataManager.getInstance().getBondProductData(), bondProduct.getText().toString()),
                                powderWeight.getText().toString(),
                                powderCost.getText().toString(),
                                DataManager.getInstance().findId(DataManager.getInstance().getPackingSettings(), packingSettings.getText().toString()),
                                DataManager.getInstance().findId(DataManager.getInstance().getFinishingSettings(), finishingSettings.getText().toString()),
                                totalPiecePacking.getText().toString(),
                                DataManager.getInstance().findId(DataManager.getInstance().getBondProcessData(), bondProcess.getText().toString()),
                                (String) prioritySpinner.getSelectedItem());
                    }
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });

        // The priority adapter must be set before populateFields so that setSelection has rows to
        // choose from.
        priorityAdapter = new ArrayAdapter<>(
                g(),
                R.layout.custom_spinner_item,
                DataManager.getInstance().getPriorityEnum());

        prioritySpinner.setAdapter(priorityAdapter);

        setupValidator();

        // Runs last so the adapters, spinner rows and validator already exist when saved values
        // are written into the fields.
        populateFields();
    }

    @Override
    public void clearErrors() {
        formValidator.clearErrors();
    }

    /**
     * Builds a request object that carries only ids for the linked bond product, packing setting,
     * finishing setting and bond process, each in a fresh model with nothing but its id set.
     * Powder weight goes through NumberUtils.parseNumber, while powder cost and total piece
     * packing are passed on as the raw text.
     */
    private MaterialRecipe buildRecipe(long materialId,
                                       long bondProductId,
                                       String powderWeight,
                                       String totalCost,
                                       long packingSetting,
                                       long finishingSetting,
                                       String totalPiecePacking,
                                       long bondProcess,
                                       String priority) {
        MaterialRecipe recipe = new MaterialRecipe();
        recipe.setMaterialId(materialId);

        BondProduct bondProduct = new BondProduct();

        Bond bond = new Bond();
        // The bond product id is stored on a nested Bond, not on the BondProduct itself.
        bond.setId(bondProductId);
        bondProduct.setBond(bond);
        recipe.setBondProduct(bondProduct);
        recipe.setWeight(NumberUtils.parseNumber(powderWeight));
        recipe.setPowderCost(totalCost);

        ConsumableSettings packing = new ConsumableSettings();
        packing.setId(packingSetting);
        recipe.setPackingSetting(packing);

        ConsumableSettings finishing = new ConsumableSettings();
        finishing.setId(finishingSetting);
        recipe.setFinishingSetting(finishing);

        recipe.setTotalPiecePacking(totalPiecePacking);

        BondProcess process = new BondProcess();
        process.setId(bondProcess);

        recipe.setBondProcess(process);
        recipe.setPriority(priority);
        return recipe;
    }

    private void createRecipe(long bondProductId,
                              String powderWeight,
                              String totalCost,
                              long packingSetting,
                              long finishingSetting,
                              String totalPiecePacking,
                              long bondProcess,
                              String priority) {
        // Loading is shown before the request; hiding it is left to setLoading.
        showLoading();
        // Material id 0 marks the recipe as new.
        MaterialRecipe recipe = buildRecipe(0,
                bondProductId,
                powderWeight,
                totalCost,
                packingSetting,
                finishingSetting,
                totalPiecePacking,
                bondProcess,
                priority);

        Disposable subscription =  presenter.create(recipe);
        // The returned subscription is handed to disposables along with the fragment's others.
        disposables.c(subscription);
    }

    private void updateRecipe( String recipeId,
                              long bondProductId,
                              String powderWeight,
                              String totalCost,
                              long packingSetting,
                              long finishingSetting,
                              String totalPiecePacking,
                              long bondProcess,
                              String priority) {
        showLoading();
        // recipeId must be a decimal long: a material id of 42 becomes "42" on save, and
        // Long.parseLong returns 42. Non-numeric text throws NumberFormatException.
        MaterialRecipe recipe = buildRecipe(Long.parseLong(recipeId),
                bondProductId,
                powderWeight,
                totalCost,
                packingSetting,
                finishingSetting,
                totalPiecePacking,
                bondProcess,
                priority);

        Disposable subscription = presenter.update(recipe);
        disposables.c(subscription);
    }

    /**
     * Shows only the ApiError message, and the dialog gets no listener, so closing it leaves the
     * form as it was.
     */
    @Override
    public void onError(Throwable e, ApiError error) {
        DialogUtils.showErrorDialog(g(),
                a(R.string.error),
                error.getMessage(),
                null);
    }

    /**
     * Maps the presenter's boolean onto the base class's show and hide loading calls.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Appends the new material id to the success text, e.g. id 17 gives "Material Id 17 Generated,
     * Please note down this material Id."; response.getData() must be non-null. Both listeners are
     * empty, so unlike onSaveSuccess the form stays open and the unsaved flag is left unchanged.
     */
    @Override
    public void onRecipeGenerated(SuccessResponse<MaterialRecipe> response) {
        String message = response.getMessage();
        String note = "Material Id " + response.getData().getMaterialId()
                + " Generated, Please note down this material Id.";
        DialogUtils.showSuccessDialog(g(),
                a(R.string.success),
                message + "\n" + note,
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Raw status codes and bodies are ignored here.
     */
    @Override
    public void onRawResponse(int statusCode, JSONObject responseBody) {

    }

    /**
     * Plain messages are dropped; the user sees text only through the dialogs in onSaveSuccess,
     * onRecipeGenerated and onError.
     */
    @Override
    public void onMessage(String message) {

    }
}
