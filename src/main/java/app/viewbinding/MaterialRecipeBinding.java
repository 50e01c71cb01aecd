/*
 * Gives the material recipe list screen typed access to its views: a status radio group with four
 * buttons, the list, an empty-state block, and the pull-to-refresh root. inflate builds the layout
 * with no parent. bind then finds each child by id in a fixed order and stops at the first one
 * missing. The empty state is an included layout, so it is wrapped in its own IconTextBinding,
 * which runs its own lookups. The root serves both as getRoot's result and as the
 * swipeRefreshLayout field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the material recipe lists: the status filter, the list and its empty state, in a pull-to-refresh layout. */
public final class MaterialRecipeBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * This is the same object as rootView. bind passes the cast root for both, because the root
     * itself is the refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RadioGroup statusGroup;

    /**
     * The four status buttons are bound separately from statusGroup, so callers can act on a
     * single button as well as on the group's selection.
     */
    @NonNull
    public final RadioButton readyForProductionButton;

    @NonNull
    public final RadioButton startedButton;

    @NonNull
    public final RadioButton stoppedButton;

    @NonNull
    public final RadioButton completedButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is a nested binding, not a view. Callers reach the empty state's views through
     * IconTextBinding's own fields.
     */
    @NonNull
    public final IconTextBinding emptyLayout;

    private MaterialRecipeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RadioGroup statusGroup, @NonNull RadioButton readyForProductionButton, @NonNull RadioButton startedButton, @NonNull RadioButton stoppedButton, @NonNull RadioButton completedButton, @NonNull RecyclerView recyclerView, @NonNull IconTextBinding emptyLayout) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statusGroup = statusGroup;
        this.readyForProductionButton = readyForProductionButton;
        this.startedButton = startedButton;
        this.stoppedButton = stoppedButton;
        this.completedButton = completedButton;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialRecipeBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's layout attributes are ignored. The caller that places
        // the root sizes it.
        return bind(inflater.inflate(LayoutIds.materialRecipeList, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static MaterialRecipeBinding bind(@NonNull View rootView) {
        // The lookups run in field order, from statusGroup through emptyLayout. The first absent
        // id is the one reported.
        int id = ViewIds.statusGroup;
        RadioGroup statusGroup = ViewLookup.findChildViewById(rootView, id);
        if (statusGroup == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.readyForProductionButton;
        RadioButton readyForProductionButton = ViewLookup.findChildViewById(rootView, id);
        if (readyForProductionButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.startedButton;
        RadioButton startedButton = ViewLookup.findChildViewById(rootView, id);
        if (startedButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.stoppedButton;
        RadioButton stoppedButton = ViewLookup.findChildViewById(rootView, id);
        if (stoppedButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.completedButton;
        RadioButton completedButton = ViewLookup.findChildViewById(rootView, id);
        if (completedButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.emptyLayout;
        // This view is fetched as a plain View because only its id is needed here. Its typed
        // children are resolved by IconTextBinding.bind below.
        View emptyLayoutView = ViewLookup.findChildViewById(rootView, id);
        if (emptyLayoutView == null) {
            throw missingView(rootView, id);
        }
        // This runs only after every direct child has been found. Any failure inside the included
        // layout is raised by IconTextBinding.bind itself and reaches the caller unchanged.
        IconTextBinding emptyLayout = IconTextBinding.bind(emptyLayoutView);
        // The root is cast twice to the same type, once for rootView and once for
        // swipeRefreshLayout. A root of another type throws ClassCastException.
        return new MaterialRecipeBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, statusGroup, readyForProductionButton, startedButton, stoppedButton, completedButton, recyclerView, emptyLayout);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
