/*
 * Wraps a bar of four image buttons under a LinearLayout root. A holder can only be created
 * through bind, because the constructor is private and no inflate method exists here. bind takes a
 * view that is already inflated, finds the buttons under the firstImageButton to fourthImageButton
 * ids in that order, and throws naming the first one missing.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import res.ViewIds;
import viewbindings.ViewLookup;

public final class ImageButtonBarBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final AppCompatImageButton deleteAllButton;

   @NonNull
   public final AppCompatImageButton addButton;

   @NonNull
   public final AppCompatImageButton cancelButton;

   @NonNull
   public final AppCompatImageButton saveButton;

   private ImageButtonBarBinding(@NonNull LinearLayout root, @NonNull AppCompatImageButton addButton, @NonNull AppCompatImageButton cancelButton, @NonNull AppCompatImageButton saveButton, @NonNull AppCompatImageButton deleteAllButton) {
      super();
      this.root = root;
      this.addButton = addButton;
      this.cancelButton = cancelButton;
      this.saveButton = saveButton;
      this.deleteAllButton = deleteAllButton;
   }

   @NonNull
   public static ImageButtonBarBinding bind(@NonNull View rootView) {
      String message;
      // addButton, cancelButton, saveButton and deleteAllButton map to the first, second, third
      // and fourth image button ids. If only the third is absent, id stops at thirdImageButton and
      // the message names that id.
      int id = ViewIds.firstImageButton;
      AppCompatImageButton addButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
      if(addButton != null) {
         id = ViewIds.secondImageButton;
         AppCompatImageButton cancelButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
         if(cancelButton != null) {
            id = ViewIds.thirdImageButton;
            AppCompatImageButton saveButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
            if(saveButton != null) {
               id = ViewIds.fourthImageButton;
               AppCompatImageButton deleteAllButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
               if(deleteAllButton != null) {
                  // The root is cast to LinearLayout only after all four buttons are found. Any
                  // other root type throws ClassCastException here.
                  return new ImageButtonBarBinding(((LinearLayout)rootView), addButton, cancelButton, saveButton, deleteAllButton);
               }
            }
         }
      }

      // id holds the first required view that was not found
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }
}
