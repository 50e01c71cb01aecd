/*
 * Gives the print screen typed access to its root LinearLayout, the toolbar binding and the
 * WebView. inflate builds the print layout with no parent and passes it to bind. bind checks the
 * app bar first and binds it through ToolbarNavBinding. Only then does it look up the web view, so
 * a failure inside the toolbar is reported before a missing web view would be.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the print screen: the app bar with its print button, above the web view that shows the page. */
public final class PrintActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a nested ToolbarNavBinding, so the toolbar's views are reached through its fields,
     * not directly from here.
     */
    @NonNull
    public final ToolbarNavBinding appBar;

    @NonNull
    public final WebView webView;

    private PrintActivityBinding(@NonNull LinearLayout rootView, @NonNull ToolbarNavBinding appBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes in the file are not applied.
        return bind(inflater.inflate(LayoutIds.printActivity, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static PrintActivityBinding bind(@NonNull View rootView) {
        // The order matters for diagnostics. If both the toolbar's contents and the web view are
        // broken, only the toolbar failure raised by ToolbarNavBinding.bind surfaces.
        int id = ViewIds.appBar;
        View appBarView = ViewLookup.findChildViewById(rootView, id);
        if (appBarView == null) {
            throw missingView(rootView, id);
        }
        ToolbarNavBinding appBar = ToolbarNavBinding.bind(appBarView);
        id = ViewIds.webView;
        WebView webView = ViewLookup.findChildViewById(rootView, id);
        if (webView == null) {
            throw missingView(rootView, id);
        }
        // If the root is not a LinearLayout, the cast throws ClassCastException after both lookups
        // succeed.
        return new PrintActivityBinding((LinearLayout) rootView, appBar, webView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
