/*
 * Looks up the title, icon and footer views of a dashboard detail row and stores them in its
 * CardDetailHolder. ButterKnife.bind in the holder's constructor finds this class by name and runs
 * its constructor, and unbind() clears the same three fields.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class DasboardRecyclerViewAdapter$CardDetailHolder_ViewBinding implements Unbinder {
  private DasboardRecyclerViewAdapter.CardDetailHolder target;

  public DasboardRecyclerViewAdapter$CardDetailHolder_ViewBinding(
      DasboardRecyclerViewAdapter.CardDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the inflated layout lacks that
    // id or the view has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
  }

  @Override
  public void unbind() {
    DasboardRecyclerViewAdapter.CardDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.footer = null;
  }
}
