/*
 * Sets each view field of PackingAdapter.ViewHolder from the inflated row by id, then clears them
 * again in unbind. Each lookup requires the view to exist under source and to have the stated
 * type, so a row layout lacking one of these ids fails as soon as the holder is built.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class PackingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackingAdapter.ViewHolder target;

  public PackingAdapter$ViewHolder_ViewBinding(PackingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TableLayout.class);
    // The field linearLayout takes the view with id expandLayout, which is the part the adapter
    // shows or hides.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PackingAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.title = null;
    target.tableLayout = null;
    target.linearLayout = null;
    target.createdBy = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
