/*
 * Connects each view field of AddMaterialProductionFragment to the view with the matching id in
 * the inflated layout, and releases those references again. The constructor assigns all twelve
 * fields from the given source view. unbind nulls the same twelve fields and can run only once per
 * binding.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddMaterialProductionFragment_ViewBinding implements Unbinder {
    private AddMaterialProductionFragment target;

    public AddMaterialProductionFragment_ViewBinding(AddMaterialProductionFragment target, View source) {
        this.target = target;

        // Throws if no view has this id or it is not of the given class; the quoted field name
        // appears in that error.
        target.materialId = Utils.findRequiredViewAsType(source, R.id.material_id, "field 'materialId'", AppCompatEditText.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", AppCompatEditText.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", AppCompatEditText.class);
        target.mould = Utils.findRequiredViewAsType(source, R.id.mould, "field 'mould'", AppCompatEditText.class);
        target.remainingPiece = Utils.findRequiredViewAsType(source, R.id.remaining_piece, "field 'remainingPiece'", AppCompatEditText.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", AppCompatEditText.class);
        target.otherBlockerReason = Utils.findRequiredViewAsType(source, R.id.other_blocker_reason, "field 'otherBlockerReason'", AppCompatSpinner.class);
        target.electricityOutDuration = Utils.findRequiredViewAsType(source, R.id.electricity_out_duration, "field 'electricityOutDuration'", AppCompatEditText.class);
        target.otherProdBlockerDuration = Utils.findRequiredViewAsType(source, R.id.other_blocker_duration, "field 'otherProdBlockerDuration'", AppCompatEditText.class);
        target.mouldBy = Utils.findRequiredViewAsType(source, R.id.mould_by, "field 'mouldBy'", AppCompatAutoCompleteTextView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call clears target.
     */
    @Override
    public void unbind() {
        AddMaterialProductionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails at the null check instead of
        // running twice.
        this.target = null;

        // Dropping each view reference keeps the fragment from holding views after its layout is
        // gone.
        target.materialId = null;
        target.startTime = null;
        target.endTime = null;
        target.mould = null;
        target.remainingPiece = null;
        target.reason = null;
        target.otherBlockerReason = null;
        target.electricityOutDuration = null;
        target.otherProdBlockerDuration = null;
        target.mouldBy = null;
        target.saveButton = null;
        target.cancelButton = null;
    }
}
