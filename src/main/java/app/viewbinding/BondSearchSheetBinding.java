/*
 * Holds typed references to the views of the search sheet, including a nested binding for its
 * empty-state block. inflate builds the sheet with no parent and passes it to bind. bind looks up
 * each child by id in field order and stops at the first one that is missing. The nested binding
 * is built by handing the found empty-state view to IconTextBinding.bind, so the sheet and its
 * empty state share one view tree.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the material/packing detail sheet: title, search field with its scan icon, empty state and the detail rows. */
public final class BondSearchSheetBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextInputLayout searchInputLayout;

    @NonNull
    public final TextInputEditText searchInput;

    /**
     * This is a binding of its own, not a view. Its root is the view found under the emptyState
     * id.
     */
    @NonNull
    public final IconTextBinding emptyState;

    @NonNull
    public final LinearLayout detailContainer;

    private BondSearchSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextInputLayout searchInputLayout, @NonNull TextInputEditText searchInput, @NonNull IconTextBinding emptyState, @NonNull LinearLayout detailContainer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.searchInputLayout = searchInputLayout;
        this.searchInput = searchInput;
        this.emptyState = emptyState;
        this.detailContainer = detailContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BondSearchSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root takes no layout params from a container, and it is
        // returned unattached, so the caller must place it.
        return bind(inflater.inflate(LayoutIds.bondSearchSheet, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static BondSearchSheetBinding bind(@NonNull View rootView) {
        int id = ViewIds.titleText;
        TextView titleText = ViewLookup.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.searchInputLayout;
        TextInputLayout searchInputLayout = ViewLookup.findChildViewById(rootView, id);
        if (searchInputLayout == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.searchInput;
        TextInputEditText searchInput = ViewLookup.findChildViewById(rootView, id);
        if (searchInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.emptyState;
        // Looked up as a plain View because only its presence is checked here. The views inside it
        // are resolved by IconTextBinding.bind on the next line.
        View emptyStateView = ViewLookup.findChildViewById(rootView, id);
        if (emptyStateView == null) {
            throw missingView(rootView, id);
        }
        IconTextBinding emptyState = IconTextBinding.bind(emptyStateView);
        id = ViewIds.detailContainer;
        LinearLayout detailContainer = ViewLookup.findChildViewById(rootView, id);
        if (detailContainer == null) {
            throw missingView(rootView, id);
        }
        // The cast requires the layout's root to be a LinearLayout. Otherwise bind ends in
        // ClassCastException.
        return new BondSearchSheetBinding((LinearLayout) rootView, titleText, searchInputLayout, searchInput, emptyState, detailContainer);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
