/*
 * Shows a form for creating or editing a consumption record: a header (name, change date, reason,
 * consumable setting, narration) plus any number of inflated detail rows, each naming a consumable
 * by category and item with a quantity and consumed percentage. When an argument is given, the
 * JSON it holds is parsed into the edited record and drawn into the header and rows. Each row
 * change rebuilds the item validator, and loading a category's items from the network refreshes
 * both the row's dropdown and the validators. On save the rows are serialized to a JSON string and
 * handed to the presenter, which reports back through the ViewInterface callbacks further down.
 */
package app.ui.production;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.consumablesettings.ConsumableSettings;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.consumption.ConsumptionDetail;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import base.BaseActivity;
import app.adapters.AccountSpinnerAdapter;
import app.crud.ConsumptionCrudPresenter;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.StringUtils;
import app.validation.DataLookupRule;
import app.validation.FormValidator;
import app.validation.NotBlankRule;
import app.validation.PositiveDecimalRule;
import app.viewbinding.DetailFormBinding2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Row views are tracked in detailViews beside the container, so validation and serialization can
 * walk rows in display order without querying the container.
 */
public class ConsumptionFormFragment  extends MenuHidingFragment implements ViewInterface<Consumption> {
    /**
     * Inflated in onCreateView, which runs before onViewCreated, so every method below may use it.
     */
    DetailFormBinding2 binding;
    AccountSpinnerAdapter settingAdapter;
    FormValidator itemsValidator;
    FormValidator headerValidator;
    /**
     * Null while creating a new record; set from the "data" argument when editing, and the save
     * button chooses create or update by this field alone.
     */
    Consumption consumption;
    ConsumptionCrudPresenter consumptionService;
    /**
     * Raw list of each inflated detail row root, in the order the rows were added.
     */
    ArrayList detailViews;
    /**
     * Holds the reason strings from DataManager; showConsumption looks up the saved reason's
     * position here, so it must be set before populateDetails runs.
     */
    ArrayAdapter reasonAdapter;


    /**
     * Builds one filled row per saved detail when editing, or a single blank row when creating,
     * and then shows the header fields.
     */
    private void populateDetails() {
        if (consumption != null) {
            List<ConsumptionDetail> details = consumption.getDetail();
            for (ConsumptionDetail detail : details) {
                 // Concatenating with "" turns name, quantity and percentage into text, so the
                 // fill branch of addDetailRow always runs for saved details.
                 addDetailRow(false, detail.getConsumable().getCategory(), detail.getConsumable().getName() + "", detail.getQty() + "",detail.getConsumedPercentage() + "");
            }
        } else addDetailRow(true, null, null, null,null);
        showConsumption(this.consumption);

    }

    /**
     * Header mapping used across the form: narration goes to noteInput, change date to nameInput
     * (which has the date picker), record name to descriptionInput and the setting name to
     * categoryInput.
     */
    private void showConsumption(Consumption consumption) {
        if (consumption != null) {
            binding.noteInput.setText(consumption.getNarration());
            binding.nameInput.setText(consumption.getChangeDate());
            binding.descriptionInput.setText(consumption.getName());
            binding.categoryInput.setText(consumption.getConsumableSettings().getName());
            // ArrayAdapter.getPosition gives -1 for a reason not in the list; Math.max turns that
            // into the first entry instead of an invalid selection.
            binding.typeSpinner.setSelection(Math.max(0, reasonAdapter.getPosition(consumption.getChangeReason())));

        }
    }

    /**
     * Same as createConsumption but keeps the edited record's id, so the presenter sends an
     * update.
     */
    private void updateConsumption(long id,String consumableSetting,String date, String reason, String narration, String details, Long settingId) {
        showProgress();
        Consumption consumption = buildConsumption(id, consumableSetting, date, reason, narration, details, settingId);
        Disposable subscription = consumptionService.updateConsumption2(consumption);

        disposables.add(subscription);
    }

    /**
     * The isEmpty flag is not read; a row is filled only when both unitInput and qtyInput are
     * non-null, and then the category's items are fetched for its item dropdown.
     */
    private void addDetailRow(boolean isEmpty, String categoryInput, String unitInput, String qtyInput, String percentageChange) {

        final View detailRow = getLayoutInflater().inflate(LayoutIds.consumptionDetailRow, null);
        if (unitInput != null && qtyInput != null) {
            final AppCompatAutoCompleteTextView itemInput = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableNameInput);
            final AppCompatAutoCompleteTextView categoryInput2 = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableCategoryInput);
            final TextView qty = (AppCompatEditText) detailRow.findViewById(ViewIds.qtyInput);
            final TextView per = (AppCompatEditText) detailRow.findViewById(ViewIds.consumedPercentageInput);

            itemInput.setText(unitInput);
            qty.setText(qtyInput);
            categoryInput2.setText(categoryInput);
            per.setText(percentageChange);

            // Starts a network load for this category that later binds the item dropdown and
            // rebuilds validators.
            loadConsumableItems(categoryInput, itemInput);
        }
        final AppCompatImageButton btnRemove = (AppCompatImageButton) detailRow.findViewById(ViewIds.removeButton);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's root view sits three levels above the remove button
                View row = (View) v.getParent().getParent().getParent();
                // The view is removed from both the container and the tracking list, and the
                // validators are rebuilt so no rule still points at the removed fields.
                binding.detailContainer.removeView(row);
                detailViews.remove(row);
                rebuildValidators();
            }
        });
        binding.detailContainer.addView(detailRow);
        detailViews.add(detailRow);
        // Rebuilt after each addition so the new row's fields get rules and listeners.
        rebuildValidators();
    }

    /**
     * Validators are not rebuilt here; the save button's empty-row check runs before any
     * validation, so the old item rules are not reached while no rows exist.
     */
    private void clearDetailRows() {
        binding.detailContainer.removeAllViews();
        detailViews.clear();
    }

    /**
     * Binds a row's category field to the consumable category list cached in DataManager.
     */
    private void setCategoryAdapter(AppCompatAutoCompleteTextView itemInput2) {
        AccountSpinnerAdapter adapter2 = AccountSpinnerAdapter.create(getActivity(), LayoutIds.dropdownItem, DataManager.getInstance().getConsumableCategories());
        setupDropdown(itemInput2, adapter2);
    }

    /**
     * Recreates the whole item validator from every current row, and re-attaches each row's focus
     * listener and category dropdown along the way, so calling it repeatedly is expected.
     */
    private void rebuildValidators() {
        FormValidator.Builder builder = new FormValidator.Builder();
        for (final Object obj : detailViews) {
            final View detailRow = (View) obj;
            final AppCompatAutoCompleteTextView itemInput = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableNameInput);
            final AppCompatAutoCompleteTextView categoryInput2 = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableCategoryInput);

            categoryInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // When the category field loses focus with text in it, items for that category
                    // are fetched so the item dropdown matches the chosen category.
                    if (!hasFocus && !StringUtils.isNullOrEmpty(categoryInput2.getText().toString())) {
                        loadConsumableItems(categoryInput2.getText().toString(), itemInput);
                    }
                }
            });

            setCategoryAdapter(categoryInput2);

            final AppCompatEditText qty = (AppCompatEditText) detailRow.findViewById(ViewIds.qtyInput);

            builder.addRule(categoryInput2, new DataLookupRule(getString(StringRes.invalidSelection), DataManager.getInstance().getConsumableCategories()));
            // The item rule checks against the items cached for the category text at rebuild time;
            // an uncached category yields whatever DataManager returns, which is why
            // loadConsumableItems rebuilds after caching.
            builder.addRule(itemInput, new DataLookupRule(getString(StringRes.invalidSelection), DataManager.getInstance().getConsumableItems(categoryInput2.getText().toString())));
            // Quantity must be a positive decimal; the consumed percentage field has no rule.
            builder.addRule(qty, new PositiveDecimalRule(getString(StringRes.invalidQuantity), false));
        }
        itemsValidator = builder.build();
    }

    /**
     * Built once in onViewCreated; categoryInput gets two rules, non-blank and a lookup in the
     * consumable settings list.
     */
    private void setupHeaderValidators() {
        FormValidator.Builder builder = new FormValidator.Builder();
        builder.addRule(binding.descriptionInput, new NotBlankRule(getString(StringRes.requiredField)));

        builder.addRule(binding.nameInput, new NotBlankRule(getString(StringRes.requiredField)));

        builder.addRule(binding.categoryInput, new NotBlankRule(getString(StringRes.requiredField)));
        builder.addRule(binding.categoryInput, new DataLookupRule(getString(StringRes.invalidSelection), DataManager.getInstance().getConsumableSettings()));

        headerValidator = builder.build();
    }

    /**
     * On confirm, leaves the form by popping the back stack and restoring the previous screen
     * title; cancel does nothing.
     */
    private void confirmDiscard() {
        Dialogs.showConfirmDialog(getActivity(), getString(StringRes.discardTitle),
                getString(StringRes.discardMessage),
                new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {

                        getParentFragmentManager().popBackStack();
                        getActivity().setTitle(getString(StringRes.backTitle));
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Id 0 is passed to buildConsumption for a record not yet stored.
     */
    private void createConsumption(String consumableSetting,String date, String reasonInput, String narration, String details, Long settingId) {
        showProgress();
        Consumption consumption = buildConsumption(0, consumableSetting, date, reasonInput, narration, details, settingId);
        Disposable subscription = consumptionService.createConsumption2(consumption);
        disposables.add(subscription);
    }

    /**
     * The setting is sent as a bare ConsumableSettings carrying only its id, and details is the
     * JSON string from serializeDetails.
     */
    private Consumption buildConsumption(long id,String consumableSetting, String date, String reasonInput, String narration, String details, Long settingId) {
        Consumption consumption = new Consumption();
        consumption.setId(id);
        consumption.setName(consumableSetting);
        consumption.setChangeDate(date);
        consumption.setChangeReason(reasonInput);
        consumption.setNarration(narration);
        consumption.setData(details);

        ConsumableSettings settings2 = new ConsumableSettings();
        settings2.setId(settingId);

        consumption.setConsumableSettings(settings2);

        return consumption;
    }

    /**
     * Produces a JSON array with one object per row, in row order, e.g.
     * [{"consumable_id":"12","qty":"3","consumed_percentage":"50"}]; all values are strings.
     */
    private String serializeDetails() {
        JSONArray cart = new JSONArray();

        for (final Object obj : detailViews) {
            final View detailRow = (View) obj;
            final AppCompatAutoCompleteTextView itemInput = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableNameInput);
            final AppCompatAutoCompleteTextView categoryInput2 = (AppCompatAutoCompleteTextView) detailRow.findViewById(ViewIds.consumableCategoryInput);
            final AppCompatEditText qty = (AppCompatEditText) detailRow.findViewById(ViewIds.qtyInput);
            final AppCompatEditText per = (AppCompatEditText) detailRow.findViewById(ViewIds.consumedPercentageInput);

            try {
                JSONObject object = new JSONObject();
                // The item id is found by name among the items cached for the row's category text.
                Long consumableId = DataManager.getInstance().findId(DataManager.getInstance().getConsumableItems(categoryInput2.getText().toString()), itemInput.getText().toString());
                object.put("consumable_id", consumableId + "");
                object.put("qty", qty.getText().toString());
                object.put("consumed_percentage", per.getText().toString());

                cart.put(object);
            } catch (JSONException e) {
                // A row whose object fails to build is logged and left out of the array; the
                // remaining rows are still sent.
                e.printStackTrace();
            }
        }
        return cart.toString();
    }

    /**
     * Fetches the item list for one category on an IO thread and handles the result on the main
     * thread; the subscription is kept in disposables.
     */
    private void loadConsumableItems(final String category, final AppCompatAutoCompleteTextView dropdown) {
        showLoading(true);

        Disposable s = (Disposable) NetworkClient.getRetroClient(getContext())
                .getData("consumable_items", category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<List>() {
                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                        showLoading(false);
                        Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), "Couldnot load consumable items for category " + category, null);
                    }

                    @Override
                    public void onNextVerified(List items) {
                        showLoading(false);
                        // Caching the list under its category lets rebuildValidators and
                        // serializeDetails look items up without another request.
                        DataManager.getInstance().addConsumableItem(category, items);

                        AccountSpinnerAdapter adapter = AccountSpinnerAdapter.create(getActivity(), LayoutIds.dropdownItem, items);
                        setupDropdown(dropdown, adapter);
                        // Rebuilt after caching so the item lookup rule uses the list just loaded.
                        rebuildValidators();

                    }
                });
        disposables.add(s);
    }

    /**
     * Creates the form; jsonData is a serialized {@link Consumption} to edit, or null for a new one.
     */
    public static ConsumptionFormFragment newInstance(String jsonData) {

        ConsumptionFormFragment f = new ConsumptionFormFragment();
        // With no data the arguments stay null, which onViewCreated checks before reading them.
        Bundle b = null;
        if (jsonData != null) {
            b = new Bundle();
            b.putString("data", jsonData);
        }
        f.setArguments(b);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before populateDetails, since adding rows appends to it.
        detailViews = new ArrayList();
        consumptionService = new ConsumptionCrudPresenter(getActivity().getApplicationContext(), this);

        if (getArguments() != null) {
            String jsonData = getArguments().getString("data");
            if (jsonData != null) {
                // Parsing the argument here makes the form an edit of that record.
                consumption = new Gson().fromJson(jsonData, Consumption.class);
            }
        }

        // Adds a blank row; both text values are null, so nothing is filled or fetched.
        binding.actions.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDetailRow(false, null, null, null,null);
            }
        });
        binding.actions.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showConfirmDialog(getActivity(), "Delete ?", "Are you sure you want to delete all new consumable items", new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Clears every detail row, the rows of an edited record included.
                        clearDetailRows();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        binding.actions.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                int count = detailViews.size();
                // An empty row list is rejected before validation, so the item validator is never
                // consulted with no rows.
                if (count <= 0) {
                    Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), "Please add consumable to consumption", null);
                    return;
                }
                // With &&, item rules are checked only after every header rule passes.
                if (headerValidator.validate() && itemsValidator.validate()) {

                    String details = serializeDetails();

                    // The setting id is looked up by the text typed in categoryInput among the
                    // cached consumable settings.
                    Long settingId = DataManager.getInstance().findId(DataManager.getInstance().getConsumableSettings(), binding.categoryInput.getText().toString());
                    Log.d("app22", "SettingId " + settingId + ", moulsetting " + binding.categoryInput.getText().toString());
                    if (consumption == null)
                        createConsumption(binding.descriptionInput.getText().toString(),binding.nameInput.getText().toString(),(String)binding.typeSpinner.getSelectedItem(), binding.noteInput.getText().toString(), details, settingId);
                    else
                        updateConsumption(consumption.getId(),binding.descriptionInput.getText().toString(),binding.nameInput.getText().toString(),(String)binding.typeSpinner.getSelectedItem(), binding.noteInput.getText().toString(), details, settingId);

                }
            }
        });
        binding.actions.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });

        // Set before populateDetails because showConsumption reads positions from this adapter.
        reasonAdapter = new ArrayAdapter<>(getActivity(), LayoutIds.spinnerItem, DataManager.getInstance().getConsumptionReason());
        binding.typeSpinner.setAdapter(reasonAdapter);
        reasonAdapter.notifyDataSetChanged();

        populateDetails();
        getActivity().setTitle(getString(StringRes.consumptionTitle));

        setupDateTimePicker(binding.nameInput);
        // Called after populateDetails, so the header rules are in place before any save can run.
        setupHeaderValidators();
        ArrayList settings = new ArrayList<>();
        settings.addAll(DataManager.getInstance().getConsumableSettings());
        // Built from a copy of the cached settings list rather than the list itself.
        settingAdapter = new AccountSpinnerAdapter(getActivity(), LayoutIds.dropdownItem, null, settings);
        setupDropdown(binding.categoryInput, settingAdapter);
    }

    @Override
    protected void handleBackPress() {
        confirmDiscard();
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without a parent; its root is returned as the fragment view.
        this.binding = DetailFormBinding2.inflate(LayoutInflater.from(getActivity()));
        return binding.getRootView();
    }

    @Override
    public void showError(Throwable e, ApiResponse apiResponse) {
        // Shows the response's default message; apiResponse is used without a null check.
        Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), apiResponse.getDefaultMessage(),  null);
    }


    @Override
    public void clearInputs() {
        // Only the item rules are reset; the header validator keeps its state.
        itemsValidator.reset();
    }

    @Override
    public void showSnackMessage(String msg) {

    }

    @Override
    public void showLoading(boolean show) {

        if (show) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void showPullRefreshLoading(boolean show) {

    }

    @Override
    public void itemCreated(SuccessResponse response) {
        clearDetailRows();
        showConsumption((Consumption) response.getData());

        String msg = response.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle), msg+"", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void itemDeleted(int requestCode, JSONObject data) {

    }

    @Override
    public void itemUpdated(SuccessResponse response) {
        showConsumption((Consumption) response.getData());

        String msg = response.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle), msg+"", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                ((BaseActivity) getActivity()).setFormOpen(false);
                getParentFragmentManager().popBackStack();
                getActivity().setTitle(getString(StringRes.consumptionTitle));
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
