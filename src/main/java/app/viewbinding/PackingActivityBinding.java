/*
 * Gives the list-and-form screens typed access to their root LinearLayout and app bar. inflate
 * builds the layout with no parent and passes it to bind. bind finds the app-bar view by id and
 * wraps it in a ToolbarActionBinding, which performs its own lookups on it.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the list-and-form screens: the app bar with its add button, above the fragment container. */
public final class PackingActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a nested binding, not a view. The add button and toolbar are reached through
     * ToolbarActionBinding's fields.
     */
    @NonNull
    public final ToolbarActionBinding appBar;

    private PackingActivityBinding(@NonNull LinearLayout rootView, @NonNull ToolbarActionBinding appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the layout file are not applied.
        return bind(inflater.inflate(LayoutIds.packingActivity, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static PackingActivityBinding bind(@NonNull View rootView) {
        int id = ViewIds.appBar;
        // The app bar is fetched as a plain View. If it is missing, the exception names the
        // app-bar id before any nested lookup runs.
        View appBarView = ViewLookup.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw missingView(rootView, id);
        }
        ToolbarActionBinding appBar = ToolbarActionBinding.bind(appBarView);
        // The nested bind has already succeeded here. If the root is not a LinearLayout, the cast
        // throws ClassCastException.
        return new PackingActivityBinding((LinearLayout) rootView, appBar);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
