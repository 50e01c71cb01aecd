/*
 * Binds the six row fields of InvoiceConsumableItemRowAdapter$ViewHolder to views found by id
 * under a source view. Each lookup uses Utils.findRequiredViewAsType, which throws when a view is
 * missing or has the wrong type, so construction either fills every field or fails. unbind can run
 * once: it clears the stored target, then nulls each field, and a second call throws
 * IllegalStateException.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class InvoiceConsumableItemRowAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private InvoiceConsumableItemRowAdapter$ViewHolder target;

    public InvoiceConsumableItemRowAdapter$ViewHolder_ViewBinding(InvoiceConsumableItemRowAdapter$ViewHolder target, View source) {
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
        InvoiceConsumableItemRowAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any repeated unbind fail at the check
        // above.
        this.target = null;

        target.productTitle = null;
        target.productDesc = null;
        target.priceDetail = null;
        target.amount = null;
        target.editItem = null;
        target.deleteItem = null;
    }
}
