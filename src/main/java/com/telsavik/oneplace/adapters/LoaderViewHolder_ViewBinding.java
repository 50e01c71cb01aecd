/*
 * Fills LoaderViewHolder's progress bar field from a row view and clears it again in unbind; a
 * second unbind throws IllegalStateException because the target reference is cleared first.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class LoaderViewHolder_ViewBinding implements Unbinder {
  private LoaderViewHolder target;

  public LoaderViewHolder_ViewBinding(LoaderViewHolder target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
