/*
 * Holds the six views of an invoice row: product title, description, price detail, amount, and
 * edit and delete image buttons. The fields are package-private so that the binding class in this
 * package can assign and clear them.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telsavik.oneplace.R;

class InvoiceConsumableItemRowAdapter$ViewHolder extends RecyclerView.ViewHolder {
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

    /**
     * The constructor only passes the view to RecyclerView.ViewHolder; the fields stay null until
     * a binding object assigns them.
     */
    protected InvoiceConsumableItemRowAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
