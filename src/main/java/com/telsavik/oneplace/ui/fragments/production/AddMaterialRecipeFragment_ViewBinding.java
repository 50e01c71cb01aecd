/*
 * Connects the annotated view fields of AddMaterialRecipeFragment to the views in its inflated
 * layout, then disconnects them later. The constructor runs when ButterKnife.bind is called in
 * onViewCreated. It looks up each id under the given root view and assigns the result after a type
 * check. unbind reverses this by nulling the same sixteen fields.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddMaterialRecipeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private AddMaterialRecipeFragment target;

  @UiThread
  public AddMaterialRecipeFragment_ViewBinding(AddMaterialRecipeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the layout or the view has another type, so a layout change fails here at bind time.
    target.bondProcess = Utils.findRequiredViewAsType(source, R.id.bond_process, "field 'bondProcess'", AppCompatAutoCompleteTextView.class);
    target.bondProduct = Utils.findRequiredViewAsType(source, R.id.bond_product, "field 'bondProduct'", AppCompatAutoCompleteTextView.class);
    target.packingSettings = Utils.findRequiredViewAsType(source, R.id.packing_settings, "field 'packingSettings'", AppCompatAutoCompleteTextView.class);
    target.finishingSettings = Utils.findRequiredViewAsType(source, R.id.finising_setting, "field 'finishingSettings'", AppCompatAutoCompleteTextView.class);
    target.prioritySpinner = Utils.findRequiredViewAsType(source, R.id.priority, "field 'prioritySpinner'", AppCompatSpinner.class);
    target.powderWeight = Utils.findRequiredViewAsType(source, R.id.powder_weight, "field 'powderWeight'", AppCompatEditText.class);
    target.powderCost = Utils.findRequiredViewAsType(source, R.id.powder_cost, "field 'powderCost'", AppCompatEditText.class);
    target.totalPiecePacking = Utils.findRequiredViewAsType(source, R.id.total_piece_packing, "field 'totalPiecePacking'", AppCompatEditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
    target.tlBondProduct = Utils.findRequiredViewAsType(source, R.id.tlBondProduct, "field 'tlBondProduct'", TextInputLayout.class);
    target.tlBondProcess = Utils.findRequiredViewAsType(source, R.id.tlBondProcess, "field 'tlBondProcess'", TextInputLayout.class);
    target.tlTotalPiecePacking = Utils.findRequiredViewAsType(source, R.id.tlTotalPiecePacking, "field 'tlTotalPiecePacking'", TextInputLayout.class);
    target.tlFinishing_setting = Utils.findRequiredViewAsType(source, R.id.tlFinishing_setting, "field 'tlFinishing_setting'", TextInputLayout.class);
    target.tlPowderWeight = Utils.findRequiredViewAsType(source, R.id.tlPowderWeight, "field 'tlPowderWeight'", TextInputLayout.class);
    target.tlPowderCost = Utils.findRequiredViewAsType(source, R.id.tlPowderCost, "field 'tlPowderCost'", TextInputLayout.class);
  }

  /**
   * Clears target before nulling the views, so a repeated call throws instead of running again,
   * and the fragment stops holding on to views once they are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddMaterialRecipeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bondProcess = null;
    target.bondProduct = null;
    target.packingSettings = null;
    target.finishingSettings = null;
    target.prioritySpinner = null;
    target.powderWeight = null;
    target.powderCost = null;
    target.totalPiecePacking = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.tlBondProduct = null;
    target.tlBondProcess = null;
    target.tlTotalPiecePacking = null;
    target.tlFinishing_setting = null;
    target.tlPowderWeight = null;
    target.tlPowderCost = null;
  }
}
