/*
 * Looks up each view the fragment declares with @BindView in the given view tree and assigns it to
 * the matching field. unbind clears those fields again. ButterKnife.bind in AddAccountFragment
 * creates this object, which is then kept as the fragment's unbinder.
 */
package com.telsavik.oneplace.ui.fragments.accounts;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private AddAccountFragment target;

  public AddAccountFragment_ViewBinding(AddAccountFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has the wrong type; the quoted field
    // name appears in that error.
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", AppCompatEditText.class);
    target.accountGroup = Utils.findRequiredViewAsType(source, R.id.account_group, "field 'accountGroup'", AppCompatSpinner.class);
    target.balanceType = Utils.findRequiredViewAsType(source, R.id.balanceType, "field 'balanceType'", AppCompatSpinner.class);
    target.gstNo = Utils.findRequiredViewAsType(source, R.id.gstNo, "field 'gstNo'", AppCompatEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatEditText.class);
    target.billingAddress = Utils.findRequiredViewAsType(source, R.id.billingAddress, "field 'billingAddress'", AppCompatEditText.class);
    target.openingBlance = Utils.findRequiredViewAsType(source, R.id.opening_balance, "field 'openingBlance'", AppCompatEditText.class);
    target.bankOrCash = Utils.findRequiredViewAsType(source, R.id.bank_or_cash, "field 'bankOrCash'", AppCompatCheckBox.class);
    target.reconciliation = Utils.findRequiredViewAsType(source, R.id.reconciliation, "field 'reconciliation'", AppCompatCheckBox.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AddAccountFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeated call finds null and throws.
    this.target = null;

    // Setting every field to null releases the views, so the fragment no longer holds on to the
    // old view tree.
    target.accountName = null;
    target.accountGroup = null;
    target.balanceType = null;
    target.gstNo = null;
    target.phone = null;
    target.email = null;
    target.billingAddress = null;
    target.openingBlance = null;
    target.bankOrCash = null;
    target.reconciliation = null;
    target.saveButton = null;
    target.cancelButton = null;
  }
}
