/*
 * Binds the nine view fields of InvoiceAdapter.ViewHolder to views found by id under a source
 * view, and clears them again in unbind. The constructor looks up every field with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, so the
 * holder ends up either fully filled or not built at all. unbind works only once: it drops the
 * stored target first and then nulls each field.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.evrencoskun.tableview.TableView;

public class InvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; null afterwards marks the binding as cleared.
     */
    private InvoiceAdapter.ViewHolder target;

    public InvoiceAdapter$ViewHolder_ViewBinding(InvoiceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.itemDetail = Utils.findRequiredViewAsType(source, R.id.itemDetail, "field 'itemDetail'", TableView.class);
        target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.invoiceDetail, "field 'invoiceDetail'", TableView.class);
        target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
        // The field names differ from the ids here: linearLayout comes from expandLayout and
        // statusLayout comes from statusBackground.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
        target.finalizeButton = Utils.findRequiredViewAsType(source, R.id.finalizeButton, "field 'finalizeButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        InvoiceAdapter.ViewHolder target = this.target;
        // A second unbind call finds the target null and fails with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.title = null;
        target.itemDetail = null;
        target.invoiceDetail = null;
        target.createdBy = null;
        target.linearLayout = null;
        target.statusLayout = null;
        target.updateButton = null;
        target.deleteButton = null;
        target.finalizeButton = null;
    }
}
