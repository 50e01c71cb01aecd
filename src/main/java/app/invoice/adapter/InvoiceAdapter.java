/*
 * Shows invoices as expandable cards in a list. bindItem fills each card's header and creator
 * text, builds a line-item table through bindDetailTable and a money summary table through
 * bindSummaryTable, chooses which buttons show from the invoice type, and sends button taps to an
 * InvoiceActionListener. The constructor loads the update and delete permissions once into
 * canUpdate and canDelete, and InvoiceHolder's constructor reads them to hide buttons, so the
 * permissions are set before any holder exists. All items share expandedPosition: tapping a header
 * stores that position and rebinds every row, so only the matching item is shown expanded.
 */
package app.invoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.ui.activity.print.PrintActivity;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

import java.util.ArrayList;
import java.util.List;

import app.listener.ItemActionListener;
import res.AnimationResources;
import res.StringRes;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;
import app.viewbinding.InvoiceItemBinding;
import config.ApiConstants;

public class InvoiceAdapter extends BaseListAdapter {
    /**
     * Used for strings, animations and starting PrintActivity, and read by loadPermissions, so it
     * is assigned before loadPermissions runs.
     */
    Context context;
    InvoiceActionListener listener;
    /**
     * -1 means no item is expanded, because adapter positions start at 0.
     */
    int expandedPosition;
    /**
     * Set once in the constructor and read only by InvoiceHolder's constructor.
     */
    private boolean canUpdate, canDelete;
    public InvoiceAdapter(Context context) {
        super(context);
        this.context = context;
        expandedPosition = -1;
        // Must come after this.context is assigned, because loadPermissions reads context.
        loadPermissions();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Only InvoiceHolder instances are bound; any other holder passed in is left as it is.
        if (holder instanceof InvoiceHolder) {
            final InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
            final Invoice invoice = (Invoice) items.get(position);

            // Three label lines joined with newlines; the account must be non-null, since getName
            // is called on it.
            String header = "Account Name : " + invoice.getAccount().getName() + "\n" +
                    "Invoice Type : " + invoice.getInvoiceType() + "\n" +
                    "Invoice Date : " + invoice.getInvoiceDate();

            // The "Updated By" line is added only when an updater is set, so a never-edited
            // invoice shows a single line.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Created By :");
            stringBuilder.append(invoice.getCreatedBy());
            if (invoice.getUpdatedBy() != null) {
                stringBuilder.append("\nUpdated By :");
                stringBuilder.append(invoice.getUpdatedBy());
            }
            invoiceHolder.binding.createdByText.setText(stringBuilder.toString());
            invoiceHolder.binding.headerText.setText(header);

            // Both tables get a new adapter on every bind, so a recycled holder never keeps the
            // previous invoice's rows.
            bindDetailTable(context, invoiceHolder.binding.detailTable, invoice);
            bindSummaryTable(context, invoiceHolder.binding.summaryTable, invoice);

            // The print button shows only for type "PRODUCT", compared case-insensitively.
            if (invoice.getInvoiceType().equalsIgnoreCase("PRODUCT"))
                invoiceHolder.binding.printButton.setVisibility(View.VISIBLE);
            else invoiceHolder.binding.printButton.setVisibility(View.GONE);

            invoiceHolder.binding.printButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent miIntent = new Intent(context, PrintActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity context.
                            miIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The print URL is the endpoint constant with the invoice id appended;
                            // the same id is also passed as a string under "data".
                            miIntent.putExtra("url", ApiConstants.Endpoints.generateInvoiceUrl + invoice.getId());
                            miIntent.putExtra("type", "Invoice");
                            miIntent.putExtra("data", "" + invoice.getId());
                            context.startActivity(miIntent);
                        }
                    });

            // The listener is checked at tap time, so setListener may be called after rows are
            // bound; without a listener the tap does nothing.
            invoiceHolder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the position captured when this row was bound.
                        listener.delete(position, invoice);
                    }
                }
            });

            invoiceHolder.binding.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.update(position, invoice);
                    }
                }
            });

           invoiceHolder.binding.approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(position, invoice);
                    }
                }
            });

            // Approve shows only for "PENDING" invoices; its tap reaches the listener's onConfirm.
            if(invoice.getInvoiceType().equalsIgnoreCase("PENDING"))
                invoiceHolder.binding.approveButton.setVisibility(View.VISIBLE);
            else
                invoiceHolder.binding.approveButton.setVisibility(View.GONE);

            // The expanded item is made visible before slideDown starts, so the slide is seen.
            // Every other item plays slideUp and is set to GONE.
            if (expandedPosition == position) {
                Animation slideDown = AnimationUtils.loadAnimation(
                        context, AnimationResources.slideDown);
                invoiceHolder.binding.detailLayout.setVisibility(View.VISIBLE);
                invoiceHolder.binding.detailLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = AnimationUtils.loadAnimation(
                        context, AnimationResources.slideUp);
                invoiceHolder.binding.detailLayout.startAnimation(slideUp);
                invoiceHolder.binding.detailLayout.setVisibility(View.GONE);
            }

            // Tapping the header expands this item's details
            invoiceHolder.binding.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the position and then notifying the whole data set rebinds every
                    // row, which collapses the item that was expanded before.
                    expandedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Builds a two-cell row whose cell ids join the row index and the column number; for example,
     * index 3 gives ids "30" and "31".
     */
    private List createRow(int index, String key, String value) {
        List rowList = new ArrayList<Cell>();
        rowList.add(new Cell(index + "" + 0, key));
        rowList.add(new Cell(index + "" + 1, value));
        return rowList;
    }

    /**
     * Pending invoices hide the summary table and return early. All other invoices get six rows:
     * taxable amount, net GST, discount, packing charge, transport and total. Each value is the
     * currency string, a space, then the raw number.
     */
    private void bindSummaryTable(Context context, TableView tableView, Invoice invoice) {

        if(invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
            tableView.setVisibility(View.GONE);
            return;
        }
        tableView.setVisibility(View.VISIBLE);

        // Two columns with ids "2" and "3": a label column and a value column.
        ColumnHeader[] columnHeaders = new ColumnHeader[2];
        ColumnHeader columnHeader = new ColumnHeader(2 + "", "Particular");
        columnHeaders[0] = columnHeader;
        ColumnHeader columnHeader2 = new ColumnHeader(3 + "", "Value");
        columnHeaders[1] = columnHeader2;

        List finalCellList = new ArrayList<List<Cell>>();
        finalCellList.add(createRow(0, context
                        .getString(StringRes.taxableAmount),
                context
                        .getString(StringRes.currency) + " "
                        + invoice.getTaxableAmount()));
        finalCellList.add(createRow(1, context
                .getString(StringRes.netGst), context
                .getString(StringRes.currency) + " "
                + invoice.getNetGst()));
        finalCellList.add(createRow(2, context
                .getString(StringRes.discount), context
                .getString(StringRes.currency) + " "
                + invoice.getDiscount()));
        finalCellList.add(createRow(3, context
                .getString(StringRes.packingCharge), context
                .getString(StringRes.currency) + " "
                + invoice.getPackingCharge()));
        finalCellList.add(createRow(4, context
                .getString(StringRes.transport), context
                .getString(StringRes.currency) + " "
                + invoice.getTransport()));
        finalCellList.add(createRow(5, context
                .getString(StringRes.totalAmount), context
                .getString(StringRes.currency) + " "
                + invoice.getTotalAmount()));
        // TableData pairs the headers with the rows. The adapter is built from it, attached to the
        // view and given a listener, and then setAllItems loads headers, row headers and cells
        // into the attached adapter.
        TableData tableData = new TableData(columnHeaders, finalCellList);

        AbstractTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        tableView.setAdapter(tableAdapter);
        tableView.setTableViewListener(new TableViewListener(tableView));
        tableAdapter.setAllItems(tableData.getColumnHeaders(),
                tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Packing rows are added first, then consumable rows. Headers come from the last non-empty
     * list, so when consumables exist their six headers replace the packing headers, and the
     * packing rows get an empty specification cell and are padded to six cells.
     */
    private void bindDetailTable(Context context, TableView tableView, Invoice invoice) {
        // Untyped list of rows; each row is a list of Cell.
        List finalCellList = new ArrayList<List<Cell>>();

        // Stays null when the invoice has neither packing nor consumable entries.
        ColumnHeader[] columnHeaders = null;
        List<InvoicePackingDetail> invoicePackingList = invoice.getPackingDetail();

        if (invoicePackingList != null && invoicePackingList.size() > 0) {
            // Pending invoices show only particular and quantity. Other types add unit price, net
            // GST and total, with the currency string in each header.
            if(invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
                columnHeaders = new ColumnHeader[2];
                ColumnHeader columnHeader = new ColumnHeader(2 + "", "Particular");
                columnHeaders[0] = columnHeader;
                ColumnHeader columnHeader2 = new ColumnHeader(3 + "", context.getString(StringRes.quantity));
                columnHeaders[1] = columnHeader2;
            } else {
                columnHeaders = new ColumnHeader[5];
                ColumnHeader columnHeader = new ColumnHeader(2 + "", "Particular");
                columnHeaders[0] = columnHeader;
                ColumnHeader columnHeader2 = new ColumnHeader(3 + "", context.getString(StringRes.quantity));
                columnHeaders[1] = columnHeader2;
                ColumnHeader columnHeader3 = new ColumnHeader(4 + "", context.getString(StringRes.unitPrice) + "(" + context.getString(StringRes.currency) + ")");
                columnHeaders[2] = columnHeader3;
                ColumnHeader columnHeader4 = new ColumnHeader(5 + "", context.getString(StringRes.netGst) + "(" + context.getString(StringRes.currency) + ")");
                columnHeaders[3] = columnHeader4;
                ColumnHeader columnHeader5 = new ColumnHeader(6 + "", context.getString(StringRes.totalAmount) + "(" + context.getString(StringRes.currency) + ")");
                columnHeaders[4] = columnHeader5;
            }

            for (InvoicePackingDetail packingDetail : invoicePackingList) {

                List rowList = new ArrayList<Cell>();
                // Every cell gets id "0"; cells are placed only by their order in the row.
                rowList.add(new Cell(0 + "", packingDetail.getPacking().getPackingId()));
                rowList.add(new Cell(0 + "", packingDetail.getPacking().getQty()));
                // Non-pending rows get three more cells, so their length matches the five headers.
                if(!invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
                    rowList.add(new Cell(0 + "", packingDetail.getUnitPrice()));
                    rowList.add(new Cell(0 + "", packingDetail.getNetGst()));
                    rowList.add(new Cell(0 + "", packingDetail.getNetAmount()));
                }

                // Add row to content list
                finalCellList.add(rowList);
            }
        }

        // Consumable rows are appended after any packing rows.
        List<InvoiceConsumableDetail> consumableDetailList = invoice.getInvoiceConsumableDetailList();

        if (consumableDetailList != null && consumableDetailList.size()>0){
            // Replaces any packing headers with six columns; the packing rows are reshaped below
            // to fit them.
            columnHeaders = new ColumnHeader[6];
            ColumnHeader columnHeader = new ColumnHeader(2 + "", "Particular");
            columnHeaders[0] = columnHeader;
            ColumnHeader columnHeader1 = new ColumnHeader(3 + "", context.getString(StringRes.specification));
            columnHeaders[1] = columnHeader1;
            ColumnHeader columnHeader2 = new ColumnHeader(3 + "", context.getString(StringRes.quantity));
            columnHeaders[2] = columnHeader2;
            ColumnHeader columnHeader3 = new ColumnHeader(4 + "", context.getString(StringRes.unitPrice) + "(" + context.getString(StringRes.currency) + ")");
            columnHeaders[3] = columnHeader3;
            ColumnHeader columnHeader4 = new ColumnHeader(5 + "", context.getString(StringRes.netGst) + "(" + context.getString(StringRes.currency) + ")");
            columnHeaders[4] = columnHeader4;
            ColumnHeader columnHeader5 = new ColumnHeader(6 + "", context.getString(StringRes.totalAmount) + "(" + context.getString(StringRes.currency) + ")");
            columnHeaders[5] = columnHeader5;

            // Inserts an empty specification cell at index 1 and pads to six cells. Worked
            // example: pending [id, qty] becomes [id, "", qty] and then [id, "", qty, "", "", ""];
            // non-pending [id, qty, price, gst, net] becomes [id, "", qty, price, gst, net], which
            // already has six cells.
            for (Object row : finalCellList) {
                ((List) row).add(1, new Cell(0 + "", ""));
                while (((List) row).size() < 6) {
                    ((List) row).add(new Cell(0 + "", ""));
                }
            }

            for (InvoiceConsumableDetail consumableDetail : consumableDetailList){
                List rowList = new ArrayList<Cell>();
                // Cell order matches the six headers: name, spec, qty, unit price, net GST, net
                // amount.
                rowList.add(new Cell(0 + "", consumableDetail.getConsumableItem().getName()));
                rowList.add(new Cell(0 + "", consumableDetail.getConsumableItem().getSpec()));
                rowList.add(new Cell(0 + "", consumableDetail.getQty()));
                rowList.add(new Cell(0 + "", consumableDetail.getUnitPrice()));
                rowList.add(new Cell(0 + "", consumableDetail.getNetGst()));
                rowList.add(new Cell(0 + "", consumableDetail.getNetAmount()));

                // Add row to content list
                finalCellList.add(rowList);
            }
        }

        // Built the same way as the summary table, but from whichever headers were set last.
        TableData tableData = new TableData(columnHeaders, finalCellList);

        AbstractTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        tableView.setAdapter(tableAdapter);
        tableView.setTableViewListener(new TableViewListener(tableView));
        tableAdapter.setAllItems(tableData.getColumnHeaders(),
                tableData.getRowHeaders(), tableData.getCells());

    }

    /**
     * Reads the logged-in user's permissions once; changes made after the adapter is built do not
     * reach it.
     */
    private void loadPermissions() {
        canUpdate = BoilerplateApplication.get(context).loggedUser.hasPermission("update.invoices");
        canDelete = BoilerplateApplication.get(context).loggedUser.hasPermission("delete.invoices");
    }

    @Override
    public long getItemIdAt(int position) {
        // The stable item id is the invoice id; every item is cast to Invoice.
        return ((Invoice) items.get(position)).getId();
    }

    /**
     * Adds onConfirm, used by the approve button, to the delete and update callbacks of
     * ItemActionListener.
     */
    public interface InvoiceActionListener extends ItemActionListener{
        void onConfirm(int position, Object item);
    }
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflates without attaching to the parent, because RecyclerView attaches the item view
        // itself.
        return new InvoiceHolder(InvoiceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setListener(InvoiceActionListener listener) {
        this.listener = listener;
    }

    class InvoiceHolder extends RecyclerView.ViewHolder {
        InvoiceItemBinding binding;

        InvoiceHolder(InvoiceItemBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
            // Buttons are hidden once, when the holder is created; bindItem never shows them
            // again, so recycled holders keep this state.
            if (!canUpdate)
                this.binding.updateButton.setVisibility(View.GONE);
            if (!canDelete)
                this.binding.deleteButton.setVisibility(View.GONE);
        }
    }

}
