/*
 * Wraps the refresh-list layout, whose SwipeRefreshLayout root holds an included sub-layout and a
 * RecyclerView. inflate builds the tree from LayoutIds.refreshList and passes it to bind, which
 * wraps the included subtree in an IconTextBinding and finds the list by ID. The root doubles as
 * refreshLayout, so that field and getRoot return the same view. A missing child makes bind throw
 * a NullPointerException naming that ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import viewbindings.ViewLookup;

import res.LayoutIds;
import res.ViewIds;

public final class RefreshListBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final IconTextBinding includedLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private RefreshListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull IconTextBinding includedLayout,
      @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.includedLayout = includedLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; passing true requires a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.refreshList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The included layout is resolved first and bound at once, so a problem inside it surfaces
      // before the list is looked up.
      id = ViewIds.includedLayout;
      View includedLayout = ViewLookup.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IconTextBinding binding_includedLayout = IconTextBinding.bind(includedLayout);

      id = ViewIds.recyclerView;
      RecyclerView recyclerList = ViewLookup.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root is reused as the refresh layout, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new RefreshListBinding((SwipeRefreshLayout) rootView, binding_includedLayout, recyclerList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
