/*
 * Fills and clears the five view fields of TransactionItemRowAdapter.ViewHolder for one row. The
 * constructor looks up each view by id inside the row and throws if one is missing or of another
 * class. unbind nulls the fields and throws if run twice. rootView is not handled here; the holder
 * sets it itself.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class TransactionItemRowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionItemRowAdapter.ViewHolder target;

  public TransactionItemRowAdapter$ViewHolder_ViewBinding(TransactionItemRowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'productTitle'", TextView.class);
    target.productDesc = Utils.findRequiredViewAsType(source, R.id.productDesc, "field 'productDesc'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.editItem = Utils.findRequiredViewAsType(source, R.id.editItem, "field 'editItem'", AppCompatImageButton.class);
    target.deleteItem = Utils.findRequiredViewAsType(source, R.id.deleteItem, "field 'deleteItem'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    TransactionItemRowAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productTitle = null;
    target.productDesc = null;
    target.amount = null;
    target.editItem = null;
    target.deleteItem = null;
  }
}
