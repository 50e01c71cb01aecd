/*
 * Connects MaterialRecipeDetailActivity to its layout. The constructor looks up the toolbar,
 * container and addNew views by id in the given root view and stores them in the activity's
 * fields, and unbind clears those fields again. Each lookup throws an exception naming the field
 * if the id is missing or the view has another type.
 */
package com.telsavik.oneplace.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialRecipeDetailActivity_ViewBinding implements Unbinder {
  private MaterialRecipeDetailActivity target;

  public MaterialRecipeDetailActivity_ViewBinding(MaterialRecipeDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    MaterialRecipeDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.addNew = null;
  }
}
