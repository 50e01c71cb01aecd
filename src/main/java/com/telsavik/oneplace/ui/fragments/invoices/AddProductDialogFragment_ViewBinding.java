/*
 * Wires thirty fields of AddProductDialogFragment to the views of its layout and later releases
 * them. The constructor looks up each view under the given root by resource id, casts it to the
 * field's declared type and stores it directly in the fragment, so those fields cannot be private.
 * unbind nulls the same thirty fields and drops the fragment, and a second unbind call throws
 * rather than silently repeating.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddProductDialogFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound. It is non-null from construction until unbind, and its null value
	 * is what marks the bindings as already released.
	 */
	private AddProductDialogFragment target;

	/**
	 * source is the root view to search. Every lookup is required, so the layout must contain each
	 * id below with a compatible view class, or construction fails with an exception naming the
	 * field.
	 */
	public AddProductDialogFragment_ViewBinding(AddProductDialogFragment target, View source) {
		this.target = target;

		target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", AppCompatAutoCompleteTextView.class);
		target.particularName = Utils.findRequiredViewAsType(source, R.id.particular_name, "field 'particularName'", AppCompatAutoCompleteTextView.class);
		target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", AppCompatEditText.class);
		// Several ids differ from the field names: price here, totalCgst for cgstValueText and
		// discountCardView for discountHeaderView. Renaming a field therefore does not mean
		// renaming its id.
		target.unitPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'unitPrice'", AppCompatEditText.class);
		target.discountPercentage = Utils.findRequiredViewAsType(source, R.id.discount_percentage, "field 'discountPercentage'", AppCompatEditText.class);
		target.discountText = Utils.findRequiredViewAsType(source, R.id.discountText, "field 'discountText'", AppCompatTextView.class);
		target.cgst = Utils.findRequiredViewAsType(source, R.id.cgst, "field 'cgst'", AppCompatEditText.class);
		target.sgst = Utils.findRequiredViewAsType(source, R.id.sgst, "field 'sgst'", AppCompatEditText.class);
		target.igst = Utils.findRequiredViewAsType(source, R.id.igst, "field 'igst'", AppCompatEditText.class);
		target.cgstValueText = Utils.findRequiredViewAsType(source, R.id.totalCgst, "field 'cgstValueText'", AppCompatTextView.class);
		target.igstValueText = Utils.findRequiredViewAsType(source, R.id.totalIgst, "field 'igstValueText'", AppCompatTextView.class);
		target.sgstValueText = Utils.findRequiredViewAsType(source, R.id.totalSgst, "field 'sgstValueText'", AppCompatTextView.class);
		target.totalTextValue = Utils.findRequiredViewAsType(source, R.id.totalText, "field 'totalTextValue'", AppCompatTextView.class);
		target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.totalUnitPriceText, "field 'totalPriceText'", AppCompatTextView.class);
		target.totalPriceValue = Utils.findRequiredViewAsType(source, R.id.totalPriceValue, "field 'totalPriceValue'", AppCompatTextView.class);
		target.totalDiscountValue = Utils.findRequiredViewAsType(source, R.id.totalDiscountValue, "field 'totalDiscountValue'", AppCompatTextView.class);
		target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.totalAmountText, "field 'totalAmountText'", AppCompatTextView.class);
		target.totalTaxText = Utils.findRequiredViewAsType(source, R.id.totalTaxText, "field 'totalTaxText'", AppCompatTextView.class);
		// These four are plain LinearLayout containers. If the layout changes one of them to
		// another view group, the type check in the lookup fails.
		target.gstView = Utils.findRequiredViewAsType(source, R.id.gstView, "field 'gstView'", LinearLayout.class);
		target.discountView = Utils.findRequiredViewAsType(source, R.id.discountView, "field 'discountView'", LinearLayout.class);
		target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", LinearLayout.class);
		target.gstTotalView = Utils.findRequiredViewAsType(source, R.id.gstTotalView, "field 'gstTotalView'", LinearLayout.class);
		target.packingDetail = Utils.findRequiredViewAsType(source, R.id.packingDetail, "field 'packingDetail'", AppCompatTextView.class);
		// The header and total sections are looked up as CardView, so the layout elements with
		// these ids must be CardView instances.
		target.packingDetailView = Utils.findRequiredViewAsType(source, R.id.packingDetailView, "field 'packingDetailView'", CardView.class);
		target.totalHeader = Utils.findRequiredViewAsType(source, R.id.totalHeader, "field 'totalHeader'", CardView.class);
		target.taxHeader = Utils.findRequiredViewAsType(source, R.id.taxHeader, "field 'taxHeader'", CardView.class);
		target.totalCardView = Utils.findRequiredViewAsType(source, R.id.totalCardView, "field 'totalCardView'", CardView.class);
		target.discountHeaderView = Utils.findRequiredViewAsType(source, R.id.discountCardView, "field 'discountHeaderView'", CardView.class);
		// Both action buttons must be AppCompatImageButton, and no click handling is set up here.
		target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatImageButton.class);
		target.doneButton = Utils.findRequiredViewAsType(source, R.id.done, "field 'doneButton'", AppCompatImageButton.class);
	}

	@Override
	public void unbind() {
		AddProductDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding forgets the fragment before clearing its fields, so any later unbind reaches
		// the guard above and throws IllegalStateException.
		this.target = null;

		// Fields are nulled in the same order they were bound. A view added to the constructor
		// needs a matching line here, or the fragment keeps holding it after unbind.
		target.category = null;
		target.particularName = null;
		target.qty = null;
		target.unitPrice = null;
		target.discountPercentage = null;
		target.discountText = null;
		target.cgst = null;
		target.sgst = null;
		target.igst = null;
		target.cgstValueText = null;
		target.igstValueText = null;
		target.sgstValueText = null;
		target.totalTextValue = null;
		target.totalPriceText = null;
		target.totalPriceValue = null;
		target.totalDiscountValue = null;
		target.totalAmountText = null;
		target.totalTaxText = null;
		target.gstView = null;
		target.discountView = null;
		target.priceView = null;
		target.gstTotalView = null;
		target.packingDetail = null;
		target.packingDetailView = null;
		target.totalHeader = null;
		target.taxHeader = null;
		target.totalCardView = null;
		target.discountHeaderView = null;
		target.cancelButton = null;
		target.doneButton = null;
	}
}
