/*
 * Screen for creating or editing an accounting entry made of credit and debit item rows, with a
 * date, narration, reference number and type. When started with a JSON entry in its arguments it
 * fills the form from it and later sends updates; otherwise it builds a new entry. Item rows are
 * added or edited through a dialog whose callback merges items into the shared entryItems list,
 * and each such change is followed by recalculateTotals, which refreshes the Cr and Dr totals, the
 * mismatch message and whether the add button is enabled. Saving validates the date, the type and
 * the item count, then hands the entry, with its items serialized as JSON, to the presenter, whose
 * callbacks report success, errors and loading state.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.TransactionItemRowAdapter;
import com.telsavik.oneplace.b.FeatureFlags;
import com.telsavik.oneplace.d.DeleteCallback;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.telsavik.oneplace.e.ArgumentUtils;
import com.telsavik.oneplace.e.DialogUtils;
import com.telsavik.oneplace.f.FormValidator;
import com.telsavik.oneplace.f.RequiredValidator;
import com.telsavik.oneplace.f.SpinnerValidator;
import com.telsavik.oneplace.ui.a.FragmentHost;
import com.telsavik.oneplace.ui.b.TransactionPresenter;
import com.telsavik.oneplace.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter results arrive through the DeleteCallback<Entry> methods below; onItemResponse and
 * onMessage are left empty.
 */
public class AddTransactionFragment extends BaseFragment implements DeleteCallback<Entry> {


    @BindView(R.id.addItem)
    AppCompatButton addItem;
    @BindView(R.id.save)
    AppCompatButton saveButton;
    @BindView(R.id.cancel)
    AppCompatButton cancelButton;
    @BindView(R.id.narration)
    AppCompatEditText narration;
    /**
     * Only cleared in resetForm; nothing in this class adds to it.
     */
    ArrayList<View> itemViews;
    @BindView(R.id.trNumber)
    AppCompatEditText trNumber;
    @BindView(R.id.tr_date)
    AppCompatEditText trDate;
    @BindView(R.id.transaction_type)
    AppCompatSpinner transactionType;
    @BindView(R.id.totalErrorText)
    TextView totalErrorText;
    @BindView(R.id.totalCrText)
    TextView totalCrText;
    @BindView(R.id.totalDrText)
    TextView totalDrText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    TransactionItemRowAdapter transactionAdapter;

    /**
     * Entry parsed from the "data" argument; null means the form creates a new entry, non-null
     * means save updates this same object in place.
     */
    Entry editEntry;
    /**
     * Flat list of the items from every row shown in the adapter; it is the only source for the
     * totals and for the JSON sent on save.
     */
    ArrayList<EntryItem> entryItems = new ArrayList<>();
    /**
     * Null until the first recalculateTotals call at the end of onViewCreated, then recomputed
     * from entryItems after each item change.
     */
    Double crSum;
    Double drSum;
    TransactionPresenter presenter;
    AddTransactionDialogFragment.OnEntrySavedListener dialogListener;
    FormValidator validator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_transaction, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments set by newInstance carry the entry as JSON under "data"; a missing bundle or
        // key leaves editEntry null, so the screen starts empty.
        if (l() != null) {
            String jsonEntry = l().getString("data");
            if (jsonEntry != null) {
                editEntry = ArgumentUtils.fromJson(jsonEntry, Entry.class);
            }
        }
        itemViews = new ArrayList<>();
        // Views must be bound here before the listeners and setup calls below touch them.
        unbinder = ButterKnife.bind(this, view);
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemDialog(null);//open transaction item dialog
            }
        });
        presenter = new TransactionPresenter(g().getApplicationContext(), this);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Checks stop at the first failure: required date, then a selected type, then at
                // least one item; only after all pass does editEntry choose between create and
                // update.
                if (validator.validate()) {
                    if (!SpinnerValidator.validate(g(), transactionType, "Please select transaction type")) {
                        return;
                    }
                    if (entryItems.size() > 0) {
                        if (editEntry == null) {
                            saveNewEntry();
                        } else {
                            updateEntry();
                        }
                    } else {
                        DialogUtils.showErrorDialog(g(), AddTransactionFragment.this.a(R.string.error),
                                "Please add transaction item", null);
                    }
                }
            }
        });
        new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                recalculateTotals();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });
        // Order matters: the spinner adapter must exist before populateEditForm selects a
        // position, and the row adapter before appendEntry adds a row.
        setupTypeSpinner();
        setupDatePicker(trDate);
        setupRecyclerView();
        populateEditForm();
        initValidator();
        recalculateTotals();
    }


    /**
     * Only the date field is registered; the type spinner and the item count are checked
     * separately in the save handler.
     */
    private void initValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();
        builder.add(trDate, new RequiredValidator(a(R.string.field_required)));
        validator = builder.build();
    }

    /**
     * Used for both the cancel button and back navigation; the exit steps run only when the user
     * confirms.
     */
    private void showCancelDialog() {
        DialogUtils.showConfirmDialog(g(), a(R.string.confirm), a(R.string.cancel_confirm), new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                s().g();
                g().setTitle(AddTransactionFragment.this.a(R.string.invoices));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a fresh Entry from the form and the current totals; the entry type is looked up by
     * the spinner's selected text.
     */
    private void saveNewEntry() {
        Entry entry = new Entry();
        entry.setCrTotal(crSum);
        entry.setDrTotal(drSum);
        entry.setTrDate(trDate.getText().toString());
        entry.setNarration(narration.getText().toString());
        entry.setEntryType(DataManager.getInstance().findEntryType((String) transactionType.getSelectedItem()));
        entry.setData(buildItemsJson());
        presenter.createEntry(entry);
    }

    /**
     * Writes each item as its account id plus credit and debit, with 0 for a null total. For two
     * items the array has indices 0 and 1; if putting one object throws, the error is printed and
     * count still advances, so org.json leaves a null slot at that index.
     */
    private String buildItemsJson() {
        JSONArray entryItemArray = new JSONArray();
        int count = 0;
        for (EntryItem entryItem : entryItems) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("account_id", entryItem.getAccount().getId());
                obj.put("cr_total", entryItem.getCrTotal() == null ? 0d : entryItem.getCrTotal());
                obj.put("dr_total", entryItem.getDrTotal() == null ? 0d : entryItem.getDrTotal());
                entryItemArray.put(count, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            count++;
        }
        return entryItemArray.toString();
    }

    @Override
    public void onItemResponse(int requestCode, JSONObject jsonObject) {

    }

    private void setupRecyclerView() {
        // The adapter gets a new list built from entryItems, so later changes to entryItems do not
        // alter that list; rows are managed through addRow, removeRow and refreshRows instead.
        transactionAdapter = new TransactionItemRowAdapter(n(), new ArrayList<>(entryItems));
        transactionAdapter.setActionListener(new TransactionItemRowAdapter.ItemRowActionListener() {
            @Override
            public void onEditClick(int position, Object o) {
                // Replaces entryItems with the clicked row's items and opens the dialog in edit
                // mode with that row's entry as JSON; the dialog callback then goes through
                // setEntry.
                entryItems.clear();
                entryItems.addAll(((Entry) o).getEntryItemList());
                showItemDialog(ArgumentUtils.toJson(o));
            }

            @Override
            public void onDeleteClick(int position, Object o) {
                //delete item
                entryItems.removeAll(((Entry) o).getEntryItemList());
                // Items equal to any in this row were removed from entryItems above; the row then
                // goes and the totals are recomputed, which re-enables the add button once the
                // list is empty.
                transactionAdapter.removeRow(position);
                recalculateTotals();
            }

            @Override
            public void onItemClick(int position, Object o) {
            }
        });
        recyclerView.setAdapter(transactionAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        });
    }

    private void populateEditForm() {
        if (editEntry != null) {
            // When the feature flag denies editing, Save is hidden, so the loaded entry can be
            // viewed but not saved.
            if (!FeatureFlags.canEdit(n())) {
                saveButton.setVisibility(View.GONE);
            }
            String[] entryTypeArray = DataManager.getInstance().getEntryTypeArray();
            int position = 0;
            // Finds the entry type's index by case-insensitive name; the +1 below skips the blank
            // first spinner item. With types {A, B} and an entry of type b, j is 1 and the spinner
            // selects 2; with no match position stays 0 and the first real type is selected.
            for (int j = 0; j < entryTypeArray.length; j++) {
                if (entryTypeArray[j].equalsIgnoreCase(editEntry.getEntryType().getName())) {
                    position = j;
                    break;
                }
            }
            transactionType.setSelection(position + 1);
            narration.setText(editEntry.getNarration());
            trNumber.setText(editEntry.getRefNumber());
            trDate.setText(editEntry.getTrDate());
            // Adds the entry's items and its row, so the totals computed at the end of
            // onViewCreated reflect the loaded entry.
            appendEntry(editEntry);
        }
    }

    /**
     * Writes the form values onto editEntry itself, so that object holds the new values whether or
     * not the update request succeeds.
     */
    private void updateEntry() {
        Entry entry = editEntry;
        entry.setCrTotal(crSum);
        entry.setDrTotal(drSum);
        entry.setTrDate(trDate.getText().toString());
        entry.setNarration(narration.getText().toString());
        entry.setEntryType(DataManager.getInstance().findEntryType((String) transactionType.getSelectedItem()));
        entry.setData(buildItemsJson());
        presenter.updateEntry(entry);
    }

    /**
     * Pass the entry as JSON to edit it, or null to create one; the value is read back in
     * onViewCreated.
     */
    public static AddTransactionFragment newInstance(final String data) {
        AddTransactionFragment fragment = new AddTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.m(bundle);
        return fragment;
    }

    /**
     * Data is null for a new row or the row's entry JSON for an edit. The callback's edit flag
     * picks setEntry or appendEntry, and totals are recomputed either way.
     */
    private void showItemDialog(final String data) {
        AddTransactionDialogFragment addTransactionDialog = AddTransactionDialogFragment.newInstance(data);
        dialogListener = new AddTransactionDialogFragment.OnEntrySavedListener() {
            @Override
            public void onEntrySaved(boolean edit, Entry entry) {
                if (edit) {
                    setEntry(entry);
                } else {
                    appendEntry(entry);
                }
                recalculateTotals();
            }
        };
        addTransactionDialog.setListener(dialogListener);
        FragmentTransaction ft = g().j().a();
        // Any earlier fragment under the "trdialog" tag is looked up so the same transaction can
        // handle it before the new dialog is shown under that tag.
        Fragment prev = g().j().a("trdialog");
        if (prev != null) {
            ft.c(prev);
        }
        ft.a((String) null);
        addTransactionDialog.show(ft, "trdialog");
    }

    /**
     * Replaces entryItems with the edited entry's items and swaps the adapter's first row for it;
     * this relies on the add button being disabled while items exist, which normally keeps the
     * adapter to one dialog-made row.
     */
    private void setEntry(Entry entry) {
        entryItems.clear();
        entryItems.addAll(entry.getEntryItemList());
        transactionAdapter.removeRow(0);
        transactionAdapter.addRow(entry);
        transactionAdapter.refreshRows();
    }


    /**
     * Unlike setEntry, this keeps the existing items and adds a row after the others.
     */
    private void appendEntry(Entry entry) {
        entryItems.addAll(entry.getEntryItemList());
        transactionAdapter.addRow(entry);
    }

    /**
     * Sums credit and debit over entryItems with null treated as 0; items with credits 30 and 20
     * against one debit of 50 give 50 and 50 and an empty error text.
     */
    private void recalculateTotals() {
        crSum = drSum = 0d;
        for (EntryItem entryItem : entryItems) {
            crSum = crSum + (entryItem.getCrTotal() == null ? 0 : entryItem.getCrTotal());
            drSum = drSum + (entryItem.getDrTotal() == null ? 0 : entryItem.getDrTotal());
        }
        totalCrText.setText("Cr Total : " + ArgumentUtils.formatAmount(n(), crSum));
        totalDrText.setText("Dr Total : " + ArgumentUtils.formatAmount(n(), drSum));
        // Totals are compared at the precision they are displayed with.
        if (!ArgumentUtils.formatAmount(n(), crSum).equals(ArgumentUtils.formatAmount(n(), drSum))) {
            totalErrorText.setText("Cr and Dr amount should be equal");
        } else {
            totalErrorText.setText("");
        }
        // The add button is enabled only while no items exist, so a new entry gets its items from
        // a single dialog row.
        if (entryItems.size() > 0) {
            addItem.setEnabled(false);
        } else {
            addItem.setEnabled(true);
        }
    }

    /**
     * Clears the text fields, items and rows after a successful create; the spinner selection and
     * editEntry are left unchanged.
     */
    private void resetForm() {
        trNumber.setText("");
        trDate.setText("");
        narration.setText("");
        entryItems.clear();
        transactionAdapter.clearRows();
        itemViews.clear();
        recalculateTotals();
    }

    /**
     * The blank first item means nothing is selected by default, which the save handler checks
     * with SpinnerValidator; it is also why populateEditForm adds 1 to the index.
     */
    private void setupTypeSpinner() {
        ArrayList<String> items = new ArrayList<>();
        items.add("");
        items.addAll(Arrays.asList(DataManager.getInstance().getEntryTypeArray()));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(g().getApplicationContext(),
                android.R.layout.simple_spinner_item, items);
        transactionType.setAdapter(arrayAdapter);

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onValidationReset() {
        validator.reset();
    }

    @Override
    public void onSaveSuccess(final SuccessResponse<Entry> response) {
        // After a create the form is emptied for another entry and the screen stays open.
        resetForm();
        handleEntry(response.getData());
        String message = response.getMessage();
        DialogUtils.showSuccessDialog(g(), a(R.string.success), "" + message, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void handleEntry(Entry entry) {

    }

    @Override
    public void onError(Throwable throwable, ApiError apiError) {
        // The error dialog shows the message from the presenter's ApiError.
        DialogUtils.showErrorDialog(g(), a(R.string.error), apiError.getMessage(), null);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Back navigation asks for the same confirmation as the cancel button.
     */
    @Override
    protected void onNavigateBack() {
        showCancelDialog();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        h(true);
    }

    /**
     * Unlike onSaveSuccess the form is not reset; confirming the dialog clears the host's modified
     * flag, then runs the same exit steps as a confirmed cancel.
     */
    @Override
    public void onEntryUpdated(final SuccessResponse<Entry> response) {
        handleEntry(response.getData());
        String message = response.getMessage();
        DialogUtils.showSuccessDialog(g(), a(R.string.success), "" + message, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((FragmentHost) g()).setModified(false);
                s().g();
                g().setTitle(AddTransactionFragment.this.a(R.string.invoices));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Hides the search action, when the menu has one, before passing the menu on.
     */
    @Override
    public void b(Menu menu) {
        MenuItem miSearch = menu.findItem(R.id.action_search);
        if (miSearch != null) {
            miSearch.setVisible(false);
        }
        super.b(menu);
    }
}
