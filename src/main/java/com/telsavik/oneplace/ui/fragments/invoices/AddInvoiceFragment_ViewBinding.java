/*
 * Connects the invoice-entry fragment's widget fields to views in an inflated layout and later
 * releases them. The constructor looks up each view by resource id and expected class and stores
 * it on the fragment. unbind() nulls those same fields and forgets the fragment. It must be called
 * at most once after construction, because the cleared target reference is what marks the bindings
 * as gone.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddInvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards signals that the bindings were
   * already cleared.
   */
  private AddInvoiceFragment target;

  /**
   * source is the root view searched for every id below, so a layout lacking any of them makes
   * construction fail.
   */
  public AddInvoiceFragment_ViewBinding(AddInvoiceFragment target, View source) {
    this.target = target;

    // Each lookup is required and checked by class; the quoted field description is what appears
    // in the error if the id is missing or the view has a different type.
    target.addItem = Utils.findRequiredViewAsType(source, R.id.addItem, "field 'addItem'", AppCompatButton.class);
    // Field names and ids differ in places (saveButton uses R.id.save, transportCharges uses
    // R.id.transport), so renaming one side means editing the matching pair here.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
    target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.invoice_date, "field 'invoiceDate'", AppCompatEditText.class);
    target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoiceNumber, "field 'invoiceNumber'", AppCompatEditText.class);
    target.refNumber = Utils.findRequiredViewAsType(source, R.id.ref_number, "field 'refNumber'", AppCompatEditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", AppCompatAutoCompleteTextView.class);
    target.narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'narration'", AppCompatEditText.class);
    target.packingCharges = Utils.findRequiredViewAsType(source, R.id.packing_charges, "field 'packingCharges'", AppCompatEditText.class);
    target.transportCharges = Utils.findRequiredViewAsType(source, R.id.transport, "field 'transportCharges'", AppCompatEditText.class);
    target.invoiceFinalDate = Utils.findRequiredViewAsType(source, R.id.invoiceFinalDate, "field 'invoiceFinalDate'", AppCompatEditText.class);
    // Bound as a LinearLayout container rather than a text view, so callers can only manage its
    // children or visibility.
    target.gstTotalView = Utils.findRequiredViewAsType(source, R.id.gstTotalView, "field 'gstTotalView'", LinearLayout.class);
    target.totalPriceAmountText = Utils.findRequiredViewAsType(source, R.id.totalPriceValue, "field 'totalPriceAmountText'", AppCompatTextView.class);
    target.totalDiscountValueText = Utils.findRequiredViewAsType(source, R.id.totalDiscountValue, "field 'totalDiscountValueText'", AppCompatTextView.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.totalAmountText, "field 'totalAmountText'", AppCompatTextView.class);
    target.totalValueAfterTax = Utils.findRequiredViewAsType(source, R.id.totalValue, "field 'totalValueAfterTax'", AppCompatTextView.class);
    target.totalTaxText = Utils.findRequiredViewAsType(source, R.id.totalTax, "field 'totalTaxText'", AppCompatTextView.class);
    target.packingChargesText = Utils.findRequiredViewAsType(source, R.id.packingChargesText, "field 'packingChargesText'", AppCompatTextView.class);
    target.transportChargesText = Utils.findRequiredViewAsType(source, R.id.transportChargesText, "field 'transportChargesText'", AppCompatTextView.class);
    target.finalAmoutText = Utils.findRequiredViewAsType(source, R.id.finalAmoutText, "field 'finalAmoutText'", AppCompatTextView.class);
    // Only the reference is bound; adapter and layout manager are not set here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fields below are still
    // reachable.
    AddInvoiceFragment target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the old view hierarchy after its views
    // are gone.
    target.addItem = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.invoiceDate = null;
    target.invoiceNumber = null;
    target.refNumber = null;
    target.account = null;
    target.narration = null;
    target.packingCharges = null;
    target.transportCharges = null;
    target.invoiceFinalDate = null;
    target.gstTotalView = null;
    target.totalPriceAmountText = null;
    target.totalDiscountValueText = null;
    target.totalAmountText = null;
    target.totalValueAfterTax = null;
    target.totalTaxText = null;
    target.packingChargesText = null;
    target.transportChargesText = null;
    target.finalAmoutText = null;
    target.recyclerView = null;
  }
}
