/*
 * An Android fragment for creating or editing one invoice: header fields, a list of packing or
 * consumable line items, GST and charge totals, and transport details, which it sends through
 * InvoiceCrudPresenter. onViewCreated reads the invoice type and an optional invoice JSON from the
 * arguments, wires the buttons, then runs spinner, date picker, populate, validator and list setup
 * before a first recalculateTotals. Items chosen in InvoiceItemFragment go into packingDetails or
 * consumableDetails and the adapter, and every change recomputes the total fields that
 * fillFieldMap later sends. Apply validates and then calls createInvoice or updateInvoice, and the
 * presenter reports back through the ViewInterface callbacks.
 */
package app.invoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsavik.oneplace.R;
import app.adapters.AccountSpinnerAdapter;
import base.BaseActivity;
import app.crud.InvoiceCrudPresenter;
import app.invoice.adapter.InvoiceDetailAdapter;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.util2.ViewUtils;
import app.validation.FormValidator;
import app.validation.NonNegativeDecimalRule;
import app.validation.NotBlankRule;
import app.validation.ValidationUtils;
import app.viewbinding.MainScreenBinding;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePriceItem;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.response.SuccessResponse;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

import config.PermissionChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

public class InvoiceFragment extends BaseSearchFragment implements ViewInterface<Invoice> {

    /**
     * Built in setupPackingList over its own copy of the active item list, then kept in step by
     * addItem, replaceItem, the delete callback and resetForm.
     */
    InvoiceDetailAdapter detailAdapter;
    /**
     * Inflated in onCreateView; every other method reads and writes the form through it.
     */
    MainScreenBinding binding;
    /**
     * Comes from the invoice_type argument. PENDING and PRODUCT use packingDetails, while
     * CONSUMABLE and POWDER use consumableDetails. PENDING also hides the charge inputs and skips
     * all totals.
     */
    String invoiceType;
    FormValidator formValidator;
    /**
     * Created in onViewCreated and cleared in resetForm.
     */
    ArrayList invoiceItems;
    /**
     * These two lists are what recalculateTotals sums and what packingItemsJson and
     * consumableItemsJson serialise. populateForm replaces them with copies of the loaded
     * invoice's lists.
     */
    ArrayList<InvoicePackingDetail> packingDetails = new ArrayList<>();
    ArrayList<InvoiceConsumableDetail> consumableDetails = new ArrayList<>();

    InvoiceCrudPresenter presenter;
    /**
     * Null for a new invoice, otherwise parsed from the item argument. The tracking sheet's onSave
     * also replaces it. A non-null id here makes apply call updateInvoice instead of
     * createInvoice.
     */
    Invoice invoice;
    /**
     * Set in onViewCreated from the optional data argument.
     */
    Packing packing;
    AccountSpinnerAdapter accountAdapter;
    /**
     * Assigned in onViewCreated before setupValidators runs, so the listener that setupValidators
     * attaches is never null.
     */
    TextWatcher amountWatcher;

    /**
     * Totals written only by recalculateTotals and read by fillFieldMap. They stay null until the
     * first recalculation. For PENDING they are never set, and fillFieldMap does not read them
     * then.
     */
    Double netGst;
    Double taxableAmount;
    Double totalDiscount;
    Double grandTotal;
    Double totalCgst;
    Double totalSgst;
    Double totalIgst;
    Double totalWithCharges;

    /**
     * PENDING and PRODUCT invoices list Sales accounts, and every other type lists Purchases. Only
     * the chosen name lands in searchInput; fillFieldMap turns that name back into an id.
     */
    private void setupAccountSpinner() {
        ArrayList accountList = new ArrayList<>();
        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            accountList.addAll(DataManager.getInstance().getAccounts("Sales"));
            accountAdapter = new AccountSpinnerAdapter(getActivity(), R.layout.dropdown_item, null, accountList);
        } else {
            accountList.addAll(DataManager.getInstance().getAccounts("Purchases"));
            accountAdapter = new AccountSpinnerAdapter(getActivity(), R.layout.dropdown_item, null, accountList);
        }
        setupDropdown(binding.searchInput, accountAdapter);
    }

    /**
     * The invoice date is always required. The final date field is shown, given a picker and made
     * required only for a loaded invoice that is pending-to-product or already has a final date.
     */
    private void setupValidators() {
        FormValidator.Builder builder = new FormValidator.Builder();

        builder.addRule(binding.secondInput, new NotBlankRule(getString(R.string.required)));
        if (invoice != null && (invoice.isPendingToProduct() || invoice.isFinalDatePresent())) {
            ViewUtils.getInputLayout(binding.thirdInput).setVisibility(View.VISIBLE);
            setupDatePicker(binding.thirdInput);
            builder.addRule(binding.thirdInput, new NotBlankRule(getString(R.string.required)));
        }
        if (invoiceType.equalsIgnoreCase("PENDING")) {
            binding.sixthInput.setVisibility(View.GONE);
            binding.footerInput.setVisibility(View.GONE);
            binding.secondRowLayout.setVisibility(View.GONE);
        } else {
            // Removing the watcher before adding it keeps a single registration if this method
            // runs again on the same views.
            binding.sixthInput.removeTextChangedListener(amountWatcher);
            binding.footerInput.removeTextChangedListener(amountWatcher);

            binding.sixthInput.addTextChangedListener(amountWatcher);
            binding.footerInput.addTextChangedListener(amountWatcher);

            // The true flag is passed to both charge rules. Blank charges count as 0 in
            // recalculateTotals through parseDouble.
            builder.addRule(binding.sixthInput, new NonNegativeDecimalRule(getString(R.string.non_negative_amount_only), true));
            builder.addRule(binding.footerInput, new NonNegativeDecimalRule(getString(R.string.non_negative_amount_only), true));
        }
        formValidator = builder.build();
    }

    /**
     * Writes the header into fieldMap. Transport values come from the invoice argument, not from
     * this.invoice, which is why createInvoice copies them into its fresh object first. For
     * PENDING only the header and transport keys are sent, and the tax and charge keys are left
     * out.
     */
    public void fillFieldMap(Invoice invoice, HashMap fieldMap) {
        // invoice_number is omitted entirely when the field is blank.
        if (!binding.fourthInput.getText().toString().isEmpty())
            fieldMap.put("invoice_number", binding.fourthInput.getText().toString());

        fieldMap.put("invoice_date", binding.secondInput.getText().toString());
        fieldMap.put("narration", binding.fifthInput.getText().toString());

        // The account is looked up by its displayed name across all accounts, not only the Sales
        // or Purchases subset that the spinner offered.
        fieldMap.put("account_id", "" + DataManager.getInstance().findId(DataManager.getInstance().getAccounts(), binding.searchInput.getText().toString()));

        fieldMap.put("ref_number", binding.eighthInput.getText().toString());

        if (!invoiceType.equalsIgnoreCase("PENDING")) {

            // recalculateTotals runs at the end of setup for every non-PENDING type, so these
            // totals hold numbers by the time apply can be pressed. The rate keys carry the raw
            // header inputs, and the *_value keys carry the computed amounts.
            fieldMap.put("taxable_amount", Formatters.formatAmount(taxableAmount));
            fieldMap.put("cgst", binding.titleInput.getText().toString());
            fieldMap.put("sgst", binding.ninthInput.getText().toString());
            fieldMap.put("igst", binding.firstInput.getText().toString());
            fieldMap.put("cgst_value", Formatters.formatAmount(totalCgst));
            fieldMap.put("sgst_value", Formatters.formatAmount(totalSgst));
            fieldMap.put("igst_value", Formatters.formatAmount(totalIgst));
            fieldMap.put("net_gst", Formatters.formatAmount(netGst));
            fieldMap.put("total_discount", Formatters.formatAmount(totalDiscount));
            fieldMap.put("totalAmount", Formatters.formatAmount(totalWithCharges));

            fieldMap.put("transport", binding.footerInput.getText().toString());
            fieldMap.put("packing_charge", binding.sixthInput.getText().toString());
        }
        // Set transport info if available
        if (invoice.getEwayBillNo() != null) {
            fieldMap.put("eway_bill_no", invoice.getEwayBillNo());
        } else {
            fieldMap.put("eway_bill_no", "");
        }
        if (invoice.getTransportNumber() != null) {
            fieldMap.put("transport_number", invoice.getTransportNumber());
        } else {
            fieldMap.put("transport_number", "");
        }
        if (invoice.getTrackingNumber() != null) {
            fieldMap.put("tracking_number", invoice.getTrackingNumber());
        } else {
            fieldMap.put("tracking_number", "");
        }

        fieldMap.put("place_of_supply", binding.seventhInput.getText().toString());

        // The typed final date is both stored on the invoice and sent.
        if (invoice.isFinalDatePresent()) {
            invoice.setInvoiceFinalDate(binding.thirdInput.getText().toString());
            fieldMap.put("invoice_final_date", binding.thirdInput.getText().toString());
        }

    }

    /**
     * Passing true disables the three header GST rate inputs, makes them non-focusable and clears
     * them. Clearing them fires the GST watcher, which recalculates. Passing false re-enables them
     * and keeps their text.
     */
    private void setTaxFieldsEnabled(boolean enable) {
        if (enable) {
            binding.titleInput.setEnabled(false);
            binding.firstInput.setEnabled(false);
            binding.ninthInput.setEnabled(false);
            binding.ninthInput.setFocusable(false);
            binding.firstInput.setFocusable(false);
            binding.titleInput.setFocusable(false);
            clearTaxFields();
        } else {
            binding.titleInput.setEnabled(true);
            binding.firstInput.setEnabled(true);
            binding.ninthInput.setEnabled(true);
            binding.ninthInput.setFocusable(true);
            binding.firstInput.setFocusable(true);
            binding.titleInput.setFocusable(true);
        }
    }

    /**
     * Treats a missing item value as 0 so that one null field does not break the sums in
     * recalculateTotals.
     */
    private double nullToZero(Double value) {
        return value == null ? 0.0 : value;
    }

    /**
     * The adapter gets a new list that holds the same entries as the backing list. Add, replace
     * and delete must therefore update both, and the delete callback relies on them staying in the
     * same order.
     */
    private void setupPackingList() {

        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            // Initialize the adapter
            ArrayList items = new ArrayList<InvoicePackingDetail>();
            items.addAll(packingDetails);
            detailAdapter = new InvoiceDetailAdapter(getContext(), items);

            // For PENDING and PRODUCT an empty place of supply is filled with a default. This runs
            // after populateForm, so a loaded value is kept.
            if (binding.seventhInput.getText().toString().isEmpty()) {
                //If place of supply is empty then set the default value Rajsamand
                binding.seventhInput.setText("Rajsamand");
            }
        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
            ArrayList items = new ArrayList<InvoiceConsumableDetail>();
            items.addAll(consumableDetails);
            detailAdapter = new InvoiceDetailAdapter(getContext(), items);
        }

        detailAdapter.setListener(new InvoiceDetailAdapter.DetailClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // PENDING rows open the short barcode-and-quantity view, and all other types open
                // the full price breakdown.
                if (invoiceType.equalsIgnoreCase("PENDING")) {
                    showItemDetails((InvoicePackingDetail) item, false);
                } else {
                    showItemDetails((InvoicePriceItem) item, true);
                }
            }

            @Override
            public void delete(int position, Object item) {
                if (invoiceType.equalsIgnoreCase("PRODUCT") || invoiceType.equalsIgnoreCase("PENDING")) {
                    // Removing by position assumes the adapter row index equals the index in the
                    // backing list. The totals are then recomputed without the item.
                    packingDetails.remove(position);
                } else {
                    consumableDetails.remove(position);
                }
                detailAdapter.removeItem(position);
                recalculateTotals();
            }

            @Override
            public void edit(int position, Object item) {
                // The entry keeps its place in the list. replaceItem later finds it by packing id,
                // or by consumable name and category, not by position.
                showItemDialog(invoiceType, Formatters.toJson(item));
            }
        });

        binding.itemList.setAdapter(detailAdapter);
        binding.itemList.setHasFixedSize(true);
        // Auto-measure is forced on so the list measures to its content.
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
    }

    /**
     * Returns true only when all three of the item's CGST, SGST and IGST rates fail
     * ValidationUtils.isNonNegativeOrEmpty. Exactly one argument is expected to be non-null; with
     * both null it returns false.
     */
    private boolean hasGstDetails(InvoicePackingDetail packingDetail, InvoiceConsumableDetail consumableDetail) {
        if (packingDetail != null) {
            return (!ValidationUtils.isNonNegativeOrEmpty(packingDetail.getIgst()) && !ValidationUtils.isNonNegativeOrEmpty(packingDetail.getSgst()) && !ValidationUtils.isNonNegativeOrEmpty(packingDetail.getCgst()));
        }
        if (consumableDetail != null) {
            return (!ValidationUtils.isNonNegativeOrEmpty(consumableDetail.getIgst()) && !ValidationUtils.isNonNegativeOrEmpty(consumableDetail.getSgst()) && !ValidationUtils.isNonNegativeOrEmpty(consumableDetail.getCgst()));
        }
        return false;
    }

    /**
     * The item argument is the JSON of an existing invoice, or null for a new one; onViewCreated
     * parses it back with Formatters.fromJson.
     */
    public static InvoiceFragment newInstance(String invoiceType, String item) {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        args.putString("invoice_type", invoiceType);
        args.putString("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * cachedItem is null when adding and holds the entry's JSON when editing. The listener's
     * update flag then picks replaceItem over addItem.
     */
    private void showItemDialog(String invoiceType, String cachedItem) {
        InvoiceItemFragment invoiceItemSelectFragment = InvoiceItemFragment.newInstance(invoiceType, cachedItem);
        invoiceItemSelectFragment.setItemSelectListener(new InvoiceItemFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(boolean update, Object item) {
                if (item instanceof InvoicePackingDetail) {
                    InvoicePackingDetail packingDetail = (InvoicePackingDetail) item;
                    // Whether the header rate inputs are enabled follows the item just chosen.
                    // When hasGstDetails is true they are enabled; otherwise they are cleared and
                    // locked.
                    if (hasGstDetails(packingDetail, null)) {
                        setTaxFieldsEnabled(false);
                    } else {
                        setTaxFieldsEnabled(true);
                    }
                    if (!update) {
                        // A new packing is refused when its packing id matches one already listed,
                        // compared ignoring case. The toast then ends the callback before anything
                        // is added.
                        for (InvoicePackingDetail invoiceItem : packingDetails) {
                            if (invoiceItem.getPacking().getPackingId().equalsIgnoreCase(packingDetail.getPacking().getPackingId())) {
                                Toast.makeText(getContext(), "PackingId " + packingDetail.getPacking().getPackingId() + " is already added in list", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        addItem(packingDetail);
                    } else {
                        replaceItem(packingDetail);
                    }
                } else if (item instanceof InvoiceConsumableDetail) {

                    InvoiceConsumableDetail detail = (InvoiceConsumableDetail) item;
                    if (hasGstDetails(null, detail)) {
                        setTaxFieldsEnabled(false);
                    } else {
                        setTaxFieldsEnabled(true);
                    }
                    if (!update) {
                        // Consumables are treated as duplicates by name alone, ignoring case,
                        // while replaceItem matches on exact name and category.
                        for (InvoiceConsumableDetail invoiceItem : consumableDetails) {
                            if (invoiceItem.getConsumableItem().getName().equalsIgnoreCase(detail.getConsumableItem().getName())) {
                                Toast.makeText(getContext(), "Consumable Item " + detail.getConsumableItem().getName() + " is already added in list", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        addItem(detail);
                    } else {
                        replaceItem(detail);
                    }
                }

            }

        });

        // Any fragment already shown under the dialog tag is removed in the same transaction.
        // Adding the transaction to the back stack lets back close the dialog.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        invoiceItemSelectFragment.show(fragmentTransaction, "dialog");
    }

    /**
     * Builds a two-column table in an alert dialog. With showAll it shows six price rows;
     * otherwise it shows barcode and quantity, which requires a packing item.
     */
    private void showItemDetails(InvoicePriceItem item, boolean showAll) {
        View view = getLayoutInflater().inflate(R.layout.invoice_item_details, null);

        TableView tableView = view.findViewById(R.id.item_table);

        // Define columns
        ColumnHeader[] columns = {new ColumnHeader("2", "Particular"), new ColumnHeader("3", "Value")};

        List<List<Cell>> rows = new ArrayList<>();
        // Add rows
        if (showAll) {
            // A packing item takes its quantity from its nested Packing; other items use their own
            // getQty.
            rows.add(createDetailRow(0, getString(R.string.quantity), (item instanceof InvoicePackingDetail ? ((InvoicePackingDetail) item).getPacking().getQty() : item.getQty()) + ""));
            rows.add(createDetailRow(1, getString(R.string.unit_price), item.getUnitPrice() + ""));
            rows.add(createDetailRow(2, getString(R.string.amount), item.getAmount() + ""));
            rows.add(createDetailRow(3, getString(R.string.net_gst), item.getNetGst() + ""));
            rows.add(createDetailRow(4, getString(R.string.discount), item.getDiscountVal() + ""));
            rows.add(createDetailRow(5, getString(R.string.net_amount), item.getNetAmount() + ""));
        } else {
            rows.add(createDetailRow(0, getString(R.string.barcode), ((InvoicePackingDetail) item).getPacking().getPackingId()));
            rows.add(createDetailRow(1, getString(R.string.quantity), ((InvoicePackingDetail) item).getPacking().getQty() + ""));
        }

        // Initialize table data
        TableData tableData = new TableData(columns, rows);

        // Set table adapter
        AbstractTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        tableView.setAdapter(tableAdapter);
        tableView.setTableViewListener(new TableViewListener(tableView));
        tableAdapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Details");
        builder.setView(view);

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs only for a loaded invoice and must come before setupPackingList, which builds the
     * adapter from the two lists copied here. The fields are written before any amount or GST
     * watcher is attached, so these setText calls trigger no recalculation.
     */
    private void populateForm() {
        if (invoice != null) {
            // Without update permission the apply button is hidden, so the form can be viewed but
            // not saved.
            if (!PermissionChecks.canUpdateInvoices(getContext())) {
                binding.applyButton.setVisibility(View.GONE);
            }

            binding.fourthInput.setText(invoice.getInvoiceNumber());
            binding.secondInput.setText(invoice.getInvoiceDate());
            binding.fifthInput.setText(invoice.getNarration());
            binding.searchInput.setText(invoice.getAccount().getName());
            binding.eighthInput.setText(invoice.getRefNumber());
            binding.seventhInput.setText(invoice.getPlaceOfSupply());

            if (invoice.getInvoiceFinalDate() != null && !invoice.getInvoiceFinalDate().isEmpty()) {
                binding.thirdInput.setText(invoice.getInvoiceFinalDate());
                ViewUtils.getInputLayout(binding.thirdInput).setVisibility(View.VISIBLE);
                setupDatePicker(binding.thirdInput);
            }

            // New ArrayLists over the invoice's lists, so adding or removing rows here does not
            // change the lists held by the parsed invoice.
            packingDetails = new ArrayList<InvoicePackingDetail>(invoice.getPackingDetail());
            consumableDetails = new ArrayList<InvoiceConsumableDetail>(invoice.getInvoiceConsumableDetailList());

            binding.footerInput.setText(Formatters.formatAmountOrBlank(invoice.getTransport()));
            binding.sixthInput.setText(Formatters.formatAmountOrBlank(invoice.getPackingCharge()));

            binding.titleInput.setText(Formatters.formatAmountOrBlank(invoice.getCgst()));
            binding.firstInput.setText(Formatters.formatAmountOrBlank(invoice.getIgst()));
            binding.ninthInput.setText(Formatters.formatAmountOrBlank(invoice.getSgst()));

            refreshTransportViews();
        }
    }

    /**
     * tmpInvoice is the same object as the field, so every setter here also changes this.invoice.
     * The presenter receives it with the full field map attached.
     */
    private void updateInvoice() {
        Invoice tmpInvoice = invoice;
        HashMap<String, String> params = new HashMap<String, String>();
        // Update invoice header
        if (tmpInvoice.isPendingToProduct()) {
            tmpInvoice.setInvoiceFinalDate(binding.thirdInput.getText().toString());
        }

        fillFieldMap(tmpInvoice, params);
        if (invoiceType.equalsIgnoreCase("PRODUCT") || invoiceType.equalsIgnoreCase("PENDING")) {
            // Inset invoice detail data
            params.put("data", packingItemsJson());
        } else {
            params.put("data", consumableItemsJson());
        }

        params.put("invoice_type", invoiceType);
        tmpInvoice.setId(invoice.getId());
        tmpInvoice.setInvoiceType(invoiceType);
        tmpInvoice.setFieldMap(params);

        // The returned Disposable is added to subscriptions so the request belongs to this
        // fragment's subscription list.
        Disposable subscription = presenter.updateInvoice(tmpInvoice);
        subscriptions.add(subscription);
    }

    /**
     * Builds a fresh Invoice. When this.invoice is set, which can happen through the tracking
     * sheet even without an id, its transport values are copied so that fillFieldMap sends them.
     */
    private void createInvoice() {
        Invoice tmpInvoice = new Invoice();
        if (invoice != null) {
            // Set transport info if available
            if (invoice.getTransportNumber() != null) tmpInvoice.setTransportNumber(invoice.getTransportNumber());
            if (invoice.getTrackingNumber() != null) tmpInvoice.setTrackingNumber(invoice.getTrackingNumber());
            if (invoice.getEwayBillNo() != null) tmpInvoice.setEwayBillNo(invoice.getEwayBillNo());
        }

        HashMap<String, String> params = new HashMap<String, String>();
        fillFieldMap(tmpInvoice, params);
        // Inset invoice detail data
        if (invoiceType.equalsIgnoreCase("PRODUCT") || invoiceType.equalsIgnoreCase("PENDING")) {
            params.put("data", packingItemsJson());
        } else {
            params.put("data", consumableItemsJson());
        }

        params.put("invoice_type", invoiceType);

        tmpInvoice.setInvoiceType(invoiceType);
        tmpInvoice.setFieldMap(params);
        Disposable subscription = presenter.createInvoice(tmpInvoice);
        subscriptions.add(subscription);

    }

    /**
     * Finds the first listed entry with the same key and swaps in the edited copy at that index,
     * then refreshes the adapter and the totals. If nothing matches, nothing changes.
     */
    private void replaceItem(Object item) {
        int index = 0;

        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            InvoicePackingDetail newItem = (InvoicePackingDetail) item;

            for (InvoicePackingDetail invoiceItem : packingDetails) {
                // Packings match on packing id, ignoring case.
                if (newItem.getPacking().getPackingId().equalsIgnoreCase(invoiceItem.getPacking().getPackingId())) {
                    packingDetails.set(index, newItem);
                    detailAdapter.updateItem(newItem); // Update UI
                    recalculateTotals();
                    break;
                }
                index++;
            }

        } else if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
            InvoiceConsumableDetail newItem = (InvoiceConsumableDetail) item;
            for (InvoiceConsumableDetail invoiceItem : consumableDetails) {
                // Consumables must match exactly on both name and category.
                if (newItem.getConsumableItem().getName().equals(invoiceItem.getConsumableItem().getName()) &&
                        newItem.getConsumableItem().getCategory().equals(invoiceItem.getConsumableItem().getCategory())) {
                    consumableDetails.set(index, newItem);
                    detailAdapter.updateItem(newItem); // Update UI
                    recalculateTotals();
                    break;
                }
                index++;
            }
        }
    }

    /**
     * Clears the container first so repeated calls do not stack duplicate rows. With no invoice
     * the container stays empty.
     */
    private void refreshTransportViews() {
        binding.footerContainer.removeAllViews();
        if (invoice != null) {
            binding.footerContainer.addView(createInfoRow("EWay Bill No", invoice.getEwayBillNo()));
            binding.footerContainer.addView(createInfoRow("Transport", invoice.getTransportNumber()));
            binding.footerContainer.addView(createInfoRow("Tracking/Vehicle No", invoice.getTrackingNumber()));
        }
    }

    /**
     * Appends to both the backing list and the adapter, then recalculates. A type outside the four
     * known values adds nothing.
     */
    private void addItem(Object item) {
        if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
            packingDetails.add((InvoicePackingDetail) item);
            detailAdapter.addItem((InvoicePackingDetail) item);
            recalculateTotals();
        } else {
            if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
                consumableDetails.add((InvoiceConsumableDetail) item);
                detailAdapter.addItem((InvoiceConsumableDetail) item);
                recalculateTotals();
            }
        }
    }

    /**
     * Cell ids join the row number and the column digit. For example, row 3 gives ids 30 and 31.
     */
    private List<Cell> createDetailRow(int rowPosition, String label, String value) {
        List<Cell> cells = new ArrayList<>();
        cells.add(new Cell("" + rowPosition + "0", label)); // Column 0 (Field)
        cells.add(new Cell("" + rowPosition + "1", value)); // Column 1 (Value)
        return cells;
    }

    /**
     * Any parse failure, including blank text, returns 0. For example, an empty packing charge
     * field adds 0.0 to the total.
     */
    private Double parseDouble(String input) {
        try {
            return Double.parseDouble(input);
        } catch (Exception e) {
            return new Double(0);
        }
    }

    private void onInvoiceSaved(Invoice savedInvoice) {

    }

    /**
     * Recomputes every total from scratch and writes the summary labels. PENDING invoices skip all
     * of it, so their totals stay as they were.
     */
    private void recalculateTotals() {
        if (!invoiceType.equalsIgnoreCase("PENDING")) {

            netGst = 0.0;
            taxableAmount = 0.0;
            totalDiscount = 0.0;
            grandTotal = 0.0;
            totalCgst = 0.0;
            totalIgst = 0.0;
            totalSgst = 0.0;
            totalWithCharges = 0.0;

            // Packing items are summed whenever that list is non-empty; otherwise the consumable
            // list is summed, and an empty list leaves every total at 0.
            if (packingDetails != null && packingDetails.size() > 0) {
                // Summing the net GST for all packing details
                for (InvoicePackingDetail packingDetail : packingDetails) {
                    netGst += nullToZero(packingDetail.getNetGst());
                    taxableAmount += nullToZero(packingDetail.getAmount());
                    totalDiscount += nullToZero(packingDetail.getDiscountVal());
                    grandTotal += nullToZero(packingDetail.getNetAmount());

                    totalCgst += nullToZero(packingDetail.getCgstValue());
                    totalSgst += nullToZero(packingDetail.getSgstValue());
                    totalIgst += nullToZero(packingDetail.getIgstValue());
                }
            } else {
                // Summing the net GST for all consumable details
                for (InvoiceConsumableDetail consumableDetail : consumableDetails) {
                    netGst += nullToZero(consumableDetail.getNetGst());
                    taxableAmount += nullToZero(consumableDetail.getAmount());
                    totalDiscount += nullToZero(consumableDetail.getDiscountVal());
                    grandTotal += nullToZero(consumableDetail.getNetAmount());

                    totalCgst += nullToZero(consumableDetail.getCgstValue());
                    totalSgst += nullToZero(consumableDetail.getSgstValue());
                    totalIgst += nullToZero(consumableDetail.getIgstValue());
                }
            }

            // No item carries GST values, so use the percentages entered in the header
            if (totalIgst == 0 && totalSgst == 0 && totalCgst == 0) {
                // Extract the percentage values from binding
                double sgstPercent = parseDouble(binding.ninthInput.getText().toString());
                double cgstPercent = parseDouble(binding.titleInput.getText().toString());
                double igstPercent = parseDouble(binding.firstInput.getText().toString());

                // Calculate the SGST amount
                double sgstAmount = (grandTotal * sgstPercent) / 100;
                // Calculate the CGST amount
                double cgstAmount = (grandTotal * cgstPercent) / 100;
                // Calculate the IGST amount if applicable
                double igstAmount = (grandTotal * igstPercent) / 100;
                // Calculate total GST
                totalIgst = igstAmount;
                totalCgst = cgstAmount;
                totalSgst = sgstAmount;

                // Now sum up the net amounts (after line discounts) with total GST for grand total
                netGst = totalIgst + totalCgst + totalSgst;
                // In this branch header GST is charged on the summed net amounts. For example, net
                // 1000 with CGST 9 and SGST 9 gives 90 + 90, net GST 180 and grand total 1180.
                grandTotal = grandTotal + netGst;
            }

            // Each summary label shows its total formatted with the currency.
            binding.captionText.setText(Formatters.formatPriceWithCurrency(getContext(), taxableAmount));
            binding.secondLabel.setText(Formatters.formatPriceWithCurrency(getContext(), totalDiscount));
            binding.sixthLabel.setText(Formatters.formatPriceWithCurrency(getContext(), netGst));

            binding.captionText.setText(Formatters.formatPriceWithCurrency(getContext(), taxableAmount));
            binding.fourthLabel.setText(Formatters.formatPriceWithCurrency(getContext(), grandTotal));

            binding.thirdLabel.setText(Formatters.formatPriceWithCurrency(getContext(), totalIgst));
            binding.firstLabel.setText(Formatters.formatPriceWithCurrency(getContext(), totalCgst));
            binding.fifthLabel.setText(Formatters.formatPriceWithCurrency(getContext(), totalSgst));

            // The charges are read straight from their inputs on each call, since the amount
            // watcher calls this on every edit.
            Double packingCharge = parseDouble(binding.sixthInput.getText().toString());
            Double transportCharge = parseDouble(binding.footerInput.getText().toString());

            binding.sectionLabel.setText(Formatters.formatPriceWithCurrency(getContext(), packingCharge));
            binding.footerLabel.setText(Formatters.formatPriceWithCurrency(getContext(), transportCharge));

            // For example, a grand total of 1180 plus packing 50 plus transport 20 gives 1250.
            totalWithCharges = grandTotal + packingCharge + transportCharge;
            binding.headerText.setText(Formatters.formatPriceWithCurrency(getContext(), totalWithCharges));
        }
    }

    @Override
    protected void handleBackPress() {
        // Back goes through the same confirmation dialog as the exit button.
        confirmExit();
    }

    @Override
    public void clearInputs() {
        // Resets only the validator's state; the form fields are left as they are.
        formValidator.reset();
    }

    /**
     * Clears the header inputs, both item lists, the adapter, the transport details and the tax
     * fields, then recomputes
     * the totals so the labels drop back to zero (except for PENDING).
     */
    private void resetForm() {
        binding.secondInput.setText("");
        binding.fourthInput.setText("");
        binding.eighthInput.setText("");
        binding.fifthInput.setText("");
        binding.searchInput.setText("");

        packingDetails.clear();
        detailAdapter.clearItems();
        invoiceItems.clear();
        consumableDetails.clear();
        binding.footerContainer.removeAllViews();
        // Clearing the invoice makes the next apply call createInvoice and drops the transport
        // details.
        invoice = null;
        clearTaxFields();
        recalculateTotals();
    }

    /**
     * Once the GST watcher is attached, each setText here triggers recalculateTotals.
     */
    private void clearTaxFields() {
        binding.titleInput.setText("");
        binding.firstInput.setText("");
        binding.ninthInput.setText("");
    }

    /**
     * After a create, the form is emptied for the next invoice, and the success dialog keeps the
     * user on this screen.
     */
    @Override
    public void itemCreated(SuccessResponse successResponse) {
        resetForm();
        onInvoiceSaved((Invoice) successResponse.getData());
        String msg = successResponse.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(R.string.success), msg + "", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {}
        });
    }

    @Override
    public void showLoading(boolean loading) {
        // true calls notifyParentUpdate, and false calls requestSearch.
        if (loading) {
            notifyParentUpdate();
        } else {
            requestSearch();
        }
    }

    @Override
    public void showPullRefreshLoading(boolean loading) {

    }

    @Override
    public void showError(Throwable e, ApiResponse apiResponse) {
        // Shows only the ApiResponse default message; the Throwable is not shown.
        String errorMessage = apiResponse.getDefaultMessage();
        Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error), errorMessage, null);
    }

    @Override
    public void itemUpdated(SuccessResponse successResponse) {
        // After an update, confirming the success dialog turns off the back button, pops this
        // fragment and restores the invoices title.
        resetForm();
        onInvoiceSaved((Invoice) successResponse.getData());
        String msg = successResponse.getMessage();
        Dialogs.showSuccessDialog(getActivity(), getString(R.string.success), msg + "", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                ((BaseActivity) getActivity()).setBackButtonEnabled(false);
                getParentFragmentManager().popBackStack();
                getActivity().setTitle(getString(R.string.title_invoices));
            }

            @Override
            public void onCancel() {}
        });
    }

    @Override
    public void itemDeleted(int position, JSONObject response) {

    }

    @Override
    public void showSnackMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Only a confirmed dialog pops the fragment and restores the title; cancel keeps the form as
     * it is.
     */
    private void confirmExit() {
        Dialogs.showConfirmDialog(getActivity(), getString(R.string.confirm), getString(R.string.exit_confirm), new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                getParentFragmentManager().popBackStack();
                getActivity().setTitle(getString(R.string.title_invoices));
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * Serialises one JSON object per consumable row in list order. A row that throws JSONException
     * is skipped without advancing i, so the indices stay contiguous. Unlike packing rows, each
     * object also carries qty.
     */
    private String consumableItemsJson() {
        JSONArray array = new JSONArray();

        int i = 0;
        for (InvoiceConsumableDetail packing : consumableDetails) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("consumable_id", packing.getConsumableItem().getId());
                obj.put("unit_price", packing.getUnitPrice());
                obj.put("amount", packing.getAmount());
                obj.put("cgst", packing.getCgst());
                obj.put("sgst", packing.getSgst());
                obj.put("igst", packing.getIgst());
                obj.put("qty", packing.getQty());
                obj.put("cgst_value", packing.getCgstValue());
                obj.put("sgst_value", packing.getSgstValue());
                obj.put("igst_value", packing.getIgstValue());
                obj.put("net_gst", packing.getNetGst());
                obj.put("discount", packing.getDiscount());
                obj.put("discount_val", packing.getDiscountVal());
                obj.put("net_amount", packing.getNetAmount());
                array.put(i, obj);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * Same shape as consumableItemsJson, keyed by packing_id and without qty.
     */
    private String packingItemsJson() {
        JSONArray array = new JSONArray();
        int i = 0;
        for (InvoicePackingDetail packing : packingDetails) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("packing_id", packing.getPacking().getPackingId());
                obj.put("unit_price", packing.getUnitPrice());
                obj.put("amount", packing.getAmount());

                obj.put("cgst", packing.getCgst());
                obj.put("sgst", packing.getSgst());
                obj.put("igst", packing.getIgst());
                obj.put("cgst_value", packing.getCgstValue());
                obj.put("sgst_value", packing.getSgstValue());
                obj.put("igst_value", packing.getIgstValue());
                obj.put("net_gst", packing.getNetGst());
                obj.put("discount", packing.getDiscount());
                obj.put("discount_val", packing.getDiscountVal());
                obj.put("net_amount", packing.getNetAmount());
                array.put(i, obj);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * Inflates one label-value row for the transport container.
     */
    public View createInfoRow(String label, String value) {
        View x = getLayoutInflater().inflate(R.layout.item_brokerage_report, null);

        TextView keyTextView = x.findViewById(R.id.HeaderKey);

        TextView valueTextView = x.findViewById(R.id.HeaderValue);
        keyTextView.setText(label);
        valueTextView.setText(value);
        return x;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each action is hidden only if this menu contains it, since the menu may not have all
        // four.
        if (menu.findItem(R.id.action_edit) != null) menu.findItem(R.id.action_edit).setVisible(false);
        if (menu.findItem(R.id.action_delete) != null) menu.findItem(R.id.action_delete).setVisible(false);
        if (menu.findItem(R.id.action_add) != null) menu.findItem(R.id.action_add).setVisible(false);
        if (menu.findItem(R.id.action_filter) != null) menu.findItem(R.id.action_filter).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without the container, and the binding is stored for the whole
        // fragment.
        binding = MainScreenBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The type and the optional invoice JSON both come from newInstance; a missing item
            // leaves invoice null, which means create mode.
            invoiceType = args.getString("invoice_type");
            String itemFromBundle = args.getString("item");
            if (itemFromBundle != null) {
                invoice = (Invoice) Formatters.fromJson(itemFromBundle, Invoice.class);
            }
        }
        invoiceItems = new ArrayList();
        // Opens the item dialog with no cached item, so whatever it returns is added as a new
        // item.
        binding.cancelButton.setOnClickListener(view1 -> showItemDialog(invoiceType, null));
        presenter = new InvoiceCrudPresenter(getActivity().getApplicationContext(), this);
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            if (data != null) {
                packing = new Gson().fromJson(data, Packing.class);
            }

        }

        // Opens the tracking sheet, pre-filled when an invoice exists. onSave replaces invoice
        // with the returned object and redraws the transport rows.
        binding.resetButton.setOnClickListener(button -> {
            InvoiceTrackingSheet transportDialog;
            if (invoice == null) {
                transportDialog = InvoiceTrackingSheet.newInstance(null);
            } else {
                transportDialog = InvoiceTrackingSheet.newInstance(Formatters.toJson(invoice));
            }

            transportDialog.setListener(new InvoiceTrackingSheet.TrackingSaveListener() {
                @Override
                public void onSave(Invoice tmpInvoice) {
                    invoice = tmpInvoice;
                    refreshTransportViews();
                }
            });
            transportDialog.show(getActivity().getSupportFragmentManager(), "add_transport_fragment");
        });

        // Validates the header, then requires at least one item of the list that the type uses.
        // After that, the presence of an invoice id decides between update and create.
        binding.applyButton.setOnClickListener(view12 -> {
            hideKeyboard();
            if (formValidator.validate()) {
                if (invoiceType.equalsIgnoreCase("PENDING") || invoiceType.equalsIgnoreCase("PRODUCT")) {
                    if (packingDetails.size() <= 0) {
                        Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error), "Please add product", null);
                        return;
                    }
                } else {
                    if (invoiceType.equalsIgnoreCase("CONSUMABLE") || invoiceType.equalsIgnoreCase("POWDER")) {
                        if (consumableDetails.size() <= 0) {
                            Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error), "Please add product", null);
                            return;
                        }
                    }
                }
                if (invoice != null && invoice.getId() != null) {
                    updateInvoice();
                } else {
                    createInvoice();
                }
            }

        });
        // Defined before setupValidators runs, because setupValidators attaches it to the two
        // charge inputs.
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                recalculateTotals();
            }
        };
        binding.moreButton.setOnClickListener(view13 -> confirmExit());
        binding.submitButton.setOnClickListener(view14 -> {
        });
        // The order matters. populateForm fills the lists before setupPackingList builds the
        // adapter from them, and setupValidators needs amountWatcher. The final recalculateTotals
        // sets the totals and labels once everything is in place.
        setupAccountSpinner();
        setupDatePicker(binding.secondInput);
        populateForm();
        setupValidators();
        setupPackingList();
        recalculateTotals();

        // Attached last, after populateForm has written the rates, so loading an invoice costs the
        // single explicit recalculation just above. After this, every rate edit recomputes the
        // totals.
        TextWatcher gstTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                recalculateTotals();
            }
        };

        binding.ninthInput.addTextChangedListener(gstTextWatcher);
        binding.firstInput.addTextChangedListener(gstTextWatcher);
        binding.titleInput.addTextChangedListener(gstTextWatcher);
    }
}
