/*
 * Binds each Entry into an expandable RecyclerView row: a footer text summarising type, date and
 * account lines, narration and reference texts, two tables built with the TableView library, and
 * edit and delete buttons. bindItem drives the work, calling describeEntry for the summary,
 * showEntryTable for one line per EntryItem and showInvoiceTable for the attached invoice, if any.
 * Permissions are read once in the constructor into canUpdate and canDelete, which both the view
 * holder and bindItem use to hide buttons. selectedPosition is state shared by all rows: tapping a
 * row's footer text stores its position and rebinds every row so only that one shows its table
 * container.
 */
package app.invoice.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import res.AnimationResources;
import res.ColorIds;
import res.StringRes;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;
import app.listener.ItemActionListener;
import app.tableadapter.BaseTableAdapter;
import app.viewbinding.TableDetailBinding;

public class EntryAdapter extends BaseListAdapter {

   Context context;
   /**
    * Adapter position of the one row whose table container is expanded; the constructor's -1
    * matches no position, so every row starts collapsed.
    */
   int selectedPosition;

   /**
    * Adds no methods of its own; bindItem calls the delete and edit callbacks inherited from
    * ItemActionListener with the adapter position and the Entry.
    */
   public interface EntryActionListener extends ItemActionListener {

   }

   /**
    * Set only by loadPermissions, which only the constructor calls, so a permission change is seen
    * only by a newly created adapter.
    */
   private boolean canUpdate, canDelete;

    /**
     * Stays null until setListener is called; every click handler checks for null and then does
     * nothing.
     */
    EntryActionListener listener;

    public EntryAdapter (Context context) {
        super(context);
        this.context = context;
        selectedPosition = -1;
        // Must come after context is assigned, because loadPermissions reaches the application
        // through it.
        loadPermissions();
    }

   /**
    * Builds a blank spacer row matching the invoice table's five columns. Cell ids are the row
    * number with the column digit appended as text, so row 3 gives ids 30 to 34.
    */
   private List createEmptyRow(int id) {
       List list = new ArrayList();
       list.add(new Cell(id+"0", ""));
       list.add(new Cell(id+"1", ""));
       list.add(new Cell(id+"2", ""));
       list.add(new Cell(id+"3", ""));
       list.add(new Cell(id+"4", ""));
       return list;
   }

    /**
     * Puts the label under the Net GST column and the value under Net Amount, leaving the first
     * three cells blank so totals line up under the item rows' amounts.
     */
    private List createLabelledRow(int id, String title, String desc) {
        List list = new ArrayList();
        list.add(new Cell(id+"0", ""));
        list.add(new Cell(id+"1", ""));
        list.add(new Cell(id+"2", ""));
        list.add(new Cell(id+"3", title));
        list.add(new Cell(id+"4", desc));
        return list;
    }

    /**
     * Each amount is the currency string, a space, then the Double's default string form, so a
     * price of 12.5 shows as the symbol followed by 12.5, with no rounding or grouping.
     */
    private List createItemRow(int id, String title, String qty, Double price, Double netGst, Double netAmount) {
        List list = new ArrayList();
        list.add(new Cell(id+"0", title));
        list.add(new Cell(id+"1", qty));
        list.add(new Cell(id+"2", context.getString(StringRes.CURRENCY_SYMBOL) + " " + price));
        list.add(new Cell(id+"3", context.getString(StringRes.CURRENCY_SYMBOL) + " " + netGst));
        list.add(new Cell(id+"4", context.getString(StringRes.CURRENCY_SYMBOL) + " " + netAmount));
        return list;
    }



   /**
    * Hides the table when there is no invoice. Otherwise builds one row per detail line, then a
    * blank spacer and six labelled summary rows, so an invoice with two lines gives nine rows with
    * ids 0 to 8.
    */
   private void showInvoiceTable(Context context, TableView tableView, Invoice invoice)
    {
        if (invoice == null) {
            tableView.setVisibility(View.GONE);
            return;
        }
        tableView.setVisibility(View.VISIBLE);

        final ColumnHeader[] columns = new ColumnHeader[5];
        columns[0] = new ColumnHeader("2", "Item Name");
        columns[1] = new ColumnHeader("3", "Qty");
        columns[2] = new ColumnHeader("3", "Unit Price");
        columns[3] = new ColumnHeader("3", "Net GST");
        columns[4] = new ColumnHeader("3", "Net Amount");

        int row = 0;
        List list = new ArrayList();
        // CONSUMABLE and POWDER, matched case-insensitively, list consumable details; any other
        // type lists packing details labelled with product name and packing id in brackets.
        if (invoice.getInvoiceType().equalsIgnoreCase("CONSUMABLE") || invoice.getInvoiceType().equalsIgnoreCase("POWDER")) {
            List<InvoiceConsumableDetail> list1 = invoice.getInvoiceConsumableDetailList();
            for (InvoiceConsumableDetail invoiceConsumableDetail : list1) {
                 list.add(createItemRow(row, invoiceConsumableDetail.getConsumableItem().getName(), invoiceConsumableDetail.getQty() + " " + invoiceConsumableDetail.getConsumableItem().getOpeningStockUnit(), invoiceConsumableDetail.getUnitPrice(),invoiceConsumableDetail.getNetGst(), invoiceConsumableDetail.getNetAmount()));
                 row++;
            }
        } else {
            List<InvoicePackingDetail> list1 = invoice.getPackingDetail();
            for (InvoicePackingDetail invoicePackingDetail : list1) {
                list.add(createItemRow(row, invoicePackingDetail.getPacking().getProductName() + " (" + invoicePackingDetail.getPacking().getPackingId() + ")", invoicePackingDetail.getPacking().getQty() + " " + invoicePackingDetail.getPacking().getUnit(), invoicePackingDetail.getUnitPrice(),invoicePackingDetail.getNetGst(), invoicePackingDetail.getNetAmount()));
                row++;
            }
        }

        // row carries on from the item loop, so summary cell ids never repeat item cell ids.
        list.add(createEmptyRow(row));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.TAXABLE_AMOUNT), context.getString(StringRes.CURRENCY_SYMBOL) + " " + invoice.getTaxableAmount()));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.NET_GST), context.getString(StringRes.CURRENCY_SYMBOL) + " " + invoice.getNetGst()));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.DISCOUNT), context.getString(StringRes.CURRENCY_SYMBOL) + " " + invoice.getDiscount()));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.PACKING_CHARGE), context.getString(StringRes.CURRENCY_SYMBOL) + " " + invoice.getPackingCharge()));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.TRANSPORT), context.getString(StringRes.CURRENCY_SYMBOL) +  " " + invoice.getTransport()));
        row++;
        list.add(createLabelledRow(row, context.getString(StringRes.TOTAL_AMOUNT), context.getString(StringRes.CURRENCY_SYMBOL) + " " + invoice.getTotalAmount()));

        // A new adapter and listener are made on every bind, replacing whatever the recycled
        // TableView held before.
        TableData tableData = new TableData(columns, list);
        BaseTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        tableView.setAdapter(tableAdapter);
        tableView.setTableViewListener(new TableViewListener(tableView));

        tableAdapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Lists each EntryItem as a Type, Account, credit and debit row. When the entry has no items
     * the columns stay null and the row list empty, and that pair is still passed to TableData.
     */
    private void showEntryTable(Context context, TableView tableView, Entry entry)
    {
        ColumnHeader[] columns = null;

        List<EntryItem> list1 = entry.getEntryItemList();

        // Set the data for the table
        List rowData = new ArrayList<>();


        if (list1 != null && list1.size() > 0) {
            columns = new ColumnHeader[4];
            columns[0] = new ColumnHeader("2", "Type");
            columns[1] = new ColumnHeader("3", "Account");
            columns[2] = new ColumnHeader("4", context.getString(StringRes.CREDIT_AMOUNT) + "(" + context.getString(StringRes.CURRENCY_SYMBOL) + ")");
            columns[3] = new ColumnHeader("5", context.getString(StringRes.DEBIT_AMOUNT) + "(" + context.getString(StringRes.CURRENCY_SYMBOL) + ")");

            int row = 0;
            for (EntryItem entryItem : list1) {
                List rowList = new ArrayList();
                // An item is From/By only when its credit total is present and above zero; a null
                // or zero credit falls to To, the same rule describeEntry uses.
                if (entryItem.getCrTotal() != null && entryItem.getCrTotal() > 0.0d) {
                    rowList.add(new Cell("0" + row, "From/By"));
                } else {
                    rowList.add(new Cell("0" + row, "To"));
                }

                rowList.add(new Cell("0" + row, entryItem.getAccount().getName()));
                rowList.add(new Cell("0" + row, entryItem.getCrTotal()));
                rowList.add(new Cell("0" + row, entryItem.getDrTotal()));
                rowData.add(rowList);
                row++;
            }
        }

        TableData tableData = new TableData(columns, rowData);
        BaseTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        tableView.setAdapter(tableAdapter);
        tableView.setTableViewListener(new TableViewListener(tableView));

        tableAdapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

   /**
    * Reads the update.entries and delete.entries keys; both flags are false until this runs.
    */
   private void loadPermissions() {

       canUpdate = BoilerplateApplication.d(context).h.hasPermission("update.entries");
       canDelete = BoilerplateApplication.d(context).h.hasPermission("delete.entries");
   }


    /**
     * Writes one line per EntryItem, each ending in a newline, so the result ends with a newline;
     * an empty item list gives an empty string.
     */
    private String describeEntry(Entry entry) {
        StringBuilder stringBuilder = new StringBuilder();
        for (EntryItem entryItem : entry.getEntryItemList()) {
            if (entryItem.getCrTotal() != null && entryItem.getCrTotal() > 0.0d) {
                stringBuilder.append("From/By : " + entryItem.getAccount().getName());
            } else {
                stringBuilder.append("To : " + entryItem.getAccount().getName());
            }
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * items comes from BaseListAdapter; holders that are not an EntryViewHolder are left
     * untouched.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EntryViewHolder) {
            EntryViewHolder viewHolder = (EntryViewHolder)holder;
            final Entry entry = (Entry) items.get(position);

            // Set the dynamic entries
            String builder = "Type : " + entry.getEntryType().getName() +
                    "\nTransaction Date : " + entry.getTrDate() +
                    "\n" + describeEntry(entry);

            viewHolder.binding.footerText.setText(builder);
            viewHolder.binding.thirdColumnText.setText(entry.getNarration());
            viewHolder.binding.fourthColumnText.setText(entry.getRefNumber());

            // Both tables are rebuilt on every bind, so a recycled row never shows an earlier
            // entry's lines.
            showEntryTable(context, viewHolder.binding.secondaryTable, entry);
            showInvoiceTable(context, viewHolder.binding.mainTable, entry.getInvoiceData());

            //MOdify list item according to whether entry is a invoice entry or not
            viewHolder.binding.headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read when clicked rather than the bound position,
                        // so the callback gets the row's current place even if items moved since
                        // binding.
                        listener.delete(viewHolder.getAdapterPosition(), entry);
                    }
                }
            });

            viewHolder.binding.footerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.edit(viewHolder.getAdapterPosition(), entry);
                    }
                }
            });
            // Invoice-backed entries hide both buttons and show the invoice number. All others
            // show the buttons the user is permitted and "NA".
            if (entry.getInvoiceData() != null) {
                viewHolder.binding.headerButton.setVisibility(View.GONE);
                viewHolder.binding.footerButton.setVisibility(View.GONE);
                viewHolder.binding.firstColumnText.setVisibility(View.VISIBLE);
                viewHolder.binding.secondColumnText.setText(entry.getInvoiceData().getInvoiceNumber());
            } else {
                // Both buttons are set here on every bind because a holder reused from an invoice
                // row would otherwise keep them hidden.
                viewHolder.binding.headerButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                viewHolder.binding.footerButton.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
                viewHolder.binding.firstColumnText.setVisibility(View.GONE);
                viewHolder.binding.secondColumnText.setText("NA");
            }

            // When the colour string is null or empty the footer background is not changed; a
            // string Color.parseColor rejects falls back to the default colour resource.
            String color = entry.getEntryType().getEntryTag().getBackgroundColor();
            if (color != null && !color.isEmpty()) {
                int colorStr;
                try {
                    colorStr = Color.parseColor(color);
                    ((EntryViewHolder) holder).binding.footerLayout.setBackgroundColor(colorStr);
                } catch (IllegalArgumentException e) {
                    viewHolder.binding.footerLayout.setBackgroundColor(context.getResources().getColor(ColorIds.DEFAULT_COLOR));
                }
            }

            // Only the row matching selectedPosition expands; every other row plays the collapse
            // animation and is hidden, and this runs for all rows on each notifyDataSetChanged.
            if (selectedPosition == position) {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.EXPAND_ANIMATION);
                viewHolder.binding.tableContainer.setVisibility(View.VISIBLE);
                viewHolder.binding.tableContainer.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, AnimationResources.COLLAPSE_ANIMATION);
                viewHolder.binding.tableContainer.startAnimation(animation);
                viewHolder.binding.tableContainer.setVisibility(View.GONE);
            }

            viewHolder.binding.footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Tapping the same row again stores the same position, so it stays open
                     // rather than toggling closed; the full rebind collapses the row that was
                     // open before.
                     selectedPosition = viewHolder.getAdapterPosition();
                     notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public long getItemIdAt(int i) {
        // The stable id is the Entry's own id, tied to the record rather than its position.
        return ((Entry)items.get(i)).getId();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        TableDetailBinding binding = TableDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EntryViewHolder(binding);

    }

    /**
     * Hides the buttons the user lacks permission for when created; bindItem sets their visibility
     * again on every bind.
     */
    class EntryViewHolder extends RecyclerView.ViewHolder
    {
        TableDetailBinding binding;
        public EntryViewHolder (TableDetailBinding binding)
        {
            super(binding.getRootView());
            this.binding = binding;

            if (!canUpdate) {
                this.binding.footerButton.setVisibility(View.GONE);
            }
            if (!canDelete) {
                this.binding.headerButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Click handlers read this field at click time, so rows already bound use the new listener.
     */
    public void setListener(EntryActionListener listener) {
        this.listener = listener;
    }
}
