/*
 * Binds the row views of MaterialRecipeDetailAdapter into its ViewHolder: the title text, the
 * collapsible detail section, the creator line and the update and delete buttons. They are looked
 * up by id when ButterKnife.bind runs in the holder constructor and are nulled by unbind().
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialRecipeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialRecipeDetailAdapter.ViewHolder target;

  public MaterialRecipeDetailAdapter$ViewHolder_ViewBinding(MaterialRecipeDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field named linearLayout is found under the id expandLayout. It is the section the
    // adapter shows or hides to expand a row.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    MaterialRecipeDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() throw instead of clearing the fields twice.
    this.target = null;

    target.title = null;
    target.linearLayout = null;
    target.createdBy = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
