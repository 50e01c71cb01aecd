/*
 * Edits one invoice line in a dialog: a packing line (types PENDING and PRODUCT), found by a
 * six-digit packing number, or a consumable line (types CONSUMABLE and POWDER), chosen by category
 * and then item. newInstance passes the type and the line's JSON; onViewCreated parses them, fills
 * the form, then attaches one watcher so each edit to quantity, rate, discount or a tax percent
 * reruns recalculateAmounts, which shows the totals and writes them into the line object. Closing
 * validates the form and hands that object to the ItemSelectListener. Network lookups return on
 * the main thread and are cleared when the view or fragment is destroyed.
 */
package app.invoice;

import app.util2.Dialogs;
import app.util2.Formatters;
import app.util2.StringUtils;
import app.util2.ViewUtils;
import app.validation.DataLookupRule;
import app.validation.ExactLengthRule;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.PercentageRule;
import app.viewbinding.FormScrollBinding;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.consumable.ConsumableItem;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePriceItem;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.AccountSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

public class InvoiceItemFragment extends DialogFragment {

    FormScrollBinding binding;
    String invoiceType;

    InvoicePackingDetail packingDetail;
    InvoiceConsumableDetail consumableDetail;
    /**
     * Non-null only when the arguments carried a parsable line; its null test sets the update flag
     * passed to the listener and decides whether populateFields fills the form.
     */
    Object currentDetail;

    AccountSpinnerAdapter itemAdapter;
    private ProgressDialog progressDialog;

    TextWatcher textWatcher;
    /**
     * Holds the packing and consumable-item requests; it is cleared rather than disposed in
     * onDestroyView and onDestroy, so it stays usable if the view is created again.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    FormValidator validator;
    ItemSelectListener itemSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without a parent, and its scroll view becomes the dialog's root
        // view.
        binding = FormScrollBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getScrollView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, since everything below reads invoiceType or the detail fields it sets.
        readArguments();
        // Removes any hint and adapter from the item field; the consumable path attaches its
        // dropdown adapter later, once a category's items arrive.
        binding.tagInput.setCompletionHint(null);
        binding.tagInput.setAdapter(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Autofill is turned off for this field on API 26 and later, where the method exists.
            binding.tagInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The six amount fields share this one watcher, so any edit recomputes every
                // total.
                recalculateAmounts();
            }
        };

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is dismissed or reported while validation fails; the failing rule leaves
                // its error on the field.
                if (validateInput()) {
                    InvoiceItemFragment.this.dismiss();
                    if (itemSelectListener != null) {
                        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
                            // The update flag is true when the dialog was opened with an existing
                            // line. Packing lines hand over packingDetail as recalculateAmounts
                            // and the packing lookup left it.
                            itemSelectListener.onItemSelected(currentDetail != null, packingDetail);
                        } else {
                            // The consumable item is rebuilt from the cached list before
                            // reporting, so the listener receives the chosen item's id, name,
                            // category and unit.
                            saveConsumableItem();
                            itemSelectListener.onItemSelected(currentDetail != null, consumableDetail);
                        }
                    }
                }
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InvoiceItemFragment.this.dismiss();
            }
        });
        // Fields are filled before the watchers are attached, so the setText calls in
        // populateFields do not each trigger a recalculation; one explicit recalculation follows
        // instead.
        populateFields();
        setWatchersEnabled(true);
        recalculateAmounts();
        // Runs after the fields are filled, so its packing-number watcher sends no lookup for the
        // number populateFields just set, and its category watcher does not clear the item name of
        // an existing consumable line.
        setupInputs();

    }

    private void saveConsumableItem() {
        // Resolves the typed item name to an id within the items cached for the typed category by
        // loadConsumableItems, then fetches that entry by id. validateInput has already checked
        // that the name is in this list before the close button calls this.
        Long id = DataManager.getInstance().findId(DataManager.getInstance().getConsumableItems(binding.searchInput.getText().toString()), binding.tagInput.getText().toString());
        CommanData data = DataManager.getInstance().findData(DataManager.getInstance().getConsumableItems(binding.searchInput.getText().toString()), id);
        ConsumableItem item = new ConsumableItem();
        item.setId(id);
        item.setName(data.getName());
        item.setCategory(data.getCategory());
        item.setOpeningStockUnit(data.getUnit());
        consumableDetail.setConsumableItem(item);
    }

    private void populateFields() {

        // Consumable types fill category, item, quantity and rate from the parsed line; packing
        // types take their description and quantity from the embedded packing.
        if (!invoiceType.equalsIgnoreCase("PENDING") && !invoiceType.equalsIgnoreCase("PRODUCT")) {

            if (currentDetail != null) {
                binding.searchInput.setText(consumableDetail.getConsumableItem().getCategory());
                binding.tagInput.setText(consumableDetail.getConsumableItem().getName());
                // Concatenating an empty string turns the numeric value into field text; the rate
                // set on the next line is then overwritten by fillPriceFields with its formatted
                // form, along with the tax and discount fields.
                binding.phoneInput.setText(consumableDetail.getQty() + "");
                binding.tagEditText.setText(consumableDetail.getUnitPrice() + "");

                fillPriceFields(currentDetail);
            }
        } else {
            if (currentDetail != null) {
                // Re-casts currentDetail so packingDetail is the same object that
                // recalculateAmounts later updates.
                packingDetail = (InvoicePackingDetail) currentDetail;
                showPackingDetails(packingDetail);
                // The packing number is set before setupInputs adds its lookup watcher, so no
                // request is sent for it.
                binding.tagInput.setText(packingDetail.getPacking().getPackingId());
                fillPriceFields(packingDetail);
            }
        }
    }

    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {

            invoiceType = bundle.getString("invoice_type");
            String detail = bundle.getString("item");
            if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {

                // currentDetail takes the parse result before the null fallback, so a missing or
                // unparsable item leaves currentDetail null while the editor still gets a fresh
                // empty consumable line.
                currentDetail = consumableDetail = (InvoiceConsumableDetail) Formatters.fromJson(detail, InvoiceConsumableDetail.class);
                if (consumableDetail == null) {
                    consumableDetail = new InvoiceConsumableDetail();
                }

            } else if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {

                // Packing types get no fallback object; packingDetail stays null until a packing
                // lookup succeeds.
                currentDetail = packingDetail = (InvoicePackingDetail) Formatters.fromJson(detail, InvoicePackingDetail.class);
            }

        }

    }

    /**
     * Writes a four-line summary of the packing into the note text and copies the packing's
     * quantity into the quantity field, which setupInputs makes read-only for packing types.
     */
    private void showPackingDetails(InvoicePackingDetail detail) {


        String productName = "ProductName : " + detail.getPacking().getProductName() + "\n";
        String specification = "Specification : " + detail.getPacking().getSize() + "\n";
        String description = "Description : " + detail.getPacking().getProductDesc() + "\n";
        String bond = "Bond  : " + detail.getPacking().getBondName() + "\n";
        binding.noteText.setText(productName + specification + description + bond);
        binding.phoneInput.setText(detail.getPacking().getQty() + "");

    }

    /**
     * The two argument keys set here are the ones onCreate and readArguments read back; detail may
     * be null for a new line.
     */
    public static InvoiceItemFragment newInstance(String invoiceType, String detail) {

        InvoiceItemFragment fragment = new InvoiceItemFragment();

        Bundle bundle = new Bundle();
        bundle.putString("invoice_type", invoiceType);
        bundle.putString("item", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps any parse failure to 0.0: empty text, text such as "abc", and null, whose
     * NullPointerException is caught as well. A blank field therefore counts as zero in the
     * totals.
     */
    private Double parseDoubleSafe(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Receives the finished line on close: update is true for an edited line, and item is the
     * packing or consumable detail object.
     */
    interface ItemSelectListener {

        void onItemSelected(boolean update, Object item);
    }

    /**
     * Reads quantity, rate, discount percent and the three tax percents, then shows each amount
     * with the currency prefix. Example: quantity 10 at rate 50 gives amount 500; a 10 percent
     * discount is 50, leaving 450; CGST 9 and SGST 9 give 40.5 each, IGST 0 gives 0; tax is 81 and
     * the final amount 531.
     */
    private void recalculateAmounts() {
        try {
            Double quantity = parseDoubleSafe(binding.phoneInput.getText().toString());
            Double rate = parseDoubleSafe(binding.tagEditText.getText().toString());
            Double amount = quantity * rate;
            String rupee = Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(amount);
            binding.totalLabel.setText(rupee);
            binding.totalText.setText(rupee);
            Double discount = parseDoubleSafe(binding.descriptionInput.getText().toString());
            // The discount is a percentage of the gross amount, and each tax below is charged on
            // the amount after discount, not on the gross.
            Double discountAmount = discount * amount / 100;
            Double billAmount = amount - discountAmount;
            Double cgst, sgst, igst;
            cgst = parseDoubleSafe(binding.titleInput.getText().toString());
            igst = parseDoubleSafe(binding.noteInput.getText().toString());
            sgst = parseDoubleSafe(binding.emailInput.getText().toString());
            Double cgstAmount = cgst * (billAmount) / 100;
            Double sgstAmount = sgst * (billAmount) / 100;
            Double igstAmount = igst * (billAmount) / 100;
            Double taxAmount = cgstAmount + sgstAmount + igstAmount;
            Double finalAmount = billAmount + cgstAmount + sgstAmount + igstAmount;
            String discountTxt = Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(discountAmount);

            binding.infoText.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(billAmount));
            binding.summaryTitle.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(cgstAmount));
            binding.priceText.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(sgstAmount));
            binding.actionText.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(igstAmount));
            binding.captionText.setText(discountTxt);
            binding.summaryDetail.setText(discountTxt);
            binding.contactLabel.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(taxAmount));
            binding.priceLabel.setText(Formatters.getCurrencyPrefix(getContext()) + " " + Formatters.formatAmount(finalAmount));

            // Computed values and the percentages are written into the line object so what the
            // listener receives matches what is shown. The packing branch keeps the packing's own
            // quantity; the consumable branch also stores the quantity typed in.
            if (invoiceType.equalsIgnoreCase("PRODUCT") && packingDetail != null) {
                packingDetail.setUnitPrice(rate);
                packingDetail.setAmount(amount);
                packingDetail.setDiscountVal(discountAmount);
                packingDetail.setCgstValue(cgstAmount);
                packingDetail.setSgstValue(sgstAmount);
                packingDetail.setIgstValue(igstAmount);
                packingDetail.setNetGst(taxAmount);
                packingDetail.setNetAmount(finalAmount);

                packingDetail.setDiscount(discount);
                packingDetail.setCgst(cgst);
                packingDetail.setSgst(sgst);
                packingDetail.setIgst(igst);
            } else if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER") && consumableDetail != null) {
                consumableDetail.setQty(quantity);
                consumableDetail.setUnitPrice(rate);
                consumableDetail.setAmount(amount);
                consumableDetail.setDiscountVal(discountAmount);
                consumableDetail.setCgstValue(cgstAmount);
                consumableDetail.setSgstValue(sgstAmount);
                consumableDetail.setIgstValue(igstAmount);
                consumableDetail.setNetGst(taxAmount);
                consumableDetail.setNetAmount(finalAmount);

                consumableDetail.setDiscount(discount);
                consumableDetail.setCgst(cgst);
                consumableDetail.setSgst(sgst);
                consumableDetail.setIgst(igst);
            }

        } catch (Exception e) {
            // Any exception during the computation shows a toast instead of escaping from the text
            // watcher callback.
            Toast.makeText(getContext(), "Invalid value", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the one shared watcher on the same six fields, so a caller can change field
     * text without triggering a recalculation.
     */
    public void setWatchersEnabled(boolean enable) {

        if (enable) {

            binding.tagEditText.addTextChangedListener(textWatcher);
            binding.phoneInput.addTextChangedListener(textWatcher);
            binding.emailInput.addTextChangedListener(textWatcher);
            binding.noteInput.addTextChangedListener(textWatcher);
            binding.titleInput.addTextChangedListener(textWatcher);
            binding.descriptionInput.addTextChangedListener(textWatcher);

        } else {

            binding.tagEditText.removeTextChangedListener(textWatcher);
            binding.phoneInput.removeTextChangedListener(textWatcher);
            binding.titleInput.removeTextChangedListener(textWatcher);
            binding.noteInput.removeTextChangedListener(textWatcher);
            binding.emailInput.removeTextChangedListener(textWatcher);
            binding.descriptionInput.removeTextChangedListener(textWatcher);
        }
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * Quantity always gets a non-negative number rule; the rate rule is skipped for PENDING, whose
     * price fields are hidden; discount and the three tax fields get percentage rules.
     */
    private void addValidationRules(FormValidator.Builder builder) {
        builder.addRule(binding.phoneInput,
                new NonNegativeDecimalRule(getString(com.telsavik.oneplace.R.string.invalidNumber), false));

        if (!invoiceType.equalsIgnoreCase("PENDING")) {
            builder.addRule(binding.tagEditText,
                    new NonNegativeDecimalRule(getString(com.telsavik.oneplace.R.string.invalidNumber), false));
        }
        builder.addRule(binding.descriptionInput,
                new PercentageRule(getString(com.telsavik.oneplace.R.string.invalidPercent), true));
        builder.addRule(binding.emailInput,
                new PercentageRule(getString(com.telsavik.oneplace.R.string.invalidPercent), true));
        builder.addRule(binding.titleInput,
                new PercentageRule(getString(com.telsavik.oneplace.R.string.invalidPercent), true));
        builder.addRule(binding.noteInput,
                new PercentageRule(getString(com.telsavik.oneplace.R.string.invalidPercent), true));
    }

    private void setupInputs() {
        FormValidator.Builder validationBuilder = new FormValidator.Builder();
        // Packing types require a six-character packing number, lock the quantity field because
        // quantity comes from the packing, and hide the category field.
        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            if (invoiceType.equalsIgnoreCase("PENDING")) {
               hidePackingFields();
            }
            validationBuilder.addRule(binding.tagInput,
                    new ExactLengthRule(String.format(getString(com.telsavik.oneplace.R.string.invalidLength), 6), false, 6));
            addValidationRules(validationBuilder);
            binding.noteCard.setVisibility(View.VISIBLE);
            binding.phoneInput.setFocusable(false);
            binding.phoneInput.setEnabled(false);

            binding.tagInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            ViewUtils.hideInputLayout(binding.searchInput);
            // Every change that leaves six or more characters starts its own lookup, so each
            // keystroke past six sends another request.
            binding.tagInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String packingNumber = binding.tagInput.getText().toString();
                    // look the packing up once a full packing number has been entered
                    if (packingNumber.length() >= 6) {

                        showProgress();
                        Disposable subscription = NetworkClient.getRetroClient(getContext()).viewPacking(packingNumber)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResponseObserver() {
                                    @Override
                                    public void onNextVerified(Object o) {

                                        onPackingLoaded((Packing) o);
                                    }

                                    public void onPackingLoaded(Packing data) {
                                        hideProgress();
                                        // A lookup for text that has changed since is dropped.
                                        if (!packingNumber.equals(binding.tagInput.getText().toString())) return;
                                        // A successful lookup replaces packingDetail with a new
                                        // line built from the packing, so values calculated on the
                                        // previous object are not carried over.
                                        packingDetail
                                                = InvoicePackingDetail.to(data);
                                        showPackingDetails(packingDetail);
                                    }

                                    @Override
                                    public void onErrorVerified(Throwable e, ApiResponse response) {
                                        hideProgress();
                                        // On failure the progress dialog is hidden and the
                                        // server's default message shown; packingDetail is left
                                        // unchanged.
                                        Toast.makeText(getContext(), response.getDefaultMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });
                        disposables.add(subscription);
                    }
                }
            });

        } else {
            if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
                // Consumable types pick a category from the cached category list first, then an
                // item from that category's own list.
                binding.searchInput.setVisibility(View.VISIBLE);
                binding.noteCard.setVisibility(View.GONE);
                binding.tagInput.setInputType(InputType.TYPE_CLASS_TEXT);
                List<CommanData> categories = new ArrayList<>();
                categories.addAll(DataManager.getInstance().getConsumableCategories());
                itemAdapter = AccountSpinnerAdapter.create(getActivity(), com.telsavik.oneplace.R.layout.spinner_item, categories);
                binding.searchInput.setAdapter(itemAdapter);
                setupDropdown(binding.searchInput, itemAdapter);
                // Losing focus with a non-empty category fetches that category's items into the
                // item dropdown.
                binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {

                            if (!StringUtils.isNullOrEmpty(binding.searchInput.getText().toString()))
                                loadConsumableItems(binding.searchInput.getText().toString(), binding.tagInput);
                        }
                    }
                });
                // An existing line's category items are loaded as leaving the category field does.
                if (currentDetail != null) {
                    loadConsumableItems(binding.searchInput.getText().toString(), binding.tagInput);
                }
                binding.searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changing the category clears the item name, since validateInput looks
                        // the item up only in the newly chosen category's list.
                        binding.tagInput.setText("");
                    }
                });

                // The category text must match an entry in the cached category list.
                validationBuilder.addRule(binding.searchInput,
                        new DataLookupRule(getString(com.telsavik.oneplace.R.string.selectRequired), DataManager.getInstance().getConsumableCategories()));
                addValidationRules(validationBuilder);
            }
        }
        validator = validationBuilder.build();
    }

    private void hidePackingFields() {
        binding.headerLayout.setVisibility(View.GONE);
        binding.tagLayout.setVisibility(View.GONE);
        binding.captionLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.actionCard.setVisibility(View.GONE);
        binding.contactCard.setVisibility(View.GONE);
        binding.summaryCard.setVisibility(View.GONE);
        binding.titleCard.setVisibility(View.GONE);
    }

    /**
     * Consumable types pass only when the validator succeeds and the item name is found in the
     * chosen category's cached items; a consumable form whose validator fails falls through to
     * false. Other types rely on the validator alone.
     */
    private boolean validateInput() {
        if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
            if (validator.validate()) {

                String selectedItem = binding.tagInput.getText().toString();
                List<CommanData> items = DataManager.getInstance().getConsumableItems(binding.searchInput.getText().toString());
                // The error goes on the TextInputLayout found two parents above the field; the
                // cast depends on that layout nesting.
                TextInputLayout itemLayout = (TextInputLayout) binding.tagInput.getParent().getParent();
                if (DataManager.getInstance().findData(items, selectedItem) == null) {
                    itemLayout.setErrorEnabled(true);
                    itemLayout.setError(getString(com.telsavik.oneplace.R.string.selectRequired));
                    return false;
                } else {
                    itemLayout.setErrorEnabled(false);
                    itemLayout.setError(null);
                    return true;
                }
            }
        } else {
            return validator.validate();
        }
        return false;
    }

    /**
     * Fetches the items of one category and fills the given field's dropdown. On error it hides
     * the progress dialog and shows an error dialog.
     */
    private void loadConsumableItems(String categoryName, AutoCompleteTextView tagEditText) {
        showProgress();
        disposables.add(NetworkClient.getRetroClient(getContext()).getData("consumable_items", categoryName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new ResponseObserver() {

                    @Override
                    public void onNextVerified(Object o) {

                        onNextVerified((List<CommanData>) o);
                    }

                    public void onNextVerified(List<CommanData> data) {
                        hideProgress();
                        // Caches the list under the category name; saveConsumableItem and
                        // validateInput read it back from there.
                        DataManager.getInstance().addConsumableItem(categoryName, data);
                        AccountSpinnerAdapter unitAdapter = AccountSpinnerAdapter.create(getActivity(), com.telsavik.oneplace.R.layout.spinner_item, data);
                        setupDropdown(tagEditText, unitAdapter);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        hideProgress();
                        Dialogs.showDialogOnUiThread(getActivity(), getString(com.telsavik.oneplace.R.string.errorTitle), "Couldnot load consumable items for category " + categoryName, null);
                    }
                }));
    }

    /**
     * Attaches the adapter to the field and makes each touch open the dropdown list.
     */
    protected void setupDropdown(AutoCompleteTextView tagEditText, AccountSpinnerAdapter itemAdapter) {

        tagEditText.setAdapter(itemAdapter);
        tagEditText.setThreshold(0);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tagEditText.setAutofillHints(null);

        }
        // Sets text input with the no-suggestions flag so the keyboard's own suggestions do not
        // compete with the dropdown; this replaces any input type set on the field earlier.
        tagEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tagEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                tagEditText.showDropDown();

                // Returning false lets the field still handle the touch normally, for focus and
                // cursor placement.
                return false;
            }
        });
        itemAdapter.setNotifyOnChange(true);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the dialog once and reuses it; back presses and outside touches cannot cancel it, so
     * it stays up until hideProgress dismisses it.
     */
    private ProgressDialog getProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(com.telsavik.oneplace.R.string.progressTitle));
            progressDialog.setMessage(getString(com.telsavik.oneplace.R.string.progressMessage));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }

    public void showProgress() {

        // Posted to the activity's UI thread so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressDialog = getProgress();
                progressDialog.show();
            }
        });
    }

    public void hideProgress() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Does nothing if the dialog was never created or is already hidden.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills rate, the three tax percents and the discount from a line; a packing line is read
     * through its price-item type and any other object is cast to a consumable line.
     */
    public void fillPriceFields(Object detail) {

        if (detail instanceof InvoicePackingDetail) {
            InvoicePriceItem packingDetail = (InvoicePackingDetail) detail;
            binding.tagEditText.setText(Formatters.formatAmountOrBlank(packingDetail.getUnitPrice()));
            binding.titleInput.setText(Formatters.formatAmountOrBlank(packingDetail.getCgst()));
            binding.emailInput.setText(Formatters.formatAmountOrBlank(packingDetail.getSgst()));
            binding.noteInput.setText(Formatters.formatAmountOrBlank(packingDetail.getIgst()));
            binding.noteInput.setText(Formatters.formatAmountOrBlank(packingDetail.getIgst()));
            binding.descriptionInput.setText(Formatters.formatAmountOrBlank(packingDetail.getDiscount()));
        } else {

            InvoiceConsumableDetail consumableDetail = (InvoiceConsumableDetail) detail;
            binding.tagEditText.setText(Formatters.formatAmountOrBlank(consumableDetail.getUnitPrice()));
            binding.titleInput.setText(Formatters.formatAmountOrBlank(consumableDetail.getCgst()));
            binding.emailInput.setText(Formatters.formatAmountOrBlank(consumableDetail.getSgst()));
            binding.noteInput.setText(Formatters.formatAmountOrBlank(consumableDetail.getIgst()));
            binding.noteInput.setText(Formatters.formatAmountOrBlank(consumableDetail.getIgst()));
            binding.descriptionInput.setText(Formatters.formatAmountOrBlank(consumableDetail.getDiscount()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks do not reach a destroyed fragment.
        if (disposables != null) disposables.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-window light Material theme without an action bar, and reads invoiceType
        // before the view exists.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar);
        invoiceType = getArguments().getString("invoice_type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing here too stops callbacks from writing into the old binding once the view is
        // gone.
        if (disposables != null) disposables.clear();
    }
}
