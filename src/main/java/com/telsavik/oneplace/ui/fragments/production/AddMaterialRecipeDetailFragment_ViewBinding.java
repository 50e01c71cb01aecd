/*
 * Connects AddMaterialRecipeDetailFragment's seven view fields to the views in its inflated
 * layout, and disconnects them again. The constructor finds five text fields and two buttons by id
 * under source and checks each against its expected widget type before assigning it. unbind nulls
 * every one of those fields after dropping its reference to the fragment, so the fragment no
 * longer holds views once it is unbound.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddMaterialRecipeDetailFragment_ViewBinding implements Unbinder {
    private AddMaterialRecipeDetailFragment target;

    public AddMaterialRecipeDetailFragment_ViewBinding(AddMaterialRecipeDetailFragment target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing or the view has a different type, and the
        // quoted field name identifies which one in the error.
        target.materialId = Utils.findRequiredViewAsType(source, R.id.material_id,
                "field 'materialId'", AppCompatEditText.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight,
                "field 'weight'", AppCompatEditText.class);

        target.remark = Utils.findRequiredViewAsType(source, R.id.remark,
                "field 'remark'", AppCompatEditText.class);
        target.mixingDate = Utils.findRequiredViewAsType(source, R.id.mixingDate,
                "field 'mixingDate'", AppCompatEditText.class);

        target.expectedPcs = Utils.findRequiredViewAsType(source, R.id.expectedPcs,
                "field 'expectedPcs'", AppCompatEditText.class);


        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save,
                "field 'saveButton'", AppCompatButton.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel,
                "field 'cancelButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AddMaterialRecipeDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind hits the null check above and
        // throws instead of clearing twice.
        this.target = null;

        target.materialId = null;
        target.weight = null;
        target.remark = null;
        target.mixingDate = null;
        target.expectedPcs = null;
        target.saveButton = null;
        target.cancelButton = null;
    }
}
