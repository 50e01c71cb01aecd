/*
 * Gives the login screen typed access to its root FrameLayout and its single WebView. inflate
 * builds the login layout with no parent and passes it to bind. bind requires the web view to be
 * present and the root to be a FrameLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the login screen: the web view that shows the server's login page. */
public final class LoginBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView webView;

    /**
     * The constructor is private, so a LoginBinding exists only after bind has checked the web
     * view.
     */
    private LoginBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout attributes are not applied. The caller that
        // places this root decides its size.
        return bind(inflater.inflate(LayoutIds.login, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id = ViewIds.webView;
        WebView webView = ViewLookup.findChildViewById(rootView, id);
        if (webView == null) {
            throw missingView(rootView, id);
        }
        // A root that is not a FrameLayout makes this cast throw ClassCastException, even though
        // the web view was found.
        return new LoginBinding((FrameLayout) rootView, webView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
