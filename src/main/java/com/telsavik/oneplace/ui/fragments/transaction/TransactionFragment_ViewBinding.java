/*
 * Binds TransactionFragment's four view fields to views of the inflated layout by id and clears
 * them again on unbind. unbind may run once; a second call throws IllegalStateException.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class TransactionFragment_ViewBinding implements Unbinder {
  private TransactionFragment target;

  public TransactionFragment_ViewBinding(TransactionFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at bind time, naming
    // the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TransactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the null check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.group = null;
    target.noItemView = null;
  }
}
