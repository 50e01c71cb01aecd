/*
 * Shows packing lines and consumable lines of an invoice together in one RecyclerView, drawn in
 * the same row layout. items is the list object the caller passed in, and clearItems, removeItem,
 * addItem and replaceItem change it in place and then refresh the view. onBindViewHolder chooses
 * how to fill the title, description, quantity-times-price text and amount by each item's runtime
 * type. It also sends delete, edit and row taps to the optional ItemRowListener, with the position
 * and item captured at that bind.
 */
package com.telsavik.oneplace.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.invoice.InvoiceConsumableDetail;
import com.telsavik.oneplace.data.model.invoice.InvoicePackingDetail;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.utils.ArgumentUtils;

import java.util.List;

public class InvoiceIPackingtemRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list rather than a copy, so changes made here are visible to the caller,
     * and the reverse.
     */
    List<Object> items;
    protected LayoutInflater inflater;
    /**
     * Null until setListener is called; each click handler checks for null before calling it.
     */
    ItemRowListener listener;

    public InvoiceIPackingtemRowAdapter(Context context, List<Object> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setListener(ItemRowListener listener) {
        this.listener = listener;
    }

    public interface ItemRowListener extends ItemActionListener {
        /**
         * Called on a tap anywhere on the row; onDelete and onEdit come from ItemActionListener.
         */
        void onItemClick(int position, Object e);
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the click handlers of the rows after the removed
     * one capture their new positions.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    public void addItem(Object e) {
        this.items.add(e);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.invoice_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder angleVh = (ViewHolder) vh;
        final Object item = this.items.get(position);

        if (item instanceof InvoicePackingDetail) {
            final InvoicePackingDetail packingDetail = (InvoicePackingDetail) item;

            // A packing product "Rod" with packing id "P1" gives the title "Rod (P1)"; the
            // description adds the bond name in parentheses.
            angleVh.productTitle.setText(packingDetail.getPacking().getProductName() + " (" + packingDetail.getPacking().getPackingId() + ")");
            angleVh.productDesc.setText(packingDetail.getPacking().getProductDesc() + " (" + packingDetail.getPacking().getBondName() + ")");

            // With a quantity, unit and unit price, the text reads as the formatted quantity, the
            // unit, " X ", the rupee string and the formatted price. If the quantity is empty but
            // a price is set, the text starts with " X ".
            String priceText = "";
            if (ArgumentUtils.isNotEmpty(packingDetail.getPacking().getQty())) {
                priceText = ArgumentUtils.format(packingDetail.getPacking().getQty()) + " " + packingDetail.getPacking().getUnit();
            }
            if (ArgumentUtils.isNotEmpty(packingDetail.getUnitPrice())) {
                priceText += " X " + angleVh.rowView.getContext().getResources().getString(R.string.rs) + " " + ArgumentUtils.format(packingDetail.getUnitPrice());
            }
            angleVh.priceDetail.setText(priceText);

            // The amount is cleared when empty, so a recycled row does not keep the previous
            // item's amount.
            if (ArgumentUtils.isNotEmpty(packingDetail.getNetAmount())) {
                angleVh.amount.setText(angleVh.rowView.getContext().getString(R.string.rs) + " " + ArgumentUtils.format(packingDetail.getNetAmount()));
            } else {
                angleVh.amount.setText("");
            }
        } else if (item instanceof InvoiceConsumableDetail) {
            final InvoiceConsumableDetail consumableDetail = (InvoiceConsumableDetail) item;

            // Consumables use the item's category, spec and opening stock unit, and their amount
            // comes from getAmount rather than a net amount.
            angleVh.productTitle.setText(consumableDetail.getConsumableItem().getName() + " (" + consumableDetail.getConsumableItem().getCategory() + ")");
            angleVh.productDesc.setText(consumableDetail.getConsumableItem().getSpec());

            String priceText = "";
            if (ArgumentUtils.isNotEmpty(consumableDetail.getQty())) {
                priceText = ArgumentUtils.format(consumableDetail.getQty()) + " " + consumableDetail.getConsumableItem().getOpeningStockUnit();
            }
            if (ArgumentUtils.isNotEmpty(consumableDetail.getUnitPrice())) {
                priceText += " X " + angleVh.rowView.getContext().getResources().getString(R.string.rs) + " " + ArgumentUtils.format(consumableDetail.getUnitPrice());
            }
            angleVh.priceDetail.setText(priceText);

            if (ArgumentUtils.isNotEmpty(consumableDetail.getAmount())) {
                angleVh.amount.setText(angleVh.rowView.getContext().getString(R.string.rs) + " " + ArgumentUtils.format(consumableDetail.getAmount()));
            } else {
                angleVh.amount.setText("");
            }
        }

        // The handlers are reassigned on every bind, replacing those captured for whatever item
        // this holder showed before.
        angleVh.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    InvoiceIPackingtemRowAdapter.this.listener.onDelete(position, item);
                }
            }
        });

        angleVh.editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    InvoiceIPackingtemRowAdapter.this.listener.onEdit(position, item);
                }
            }
        });

        angleVh.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    InvoiceIPackingtemRowAdapter.this.listener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * Removing and then inserting at the same index keeps the order. notifyItemChanged rebinds
     * only this row, because the positions of the other rows do not change.
     */
    public void replaceItem(int position, Object item) {
        this.items.remove(position);
        this.items.add(position, item);
        this.notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row view; it provides the Context for string lookups and receives row taps.
         */
        View rowView;
        @BindView(R.id.productTitle)
        TextView productTitle;
        @BindView(R.id.productDesc)
        TextView productDesc;
        @BindView(R.id.priceDetail)
        TextView priceDetail;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.editItem)
        AppCompatImageButton editItem;
        @BindView(R.id.deleteItem)
        AppCompatImageButton deleteItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stored after binding, because the @BindView fields are filled by ButterKnife.bind
            // rather than by this assignment.
            this.rowView = itemView;
        }
    }
}
