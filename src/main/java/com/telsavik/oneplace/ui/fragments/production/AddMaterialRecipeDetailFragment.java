/*
 * Provides a form for creating or editing a material recipe record and receives the presenter's
 * results through the ViewInterface callbacks. newInstance may pass a JSON string under "data". If
 * it does, onViewCreated parses it into recipeDetails, and its presence switches save from create
 * to update. Save checks the validator first, then builds a record from the field texts and hands
 * it to the presenter with a progress indicator shown. Success and error replies come back as
 * dialogs. Cancel and back both ask for confirmation before calling v().F() and restoring the
 * material_recipe title.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.ui.activities.BaseActivity;
import com.telsavik.oneplace.ui.fragments.BaseFragment;
import com.telsavik.oneplace.ui.presenters.MaterialRecipeDetailPresenter;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.FormatUtils;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.ValidationRule;

import f.c.e.f_2;

import org.json.JSONObject;

public class AddMaterialRecipeDetailFragment extends BaseFragment implements ViewInterface<MaterialRecipeDetails> {

    @BindView(R.id.material_id)
    AppCompatEditText materialId;

    @BindView(R.id.weight)
    AppCompatEditText weight;

    @BindView(R.id.remark)
    AppCompatEditText remark;

    @BindView(R.id.mixingDate)
    AppCompatEditText mixingDate;

    @BindView(R.id.expectedPcs)
    AppCompatEditText expectedPcs;

    @BindView(R.id.save)
    AppCompatButton saveButton;

    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    /**
     * Built in setupValidator during onViewCreated; the save handler and clearInputs both need it
     * to exist.
     */
    FormValidator validator;
    MaterialRecipeDetailPresenter presenter;
    /**
     * Non-null only when a "data" argument was given, and then buildDetails reads nothing but its
     * id.
     */
    MaterialRecipeDetails recipeDetails;

    @Override
    public void showSnackMessage(String message) {

    }

    /**
     * Back goes through the same confirmation dialog as the cancel button instead of leaving at
     * once.
     */
    @Override
    protected void onBackPressed() {
        showCancelConfirmation();
    }

    @Override
    public void itemUpdated(SuccessResponse<MaterialRecipeDetails> response) {
        String message = response.getMessage();
        // Prefixing "" turns a null message into the text "null" instead of passing null to the
        // dialog.
        DialogUtils.showSuccessDialog(getActivity(), getString(R.string.success), ""+message, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ((BaseActivity) getActivity()).setLoading(false);

                // The loading state is cleared only once the user confirms the success dialog.
                v().F();
                getActivity().setTitle(getString(R.string.material_recipe));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void itemCreated(SuccessResponse<MaterialRecipeDetails> response) {
        String message = response.getMessage();
        // The lot number comes from the response data; for lot 42 the text reads "Material Id Lot
        // No 42 Generated, ...". Unlike an update, confirming this dialog leaves the form on
        // screen.
        String lotMessage = "Material Id Lot No "+ response.getData().getLotNo()+" Generated, Please note down this material Id.";
        DialogUtils.showSuccessDialog(getActivity(), getString(R.string.success), message+"\n"+lotMessage, new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void itemDeleted(int position, JSONObject response) {

    }

    @Override
    public void showError(Throwable throwable, ApiResponse response) {
        // Only the response's default message is shown; the throwable is not used.
        DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), response.getDefaultMessage(), null);
    }

    @Override
    public void clearInputs() {
        // Clearing goes through the validator, so this must not be reached before setupValidator
        // has run.
        validator.clear();
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) showProgress();
        else hideProgress();
    }

    @Override
    public void showPullRefreshLoading(boolean loading) {

    }

    /**
     * With null data no bundle is created, so getArguments() returns null and the form opens empty
     * in create mode.
     */
    public static AddMaterialRecipeDetailFragment newInstance(String data) {
        AddMaterialRecipeDetailFragment fragment = new AddMaterialRecipeDetailFragment();
        Bundle bundle = null;
        if (data != null) {
             bundle = new Bundle();
            bundle.putString("data", data);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recipe_lot, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The presenter gets the application context and this fragment as its view, which is how
        // the callbacks above are reached.
        presenter = new MaterialRecipeDetailPresenter(getActivity().getApplicationContext(), this);

        if (getArguments() != null) {
            String data = getArguments().getString("data");
            Log.d("data","data = = "+data);
            if (data != null) {
                // The parsed result becomes recipeDetails, which populateFields shows and the save
                // handler treats as a record to update.
                recipeDetails = new f_2().a(data, MaterialRecipeDetails.class);
            }
        }
        initViews();


        saveButton.setOnClickListener(v -> {
            clearErrors();
            // Nothing is sent when validation fails; only weight and expectedPcs have rules.
            if (validator.isValid()) {
                // Create or update is chosen only by whether an existing record was passed in.
                if (recipeDetails == null) {
                    createRecipe(materialId.getText().toString(), mixingDate.getText().toString(), weight.getText().toString(), expectedPcs.getText().toString(), remark.getText().toString());
                } else {
                    updateRecipe(recipeDetails.getId(), materialId.getText().toString(), mixingDate.getText().toString(), weight.getText().toString(), expectedPcs.getText().toString(), remark.getText().toString());
                }
            }
        });

        cancelButton.setOnClickListener(v -> showCancelConfirmation());

        setupValidator();
        setupDatePicker(mixingDate);
        // Filling comes last, after the validator and date picker are set up on the same views.
        populateFields();
    }


    private void setupValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();
        // Both rules use the value_greater_than_zero message; material id, date and remark get no
        // rule.
        builder.addRule(weight, new ValidationRule(getString(R.string.value_greater_than_zero), false));
        builder.addRule(expectedPcs, new ValidationRule(getString(R.string.value_greater_than_zero), false));
        validator = builder.build();
    }


    private void initViews() {
    }

    private void createRecipe(String materialId, String mixingDate, String weight, String expectedPcs, String remark) {
        showProgress();
        // A null id marks the record as new, while updateRecipe passes the id of the loaded
        // record.
        MaterialRecipeDetails details = buildDetails(null, materialId, mixingDate, weight, expectedPcs, remark);
        h.a.s.b disposable = presenter.create(details);
        // The returned object is handed to the inherited disposables collection instead of being
        // dropped.
        disposables.c(disposable);
    }

    private void updateRecipe(Long id, String materialId, String mixingDate, String weight, String expectedPcs, String remark) {
        showProgress();
        MaterialRecipeDetails details = buildDetails(id, materialId, mixingDate, weight, expectedPcs, remark);
        h.a.s.b disposable = presenter.update(details);
        disposables.c(disposable);
    }

    private MaterialRecipeDetails buildDetails(Long id, String materialId, String mixingDate, String weight, String expectedPcs, String remark) {
        MaterialRecipeDetails details = new MaterialRecipeDetails();
        details.setId(id);
        details.setMaterialId(materialId);
        details.setMixingDate(mixingDate);
        // Weight is the only field converted from text; expectedPcs and the date stay as typed.
        details.setWeight(FormatUtils.toDouble(weight));
        details.setRemark(remark);
        details.setExpectedPcs(expectedPcs);
        return details;
    }

    private void populateFields() {
        if (recipeDetails != null) {
            materialId.setText(recipeDetails.getMaterialId());
            // String.valueOf writes a weight of 12 back as "12.0", so the field may not match what
            // was first typed.
            weight.setText(String.valueOf(recipeDetails.getWeight()));
            expectedPcs.setText(recipeDetails.getExpectedPcs());
            remark.setText(recipeDetails.getRemark());
            mixingDate.setText(recipeDetails.getMixingDate());
        }
    }

    private void showCancelConfirmation() {
        DialogUtils.showConfirmDialog(getActivity(),getString(R.string.confirm), getString(R.string.cancel_confirm), new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The dialog's cancel branch does nothing, so the form stays open unless the user
                // confirms.
                v().F();
                getActivity().setTitle(getString(R.string.material_recipe));
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
