/*
 * Connects the view fields of MaterialRecipeAdapter.ViewHolder to the views of an inflated row by
 * resource id, and releases them in unbind. ButterKnife.bind in the holder's constructor creates
 * this object, so statusBackground is already set when that constructor reads its background.
 * unbind clears the holder reference before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialRecipeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialRecipeAdapter.ViewHolder target;

  /**
   * Each typed lookup throws, naming the field, if the row layout lacks the id or the view there
   * has another type; the layout must therefore hold all seventeen ids.
   */
  public MaterialRecipeAdapter$ViewHolder_ViewBinding(MaterialRecipeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bondName = Utils.findRequiredViewAsType(source, R.id.bondName, "field 'bondName'", TextView.class);
    target.bondDesign = Utils.findRequiredViewAsType(source, R.id.bondDesign, "field 'bondDesign'", TextView.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.priority = Utils.findRequiredViewAsType(source, R.id.priority, "field 'priority'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.expectedPcs = Utils.findRequiredViewAsType(source, R.id.expectedPcs, "field 'expectedPcs'", TextView.class);
    // completionTime takes the expectedTime id, and linearLayout on the next line takes
    // expandLayout.
    target.completionTime = Utils.findRequiredViewAsType(source, R.id.expectedTime, "field 'completionTime'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.totalPiecePacking = Utils.findRequiredViewAsType(source, R.id.total_piece_packing, "field 'totalPiecePacking'", TextView.class);
    target.powderCost = Utils.findRequiredViewAsType(source, R.id.powder_cost, "field 'powderCost'", TextView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    // statusLayout takes the statusBackground id, while the field named statusBackground takes
    // colorBackground a few lines below; the adapter colours the latter.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
    // findRequiredView only checks that the id exists and skips the type check, since the field is
    // declared as a plain View.
    target.statusBackground = Utils.findRequiredView(source, R.id.colorBackground, "field 'statusBackground'");
  }

  @Override
  public void unbind() {
    MaterialRecipeAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.bondName = null;
    target.bondDesign = null;
    target.width = null;
    target.weight = null;
    target.priority = null;
    target.status = null;
    target.expectedPcs = null;
    target.completionTime = null;
    target.linearLayout = null;
    target.totalPiecePacking = null;
    target.powderCost = null;
    target.createdBy = null;
    target.statusLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
    target.statusBackground = null;
  }
}
