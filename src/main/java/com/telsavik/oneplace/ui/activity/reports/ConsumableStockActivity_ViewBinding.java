/*
 * Binds a ConsumableStockActivity the same way: the base report binding runs first, then the
 * toolbar and container fields are looked up by id, and unbind clears them before the base class
 * clears the rest.
 */
package com.telsavik.oneplace.ui.activity.reports;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.activity.BaseReportActivity_ViewBinding;

public class ConsumableStockActivity_ViewBinding extends BaseReportActivity_ViewBinding {
  private ConsumableStockActivity target;

  public ConsumableStockActivity_ViewBinding(ConsumableStockActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ConsumableStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;

    super.unbind();
  }
}
