/*
 * Builds a form for recording consumption of consumables: a header with name, change date, reason
 * and narration, plus any number of inflated rows, each with a category, item, quantity and
 * consumed percentage. When the arguments carry serialized data, that data is parsed into
 * editingConsumption, rows and header are pre-filled, and saving updates instead of creating.
 * Every row is added to or removed from both the form layout and rowViews, and rowValidator is
 * rebuilt from rowViews each time, so the two must stay in step. Save validates header and rows,
 * flattens the rows into a JSON string, and hands a Consumption to ConsumptionPresenter, whose
 * results come back through the ApiCallback methods.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.b.c.f_2;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.common.CommonAdapter;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.consumption.ConsumptionDetail;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ApiCallback;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.BaseActivity;
import com.telsavik.oneplace.ui.fragments.BaseFragment;
import com.telsavik.oneplace.ui.presenters.ConsumptionPresenter;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.StringUtils;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.NumberRule;
import com.telsavik.oneplace.validation.OptionRule;
import com.telsavik.oneplace.validation.RequiredRule;

import e.a.h_2;
import e.a.s.b_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddConsumptionFragment extends BaseFragment implements ApiCallback<Consumption> {
    @BindView(R.id.form)
    LinearLayout form;
    @BindView(R.id.addRow)
    AppCompatImageButton addRowButton;
    @BindView(R.id.save)
    AppCompatImageButton saveButton;
    @BindView(R.id.cancel)
    AppCompatImageButton cancelButton;
    @BindView(R.id.clearAll)
    AppCompatImageButton clearAllButton;
    @BindView(R.id.name)
    AppCompatEditText name;
    @BindView(R.id.change_date)
    AppCompatEditText changeDate;
    @BindView(R.id.narration)
    AppCompatEditText narration;
    @BindView(R.id.changeReason)
    AppCompatSpinner changeReasonSpinner;

    /**
     * Holds the reason strings from DataManager; the spinner's selected item is cast to String
     * when saving.
     */
    ArrayAdapter<String> reasonAdapter;
    ConsumptionPresenter consumptionApi;
    /**
     * Rows currently in the form, in display order; buildConsumablesJson and rebuildRowValidators
     * both iterate it, so a row added to form must also be added here and removed from both.
     */
    ArrayList<View> rowViews;
    /**
     * headerValidator is built once in onViewCreated, while rowValidator is replaced whenever rows
     * change or an item list arrives.
     */
    FormValidator headerValidator;
    FormValidator rowValidator;
    /**
     * Non-null only when the fragment was created with data; its presence picks update over create
     * on save and supplies the id sent.
     */
    Consumption editingConsumption;

    /**
     * Asks before leaving. On confirm it calls s().g() and resets the activity title to the
     * packaging string; declining does nothing.
     */
    private void confirmCancel() {
        DialogUtils.showConfirmDialog(getActivity(),getString(R.string.confirm), getString(R.string.cancel_confirm), new DialogUtils.DialogListener() {
            @Override
            public void onPositive() {
                s().g();
                getActivity().setTitle(getString(R.string.packaging));
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Turns each row into an object with consumable_id, qty and consumed_percentage, all as
     * strings. The id is looked up in the cached item list for the row's typed category, by the
     * typed item name. For example, a row with qty 5 and percentage 20 gives qty "5" and
     * consumed_percentage "20". A row is appended only after all three puts succeed, so one whose
     * put throws is logged and left out.
     */
    private String buildConsumablesJson(){
        JSONArray data=new JSONArray();
        for(View row:rowViews){
            AutoCompleteTextView catagories = (AppCompatAutoCompleteTextView)row.findViewById(R.id.inputConsumableCategory);
            AutoCompleteTextView consumables =  (AppCompatAutoCompleteTextView)row.findViewById(R.id.inputConsumableName);
            AppCompatEditText qty = (AppCompatEditText)row.findViewById(R.id.qty);
            AppCompatEditText consumedPercentage = (AppCompatEditText) row.findViewById(R.id.inputConsumedPercentage);
            JSONObject rowItem = new JSONObject();
            try {
                rowItem.put("consumable_id",""+DataManager.getInstance().findId(DataManager.getInstance().getConsumableItems(catagories.getText().toString()),consumables.getText().toString()));
                rowItem.put("qty",qty.getText().toString());
                rowItem.put("consumed_percentage",consumedPercentage.getText().toString());
                data.put(rowItem);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return data.toString();
    }

    /**
     * In edit mode it adds one pre-filled row per stored detail, each starting an item fetch for
     * its category; otherwise it adds a single empty row. Header filling afterwards does nothing
     * when editingConsumption is null.
     */
    private void fillExistingRows(){
        if(editingConsumption!=null){
            for(ConsumptionDetail row: editingConsumption.getDetail()){
                addRow(
                        false,
                        row.getConsumable().getCategory(),
                        ""+row.getConsumable().getName(),
                        ""+row.getQty(),
                        ""+row.getConsumedPercentage());
            }
        }else{
            addRow(true,null,null,null,null);
        }

        fillFields(editingConsumption);
    }

    /**
     * Stores updateData under the "data" key. With null, the arguments stay null, which
     * onViewCreated reads as create mode.
     */
    public static AddConsumptionFragment newInstance(String updateData){
        AddConsumptionFragment fragment = new AddConsumptionFragment();
        Bundle b=null;
        if(updateData!=null){
            b=new Bundle();
            b.putString("data",updateData);
        }
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Empties the layout and rowViews together so they stay matched.
     */
    private void clearRows() {
        form.removeAllViews();
        rowViews.clear();
    }

    /**
     * Recreates the row validator from scratch over the current rows and re-attaches each row's
     * focus listener and category suggestions. The item rule takes its options from the items
     * cached for the category text at build time, which is why this runs again after each item
     * fetch.
     */
    private void rebuildRowValidators() {
        FormValidator.Builder rowBuilder = new FormValidator.Builder();
        for(View row:rowViews){
            AppCompatAutoCompleteTextView categoryInput = (AppCompatAutoCompleteTextView) row.findViewById(R.id.inputConsumableCategory );
            AppCompatAutoCompleteTextView inputConsumableName = (AppCompatAutoCompleteTextView) row.findViewById(R.id.inputConsumableName );
            categoryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    // When a category field loses focus with non-blank text, items for that
                    // category are fetched and set as suggestions on the same row's name field.
                    if(b==false){
                        if(!StringUtils.isBlank(categoryInput.getText().toString())){
                            loadConsumableItems(categoryInput.getText().toString(),inputConsumableName);
                        }
                    }
                }
            });
            setCategoryAdapter(categoryInput);
            AppCompatEditText qtyInput = (AppCompatEditText)row.findViewById(R.id.qty);
            rowBuilder.add(categoryInput,new OptionRule(getString(R.string.select_option), DataManager.getInstance().getConsumableCategories()));
            rowBuilder.add(inputConsumableName,new OptionRule(getString(R.string.select_option), DataManager.getInstance().getConsumableItems(categoryInput.getText().toString())));
            // Only category, item and quantity get rules; the consumed percentage field is not
            // validated.
            rowBuilder.add(qtyInput,new NumberRule(getString(R.string.valid_number),false));
        }
        rowValidator=rowBuilder.build();
    }

    /**
     * Only name and change date are required; reason and narration are not checked.
     */
    private void buildHeaderValidators() {
        FormValidator.Builder headBuilder = new FormValidator.Builder();
        headBuilder.add(name,new RequiredRule(getString(R.string.field_required)));
        headBuilder.add(changeDate,new RequiredRule(getString(R.string.field_required)));
        headerValidator=headBuilder.build();
    }

    @Override
    protected void onBackPressed() {
        confirmCancel();
    }

    /**
     * Shows progress and sends a Consumption carrying the existing id through the presenter. The
     * result arrives later in onUpdateSuccess or onError.
     */
    private void updateConsumption(long id, String name, String date, String reason,String narration, String data){
        showProgress();
        Consumption inst = buildConsumption(id,name,date,reason,narration,data);
        b_2 subscription = consumptionApi.update(inst);
        compositeDisposable.c(subscription);
    }

    @Override
    public void clearErrors() {
        rowValidator.clearErrors();
    }

    /**
     * Header fields are refreshed from the returned Consumption. Confirming the success dialog
     * turns edit mode off on the activity, calls s().g() and sets the add-consumption title.
     */
    @Override
    public void onUpdateSuccess(SuccessResponse<Consumption> data) {
        fillFields(data.getData());
        String msg = data.getMessage();
        DialogUtils.showSuccessDialog(getActivity(),getString(R.string.success), ""+msg, new DialogUtils.DialogListener() {
            @Override
            public void onPositive() {
                ((BaseActivity)getActivity()).setEditMode(false);
                s().g();
                getActivity().setTitle(getString(R.string.add_consumption));
            }

            @Override
            public void onNegative() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_consumption, null);
        return rootView;
    }

    /**
     * Category suggestions come from the categories DataManager already holds, so a row gets no
     * fetch for them.
     */
    private void setCategoryAdapter(AppCompatAutoCompleteTextView input){
        CommonAdapter adapter = CommonAdapter.create(getActivity(), R.layout.common_adapter_row_item,DataManager.getInstance().getConsumableCategories());
        setAdapter(input,adapter);
    }


    /**
     * Order matters here: rowViews must exist and views must be bound before any row is added, the
     * presenter and editingConsumption must be set before fillExistingRows uses them, and the
     * header validators are built once the header fields are bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rowViews = new ArrayList<>();
        unbinder = ButterKnife.bind(this, view);
        consumptionApi = new ConsumptionPresenter(getActivity().getApplicationContext(),this);
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            if (data != null) {
                // The string is passed with Consumption.class to f_2().a, and the result becomes
                // editingConsumption. A null string under the key leaves the fragment in create
                // mode.
                editingConsumption = new f_2().a(data, Consumption.class);
            }
        }

        addRowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows added by the button start empty, so no item fetch runs for them.
                addRow(false,null,null,null,null);
            }
        });

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only after confirmation are all rows removed, whether they were loaded or newly
                // added.
                DialogUtils.showConfirmDialog(getActivity(), "Delete ?", "Are you sure you want to delete all new consumable items", new DialogUtils.DialogListener() {
                    @Override
                    public void onPositive() {
                        clearRows();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateAll runs first; an empty row list then stops the save with an error
                // before either validator is consulted.
                validateAll();
                if(rowViews.size()<=0){
                    DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), "Please add consumable to consumption", null);
                    return;
                }

                // The && short-circuits, so row rules are checked only when the header passes;
                // with an empty name, row errors are not shown.
                if(headerValidator.validate()&&rowValidator.validate()){
                    // A null editingConsumption means create with id 0; otherwise the update uses
                    // the stored id.
                    if(editingConsumption==null){
                        createConsumption(
                                name.getText().toString(),
                                changeDate.getText().toString(),
                                (String)changeReasonSpinner.getSelectedItem(),
                                narration.getText().toString(),
                                buildConsumablesJson()
                        );
                    }else{
                        updateConsumption(
                                editingConsumption.getId(),
                                name.getText().toString(),
                                changeDate.getText().toString(),
                                (String)changeReasonSpinner.getSelectedItem(),
                                narration.getText().toString(),
                                buildConsumablesJson()
                        );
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

        // The reason options are taken once from DataManager when the view is created.
        reasonAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.custom_spinner_item,
                DataManager.getInstance().getConsumptionReason());
        changeReasonSpinner.setAdapter(reasonAdapter);
        reasonAdapter.notifyDataSetChanged();

        fillExistingRows();
        getActivity().setTitle(getString(R.string.add_consumption));
        attachDatePicker( changeDate);
        buildHeaderValidators();
    }

    /**
     * Inflates a row and pre-fills it only when both item and qty are non-null, which also fetches
     * item suggestions for the given category. Each row's delete button removes its own row from
     * form and rowViews and rebuilds the validators. Adding a row always rebuilds the validators
     * so the new fields get rules.
     */
    private void addRow(boolean hasBlank, String catagory, String item, String qty, String consumedPercentage) {
        View child = getLayoutInflater().inflate(R.layout.consumption_add_field, null);
        if(item!=null&&qty!=null){
            AppCompatAutoCompleteTextView inputConsumableName = child.findViewById(R.id.inputConsumableName);
            AutoCompleteTextView inputConsumableCatagory = child.findViewById(R.id.inputConsumableCategory);
            EditText qtyInput = child.findViewById(R.id.qty);
            EditText inputConsumedPercentage = child.findViewById(R.id.inputConsumedPercentage);
            inputConsumableName.setText(item);
            qtyInput.setText(qty);
            inputConsumableCatagory.setText(catagory);
            inputConsumedPercentage.setText(consumedPercentage);
            loadConsumableItems(catagory,inputConsumableName);
        }
        AppCompatImageButton delButton = (AppCompatImageButton)child.findViewById(R.id.deleteRow);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's root view sits three levels above the delete button
                View targetRow = (View) v.getParent().getParent().getParent();
                form.removeView(targetRow);
                rowViews.remove(targetRow);
                rebuildRowValidators();
            }
        });
        form.addView(child);
        rowViews.add(child);
        rebuildRowValidators();
    }

    /**
     * Ignores null. Only name, change date and narration are set; the reason spinner is not
     * touched.
     */
    private void fillFields(Consumption object){
        if(object!=null){
            narration.setText(object.getNarration());
            changeDate.setText(object.getChangeDate());
            name.setText(object.getName());
        }
    }

    @Override
    public void onJsonResult(int statusCode, JSONObject data) {

    }

    @Override
    public void onMessage(String msg) {
    }

    /**
     * Fetches the items for a category. On success they are cached in DataManager under that
     * category, set as suggestions on the given name field, and the validators are rebuilt so the
     * item rule uses them. On failure the progress is hidden and an error dialog is shown.
     */
    private void loadConsumableItems(final String category, final AppCompatAutoCompleteTextView inputProductItem){
        setLoading(true);
        h_2<List<CommanData>> request = ApiClient.getService(getContext())
                .fetchList("consumable_items",category)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a());
        VerifiedObserver<List<CommanData>> observer = new VerifiedObserver<List<CommanData>>() {
            @Override
            public void onErrorVerified(Throwable e, ApiError apiError) {
                setLoading(false);
                DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), "Couldnot load consumable items for category "+category, null);
            }

            @Override
            public void onNextVerified(List<CommanData> data) {
                setLoading(false);
                // Caching must come before the rebuild, because rebuildRowValidators reads each
                // row's item options from DataManager.
                DataManager.getInstance().addConsumableItem(category,data);
                CommonAdapter adapter = CommonAdapter.create(getActivity(), R.layout.common_adapter_row_item,data);
                setAdapter(inputProductItem,adapter);
                rebuildRowValidators();
            }
        };
        request.c(observer);
        compositeDisposable.c((b_2) observer);
    }

    /**
     * Copies the fields into a new Consumption, with the rows stored as the JSON string from
     * buildConsumablesJson. Create passes id 0.
     */
    private Consumption buildConsumption(long id,String name, String date, String reason, String narration, String data) {
        Consumption inst = new Consumption();
        inst.setId(id);
        inst.setName(name);
        inst.setChangeDate(date);
        inst.setChangeReason(reason);
        inst.setNarration(narration);
        inst.setData(data);
        return inst;
    }

    private void createConsumption(String name, String date, String reason, String description, String data){
        showProgress();
        Consumption inst  = buildConsumption(0,name,date,reason,description,data);
        b_2 subscription = consumptionApi.create(inst);
        compositeDisposable.c(subscription);
    }

    @Override
    public void onError(Throwable t, ApiError error) {
        DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), error.getMessage(), null);
    }

    @Override
    public void setLoading(boolean status) {
        if(status){
            showProgress();
        }else{
            hideProgress();
        }
    }

    @Override
    public void onCreateSuccess(SuccessResponse<Consumption> data) {
        clearRows();
        fillFields(data.getData());
        String msg = data.getMessage();
        DialogUtils.showSuccessDialog(getActivity(), getString(R.string.success),""+ msg, new DialogUtils.DialogListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }


}
