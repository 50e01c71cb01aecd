/*
 * Binds a swipe-to-refresh screen: the SwipeRefreshLayout root contains an included layout, a
 * shimmer placeholder and a TableView. bind finds the included and shimmer views by id and passes
 * each one to its own holder's bind, so those nested checks run in the middle of this one. Only
 * after that is the table found. The holder stores the nested holders, not the raw views found
 * under those ids.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrencoskun.tableview.TableView;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class TableRefreshBinding {
   @NonNull
   private final SwipeRefreshLayout root;

   @NonNull
   public final IconTextBinding includedLayout;

   @NonNull
   public final SwipeRefreshLayout swipeRefreshLayout;

   @NonNull
   public final ShimmerPlaceholderBinding shimmerPlaceholder;

   @NonNull
   public final TableView tableView;


   private TableRefreshBinding(@NonNull SwipeRefreshLayout root, @NonNull IconTextBinding includedLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ShimmerPlaceholderBinding shimmerPlaceholder, @NonNull TableView tableView) {
      super();
      this.root = root;
      this.includedLayout = includedLayout;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.shimmerPlaceholder = shimmerPlaceholder;
      this.tableView = tableView;
   }

   @NonNull
   public static TableRefreshBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.includedLayout;
      View includedView = ViewLookup.findChildViewById(rootView, id);
      if(includedView != null) {
         // IconTextBinding.bind runs before the shimmer and table lookups, so any exception it
         // throws surfaces before theirs.
         IconTextBinding includedLayout = IconTextBinding.bind(includedView);
         // The root cast happens before the remaining lookups. A root of the wrong type throws
         // ClassCastException even if the shimmer or table is missing.
         SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)rootView;
         id = ViewIds.shimmerPlaceholder;
         View shimmerView = ViewLookup.findChildViewById(rootView, id);
         if(shimmerView != null) {
            // ShimmerPlaceholderBinding.bind casts the found view itself to ShimmerFrameLayout.
            ShimmerPlaceholderBinding shimmerPlaceholder = ShimmerPlaceholderBinding.bind(shimmerView);
            id = ViewIds.tableView;
            TableView tableView = (TableView)ViewLookup.findChildViewById(rootView, id);
            if(tableView != null) {
               // swipeRefreshLayout is passed both as root and as the public field, so getRootView
               // and swipeRefreshLayout return the same object.
               return new TableRefreshBinding(swipeRefreshLayout, includedLayout, swipeRefreshLayout, shimmerPlaceholder, tableView);
            }
         }
      }

      // id holds the first required view that was not found
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }

   @NonNull
   public static TableRefreshBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent with false skips addView, so this overload never needs a parent.
      return TableRefreshBinding.inflate(inflater, null, false);
   }

   @NonNull
   public static TableRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.tableRefresh, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return TableRefreshBinding.bind(view);
   }

   @NonNull
   public SwipeRefreshLayout getRootView() {
      return this.root;
   }
}
