/*
 * Wraps the invoice screen's inflated layout, whose root is a LinearLayout holding the app bar.
 * inflate builds the view tree and hands it to bind. bind finds the app bar among the root's
 * descendants, wraps it in a ToolbarBinding and casts the root. A missing app bar ends bind with
 * the exception missingView builds.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.viewbinding.ToolbarBinding;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the invoice screen: the app bar above the fragment container. */
public final class InvoiceActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding appBar;

    private InvoiceActivityBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InvoiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own top view comes back
        // unattached, so it can become the screen's content.
        return bind(inflater.inflate(LayoutIds.invoiceActivity, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static InvoiceActivityBinding bind(@NonNull View rootView) {
        int id = ViewIds.appBar;
        // Only descendants are searched, so an app bar id on the root view itself would count as
        // missing.
        View appBarView = ViewLookup.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw missingView(rootView, id);
        }
        ToolbarBinding appBar = ToolbarBinding.bind(appBarView);
        return new InvoiceActivityBinding((LinearLayout) rootView, appBar);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName turns the numeric id into its resource name, so the message points at
        // the layout entry that lacks the view.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
