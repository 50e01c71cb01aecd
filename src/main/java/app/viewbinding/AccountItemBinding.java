/*
 * Holds typed references to the views of one account row, so callers don't repeat view lookups. A
 * binding comes from inflate, which builds the row from its layout and can add it to a parent, or
 * from bind, which wraps a view tree that already exists. inflate always ends in bind. bind looks
 * up each required child by id and builds the object only when all of them are found, so every
 * public field is non-null and, being final, stays the same for the binding's lifetime.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of an account row: the heading, and the details with the edit and delete buttons that it expands. */
public final class AccountItemBinding {
    /**
     * Root of the row. It is reached only through getRoot, while the child views are public
     * fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHeading;

    @NonNull
    public final LinearLayout layoutDetails;

    @NonNull
    public final TextView tvAccountGroup;

    @NonNull
    public final TextView tvGstNo;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvBillingAddress;

    @NonNull
    public final TextView tvUpdatedAt;

    @NonNull
    public final TextView tvAuditInfo;

    @NonNull
    public final AppCompatButton btnEdit;

    @NonNull
    public final AppCompatButton btnDelete;

    /**
     * Only bind calls this, after every lookup has succeeded, so each argument is already known to
     * be non-null.
     */
    private AccountItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeading, @NonNull LinearLayout layoutDetails, @NonNull TextView tvAccountGroup, @NonNull TextView tvGstNo, @NonNull TextView tvType, @NonNull TextView tvBillingAddress, @NonNull TextView tvUpdatedAt, @NonNull TextView tvAuditInfo, @NonNull AppCompatButton btnEdit, @NonNull AppCompatButton btnDelete) {
        this.rootView = rootView;
        this.tvHeading = tvHeading;
        this.layoutDetails = layoutDetails;
        this.tvAccountGroup = tvAccountGroup;
        this.tvGstNo = tvGstNo;
        this.tvType = tvType;
        this.tvBillingAddress = tvBillingAddress;
        this.tvUpdatedAt = tvUpdatedAt;
        this.tvAuditInfo = tvAuditInfo;
        this.btnEdit = btnEdit;
        this.btnDelete = btnDelete;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params built from it, but attach is false
        // here. Adding is done below, so the view handed to bind is the inflated row and not the
        // parent.
        View root = inflater.inflate(LayoutIds.accountItem, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static AccountItemBinding bind(@NonNull View rootView) {
        // One id variable is reused for each lookup, so the failure branch reports the id just
        // looked up. Checks run in field order: if both tvGstNo and btnDelete are missing, the
        // error names tvGstNo and the later lookups never run.
        int id = ViewIds.tvHeading;
        TextView tvHeading = ViewLookup.findChildViewById(rootView, id);
        if (tvHeading == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.layoutDetails;
        LinearLayout layoutDetails = ViewLookup.findChildViewById(rootView, id);
        if (layoutDetails == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvAccountGroup;
        TextView tvAccountGroup = ViewLookup.findChildViewById(rootView, id);
        if (tvAccountGroup == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvGstNo;
        TextView tvGstNo = ViewLookup.findChildViewById(rootView, id);
        if (tvGstNo == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvType;
        TextView tvType = ViewLookup.findChildViewById(rootView, id);
        if (tvType == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvBillingAddress;
        TextView tvBillingAddress = ViewLookup.findChildViewById(rootView, id);
        if (tvBillingAddress == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvUpdatedAt;
        TextView tvUpdatedAt = ViewLookup.findChildViewById(rootView, id);
        if (tvUpdatedAt == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.tvAuditInfo;
        TextView tvAuditInfo = ViewLookup.findChildViewById(rootView, id);
        if (tvAuditInfo == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.btnEdit;
        AppCompatButton btnEdit = ViewLookup.findChildViewById(rootView, id);
        if (btnEdit == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.btnDelete;
        AppCompatButton btnDelete = ViewLookup.findChildViewById(rootView, id);
        if (btnDelete == null) {
            throw missingView(rootView, id);
        }
        // The cast assumes the layout's root is a LinearLayout. A root of another type fails here
        // with ClassCastException, not at a missing-view check.
        return new AccountItemBinding((LinearLayout) rootView, tvHeading, layoutDetails, tvAccountGroup, tvGstNo, tvType, tvBillingAddress, tvUpdatedAt, tvAuditInfo, btnEdit, btnDelete);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName turns the numeric id into its resource name for the message. An id
        // unknown to these resources makes it throw Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
