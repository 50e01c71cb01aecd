/*
 * Wraps a Toolbar root that contains one image button and exposes the toolbar and the button
 * through final fields. The root is cast to Toolbar before the lookup, so a root of the wrong type
 * fails with ClassCastException even when the button exists.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import res.ViewIds;
import viewbindings.ViewLookup;

public final class ToolbarActionBinding {
   @NonNull
   private final Toolbar root;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final AppCompatImageButton addButton;

   private ToolbarActionBinding(@NonNull Toolbar root, @NonNull Toolbar toolbar, @NonNull AppCompatImageButton addButton) {
      super();
      this.root = root;
      this.toolbar = toolbar;
      this.addButton = addButton;
   }

   @NonNull
   public static ToolbarActionBinding bind(@NonNull View rootView) {
      String message;
      Toolbar toolbar = (Toolbar)rootView;
      int id = ViewIds.actionButton;
      AppCompatImageButton addButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
      if(addButton != null) {
         // root and toolbar are set to the same view.
         return new ToolbarActionBinding(toolbar, toolbar, addButton);
      }

      // With a single lookup, id can only be actionButton when this line is reached.
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }
}
