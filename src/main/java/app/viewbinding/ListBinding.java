/*
 * Wraps the list layout, whose LinearLayout root holds a RecyclerView and a SwipeRefreshLayout
 * found by ID. inflate builds the tree from LayoutIds.list and passes it to bind, which returns a
 * binding only when both children exist and otherwise throws a NullPointerException naming the
 * missing one.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import viewbindings.ViewLookup;

import res.LayoutIds;
import res.ViewIds;

public final class ListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup leaves the block with id set to the missing view's ID.
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerList = ViewLookup.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewLookup.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Here the refresh layout is a child found by ID, unlike RadioFormBinding and
      // RefreshListBinding where it is the root itself; the root must be a LinearLayout or the
      // cast throws.
      return new ListBinding((LinearLayout) rootView, recyclerList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
