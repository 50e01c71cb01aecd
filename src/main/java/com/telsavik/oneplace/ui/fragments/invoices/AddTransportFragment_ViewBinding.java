/*
 * Connects AddTransportFragment's view fields to the views in its inflated layout, and disconnects
 * them again. The constructor looks up five ids under source, checks each against its expected
 * widget type and assigns it to the matching field. unbind sets those fields to null and drops the
 * target.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddTransportFragment_ViewBinding implements Unbinder {
    private AddTransportFragment target;

    public AddTransportFragment_ViewBinding(AddTransportFragment target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing or the view has another type, and the
        // quoted field name appears in the error.
        target.trackingNumber = Utils.findRequiredViewAsType(source, R.id.tracking_number, "field 'trackingNumber'", AppCompatEditText.class);
        target.transportNumber = Utils.findRequiredViewAsType(source, R.id.transport_number, "field 'transportNumber'", AppCompatEditText.class);
        target.ewayBillNO = Utils.findRequiredViewAsType(source, R.id.eway_bill_no, "field 'ewayBillNO'", AppCompatEditText.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatImageButton.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneButton'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
        AddTransportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind finds it null and throws the
        // exception above.
        this.target = null;

        target.trackingNumber = null;
        target.transportNumber = null;
        target.ewayBillNO = null;
        target.cancelButton = null;
        target.doneButton = null;
    }
}
