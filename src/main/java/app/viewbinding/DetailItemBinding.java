/*
 * Holds typed references to the views of one item row: four text fields and two image buttons on a
 * LinearLayout root. inflate builds the row and can add it to a parent. bind resolves each view by
 * id in field order and throws on the first one missing, so a returned binding never holds a null
 * view. The root is read through getRootLayout, while the other bindings here use getRoot.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of an invoice item row: name, description, quantity and amount, with edit and delete buttons. */
public final class DetailItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final AppCompatImageButton editButton;

    @NonNull
    public final AppCompatImageButton deleteButton;

    /**
     * Reached only from bind, once all six lookups have succeeded.
     */
    private DetailItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView descriptionText, @NonNull TextView quantityText, @NonNull TextView amountText, @NonNull AppCompatImageButton editButton, @NonNull AppCompatImageButton deleteButton) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.quantityText = quantityText;
        this.amountText = amountText;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
    }

    /**
     * Named getRootLayout, not getRoot, so code written against the other bindings must call this
     * name instead.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets inflation build layout params from it while attach stays false.
        // The view returned is therefore the row, not the parent.
        View root = inflater.inflate(LayoutIds.detailItem, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static DetailItemBinding bind(@NonNull View rootView) {
        // Checks run in this order: name, description, quantity, amount, edit, delete. If
        // quantityText and deleteButton are both absent, only quantityText is reported.
        int id = ViewIds.nameText;
        TextView nameText = ViewLookup.findChildViewById(rootView, id);
        if (nameText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.descriptionText;
        TextView descriptionText = ViewLookup.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.quantityText;
        TextView quantityText = ViewLookup.findChildViewById(rootView, id);
        if (quantityText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.amountText;
        TextView amountText = ViewLookup.findChildViewById(rootView, id);
        if (amountText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.editButton;
        AppCompatImageButton editButton = ViewLookup.findChildViewById(rootView, id);
        if (editButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.deleteButton;
        AppCompatImageButton deleteButton = ViewLookup.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw missingView(rootView, id);
        }
        // The cast needs a LinearLayout root; any other type throws ClassCastException here.
        return new DetailItemBinding((LinearLayout) rootView, nameText, descriptionText, quantityText, amountText, editButton, deleteButton);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
