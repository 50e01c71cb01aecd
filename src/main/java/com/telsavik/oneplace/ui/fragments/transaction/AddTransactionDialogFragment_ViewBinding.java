/*
 * Looks up each of the fragment's seven bound views by id in the inflated layout, assigns them to
 * its fields, and clears them again on unbind.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddTransactionDialogFragment_ViewBinding implements Unbinder {
  private AddTransactionDialogFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has a different type, and its
   * message includes the given field description.
   */
  public AddTransactionDialogFragment_ViewBinding(AddTransactionDialogFragment target,
      View source) {
    this.target = target;

    target.accounts = Utils.findRequiredViewAsType(source, R.id.from_accounts, "field 'accounts'", AppCompatAutoCompleteTextView.class);
    target.toAccounts = Utils.findRequiredViewAsType(source, R.id.to_accounts, "field 'toAccounts'", AppCompatAutoCompleteTextView.class);
    target.fromAccountGroup = Utils.findRequiredViewAsType(source, R.id.from_acccount_group, "field 'fromAccountGroup'", AppCompatSpinner.class);
    target.toAccountGroup = Utils.findRequiredViewAsType(source, R.id.to_acccount_group, "field 'toAccountGroup'", AppCompatSpinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", AppCompatEditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatImageButton.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneButton'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    AddTransactionDialogFragment target = this.target;
    // A second unbind throws, because the first one nulled target on the next line; the fields are
    // then set to null so the fragment no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accounts = null;
    target.toAccounts = null;
    target.fromAccountGroup = null;
    target.toAccountGroup = null;
    target.amount = null;
    target.cancelButton = null;
    target.doneButton = null;
  }
}
