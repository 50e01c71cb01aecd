/*
 * Wires the view fields of a ConsumptionAdapter.ViewHolder to the child views of a row. The
 * constructor looks up each view by id and stores it in the holder. unbind nulls each field and
 * the target. unbind may run once per binding; a repeat call throws IllegalStateException.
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

public class ConsumptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it; null means the bindings were already cleared.
   */
  private ConsumptionAdapter.ViewHolder target;

  public ConsumptionAdapter$ViewHolder_ViewBinding(ConsumptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the quoted field, so a layout
    // lacking any of these six ids cannot produce a holder.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TableLayout.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ConsumptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.title = null;
    target.tableLayout = null;
    target.createdBy = null;
    target.linearLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
