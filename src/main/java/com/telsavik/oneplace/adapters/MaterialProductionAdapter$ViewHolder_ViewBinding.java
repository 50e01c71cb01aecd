/*
 * Connects each view field of MaterialProductionAdapter.ViewHolder to its view in an inflated row,
 * looked up by resource id, and releases them later. ButterKnife.bind in the holder's constructor
 * creates this object, so every field is set before that constructor goes on to hide buttons.
 * unbind drops the holder reference first and then nulls every field, so the pair can run only
 * once.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialProductionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialProductionAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the row layout lacks that id or holds
   * a view of another type, so the layout given to the holder must contain all fifteen ids.
   */
  public MaterialProductionAdapter$ViewHolder_ViewBinding(MaterialProductionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The Java name and the id differ here, as they do for linearLayout (expandLayout) and
    // statusLayout (statusBackground).
    target.electricity = Utils.findRequiredViewAsType(source, R.id.electricity_out_duration, "field 'electricity'", TextView.class);
    target.otherBlockerDuration = Utils.findRequiredViewAsType(source, R.id.other_blocker_duration, "field 'otherBlockerDuration'", TextView.class);
    target.otherBlockerReason = Utils.findRequiredViewAsType(source, R.id.other_blocker_reason, "field 'otherBlockerReason'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.updatedAt = Utils.findRequiredViewAsType(source, R.id.updatedAt, "field 'updatedAt'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.remainingPiece = Utils.findRequiredViewAsType(source, R.id.remaining_piece, "field 'remainingPiece'", TextView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    MaterialProductionAdapter.ViewHolder target = this.target;
    // Reading and then clearing target makes a second unbind call throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.electricity = null;
    target.otherBlockerDuration = null;
    target.otherBlockerReason = null;
    target.startTime = null;
    target.endTime = null;
    target.updatedAt = null;
    target.duration = null;
    target.reason = null;
    target.remainingPiece = null;
    target.createdBy = null;
    target.linearLayout = null;
    target.statusLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
