/*
 * Binds ProductionDasboardFragment's RecyclerView, SwipeRefreshLayout and NotificationView to the
 * views with matching ids under the given root, and unbind sets those fields back to null. A
 * missing id or a view of another type makes the constructor throw.
 */
package com.telsavik.oneplace.ui.fragments.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

import zemin.notification.NotificationView;

public class ProductionDasboardFragment_ViewBinding implements Unbinder {
  private ProductionDasboardFragment target;

  public ProductionDasboardFragment_ViewBinding(ProductionDasboardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The board id must refer to a NotificationView, or this lookup fails.
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.board, "field 'notificationView'", NotificationView.class);
  }

  @Override
  public void unbind() {
    ProductionDasboardFragment target = this.target;
    // Once bindings are cleared, another unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.notificationView = null;
  }
}
