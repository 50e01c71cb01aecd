/*
 * Sets each view field of QualityCheckAdapter.ViewHolder from the inflated row by id, then clears
 * them in unbind. In the constructor each lookup requires a view of the stated type under source,
 * so a layout lacking any of the twelve ids fails when the holder is built rather than later, at
 * bind time. unbind first takes the target and nulls the stored reference, then nulls every field,
 * so the holder stops referring to the row's views. It can run only once per binding; a second
 * call throws.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class QualityCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QualityCheckAdapter.ViewHolder target;

  public QualityCheckAdapter$ViewHolder_ViewBinding(QualityCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The three rejection fields map to ids written with underscores, while the other ids use
    // camel case; each field must be kept with its own id.
    target.rejectionOverSize = Utils.findRequiredViewAsType(source, R.id.rejection_over_size, "field 'rejectionOverSize'", TextView.class);
    target.rejectionUnderSize = Utils.findRequiredViewAsType(source, R.id.rejection_under_size, "field 'rejectionUnderSize'", TextView.class);
    target.rejectionShapeSize = Utils.findRequiredViewAsType(source, R.id.rejection_shape_size, "field 'rejectionShapeSize'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.createdAt = Utils.findRequiredViewAsType(source, R.id.createdAt, "field 'createdAt'", TextView.class);
    target.updatedAt = Utils.findRequiredViewAsType(source, R.id.updatedAt, "field 'updatedAt'", TextView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    // linearLayout takes the expandLayout view, which the adapter expands and collapses.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    // statusLayout takes the statusBackground view, so the field name and the id differ.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    QualityCheckAdapter.ViewHolder target = this.target;
    // A second call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released even while the holder object is still
    // referenced.
    target.title = null;
    target.rejectionOverSize = null;
    target.rejectionUnderSize = null;
    target.rejectionShapeSize = null;
    target.qty = null;
    target.createdAt = null;
    target.updatedAt = null;
    target.createdBy = null;
    target.linearLayout = null;
    target.statusLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
