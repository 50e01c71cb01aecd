/*
 * Binds a dashboard card row's header, desc, keyValueLayout and footer views into CardViewHolder
 * by id when the holder is constructed, and releases all four in unbind().
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class DasboardRecyclerViewAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private DasboardRecyclerViewAdapter.CardViewHolder target;

  public DasboardRecyclerViewAdapter$CardViewHolder_ViewBinding(
      DasboardRecyclerViewAdapter.CardViewHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // dashboard_card_item must contain a LinearLayout with this id, because the adapter adds one
    // item block per DasboardItemResource into it. A missing or differently typed view makes the
    // lookup throw.
    target.keyValueLayout = Utils.findRequiredViewAsType(source, R.id.keyValueLayout, "field 'keyValueLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
  }

  @Override
  public void unbind() {
    DasboardRecyclerViewAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.desc = null;
    target.keyValueLayout = null;
    target.footer = null;
  }
}
