/*
 * Looks up AccountFragment's list, refresh layout and empty-state view by id in the source view
 * and writes them into its fields. unbind nulls the same three fields and marks the binding as
 * spent.
 */
package com.telsavik.oneplace.ui.fragments.accounts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type, so all three fields are
    // non-null once construction ends.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noItemView = null;
  }
}
