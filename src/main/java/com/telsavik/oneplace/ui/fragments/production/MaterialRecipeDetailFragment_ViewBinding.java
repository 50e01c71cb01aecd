/*
 * Connects MaterialRecipeDetailFragment's view fields to the views in its layout. The constructor
 * looks up each required view by id in source and assigns it to the matching field of the
 * fragment. unbind clears those fields and the stored target, so the fragment keeps no references
 * to views after unbinding.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialRecipeDetailFragment_ViewBinding implements Unbinder {
  private MaterialRecipeDetailFragment target;

  /**
   * findRequiredViewAsType fails if a view id is missing from the layout or has an unexpected
   * type, so the layout must contain all eight views.
   */
  public MaterialRecipeDetailFragment_ViewBinding(MaterialRecipeDetailFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    target.ready = Utils.findRequiredViewAsType(source, R.id.ready, "field 'ready'", RadioButton.class);
    target.stopped = Utils.findRequiredViewAsType(source, R.id.stopped, "field 'stopped'", RadioButton.class);
    target.production = Utils.findRequiredViewAsType(source, R.id.production, "field 'production'", RadioButton.class);
    target.completed = Utils.findRequiredViewAsType(source, R.id.completed, "field 'completed'", RadioButton.class);
    target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MaterialRecipeDetailFragment target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.group = null;
    target.ready = null;
    target.stopped = null;
    target.production = null;
    target.completed = null;
    target.noItemView = null;
  }
}
