/*
 * Looks up each of the fragment's bound views by id in the given root view and assigns it, cast to
 * its declared type, to the matching AddPackingFragment field; unbind sets those fields back to
 * null.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddPackingFragment_ViewBinding implements Unbinder {
  private AddPackingFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has a different type, and the
   * quoted field name goes into the message.
   */
  public AddPackingFragment_ViewBinding(AddPackingFragment target, View source) {
    this.target = target;

    target.addRowButton = Utils.findRequiredViewAsType(source, R.id.addRow, "field 'addRowButton'", AppCompatImageButton.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatImageButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatImageButton.class);
    target.clearAllButton = Utils.findRequiredViewAsType(source, R.id.clearAll, "field 'clearAllButton'", AppCompatImageButton.class);
    target.tvPackingId = Utils.findRequiredViewAsType(source, R.id.tvPackingId, "field 'tvPackingId'", AppCompatTextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tvCreatedAt, "field 'tvCreatedAt'", AppCompatTextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.tvQty, "field 'tvQty'", AppCompatTextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", AppCompatEditText.class);
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddPackingFragment target = this.target;
    // Unbinding works only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRowButton = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.clearAllButton = null;
    target.tvPackingId = null;
    target.tvCreatedAt = null;
    target.tvQty = null;
    target.weight = null;
    target.form = null;
  }
}
