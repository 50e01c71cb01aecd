/*
 * Copies each view of the inflated layout into the matching field of AddTransactionFragment, and
 * clears those fields again on unbind. Butterknife's findRequiredViewAsType throws, naming the
 * field, when an id is absent or has another view type, so every binding here is required.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class AddTransactionFragment_ViewBinding implements Unbinder {
    private AddTransactionFragment target;

    /**
     * All eleven view fields are set in the constructor, so they are usable as soon as
     * ButterKnife.bind returns; itemViews and the other plain fields are not touched.
     */
    public AddTransactionFragment_ViewBinding(AddTransactionFragment target, View source) {
        this.target = target;

        target.addItem = Utils.findRequiredViewAsType(source, R.id.addItem, "field 'addItem'", AppCompatButton.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveButton'", AppCompatButton.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", AppCompatButton.class);
        target.narration = Utils.findRequiredViewAsType(source, R.id.narration, "field 'narration'", AppCompatEditText.class);
        target.trNumber = Utils.findRequiredViewAsType(source, R.id.trNumber, "field 'trNumber'", AppCompatEditText.class);
        target.trDate = Utils.findRequiredViewAsType(source, R.id.tr_date, "field 'trDate'", AppCompatEditText.class);
        target.transactionType = Utils.findRequiredViewAsType(source, R.id.transaction_type, "field 'transactionType'", AppCompatSpinner.class);
        target.totalErrorText = Utils.findRequiredViewAsType(source, R.id.totalErrorText, "field 'totalErrorText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.totalCrText = Utils.findRequiredViewAsType(source, R.id.totalCrText, "field 'totalCrText'", TextView.class);
        target.totalDrText = Utils.findRequiredViewAsType(source, R.id.totalDrText, "field 'totalDrText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling the fields again;
        // afterwards every bound view field is null and must not be used until the next bind.
        AddTransactionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addItem = null;
        target.saveButton = null;
        target.cancelButton = null;
        target.narration = null;
        target.trNumber = null;
        target.trDate = null;
        target.transactionType = null;
        target.totalErrorText = null;
        target.recyclerView = null;
        target.totalCrText = null;
        target.totalDrText = null;
    }
}
