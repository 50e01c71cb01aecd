/*
 * Finds the title, message, time, icon, card and tag views of a notification row for
 * NotificationRecyclerViewAdapter.ViewHolder when ButterKnife.bind runs in its constructor, and
 * clears them in unbind().
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class NotificationRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationRecyclerViewAdapter.ViewHolder target;

  public NotificationRecyclerViewAdapter$ViewHolder_ViewBinding(
      NotificationRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The view with id card is stored as background. Because a missing card makes this lookup
    // throw, the holder constructor's read of its color right after bind never sees null.
    target.background = Utils.findRequiredViewAsType(source, R.id.card, "field 'background'", CardView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind() target is null, so a second call throws.
    this.target = null;

    target.title = null;
    target.message = null;
    target.time = null;
    target.icon = null;
    target.background = null;
    target.tag = null;
  }
}
