/*
 * Holds typed references to a section layout: its name, its description and a LinearLayout that
 * holds the section's items. inflate builds the layout and can attach it to a parent. bind reads
 * an existing tree, checking name, description and item container in that order, and fails on the
 * first one that is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of a dashboard section of cards: its name, description and the row of cards. */
public final class CardItemBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDesc;

    /**
     * A container for the caller to fill; the binding itself adds nothing to it.
     */
    @NonNull
    public final LinearLayout layoutItems;

    private CardItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull LinearLayout layoutItems) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
        this.layoutItems = layoutItems;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below, so the
        // returned root is this section's view.
        View root = inflater.inflate(LayoutIds.cardItem2, parent, false);
        // When this flag is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // The id variable is reused, so missingView reports the id that failed.
        int id = ViewIds.tvName;
        TextView tvName = ViewLookup.findChildViewById(rootView, id);
        if (tvName == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvDesc;
        TextView tvDesc = ViewLookup.findChildViewById(rootView, id);
        if (tvDesc == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.layoutItems;
        LinearLayout layoutItems = ViewLookup.findChildViewById(rootView, id);
        if (layoutItems == null) {
            throw missingView(rootView, id);
        }
        // Assumes a LinearLayout root; any other root type fails here with ClassCastException.
        return new CardItemBinding2((LinearLayout) rootView, tvName, tvDesc, layoutItems);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
