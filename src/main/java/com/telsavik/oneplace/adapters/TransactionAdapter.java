/*
 * Binds a list of accounting entries to expandable cards in a RecyclerView, using the items list
 * and inflater it inherits from BaseListAdapter. Each bind fills a summary title from the entry
 * type, date and accounts, and fills two tables: one from the entry's items and one from an
 * attached invoice. It also sets the edit and delete buttons, colours the status strip from the
 * entry tag and expands only the row at selectedPosition. Tapping a title sets selectedPosition
 * and rebinds every row, so at most one card is open. Permissions are read once in the constructor
 * and shared by every holder and bind.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.table.RowHeader;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends BaseListAdapter<Entry> {
    /**
     * Read once from the session when the adapter is built. A permission change afterwards is not
     * reflected until a new adapter is created.
     */
    private boolean canDelete, canUpdate;
    Context context;
    /**
     * Adapter position of the one expanded card, or -1 while none is expanded. bindItemViewHolder
     * compares it against the position being bound.
     */
    int selectedPosition;
    /**
     * May be null. Every tap checks it before forwarding, so taps before setActionListener do
     * nothing.
     */
    TransactionActionListener actionListener;

    public TransactionAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        loadPermissions();
    }

    /**
     * Must run after context is assigned in the constructor, since it reaches the session through
     * the application of that context.
     */
    private void loadPermissions() {
        canUpdate = BoilerplateApplication.get(context).session.hasPermission("update.entries");
        canDelete = BoilerplateApplication.get(context).session.hasPermission("delete.entries");
    }

    /**
     * Builds an all-blank row of five cells, matching the five invoice columns, used as a spacer
     * between item lines and totals. Cell ids join the row number and the column digit as strings,
     * so row 3 yields ids 30 through 34.
     */
    private List<Cell> createPlaceholderCells(int row) {
        List<Cell> rows = new ArrayList<>();
        rows.add(new Cell(row + "0", ""));
        rows.add(new Cell(row + "1", ""));
        rows.add(new Cell(row + "2", ""));
        rows.add(new Cell(row + "3", ""));
        rows.add(new Cell(row + "4", ""));
        return rows;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) viewHolder;
            final Entry entry = items.get(position);
            Invoice invoice = entry.getInvoiceData();
            // Example: an entry of type Payment on date D, whose items are a credited Bank account
            // and a Cash account, gives four lines: Type : Payment, Transaction Date : D, From/By
            // : Bank, To : Cash, plus the trailing newline from describeEntry.
            String rStatus = "Type : " + entry.getEntryType().getName() + "\n" +
                    "Transaction Date : " + entry.getTrDate() + "\n" + describeEntry(entry);
            vh.title.setText(rStatus);
            vh.narration.setText(entry.getNarration());
            vh.trNumber.setText(entry.getRefNumber());
            bindEntryTable(context, vh.itemDetail, entry);
            bindInvoiceTable(context, vh.invoiceDetail, invoice);
            // Each listener captures the position and entry of this bind and hands both to the
            // action listener when tapped.
            vh.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onItemDelete(position, entry);
                    }
                }
            });
            vh.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onItemEdit(position, entry);
                    }
                }
            });
            // Entries that carry an invoice never show edit or delete, whatever the permissions,
            // and show the invoice note and number instead. Both branches set every visibility and
            // the number text because a recycled holder keeps what the previous entry left.
            if (invoice != null) {
                vh.deleteButton.setVisibility(View.GONE);
                vh.updateButton.setVisibility(View.GONE);
                vh.invoiceNote.setVisibility(View.VISIBLE);
                vh.invoiceNumber.setText(invoice.getInvoiceNumber());
            } else {
                vh.deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                vh.updateButton.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
                vh.invoiceNote.setVisibility(View.GONE);
                vh.invoiceNumber.setText("NA");
            }

            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it cannot read; that case falls back to the
            // amar_background colour resource. A null or empty tag colour leaves the strip's
            // background as it was.
            String htmlColor = entry.getEntryType().getEntryTag().getBackgroundColor();
            if (htmlColor != null && !htmlColor.isEmpty()) {
                try {
                    int colorCode = Color.parseColor(htmlColor);
                    ((ViewHolder) viewHolder).statusBackground.setBackgroundColor(colorCode);
                } catch (IllegalArgumentException e) {
                    vh.statusBackground.setBackgroundColor(context.getResources().getColor(R.color.amar_background));
                }
            }

            // Only the selected row becomes visible and plays slide_down. Every other row plays
            // slide_up and is hidden, including rows that were already collapsed, each time the
            // list rebinds.
            if (selectedPosition == position) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                vh.linearLayout.setVisibility(View.VISIBLE);
                vh.linearLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                vh.linearLayout.startAnimation(animation);
                vh.linearLayout.setVisibility(View.GONE);
            }

            vh.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged rebinds every visible row, so the previously expanded
                    // card sees a different selectedPosition and collapses while this one expands.
                    // Tapping the open card again keeps it open because the value does not change.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public long getStableId(int position) {
        // Uses the entry's id, so a row's stable id follows the entry rather than its position.
        return items.get(position).getId();
    }

    public void setActionListener(TransactionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. parent is passed so
        // the root's layout params resolve against it.
        View root = inflater.inflate(R.layout.transaction_list_item, parent, false);
        ViewHolder vh = new ViewHolder(root);
        return vh;
    }

    /**
     * Summary row for the invoice table. The first three cells are blank, so the label sits in the
     * fourth column (Net GST) and the value in the fifth (Net Amount). With count 4 the ids run
     * from 40 to 44.
     */
    private List<Cell> createRow(int count, String head, String value) {
        List<Cell> rows = new ArrayList<>();
        rows.add(new Cell(count + "0", ""));
        rows.add(new Cell(count + "1", ""));
        rows.add(new Cell(count + "2", ""));
        rows.add(new Cell(count + "3", head));
        rows.add(new Cell(count + "4", value));
        return rows;
    }

    /**
     * One invoice line: name and quantity text, then unit price, GST and amount, each prefixed
     * with the rs string and a space. Only the first cell gets column digit 0; the other four all
     * take the row number followed by 1. A Double prints in Java's default form, so 12.5 shows as
     * the rs string then 12.5, and a null shows as null.
     */
    private List<Cell> createInvoiceRow(int count, String pName, String quantity, Double unitPrice, Double tax, Double amount) {
        List<Cell> rows = new ArrayList<>();
        rows.add(new Cell(count + "0", pName));
        rows.add(new Cell(count + "1", quantity));
        rows.add(new Cell(count + "1", context.getString(R.string.rs) + " " + unitPrice));
        rows.add(new Cell(count + "1", context.getString(R.string.rs) + " " + tax));
        rows.add(new Cell(count + "1", context.getString(R.string.rs) + " " + amount));
        return rows;
    }

    private String describeEntry(Entry entry) {
        StringBuilder entryDesc = new StringBuilder();
        List<EntryItem> entryItemList = entry.getEntryItemList();
        // An item counts as the credited side only when crTotal is non-null and above zero; zero
        // or null falls to To. Every item, the last included, is followed by a newline. Example:
        // crTotal 500.0 on account Bank gives From/By : Bank.
        for (EntryItem item : entryItemList) {
            if (item.getCrTotal() != null && item.getCrTotal() > 0) {
                entryDesc.append("From/By : " + item.getAccount().getName());
            } else {
                entryDesc.append("To : " + item.getAccount().getName());
            }
            entryDesc.append("\n");
        }
        return entryDesc.toString();
    }

    private void bindInvoiceTable(Context context, TableView tableView, Invoice invoice) {
        // No invoice hides the table and skips building it. Otherwise the table is made visible
        // again, since a recycled row may have hidden it.
        if (invoice == null) {
            tableView.setVisibility(View.GONE);
            return;
        }
        tableView.setVisibility(View.VISIBLE);

        // Five headers, matching the five cells that createInvoiceRow, createRow and
        // createPlaceholderCells each produce per row.
        ColumnHeader[] columnHeaders = new ColumnHeader[]{new ColumnHeader("2", "Item Name"),
                new ColumnHeader("3", "Qty"), new ColumnHeader("3", "Unit Price"),
                new ColumnHeader("3", "Net GST"), new ColumnHeader("3", "Net Amount")};

        List<List<Cell>> rows = new ArrayList<>();
        int count = 0;
        // CONSUMABLE and POWDER invoices, compared without regard to case, list consumable
        // details; their quantity unit comes from the consumable item's opening stock unit. Every
        // other type is treated as a packing invoice and labels each line with the product name
        // and the packing id in brackets.
        if (invoice.getInvoiceType().equalsIgnoreCase("CONSUMABLE") || invoice.getInvoiceType().equalsIgnoreCase("POWDER")) {
            for (InvoiceConsumableDetail ci : invoice.getInvoiceConsumableDetailList()) {
                String pName = ci.getConsumableItem().getName();
                String quantity = ci.getQty() + " " + ci.getConsumableItem().getOpeningStockUnit();
                List<Cell> row = createInvoiceRow(count, pName, quantity, ci.getUnitPrice(), ci.getNetGst(), ci.getNetAmount());
                rows.add(row);
                count++;
            }
        } else { //Packing Item Invoice
            for (InvoicePackingDetail pd : invoice.getPackingDetail()) {
                String pName = pd.getPacking().getProductName() + " (" + pd.getPacking().getPackingId() + ")";
                String quantity = pd.getPacking().getQty() + " " + pd.getPacking().getUnit();
                List<Cell> row = createInvoiceRow(count, pName, quantity, pd.getUnitPrice(), pd.getNetGst(), pd.getNetAmount());
                rows.add(row);
                count++;
            }
        }

        // count now equals the number of item lines, so row numbering continues after them. With
        // two items, the spacer is row 2 and the six totals are rows 3 to 8, giving the item lines
        // plus seven rows in all.
        rows.add(createPlaceholderCells(count));
        count++;
        rows.add(createRow(count, context.getString(R.string.total_taxable), context.getString(R.string.rs) + " " + invoice.getTaxableAmount()));
        count++;
        rows.add(createRow(count, context.getString(R.string.total_tax), context.getString(R.string.rs) + " " + invoice.getNetGst()));
        count++;
        rows.add(createRow(count, context.getString(R.string.total_discount), context.getString(R.string.rs) + " " + invoice.getDiscount()));
        count++;
        rows.add(createRow(count, context.getString(R.string.packing_charges), context.getString(R.string.rs) + " " + invoice.getPackingCharge()));
        count++;
        rows.add(createRow(count, context.getString(R.string.transport_charges), context.getString(R.string.rs) + " " + invoice.getTransport()));
        count++;
        rows.add(createRow(count, context.getString(R.string.net_amount), context.getString(R.string.rs) + " " + invoice.getTotalAmount()));

        // Each bind builds a fresh TableData, TableAdapter and TableViewListener for this view
        // rather than reusing the previous ones.
        TableData tableData = new TableData(columnHeaders, rows);
        com.evrencoskun.tableview.g.a_2<ColumnHeader, RowHeader, Cell> adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);
        tableView.setTableViewListener(new TableViewListener(tableView));
        adapter.a(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    private void bindEntryTable(Context context, TableView tableView, Entry entry) {
        // Create TableView Adapter
        List<List<Cell>> rows = new ArrayList<>();
        // Stays null when the entry has no items; TableData then receives null headers and an
        // empty row list.
        ColumnHeader[] columns = null;
        List<EntryItem> entryItemList = entry.getEntryItemList();
        if (entryItemList != null && entryItemList.size() > 0) {
            columns = new ColumnHeader[]{new ColumnHeader("2", "Type"), new ColumnHeader("3",
                    "Account"), new ColumnHeader("4", context.getString(R.string.cr_amount) + "(" + context.getString(R.string.rs) + ")"),
                    new ColumnHeader("5", context.getString(R.string.dr_amount) + "(" + context.getString(R.string.rs) + ")")};
            int count = 0;
            // Every cell in a row shares the id 0 followed by the row number, the reverse of the
            // invoice table's order. The credit and debit totals go in as values rather than as
            // formatted strings.
            for (EntryItem item : entryItemList) {
                List<Cell> row = new ArrayList<>();
                // Same rule as describeEntry: only a non-null credit total above zero marks the
                // From/By side.
                if (item.getCrTotal() != null && item.getCrTotal() > 0) {
                    row.add(new Cell("0" + count, "From/By"));
                } else {
                    row.add(new Cell("0" + count, "To"));
                }
                row.add(new Cell("0" + count, item.getAccount().getName()));
                row.add(new Cell("0" + count, item.getCrTotal()));
                row.add(new Cell("0" + count, item.getDrTotal()));
                rows.add(row);
                count++;
            }
        }
        TableData tableData = new TableData(columns, rows);
        com.evrencoskun.tableview.g.a_2<ColumnHeader, RowHeader, Cell> adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);
        tableView.setTableViewListener(new TableViewListener(tableView));
        adapter.a(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    /**
     * Holder for one card, with its fields filled by TransactionAdapter$ViewHolder_ViewBinding
     * through ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.itemDetail)
        TableView itemDetail;
        @BindView(R.id.invoiceDetail)
        TableView invoiceDetail;
        @BindView(R.id.narration)
        TextView narration;
        @BindView(R.id.colorBackground)
        View statusBackground;
        @BindView(R.id.ref_number)
        TextView trNumber;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.invoiceNote)
        TextView invoiceNote;
        @BindView(R.id.invoice_number)
        TextView invoiceNumber;
        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.statusBackground)
        LinearLayout statusLayout;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;

        /**
         * ButterKnife.bind must run before the buttons are touched, since the fields are null
         * until then. Hiding the buttons here covers a freshly created holder; bindItemViewHolder
         * sets their visibility again on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (!canUpdate) {
                updateButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                deleteButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adds nothing to ItemActionListener. This adapter calls only onItemEdit and onItemDelete
     * through it.
     */
    public interface TransactionActionListener extends ItemActionListener {

    }
}
