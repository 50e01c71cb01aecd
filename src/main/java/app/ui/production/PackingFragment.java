/*
 * Shows a packing form made of fixed fields and a variable list of material rows, each holding a
 * material id and a quantity; it either creates a packing or edits one passed in as JSON.
 * materialRows keeps the row views in the same order as binding.container, and adding or removing
 * a single row rebuilds the validator with rules for the current rows. On save, the form needs at
 * least one row and a passing validation. The rows are then turned into a JSON array string and
 * stored in a Packing together with the header fields, and that Packing goes to the presenter's
 * create or update call. The checkbox only shows or hides the footer section.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.packing.PackingDetail;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import app.adapters.AccountSpinnerAdapter;
import base.BaseActivity;
import app.crud.PackingPresenter;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.ui.MenuHidingFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.validation.FormValidator;
import app.validation.LengthFiveOrSixRule;
import app.validation.PositiveDecimalRule;
import app.validation.RequiredIfOtherFilledRule;
import app.viewbinding.ProfileFormBinding;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

public class PackingFragment extends MenuHidingFragment implements ViewInterface<Packing> {
    AccountSpinnerAdapter unitAdapter;
    /**
     * Raw list of inflated row views, kept in step with binding.container by addMaterialRow, the
     * remove button and clearMaterialRows.
     */
    ArrayList materialRows;
    Packing currentPacking;
    /**
     * Replaced whenever rebuildValidator runs, because its rules point at the current rows'
     * EditTexts.
     */
    FormValidator validator;
    PackingPresenter presenter;
    ProfileFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ProfileFormBinding.inflate(LayoutInflater.from(getContext()));
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before populateForm, which adds rows to it.
        this.materialRows = new ArrayList();
        this.presenter = new PackingPresenter(getActivity().getApplicationContext(), this);
        if (getArguments() != null) {
            String recipeData = getArguments().getString("data");
            if (recipeData != null) {
                this.currentPacking = (Packing) new Gson().fromJson(recipeData, Packing.class);
            }
        }
        this.binding.headerBinding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing two nulls adds an empty row.
                PackingFragment.this.addMaterialRow(null, null);
            }
        });
        this.binding.headerBinding.deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackingFragment.this.clearMaterialRows();
            }
        });
        this.binding.headerBinding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackingFragment.this.hideKeyboard();
                // With no rows, an error dialog is shown and neither validation nor a request
                // runs.
                if (PackingFragment.this.materialRows.size() <= 0) {
                    Dialogs.showDialogOnUiThread(PackingFragment.this.getActivity(), PackingFragment.this.getString(StringRes.error), "Please add material to consumption", null);
                } else if (PackingFragment.this.validator.validate()) {
                    if (PackingFragment.this.currentPacking == null) {
                        // A null currentPacking means create mode; the return stops the update
                        // branch from also running.
                        PackingFragment.this.createPacking(PackingFragment.this.buildMaterialJson());
                        return;
                    }
                    PackingFragment.this.updatePacking(PackingFragment.this.currentPacking.getPackingId(), PackingFragment.this.buildMaterialJson());
                }
            }
        });
        this.binding.headerBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackingFragment.this.showCancelConfirmation();
            }
        });
        // The footer is shown only while the box is checked; populateForm sets the footer
        // separately, based on coating colour, without changing the checkbox.
        this.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PackingFragment.this.binding.footer.setVisibility(View.VISIBLE);
                } else {
                    PackingFragment.this.binding.footer.setVisibility(View.GONE);
                }
            }
        });
        populateForm();
        getActivity().setTitle(getString(StringRes.packing_form_title));
        // The adapter gets a new list holding DataManager's units, and findId in buildPacking
        // resolves the chosen name against getUnits.
        ArrayList units = new ArrayList();
        units.addAll(DataManager.getInstance().getUnits());
        this.unitAdapter = new AccountSpinnerAdapter(getActivity(), LayoutIds.dropdown_item, null, units);
        setupDropdown(this.binding.dropdown, this.unitAdapter);
    }

    /**
     * Inflates a row with no parent; the id and qty are written only when both are non-null, so a
     * half-filled pair gives a blank row.
     */
    private void addMaterialRow(String materialId, String qty) {
        View itemView = getLayoutInflater().inflate(LayoutIds.material_row, null);
        if (!(materialId == null || qty == null)) {
            ((AppCompatEditText) itemView.findViewById(ViewIds.material_id_input)).setText(materialId);
            ((AppCompatEditText) itemView.findViewById(ViewIds.qty_input)).setText(qty);
        }
        ((AppCompatImageButton) itemView.findViewById(ViewIds.remove_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats the remove button's direct parent as the row, so the button must sit
                // directly in the row's root layout for the right view to be removed.
                View dv = (View) v.getParent();
                PackingFragment.this.binding.container.removeView(dv);
                PackingFragment.this.materialRows.remove(dv);
                // Rebuilds the rules so the removed row's fields are no longer validated.
                PackingFragment.this.rebuildValidator();
            }
        });
        this.binding.container.addView(itemView);
        this.materialRows.add(itemView);
        // Rebuilds after adding, so the new row's fields get rules straight away.
        rebuildValidator();
    }

    /**
     * Empties both the container and the list together so they stay the same length.
     */
    private void clearMaterialRows() {
        this.binding.container.removeAllViews();
        this.materialRows.clear();
    }

    private void rebuildValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();
        // extraInput (the weight) is the only fixed field with a rule; the other header fields are
        // not checked.
        builder.addRule(this.binding.extraInput, new PositiveDecimalRule(getString(StringRes.invalid_value), false));
        Iterator it = this.materialRows.iterator();
        // Each row adds two rules, a LengthFiveOrSixRule on the id and a qty rule that applies
        // once the id is filled; two rows therefore give 1 + 2 × 2 = 5 rules.
        while (it.hasNext()) {
            View view = (View) it.next();
            AppCompatEditText QrCodeId = (AppCompatEditText) view.findViewById(ViewIds.material_id_input);
            AppCompatEditText QrCodeQty = (AppCompatEditText) view.findViewById(ViewIds.qty_input);
            builder.addRule(QrCodeId, new LengthFiveOrSixRule(getString(StringRes.invalid_material_id), false));
            builder.addRule(QrCodeQty, new RequiredIfOtherFilledRule("Valid qty required in case of material id", QrCodeId));
        }
        this.validator = builder.build();
    }

    private void showCancelConfirmation() {
        // Confirming pops the parent back stack and resets the title to the packings list;
        // cancelling does nothing.
        Dialogs.showConfirmDialog(getActivity(), getString(StringRes.confirm_title), getString(StringRes.confirm_message), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                PackingFragment.this.getParentFragmentManager().popBackStack();
                PackingFragment.this.getActivity().setTitle(PackingFragment.this.getString(StringRes.packings));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void populateForm() {
        if (this.currentPacking != null) {
            // Weight is shown through Formatters.formatAmount, while the other text fields receive
            // the model's values directly.
            this.binding.extraInput.setText(Formatters.formatAmount(this.currentPacking.getWeight()));
            this.binding.firstInput.setText(this.currentPacking.getCoatingColor());
            this.binding.thirdInput.setText(this.currentPacking.getSpringSize());
            this.binding.fourthInput.setText(this.currentPacking.getWireThickness());
            this.binding.secondInput.setText(this.currentPacking.getTotalQty());
            this.binding.dropdown.setText(this.currentPacking.getTotalQtyUnit());
            // Any non-null coating colour, even an empty string, shows the footer.
            if (this.currentPacking.getCoatingColor() != null) {
                this.binding.footer.setVisibility(View.VISIBLE);
            } else {
                this.binding.footer.setVisibility(View.GONE);
            }
            // Edit mode adds one row per PackingDetail, so getPackingDetail must be non-null;
            // create mode below starts with one blank row.
            Iterator it = this.currentPacking.getPackingDetail().iterator();
            while (it.hasNext()) {
                PackingDetail packingDetail = (PackingDetail) it.next();
                addMaterialRow(packingDetail.getMaterialId()+ "", packingDetail.getQty()+ "");
            }
        } else {
            addMaterialRow(null, null);
        }
        // Called in both modes: a null packing hides the three info labels.
        showPackingInfo(this.currentPacking);
    }

    private void showPackingInfo(Packing packing) {
        // Labels show the packing id, creation time and quantity; itemUpdated calls this again
        // with the server's returned packing.
        if (packing != null) {
            this.binding.label2.setVisibility(View.VISIBLE);
            this.binding.label1.setVisibility(View.VISIBLE);
            this.binding.label3.setVisibility(View.VISIBLE);
            this.binding.label2.setText(getString(StringRes.packing_id) + " : " + packing.getPackingId());
            this.binding.label1.setText(getString(StringRes.created_at) + " : " + packing.getCreatedAt());
            this.binding.label3.setText(getString(StringRes.quantity) + " : " + packing.getQty());
            return;
        }
        this.binding.label2.setVisibility(View.GONE);
        this.binding.label1.setVisibility(View.GONE);
        this.binding.label3.setVisibility(View.GONE);
    }
    /**
     * Pass null for a blank create form. Any other string goes under "data" and must be a packing
     * in the form onViewCreated reads back.
     */
    public static PackingFragment newInstance(String recipeData) {
        PackingFragment fragment = new PackingFragment();
        Bundle args = null;
        if (recipeData != null) {
            args = new Bundle();
            args.putString("data", recipeData);
        }
        fragment.setArguments( args);
        return fragment;
    }

    /**
     * Produces one object per row, in row order, with the raw field text. total_qty repeats qty,
     * so a row with id "12345" and qty "3" gives material_id "12345", qty "3" and total_qty "3". A
     * JSONException skips only that row.
     */
    private String buildMaterialJson() {
        JSONArray parentArray = new JSONArray();

        for (Object rowObj : this.materialRows) {
            View view = (View) rowObj;
            AppCompatEditText qrCodeId = view.findViewById(ViewIds.material_id_input);
            AppCompatEditText qrCodeQty = view.findViewById(ViewIds.qty_input);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("material_id", qrCodeId.getText().toString());
                jsonObject.put("qty", qrCodeQty.getText().toString());
                jsonObject.put("total_qty", qrCodeQty.getText().toString());
                parentArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return parentArray.toString();
    }


    /**
     * Fills only the header fields, the unit id and the material JSON; callers set the weight
     * afterwards.
     */
    private Packing buildPacking(String packingId, String materialJson) {
        Packing packing = new Packing();

        packing.setPackingId(packingId);
        packing.setCoatingColor(this.binding.firstInput.getText().toString());
        packing.setSpringSize(this.binding.thirdInput.getText().toString());
        // An empty total-quantity field is sent as "0.00", the same value clearInputs puts back.
        if (this.binding.secondInput.getText().toString().isEmpty()) {
            packing.setTotalQty("0.00");
        } else {
            packing.setTotalQty(this.binding.secondInput.getText().toString());
        }

        packing.setWireThickness(this.binding.fourthInput.getText().toString());
        // The unit id comes from looking up the dropdown's displayed text in DataManager's units.
        packing.setQtyUnitId(DataManager.getInstance().findId(DataManager.getInstance().getUnits(), this.binding.dropdown.getText().toString()));
        packing.setData(materialJson);

        return packing;
    }

    private void createPacking(String materialJson) {
        showProgress();
        // A null packing id is passed for a new packing; the server's response supplies the id
        // shown to the user.
        Packing packing = buildPacking(null, materialJson);
        packing.setWeight(Formatters.parseDoubleOrZero(this.binding.extraInput.getText().toString()));

        // The subscription is kept in the inherited disposables collection.
        Disposable subscription = this.presenter.addPacking(packing);
        disposables.add(subscription);
    }
    private void updatePacking(String packingId, String materialJson) {
        showProgress();
        Packing packing = buildPacking(packingId, materialJson);
        packing.setWeight(Formatters.parseDoubleOrZero(this.binding.extraInput.getText().toString()));

        // Sends the same field set as a create, plus the existing packing id, through
        // updatePacking2.
        Disposable s = this.presenter.updatePacking2(packing);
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
        Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.error), response.getDefaultMessage(), null);
    }

    /**
     * Resets the header fields and unchecks the box, but leaves the material rows and the unit
     * dropdown untouched.
     */
    public void clearInputs() {
        this.validator.reset();
        this.binding.extraInput.setText("");
        this.binding.firstInput.setText("");
        this.binding.fourthInput.setText("");
        this.binding.thirdInput.setText("");
        this.binding.secondInput.setText("0.00");
        this.binding.checkBox.setChecked(false);
    }

    public void itemCreated(SuccessResponse response) {
        // Rows are cleared before the dialog, so saving again from this form shows the "add
        // material" error until a new row is added.
        clearMaterialRows();
        String msg = response.getMessage();
        // The response data must be a Packing so its id can be placed in the message.
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.success), msg + "\n" + ("Please note down this packing(" + ((Packing) response.getData()).getPackingId() + ") Id."), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void itemUpdated(SuccessResponse response) {
        // The info labels are refreshed from the returned packing before the success dialog
        // appears.
        Packing packing = (Packing) response.getData();
        showPackingInfo(packing);
        String msg = response.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.success), msg + "", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                ((BaseActivity) PackingFragment.this.getActivity()).setBackButtonVisible(false);
                PackingFragment.this.getParentFragmentManager().popBackStack();
                PackingFragment.this.getActivity().setTitle(PackingFragment.this.getString(StringRes.packings));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void itemDeleted(int index, JSONObject object) {
    }

    /**
     * The system back action goes through the same discard confirmation as the cancel button.
     */
    @Override
    protected void handleBackPress() {
        showCancelConfirmation();
    }
}
