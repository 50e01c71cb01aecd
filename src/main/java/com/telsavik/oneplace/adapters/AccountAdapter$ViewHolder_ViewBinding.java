/*
 * Wires the view fields of an AccountAdapter.ViewHolder to the child views of one account row. The
 * constructor looks up each child view of the item view by resource id and stores it in the
 * matching holder field. unbind later clears every one of those fields and the held target. unbind
 * works once per binding: a second call throws IllegalStateException because the target is already
 * null.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being wired. The constructor sets it and unbind nulls it, and that null also marks
   * the bindings as already cleared.
   */
  private AccountAdapter.ViewHolder target;

  public AccountAdapter$ViewHolder_ViewBinding(AccountAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class. So a row layout missing any of these twelve ids fails
    // here rather than leaving a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.accountGroup = Utils.findRequiredViewAsType(source, R.id.account_group, "field 'accountGroup'", TextView.class);
    target.reconciliation = Utils.findRequiredViewAsType(source, R.id.reconciliation, "field 'reconciliation'", TextView.class);
    target.bankOrCash = Utils.findRequiredViewAsType(source, R.id.bank_or_cash, "field 'bankOrCash'", TextView.class);
    target.gstNo = Utils.findRequiredViewAsType(source, R.id.gstNo, "field 'gstNo'", TextView.class);
    target.billingAddress = Utils.findRequiredViewAsType(source, R.id.billingAddress, "field 'billingAddress'", TextView.class);
    target.updatedAt = Utils.findRequiredViewAsType(source, R.id.updatedAt, "field 'updatedAt'", TextView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    // After this, any access to these holder fields sees null until a new binding is made.
    target.title = null;
    target.accountGroup = null;
    target.reconciliation = null;
    target.bankOrCash = null;
    target.gstNo = null;
    target.billingAddress = null;
    target.updatedAt = null;
    target.createdBy = null;
    target.linearLayout = null;
    target.statusLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
