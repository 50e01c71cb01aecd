/*
 * Connects DashboardFragment's tvWelcome field to the TextView with id welcome_message, and clears
 * it on unbind.
 */
package com.telsavik.oneplace.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.welcome_message, "field 'tvWelcome'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Once unbound, target is null, so calling unbind again throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcome = null;
  }
}
