/*
 * Shows a list of invoices taken from BaseListAdapter's itemList. Each row shows a title, a
 * creator and updater footer, an item table, a totals table, and update, delete and finalize
 * buttons. onBindItemViewHolder fills the text, builds both tables through bindItemDetail and
 * bindInvoiceDetail, and routes button taps to the optional InvoiceActionListener together with
 * the row's position and invoice. Update and delete permissions are read once in the constructor,
 * and ViewHolder reads them to hide those buttons. expandedPosition holds one index, so at most
 * one row shows its expanded layout; tapping a title moves it there and redraws the whole list.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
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
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.table.RowHeader;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends BaseListAdapter<Invoice> {
    /**
     * Used for the permission lookup, string resources and the expand and collapse animations.
     */
    Context context;
    private boolean canUpdate;
    private boolean canDelete;
    /**
     * Set to -1 because no position can match it, so every row starts collapsed.
     */
    int expandedPosition;
    /**
     * Null until setListener is called; every click handler checks for null before calling it.
     */
    InvoiceActionListener listener;

    public InvoiceAdapter(Context context) {
        super(context);
        this.context = context;
        this.expandedPosition = -1;
        // Must run after context is assigned, because loadPermissions reads this.context.
        this.loadPermissions();
    }

    private void loadPermissions() {
        // The results are read once here, so permission changes made later do not reach holders
        // built from this adapter.
        this.canUpdate = BoilerplateApplication.get(this.context).dataManager.hasPermission("update.invoices");
        this.canDelete = BoilerplateApplication.get(this.context).dataManager.hasPermission("delete.invoices");
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.invoice_list_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched by this method.
        if (holder instanceof ViewHolder){
            final ViewHolder customHolder = (ViewHolder) holder;

            final Invoice invoice = itemList.get(position);

            // Produces three lines, for example "Account Name : X", then "Invoice Type : PENDING",
            // then "Invoice Date : " followed by the date.
            String titleInfo = "Account Name : " + invoice.getAccount().getName() + "\n" + "Invoice Type : " + invoice.getInvoiceType()
                    + "\n" + "Invoice Date : " + invoice.getInvoiceDate();

            // The label has no trailing space, so a creator "A" gives "Created By :A". The
            // "Updated By" line is added only when an updater is set.
            StringBuilder footerBuilder = new StringBuilder();
            footerBuilder.append("Created By :");
            footerBuilder.append(invoice.getCreatedBy());
            if (invoice.getUpdatedBy() != null) {
                footerBuilder.append("\nUpdated By :");
                footerBuilder.append(invoice.getUpdatedBy());
            }

            customHolder.createdBy.setText(footerBuilder.toString());
            customHolder.title.setText(titleInfo);

            //Create adapter for table
            bindItemDetail(this.context, customHolder.itemDetail, invoice);
            bindInvoiceDetail(this.context, customHolder.invoiceDetail, invoice);

            // Each handler captures the position and invoice of this bind and passes them to the
            // listener.
            customHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InvoiceAdapter.this.listener != null) {
                        InvoiceAdapter.this.listener.onDelete(position, invoice);
                    }
                }
            });

            customHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InvoiceAdapter.this.listener != null) {
                        InvoiceAdapter.this.listener.onEdit(position, invoice);
                    }
                }
            });

            customHolder.finalizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InvoiceAdapter.this.listener != null) {
                        InvoiceAdapter.this.listener.onFinalize(position, invoice);
                    }
                }
            });

            // Only invoices whose type is PENDING, compared without regard to case, offer
            // finalize. The button is hidden explicitly otherwise, because a recycled holder may
            // still show it.
            if (invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
                customHolder.finalizeButton.setVisibility(View.VISIBLE);
            } else {
                customHolder.finalizeButton.setVisibility(View.GONE);
            }

            final boolean isExpanded = position == this.expandedPosition;
            // The expanded row becomes visible and then slides down. A collapsed row starts the
            // slide-up animation and is set to GONE in the same pass.
            if (isExpanded) {
                Animation slideDown = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
                customHolder.linearLayout.setVisibility(View.VISIBLE);
                customHolder.linearLayout.startAnimation(slideDown);
            } else {
                Animation slideUp = AnimationUtils.loadAnimation(this.context, R.anim.slide_up);
                customHolder.linearLayout.startAnimation(slideUp);
                customHolder.linearLayout.setVisibility(View.GONE);
            }
            customHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title of the row that is already expanded sets the same value
                    // again, so it stays open. notifyDataSetChanged rebinds every row, so the row
                    // that was expanded before collapses.
                    InvoiceAdapter.this.expandedPosition = position;
                    InvoiceAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the invoice's own id rather than its position as the row id.
        final Invoice invoice = itemList.get(position);
        return invoice.getId();
    }

    /**
     * Fills the item table with the invoice's packing and consumable rows.
     */
    private void bindItemDetail(Context context,TableView mTableView, Invoice invoice) {

        // Create TableView Adapter
        ColumnHeader[] headers = null;
        // headers stays null when both detail lists are null or empty; in that case the table is
        // built with no headers and no rows.
        List<List<Cell>> list = new ArrayList<>();

        final List<InvoicePackingDetail> packingDetailList = invoice.getPackingDetail();

        // A PENDING invoice shows only Particular and Qty. Other types add unit price, tax and net
        // amount columns, giving five.
        if (packingDetailList != null && packingDetailList.size() > 0) {
            if(invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
                headers = new ColumnHeader[]{new ColumnHeader("2", "Particular"),
                        new ColumnHeader("3", context.getString(R.string.qty))
                };
            } else {
                headers = new ColumnHeader[]{new ColumnHeader("2", "Particular"),
                        new ColumnHeader("3", context.getString(R.string.qty)),
                        new ColumnHeader("4", context.getString(R.string.unit_price) + "(" + context.getString(R.string.rs) + ")"),
                        new ColumnHeader("5", context.getString(R.string.total_tax) + "(" + context.getString(R.string.rs) + ")"),
                        new ColumnHeader("6", context.getString(R.string.net_amount) + "(" + context.getString(R.string.rs) + ")")
                };
            }

            for (InvoicePackingDetail packingDetail : packingDetailList) {
                List<Cell> packingRow = new ArrayList<>();
                // Every cell gets the id "0" and holds the raw value returned by the getter.
                packingRow.add(new Cell(0 + "", packingDetail.getPacking().getPackingId()));
                packingRow.add(new Cell(0 + "", packingDetail.getPacking().getQty()));
                if(!invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
                    packingRow.add(new Cell(0 + "", packingDetail.getUnitPrice()));
                    packingRow.add(new Cell(0 + "", packingDetail.getNetGst()));
                    packingRow.add(new Cell(0 + "", packingDetail.getNetAmount()));
                }
                list.add(packingRow);
            }
        }

        final List<InvoiceConsumableDetail> invoiceConsumableDetailList = invoice.getInvoiceConsumableDetailList();

        // When there are consumables, their six-column header replaces the packing header. The
        // packing rows already built are then reshaped to fit it.
        if (invoiceConsumableDetailList != null && invoiceConsumableDetailList.size() > 0) {
            headers = new ColumnHeader[]{new ColumnHeader("2", "Particular"),
                    new ColumnHeader("3", context.getString(R.string.spec)),
                    new ColumnHeader("3", context.getString(R.string.qty)),
                    new ColumnHeader("4", context.getString(R.string.unit_price) + "(" + context.getString(R.string.rs) + ")"),
                    new ColumnHeader("5", context.getString(R.string.total_tax) + "(" + context.getString(R.string.rs) + ")"),
                    new ColumnHeader("6", context.getString(R.string.net_amount) + "(" + context.getString(R.string.rs) + ")")
            };
            // Packing rows already in the list get an empty spec cell and are padded to six cells.
            for (List<Cell> row : list) {
                // A non-pending row [id, qty, price, gst, net] becomes [id, "", qty, price, gst,
                // net] and already has six cells. A PENDING row [id, qty] becomes [id, "", qty]
                // and is padded with three empty cells.
                row.add(1, new Cell(0 + "", ""));
                while (row.size() < 6) {
                    row.add(new Cell(0 + "", ""));
                }
            }
            // Consumable rows are appended after all packing rows, matching the six-column header.
            for (InvoiceConsumableDetail invoiceConsumableDetail : invoiceConsumableDetailList) {
                List<Cell> packingRow = new ArrayList<>();
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getConsumableItem().getName()));
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getConsumableItem().getSpec()));
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getQty()));
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getUnitPrice()));
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getNetGst()));
                packingRow.add(new Cell(0 + "", invoiceConsumableDetail.getNetAmount()));
                list.add(packingRow);
            }
        }

        TableData mTableData = new TableData(headers, list);

        AbstractTableAdapter<ColumnHeader, RowHeader, Cell> tableAdapter = new TableAdapter(mTableData);
        // Setting a new adapter and listener replaces the ones left on this recycled TableView by
        // an earlier bind.
        mTableView.setAdapter(tableAdapter);
        mTableView.setTableViewListener(new TableViewListener(mTableView));

        // Load the data into the table
        tableAdapter.setAllItems(mTableData.getColumnHeaderList(), mTableData.getRowHeaderList(), mTableData.getCellList());
    }

    /**
     * Can be called after binding, because each click handler reads the field when it fires.
     */
    public void setListener(InvoiceActionListener listener) {
        this.listener = listener;
    }

    /**
     * onDelete and onEdit, used by the delete and update buttons, come from ItemActionListener;
     * this interface adds onFinalize.
     */
    public interface InvoiceActionListener extends ItemActionListener {
        void onFinalize(int position, Object obj);
    }

    /**
     * An inner, non-static class so that it can read the adapter's permission flags.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.itemDetail)
        TableView itemDetail;
        @BindView(R.id.invoiceDetail)
        TableView invoiceDetail;
        @BindView(R.id.createdBy)
        TextView createdBy;
        @BindView(R.id.expandLayout)
        LinearLayout linearLayout;
        @BindView(R.id.statusBackground)
        LinearLayout statusLayout;
        @BindView(R.id.updateButton)
        AppCompatButton updateButton;
        @BindView(R.id.deleteButton)
        AppCompatButton deleteButton;
        @BindView(R.id.finalizeButton)
        AppCompatButton finalizeButton;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must happen first, because the button fields are null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);
            // Hidden only at creation time. The flags never change after the constructor, so
            // recycled holders stay consistent.
            if (!InvoiceAdapter.this.canUpdate) {
                this.updateButton.setVisibility(View.GONE);
            }
            if (!InvoiceAdapter.this.canDelete) {
                this.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a two-cell key/value row whose cell ids are the index followed by "0" or "1"; index 3
     * gives "30" and "31".
     */
    private List<Cell> createRow(int index, String key, String value) {
        List<Cell> packingRow = new ArrayList<>();
        packingRow.add(new Cell(index + "0", key));
        packingRow.add(new Cell(index + "1", value));
        return packingRow;
    }

    private void bindInvoiceDetail(Context context, TableView mTableView, Invoice invoice) {
        // PENDING invoices hide the totals table and return early. Other types set it visible
        // again, because a recycled view may have been hidden by a PENDING invoice.
        if (invoice.getInvoiceType().equalsIgnoreCase("PENDING")) {
            mTableView.setVisibility(View.GONE);
            return;
        } else {
            mTableView.setVisibility(View.VISIBLE);
        }

        // Create TableView Adapter
        ColumnHeader[] headers = {new ColumnHeader("2", "Particular"),
                new ColumnHeader("3", "Value"),
        };

        List<List<Cell>> list = new ArrayList<>();

        // Each value is the rupee string resource, a space, and then the amount concatenated as
        // text.
        list.add(createRow(0, context.getString(R.string.total_taxable), context.getString(R.string.rs) + " " + invoice.getTaxableAmount()));
        list.add(createRow(1, context.getString(R.string.total_tax), context.getString(R.string.rs) + " " + invoice.getNetGst()));
        list.add(createRow(2, context.getString(R.string.total_discount), context.getString(R.string.rs) + " " + invoice.getDiscount()));
        list.add(createRow(3, context.getString(R.string.packing_charges), context.getString(R.string.rs) + " " + invoice.getPackingCharge()));
        list.add(createRow(4, context.getString(R.string.transport_charges), context.getString(R.string.rs) + " " + invoice.getTransport()));
        list.add(createRow(5, context.getString(R.string.net_amount), context.getString(R.string.rs) + " " + invoice.getTotalAmount()));

        TableData mTableData = new TableData(headers, list);

        AbstractTableAdapter<ColumnHeader, RowHeader, Cell> tableAdapter = new TableAdapter(mTableData);
        mTableView.setAdapter(tableAdapter);
        mTableView.setTableViewListener(new TableViewListener(mTableView));

        // Load the data into the table
        tableAdapter.setAllItems(mTableData.getColumnHeaderList(), mTableData.getRowHeaderList(), mTableData.getCellList());
    }

}
