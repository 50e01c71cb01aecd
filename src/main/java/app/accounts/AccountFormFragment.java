/*
 * Shows one account form that either creates a new account or edits an existing one, depending on
 * whether a JSON account was passed in the "data" argument. onViewCreated parses that account,
 * wires the buttons, sets up the adapters and validation, and then copies the account into the
 * inputs. The apply button validates the inputs, reads them back, and builds an Account whose
 * group and state are resolved through DataManager. It then sends the account through the
 * presenter's create or update call. The presenter reports back through the ViewInterface methods
 * here, which show success or error dialogs and then leave or refresh the screen.
 */
package app.accounts;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavik.oneplace.data.DataLoader;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.accounts.AccountGroup;
import com.telsavik.oneplace.data.model.accounts.State;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;

import app.viewbinding.FormLayoutBinding;
import app.ui.BaseSearchFragment;
import app.validation.DataLookupRule;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.NotBlankRule;
import app.crud.AccountCrudPresenter;
import app.util2.Dialogs;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.adapters.AccountSpinnerAdapter;
import base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;


public class AccountFormFragment extends BaseSearchFragment implements ViewInterface<Account> {

    /**
     * Set in onCreateView and used by nearly every method, so none of them may run before the view
     * exists.
     */
    FormLayoutBinding binding;

    /**
     * Null in create mode; otherwise parsed from the "data" argument in onViewCreated. This field
     * decides whether apply creates or updates, and whether fillForm does anything.
     */
    Account account;


    /**
     * Built with this fragment as its ViewInterface, so request results arrive in itemCreated,
     * itemUpdated, showError and showLoading.
     */
    AccountCrudPresenter presenter;


    ArrayAdapter groupAdapter, crDrAdapter;
    AccountSpinnerAdapter stateAdapter;

    /**
     * Built in setupValidation; clearInputs calls reset on it, so it must be built before any
     * clear.
     */
    FormValidator validator;


    private void initDefaults() {

    }

    /**
     * Name and country are required, and the country must be one of the states. The balance is
     * read from cityInput and parsed with Double.parseDouble only after validate() passes.
     */
    private void setupValidation() {

        // The country lookup rule checks against the same getStateList that buildAccount later
        // searches with findData.
        validator = new FormValidator.Builder()
                .addRule(binding.nameInput, new NotBlankRule(getString(StringRes.requiredMessage)))
                .addRule(binding.countryInput, new NotBlankRule(getString(StringRes.requiredMessage)))
                .addRule(binding.countryInput, new DataLookupRule(getString(StringRes.invalidSelection), DataManager.getInstance().getStateList()))
                .addRule(binding.cityInput, new NonNegativeDecimalRule(getString(StringRes.invalidAmountMessage), false))
                .build();

    }

    /**
     * Shared by the save button and the back press. Confirming pops this fragment off the parent
     * back stack and restores the accounts title; cancelling leaves the inputs as they are.
     */
    private void confirmDiscard() {
        Dialogs.showConfirmDialog(getActivity(), getString(StringRes.discardTitle), getString(StringRes.discardMessage), new Dialogs.DialogCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                getParentFragmentManager().popBackStack();
                getActivity().setTitle(getString(StringRes.accountsTitle));
            }
        });
    }

    /**
     * The apply handler calls this with id 0 for a new account. The returned Disposable goes into
     * the inherited disposables collection so the request is tracked along with the fragment.
     */
    private void createAccount(Long id, String name, Long groupId, String gstNo, String phoneNo, String email, String type, String reconcilation, String billingAddress, String balanceType, Double balance, String country) {

        notifyParentUpdate();
        Account account = buildAccount(id, name, groupId, gstNo, phoneNo, email, type, reconcilation, billingAddress, balanceType, balance, country);
        Disposable SB = presenter.createAccount2(account);
        disposables.add(SB);
    }


    /**
     * Turns flat input values into the nested model. The group is a fresh AccountGroup that
     * carries only its id, and the state is looked up by the typed country name.
     */
    private Account buildAccount(Long id, String name, Long groupId, String gstNo, String phoneNo, String email, String type, String reconcilation, String billingAddress, String balanceType, Double balance, String countryName) {

        Account account = new Account();
        account.setId(id);
        account.setName(name);
        AccountGroup group = new AccountGroup();
        group.setId(groupId);
        account.setAccountGroup(group);

        account.setPhoneNo(phoneNo);
        account.setGstNo(gstNo);
        account.setType(type);
        account.setEmail(email);
        account.setBillingAddress(billingAddress);
        // The reconciliation string must parse as a long; apply only passes "1" or "0", so a
        // checked box becomes 1L.
        account.setReconciliation(Long.parseLong(reconcilation));
        account.setBalanceType(balanceType);
        account.setBalance(balance);

        // The typed country name is matched against the state list, and the matched entry's name
        // and id are copied into a new State.
        CommanData data = DataManager.getInstance().findData(DataManager.getInstance().getStateList(), countryName);
        State state = new State();
        state.setName(data.getName());
        state.setId(data.getId());
        account.setState(state);
        return account;
    }

    /**
     * Runs after the create success dialog is confirmed. It reloads the accounts through
     * DataLoader, then calls requestSearch whether or not the load succeeded, and reports a failed
     * load as a snack message.
     */
    private void reloadAccounts() {

        notifyParentUpdate();
        DataLoader.loadAccountsData(getContext(), new DataLoader.DataLoaded() {

            @Override
            public void dataLoaded(boolean success) {

                requestSearch();
                if (!success) {
                    showSnackMessage("Couldnt refresh accounts data");
                }
            }
        });

    }


    /**
     * A null json leaves the arguments null, which puts the form in create mode. Otherwise the
     * JSON is stored under "data" for onViewCreated to parse with Gson.
     */
    public static AccountFormFragment newInstance(String json) {
        AccountFormFragment fragment = new AccountFormFragment();
        Bundle bundle = null;
        if (null != json) {

            bundle = new Bundle();
            bundle.putString("data", json);

        }
        fragment.setArguments(bundle);
        return fragment;

    }


    /**
     * Inputs hold values under other names: zipInput shows the phone number, phoneInput the email,
     * addressInput the GST number, emailInput the billing address and cityInput the balance. The
     * apply handler reads them back with the same mapping.
     */
    private void fillForm() {

        if (null != account) {

            binding.nameInput.setText("" + account.getName());
            binding.zipInput.setText(account.getPhoneNo());
            binding.phoneInput.setText(account.getEmail());

            // A positive credit balance is shown and selects type index 0. Otherwise the debit
            // balance is shown with index 1. For example, a balanceCr of 250.0 gives "250.0" and
            // index 0, while a null or 0 credit gives the debit value and index 1.
            if (account.getBalanceCr() != null && account.getBalanceCr() > 0) {

                binding.cityInput.setText(String.valueOf(account.getBalanceCr()));
            } else {

                binding.cityInput.setText(String.valueOf(account.getBalanceDr()));
            }

            if (account.getBalanceCr() != null && account.getBalanceCr() > 0) {
                binding.typeSpinner.setSelection(0);
            } else {
                binding.typeSpinner.setSelection(1);
            }

            // A type of "0" leaves the box unchecked and any other value checks it; apply writes
            // "1" or "0" back.
            if (account.getType().equalsIgnoreCase("0")) {

                binding.agreeCheckBox.setChecked(false);
            } else {
                binding.agreeCheckBox.setChecked(true);
            }

            if (account.getReconciliation() == 1) {

                binding.enableCheckBox.setChecked(true);
            } else {
                binding.enableCheckBox.setChecked(false);
            }

            if (account.getState() != null) {
                binding.countryInput.setText(account.getState().getName());
            }
            binding.addressInput.setText(account.getGstNo());
            binding.emailInput.setText(account.getBillingAddress());
            // The spinner position comes from a DataManager lookup by group name. The adapter must
            // already be set, which is why onViewCreated calls fillForm last.
            binding.categorySpinner.setSelection(DataManager.getInstance().fingGroupList(account.getAccountGroup().getName()));
        }
    }


    /**
     * Same flow as createAccount, but it keeps the existing id and calls updateAccount2.
     */
    private void updateAccount(Long id, String name, Long groupId, String gstNo, String phoneNo, String email, String type, String reconcilation, String billingAddress, String balanceType, Double balance, String country) {

        notifyParentUpdate();
        Account account = buildAccount(id, name, groupId, gstNo, phoneNo, email, type, reconcilation, billingAddress, balanceType, balance, country);
        Disposable SB = presenter.updateAccount2(account);
        disposables.add(SB);

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The form cannot be searched, so the search action is hidden while this fragment is
        // shown.
        menu.findItem(ViewIds.actionSearch).setVisible(false);
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new AccountCrudPresenter(getActivity().getApplicationContext(), this);

        // Arguments are null in create mode, so the account stays null.
        if (getArguments() != null) {

            String json = getArguments().getString("data");
            if (null != json) {
                account = new Gson().fromJson(json, Account.class);

            }
        }


        initDefaults();

        binding.applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                // Both branches read the same inputs in the same way; they differ only in the id
                // and in which presenter call is made.
                if (validator.validate()) {

                    if (account == null) {
                        String name = binding.nameInput.getText().toString();
                        Long selectedAccountGroupId = DataManager.getInstance().findSelectedAccountGroupId((String) binding.categorySpinner.getSelectedItem());
                        String addressInput = binding.addressInput.getText().toString();
                        String phoneInput = binding.zipInput.getText().toString();
                        String zipInput = binding.phoneInput.getText().toString();
                        // Checkbox states are sent as strings: the type and the reconciliation
                        // flag are each "1" when checked and "0" otherwise.
                        String type = binding.agreeCheckBox.isChecked() ? "1" : "0";
                        String checked = binding.enableCheckBox.isChecked() ? "1" : "0";
                        String emailInput = binding.emailInput.getText().toString();
                        String spinnerType = (String) binding.typeSpinner.getSelectedItem();
                        String countryInput = binding.countryInput.getText().toString();
                        Double balance = Double.parseDouble(binding.cityInput.getText().toString());
                        createAccount(0L, name, selectedAccountGroupId, addressInput, phoneInput, zipInput, type, checked, emailInput, spinnerType, balance, countryInput);

                    } else {

                        String nameInput = binding.nameInput.getText().toString();
                        Long accountGroupId = DataManager.getInstance().findSelectedAccountGroupId((String) binding.categorySpinner.getSelectedItem());
                        String addressInput = binding.addressInput.getText().toString();
                        String phoneInput = binding.zipInput.getText().toString();
                        String emailInput = binding.phoneInput.getText().toString();
                        String type = binding.agreeCheckBox.isChecked() ? "1" : "0";
                        String checked = binding.enableCheckBox.isChecked() ? "1" : "0";
                        String zipInput = binding.emailInput.getText().toString();
                        String spinnerType = (String) binding.typeSpinner.getSelectedItem();
                        Double balance = Double.parseDouble(binding.cityInput.getText().toString());
                        String countryInput = binding.countryInput.getText().toString();

                        updateAccount(account.getId(), nameInput, accountGroupId, addressInput, phoneInput, emailInput, type, checked, zipInput, spinnerType, balance, countryInput);
                    }

                }
            }


        });


        // This button does not save; it asks whether to discard the form. Saving happens through
        // applyButton.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDiscard();
            }
        });

        // group names are HTML formatted, so both the closed and the dropdown rows render them
        groupAdapter = new ArrayAdapter<String>(getActivity(), LayoutIds.spinnerItem, DataManager.getInstance().getGroupFormattedList()) {

            // Reuses the recycled row when one exists, otherwise it inflates spinnerItem, then
            // renders the item's HTML markup through Html.fromHtml.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(LayoutIds.spinnerItem, parent, false);
                }

                TextView text = convertView.findViewById(android.R.id.text1);
                text.setText(Html.fromHtml(getItem(position)));

                return convertView;

            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Delegating makes the closed spinner render the formatted group text the same way
                // as the open list.
                return getDropDownView(position, convertView, parent);
            }
        };

        binding.categorySpinner.setAdapter(groupAdapter);

        crDrAdapter = new ArrayAdapter<>(getActivity(), LayoutIds.spinnerItem, DataManager.getInstance().getCrDrList());

        // The adapter gets its own ArrayList filled from the state list rather than the
        // DataManager list object itself.
        ArrayList<CommanData> stateList = new ArrayList<>();
        stateList.addAll(DataManager.getInstance().getStateList());
        stateAdapter = new AccountSpinnerAdapter(getActivity(), LayoutIds.dropdownItem, null, stateList);

        setupDropdown(binding.countryInput, stateAdapter);
        binding.typeSpinner.setAdapter(crDrAdapter);
        // Validation and filling come after all adapters are set, because fillForm selects spinner
        // positions.
        setupValidation();
        fillForm();

        getActivity().setTitle(getString(StringRes.accountFormTitle));

    }


    @Override
    protected void handleBackPress() {
        // Back presses go through the same discard confirmation as the save button.
        confirmDiscard();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FormLayoutBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void clearInputs() {

        // Clears validation errors, then empties the inputs and resets the group spinner and both
        // checkboxes; the type spinner keeps its selection.
        validator.reset();

        binding.emailInput.setText("");
        binding.addressInput.setText("");
        binding.zipInput.setText("");
        binding.phoneInput.setText("");
        binding.cityInput.setText("");
        binding.categorySpinner.setSelection(0);
        binding.agreeCheckBox.setChecked(false);
        binding.enableCheckBox.setChecked(false);
        binding.countryInput.setText("");
    }

    /**
     * Starts a background reload of the accounts data whose result is ignored, then shows the
     * server message. Confirming the dialog runs reloadAccounts, and the form stays open for
     * another entry.
     */
    @Override
    public void itemCreated(SuccessResponse res) {
        DataLoader.loadAccountsData(getContext(), new DataLoader.DataLoaded() {

            @Override
            public void dataLoaded(boolean success) {

            }
        });


        String message = res.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle), "" + message, new Dialogs.DialogCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                reloadAccounts();

            }

        });

    }

    @Override
    public void itemDeleted(int position, JSONObject res) {

    }

    /**
     * After an edit, confirming the dialog turns back handling off, leaves the form and restores
     * the accounts title.
     */
    @Override
    public void itemUpdated(SuccessResponse res) {

        String message = res.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(StringRes.successTitle), "" + message, new Dialogs.DialogCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                ((BaseActivity) getActivity()).setBackEnabled(false);
                getParentFragmentManager().popBackStack();
                getActivity().setTitle(getString(StringRes.accountsTitle));
            }

        });

    }

    @Override
    public void showError(Throwable error, ApiResponse res) {
        // Shows the server's default message from the ApiResponse rather than the Throwable.
        Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), res.getDefaultMessage(), null);
    }

    @Override
    public void showLoading(boolean show) {
        // A loading start calls notifyParentUpdate and a loading end calls requestSearch, the same
        // pair used around the create and update requests.
        if (show) {
            notifyParentUpdate();
        } else {
            requestSearch();
        }

    }

    @Override
    public void showPullRefreshLoading(boolean show) {

    }

    @Override
    public void showSnackMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the search action.
        setHasOptionsMenu(true);
    }
}
