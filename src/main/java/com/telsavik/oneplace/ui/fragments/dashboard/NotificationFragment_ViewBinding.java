/*
 * Binds NotificationFragment's list, refresh layout and no-item view to the views with matching
 * ids under the given root, and unbind nulls those fields. Each lookup throws if the id is absent
 * or the view is of the wrong type, so the layout must contain all three.
 */
package com.telsavik.oneplace.ui.fragments.dashboard;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.noItemView = null;
  }
}
