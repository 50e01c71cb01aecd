/*
 * Binds the six row fields of InvoiceIPackingtemRowAdapter.ViewHolder to views found by id under a
 * source view, and nulls them again in unbind. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so a holder is never left half bound. unbind works once; after
 * it, the stored target is null and another call throws IllegalStateException.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class InvoiceIPackingtemRowAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private InvoiceIPackingtemRowAdapter.ViewHolder target;

    public InvoiceIPackingtemRowAdapter$ViewHolder_ViewBinding(InvoiceIPackingtemRowAdapter.ViewHolder target, View source) {
        this.target = target;

        target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
        target.productDesc = Utils.findRequiredViewAsType(source, R.id.productDesc, "field 'productDesc'", TextView.class);
        target.priceDetail = Utils.findRequiredViewAsType(source, R.id.priceDetail, "field 'priceDetail'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.editItem = Utils.findRequiredViewAsType(source, R.id.editItem, "field 'editItem'", AppCompatImageButton.class);
        target.deleteItem = Utils.findRequiredViewAsType(source, R.id.deleteItem, "field 'deleteItem'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
        InvoiceIPackingtemRowAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are nulled, so a second unbind stops at the check above.
        this.target = null;

        target.productTitle = null;
        target.productDesc = null;
        target.priceDetail = null;
        target.amount = null;
        target.editItem = null;
        target.deleteItem = null;
    }
}
