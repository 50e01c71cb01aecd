/*
 * Lets the user enter a transfer between two accounts, each picked by group from a spinner and by
 * name from an autocomplete field, plus an amount, and hands the result to an OnEntrySavedListener
 * as an Entry with two EntryItems. onViewCreated binds the views, reads an optional JSON entry
 * from the arguments, and installs the group adapters. Their selection listeners fetch that
 * group's accounts through ApiClient and cache them in DataManager, and the cached lists are what
 * later name lookups search. Fields are prefilled when editing, and the validator is built last.
 * Subscriptions from loadAccounts are added to disposables, on which S and Z call a() when it is
 * non-null.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.common.CommonDataAdapter;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.accounts.AccountGroup;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.StringChecks;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.NumberValidator;
import com.telsavik.oneplace.validation.RequiredValidator;

import e.a.s.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddTransactionDialogFragment extends DialogFragment {


    @BindView(R.id.from_accounts)
    AppCompatAutoCompleteTextView accounts;
    @BindView(R.id.to_accounts)
    AppCompatAutoCompleteTextView toAccounts;
    @BindView(R.id.from_acccount_group)
    AppCompatSpinner fromAccountGroup;
    @BindView(R.id.to_acccount_group)
    AppCompatSpinner toAccountGroup;
    @BindView(R.id.amount)
    AppCompatEditText amount;
    @BindView(R.id.cancel)
    AppCompatImageButton cancelButton;

    @BindView(R.id.done)
    AppCompatImageButton doneButton;

    /**
     * Built by setupValidator as the last step of onViewCreated; isFormValid reads it on every
     * done click.
     */
    FormValidator validator;
    /**
     * Holds the entry passed in for editing, or the entry that buildEntry creates when none was
     * passed; buildEntry fills whichever one it finds.
     */
    Entry editingEntry;
    /**
     * Assigned only in readArguments, so it is non-null exactly when the dialog was opened with an
     * entry; the done handler turns that into the isEditing flag.
     */
    Entry existingEntry;

    /**
     * Both spinner adapters are built from the same formatted group list in setupAdapters.
     */
    ArrayAdapter fromAccountAdapter;
    ArrayAdapter toAccountAdapter;
    /**
     * Created lazily on the first showProgressDialog call and reused for every later load.
     */
    private ProgressDialog progressDialog;
    /**
     * When this is null, the done button builds no entry and notifies nobody.
     */
    AddTransactionDialogFragment.OnEntrySavedListener listener;


    /**
     * Resolves the typed source name against the account list that DataManager has cached for the
     * selected group. isFormValid has already run the same lookup through isAccountSelected, so a
     * non-null result is expected here.
     */
    private CommanData findFromAccount() {
        String accountNameInput = accounts.getText().toString();
        String accountGroup = (String) fromAccountGroup.getSelectedItem();

        List<CommanData> accountsList = DataManager.getInstance().getAccounts(accountGroup);

        CommanData commanData = DataManager.getInstance().findData(accountsList, accountNameInput);
        return commanData;

    }

    /**
     * Same lookup as findFromAccount, but for the destination name field and its group spinner.
     */
    private CommanData findToAccount() {
        String accountNameInput = toAccounts.getText().toString();
        String accountGroup = (String) toAccountGroup.getSelectedItem();

        List<CommanData> accountsList = DataManager.getInstance().getAccounts(accountGroup);

        CommanData commanData = DataManager.getInstance().findData(accountsList, accountNameInput);
        return commanData;
    }

    /**
     * isEditing is true when the dialog was created with an entry; entry is the object that
     * buildEntry filled.
     */
    interface OnEntrySavedListener {
        void onEntrySaved(boolean isEditing, Entry entry);
    }

    /**
     * Parses the "item" JSON into an Entry and stores that one object in both fields. Because of
     * this, buildEntry later updates the passed entry in place instead of creating a new one.
     */
    private void readArguments() {
        Bundle bundle = l();
        if (bundle != null) {
            editingEntry = ArgumentUtils.fromJson(bundle.getString("item"), Entry.class);
            existingEntry = editingEntry;
        }
    }

    /**
     * Prefills the form when an entry was passed. The amount comes from CrTotal when it is
     * positive and otherwise from DrTotal; for example, CrTotal 0.0 with DrTotal 250.0 shows
     * "250.0". The code expects at least two entry items, with index 0 as the source and index 1
     * as the destination, which is the order buildEntry writes.
     */
    private void populateFields() {
        if (editingEntry != null) {
            if (editingEntry.getCrTotal() != null && editingEntry.getCrTotal() > 0) {
                amount.setText("" + editingEntry.getCrTotal());
            } else {
                amount.setText("" + editingEntry.getDrTotal());
            }

            EntryItem fromItem = editingEntry.getEntryItemList().get(0);
            EntryItem toItem = editingEntry.getEntryItemList().get(1);

            String fromGroup = fromItem.getAccount().getAccountGroup().getName();

            DataManager.getInstance().getAccountGroups();
            // Selecting the group lets the listener from setupAdapters load that group's accounts,
            // which the name lookups need before done can succeed.
            fromAccountGroup.setSelection(DataManager.getInstance().fingGroupList(fromGroup));

            accounts.setText(fromItem.getAccount().getName());


            String toGroup = toItem.getAccount().getAccountGroup().getName();
            DataManager.getInstance().getAccountGroups();
            toAccountGroup.setSelection(DataManager.getInstance().fingGroupList(toGroup));

            toAccounts.setText(toItem.getAccount().getName());
        }
    }

    /**
     * Runs the field validators first, then the source pair, then the destination pair. The first
     * pair that fails shows its own error dialog and stops the check, so one click produces at
     * most one such dialog.
     */
    private boolean isFormValid() {
        if (validator.isValid()) {
            if (!isAccountSelected(accounts, fromAccountGroup)) {
                return false;
            }

            if (!isAccountSelected(toAccounts, toAccountGroup)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Creates a new instance of the dialog with the given entry JSON as the "item" argument.
     *
     * @param jsonEntryItem the entry to edit, as JSON
     * @return the dialog set up with the supplied argument
     */
    public static AddTransactionDialogFragment newInstance(
            String jsonEntryItem) {
        AddTransactionDialogFragment dialog = new AddTransactionDialogFragment();
        Bundle args = new Bundle();
        args.putString("item", jsonEntryItem);
        dialog.m(args);
        return dialog;
    }

    /**
     * A new entry gets a random long id. Both items carry the same amount: the source as credit
     * and the destination as debit, and the entry totals are both set to it. For example, "150"
     * yields CrTotal = DrTotal = 150.0, a source item with credit 150.0 and a destination item
     * with debit 150.0. parseDouble depends on NumberValidator having already accepted the text.
     */
    private void buildEntry() {
        if (editingEntry == null) {
            editingEntry = new Entry();
            Random r = new Random();
            editingEntry.setId(r.nextLong());
        }

        Entry newEntry = editingEntry;
        List<EntryItem> entryItems = new ArrayList<>();

        EntryItem item = createEntryItem(findFromAccount(), (String) fromAccountGroup.getSelectedItem(), true);

        entryItems.add(item);


        EntryItem removeItem = createEntryItem(findToAccount(), (String) toAccountGroup.getSelectedItem(), false);

        entryItems.add(removeItem);

        newEntry.setCrTotal(Double.parseDouble(amount.getText().toString()));
        newEntry.setDrTotal(Double.parseDouble(amount.getText().toString()));
        // Replaces any items the edited entry had with the freshly built pair.
        newEntry.setEntryItemList(entryItems);
    }


    /**
     * Each group selection reloads accounts into the matching name field; a selected item that
     * StringChecks reports as empty triggers no load.
     */
    private void setAccountGroupListeners() {

        fromAccountGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemName = (String) fromAccountGroup.getSelectedItem();

                if (!StringChecks.isEmpty(itemName))
                    loadAccounts(itemName, accounts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toAccountGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemName = (String) toAccountGroup.getSelectedItem();

                if (!StringChecks.isEmpty(itemName))
                    loadAccounts(itemName, toAccounts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each spinner gets its own adapter over the group list. The selection listeners are attached
     * only after both adapters are set, so they always read from a populated spinner.
     */
    private void setupAdapters() {


        // Items may carry HTML such as "&nbsp;" padding. Views render them through Html.fromHtml,
        // while getItem strips "&nbsp;" so getSelectedItem gives the plain group name used as a
        // cache key.
        fromAccountAdapter = new ArrayAdapter<String>(g(),
                R.layout.custom_spinner_item, DataManager.getInstance().getGroupFormattedList()) {
            // Bypasses the overridden getItem so rendering keeps the HTML markup that getItem
            // strips.
            public String getRawItem(int position) {
                return super.getItem(position);
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {

                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = u();
                    view = inflater.inflate(
                            R.layout.custom_spinner_item, parent, false);
                }
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setText(Html.fromHtml(getRawItem(position)));
                return view;
            }

            // Reuses the drop-down rendering so the closed spinner shows the same HTML-formatted
            // text.
            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }

            @Override
            public String getItem(int position) {
                // For example, "&nbsp;&nbsp;Cash" becomes "Cash". The pattern has no regex
                // metacharacters, so it matches literally.
                return super.getItem(position).replaceAll("&nbsp;", "");
            }
        };
        // Mirror of fromAccountAdapter for the destination spinner, with the same rendering and
        // stripping rules.
        toAccountAdapter = new ArrayAdapter<String>(g(),
                R.layout.custom_spinner_item, DataManager.getInstance().getGroupFormattedList()) {
            public String getRawItem(int position) {
                return super.getItem(position);
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {

                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = u();
                    view = inflater.inflate(
                            R.layout.custom_spinner_item, parent, false);
                }
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setText(Html.fromHtml(getRawItem(position)));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }


            @Override
            public String getItem(int position) {
                return super.getItem(position).replaceAll("&nbsp;", "");
            }
        };


        fromAccountGroup.setAdapter(fromAccountAdapter);
        toAccountGroup.setAdapter(toAccountAdapter);

        setAccountGroupListeners();
    }

    /**
     * Both name fields are required, and the amount goes through NumberValidator with the
     * greater-than-zero message. isAccountSelected adds the list-membership check on top of these
     * rules.
     */
    private void setupValidator() {
        FormValidator.Builder formBuilder = new FormValidator.Builder();
        formBuilder.add(accounts, new RequiredValidator(a(R.string.field_required)));
        formBuilder.add(amount,
                new NumberValidator(a(R.string.value_greater_than_zero), false));
        formBuilder.add(toAccounts, new RequiredValidator(a(R.string.field_required)));

        validator = formBuilder.build();
    }


    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        b(0, android.R.style.Theme_Material_Light_NoActionBar);
        l();
    }

    public void setListener(AddTransactionDialogFragment.OnEntrySavedListener listener) {
        this.listener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transaction_table_item, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        readArguments();

        TextWatcher textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                onInputChanged();
            }

        };


        // Only a valid form closes the dialog this way. The entry is built after p0 and only when
        // a listener is set, and the isEditing flag comes from existingEntry.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isFormValid()) {
                    p0();
                    if (listener != null) {
                        buildEntry();
                        listener.onEntrySaved(existingEntry != null, editingEntry);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                p0();
            }
        });

        setupAdapters();
        populateFields();
        setFormEnabled(true);
        onInputChanged();
        setupValidator();
    }

    /**
     * A threshold of 0 together with the touch listener opens the suggestion list on touch without
     * any typing. Returning false lets the field still handle the touch itself, such as focus and
     * cursor placement.
     */
    protected void setupAutoCompleteAdapter(AppCompatAutoCompleteTextView accountsView, CommonDataAdapter data) {
        accountsView.setAdapter(data);

        accountsView.setThreshold(0);
        accountsView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                accountsView.showDropDown();
                return false;
            }
        });
        data.setNotifyOnChange(true);
        data.notifyDataSetChanged();
    }

    @Override
    public void S() {
        super.S();
        if (disposables != null) {
            disposables.a();
        }
    }


    @Override public void Z() {
        super.Z();

        if (disposables != null) {
            disposables.a();
        }
    }

    // Keeps track of our Disposables that we can clean up when we no longer need them.
    a_2 disposables = new a_2();


    private void onInputChanged() {
    }

    public void setFormEnabled(boolean enabled) {
    }

    /**
     * Shows the progress dialog and requests the "accounts" list for the group. On success the
     * list is cached in DataManager under the group name, so the lookups in isAccountSelected and
     * findFromAccount/findToAccount can see it, and it becomes the field's suggestions. On error
     * the field is cleared and given an empty adapter, so names from a previous group are no
     * longer offered.
     */
    private void loadAccounts(String parentGroupName, AppCompatAutoCompleteTextView accountsView) {
        showProgressDialog();
        VerifiedObserver<List<CommanData>> accountsObserver = new VerifiedObserver<List<CommanData>>() {
                    @Override
                    public void onNextVerified(List<CommanData> t) {
                        hideProgressDialog();
                        DataManager.getInstance().setAccount(parentGroupName, t);

                        CommonDataAdapter commonData = CommonDataAdapter.newInstance(g(), R.layout.common_adapter_row_item, t);
                        setupAutoCompleteAdapter(accountsView, commonData);

                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiError errorResponse) {
                        hideProgressDialog();
                        accountsView.setText("");
                        CommonDataAdapter emptyData = CommonDataAdapter.newInstance(g(), R.layout.common_adapter_row_item, new ArrayList<CommanData>());
                        setupAutoCompleteAdapter(accountsView, emptyData);
                        DialogUtils.showMessage(g(), "Error", "Could not load accounts for the selected group", new DialogUtils.ConfirmListener() {
                            @Override public void onPositive() {

                            }

                            @Override public void onNegative() {

                            }
                        });
                    }
                };
        ApiClient.getInstance(n())
                .getList("accounts", parentGroupName)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(accountsObserver);
        // Registers the observer in disposables so S and Z can act on the pending request.
        disposables.c((e.a.s.b_2) accountsObserver);
    }


    /**
     * Posts the work to the UI thread, since loadAccounts may call this outside it. The dialog
     * cannot be dismissed by the user, so it stays up until hideProgressDialog runs.
     */
    public void showProgressDialog() {

        g().runOnUiThread(new Runnable() {
            public void run() {
                // create a ProgressDialog
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(g());
                    progressDialog.setTitle(a(R.string.loading_title));
                    progressDialog.setMessage(a(R.string.loading_message));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);

                }

                // now display it.
                progressDialog.show();
            }
        });
    }

    /**
     * Dismisses only a dialog that is currently showing, so extra calls or a call before any show
     * do nothing.
     */
    public void hideProgressDialog() {

        g().runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });

    }

    /**
     * Accepts only a name that matches an entry in the cached list for the selected group; free
     * text that is not in the list fails and shows an error dialog.
     */
    private boolean isAccountSelected(AppCompatAutoCompleteTextView accountNameInput, AppCompatSpinner accountGroupInput) {
        String accountName = accountNameInput.getText().toString();
        String accountGroup = (String) accountGroupInput.getSelectedItem();

        List<CommanData> accounts = DataManager.getInstance().getAccounts(accountGroup);

        CommanData commanData = DataManager.getInstance().findData(accounts, accountName);

        if (commanData == null) {
            DialogUtils.showMessage(g(), "Error", "Please select account name from options", new DialogUtils.ConfirmListener() {
                @Override public void onPositive() {

                }

                @Override public void onNegative() {

                }
            });
            return false;
        }
        return true;


    }

    /**
     * Copies the id and name of the looked-up account and attaches a new AccountGroup that carries
     * only the name. The credit side sets CrTotal and nulls DrTotal, and the debit side does the
     * reverse. A null account yields a null item.
     */
    private EntryItem createEntryItem(CommanData toAccount, String accountGroup, boolean isCredit) {
        EntryItem item = null;
        if (toAccount != null) {
            Account from = new Account();
            from.setId(toAccount.getId());
            from.setName(toAccount.getName());

            AccountGroup ag = new AccountGroup();
            ag.setName(accountGroup);
            from.setAccountGroup(ag);

            item = new EntryItem();
            item.setAccount(from);

            if (isCredit) {
                item.setCrTotal(Double.parseDouble(amount.getText().toString()));
                item.setDrTotal(null);
            } else {
                item.setDrTotal(Double.parseDouble(amount.getText().toString()));
                item.setCrTotal(null);
            }
        }
        return item;
    }
}
