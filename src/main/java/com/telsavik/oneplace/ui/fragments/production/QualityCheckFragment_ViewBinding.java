/*
 * Fills QualityCheckFragment's recyclerView, refreshLayout and noItemView fields from views found
 * by id under the given root, and clears them again in unbind. Utils.findRequiredViewAsType fails
 * when a required id is absent or holds a view of another type. unbind throws if called twice,
 * since the first call sets target to null before nulling the three fields.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class QualityCheckFragment_ViewBinding implements Unbinder {
  private QualityCheckFragment target;

  public QualityCheckFragment_ViewBinding(QualityCheckFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QualityCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noItemView = null;
  }
}
