/*
 * Shows a form that either creates a new material recipe or edits one passed in as JSON.
 * onViewCreated decodes the optional "data" argument with Gson, then fills the four dropdowns and
 * the priority spinner from DataManager lists, builds the validator, and copies any loaded recipe
 * into the widgets. The action button validates the form, turns each dropdown's displayed name
 * back into an id with DataManager.findId, and builds a MaterialRecipe. That recipe goes to the
 * presenter's create or update call, and the presenter was given this fragment as its
 * ViewInterface. currentRecipe being null or not is the single switch between create and edit
 * mode.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.bond.Bond;
import com.telsavik.oneplace.data.model.bond.BondProcess;
import com.telsavik.oneplace.data.model.bond.BondProduct;
import com.telsavik.oneplace.data.model.consumable.ConsumableSettings;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import app.adapters.AccountSpinnerAdapter;
import base.BaseActivity;
import app.crud.MaterialRecipeCrudPresenter;
import res.LayoutIds;
import res.StringRes;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.validation.DataLookupRule;
import app.validation.FormValidator;
import app.validation.PositiveDecimalRule;
import app.viewbinding.FormBinding;

import org.json.JSONObject;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

public class MaterialRecipeFormFragment extends MenuHidingFragment implements ViewInterface<MaterialRecipe> {
    /**
     * One adapter per autocomplete dropdown, each built from the same DataManager list that the
     * validator and findId later check against.
     */
    AccountSpinnerAdapter bondProcessAdapter;
    AccountSpinnerAdapter bondProductAdapter;
    AccountSpinnerAdapter packingAdapter;
    AccountSpinnerAdapter finishingAdapter;
    /**
     * Built in setupValidator after the dropdowns exist, and used on every action-button click.
     */
    FormValidator validator;
    FormBinding binding;
    /**
     * Stays null in create mode; when set, it selects the update path and supplies the material id
     * sent back to the server.
     */
    MaterialRecipe currentRecipe;
    ArrayAdapter priorityAdapter;
    MaterialRecipeCrudPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through requireContext's inflater with no parent rather than the supplied
        // inflater and container; the binding root becomes the fragment's view.
        this.binding = FormBinding.inflate(LayoutInflater.from(requireContext()));
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is passed in, and this fragment is passed as the callback view
        // for request results.
        this.presenter = new MaterialRecipeCrudPresenter(requireActivity().getApplicationContext(), this);
        // Without arguments, or without a "data" string, currentRecipe stays null and the form
        // works in create mode.
        if (getArguments() != null) {
            String recipeData = getArguments().getString("data");
            if (recipeData != null) {
                this.currentRecipe = (MaterialRecipe) new Gson().fromJson(recipeData, MaterialRecipe.class);
            }
        }
        // Adapters are attached before populateForm writes names into the dropdowns.
        setupDropdowns();
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialRecipeFormFragment.this.hideKeyboard();
                // A failed validation sends nothing, and the form stays as it is.
                if (MaterialRecipeFormFragment.this.validator.validate()) {
                    if (MaterialRecipeFormFragment.this.currentRecipe == null) {
                        // Arguments follow createRecipe's order: bond product from secondDropdown,
                        // weight from secondInput, powder cost from firstInput, packing from
                        // fourthDropdown, finishing from thirdDropdown, total piece from
                        // noteInput, bond process from firstDropdown, and priority from the
                        // spinner's selected string.
                        MaterialRecipeFormFragment.this.createRecipe(DataManager.getInstance().findId(DataManager.getInstance().getBondProductData(), MaterialRecipeFormFragment.this.binding.secondDropdown.getText().toString()), MaterialRecipeFormFragment.this.binding.secondInput.getText().toString(), MaterialRecipeFormFragment.this.binding.firstInput.getText().toString(), DataManager.getInstance().findId(DataManager.getInstance().getPackingSettings(), MaterialRecipeFormFragment.this.binding.fourthDropdown.getText().toString()), DataManager.getInstance().findId(DataManager.getInstance().getFinishingSettings(), MaterialRecipeFormFragment.this.binding.thirdDropdown.getText().toString()), MaterialRecipeFormFragment.this.binding.noteInput.getText().toString(), DataManager.getInstance().findId(DataManager.getInstance().getBondProcessData(), MaterialRecipeFormFragment.this.binding.firstDropdown.getText().toString()), (String) MaterialRecipeFormFragment.this.binding.spinner.getSelectedItem());
                        // Returning here keeps the update call below from also running on a
                        // create.
                        return;
                    }
                    // Uses the same field-to-argument mapping as the create call, with the loaded
                    // recipe's material id put first as text; updateRecipe parses that text back
                    // to a long.
                    MaterialRecipeFormFragment.this.updateRecipe(MaterialRecipeFormFragment.this.currentRecipe.getMaterialId()+ "", DataManager.getInstance().findId(DataManager.getInstance().getBondProductData(), MaterialRecipeFormFragment.this.binding.secondDropdown.getText().toString()), MaterialRecipeFormFragment.this.binding.secondInput.getText().toString(), MaterialRecipeFormFragment.this.binding.firstInput.getText().toString(), DataManager.getInstance().findId(DataManager.getInstance().getPackingSettings(), MaterialRecipeFormFragment.this.binding.fourthDropdown.getText().toString()), DataManager.getInstance().findId(DataManager.getInstance().getFinishingSettings(), MaterialRecipeFormFragment.this.binding.thirdDropdown.getText().toString()), MaterialRecipeFormFragment.this.binding.noteInput.getText().toString(), DataManager.getInstance().findId(DataManager.getInstance().getBondProcessData(), MaterialRecipeFormFragment.this.binding.firstDropdown.getText().toString()), (String) MaterialRecipeFormFragment.this.binding.spinner.getSelectedItem());
                }
            }
        });
        // Despite the name, this button never submits; it only opens the discard confirmation.
        this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialRecipeFormFragment.this.showCancelConfirmation();
            }
        });
        // The spinner shows the same getPriorityEnum array that populateForm searches, so a found
        // index is a valid spinner position.
        this.priorityAdapter = new ArrayAdapter(requireActivity(), LayoutIds.spinner_item, DataManager.getInstance().getPriorityEnum());
        this.binding.spinner.setAdapter(this.priorityAdapter);
        // The validator reads dropdowns that are already set up, and populateForm runs last
        // because its setSelection needs the spinner adapter attached.
        setupValidator();
        populateForm();
    }


    /**
     * Mapping used throughout the class: firstDropdown is bond process, secondDropdown bond
     * product, thirdDropdown finishing and fourthDropdown packing.
     */
    private void setupDropdowns() {
        this.bondProcessAdapter = AccountSpinnerAdapter.create(requireActivity(), LayoutIds.dropdown_item, DataManager.getInstance().getBondProcessData());
        this.bondProductAdapter = AccountSpinnerAdapter.create(requireActivity(), LayoutIds.dropdown_item, DataManager.getInstance().getBondProductData());
        this.packingAdapter = AccountSpinnerAdapter.create(requireActivity(), LayoutIds.dropdown_item, DataManager.getInstance().getPackingSettings());
        this.finishingAdapter = AccountSpinnerAdapter.create(requireActivity(), LayoutIds.dropdown_item, DataManager.getInstance().getFinishingSettings());
        setupDropdown(this.binding.firstDropdown, this.bondProcessAdapter);
        setupDropdown(this.binding.secondDropdown, this.bondProductAdapter);
        setupDropdown(this.binding.fourthDropdown, this.packingAdapter);
        setupDropdown(this.binding.thirdDropdown, this.finishingAdapter);
    }

    private void setupValidator() {
        // Each dropdown must hold text that DataLookupRule accepts for its DataManager list;
        // secondInput (weight), firstInput (powder cost) and noteInput (total piece) each get a
        // PositiveDecimalRule. Fields without a rule, such as the spinner, are not checked.
        this.validator = new FormValidator.Builder().addRule(this.binding.secondDropdown, new DataLookupRule(getString(StringRes.invalid_selection), DataManager.getInstance().getBondProductData())).addRule(this.binding.firstDropdown, new DataLookupRule(getString(StringRes.invalid_selection), DataManager.getInstance().getBondProcessData())).addRule(this.binding.secondInput, new PositiveDecimalRule(getString(StringRes.invalid_value), false)).addRule(this.binding.firstInput, new PositiveDecimalRule(getString(StringRes.invalid_value), false)).addRule(this.binding.fourthDropdown, new DataLookupRule(getString(StringRes.invalid_selection), DataManager.getInstance().getPackingSettings())).addRule(this.binding.noteInput, new PositiveDecimalRule(getString(StringRes.invalid_value), false)).addRule(this.binding.thirdDropdown, new DataLookupRule(getString(StringRes.invalid_selection), DataManager.getInstance().getFinishingSettings())).build();
    }

    private void populateForm() {
        // Only runs in edit mode, and it reads the name of all four nested objects, so the decoded
        // recipe must carry bond product, bond process, finishing and packing.
        if (this.currentRecipe != null) {
            this.binding.secondDropdown.setText(this.currentRecipe.getBondProduct().getName());
            this.binding.firstDropdown.setText(this.currentRecipe.getBondProcess().getName());
            this.binding.thirdDropdown.setText(this.currentRecipe.getFinishingSetting().getName());
            this.binding.fourthDropdown.setText(this.currentRecipe.getPackingSetting().getName());
            this.binding.noteInput.setText(this.currentRecipe.getTotalPiecePacking());
            // Weight and powder cost are turned into text by appending them to an empty string.
            this.binding.secondInput.setText(this.currentRecipe.getWeight()+"");
            this.binding.firstInput.setText(this.currentRecipe.getPowderCost()+"");
            // Select the stored priority in the spinner, defaulting to the first entry
            String[] priorityArr = DataManager.getInstance().getPriorityEnum();
            // The loop has no break, so the last case-insensitive match wins; for example, if the
            // stored priority equals entry 2 ignoring case, position ends at 2, and with no match
            // it stays 0.
            int position = 0;
            for (int i = 0; i < priorityArr.length; i++) {
                if (priorityArr[i].equalsIgnoreCase(this.currentRecipe.getPriority())) {
                    position = i;
                }
            }
            this.binding.spinner.setSelection(position);
        }
    }
    /**
     * Pass null for a blank create form. Any other string is stored under "data" and must be a
     * recipe in the form onViewCreated reads back.
     */
    public static MaterialRecipeFormFragment newInstance(String recipeData) {
        MaterialRecipeFormFragment fragment = new MaterialRecipeFormFragment();
        // A null recipe leaves the arguments null, which onViewCreated treats as create mode.
        Bundle args = null;
        if (recipeData != null) {
            args = new Bundle();
            args.putString("data", recipeData);
        }
        fragment.setArguments( args);
        return fragment;
    }

    private void showCancelConfirmation() {
        // Confirming leaves the form by popping the parent back stack and resetting the activity
        // title to the recipe list; cancelling does nothing.
        Dialogs.showConfirmDialog(requireActivity(), getString(StringRes.confirm_title), getString(StringRes.confirm_message), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                MaterialRecipeFormFragment.this.getParentFragmentManager().popBackStack();
                MaterialRecipeFormFragment.this.requireActivity().setTitle(MaterialRecipeFormFragment.this.getString(StringRes.material_recipes));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds a fresh model holding only ids in its nested objects. The bond product id is set on a
     * Bond wrapped inside a BondProduct, weight becomes a double through
     * Formatters.parseDoubleOrZero, and powder cost, total piece and priority stay as the strings
     * the form held.
     */
    private MaterialRecipe buildRecipe(long id, long bondProductId, String weight, String powderCost, long packingId, long finishingId, String totalPiece, long bondProcessId, String priority) {
        MaterialRecipe recipe = new MaterialRecipe();
        recipe.setMaterialId(id);

        BondProduct product = new BondProduct();
        Bond bond = new Bond();
        bond.setId(bondProductId);
        product.setBond(bond);
        recipe.setBondProduct(product);

        recipe.setWeight(Formatters.parseDoubleOrZero(weight));
        recipe.setPowderCost(powderCost);

        ConsumableSettings packing = new ConsumableSettings();
        packing.setId(packingId);
        recipe.setPackingSetting(packing);

        ConsumableSettings finishing = new ConsumableSettings();
        finishing.setId(finishingId);
        recipe.setFinishingSetting(finishing);

        recipe.setTotalPiecePacking(totalPiece);

        BondProcess process = new BondProcess();
        process.setId(bondProcessId);
        recipe.setBondProcess(process);
        recipe.setPriority(priority);

        return recipe;
    }
    private void createRecipe(long bondProductId, String weight, String powderCost, long packingId, long finishingId, String totalPiece, long bondProcessId, String priority) {
        // Progress is shown before the request starts; the disposable is kept in the inherited
        // disposables collection.
        showProgress();
        // An id of 0 is passed for a new recipe, and the id shown to the user later comes from the
        // server's response.
        MaterialRecipe recipe = buildRecipe(0, bondProductId, weight, powderCost, packingId, finishingId, totalPiece, bondProcessId, priority);
        Disposable s = this.presenter.createMaterialRecipe(recipe);
        disposables.add(s);
    }

    private void updateRecipe(String materialId, long bondProductId, String weight, String powderCost, long packingId, long finishingId, String totalPiece, long bondProcessId, String priority) {
        showProgress();
        // Long.parseLong throws NumberFormatException if materialId is not plain digits.
        MaterialRecipe recipe = buildRecipe(Long.parseLong(materialId), bondProductId, weight, powderCost, packingId, finishingId, totalPiece, bondProcessId, priority);
        Disposable s = this.presenter.updateMaterialRecipe(recipe);
        disposables.add(s);
    }


    /**
     * Maps the presenter's loading flag onto the inherited progress display.
     */
    public void showLoading(boolean shouldShow) {
        if (shouldShow) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void showPullRefreshLoading(boolean shouldShow) {
    }

    public void showSnackMessage(String message) {
    }

    /**
     * Only the response's default message is shown, so response must be non-null; the Throwable is
     * not used.
     */
    public void showError(Throwable error, ApiResponse response) {
        Dialogs.showDialogOnUiThread(requireActivity(), getString(StringRes.error), response.getDefaultMessage(), null);
    }

    /**
     * The response data must be a MaterialRecipe, whose generated material id is added to the
     * message; both dialog callbacks are empty, so the form stays open after creating.
     */
    public void itemCreated(SuccessResponse response) {
        String msg = response.getMessage();
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success), msg + "\n" + ("Material Id " + ((MaterialRecipe) response.getData()).getMaterialId() + " Generated, Please note down this material Id."), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Unlike a create, a successful update closes the form when the dialog is confirmed.
     */
    public void itemUpdated(SuccessResponse response) {
        String msg = response.getMessage();
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success), msg + "", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                ((BaseActivity) MaterialRecipeFormFragment.this.requireActivity()).setFullScreen(false);
                MaterialRecipeFormFragment.this.getParentFragmentManager().popBackStack();
                MaterialRecipeFormFragment.this.requireActivity().setTitle(MaterialRecipeFormFragment.this.getString(StringRes.material_recipes));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void itemDeleted(int index, JSONObject object) {
    }

    /**
     * Clears only the validator's state; the field values are kept.
     */
    public void clearInputs() {
        this.validator.reset();
    }

    /**
     * The system back action goes through the same discard confirmation as the cancel button.
     */
    @Override
    protected void handleBackPress() {
        showCancelConfirmation();
    }
}
