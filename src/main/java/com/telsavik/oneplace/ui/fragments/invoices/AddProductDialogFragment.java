/*
 * Shows a form for adding or editing one invoice line and hands the finished row to an
 * ItemSubmitListener. The invoice type in the arguments selects one of two modes. PENDING and
 * PRODUCT rows are found by packing id through a network search. CONSUMABLE and POWDER rows are
 * picked from a category and then from an item list that is fetched per category and cached in
 * DataManager. After setup, each edit of quantity, price, discount or a tax rate recomputes the
 * displayed totals and writes them into the row object that the done button submits.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.b_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.common.CommonAutoCompleteAdapter;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.consumable.ConsumableItem;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.StringChecks;
import com.telsavik.oneplace.utils.ViewUtils;
import com.telsavik.oneplace.validation.DropdownRule;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.IntegerValidator;
import com.telsavik.oneplace.validation.MinCountValidator;
import com.telsavik.oneplace.validation.NumberValidator;
import com.telsavik.oneplace.validation.PercentageRule;
import com.google.android.material.textfield.TextInputLayout;

import e.a.h_2;
import e.a.s.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The current row lives in packingDetailItem or consumableDetailItem, which the totals watcher,
 * the search callback and the done button all share.
 */
public class AddProductDialogFragment extends b_2 {

    @BindView(R.id.particular_name)
    AppCompatAutoCompleteTextView particularName;
    @BindView(R.id.qty)
    AppCompatEditText qty;
    @BindView(R.id.price)
    AppCompatEditText unitPrice;
    @BindView(R.id.totalUnitPriceText)
    AppCompatTextView totalPriceText;
    @BindView(R.id.totalPriceValue)
    AppCompatTextView totalPriceValue;
    @BindView(R.id.discount_percentage)
    AppCompatEditText discountPercentage;
    @BindView(R.id.discountText)
    AppCompatTextView discountText;
    @BindView(R.id.totalDiscountValue)
    AppCompatTextView totalDiscountValue;
    @BindView(R.id.totalAmountText)
    AppCompatTextView totalAmountText;
    @BindView(R.id.sgst)
    AppCompatEditText sgst;
    @BindView(R.id.cgst)
    AppCompatEditText cgst;
    @BindView(R.id.igst)
    AppCompatEditText igst;
    @BindView(R.id.totalCgst)
    AppCompatTextView cgstValueText;
    @BindView(R.id.totalSgst)
    AppCompatTextView sgstValueText;
    @BindView(R.id.totalIgst)
    AppCompatTextView igstValueText;
    @BindView(R.id.totalTaxText)
    AppCompatTextView totalTaxText;
    @BindView(R.id.totalText)
    AppCompatTextView totalTextValue;

    @BindView(R.id.done)
    AppCompatImageButton doneButton;

    @BindView(R.id.cancel)
    AppCompatImageButton cancelButton;

    @BindView(R.id.discountView)
    LinearLayout discountView;

    @BindView(R.id.priceView)
    LinearLayout priceView;

    @BindView(R.id.gstView)
    LinearLayout gstView;

    @BindView(R.id.gstTotalView)
    LinearLayout gstTotalView;
    @BindView(R.id.discountCardView)
    CardView discountHeaderView;

    @BindView(R.id.taxHeader)
    CardView taxHeader;

    @BindView(R.id.totalHeader)
    CardView totalHeader;


    @BindView(R.id.totalCardView)
    CardView totalCardView;


    @BindView(R.id.category)
    AppCompatAutoCompleteTextView category;

    @BindView(R.id.packingDetail)
    AppCompatTextView packingDetail;

    @BindView(R.id.packingDetailView)
    CardView packingDetailView;

    /**
     * Compared case-insensitively against PENDING, PRODUCT, CONSUMABLE and POWDER; any other value
     * gets no type-specific listeners and an empty rule set.
     */
    String invoiceType;
    ItemSubmitListener listener;
    FormValidator validator;
    CommonAutoCompleteAdapter categoryAdapter;
    /**
     * Row for PENDING and PRODUCT types; it comes from the argument JSON when editing and is
     * replaced by each accepted packing search result.
     */
    InvoicePackingDetail packingDetailItem;
    /**
     * Row for CONSUMABLE and POWDER types; readArguments creates an empty one when nothing was
     * parsed, so the totals and the picked item have an object to land in.
     */
    InvoiceConsumableDetail consumableDetailItem;


    /**
     * The item passed in for editing, or null for a new row; whether it is null becomes the edit
     * flag given to the listener.
     */
    Object selectedItem;

    a_2 compositeDisposable = new a_2();
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * Fills the form from selectedItem before any watcher is attached, so these setText calls
     * neither recompute totals nor, for consumables, clear the name through the category watcher.
     * For packing rows the name field shows the packing id and showPackingDetail sets the
     * quantity. For consumable rows quantity and price are set here, and populateFromItem sets the
     * price again together with the rest.
     */
    private void populateFields() {


        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            if (selectedItem != null) {
                packingDetailItem = (InvoicePackingDetail) selectedItem;
                showPackingDetail(packingDetailItem);
                particularName.setText(packingDetailItem.getPacking().getPackingId());
                populateFromItem(packingDetailItem);
            }
        } else {


            if (selectedItem != null) {
                category.setText(consumableDetailItem.getConsumableItem().getCategory());
                particularName.setText(consumableDetailItem.getConsumableItem().getName());
                qty.setText(consumableDetailItem.getQty() + "");

                unitPrice.setText(consumableDetailItem.getUnitPrice() + "");

                populateFromItem(selectedItem);
            }
        }

    }

    /**
     * Runs the form rules first. For consumable types it also requires the typed name to match an
     * item in the list cached for the current category, so free text that matches nothing is
     * rejected with the select-option error. The error is placed on the TextInputLayout two
     * parents above the name field, which assumes that nesting in the layout.
     */
    private boolean isParticularValid() {

        if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
            if (validator.isValid()) {
                String text = particularName.getText().toString();
                List<CommanData> itemList = DataManager.getInstance().getConsumableItems(category.getText().toString());
                TextInputLayout inputLayout = (TextInputLayout) particularName.getParent().getParent();
                CommanData item = DataManager.getInstance().findData(itemList, text);
                if (item != null) {
                    inputLayout.setErrorEnabled(false);
                    inputLayout.setError(null);
                    return true;
                } else {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(a(R.string.select_option));
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return validator.isValid();
        }

    }

    /**
     * Returns 0 for any text that does not parse, so an empty field counts as zero: "" gives 0.0,
     * "12.5" gives 12.5 and "1,5" gives 0.0.
     */
    private Double parseDoubleOrZero(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return new Double(0);
        }
    }

    /**
     * Derives every displayed figure from the six inputs and copies them into the row for the
     * types that carry figures. Discount comes off the gross, and each GST rate applies to the
     * discounted amount. For example, quantity 2 at price 100 gives 200; a 10% discount gives 20
     * and leaves 180; CGST 9 and SGST 9 give 16.2 each; IGST 0 gives 0. Tax is then 32.4 and the
     * grand total 212.4.
     */
    private void recalculateTotals() {
        try {
            Double quantity = parseDoubleOrZero(qty.getText().toString());
            Double priceVal = parseDoubleOrZero(unitPrice.getText().toString());
            Double total = quantity * priceVal;
            String currencySymbol = ArgumentUtils.getCurrencySymbol(n());
            String formattedTotal = currencySymbol + " " + ArgumentUtils.formatAmount(total);
            totalPriceText.setText(formattedTotal);
            totalPriceValue.setText(formattedTotal);
            Double discountPercent = parseDoubleOrZero(discountPercentage.getText().toString());
            Double discountValue = (total * discountPercent) / 100;
            String formattedDiscountVal = currencySymbol + " " + ArgumentUtils.formatAmount(discountValue);
            discountText.setText(formattedDiscountVal);
            totalDiscountValue.setText(formattedDiscountVal);

            Double cgstVal = parseDoubleOrZero(cgst.getText().toString());
            Double igstVal = parseDoubleOrZero(igst.getText().toString());
            Double sgstVal = parseDoubleOrZero(sgst.getText().toString());
            Double totalAmountLessTax = total - discountValue;
            String formattedTotalAmount = currencySymbol + " " + ArgumentUtils.formatAmount(totalAmountLessTax);
            totalAmountText.setText(formattedTotalAmount);

            Double cgstTotal = (totalAmountLessTax * cgstVal) / 100;
            Double sgstTotal = (totalAmountLessTax * sgstVal) / 100;
            Double igstTotal = (totalAmountLessTax * igstVal) / 100;
            cgstValueText.setText(currencySymbol + " " + ArgumentUtils.formatAmount(cgstTotal));
            sgstValueText.setText(currencySymbol + " " + ArgumentUtils.formatAmount(sgstTotal));
            igstValueText.setText(currencySymbol + " " + ArgumentUtils.formatAmount(igstTotal));

            Double taxTotal = cgstTotal + sgstTotal + igstTotal;
            totalTaxText.setText(currencySymbol + " " + ArgumentUtils.formatAmount(taxTotal));

            Double grandTotal = totalAmountLessTax + cgstTotal + sgstTotal + igstTotal;
            totalTextValue.setText(currencySymbol + " " + ArgumentUtils.formatAmount(grandTotal));

            // PENDING rows get no figures written, matching their hidden price and tax views; a
            // PRODUCT row receives them only once a packing has been loaded. Quantity is not
            // copied here, since it comes from the packing itself.
            if(invoiceType.equalsIgnoreCase("PRODUCT") && packingDetailItem!=null)
            {
                packingDetailItem.setUnitPrice(priceVal);
                packingDetailItem.setAmount(total);
                packingDetailItem.setNetGst(taxTotal);
                packingDetailItem.setDiscount(discountPercent);
                packingDetailItem.setDiscountVal(discountValue);
                packingDetailItem.setCgst(cgstVal);
                packingDetailItem.setSgst(sgstVal);
                packingDetailItem.setIgst(igstVal);
                packingDetailItem.setCgstValue(cgstTotal);
                packingDetailItem.setSgstValue(sgstTotal);
                packingDetailItem.setIgstValue(igstTotal);
                packingDetailItem.setNetGst(taxTotal);
                packingDetailItem.setNetAmount(grandTotal);
            }else if(invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")
                    && consumableDetailItem!=null)
            {
                // Consumable rows also take the quantity, since the user types it for them.
                consumableDetailItem.setQty(quantity);
                consumableDetailItem.setUnitPrice(priceVal);
                consumableDetailItem.setAmount(total);
                consumableDetailItem.setNetGst(taxTotal);
                consumableDetailItem.setDiscount(discountPercent);
                consumableDetailItem.setDiscountVal(discountValue);
                consumableDetailItem.setCgst(cgstVal);
                consumableDetailItem.setSgst(sgstVal);
                consumableDetailItem.setIgst(igstVal);
                consumableDetailItem.setCgstValue(cgstTotal);
                consumableDetailItem.setSgstValue(sgstTotal);
                consumableDetailItem.setIgstValue(igstTotal);
                consumableDetailItem.setNetGst(taxTotal);
                consumableDetailItem.setNetAmount(grandTotal);
            }

        } catch (Exception e) {
            Toast.makeText(n(), "Invalid value", Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }
    }

    /**
     * Turns the chosen name into a ConsumableItem. It finds the name's id in the list cached for
     * the current category, looks the entry up again by that id, and copies its name, category,
     * and unit as the opening stock unit. It relies on the done handler having passed
     * isParticularValid first, which confirmed that the name is in that list.
     */
    private void buildConsumableItem() {
        Long id = DataManager.getInstance().findId(DataManager.getInstance().getConsumableItems(category.getText().toString()), particularName.getText().toString());
        CommanData item = DataManager.getInstance().findData(DataManager.getInstance()
                .getConsumableItems(category.getText().toString()), id.longValue());
        ConsumableItem consumableItem = new ConsumableItem();
        consumableItem.setId(id);
        consumableItem.setName(item.getName());
        consumableItem.setCategory(item.getCategory());
        consumableItem.setOpeningStockUnit(item.getUnit());
        consumableDetailItem.setConsumableItem(consumableItem);
    }

    /**
     * Adds the listeners and rules for the invoice type and builds the validator. It runs last in
     * setup, so filling the fields earlier triggers neither a packing search nor the clearing of
     * the name by the category watcher.
     */
    private void setupForInvoiceType() {
        FormValidator.Builder builder = new FormValidator.Builder();
        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            if (invoiceType.equalsIgnoreCase("PENDING")) {
                hideCalculationViews();
            }
            // A packing id needs at least six characters, the same length at which the search
            // below starts; the message template receives the count.
            int minCount = 6;
            String errorText = a(R.string.value_mininum_count);
            builder.addRule(particularName, new MinCountValidator(String.format(errorText, minCount), false, minCount));
            setupValidation(builder);

            packingDetailView.setVisibility(View.VISIBLE);
            // Packing rows cannot type a quantity; showPackingDetail copies it from the packing.
            qty.setFocusable(false);
            qty.setEnabled(false);
            particularName.setInputType(InputType.TYPE_CLASS_NUMBER);
            ViewUtils.hideKeyboard(category);
            particularName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    final String searchString = particularName.getText().toString();
                    // a packing id is looked up once at least six characters are typed
                    if (searchString.length() >= 6) {
                        // Each edit at six or more characters starts a new search, so several can
                        // be in flight at once.
                        showLoading();
                        h_2<Packing> packingSearch = ApiClient.getInstance(n())
                                .searchPacking(searchString)
                                .b(e.a.y.a_2.a())
                                .a(e.a.r.b.a_2.a());
                        VerifiedObserver<Packing> packingObserver = new VerifiedObserver<Packing>() {
                                            @Override
                                            public void onNextVerified(Packing packing) {
                                                dismissLoading();
                                                // A response for text that has since changed is
                                                // dropped, so only the search matching the current
                                                // text fills in the packing.
                                                if (!searchString.equals(particularName.getText().toString())) {
                                                    return;
                                                }
                                                // Replacing the row and then letting
                                                // showPackingDetail set the quantity text fires the
                                                // totals watcher, which for PRODUCT rows writes the
                                                // current price, discount and taxes into the new
                                                // row.
                                                packingDetailItem = InvoicePackingDetail.to(packing);
                                                showPackingDetail(packingDetailItem);
                                            }

                                            @Override
                                            public void onErrorVerified(Throwable e, ApiError error) {
                                                dismissLoading();
                                                // The toast shows the message from the ApiError, not
                                                // from the Throwable.
                                                Toast.makeText(AddProductDialogFragment.this.n(), error.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        };
                        packingSearch.c(packingObserver);
                        // keep the subscription so it is disposed together with the fragment
                        compositeDisposable.c((e.a.s.b_2) packingObserver);
                    }

                }
            });

        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
            // Consumable rows pick a category first; its dropdown lists the categories DataManager
            // already holds.
            category.setVisibility(View.VISIBLE);
            packingDetailView.setVisibility(View.GONE);
            particularName.setInputType(InputType.TYPE_CLASS_TEXT);
            ArrayList<CommanData> list = new ArrayList<>();
            list.addAll(DataManager.getInstance().getConsumableCategories());
            categoryAdapter = CommonAutoCompleteAdapter.create(g(), R.layout.common_adapter_row_item, list);
            category.setAdapter(categoryAdapter);
            setupAutoComplete(category, categoryAdapter);

            // Leaving a non-blank category fetches its items, which replaces the name field's
            // adapter and caches the list that isParticularValid checks against.
            category.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b && !StringChecks.isBlank(category.getText().toString())) {
                        fetchConsumableItems(category.getText().toString(), particularName);
                    }
                }
            });

            // Any change of category empties the name, because a name is only accepted within the
            // category it was picked from.
            category.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    particularName.setText("");
                }
            });

            // The category must be one of the known categories; the remaining rules come from
            // setupValidation.
            builder.addRule(category, new DropdownRule(a(R.string.select_option), DataManager.getInstance().getConsumableCategories()));
            setupValidation(builder);
        }
        // For any type other than the four handled above, the builder holds no rules.
        validator = builder.build();
    }

    /**
     * Used for PENDING rows, which carry no price, discount or tax; only the listed containers and
     * headers are hidden.
     */
    private void hideCalculationViews() {
        gstView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        gstTotalView.setVisibility(View.GONE);
        totalHeader.setVisibility(View.GONE);
        taxHeader.setVisibility(View.GONE);
        totalCardView.setVisibility(View.GONE);
        discountHeaderView.setVisibility(View.GONE);
    }

    /**
     * Parses the item JSON into the row class for the type, and selectedItem keeps the parsed
     * result, so a null there later means a new row. Only consumable types get an empty row when
     * nothing was parsed; packing types wait for a search result.
     */
    private void readArguments() {
        Bundle bundle = l();
        if (bundle != null) {
            invoiceType = bundle.getString("invoice_type");
            String jsonItem = bundle.getString("item");
            if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
                consumableDetailItem = ArgumentUtils.parseJson(jsonItem, InvoiceConsumableDetail.class);
                selectedItem = consumableDetailItem;
                if (selectedItem == null) {
                    consumableDetailItem = new InvoiceConsumableDetail();
                }
            } else if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
                packingDetailItem = ArgumentUtils.parseJson(jsonItem, InvoicePackingDetail.class);
                selectedItem = packingDetailItem;
            }

        }
    }

    /**
     * Single watcher instance shared by the six input fields; it is kept in a field because
     * removing it needs the same instance that was added.
     */
    TextWatcher textWatcher;

    @Override
    public void S() {
        super.S();
        if (compositeDisposable != null) {
            compositeDisposable.a();
        }
    }

    @Override
    public void Z() {
        super.Z();
        if (compositeDisposable != null) {
            compositeDisposable.a();
        }
    }

    /**
     * Attaches or detaches the totals watcher on quantity, price, discount and the three tax
     * fields; while it is detached, setText on these fields does not recompute.
     */
    public void setTextWatchersEnabled(boolean enabled) {
        if (enabled) {
            unitPrice.addTextChangedListener(textWatcher);
            qty.addTextChangedListener(textWatcher);
            sgst.addTextChangedListener(textWatcher);
            igst.addTextChangedListener(textWatcher);
            cgst.addTextChangedListener(textWatcher);
            discountPercentage.addTextChangedListener(textWatcher);
        } else {
            unitPrice.removeTextChangedListener(textWatcher);
            qty.removeTextChangedListener(textWatcher);
            cgst.removeTextChangedListener(textWatcher);
            igst.removeTextChangedListener(textWatcher);
            sgst.removeTextChangedListener(textWatcher);
            discountPercentage.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread; it does nothing if no
     * dialog was created or the dialog is not showing.
     */
    public void dismissLoading() {
        g().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Creates the non-cancellable progress dialog on first use and shows the same one afterwards,
     * posted through runOnUiThread like dismissLoading.
     */
    public void showLoading() {
        g().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(g());
                    progressDialog.setTitle(a(R.string.loading_title));
                    progressDialog.setMessage(a(R.string.loading_message));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.show();
            }
        });
    }

    /**
     * Besides the superclass step, passes style 0 and a full-screen light Material theme to b, and
     * reads the invoice type from the arguments.
     */
    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        b(0, android.R.style.Theme_Material_Light_NoActionBar);
        invoiceType = l().getString("invoice_type");
    }

    /**
     * The listener is optional; without it the done button still validates and calls p0, but the
     * row is not handed anywhere.
     */
    public void setListener(ItemSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the type and the row's JSON under the keys that readArguments and c look up.
     */
    public static AddProductDialogFragment newInstance(String type, String item) {
        AddProductDialogFragment frag = new AddProductDialogFragment();
        Bundle args = new Bundle();
        args.putString("invoice_type", type);
        args.putString("item", item);
        frag.m(args);
        return frag;
    }

    /**
     * Inflates invoice_table_item, the layout whose views the BindView fields refer to.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invoice_table_item, container);
    }

    /**
     * The touch listener opens the list on any touch, whatever has been typed; returning false
     * lets the touch still reach the field for focus and cursor handling.
     */
    protected void setupAutoComplete(final AppCompatAutoCompleteTextView autoComplete, CommonAutoCompleteAdapter adapter) {
        autoComplete.setAdapter(adapter);
        autoComplete.setThreshold(0);
        autoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoComplete.showDropDown();
                return false;
            }
        });
        adapter.setNotifyOnChange(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the items of one category. On success it caches them in DataManager under that
     * category, where isParticularValid and buildConsumableItem look them up, and gives the name
     * field a fresh adapter over them. On failure only the loading dialog is closed, and the field
     * keeps its previous adapter.
     */
    private void fetchConsumableItems(final String category, final AppCompatAutoCompleteTextView autoCompleteTextView) {
        showLoading();
        VerifiedObserver<List<CommanData>> itemsObserver =
                        new VerifiedObserver<List<CommanData>>() {


                            @Override
                            public void onErrorVerified(Throwable e, ApiError error) {
                                dismissLoading();
                            }

                            @Override
                            public void onNextVerified(List<CommanData> items) {
                                dismissLoading();
                                DataManager.getInstance().addConsumableItem(category, items);
                                CommonAutoCompleteAdapter autoCompleteAdapter = CommonAutoCompleteAdapter.create(AddProductDialogFragment.this.g(), R.layout.common_adapter_row_item, items);
                                setupAutoComplete(autoCompleteTextView, autoCompleteAdapter);
                            }
                        };
        ApiClient.getInstance(n())
                .fetchItems("consumable_items", category)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(itemsObserver);
        compositeDisposable.c((e.a.s.b_2) itemsObserver);
    }

    /**
     * Quantity must pass IntegerValidator for every packing row, and unit price, which may have a
     * fraction, NumberValidator. Unit price is not checked for PENDING, whose price fields are
     * hidden. Discount and tax fields use PercentageRule.
     */
    private void setupValidation(FormValidator.Builder builder) {
        String errorText = a(R.string.value_greater_than_zero);
        builder.addRule(qty, new IntegerValidator(errorText, false));
        if (!invoiceType.equalsIgnoreCase("PENDING")) {
            builder.addRule(unitPrice, new NumberValidator(errorText, false));
        }

        errorText = a(R.string.value_percentage_msg);
        builder.addRule(discountPercentage, new PercentageRule(errorText, true));

        errorText = a(R.string.value_percentage_msg);
        builder.addRule(sgst, new PercentageRule(errorText, true));

        errorText = a(R.string.value_percentage_msg);
        builder.addRule(cgst, new PercentageRule(errorText, true));

        errorText = a(R.string.value_percentage_msg);
        builder.addRule(igst, new PercentageRule(errorText, true));

    }

    /**
     * Writes a four-line summary of the packing and copies its quantity into the quantity field;
     * while the watchers are attached, that setText also recomputes totals.
     */
    private void showPackingDetail(InvoicePackingDetail packingDetailItem) {
        String prodName = "ProductName : " + packingDetailItem.getPacking().getProductName() + "\n";
        String size = "Specification : " + packingDetailItem.getPacking().getSize() + "\n";
        String desc = "Description : " + packingDetailItem.getPacking().getProductDesc() + "\n";
        String bond = "Bond  : " + packingDetailItem.getPacking().getBondName() + "\n";
        packingDetail.setText(prodName + size + desc + bond);
        qty.setText(packingDetailItem.getPacking().getQty() + "");
    }

    /**
     * Binds the views and runs setup in an order the listeners depend on. The watcher is created
     * before it is attached, and the fields are filled before it is attached. Totals are then
     * computed once explicitly, and the type-specific listeners come last.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ButterKnife.bind(this, view);
        readArguments();
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                recalculateTotals();
            }
        };

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation comes first; then p0 is called and the listener receives the row,
                // with true when an existing item was being edited.
                if (isParticularValid()) {
                    p0();
                    if (listener != null) {
                        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
                            listener.onItemSubmitted(selectedItem != null, packingDetailItem);
                        } else {
                            // The consumable row gets its picked item only here, after validation
                            // has confirmed that the name exists in the category.
                            buildConsumableItem();
                            listener.onItemSubmitted(selectedItem != null, consumableDetailItem);
                        }
                    }

                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls only p0, so the listener is not notified.
                p0();
            }
        });


        populateFields();
        setTextWatchersEnabled(true);
        // Computes totals once for the filled values, since no watcher fired while they were being
        // set.
        recalculateTotals();
        setupForInvoiceType();
    }

    /**
     * Copies the price, the three tax rates and the discount into the fields; quantity is set by
     * the callers. Any object that is not an InvoicePackingDetail is cast to
     * InvoiceConsumableDetail.
     */
    public void populateFromItem(Object current) {
        if(current instanceof InvoicePackingDetail)
        {
            InvoicePackingDetail invoicePackingDetail = (InvoicePackingDetail) current;
            unitPrice.setText(ArgumentUtils.formatValue(invoicePackingDetail.getUnitPrice()));
            cgst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getCgst()));
            sgst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getSgst()));
            igst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getIgst()));
            igst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getIgst()));
            discountPercentage.setText(ArgumentUtils.formatValue(invoicePackingDetail.getDiscount()));
        }else
        {
            InvoiceConsumableDetail invoicePackingDetail = (InvoiceConsumableDetail) current;
            unitPrice.setText(ArgumentUtils.formatValue(invoicePackingDetail.getUnitPrice()));
            cgst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getCgst()));
            sgst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getSgst()));
            igst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getIgst()));
            igst.setText(ArgumentUtils.formatValue(invoicePackingDetail.getIgst()));
            discountPercentage.setText(ArgumentUtils.formatValue(invoicePackingDetail.getDiscount()));
        }
    }


    /**
     * edit is true when the dialog was opened with an existing item; item is the
     * InvoicePackingDetail or InvoiceConsumableDetail that was filled in.
     */
    interface ItemSubmitListener {
        void onItemSubmitted(boolean edit, Object item);
    }
}
