/*
 * Gives an invoice row typed access to its root and nine child views: two texts, the details
 * layout, two tables and four buttons. inflate builds the tree from the invoice-item layout and
 * adds it to the parent only when asked. It then hands the tree to bind, which looks up each child
 * by id in a fixed order. bind fails on the first one absent and otherwise passes all nine to the
 * private constructor. A returned binding therefore never holds a null view, and it is fixed once
 * built, as every field is final.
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

import com.evrencoskun.tableview.TableView;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of an invoice row: the heading and creator, and the details it expands (item and summary tables, print, update, delete and approve buttons). */
public final class InvoiceItemBinding {
    /**
     * This is exposed through getRootLayout. It is only valid when the layout's root is a
     * LinearLayout, because bind casts to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView createdByText;

    @NonNull
    public final LinearLayout detailLayout;

    /**
     * TableView comes from the evrencoskun tableview library. This binding only holds the
     * reference; filling either table is left to the caller.
     */
    @NonNull
    public final TableView detailTable;

    @NonNull
    public final TableView summaryTable;

    /**
     * The four action buttons are AppCompatButton, so a layout that declares them as another
     * button type would not match these fields.
     */
    @NonNull
    public final AppCompatButton printButton;

    @NonNull
    public final AppCompatButton updateButton;

    @NonNull
    public final AppCompatButton deleteButton;

    @NonNull
    public final AppCompatButton approveButton;

    private InvoiceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView createdByText, @NonNull LinearLayout detailLayout, @NonNull TableView detailTable, @NonNull TableView summaryTable, @NonNull AppCompatButton printButton, @NonNull AppCompatButton updateButton, @NonNull AppCompatButton deleteButton, @NonNull AppCompatButton approveButton) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.createdByText = createdByText;
        this.detailLayout = detailLayout;
        this.detailTable = detailTable;
        this.summaryTable = summaryTable;
        this.printButton = printButton;
        this.updateButton = updateButton;
        this.deleteButton = deleteButton;
        this.approveButton = approveButton;
    }

    /**
     * This is named getRootLayout, not getRoot as in most bindings here, so callers must use this
     * name to reach the row's root.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static InvoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is false here even when attachToParent is true, so the root view itself
        // is returned. addView then attaches it, and the parent's layout attributes have already
        // been applied during inflation.
        View root = inflater.inflate(LayoutIds.invoiceItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static InvoiceItemBinding bind(@NonNull View rootView) {
        // The checks run in field order, from headerText down to approveButton. If several views
        // are absent, only the first in this order is named, and no partial binding is ever
        // returned.
        int id = ViewIds.headerText;
        TextView headerText = ViewLookup.findChildViewById(rootView, id);
        if (headerText == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.createdByText;
        TextView createdByText = ViewLookup.findChildViewById(rootView, id);
        if (createdByText == null) {
            throw missingView(rootView, id);
        }
        // detailLayout is found like the other views, by id from the row's root, not through the
        // tables or buttons it may contain.
        id = ViewIds.detailLayout;
        LinearLayout detailLayout = ViewLookup.findChildViewById(rootView, id);
        if (detailLayout == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.detailTable;
        TableView detailTable = ViewLookup.findChildViewById(rootView, id);
        if (detailTable == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.summaryTable;
        TableView summaryTable = ViewLookup.findChildViewById(rootView, id);
        if (summaryTable == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.printButton;
        AppCompatButton printButton = ViewLookup.findChildViewById(rootView, id);
        if (printButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.updateButton;
        AppCompatButton updateButton = ViewLookup.findChildViewById(rootView, id);
        if (updateButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.deleteButton;
        AppCompatButton deleteButton = ViewLookup.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.approveButton;
        AppCompatButton approveButton = ViewLookup.findChildViewById(rootView, id);
        if (approveButton == null) {
            throw missingView(rootView, id);
        }
        // The root is cast only here, after all nine lookups succeed. A root of another type
        // throws ClassCastException, not the missing-view NullPointerException.
        return new InvoiceItemBinding((LinearLayout) rootView, headerText, createdByText, detailLayout, detailTable, summaryTable, printButton, updateButton, deleteButton, approveButton);
    }

    /**
     * The exception is built and returned rather than thrown here, so every check in bind can
     * write throw missingView(...) as one statement.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
