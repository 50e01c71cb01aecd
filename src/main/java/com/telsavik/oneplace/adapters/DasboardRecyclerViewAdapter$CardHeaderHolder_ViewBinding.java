/*
 * Fills the header and desc TextViews of a dashboard header row into CardHeaderHolder when
 * ButterKnife.bind runs in its constructor, and nulls them again in unbind().
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class DasboardRecyclerViewAdapter$CardHeaderHolder_ViewBinding implements Unbinder {
  private DasboardRecyclerViewAdapter.CardHeaderHolder target;

  public DasboardRecyclerViewAdapter$CardHeaderHolder_ViewBinding(
      DasboardRecyclerViewAdapter.CardHeaderHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    DasboardRecyclerViewAdapter.CardHeaderHolder target = this.target;
    // A second unbind() throws because the first call already nulled target; clearing the holder's
    // fields drops its references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.desc = null;
  }
}
