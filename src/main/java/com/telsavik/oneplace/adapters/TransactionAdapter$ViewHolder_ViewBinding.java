/*
 * Copies the views of one transaction card into the fields of TransactionAdapter.ViewHolder, and
 * clears them again. The constructor looks up each view by resource id inside the inflated row and
 * stores it on the holder. unbind nulls the same fields and may run only once. Each id and field
 * pair here matches a @BindView annotation on the holder, so the two must be edited together.
 */
package com.telsavik.oneplace.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.evrencoskun.tableview.TableView;

public class TransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and a second unbind checks for that
   * null.
   */
  private TransactionAdapter.ViewHolder target;

  public TransactionAdapter$ViewHolder_ViewBinding(TransactionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws IllegalStateException when the id is absent from the
    // row or the view is not of the given class. A layout missing any of these views therefore
    // fails when the holder is created, not when a row is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.itemDetail = Utils.findRequiredViewAsType(source, R.id.itemDetail, "field 'itemDetail'", TableView.class);
    target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.invoiceDetail, "field 'invoiceDetail'", TableView.class);
    target.narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'narration'", TextView.class);
    // Uses the plain lookup with no cast because the field is typed as View. The field
    // statusBackground reads the id colorBackground, while statusLayout below reads the id
    // statusBackground.
    target.statusBackground = Utils.findRequiredView(source, R.id.colorBackground, "field 'statusBackground'");
    target.trNumber = Utils.findRequiredViewAsType(source, R.id.ref_number, "field 'trNumber'", TextView.class);
    target.createdBy = Utils.findRequiredViewAsType(source, R.id.createdBy, "field 'createdBy'", TextView.class);
    target.invoiceNote = Utils.findRequiredViewAsType(source, R.id.invoiceNote, "field 'invoiceNote'", TextView.class);
    target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoice_number, "field 'invoiceNumber'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'linearLayout'", LinearLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusBackground, "field 'statusLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", AppCompatButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.ViewHolder target = this.target;
    // The target doubles as the bound flag: once it has been cleared, any further unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.itemDetail = null;
    target.invoiceDetail = null;
    target.narration = null;
    target.statusBackground = null;
    target.trNumber = null;
    target.createdBy = null;
    target.invoiceNote = null;
    target.invoiceNumber = null;
    target.linearLayout = null;
    target.statusLayout = null;
    target.updateButton = null;
    target.deleteButton = null;
  }
}
