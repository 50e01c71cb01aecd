/*
 * Drives a form screen that creates a new invoice, or edits one passed in as JSON, for four
 * invoice types compared ignoring case: PENDING, PRODUCT, CONSUMABLE and POWDER. View setup reads
 * the type and the optional invoice, picks Sales or Purchases accounts, fills the fields, builds
 * the validators and the row list, then computes totals. Line items arrive from
 * AddProductDialogFragment and are kept in packingDetails or consumableDetails, mirrored into
 * itemAdapter. recalculateTotals runs after each list change and after each edit of a charge
 * field. Saving validates, requires at least one line, and flattens the form and a JSON array of
 * lines into a string map for InvoicePresenter, which is built with this fragment.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.InvoiceIPackingtemRowAdapter;
import com.telsavik.oneplace.adapters.common.CommonAutoCompleteAdapter;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.config.FeatureFlags;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePriceItem;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.table.RowHeader;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.error.ApiError;
import com.telsavik.oneplace.ui.activity.FragmentHost;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.ui.presenter.InvoicePresenter;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.ViewUtils;
import com.telsavik.oneplace.validation.FormValidator;
import com.telsavik.oneplace.validation.NumberValidator;
import com.telsavik.oneplace.validation.RequiredValidator;
import com.evrencoskun.tableview.TableView;

import e.a.s.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceFragment extends BaseFragment2 implements DeleteCallback<Invoice> {

    @BindView(R.id.invoiceNumber)
    AppCompatEditText invoiceNumber;

    @BindView(R.id.invoice_date)
    AppCompatEditText invoiceDate;

    @BindView(R.id.narration)
    AppCompatEditText narration;

    @BindView(R.id.account)
    AppCompatAutoCompleteTextView account;

    @BindView(R.id.ref_number)
    AppCompatEditText refNumber;

    @BindView(R.id.invoiceFinalDate)
    AppCompatEditText invoiceFinalDate;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.addItem)
    AppCompatButton addItem;

    /**
     * Built in setupAccounts from either the Sales or the Purchases account list, depending on
     * invoiceType.
     */
    CommonAutoCompleteAdapter accountAdapter;

    /**
     * One adapter class serves both kinds of line. setupItemList gives it a copy of whichever list
     * matches invoiceType, so every add, replace and remove must touch both that list and this
     * adapter at the same index.
     */
    InvoiceIPackingtemRowAdapter itemAdapter;

    /**
     * Rebuilt by setupValidation on each view setup. The save button goes on only when validate()
     * passes, and onDestroyView clears it.
     */
    FormValidator formValidator;

    @BindView(R.id.save)
    AppCompatButton saveButton;

    @BindView(R.id.cancel)
    AppCompatButton cancelButton;

    @BindView(R.id.totalPriceValue)
    AppCompatTextView totalPriceAmountText;

    @BindView(R.id.totalDiscountValue)
    AppCompatTextView totalDiscountValueText;

    @BindView(R.id.totalTax)
    AppCompatTextView totalTaxText;

    @BindView(R.id.totalAmountText)
    AppCompatTextView totalAmountText;

    @BindView(R.id.totalValue)
    AppCompatTextView totalValueAfterTax;

    @BindView(R.id.packingChargesText)
    AppCompatTextView packingChargesText;

    @BindView(R.id.transportChargesText)
    AppCompatTextView transportChargesText;

    @BindView(R.id.finalAmoutText)
    AppCompatTextView finalAmoutText;

    @BindView(R.id.packing_charges)
    AppCompatEditText packingCharges;

    @BindView(R.id.transport)
    AppCompatEditText transportCharges;

    /**
     * Shared listener for both charge fields that recalculates totals after every edit. It is
     * created during view setup before setupValidation attaches it, so the attach does not receive
     * null.
     */
    TextWatcher chargesWatcher;

    @BindView(R.id.gstTotalView)
    LinearLayout gstTotalView;


    /**
     * Set from the invoice_type argument. Branches compare it ignoring case against PENDING,
     * PRODUCT, CONSUMABLE or POWDER. PENDING turns off the charges, the GST totals and the price
     * details.
     */
    String invoiceType;
    /**
     * Null when creating. When present, save goes to submitInvoiceUpdate, which writes the form
     * back into this same object before sending it.
     */
    Invoice editingInvoice;

    InvoicePresenter invoicePresenter;

    ArrayList<View> addedViews;
    /**
     * Boxed running totals that stay null until recalculateTotals runs for a non-PENDING type.
     * putInvoiceFields reads them only for non-PENDING types, so the final recalculateTotals call
     * in view setup must come before any save.
     */
    Double totalNetGst,
            totalTaxable,
            totalDiscount,
            totalNetAmount,
            grandTotal,
            totalCgst,
            totalIgst,
            totalSgst;


    /**
     * Source of the submitted lines: the JSON builders and recalculateTotals read these lists, not
     * the adapter. populateFields replaces both with copies of the edited invoice's lists.
     */
    ArrayList<InvoicePackingDetail> packingDetails = new ArrayList<>();
    ArrayList<InvoiceConsumableDetail> consumableDetails = new ArrayList<>();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.fragment_add_invoice, null);

        return rootView;

    }

    /**
     * Serializes packingDetails into a JSON array string for the data field, one object per line
     * keyed by packing_id, plus prices, tax rates, tax values, discount and net amount. If any put
     * throws JSONException, that line is skipped and index does not advance, so later lines fill
     * the next free slot with no gap. An empty list yields "[]".
     */
    private String packingDetailsJson() {
        JSONArray array = new JSONArray();

        int index = 0;

        for (InvoicePackingDetail detail : packingDetails) {
            try {
                JSONObject json = new JSONObject();
                json.put("packing_id", detail.getPacking().getPackingId());
                json.put("unit_price", detail.getUnitPrice());
                json.put("amount", detail.getAmount());
                json.put("cgst", detail.getCgst());
                json.put("sgst", detail.getSgst());
                json.put("igst", detail.getIgst());
                json.put("cgst_value", detail.getCgstValue());
                json.put("sgst_value", detail.getSgstValue());
                json.put("igst_value", detail.getIgstValue());
                json.put("net_gst", detail.getNetGst());
                json.put("discount", detail.getDiscount());
                json.put("discount_val", detail.getDiscountVal());
                json.put("net_amount", detail.getNetAmount());

                array.put(index, json);
                index++;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.toString();
    }

    /**
     * PENDING and PRODUCT invoices pick from Sales accounts and every other type from Purchases.
     * The typed name is mapped back to an id later, in putInvoiceFields.
     */
    private void setupAccounts() {
        ArrayList<CommanData> accounts = new ArrayList<>();

        if (invoiceType.equalsIgnoreCase("PENDING")
                || invoiceType.equalsIgnoreCase("PRODUCT")) {
            accounts.addAll(DataManager.getInstance().getAccounts("Sales"));

            accountAdapter = new CommonAutoCompleteAdapter(
                    g(),
                    R.layout.common_adapter_row_item,
                    null, accounts);


        } else {
            accounts.addAll(DataManager.getInstance().getAccounts("Purchases"));

            accountAdapter = new CommonAutoCompleteAdapter(
                    g(),
                    R.layout.common_adapter_row_item,
                    null, accounts);


        }
        setAutoCompleteAdapter(account, accountAdapter);
    }

    private void setupValidation() {

        FormValidator.Builder builder = new FormValidator.Builder();
        // Invoice date is the one field required for every type.
        builder.add(invoiceDate, new RequiredValidator(a(R.string.field_required)));

        // The final date field is shown, given a date picker and made required only when editing
        // an invoice that is pending-to-product or already carries a final date. For new invoices
        // it stays out of validation.
        if (editingInvoice != null &&
                (editingInvoice.isPendingToProduct() || editingInvoice.isFinalDatePresent())) {
            ViewUtils.getParentLayout(invoiceFinalDate).setVisibility(View.VISIBLE);
            attachDatePicker(invoiceFinalDate);
            builder.add(invoiceFinalDate, new RequiredValidator(a(R.string.field_required)));
        }


        // PENDING invoices carry no charges or GST summary, so those views are hidden and not
        // validated.
        if (invoiceType.equalsIgnoreCase("PENDING")) {
            packingCharges.setVisibility(View.GONE);
            transportCharges.setVisibility(View.GONE);
            gstTotalView.setVisibility(View.GONE);
        } else {
            // Removing before adding stops a repeated setup from registering chargesWatcher twice,
            // which would run recalculateTotals twice per keystroke.
            packingCharges.removeTextChangedListener(chargesWatcher);
            transportCharges.removeTextChangedListener(chargesWatcher);

            packingCharges.addTextChangedListener(chargesWatcher);
            transportCharges.addTextChangedListener(chargesWatcher);

            // Both charge fields must pass NumberValidator, with the value_greater_than_zero
            // message, before save goes on.
            builder.add(packingCharges, new NumberValidator(a(R.string.value_greater_than_zero),true));
            builder.add(transportCharges, new NumberValidator(a(R.string.value_greater_than_zero),true));
        }

        formValidator = builder.build();
    }

    /**
     * Used by both the Cancel button and onBackPressed. Declining leaves the form as it is, while
     * confirming calls s().g() and sets the title back to the invoices string.
     */
    private void showCancelConfirmation() {
        DialogUtils.showConfirmDialog(g(),
                a(R.string.confirm),
                a(R.string.cancel_confirm),
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        s().g();
                        AddInvoiceFragment.this.g().setTitle(a(R.string.invoices));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * invoiceType should be one of the four type strings. item is JSON of an existing Invoice to
     * edit, or null to create one. The keys invoice_type and item are the ones read back in
     * a(View, Bundle).
     */
    public static AddInvoiceFragment newInstance(String invoiceType, String item) {

        AddInvoiceFragment fragment = new AddInvoiceFragment();
        Bundle arg = new Bundle();
        arg.putString("invoice_type", invoiceType);
        arg.putString("item", item);
        fragment.m(arg);

        return fragment;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        h(true);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        Bundle extra = l();
        if (extra != null) {
            invoiceType = extra.getString("invoice_type");

            // Without an item string, editingInvoice stays null and the screen runs in create
            // mode.
            String itemJson = extra.getString("item");
            if (itemJson != null) {
                editingInvoice = ArgumentUtils.fromJson(itemJson, Invoice.class);
            }
        }
        addedViews = new ArrayList<>();
        unbinder = ButterKnife.bind(this, view);

        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddProductDialog(invoiceType, null);
            }
        });

        invoicePresenter = new InvoicePresenter(g().getApplicationContext(), this);

        if (l() != null) {
            String jsonString = l().getString("data");
            if (jsonString != null) {
                Packing packing = new c.b.c.f_2().a(jsonString, Packing.class);
            }
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();
                // Validation runs first, then a line-count check per type: PENDING and PRODUCT
                // need at least one packing line, and CONSUMABLE and POWDER need at least one
                // consumable line. Any other type string skips the count check.
                if (formValidator.validate()) {
                    if (invoiceType.equalsIgnoreCase("PENDING")
                            || invoiceType.equalsIgnoreCase("PRODUCT")) {
                        if (packingDetails.size() <= 0) {
                            DialogUtils.showErrorDialog(g(),
                                    a(R.string.error),
                                    "Please add product",
                                    null);

                            return;
                        }
                    } else if (invoiceType.equalsIgnoreCase("CONSUMABLE")
                            || invoiceType.equalsIgnoreCase("POWDER")) {
                        if (consumableDetails.size() <= 0) {
                            DialogUtils.showErrorDialog(g(),
                                    a(R.string.error),
                                    "Please add product",
                                    null);
                            return;
                        }
                    }


                    // A null editingInvoice means the fragment was opened without an item, so a
                    // new invoice is posted. Otherwise the loaded one is updated in place.
                    if (editingInvoice == null) {
                        submitNewInvoice();
                    } else {
                        // Update
                        submitInvoiceUpdate();
                    }
                }
            }
        });

        chargesWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                recalculateTotals();
            }
        };

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelConfirmation();
            }
        });

        // Order matters here. setupAccounts and setupValidation read invoiceType. populateFields
        // must run before setupItemList so the adapter starts with the edited invoice's lines, and
        // its setText calls on the charge fields happen before setupValidation attaches
        // chargesWatcher. recalculateTotals runs last, so the totals reflect the loaded lines.
        setupAccounts();
        attachDatePicker(invoiceDate);

        populateFields();

        setupValidation();
        setupItemList();

        recalculateTotals();
    }


    /**
     * Clears both detail lists and the adapter together, so the next save and the displayed rows
     * start empty and in step. Called after a create succeeds.
     */
    private void clearForm() {

        invoiceNumber.setText("");
        invoiceDate.setText("");
        refNumber.setText("");
        narration.setText("");
        account.setText("");

        packingDetails.clear();
        consumableDetails.clear();
        itemAdapter.clearItems();

        addedViews.clear();
    }

    /**
     * Builds the request from a blank Invoice. putInvoiceFields adds the header, totals and
     * charges, data gets the JSON array of lines for the type, and invoice_type is both put in the
     * map and set on the object. For a PRODUCT invoice with one line, the map holds keys such as
     * invoice_date, account_id, taxable_amount, totalAmount and data="[{...}]".
     */
    private void submitNewInvoice() {

        Invoice invoice = new Invoice();


        HashMap<String, String> fieldMap = new HashMap<>();
        putInvoiceFields(invoice, fieldMap);

        if (invoiceType.equalsIgnoreCase("PRODUCT") || invoiceType.equalsIgnoreCase("PENDING")) {
            fieldMap.put("data", packingDetailsJson());
        } else {
            fieldMap.put("data", consumableDetailsJson());
        }

        fieldMap.put("invoice_type", invoiceType);
        invoice.setInvoiceType(invoiceType);
        invoice.setFieldMap(fieldMap);

        b_2 disposable = invoicePresenter.saveInvoice(invoice);
        disposables.c(disposable);
    }

    /**
     * Opens AddProductDialogFragment for a new line (item null) or an existing one (item as JSON)
     * and handles its result. A new line is rejected with a toast when a listed line has the same
     * packing id or consumable name, compared ignoring case, so "pk-1" and "PK-1" count as
     * duplicates. Edited lines go to replaceItem.
     */
    private void showAddProductDialog(String invoiceType, String item) {
        AddProductDialogFragment addProductDialogFragment =
                AddProductDialogFragment.newInstance(invoiceType, item);
        addProductDialogFragment.setListener(new AddProductDialogFragment.ItemSubmitListener() {
            @Override
            public void onItemSubmitted(boolean isEdit, Object detail) {

                // The class of the submitted object decides which list it joins. An object of
                // neither detail class is ignored.
                if (detail instanceof InvoicePackingDetail) {
                    InvoicePackingDetail packingDetail = (InvoicePackingDetail) detail;

                    if (!isEdit) {
                        for (InvoicePackingDetail d : packingDetails) {
                            if (d.getPacking().getPackingId().equalsIgnoreCase(packingDetail.getPacking().getPackingId())) {
                                Toast.makeText(n(), "PackingId " + packingDetail.getPacking().getPackingId() + " is already added in list", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        addItemToList(packingDetail);
                    } else {
                        replaceItem(packingDetail);
                    }


                } else if (detail instanceof InvoiceConsumableDetail) {
                    InvoiceConsumableDetail consumableDetail = (InvoiceConsumableDetail) detail;

                    if (!isEdit) {
                        for (InvoiceConsumableDetail d : consumableDetails) {
                            if (d.getConsumableItem().getName().equalsIgnoreCase(consumableDetail.getConsumableItem().getName())) {
                                Toast.makeText(n(), "Consumable Item " + consumableDetail.getConsumableItem().getName() + " is already added in list", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        addItemToList(consumableDetail);
                    } else {
                        replaceItem(consumableDetail);
                    }

                }
            }
        });

        // Any fragment already tagged "dialog" is passed to ft.c before the new dialog is handed
        // the same transaction under that tag.
        k_2 ft = g().j().a();

        Fragment fragment = g().j().a("dialog");
        if (fragment != null) {
            ft.c(fragment);
        }

        ft.a((String) null);
        // Create and show the dialog.
        addProductDialogFragment.a(ft, "dialog");

    }

    /**
     * Appends to the list matching invoiceType and to the adapter, keeping positions aligned, then
     * refreshes totals. For a type outside the four, nothing is added.
     */
    private void addItemToList(Object detail) {
        if (invoiceType.equalsIgnoreCase("PENDING") ||
                invoiceType.equalsIgnoreCase("PRODUCT")) {
            packingDetails.add((InvoicePackingDetail) detail);
            itemAdapter.addItem((InvoicePackingDetail) detail);
            recalculateTotals();
        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE") ||
                invoiceType.equalsIgnoreCase("POWDER")) {
            consumableDetails.add((InvoiceConsumableDetail) detail);
            itemAdapter.addItem((InvoiceConsumableDetail) detail);
            recalculateTotals();
        }

    }

    /**
     * Finds the line with the same packing id or consumable name, ignoring case, and swaps the new
     * one in at the same position in both the list and the adapter, so order is kept. For [A, B,
     * C], an edited B lands back at index 1. If nothing matches, nothing changes.
     */
    private void replaceItem(Object detail) {
        int indexToReplace = 0;
        if (invoiceType.equalsIgnoreCase("PENDING")
                || invoiceType.equalsIgnoreCase("PRODUCT")) {

            InvoicePackingDetail pendingDetail = (InvoicePackingDetail) detail;

            for (InvoicePackingDetail d : packingDetails) {
                if (pendingDetail.getPacking().getPackingId().equalsIgnoreCase(d.getPacking().getPackingId())) {
                    // Returning right after remove and add is required. Both change the list's
                    // modification count, so letting the enhanced for loop continue would throw
                    // ConcurrentModificationException.
                    packingDetails.remove(indexToReplace);
                    packingDetails.add(indexToReplace, pendingDetail);
                    itemAdapter.replaceItem(indexToReplace, pendingDetail);
                    recalculateTotals();
                    return;
                }
                indexToReplace++;
            }
        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE")
                || invoiceType.equalsIgnoreCase("POWDER")) {
            InvoiceConsumableDetail consumableDetail = (InvoiceConsumableDetail) detail;

            for (InvoiceConsumableDetail d : consumableDetails) {
                if (consumableDetail.getConsumableItem().getName().equalsIgnoreCase(d.getConsumableItem().getName())) {
                    consumableDetails.remove(indexToReplace);
                    consumableDetails.add(indexToReplace, consumableDetail);
                    itemAdapter.replaceItem(indexToReplace, consumableDetail);
                    recalculateTotals();
                    return;
                }
                indexToReplace++;
            }
        }
    }

    /**
     * g() must return a FragmentHost here or the cast throws ClassCastException. Concatenating
     * with "" turns a null message into the text "null". Confirming leaves edit mode, calls
     * s().g() and resets the title.
     */
    @Override
    public void onUpdateSuccess(SuccessResponse<Invoice> invoice) {
        bindInvoice(invoice.getData());

        String message = invoice.getMessage();
        DialogUtils.showSuccessDialog(g(),
                a(R.string.success),
                "" + message,
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                        ((FragmentHost) g()).setEditMode(false);
                        s().g();
                        AddInvoiceFragment.this.g().setTitle(a(R.string.invoices));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Hides search and the three invoice-type menu items while this form is shown. findItem
     * returns null for ids absent from the menu, hence each check.
     */
    @Override
    public void b(Menu menu) {
        if (menu.findItem(R.id.action_search) != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }

        if (menu.findItem(R.id.pending_invoice) != null) {
            menu.findItem(R.id.pending_invoice).setVisible(false);
        }

        if (menu.findItem(R.id.consumable_invoice) != null) {
            menu.findItem(R.id.consumable_invoice).setVisible(false);
        }

        if (menu.findItem(R.id.product_invoice) != null) {
            menu.findItem(R.id.product_invoice).setVisible(false);
        }
        super.b(menu);
    }

    /**
     * Runs only in edit mode. Copies the invoice into the form, hides Save when
     * FeatureFlags.canEdit denies editing so the form becomes view only, and replaces both detail
     * lists.
     */
    private void populateFields() {

        if (editingInvoice != null) {


            if (!FeatureFlags.canEdit(n())) {
                saveButton.setVisibility(View.GONE);
            }

            invoiceNumber.setText(editingInvoice.getInvoiceNumber());
            invoiceDate.setText(editingInvoice.getInvoiceDate());
            narration.setText(editingInvoice.getNarration());
            account.setText(editingInvoice.getAccount().getName());
            refNumber.setText(editingInvoice.getRefNumber());
            // The final date row is revealed here only when the invoice has a non-empty final
            // date. setupValidation may also reveal it for pending-to-product invoices.
            if (editingInvoice.getInvoiceFinalDate() != null && !editingInvoice.getInvoiceFinalDate().isEmpty()) {
                invoiceFinalDate.setText(editingInvoice.getInvoiceFinalDate());
                ViewUtils.getParentLayout(invoiceFinalDate).setVisibility(View.VISIBLE);
                attachDatePicker(invoiceFinalDate);
            }

            // The ArrayList copy constructors give new lists, so adding or removing lines changes
            // these lists, not editingInvoice's own collections.
            packingDetails = new ArrayList<>(editingInvoice.getPackingDetail());
            consumableDetails = new ArrayList<>(editingInvoice.getInvoiceConsumableDetailList());

            transportCharges.setText(ArgumentUtils.formatForInput(editingInvoice.getTransport()));
            packingCharges.setText(ArgumentUtils.formatForInput(editingInvoice.getPackingCharge()));
        }
    }


    /**
     * Works on editingInvoice itself, not a copy. For a pending-to-product invoice, the entered
     * final date is stored on the object before the field map is built.
     */
    private void submitInvoiceUpdate() {

        Invoice invoice = editingInvoice;

        HashMap<String, String> fields = new HashMap<>();
        if (invoice.isPendingToProduct()) {
            invoice.setInvoiceFinalDate(invoiceFinalDate.getText().toString());
        }

        putInvoiceFields(invoice, fields);

        if (invoiceType.equalsIgnoreCase("PRODUCT") || invoiceType.equalsIgnoreCase("PENDING")) {
            fields.put("data", packingDetailsJson());
        } else {
            fields.put("data", consumableDetailsJson());
        }


        fields.put("invoice_type", invoiceType);
        invoice.setId(editingInvoice.getId());
        invoice.setInvoiceType(invoiceType);
        invoice.setFieldMap(fields);

        b_2 disposable = invoicePresenter
                .updateInvoice(invoice);
        disposables.c(disposable);
    }

    /**
     * Returns 0.0 for anything Double.parseDouble rejects. "" and "abc" throw
     * NumberFormatException and null throws NullPointerException, and both are caught; "12.5"
     * gives 12.5.
     */
    private Double parseDoubleOrZero(String value) {
        Double amount = 0.0;
        try {
            amount = Double.parseDouble(value);
        } catch (Exception e) {
            amount = Double.valueOf(0);
        }
        return amount;
    }

    /**
     * Sums the per-line values into the boxed totals, fills the summary texts, and adds the two
     * charges to get grandTotal. PENDING invoices skip all of it, leaving the fields and texts as
     * they were.
     */
    private void recalculateTotals() {

        if (!invoiceType.equalsIgnoreCase("PENDING")) {
            totalNetGst = 0D;
            totalTaxable = 0D;
            totalDiscount = 0D;
            totalNetAmount = 0D;
            grandTotal = 0D;
            totalCgst = 0D;
            totalIgst = 0D;
            totalSgst = 0D;

            // Packing lines win whenever any exist; consumable lines are summed only when
            // packingDetails is empty. Both loops call the same getters.
            if (packingDetails != null && packingDetails.size() > 0) {
                for (InvoicePackingDetail item : packingDetails) {
                    totalNetGst += valueOrZero(item.getNetGst());
                    totalTaxable += valueOrZero(item.getAmount());
                    totalDiscount += valueOrZero(item.getDiscountVal());
                    totalNetAmount += valueOrZero(item.getNetAmount());
                    totalCgst += valueOrZero(item.getCgstValue());
                    totalSgst += valueOrZero(item.getSgstValue());
                    totalIgst += valueOrZero(item.getIgstValue());
                }
            } else {
                for (InvoicePriceItem item : consumableDetails) {
                    totalNetGst += valueOrZero(item.getNetGst());
                    totalTaxable += valueOrZero(item.getAmount());
                    totalDiscount += valueOrZero(item.getDiscountVal());
                    totalNetAmount += valueOrZero(item.getNetAmount());
                    totalCgst += valueOrZero(item.getCgstValue());
                    totalSgst += valueOrZero(item.getSgstValue());
                    totalIgst += valueOrZero(item.getIgstValue());
                }
            }

            totalPriceAmountText.setText(ArgumentUtils.formatCurrency(n(), totalTaxable));
            totalDiscountValueText.setText(ArgumentUtils.formatCurrency(n(), totalDiscount));
            totalTaxText.setText(ArgumentUtils.formatCurrency(n(), totalNetGst));

            totalAmountText.setText(ArgumentUtils.formatCurrency(n(), totalTaxable));
            totalValueAfterTax.setText(ArgumentUtils.formatCurrency(n(), totalNetAmount));

            // Charge text is parsed leniently here, so a blank or half-typed field counts as 0
            // while the user is still typing.
            double packing_charges = parseDoubleOrZero(packingCharges.getText().toString());
            double transport_charges = parseDoubleOrZero(transportCharges.getText().toString());

            packingChargesText.setText(ArgumentUtils.formatCurrency(n(), packing_charges));
            transportChargesText.setText(ArgumentUtils.formatCurrency(n(), transport_charges));

            // Example: lines with net amounts 100.0 and 50.5, packing charges "20" and a blank
            // transport field give 150.5 + 20 + 0 = 170.5.
            this.grandTotal = totalNetAmount + packing_charges + transport_charges;
            finalAmoutText.setText(ArgumentUtils.formatCurrency(n(), grandTotal));

        }
    }

    /**
     * Null line values count as zero, so adding them to the running Double totals does not fail on
     * unboxing.
     */
    private double valueOrZero(Double amount) {
        if (amount == null) {
            return 0;
        }

        return amount;
    }

    /**
     * Cell ids are the row id with the column index appended: row 3 gives "30" and "31".
     */
    private List<Cell> buildRow(int id, String name, String value) {
        List<Cell> row = new ArrayList<>();
        row.add(new Cell(id + "0", name));
        row.add(new Cell(id + "1", value));
        return row;
    }

    /**
     * Shows a read-only two-column table for one packing line in a dialog. With showPrices, the
     * rows are qty, unit price, amount, total tax, discount and net amount. Without it, only the
     * packaging id and qty appear, which is what PENDING invoices get.
     */
    private void showItemDetails(InvoicePackingDetail invoicePackingDetail, boolean showPrices) {
        LayoutInflater inflater = u();
        View dialogView = inflater.inflate(R.layout.invoice_item_row_dialog_view, null);
        TableView tableView = dialogView.findViewById(R.id.tableView);

        ColumnHeader[] columnHeaders = {
                new ColumnHeader("2", "Particular"),
                new ColumnHeader("3", "Value")
        };

        List<List<Cell>> rowsLists = new ArrayList<>();
        if (showPrices) {
            rowsLists.add(buildRow(0,
                    a(R.string.qty),
                    (invoicePackingDetail.getPacking().getQty()) + ""));
            rowsLists.add(buildRow(1,
                    a(R.string.unit_price),
                    invoicePackingDetail.getUnitPrice() + ""));
            rowsLists.add(buildRow(2,
                    a(R.string.amount),
                    invoicePackingDetail.getAmount() + ""));
            rowsLists.add(buildRow(3,
                    a(R.string.total_tax),
                    invoicePackingDetail.getNetGst() + ""));
            rowsLists.add(buildRow(4,
                    a(R.string.total_discount),
                    invoicePackingDetail.getDiscountVal() + ""));
            rowsLists.add(buildRow(5,
                    a(R.string.net_amount),
                    invoicePackingDetail.getNetAmount() + ""));
        } else {
            rowsLists.add(buildRow(0,
                    a(R.string.packaging_id),
                    (invoicePackingDetail.getPacking().getPackingId())));

            rowsLists.add(buildRow(1,
                    a(R.string.qty),
                    (invoicePackingDetail.getPacking().getQty()) + ""));
        }

        // The column headers, row headers and cells of this TableData are passed to the adapter
        // once it is attached to the table.
        TableData tableData = new TableData(columnHeaders, rowsLists);

        com.evrencoskun.tableview.g.a_2<ColumnHeader, RowHeader, Cell> adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);

        tableView.setTableViewListener(new TableViewListener(tableView));

        adapter.a(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

        c_2.a_2 builder = new c_2.a_2(n());
        builder.b("Details");
        builder.b(dialogView);
        // The Done button only dismisses the dialog; nothing is written back.
        builder.b("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.a().show();
    }

    /**
     * The adapter gets its own copy of the matching list, so the listener below updates the
     * fragment's list and the adapter separately at the same position.
     */
    private void setupItemList() {
        if (invoiceType.equalsIgnoreCase("PENDING")
                || invoiceType.equalsIgnoreCase("PRODUCT")) {

            itemAdapter = new InvoiceIPackingtemRowAdapter(n(), new ArrayList<>(packingDetails));


        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE")
                || invoiceType.equalsIgnoreCase("POWDER")) {
            itemAdapter = new InvoiceIPackingtemRowAdapter(n(), new ArrayList<>(consumableDetails));
        }
        itemAdapter.setListener(new InvoiceIPackingtemRowAdapter.ItemRowListener() {
            @Override
            public void onItemEdited(int pos, Object item) {
                // The tapped line is written back at its position, then the add dialog opens with
                // the line as JSON. Its edited result comes back through replaceItem.
                if (invoiceType.equalsIgnoreCase("PRODUCT")
                            || invoiceType.equalsIgnoreCase("PENDING")) {
                    packingDetails.set(pos, (InvoicePackingDetail) item);
                } else {
                    consumableDetails.set(pos, (InvoiceConsumableDetail) item);
                }
                showAddProductDialog(invoiceType,ArgumentUtils.toJson(item));
            }

            @Override
            public void onItemRemoved(int pos, Object item) {

                // Removal uses the same position in the list and the adapter, which holds only
                // while both keep the same order.
                if (invoiceType.equalsIgnoreCase("PRODUCT")
                        || invoiceType.equalsIgnoreCase("PENDING")) {
                    packingDetails.remove(pos);
                } else {
                    consumableDetails.remove(pos);
                }
                itemAdapter.removeItem(pos);
                recalculateTotals();
            }

            @Override
            public void onItemClick(int pos, Object item) {
                // Only packing lines have a details view; clicks on consumable lines do nothing.
                if (!(item instanceof InvoicePackingDetail)) {
                    return;
                }
                if (invoiceType.equalsIgnoreCase("PENDING")) {
                    showItemDetails((InvoicePackingDetail) item, false);
                } else {
                    showItemDetails((InvoicePackingDetail) item, true);
                }

            }
        });


        recyclerView.setAdapter(itemAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        });

    }


    @Override
    public void onDestroyView() {
        // formValidator is built in setupValidation during view setup, so this expects that setup
        // to have run.
        formValidator.clear();
    }

    /**
     * Fills the request map with the header fields. invoice_number is left out when blank.
     * account_id is looked up by the typed name across all accounts, not just the Sales or
     * Purchases list, and is turned into a string with "" + whatever findId returns.
     */
    public void putInvoiceFields(Invoice invoice, HashMap<String, String> fields) {
        if (!invoiceNumber.getText().toString().isEmpty()) {
            fields.put("invoice_number", invoiceNumber.getText().toString());
        }

        fields.put("invoice_date", invoiceDate.getText().toString());
        fields.put("narration", narration.getText().toString());
        fields.put(
                "account_id",
                "" + DataManager.getInstance().findId(DataManager.getInstance().getAccounts(),
                        account.getText().toString()));

        fields.put("ref_number", refNumber.getText().toString());


        // Totals are sent as formatted decimals computed by recalculateTotals, while the charges
        // are sent as their raw field text.
        if (!invoiceType.equalsIgnoreCase("PENDING")) {

            fields.put("taxable_amount", ArgumentUtils.formatDecimal(totalTaxable));
            fields.put("cgst", ArgumentUtils.formatDecimal(totalCgst));
            fields.put("sgst", ArgumentUtils.formatDecimal(totalSgst));
            fields.put("igst", ArgumentUtils.formatDecimal(totalIgst));
            fields.put("net_gst", ArgumentUtils.formatDecimal(totalNetGst));
            fields.put("total_discount", ArgumentUtils.formatDecimal(totalDiscount));
            fields.put("totalAmount", ArgumentUtils.formatDecimal(grandTotal));
            fields.put("transport", transportCharges.getText().toString());
            fields.put("packing_charge", packingCharges.getText().toString());

        }

        // invoice_final_date is sent, and stored on the invoice, only when an invoice is passed
        // and reports a final date present. A null invoice skips this block.
        if (invoice != null && invoice.isFinalDatePresent()) {

            invoice.setInvoiceFinalDate(invoiceFinalDate.getText().toString());

            fields.put("invoice_final_date",
                    invoiceFinalDate.getText().toString());
        }
    }

    /**
     * Same layout as packingDetailsJson, but lines are keyed by consumable_id and also carry qty.
     * A line whose put fails is skipped without leaving a gap.
     */
    private String consumableDetailsJson() {
        JSONArray array = new JSONArray();

        int index = 0;

        for (InvoiceConsumableDetail detail : consumableDetails) {
            try {
                JSONObject json = new JSONObject();
                json.put("consumable_id", detail.getConsumableItem().getId());
                json.put("unit_price", detail.getUnitPrice());
                json.put("amount", detail.getAmount());
                json.put("cgst", detail.getCgst());
                json.put("sgst", detail.getSgst());
                json.put("igst", detail.getIgst());
                json.put("qty", detail.getQty());
                json.put("cgst_value", detail.getCgstValue());
                json.put("sgst_value", detail.getSgstValue());
                json.put("igst_value", detail.getIgstValue());
                json.put("net_gst", detail.getNetGst());
                json.put("discount", detail.getDiscount());
                json.put("discount_val", detail.getDiscountVal());
                json.put("net_amount", detail.getNetAmount());

                array.put(index, json);
                index++;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.toString();
    }

    @Override
    public void onError(Throwable t, ApiError e) {
        // The dialog text comes from the ApiError's message alone.
        DialogUtils.showErrorDialog(g(), a(R.string.error),
                e.getMessage(), null);
    }

    @Override
    public void showProgress(boolean b) {
        // Maps the flag onto showLoading or hideLoading.
        if (b) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onSaveSuccess(SuccessResponse<Invoice> invoice) {

        // After a create succeeds, the lines and main fields are cleared so another invoice can be
        // entered. The success dialog's buttons do nothing extra.
        clearForm();
        bindInvoice(invoice.getData());

        String message = invoice.getMessage();
        DialogUtils.showSuccessDialog(g(),
                a(R.string.success),
                "" + message,
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onItemAdded(int newItemsCount, JSONObject object) {

    }

    private void bindInvoice(Invoice invoice) {

    }

    @Override
    protected void onBackPressed() {
        // A back press asks for the same confirmation as Cancel instead of leaving at once.
        showCancelConfirmation();
    }
}
