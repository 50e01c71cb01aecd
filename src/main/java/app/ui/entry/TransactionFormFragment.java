/*
 * Shows a form for creating a new accounting transaction or editing one passed in as JSON, and
 * sends the result to a TransactionPresenter. Items are added or edited in an EntryFragment
 * dialog; each saved dialog result is an Entry whose items are merged into the flat entryItems
 * list and into the adapter's rows, after which refreshTotals recomputes the credit and debit
 * sums. On save, the form values and the items serialized as a JSON array go to the presenter as
 * an add when entry is null, or as an update otherwise. The presenter is given this fragment as
 * its view, so its outcomes come back through the ViewInterface callbacks at the end.
 * onViewCreated must build the adapter before populateFields, because appendItems writes into it.
 */
package app.ui.entry;

import app.crud.TransactionPresenter;
import app.invoice.adapter.ItemAdapter;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.validation.FormValidator;
import app.validation.NotBlankRule;
import app.validation.ValidationUtils;
import app.viewbinding.DetailsBinding;
import app.ui.MenuHidingFragment;
import base.BaseActivity;
import config.PermissionChecks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import res.StringRes;
import res.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionFormFragment extends MenuHidingFragment implements ViewInterface<Entry> {


    /**
     * Entry parsed from the "data" argument; null means create mode, and that is what the save
     * handler tests to choose between createEntry and updateEntry.
     */
    Entry entry;
    /**
     * Flat list of every item across all adapter rows; totals, the add-button state and the JSON
     * payload are all computed from it.
     */
    ArrayList<EntryItem> entryItems = new ArrayList<>();
    ArrayList selectedItems;

    DetailsBinding binding;
    ItemAdapter entryItemAdapter;
    EntryFragment.SaveListener dialogListener;
    /**
     * Boxed and null until the first refreshTotals call; onViewCreated ends with that call, so
     * both hold numbers before save can be pressed.
     */
    Double crTotal, drTotal;
    TextWatcher amountWatcher;
    /**
     * Holds the same reference as entry, not a copy, so updateEntry's changes to entry show
     * through it too.
     */
    Entry initialEntry;

    /**
     * Writes the current form values into the loaded entry in place and sends that same object to
     * the presenter; the type is looked up by the spinner's selected text.
     */
    private void updateEntry() {
        entry.setCrTotal(crTotal);
        entry.setDrTotal(drTotal);
        entry.setTrDate(binding.trDateInput.getText().toString());
        entry.setNarration(binding.narrationInput.getText().toString());

        entry.setEntryType(DataManager.getInstance().findEntryType(((String) binding.entryTypeSpinner.getSelectedItem())));
        entry.setData(buildItemsJson());
        presenter.updateTransaction2(entry);
    }

    /**
     * The items list is rebuilt from the edited entry, then adapter row 0 is dropped and the new
     * entry added. Only one row is expected, since refreshTotals disables adding while any items
     * exist.
     */
    private void replaceItems(Entry entry) {
        entryItems.clear();
        entryItems.addAll(entry.getEntryItemList());
        entryItemAdapter.removeItem(0);
        entryItemAdapter.addItem(entry);
        entryItemAdapter.notifyDataSetChanged();


    }

    /**
     * Keeps the flat item list and the adapter rows in step; callers run refreshTotals afterwards.
     */
    private void appendItems(Entry entry) {
        entryItems.addAll(entry.getEntryItemList());
        entryItemAdapter.addItem(entry);
    }

    /**
     * Null item totals count as zero. For example, items with cr 50.0/dr null and cr null/dr 50.0
     * give crTotal 50.0 and drTotal 50.0, so the error text is cleared and, because items exist,
     * the add button is disabled.
     */
    private void refreshTotals() {
        crTotal = drTotal = 0.0;
        for (EntryItem entryItem : entryItems) {
            crTotal += entryItem.getCrTotal() != null ? entryItem.getCrTotal() : 0.0;
            drTotal += entryItem.getDrTotal() != null ? entryItem.getDrTotal() : 0.0;
        }
        binding.crTotalText.setText("Cr Total : " + Formatters.formatPriceWithCurrency(getContext(), crTotal));
        binding.drTotalText.setText("Dr Total : " + Formatters.formatPriceWithCurrency(getContext(), drTotal));
        // The totals are compared at the two decimals they are displayed with.
        if (!Formatters.formatAmount(crTotal).equals(Formatters.formatAmount(drTotal))) {
            binding.totalsErrorText.setText("Cr and Dr amount should be equal");
        }
        else binding.totalsErrorText.setText("");
        // Adding is disabled while the transaction already has items
        if (entryItems.size() > 0)binding.addItemButton.setEnabled(false);
        else binding.addItemButton.setEnabled(true);

    }

    /**
     * Runs after a successful create; the spinner selection is left as it was. refreshTotals comes
     * last so the totals read zero and the add button is enabled again.
     */
    private void resetForm() {
        binding.refNumberInput.setText("");
        binding.trDateInput.setText("");
        binding.narrationInput.setText("");
        entryItems.clear();
        entryItemAdapter.clearItems();
        selectedItems.clear();
        refreshTotals();

    }

    private void setupTypeSpinner() {
        ArrayList<String> typeList = new ArrayList<>();
        // Position 0 is an empty choice, so every type sits one place after its index in
        // getEntryTypeArray; populateFields adds 1 for this reason.
        typeList.add("");
        typeList.addAll(Arrays.asList(DataManager.getInstance().getEntryTypeArray()));
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity().getApplicationContext(),
                android.R.layout.simple_spinner_item, typeList);
        binding.entryTypeSpinner.setAdapter(spinnerArrayAdapter);

    }

    /**
     * Only the date is covered here; the type and the presence of items are checked separately in
     * the save handler.
     */
    private void setupValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();
        builder.addRule(binding.trDateInput,
                new NotBlankRule(getString(StringRes.dateRequired)));
        formValidator = builder.build();
    }

    /**
     * On confirm the fragment is popped and the list's title restored; cancel leaves the form open
     * unchanged.
     */
    private void confirmExit() {
        Dialogs.showConfirmDialog(getActivity(),
                getString(StringRes.exitConfirmTitle),
                getString(StringRes.exitConfirmMessage),
                new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        getParentFragmentManager().popBackStack();
                        getActivity().setTitle(getString(StringRes.transactionsTitle));

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void createEntry() {
        // A new local object, so the entry field stays null and the form remains in create mode
        // after itemCreated resets it.
        Entry entry = new Entry();
        entry.setCrTotal(crTotal);
        entry.setDrTotal(drTotal);
        entry.setTrDate(binding.trDateInput.getText().toString());
        entry.setNarration(binding.narrationInput.getText().toString());

        entry.setEntryType(DataManager.getInstance().findEntryType(((String) binding.entryTypeSpinner.getSelectedItem())));
        entry.setData(buildItemsJson());
        presenter.addTransaction(entry);


    }

    /**
     * Produces one object per item with account_id, cr_total and dr_total, with null totals sent
     * as 0.0; an empty item list yields "[]". x is the array index and advances once per item.
     */
    private String buildItemsJson() {
        JSONArray array = new JSONArray();
        int x = 0;
        for (EntryItem item : entryItems) {
            JSONObject object = new JSONObject();
            try {
                object.put("account_id", item.getAccount().getId());

                object.put("cr_total", item.getCrTotal() == null ? 0.0 : item.getCrTotal());
                object.put("dr_total", item.getDrTotal() == null ? 0.0 : item.getDrTotal());
                array.put(x, object);

            } catch (JSONException e) {
                e.printStackTrace();

            }
            x++;
        }
        return array.toString();
    }

    /**
     * The adapter gets a copy of entryItems, which is still empty here because populateFields runs
     * later, so the rows and the flat list are two lists kept in step by hand.
     */
    private void setupItemList() {
        entryItemAdapter = new ItemAdapter(getContext(), new ArrayList<>(entryItems));
        entryItemAdapter.setListener(new ItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {

            }

            @Override
            public void delete(int position, Object o) {
                // The row's entry items leave the flat list and the row leaves the adapter, then
                // the totals are recomputed.
                entryItems.removeAll(((Entry) o).getEntryItemList());
                entryItemAdapter.removeItem(position);
                refreshTotals();


            }

            // The flat list is replaced by this row's items before the dialog opens; the dialog's
            // edit-mode save then goes through replaceItems.
            @Override
            public void edit(int position, Object o) {
                entryItems.clear();
                entryItems.addAll(((Entry) o).getEntryItemList());
                openEntryDialog(Formatters.toJson(o));

            }
        });
        binding.itemList.setAdapter(entryItemAdapter);
        binding.itemList.setHasFixedSize(true);
        // Auto-measure lets the list size itself to its content inside the form.
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });

    }

    /**
     * data is the JSON of an existing Entry for editing, or null for a blank form.
     */
    public static TransactionFormFragment newInstance(String data) {
        TransactionFormFragment fragment = new TransactionFormFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * data null opens the dialog for a new item; the dialog reports through onSaved whether it was
     * in edit mode, which picks replaceItems or appendItems.
     */
    private void openEntryDialog(String data) {
        EntryFragment dialog = EntryFragment.newInstance(data);
        dialog.setSaveListener(dialogListener = new EntryFragment.SaveListener() {

            @Override
            public void onSaved(boolean editMode, Entry entry) {
                if (editMode) {
                    replaceItems(entry);


                } else {
                    appendItems(entry);
                }
                refreshTotals();
            }
        });
        // Replace a dialog still showing under the same tag
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("trdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the dialog on the back stack lets Back dismiss it.
        ft.addToBackStack(null);
        dialog.show(ft, "trdialog");

    }

    /**
     * Only acts in edit mode. The type name is matched ignoring case; with types at indexes 0 to 2
     * and a match at 2, spinner position 3 is selected, and with no match x stays 0, so position 1
     * is selected.
     */
    private void populateFields() {
        if (entry != null) {
            // Without update permission the form stays viewable but cannot be saved.
            if (!PermissionChecks.canUpdateEntries(getContext())) {
                binding.saveButton.setVisibility(View.GONE);
            }
            String[] types = DataManager.getInstance().getEntryTypeArray();
            int x = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i].equalsIgnoreCase(entry.getEntryType().getName())) {
                    x = i;
                    break;
                }
            }

            // The spinner starts with an empty choice
            binding.entryTypeSpinner.setSelection(x + 1);
            binding.narrationInput.setText(entry.getNarration());
            binding.refNumberInput.setText(entry.getRefNumber());
            binding.trDateInput.setText(entry.getTrDate());

            appendItems(entry);

        }
    }

    /**
     * The search item is hidden while the form is shown; setHasOptionsMenu in onCreate makes this
     * callback run.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(ViewIds.miSearch) != null) {
            menu.findItem(ViewIds.miSearch).setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String json = getArguments().getString("data");
            if (json != null) {
                // Parsed before the views are filled so populateFields can see it.
                entry = (Entry) Formatters.fromJson(json, Entry.class);
                initialEntry = entry;
            }

        }

        // Created here so resetForm can clear it.
        selectedItems = new ArrayList();

        binding.addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntryDialog(null);

            }
        });
        // The presenter reports results back through this fragment's ViewInterface methods.
        presenter = new TransactionPresenter(getActivity().getApplicationContext(), this);

        // Checks run in order: validator (date), then spinner selection, then at least one item;
        // only if all pass does it create or update.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (formValidator.validate()) {
                    if (ValidationUtils.validateSpinner(getActivity(),
                            binding.entryTypeSpinner, "Please select transaction type")) {
                        if (entryItems.size() > 0) {
                            if (entry == null) {
                                createEntry();

                            } else updateEntry();
                        } else
                            Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle),
                                    "Please add transaction item",
                                    null);




                    }
                }


            }


        });
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTotals();

            }
        };

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();

            }
        });

        // The spinner must have its adapter before populateFields selects a position, and the item
        // adapter must exist before populateFields appends to it.
        setupTypeSpinner();
        setupDatePicker(binding.trDateInput);
        setupItemList();
        populateFields();
        setupValidator();
        refreshTotals();


    }


    /**
     * Back goes through the same confirmation as the cancel button.
     */
    @Override
    protected void handleBackPress() {
        confirmExit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container; the root view is returned as the fragment's view.
        binding = DetailsBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();

    }


    TransactionPresenter presenter;
    FormValidator formValidator;

    @Override
    public void clearInputs() {
        // Clears the validator's error state.
        formValidator.reset();
    }

    /**
     * After a create, the form is emptied for a further entry and stays open; the dialog shows the
     * server message.
     */
    @Override
    public void itemCreated(SuccessResponse response) {
        resetForm();
        handleSavedEntry((Entry) response.getData());
        String msg = response.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle),
                msg + "",

                new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {


                    }

                    @Override
                    public void onCancel() {


                    }
                });

    }

    private void handleSavedEntry(Entry entry) {


    }

    @Override
    public void itemDeleted(int position, JSONObject response) {

    }

    /**
     * After an update, confirming the success dialog leaves edit mode on the activity, pops this
     * form and restores the list title.
     */
    @Override
    public void itemUpdated(SuccessResponse response) {
        handleSavedEntry((Entry) response.getData());
        String msg = response.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle), msg + "",

                new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ((BaseActivity) getActivity()).setEditMode(false);
                        getParentFragmentManager().popBackStack();
                        getActivity().setTitle(getString(StringRes.transactionsTitle));


                    }

                    @Override
                    public void onCancel() {


                    }
                });

    }

    /**
     * Shows the response's default message in an error dialog.
     */
    @Override
    public void showError(Throwable e, ApiResponse response) {
        Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle),
                response.getDefaultMessage(),
                null);

    }

    /**
     * Start of loading calls the inherited notifyParentUpdate; the end calls the inherited
     * requestSearch.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) notifyParentUpdate();
        else {
            requestSearch();
        }


    }

    @Override
    public void showPullRefreshLoading(boolean show) {

    }

    @Override
    public void showSnackMessage(String msg) {
    }


}
