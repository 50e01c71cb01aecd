/*
 * Shows a form for creating or editing one material recipe record through
 * MaterialRecipeDetailsCrudPresenter. An optional JSON argument, parsed by Gson into recipe,
 * selects edit mode: the form is prefilled and a save updates that id. Without it, a save creates
 * a new record. The submit click validates the weight and expected-pieces inputs, builds the model
 * in buildRecipe and keeps the presenter's Disposable in subscriptions. After a create, the
 * success dialog adds the lot number carried by the response; after an update, confirming the
 * dialog leaves the screen.
 */
package app.ui.production;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import base.BaseActivity;
import app.crud.MaterialRecipeDetailsCrudPresenter;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.validation.FormValidator;
import app.validation.PositiveDecimalRule;
import app.viewbinding.RecipeFormBinding;
import org.json.JSONObject;
import res.StringRes;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

public class MaterialRecipeFragment extends MenuHidingFragment implements ViewInterface<MaterialRecipeDetails> {

    /**
     * These callbacks are left empty because the form has no pull-to-refresh, no snackbar and no
     * deletion.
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
     * Empty, but still called from onViewCreated.
     */
    private void initViews() {
    }


    private void setupForm() {

        // Only weight and expected pieces are checked, both with the same rule and flag. Material
        // id, mixing date and remark pass through without a rule.
        validator = new FormValidator.Builder()
                .addRule(binding.weightInput, new PositiveDecimalRule(getString(StringRes.invalid_number), false))
                .addRule(binding.expectedPcsInput, new PositiveDecimalRule(getString(StringRes.invalid_number), false))
                .build();
    }


    /**
     * Only on confirm is the form popped and the recipe screen title restored; cancel does
     * nothing.
     */
    private void confirmBack() {
        Dialogs.showConfirmDialog(requireActivity(), getString(StringRes.confirm_title), getString(StringRes.confirm_message), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                getParentFragmentManager().popBackStack();
                requireActivity().setTitle(getString(StringRes.title_recipe_screen));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A null id marks the record as new. The returned Disposable is kept in subscriptions.
     */
    private void saveNewRecipe(String materialId, String mixingDate, String weight,
                               String expectedPcs, String remark) {
        showProgress();
        MaterialRecipeDetails recipeDetails = buildRecipe(null, materialId, mixingDate, weight, expectedPcs, remark);

        Disposable subscription = presenter.createMaterialDetails(recipeDetails);
        subscriptions.add(subscription);
    }

    /**
     * Only weight is converted, using parseDoubleOrZero, so weight text that does not parse is
     * sent as zero. Expected pieces stay text even though they are validated as decimals.
     */
    private MaterialRecipeDetails buildRecipe(Long id, String materialId, String mixingDate, String weight,
                                              String expectedPcs, String remark){
        MaterialRecipeDetails r = new MaterialRecipeDetails();
        r.setId(id);
        r.setMaterialId(materialId);
        r.setMixingDate(mixingDate);
        r.setWeight(Formatters.parseDoubleOrZero(weight));
        r.setRemark(remark);
        r.setExpectedPcs(expectedPcs);
        return r;
    }

    MaterialRecipeDetailsCrudPresenter presenter;


    // Widgets and Variables
    FormValidator validator;

    /**
     * The loaded record. Null means create mode; otherwise its id is what updateRecipe sends.
     */
    MaterialRecipeDetails recipe;

    RecipeFormBinding binding;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                   Bundle bundle) {
        // Inflated from requireContext(). The binding is used for all later view access.
        binding = RecipeFormBinding.inflate(LayoutInflater.from(requireContext()));
        return binding.getRootView();
    }

    @Override
    protected void handleBackPress() {
        confirmBack();
    }

    /**
     * A null material leaves the fragment without arguments, which means create mode. Otherwise
     * the JSON is stored under "data".
     */
    public static MaterialRecipeFragment newInstance(String material) {
        MaterialRecipeFragment frag = new MaterialRecipeFragment();
        Bundle args = null;
        if (material != null) {
            args = new Bundle();
            args.putString("data", material);
        }
        frag.setArguments(args);
        return frag;
    }

    /**
     * Runs after setupDatePicker in onViewCreated, so the loaded date is written into an input that is
     * already set up.
     */
    private void fillForm() {
        if (this.recipe != null) {
            binding.materialIdInput.setText(this.recipe.getMaterialId());
            binding.weightInput.setText(this.recipe.getWeight() + "");
            binding.expectedPcsInput.setText(this.recipe.getExpectedPcs());
            binding.remarkInput.setText(this.recipe.getRemark());
            binding.mixingDateInput.setText(this.recipe.getMixingDate());
        }
    }

    /**
     * Keeps the loaded id, so the presenter updates that record.
     */
    private void updateRecipe(Long id, String materialId, String mixingDate, String weight,
                              String expectedPcs, String remark) {
        showProgress();
        MaterialRecipeDetails recipeDetails = buildRecipe(id, materialId, mixingDate, weight, expectedPcs, remark);
        Disposable subscription = presenter.updateMaterialDetails(recipeDetails);
        subscriptions.add(subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new MaterialRecipeDetailsCrudPresenter(requireActivity().getApplicationContext(), this);

        if (getArguments() != null) {
            String p = getArguments().getString("data");
            // Logs the raw argument JSON at debug level before parsing it.
            Log.d("data","data = = " + p);
            if (p != null) {
                this.recipe = (MaterialRecipeDetails) new Gson().fromJson(p, MaterialRecipeDetails.class);
            }
        }

        initViews();

        // Returns before anything is sent if validate() fails. Otherwise it creates or updates
        // depending on whether a recipe was loaded.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (!validator.validate()) return;
                if (recipe == null) {
                    saveNewRecipe(binding.materialIdInput.getText().toString(), binding.mixingDateInput.getText().toString(),
                            binding.weightInput.getText().toString(), binding.expectedPcsInput.getText().toString(),
                            binding.remarkInput.getText().toString());
                } else {
                    updateRecipe(recipe.getId(), binding.materialIdInput.getText().toString(), binding.mixingDateInput.getText().toString(),
                            binding.weightInput.getText().toString(), binding.expectedPcsInput.getText().toString(),
                            binding.remarkInput.getText().toString());
                }

            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBack();
            }
        });
        setupForm();
        setupDatePicker(binding.mixingDateInput);
        fillForm();

    }

    @Override
    public void clearInputs() {
        validator.reset();
    }

    /**
     * Builds a second message line from the response's lot number; for example, lot 42 gives
     * "Material Id Lot No 42 Generated, Please note down this material Id.". response.getData()
     * must be non-null. The dialog callbacks are empty, so the form stays open.
     */
    @Override
    public void itemCreated(SuccessResponse<MaterialRecipeDetails> response) {
        String message = response.getMessage();
        String lotNo =  " Generated, Please note down this material Id.";
        MaterialRecipeDetails materialRecipeDetails = response.getData();
        lotNo = "Material Id Lot No " + materialRecipeDetails.getLotNo() +  lotNo;
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success_title),
               message + "\n" +  lotNo, new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void itemUpdated(SuccessResponse<MaterialRecipeDetails> response) {
        String message = response.getMessage();
        Dialogs.showSuccessDialog(requireActivity(), getString(StringRes.success_title),
                message + "", new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ((BaseActivity) requireActivity()).setEditMode(false);
                        getParentFragmentManager().popBackStack();
                        requireActivity().setTitle(getString(StringRes.title_recipe_screen));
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
