/*
 * Gives the statement screen's account-group tree typed access to its pull-to-refresh root and its
 * multi-level list. inflate builds the statement-group layout with no parent and passes it to
 * bind. bind checks only the list, then uses the root for both rootView and swipeRefresh.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.multilevelview.MultiLevelRecyclerView;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the account-group tree of the statement screen, in a pull-to-refresh layout. */
public final class StatementGroupBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * This is the same object as rootView. bind passes the cast root twice, because the root
     * itself is the refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * MultiLevelRecyclerView comes from the multilevelview library. The binding only holds it;
     * adapters and expansion are the caller's concern.
     */
    @NonNull
    public final MultiLevelRecyclerView recyclerView;

    private StatementGroupBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MultiLevelRecyclerView recyclerView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatementGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the file are not applied.
        return bind(inflater.inflate(LayoutIds.statementGroup, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static StatementGroupBinding bind(@NonNull View rootView) {
        // The list is the only child looked up here. If it is absent, the exception names its id.
        int id = ViewIds.recyclerView;
        MultiLevelRecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        // One cast result fills two fields. A root that is not a SwipeRefreshLayout throws
        // ClassCastException here.
        return new StatementGroupBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, recyclerView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
