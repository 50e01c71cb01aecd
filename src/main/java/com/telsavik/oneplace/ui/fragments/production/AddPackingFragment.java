/*
 * Lets the user enter a packing, a weight plus a list of material rows each holding a material id
 * and a quantity, and either create it or edit an existing one. onViewCreated binds the views and
 * builds a PackingDeleter with this fragment as its DeleteCallback. It turns an optional "data"
 * argument into the packing being edited, wires the buttons and fills the form. Every row added or
 * deleted rebuilds the FormValidator so it covers exactly the rows on screen. Saving turns the
 * rows into a JSON array string and sends it with the parsed weight through the presenter; results
 * arrive through showCreated, onSuccess or onError.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.d.DeleteCallback;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.e.ArgumentUtils;
import com.telsavik.oneplace.e.DialogUtils;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.f.FormValidator;
import com.telsavik.oneplace.f.NumberValidator;
import com.telsavik.oneplace.f.MinCountValidator;
import com.telsavik.oneplace.ui.a.FragmentHost;
import com.telsavik.oneplace.ui.b.PackingDeleter;
import com.telsavik.oneplace.ui.fragments.BaseFragment;

import e.a.s.b_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple {@link Fragment} subclass.
 */
public class AddPackingFragment extends BaseFragment implements DeleteCallback<Packing> {

    /**
     * Sends the create and update requests; built in onViewCreated with this fragment passed as
     * its DeleteCallback.
     */
    PackingDeleter presenter;
    /**
     * Replaced by setupValidation each time a row is added or removed, so it only ever checks the
     * rows currently in form.
     */
    FormValidator validator;

    @BindView(R.id.addRow)
    AppCompatImageButton addRowButton;

    @BindView(R.id.save)
    AppCompatImageButton saveButton;

    @BindView(R.id.cancel)
    AppCompatImageButton cancelButton;

    @BindView(R.id.clearAll)
    AppCompatImageButton clearAllButton;

    @BindView(R.id.tvPackingId)
    AppCompatTextView tvPackingId;

    @BindView(R.id.tvCreatedAt)
    AppCompatTextView tvCreatedAt;

    @BindView(R.id.tvQty)
    AppCompatTextView tvQty;

    /**
     * The packing being edited, or null for a new one; this decides whether save creates or
     * updates.
     */
    Packing packing;

    @BindView(R.id.weight)
    AppCompatEditText weight;

    @BindView(R.id.form)
    LinearLayout form;

    /**
     * Row views in the order they were added, kept in step with the children of form so
     * buildMaterialsJson and setupValidation see the same rows the user sees.
     */
    ArrayList<View> materialRows;

    /**
     * In edit mode each stored detail becomes a pre-filled row, its material id and quantity
     * turned into text by string concatenation; a new packing starts with one empty row, and
     * showPackingInfo(null) hides the header labels.
     */
    private void populateForm() {
        if (packing != null) {
            weight.setText(ArgumentUtils.formatWeight(packing.getWeight()));
            for(PackingDetail details : packing.getPackingDetail()){
                addRow("" + details.getMaterialId(), "" + details.getQty());
            }
        } else {
            addRow(null, null);
        }
        showPackingInfo(packing);
    }

    /**
     * Only the id and the serialised rows are set here; both callers add the weight afterwards,
     * and createPacking passes a null id.
     */
    private Packing buildPacking(String packingId, String items) {
        Packing c = new Packing();
        c.setPackingId(packingId);
        c.setData(items);
        return c;
    }

    /**
     * Shared by the cancel button and back press; confirming runs s().g() and restores the
     * packaging title, while cancelling does nothing, so the form stays open with its input.
     */
    private void confirmDiscard() {
        DialogUtils.showConfirmDialog(g(),
                a(R.string.confirm),
                a(R.string.cancel_confirm), new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        s().g();
                        g().setTitle(a(R.string.packaging));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the edited packing under its existing id, with the weight text parsed as a decimal;
     * the value returned by presenter.update is handed to disposables.
     */
    private void updatePacking(String packingId, String items) {
        showLoading();

        Packing wip = buildPacking(packingId, items);
        wip.setWeight(ArgumentUtils.parseDecimal(weight.getText().toString()));

        b_2 d = presenter.update(wip);
        disposables.c(d);
    }

    /**
     * Removes every row view and forgets it; the weight field keeps its text.
     */
    private void clearForm() {
        form.removeAllViews();
        materialRows.clear();
    }

    @Override
    protected void onBackPressed() {
        confirmDiscard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_packing, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row list must exist before populateForm calls addRow at the end of this method.
        materialRows = new ArrayList<>();

        // Binding fills the @BindView fields, which every listener and populateForm below rely on,
        // so it has to come first.
        unbinder = ButterKnife.bind(this, view);
        presenter = new PackingDeleter(g().getApplicationContext(), this);

        // A non-null "data" string puts the fragment into edit mode by turning it into the Packing
        // held in packing.
        if (l() != null) {
            String data = l().getString("data");
            if (data != null) {
                packing = new c.b.c.f_2().a(data, Packing.class);
            }
        }

        addRowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow(null, null);
            }
        });

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearForm();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Three outcomes: no rows shows an error dialog, a failed validation sends
                // nothing, and a valid form either creates a new packing or updates the current
                // one by its id.
                if (materialRows.size() <= 0) {
                    DialogUtils.showErrorDialog(g(), a(R.string.error), "Please add material to consumption", null);
                } else {
                    if (validator.isValid()) {
                        if (packing == null) {
                            createPacking(buildMaterialsJson());
                        } else {
                            updatePacking(packing.getPackingId(), buildMaterialsJson());
                        }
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

        // populateForm needs materialRows and the bound views, so it runs after both are set up.
        populateForm();
        g().setTitle(a(R.string.add_packing));
    }

    /**
     * Sends a new packing with a null id, the rows as a JSON string and the weight parsed from its
     * text.
     */
    private void createPacking(String items) {
        showLoading();

        Packing wip = buildPacking(null, items);
        wip.setWeight(ArgumentUtils.parseDecimal(weight.getText().toString()));

        b_2 d = presenter.create(wip);
        disposables.c(d);
    }

    @Override
    public void showCreated(SuccessResponse<Packing> data) {
        // After a create the rows are cleared but the weight stays and the fragment stays open;
        // for an id of 17 the dialog adds "Please note down this packing(17) Id." under the
        // message.
        clearForm();

        String msg = data.getMessage();
        String packingNumber = "Please note down this packing(" + data.getData().getPackingId() + ") Id.";
        DialogUtils.showSuccessDialog(g(), a(R.string.success), msg + "\n" + packingNumber, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Reads each row's material id and quantity as text, in row order; rows 12345/3 and 67890/5
     * give [{"material_id":"12345","qty":"3"},{"material_id":"67890","qty":"5"}]. Values stay
     * strings, with no numeric parsing here.
     */
    private String buildMaterialsJson() {
        JSONArray jsonArray = new JSONArray();
        for (View materialRow : materialRows) {
            AppCompatEditText inputMaterialId = materialRow.findViewById(R.id.inputMaterialId);
            AppCompatEditText qty = materialRow.findViewById(R.id.qty);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("material_id", inputMaterialId.getText().toString() + "");
                jsonObject.put("qty", qty.getText().toString() + "");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void onResult(int requestType, JSONObject jsonObject) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onSuccess(SuccessResponse<Packing> data) {
        // The header is refreshed from the response; confirming the dialog calls
        // setFormOpen(false) on g() cast to FragmentHost, then runs s().g() and restores the
        // packaging title.
        showPackingInfo(data.getData());
        String msg = data.getMessage();
        DialogUtils.showSuccessDialog(g(), a(R.string.success), "" + msg, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((FragmentHost) g()).setFormOpen(false);
                s().g();
                g().setTitle(a(R.string.packaging));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void resetForm() {
        // Clears the validation errors and the weight text; the material rows remain.
        validator.clearErrors();
        weight.setText("");
    }

    private void setupValidation() {
        // Builds a fresh validator from the current rows: a NumberValidator on weight, and for
        // each row a MinCountValidator with 5 on the material id and a NumberValidator on the
        // quantity.
        FormValidator.Builder M = new FormValidator.Builder();

        M.add(weight, new NumberValidator(a(R.string.value_greater_than_zero), false));
        for (View materialRow : materialRows) {
            AppCompatEditText inputMaterialId = materialRow.findViewById(R.id.inputMaterialId);
            AppCompatEditText qty = materialRow.findViewById(R.id.qty);
            M.add(inputMaterialId, new MinCountValidator(a(R.string.value_mininum_count), false , 5));
            M.add(qty, new NumberValidator(a(R.string.valid_number), false));
        }

        validator = M.build();
    }

    private void addRow(String material, String qty) {
        View v = u().inflate( R.layout.packing_add_field, null);
        // Both values must be non-null for the row to be pre-filled; populateForm passes both and
        // the add button passes neither.
        if(material != null && qty != null) {
            AppCompatEditText inputMaterialId = v.findViewById(R.id.inputMaterialId);
            inputMaterialId.setText(material);
            AppCompatEditText qtyField = v.findViewById(R.id.qty);
            qtyField.setText(qty);
        }

        AppCompatImageButton deleteRow = v.findViewById(R.id.deleteRow);
        deleteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button's parent must be the inflated row itself, because that same
                // object is removed from form and from materialRows; this inner v is the button,
                // not the row.
                View row = (View) v.getParent();
                form.removeView(row);
                materialRows.remove(row);

                setupValidation();
            }
        });

        // Adding to form and materialRows together keeps them in step, and the validator is
        // rebuilt afterwards so the new row is checked.
        form.addView(v);
        materialRows.add(v);

        setupValidation();
    }

    private void showPackingInfo(Packing wip) {
        // With null all three header labels are hidden, as for a new packing; otherwise each shows
        // text of the form "label : value".
        if (wip != null) {
            tvPackingId.setVisibility(View.VISIBLE);
            tvCreatedAt.setVisibility(View.VISIBLE);
            tvQty.setVisibility(View.VISIBLE);
            tvPackingId.setText(a(R.string.packaging_id) + " : " + wip.getPackingId());
            tvCreatedAt.setText(a(R.string.created_at) + " : " + wip.getCreatedAt());
            tvQty.setText(a(R.string.qty) + " : " + wip.getQty());
        } else {
            tvPackingId.setVisibility(View.GONE);
            tvCreatedAt.setVisibility(View.GONE);
            tvQty.setVisibility(View.GONE);
        }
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

    public static AddPackingFragment newInstance(String arg) {
        Bundle b = null;
        AddPackingFragment fragment = new AddPackingFragment();
        // With a null arg no Bundle is built and m receives null; otherwise the string goes under
        // "data", the key onViewCreated reads to choose edit mode.
        if (arg != null) {
            b = new Bundle();
            b.putString("data", arg);
        }
        fragment.m(b);
        return fragment;
    }

}
