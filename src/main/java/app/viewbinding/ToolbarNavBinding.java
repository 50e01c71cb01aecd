/*
 * Wraps a Toolbar root with one image button, which is found under the navButton id and exposed as
 * printButton. The toolbar field and the private root refer to the same view.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import res.ViewIds;
import viewbindings.ViewLookup;

public final class ToolbarNavBinding {
   @NonNull
   private final Toolbar root;

   @NonNull
   public final AppCompatImageButton printButton;

   @NonNull
   public final Toolbar toolbar;

   private ToolbarNavBinding(@NonNull Toolbar root, @NonNull AppCompatImageButton printButton, @NonNull Toolbar toolbar) {
      super();
      this.root = root;
      this.printButton = printButton;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ToolbarNavBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.navButton;
      AppCompatImageButton printButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
      if(printButton != null) {
         // The Toolbar cast comes after the lookup, so a missing button is reported as a
         // NullPointerException before the root's type is checked. ToolbarActionBinding checks
         // these in the opposite order.
         return new ToolbarNavBinding(((Toolbar)rootView), printButton, ((Toolbar)rootView));
      }

      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }
}
