/*
 * Connects AddQualityCheckFragment to its inflated layout. The constructor looks up nine views by
 * id under the given root and stores each one in the matching fragment field. unbind later clears
 * those same fields. The constructor needs the layout to exist already, and unbind works only once
 * for each binding.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddQualityCheckFragment_ViewBinding implements Unbinder {
  private AddQualityCheckFragment target;

  /**
   * source is the root view that holds the ids. Each found view goes straight into a field of
   * target, so the fragment can use it without a lookup of its own.
   */
  public AddQualityCheckFragment_ViewBinding(AddQualityCheckFragment target, View source) {
    this.target = target;

    // Every lookup is required. If an id is missing or its view has another type,
    // findRequiredViewAsType fails, and the quoted text names the field in that error.
    target.materialId = Utils.findRequiredViewAsType(source, R.id.material_id, "field 'materialId'", AppCompatEditText.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", AppCompatEditText.class);
    target.rejectionUnderSize = Utils.findRequiredViewAsType(source, R.id.rejection_under_size, "field 'rejectionUnderSize'", AppCompatEditText.class);
    target.rejectionOverSize = Utils.findRequiredViewAsType(source, R.id.rejection_over_size, "field 'rejectionOverSize'", AppCompatEditText.class);
    target.rejectionShapeSize = Utils.findRequiredViewAsType(source, R.id.rejection_shape_size, "field 'rejectionShapeSize'", AppCompatEditText.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", AppCompatEditText.class);
    target.rejectionReason = Utils.findRequiredViewAsType(source, R.id.rejection_reason, "field 'rejectionReason'", AppCompatSpinner.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AddQualityCheckFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the fragment before clearing its fields, so a later call sees null
    // and fails at once.
    this.target = null;

    target.materialId = null;
    target.qty = null;
    target.rejectionUnderSize = null;
    target.rejectionOverSize = null;
    target.rejectionShapeSize = null;
    target.reason = null;
    target.rejectionReason = null;
    target.saveButton = null;
    target.cancelButton = null;
  }
}
