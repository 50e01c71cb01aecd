/*
 * Holds typed references to the icon and description of one card layout with a LinearLayout root.
 * inflate can add the new root to a parent itself, while bind only reads an existing tree,
 * checking the icon before the description.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of a dashboard section with an icon and a description. */
public final class CardDetailItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    private CardDetailItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for its layout params but not attached, so bind receives the
        // card itself and not the parent.
        View root = inflater.inflate(LayoutIds.cardDetailItem, parent, false);
        // A true flag with a null parent fails in addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static CardDetailItemBinding bind(@NonNull View rootView) {
        int id = ViewIds.ivIcon;
        ImageView ivIcon = ViewLookup.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvDesc;
        TextView tvDesc = ViewLookup.findChildViewById(rootView, id);
        if (tvDesc == null) {
            throw missingView(rootView, id);
        }
        // If both views exist but the root is not a LinearLayout, this cast throws
        // ClassCastException.
        return new CardDetailItemBinding((LinearLayout) rootView, ivIcon, tvDesc);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // The message carries the resource name of the missing id, found through the root view's
        // resources.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
