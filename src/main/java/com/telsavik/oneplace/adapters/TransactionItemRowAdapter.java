/*
 * Shows a short list of rows, each with two account lines, an amount, and edit and delete buttons,
 * over a list of objects owned by the caller. clearRows, removeRow and addRow change that same
 * list and then refresh the whole view. Binding fills text only for Entry objects. The three tap
 * handlers forward any object, with its position, to the ItemRowActionListener when one is set.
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
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.transaction.EntryItem;
import com.telsavik.oneplace.utils.ArgumentUtils;

import java.util.List;

/**
 * Show transaction quick summery
 */

public class TransactionItemRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's list and the adapter change together. The
     * caller must notify the adapter after changing the list itself.
     */
    List<Object> rowItems;
    protected LayoutInflater layoutInflater;
    ItemRowActionListener actionListener;

    public TransactionItemRowAdapter(Context context, List<Object> rowItems) {
        this.layoutInflater = LayoutInflater.from(context);
        this.rowItems = rowItems;
    }

    public void setActionListener(ItemRowActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.transaction_item_row, parent, false);
        return new TransactionItemRowAdapter.ViewHolder(v);
    }

    public void clearRows() {
        rowItems.clear();
        notifyDataSetChanged();
    }

    public void removeRow(int position) {
        // With a List<Object>, an int argument selects remove(int index), so this removes by
        // position rather than by value. An index out of range throws.
        rowItems.remove(position);
        notifyDataSetChanged();
    }

    public void addRow(Object object) {
        rowItems.add(object);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Object item = rowItems.get(position);
        String firstAccount, secondAccount, amount;
        // Rows that are not Entry objects leave the title, description and amount text as a
        // recycled holder had them. An Entry must hold at least two items: the first is shown as
        // From, with its credit total as the amount, and the second as To. Example: a first item
        // on Bank with crTotal 250 and a second on Cash show From : Bank, To: Cash and the rs
        // string before formatAmount's text for 250.
        if (item != null && item instanceof Entry) {
            Entry entry = (Entry) item;
            EntryItem dr = entry.getEntryItemList().get(0);
            EntryItem cr = entry.getEntryItemList().get(1);
            firstAccount = "From : " + dr.getAccount().getName();
            secondAccount = "To: " + cr.getAccount().getName();
            ((ViewHolder) holder).productTitle.setText(firstAccount);
            ((ViewHolder) holder).productDesc.setText(secondAccount);
            amount = ((ViewHolder) holder).productTitle.getContext()
                    .getString(R.string.rs) + " " + ArgumentUtils.formatAmount(dr.getCrTotal());
            ((ViewHolder) holder).amount.setText(amount);
        }

        ((ViewHolder) holder).deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setActionListener do nothing. The position passed is the one
                // captured at this bind.
                if (actionListener != null) {
                    actionListener.onItemDelete(position, item);
                }
            }
        });

        ((ViewHolder) holder).editItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onItemEdit(position, item);
                }
            }
        });

        ((ViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onRowClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productTitle)
        TextView productTitle;
        @BindView(R.id.productDesc)
        TextView productDesc;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.editItem)
        AppCompatImageButton editItem;
        @BindView(R.id.deleteItem)
        AppCompatImageButton deleteItem;
        /**
         * Set from itemView in the constructor so the whole row can receive the row tap.
         * ButterKnife does not bind it.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Extends ItemActionListener with a row tap, which the root view's listener uses alongside
     * edit and delete.
     */
    public interface ItemRowActionListener extends ItemActionListener {
        void onRowClick(int position, Object data);
    }

}
