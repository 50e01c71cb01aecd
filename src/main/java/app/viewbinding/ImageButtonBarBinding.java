package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import res.ViewIds;
import viewbindings.ViewLookup;

/**
 * Binds four image buttons under a LinearLayout root. It is built only through bind, from a root
 * the caller already has.
 */
public final class ImageButtonBarBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final AppCompatImageButton fourthButton;

   @NonNull
   public final AppCompatImageButton firstButton;

   @NonNull
   public final AppCompatImageButton secondButton;

   @NonNull
   public final AppCompatImageButton thirdButton;

   private ImageButtonBarBinding(@NonNull LinearLayout root, @NonNull AppCompatImageButton firstButton, @NonNull AppCompatImageButton secondButton, @NonNull AppCompatImageButton thirdButton, @NonNull AppCompatImageButton fourthButton) {
      super();
      this.root = root;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
   }

   /**
    * All four IDs must resolve to AppCompatImageButton. The first null stops the chain, and a
    * non-LinearLayout root throws ClassCastException only after all four are found.
    */
   @NonNull
   public static ImageButtonBarBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.firstImageButton;
      AppCompatImageButton firstButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
      if(firstButton != null) {
         id = ViewIds.secondImageButton;
         AppCompatImageButton secondButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
         if(secondButton != null) {
            id = ViewIds.thirdImageButton;
            AppCompatImageButton thirdButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
            if(thirdButton != null) {
               id = ViewIds.fourthImageButton;
               AppCompatImageButton fourthButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
               if(fourthButton != null) {
                  return new ImageButtonBarBinding(((LinearLayout)rootView), firstButton, secondButton, thirdButton, fourthButton);
               }
            }
         }
      }

      // id holds the first required view that was not found
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }
}
