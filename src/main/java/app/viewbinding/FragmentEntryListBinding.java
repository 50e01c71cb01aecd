/*
 * Holds typed references to the views of a list layout whose root is a SwipeRefreshLayout. inflate
 * builds it without a parent and passes it to bind. bind checks the filter group, the list and the
 * empty-state block in that order. The empty-state view is wrapped in its own IconTextBinding, and
 * the root doubles as the swipeRefresh field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the transaction list: the entry-type filter, the list and its empty state, in a pull-to-refresh layout. */
public final class FragmentEntryListBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Same object as rootView. No lookup is made for it, because the root itself is this view.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RadioGroup typeFilterGroup;

    @NonNull
    public final RecyclerView entryList;

    @NonNull
    public final IconTextBinding emptyLayout;

    private FragmentEntryListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RadioGroup typeFilterGroup, @NonNull RecyclerView entryList, @NonNull IconTextBinding emptyLayout) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.typeFilterGroup = typeFilterGroup;
        this.entryList = entryList;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEntryListBinding inflate(@NonNull LayoutInflater inflater) {
        // Built with no parent, so the root is returned unattached for the caller to place.
        return bind(inflater.inflate(LayoutIds.entryList, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static FragmentEntryListBinding bind(@NonNull View rootView) {
        int id = ViewIds.typeFilterGroup;
        RadioGroup typeFilterGroup = ViewLookup.findChildViewById(rootView, id);
        if (typeFilterGroup == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.entryList;
        RecyclerView entryList = ViewLookup.findChildViewById(rootView, id);
        if (entryList == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.emptyLayout;
        View emptyLayoutView = ViewLookup.findChildViewById(rootView, id);
        if (emptyLayoutView == null) {
            throw missingView(rootView, id);
        }
        // IconTextBinding.bind resolves the views inside the empty-state block, and runs only
        // after the three lookups above have all succeeded.
        IconTextBinding emptyLayout = IconTextBinding.bind(emptyLayoutView);
        // The root is cast once for each of the two SwipeRefreshLayout slots. A root of another
        // type throws ClassCastException.
        return new FragmentEntryListBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, typeFilterGroup, entryList, emptyLayout);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
