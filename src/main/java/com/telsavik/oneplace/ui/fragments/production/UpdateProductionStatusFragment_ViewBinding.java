/*
 * Connects UpdateProductionStatusFragment's four view fields to views in its inflated layout and
 * clears them again. The constructor looks each field up by id with ButterKnife's
 * Utils.findRequiredViewAsType, which fails at bind time if a view is absent or of another type.
 * unbind nulls the same four fields.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class UpdateProductionStatusFragment_ViewBinding implements Unbinder {
    private UpdateProductionStatusFragment target;

    public UpdateProductionStatusFragment_ViewBinding(UpdateProductionStatusFragment updateProductionStatusFragment, View view) {
        this.target = updateProductionStatusFragment;
        // The quoted field name only appears in the error message raised when the lookup fails.
        updateProductionStatusFragment.etMaterialId = Utils.findRequiredViewAsType(view, R.id.materialId, "field 'etMaterialId'", AppCompatEditText.class);
        updateProductionStatusFragment.statusSpinner = Utils.findRequiredViewAsType(view, R.id.statusSpinner, "field 'statusSpinner'", AppCompatSpinner.class);
        updateProductionStatusFragment.cancelButton = Utils.findRequiredViewAsType(view, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
        updateProductionStatusFragment.saveButton = Utils.findRequiredViewAsType(view, R.id.save, "field 'saveButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        UpdateProductionStatusFragment updateProductionStatusFragment = this.target;
        // A second unbind finds target already null and throws, so the fields are never cleared
        // twice.
        if (updateProductionStatusFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        updateProductionStatusFragment.etMaterialId = null;
        updateProductionStatusFragment.statusSpinner = null;
        updateProductionStatusFragment.cancelButton = null;
        updateProductionStatusFragment.saveButton = null;
    }
}
