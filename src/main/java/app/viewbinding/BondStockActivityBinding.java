/*
 * Holds typed references to the app bar and the list of a screen layout whose root is a
 * LinearLayout. inflate builds the layout without a parent and passes it to bind. bind checks the
 * app bar first, then the list, and wraps the app bar view in its own ToolbarBinding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the stock and statement list screens: the app bar above the list. */
public final class BondStockActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding appBar;

    @NonNull
    public final RecyclerView recyclerView;

    private BondStockActivityBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BondStockActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is unattached and the caller must add it to a
        // window or container.
        return bind(inflater.inflate(LayoutIds.bondStockActivity, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static BondStockActivityBinding bind(@NonNull View rootView) {
        int id = ViewIds.appBar;
        View appBarView = ViewLookup.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw missingView(rootView, id);
        }
        // The toolbar binding is built before the list is checked. A missing list is therefore
        // reported only after the app bar's own binding has been made.
        ToolbarBinding appBar = ToolbarBinding.bind(appBarView);
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        return new BondStockActivityBinding((LinearLayout) rootView, appBar, recyclerView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
