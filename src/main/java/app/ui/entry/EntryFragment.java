/*
 * A dialog fragment for creating or editing a two-sided entry. The form holds one amount and, for
 * each side, a group picked from a spinner plus an account name typed with suggestions. Choosing a
 * group fetches that group's accounts over the network, caches them in DataManager and binds them
 * as suggestions; validation later checks the typed name against that cache. On save, the form is
 * validated and the dialog dismissed. An Entry is then built with a credit item and a debit item
 * carrying the same amount, and it is passed to the SaveListener, flagged as an edit when an entry
 * came in through the arguments.
 */
package app.ui.entry;

import app.adapters.AccountSpinnerAdapter;
import res.LayoutIds;
import res.StringRes;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.util2.StringUtils;
import app.validation.FormValidator;
import app.validation.NotBlankRule;
import app.validation.PositiveDecimalRule;
import app.viewbinding.SearchFormBinding;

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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.accounts.AccountGroup;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EntryFragment extends DialogFragment {
    /**
     * Created on the first showProgress call and reused for every later request.
     */
    private ProgressDialog progressDialog;

    ArrayAdapter groupAdapter;
    ArrayAdapter groupAdapterAlt;

    SearchFormBinding binding;
    TextWatcher textWatcher;
    Entry entry;
    /**
     * Stays null for a new entry; on save, originalEntry != null is what marks the call as an
     * edit.
     */
    Entry originalEntry;
    CompositeDisposable disposables = new CompositeDisposable();
    /** The account lookups, released at destroy only: their answer hides the progress dialog. */
    final CompositeDisposable accountRequests = new CompositeDisposable();

    SaveListener saveListener;

    FormValidator validator;

    /**
     * The item string is the JSON of an Entry to edit; loadEntryArgs parses it back in
     * onViewCreated.
     */
    public static EntryFragment newInstance(String item) {
        final EntryFragment entryFragment = new EntryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item", item);
        entryFragment.setArguments(bundle);
        return entryFragment;
    }

    /**
     * Both fields end up pointing to the same parsed object, so changes buildEntry makes to entry
     * also show through originalEntry; only originalEntry's non-null state is read.
     */
    private void loadEntryArgs() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            entry = (Entry) Formatters.fromJson(arguments.getString("item"), Entry.class);
            originalEntry = entry;
        }
    }

    /**
     * Needs the adapters set first, since setSelection picks a position in each spinner's adapter.
     * The amount shows the credit total when it is positive, otherwise the debit total: crTotal
     * null and drTotal 250.0 put "250.0" in the field. The entry must have at least two items; the
     * first fills the category side and the second fills the region side.
     */
    private void populateForm() {

        if (entry == null) {
            return;
        }
        final Entry validatedEntry = entry;
        if (validatedEntry.getCrTotal() != null && validatedEntry.getCrTotal() > 0) {
            binding.searchInput.setText("" + validatedEntry.getCrTotal());
        } else {
            binding.searchInput.setText("" + validatedEntry.getDrTotal());
        }
        EntryItem crItem = validatedEntry.getEntryItemList().get(0);
        EntryItem drItem = validatedEntry.getEntryItemList().get(1);

        final String crGroupName = crItem.getAccount().getAccountGroup().getName();
        DataManager.getInstance().getAccountGroups();
        int groupIndex = DataManager.getInstance().fingGroupList(crGroupName);
        binding.categorySpinner.setSelection(groupIndex);

        binding.categoryInput.setText(crItem.getAccount().getName());

        final String drGroupName = drItem.getAccount().getAccountGroup().getName();
        DataManager.getInstance().getAccountGroups();
        groupIndex = DataManager.getInstance().fingGroupList(drGroupName);
        binding.regionSpinner.setSelection(groupIndex);

        binding.regionInput.setText(drItem.getAccount().getName());
    }


    /**
     * Receives the built entry after a successful save; edit is true when the dialog was opened
     * with an entry.
     */
    interface SaveListener {
        void onSaved(boolean edit, Entry entry);
    }

    /**
     * Reuses the loaded entry when editing; otherwise it creates one with a random long id. Item 0
     * is built from the category inputs as the credit side and item 1 from the region inputs as
     * the debit side, and both entry totals get the same parsed amount. It relies on validateForm
     * having passed: the amount must parse as a double, and an account that is not found makes
     * createEntryItem put null into the list.
     */
    private void buildEntry() {
        if (entry == null) {
            entry = new Entry();
            Random rand = new Random();
            entry.setId(rand.nextLong());
        }
        final Entry out = entry;
        final List<EntryItem> items = new ArrayList<>();
        final EntryItem crItem = createEntryItem(findDebitAccount(), (String) binding.categorySpinner.getSelectedItem(), true);
        final EntryItem drItem = createEntryItem(findCreditAccount(), (String) binding.regionSpinner.getSelectedItem(), false);

        items.add(crItem);
        items.add(drItem);

        out.setCrTotal(Double.parseDouble(binding.searchInput.getText().toString()));
        out.setDrTotal(Double.parseDouble(binding.searchInput.getText().toString()));
        out.setEntryItemList(items);


    }


    /**
     * Each spinner refreshes the suggestions of its own account field; a null or empty selection
     * sends no request.
     */
    private void setSpinnerListeners() {
        binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                final String str = (String) binding.categorySpinner.getSelectedItem();
                if (!StringUtils.isNullOrEmpty(str)) {
                    loadAccounts(str, binding.categoryInput);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) { /*Do nothing*/ }
        });
        binding.regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                final String str = (String) binding.regionSpinner.getSelectedItem();
                if (!StringUtils.isNullOrEmpty(str)) {
                    loadAccounts(str, binding.regionInput);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) { /*Do nothing*/ }
        });
    }

    private void setupAdapters() {
        // getItem strips "&nbsp;" so getSelectedItem yields the bare group name used for account
        // lookups, e.g. "&nbsp;&nbsp;Cash" becomes "Cash". getItemText keeps the raw text for HTML
        // rendering.
        groupAdapter = new ArrayAdapter(getActivity(), LayoutIds.spinner_item, DataManager.getInstance().getGroupFormattedList()) {
            // Group names carry HTML indentation; the plain item drops it
            @Override
            public String getItem(int position) {
                final String item = (String) super.getItem(position);
                return item.replaceAll("&nbsp;", "");
            }

            public String getItemText(int position) {
                return (String) super.getItem(position);
            }

            // Renders the closed spinner with the same HTML-formatted layout as the dropdown rows.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(LayoutIds.spinner_item, parent, false);
                }
                final TextView label = (TextView) convertView.findViewById(android.R.id.text1);
                label.setText(Html.fromHtml((getItemText(position))));
                return convertView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }
        };

        // A second adapter over its own group list, so each spinner has a separate instance; it
        // behaves like groupAdapter.
        groupAdapterAlt = new ArrayAdapter(getActivity(), LayoutIds.spinner_item, DataManager.getInstance().getGroupFormattedList()) {
            @Override
            public String getItem(int position) {
                final String item = (String) super.getItem(position);
                return item.replaceAll("&nbsp;", "");
            }

            public String getItemText(int position) {
                return (String) super.getItem(position);
            }


            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(LayoutIds.spinner_item, parent, false);
                }
                final TextView label = (TextView) convertView.findViewById(android.R.id.text1);
                label.setText(Html.fromHtml((getItemText(position))));
                return convertView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }
        };

        binding.categorySpinner.setAdapter(groupAdapter);
        binding.regionSpinner.setAdapter(groupAdapterAlt);
        setSpinnerListeners();
    }

    /**
     * Runs the field rules first, and only then checks that each typed account exists in its
     * group's cached list. It stops at the first failing side, so at most one account error dialog
     * appears.
     */
    private boolean validateForm() {
        if (validator.validate()) {

            if (!validateField(binding.categoryInput, binding.categorySpinner)) {
                return false;
            }
            if (!validateField(binding.regionInput, binding.regionSpinner)) {
                return false;
            }


        } else {
            return false;
        }

        return true;
    }

    /**
     * Looks the typed name up in the list that loadAccounts cached for the selected group. When
     * findData returns null, an error dialog asks the user to pick a name from the options and the
     * field fails; both dialog callbacks do nothing.
     */
    private boolean validateField(AppCompatAutoCompleteTextView accountNameInput, AppCompatSpinner accountGroupSpinner) {
        final String accountName = accountNameInput.getText().toString();
        final String groupName = (String) accountGroupSpinner.getSelectedItem();
        final List<CommanData> accounts = DataManager.getInstance().getAccounts(groupName);
        CommanData account = DataManager.getInstance().findData(accounts, accountName);

        if (account == null) {
            Dialogs.showDialogOnUiThread(getActivity(), "Error", "Please select account name from options", new Dialogs.DialogCallback() {
                @Override
                public void onCancel() {
                    /*Do nothing*/
                }

                @Override
                public void onConfirm() {
                    /*Do nothing*/
                }
            });


            return false;
        }

        return true;
    }

    /**
     * Same lookup as validateField for the category side, returning the match or null; buildEntry
     * uses it for the credit item.
     */
    private CommanData findDebitAccount() {
        final String accountName = binding.categoryInput.getText().toString();
        final String groupName = (String) binding.categorySpinner.getSelectedItem();
        final List<CommanData> accounts = DataManager.getInstance().getAccounts(groupName);
        return DataManager.getInstance().findData(accounts, accountName);
    }

    /**
     * Region-side counterpart of findDebitAccount; buildEntry uses it for the debit item.
     */
    private CommanData findCreditAccount() {
        final String accountName = binding.regionInput.getText().toString();
        final String groupName = (String) binding.regionSpinner.getSelectedItem();
        final List<CommanData> accounts = DataManager.getInstance().getAccounts(groupName);
        return DataManager.getInstance().findData(accounts, accountName);
    }

    /**
     * The progress dialog is hidden on both success and error, so it never outlasts the request.
     * The list is cached under the group name before suggestions are bound, so validation checks
     * against the same list the user picked from.
     * On error the account field and its suggestions are emptied and an error dialog is shown.
     */
    private void loadAccounts(final String groupName, final AppCompatAutoCompleteTextView accountNameInput) {
        showProgress();
        // The request runs on the IO scheduler and delivers its callbacks on the main thread,
        // where the views and adapters can be changed.
        accountRequests.add(NetworkClient.getRetroClient(getContext()).getData("accounts", groupName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<List<CommanData>>() {

            @Override
            public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                hideProgress();
                // The previous group's accounts are not offered for this group.
                accountNameInput.setText("");
                bindAccountSuggestions(accountNameInput, AccountSpinnerAdapter.create(EntryFragment.this.getActivity(), LayoutIds.simple_list_item_1_, new ArrayList<CommanData>()));
                Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), "Could not load accounts for the selected group", null);
            }

            @Override
            public void onNextVerified(List<CommanData> list) {
                hideProgress();
                DataManager.getInstance().setAccount(groupName, list);
                final AccountSpinnerAdapter entryItemListAdapter = AccountSpinnerAdapter.create(EntryFragment.this.getActivity(), LayoutIds.simple_list_item_1_, list);
                bindAccountSuggestions(accountNameInput, entryItemListAdapter);
            }


        }));
    }

    /**
     * The amount must be a positive decimal and both account names must be non-blank. validateForm
     * runs these rules before the account lookups. validator stays null until this runs at the end
     * of onViewCreated.
     */
    private void setupValidation() {

        FormValidator.Builder builder = new FormValidator.Builder();
        builder.addRule(binding.categoryInput, new NotBlankRule(getString(StringRes.error_empty)));
        builder.addRule(binding.searchInput, new PositiveDecimalRule(getString(StringRes.error_invalid), false));
        builder.addRule(binding.regionInput, new NotBlankRule(getString(StringRes.error_empty)));


        validator = builder.build();


    }

    public void setLoading(boolean isLoading) {

    }


    private void onFormChanged() {
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Posts to the UI thread, so it can be called from the network callbacks or elsewhere. The
     * dialog cannot be cancelled by back or by an outside touch, so it stays up until hideProgress
     * runs.
     */
    public void showProgress() {
        getActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  if (progressDialog == null) {
                                      progressDialog = new ProgressDialog(getActivity());
                                      progressDialog.setTitle(getString(StringRes.progress_ring_title));
                                      progressDialog.setMessage(getString(StringRes.progress_ring_desc));
                                      progressDialog.setCancelable(false);
                                      progressDialog.setCanceledOnTouchOutside(false);
                                  }
                                  progressDialog.show();
                              }
                          }
        );
    }

    /**
     * Has no effect when no dialog was ever created or the dialog is already hidden, so repeated
     * calls change nothing.
     */
    public void hideProgress() {
        getActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  if (progressDialog != null) {
                                      if (progressDialog.isShowing()) {
                                          progressDialog.dismiss();
                                      }
                                  }
                              }
                          }
        );
    }

    /**
     * Threshold 0, together with showDropDown on touch, lists every account of the group without
     * any typing. The touch listener returns false, so the field still gets its normal focus and
     * cursor handling.
     */
    protected void bindAccountSuggestions(final AppCompatAutoCompleteTextView accountNameInput, final AccountSpinnerAdapter accountSuggestionAdapter) {


        accountNameInput.setAdapter(accountSuggestionAdapter);
        accountNameInput.setThreshold(0);
        accountNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                accountNameInput.showDropDown();
                return false;
            }
        });
        accountSuggestionAdapter.setNotifyOnChange(true);
        accountSuggestionAdapter.notifyDataSetChanged();

    }

    /**
     * The order of steps matters: arguments are parsed before populateForm reads entry, adapters
     * are set before populateForm selects groups, and validation is set up last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadEntryArgs();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                onFormChanged();
            }
        };

        // The dialog is dismissed first. The entry is then built and reported only when a listener
        // is set.
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    dismiss();
                    if (saveListener != null) {
                        buildEntry();
                        // edit is true exactly when an entry was passed in the arguments.
                        saveListener.onSaved(originalEntry != null, entry);
                    }
                }
            }
        });

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setupAdapters();
        populateForm();
        setLoading(true);
        onFormChanged();
        setupValidation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container before it is
        // returned as the fragment's view.
        binding = SearchFormBinding.inflate(LayoutInflater.from(getContext()));

        return binding.getRootView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and the Material light theme without an action bar is applied
        // to the dialog.
        setStyle(0, android.R.style.Theme_Material_Light_NoActionBar);

        getArguments();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Disposes any account lookup still pending along with disposables; clear() leaves both
     * containers usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        accountRequests.clear();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Returns null when no account was found. The amount goes to the side chosen by isCr and the
     * other side is set to null: isCr true with amount "40" gives crTotal 40.0 and drTotal null.
     * The group is a new AccountGroup carrying only the selected name.
     */
    private EntryItem createEntryItem(final CommanData accountItem, final String groupName, final boolean isCr) {
        if (accountItem == null) {
            return null;
        }

        final Account account = new Account();
        account.setId(accountItem.getId());
        account.setName(accountItem.getName());

        final AccountGroup group = new AccountGroup();
        group.setName(groupName);
        account.setAccountGroup(group);

        final EntryItem entryItem = new EntryItem();
        entryItem.setAccount(account);
        if (isCr) {
            entryItem.setCrTotal(Double.parseDouble(binding.searchInput.getText().toString()));
            entryItem.setDrTotal(null);

        } else {
            entryItem.setDrTotal(Double.parseDouble(binding.searchInput.getText().toString()));
            entryItem.setCrTotal(null);
        }


        return entryItem;
    }
}
