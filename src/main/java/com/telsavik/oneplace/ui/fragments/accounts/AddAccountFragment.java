/*
 * Shows a form for creating a new account or editing an existing one, and sends the result through
 * an AccountDeletePresenter. When the arguments hold a JSON "data" string, it is parsed into
 * editingAccount and used to fill the form. Save validates the form, builds an Account from the
 * fields and calls the presenter's update or create, depending on whether editingAccount is set.
 * The presenter reports back through the DeleteCallback methods. A success dialog or the cancel
 * confirmation pops this fragment off the back stack and restores the accounts title.
 */
package com.telsavik.oneplace.ui.fragments.accounts;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.d.DeleteCallback;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.data.DataLoader;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.accounts.AccountGroup;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.e.DialogUtils;
import com.telsavik.oneplace.f.FormValidator;
import com.telsavik.oneplace.f.NumberValidator;
import com.telsavik.oneplace.f.RequiredValidator;
import com.telsavik.oneplace.ui.a.FragmentHost;
import com.telsavik.oneplace.ui.b.AccountDeletePresenter;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Implements DeleteCallback<Account> so the presenter can report save, delete, error and loading
 * state back through the methods below.
 */
public class AddAccountFragment extends BaseFragment2 implements DeleteCallback<Account> {
    @BindView(R.id.account_name)
    AppCompatEditText accountName;
    @BindView(R.id.account_group)
    AppCompatSpinner accountGroup;
    @BindView(R.id.balanceType)
    AppCompatSpinner balanceType;
    @BindView(R.id.gstNo)
    AppCompatEditText gstNo;
    @BindView(R.id.phone)
    AppCompatEditText phone;
    @BindView(R.id.email)
    AppCompatEditText email;
    @BindView(R.id.billingAddress)
    AppCompatEditText billingAddress;
    /**
     * Read with Double.parseDouble on save; in edit mode it is filled from the account's credit or
     * debit balance.
     */
    @BindView(R.id.opening_balance)
    AppCompatEditText openingBlance;
    @BindView(R.id.bank_or_cash)
    AppCompatCheckBox bankOrCash;
    @BindView(R.id.reconciliation)
    AppCompatCheckBox reconciliation;
    @BindView(R.id.save)
    AppCompatButton saveButton;
    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    /**
     * Shows group names from DataManager rendered as HTML, both in the closed spinner and in the
     * drop-down.
     */
    ArrayAdapter<String> accountGroupAdapter;
    ArrayAdapter<String> balanceTypeAdapter;
    /**
     * Built in setupValidator, which needs the bound views, so it is null until onViewCreated has
     * run.
     */
    FormValidator validator;
    /**
     * Null means create mode; when set, save calls updateAccount with this account's id.
     */
    Account editingAccount;
    AccountDeletePresenter presenter;

    public AddAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Passing null leaves the arguments null, so onViewCreated finds no "data" and opens an empty
     * create form.
     */
    public static AddAccountFragment newInstance(String data) {
        AddAccountFragment fragment = new AddAccountFragment();
        Bundle args = null;
        if (data != null) {
            args = new Bundle();
            args.putString("data", data);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The rules point at bound EditTexts, so this must run after ButterKnife.bind. The name must
     * be non-empty and the opening balance must pass NumberValidator.
     */
    private void setupValidator() {
        FormValidator.Builder builder = new FormValidator.Builder();

        builder.addRule(accountName,
                new RequiredValidator(getString(R.string.field_required))
        );
        builder.addRule(openingBlance, new NumberValidator(getString(R.string.value_greater_than_zero), false));

        validator = builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which hides the search action on this
        // screen.
        setHasOptionsMenu(true);
    }

    @Override
    protected void onBackPressed() {
        // The hardware back button takes the same confirmation path as the cancel button, so the
        // form is not dropped without asking.
        showCancelConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_add_account, null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @BindView fields through AddAccountFragment_ViewBinding. Every later step in
        // this method touches those fields, so binding comes first.
        unbinder = ButterKnife.bind(AddAccountFragment.this, view);
        // The presenter gets the application context and this fragment as its callback.
        presenter = new AccountDeletePresenter(getActivity().getApplicationContext(), this);
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            if (data != null) {
                // Gson maps the JSON string onto Account; whether this is non-null decides between
                // update and create on save.
                editingAccount = new Gson().fromJson(data, Account.class);
            }
        }
        initViews();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes errors shown by a previous attempt before the rules are checked again.
                clearErrors();
                if (validator.isValid()) {
                    if (editingAccount == null) {
                        // New accounts are sent with id 0. The group id is looked up from the
                        // spinner's selected display string. The checkboxes are encoded as "1" or
                        // "0", so a ticked bank/cash box gives type "1".
                        addAccount(0l, accountName.getText().toString(), Long.valueOf(DataManager.getInstance().findSelectedAccountGroupId((String) accountGroup.getSelectedItem())),
                                gstNo.getText().toString(), phone.getText().toString(), email.getText().toString(),
                                bankOrCash.isChecked() ? "1" : "0",
                                reconciliation.isChecked() ? "1" : "0",
                                billingAddress.getText().toString(), ((String) balanceType.getSelectedItem()),
                                Double.parseDouble(openingBlance.getText().toString()));
                    } else {
                        // Same arguments as create, except the id is taken from the account being
                        // edited.
                        updateAccount(editingAccount.getId(), accountName.getText().toString(), Long.valueOf(DataManager.getInstance().findSelectedAccountGroupId((String) accountGroup.getSelectedItem())),
                                gstNo.getText().toString(), phone.getText().toString(), email.getText().toString(),
                                bankOrCash.isChecked() ? "1" : "0",
                                reconciliation.isChecked() ? "1" : "0",
                                billingAddress.getText().toString(), ((String) balanceType.getSelectedItem()),
                                Double.parseDouble(openingBlance.getText().toString()));
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelConfirm();
            }
        });
        // Each row reuses convertView when one is given, otherwise it inflates
        // custom_spinner_item. getView delegates to getDropDownView so the selected item is also
        // shown through Html.fromHtml.
        accountGroupAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, DataManager.getInstance().getGroupFormattedList()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    view = inflater.inflate(R.layout.custom_spinner_item, parent, false);
                }

                TextView tv = view.findViewById(android.R.id.text1);
                tv.setText(Html.fromHtml(getItem(position)));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }
        };
        accountGroup.setAdapter(accountGroupAdapter);
        // Plain-text credit/debit options; populateForm selects them by position, index 0 for
        // credit and 1 otherwise.
        balanceTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, DataManager.getInstance().getCrDrList());

        balanceType.setAdapter(balanceTypeAdapter);
        // Runs after both adapters are set, so the selections made in populateForm land on filled
        // spinners.
        setupValidator();
        populateForm();
        // The title is set to the add-account string in both create and edit mode.
        getActivity().setTitle(getString(R.string.add_account));
    }

    /**
     * Confirming pops the back stack and resets the title to accounts; cancelling leaves the form
     * as it is.
     */
    private void showCancelConfirm() {
        DialogUtils.showConfirm(getActivity(), getString(R.string.confirm), getString(R.string.cancel_confirm), new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                getFragmentManager().popBackStack();
                getActivity().setTitle(getString(R.string.accounts));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Resets the validator, empties the text fields except the account name, selects the first
     * group and unticks both checkboxes; the balance type selection is left as it is.
     */
    @Override
    public void clearForm() {
        validator.reset();
        billingAddress.setText("");
        gstNo.setText("");
        phone.setText("");
        email.setText("");
        openingBlance.setText("");
        accountGroup.setSelection(0);
        bankOrCash.setChecked(false);
        reconciliation.setChecked(false);
    }

    /**
     * Messages passed here, such as the failure text from refreshAccounts, are not displayed.
     */
    @Override
    public void showMessage(String message) {

    }

    /**
     * Does nothing in create mode.
     */
    private void populateForm() {
        if (editingAccount != null) {
            accountName.setText("" + editingAccount.getName());
            phone.setText(editingAccount.getPhoneNo());
            email.setText(editingAccount.getEmail());
            // A positive credit balance wins. For example, balanceCr 500.0 shows "500.0" and
            // selects index 0. A null or zero balanceCr shows balanceDr and selects index 1.
            if (editingAccount.getBalanceCr() != null && editingAccount.getBalanceCr() > 0) {
                openingBlance.setText(String.valueOf(editingAccount.getBalanceCr()));
            } else {
                openingBlance.setText(String.valueOf(editingAccount.getBalanceDr()));
            }
            if (editingAccount.getBalanceCr() != null && editingAccount.getBalanceCr() > 0) {
                balanceType.setSelection(0);
            } else {
                balanceType.setSelection(1);
            }
            // Only type "0" (ignoring case) leaves bank/cash unticked; any other value ticks it.
            if (editingAccount.getType().equalsIgnoreCase("0"))
                bankOrCash.setChecked(false);
            else
                bankOrCash.setChecked(true);
            // Only a reconciliation value of 1 ticks the box.
            if (editingAccount.getReconciliation() == 1)
                reconciliation.setChecked(true);
            else
                reconciliation.setChecked(false);
            gstNo.setText(editingAccount.getGstNo());
            billingAddress.setText(editingAccount.getBillingAddress());
            // Selects the group whose position DataManager finds from the account group's name.
            accountGroup.setSelection(DataManager.getInstance().fingGroupList(editingAccount.getAccountGroup().getName()));
        }
    }

    /**
     * Shows progress before the request; the presenter's callbacks hide it later through
     * showLoading.
     */
    private void updateAccount(Long id, String name, Long groupId, String gstNo, String phone, String email, String type,
                               String reconciliation, String billingAddress, String balanceType,
                               Double balance) {
        showProgress();
        Account account = buildAccount(id, name, groupId, gstNo, phone, email,
                type, reconciliation, billingAddress, balanceType, balance);
        // The returned Disposable is kept in the inherited disposables collection alongside the
        // fragment's other subscriptions.
        Disposable disposable = presenter.updateAccount(account);
        disposables.add(disposable);
    }

    /**
     * Same path as updateAccount, but ends in the presenter's create call.
     */
    private void addAccount(Long id, String name, Long groupId, String gstNo, String phone, String email, String type,
                            String reconciliation, String billingAddress, String balanceType,
                            Double balance) {
        showProgress();
        Account account = buildAccount(id, name, groupId, gstNo, phone, email,
                type, reconciliation, billingAddress, balanceType, balance);
        Disposable disposable = presenter.createAccount(account);
        disposables.add(disposable);
    }

    /**
     * The group is sent as a bare AccountGroup carrying only its id. Reconciliation goes from
     * "1"/"0" to a long. The balance is sent as one amount plus a balance type, rather than as
     * separate credit and debit values.
     */
    private Account buildAccount(Long id, String name, Long groupId, String gstNo, String phone, String email, String type,
                                 String reconciliation, String billingAddress, String balanceType,
                                 Double balance) {

        Account account = new Account();
        account.setId(id);
        account.setName(name);
        AccountGroup group = new AccountGroup();
        group.setId(groupId);
        account.setAccountGroup(group);
        account.setPhoneNo(phone);
        account.setGstNo(gstNo);
        account.setType(type);
        account.setEmail(email);
        account.setBillingAddress(billingAddress);
        account.setReconciliation(Long.parseLong(reconciliation));
        account.setBalanceType(balanceType);
        account.setBalance(balance);
        return account;
    }

    /**
     * Confirming the success dialog hides the host's back arrow, leaves the form and restores the
     * accounts title.
     */
    @Override
    public void onSaved(SuccessResponse<Account> successResponse) {
        String msg = successResponse.getMessage();
        DialogUtils.showSuccess(getActivity(), getString(R.string.success), msg + "", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((FragmentHost) getActivity()).showBackArrow(false);
                getFragmentManager().popBackStack();
                getActivity().setTitle(getString(R.string.accounts));
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Only the ApiError's message is shown; the Throwable itself is not used here.
     */
    @Override
    public void onError(Throwable e, ApiError apiError) {
        DialogUtils.showError(getActivity(), getString(R.string.error), apiError.getErrorMessage(), null);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Starts an accounts reload whose result is ignored, then shows the server message. Confirming
     * the dialog runs refreshAccounts.
     */
    @Override
    public void onDeleted(SuccessResponse<Account> successResponse) {

        DataLoader.loadAccountsData(getContext(), new DataLoader.DataLoaded() {
            @Override
            public void dataLoaded(boolean success) {

            }
        });

        String msg = successResponse.getMessage();
        DialogUtils.showSuccess(getActivity(), getString(R.string.success), msg + "", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {

                refreshAccounts();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Progress stays visible until DataLoader calls back; on failure the text is handed to
     * showMessage.
     */
    private void refreshAccounts() {
        showProgress();
        DataLoader.loadAccountsData(getContext(), new DataLoader.DataLoaded() {
            @Override
            public void dataLoaded(boolean success) {
                hideProgress();
                if (!success) {
                    showMessage("Couldnt refresh accounts data");
                }
            }
        });


    }

    private void initViews() {
    }

    @Override
    public void onResponse(int rid, JSONObject response) {

    }
}
