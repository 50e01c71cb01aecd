/*
 * Wraps a layout whose root is itself a ShimmerFrameLayout, so bind performs no child lookups and
 * both fields refer to the same view.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding {
   @NonNull
   private final ShimmerFrameLayout root;

   @NonNull
   public final ShimmerFrameLayout shimmerLayout;

   private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout root, @NonNull ShimmerFrameLayout shimmerLayout) {
      super();
      this.root = root;
      this.shimmerLayout = shimmerLayout;
   }

   @NonNull
   public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
      // The explicit check turns a null argument into a NullPointerException with the message
      // rootView. A non-null view of another type instead fails the cast with ClassCastException.
      if(rootView == null) {
         throw new NullPointerException("rootView");
      }

      return new ShimmerPlaceholderBinding(((ShimmerFrameLayout)rootView), ((ShimmerFrameLayout)rootView));
   }
}
