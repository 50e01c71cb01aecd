/*
 * Gives typed access to the header-item layout's root and its two text views. inflate builds the
 * tree from that layout, adds it to the parent only when asked, and then passes it to bind. bind
 * looks up each child by id and checks them in order. It returns a binding only when every view is
 * present, so each field of a returned binding is non-null.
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

/** Views of a dashboard header section: its name and description. */
public final class HeaderItemBinding {
    /**
     * bind casts the root to LinearLayout. A layout whose root is another type throws
     * ClassCastException there, after both children have been found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDesc;

    private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated view itself rather than the
        // parent, which bind needs. The parent is still passed so the root's layout attributes are
        // applied. The view is added by hand afterwards, and only when attachToParent is set.
        View root = inflater.inflate(LayoutIds.headerItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static HeaderItemBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so a failing check reports the
        // id that was just sought.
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
        return new HeaderItemBinding((LinearLayout) rootView, tvName, tvDesc);
    }

    /**
     * getResourceName turns the integer id into its resource name, so the message names the
     * missing view instead of a raw number.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
