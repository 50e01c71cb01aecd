/*
 * Connects ConsumptionFragment to its layout. It finds the list, the swipe-refresh container and
 * the empty-state view by id and stores them in the fragment's fields, and unbind sets those
 * fields to null again. The fragment reaches this constructor through ButterKnife.bind, whose
 * result it keeps as its unbinder.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class ConsumptionFragment_ViewBinding implements Unbinder {
  private ConsumptionFragment target;

  public ConsumptionFragment_ViewBinding(ConsumptionFragment target, View source) {
    this.target = target;

    // All three views are required, so a layout that lacks one of these ids fails here instead of
    // later inside the fragment.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConsumptionFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noItemView = null;
  }
}
