/*
 * Connects the fragment's nine view fields to views looked up by id in the given root, and sets
 * them back to null on unbind. ButterKnife's Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddConsumptionFragment_ViewBinding implements Unbinder {
    private AddConsumptionFragment target;

    /**
     * Receives the fragment and its inflated root. Each lookup passes a field description that the
     * error message uses if the view cannot be bound.
     */
    public AddConsumptionFragment_ViewBinding(AddConsumptionFragment target, View source) {
        this.target = target;

        target.addRowButton = Utils.findRequiredViewAsType(source, R.id.addRow, "field 'addRowButton'", AppCompatImageButton.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatImageButton.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatImageButton.class);
        target.clearAllButton = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAllButton'", AppCompatImageButton.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatEditText.class);
        target.changeDate = Utils.findRequiredViewAsType(source, R.id.change_date, "field 'changeDate'", AppCompatEditText.class);
        target.narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'narration'", AppCompatEditText.class);
        target.changeReasonSpinner = Utils.findRequiredViewAsType(source, R.id.changeReason, "field 'changeReasonSpinner'", AppCompatSpinner.class);
        target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddConsumptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addRowButton = null;
        target.saveButton = null;
        target.cancelButton = null;
        target.clearAllButton = null;
        target.name = null;
        target.changeDate = null;
        target.narration = null;
        target.changeReasonSpinner = null;
        target.form = null;
    }
}
