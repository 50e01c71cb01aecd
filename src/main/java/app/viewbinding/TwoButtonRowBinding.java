/*
 * Holds typed references to a row under a LinearLayout root containing a title text, two image
 * buttons and two labels. inflate builds it from LayoutIds.twoButtonRow, may attach it, and then
 * calls bind. bind finds the five children in order and throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class TwoButtonRowBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final AppCompatImageButton leftButton;

   @NonNull
   public final AppCompatImageButton rightButton;

   @NonNull
   public final TextView leftLabel;

   @NonNull
   public final TextView rightLabel;


   /**
    * There are two AppCompatImageButton parameters and three TextView parameters. Swapping
    * leftButton and rightButton, or the two labels, would compile and mirror the row.
    */
   private TwoButtonRowBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull AppCompatImageButton leftButton, @NonNull AppCompatImageButton rightButton, @NonNull TextView leftLabel, @NonNull TextView rightLabel) {
      super();
      this.root = root;
      this.titleText = titleText;
      this.leftButton = leftButton;
      this.rightButton = rightButton;
      this.leftLabel = leftLabel;
      this.rightLabel = rightLabel;
   }

   @NonNull
   public static TwoButtonRowBinding bind(@NonNull View rootView) {
      String message;
      // titleText is read from the mainText id. SearchFormBinding casts that id to
      // AppCompatEditText in its own layout, but here any TextView, including an edit text, passes
      // the cast.
      int id = ViewIds.mainText;
      TextView titleText = (TextView)ViewLookup.findChildViewById(rootView, id);
      if(titleText != null) {
         id = ViewIds.leftButton;
         AppCompatImageButton leftButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
         if(leftButton != null) {
            id = ViewIds.rightButton;
            AppCompatImageButton rightButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
            if(rightButton != null) {
               // Both buttons are checked before either label. If rightButton and leftLabel are
               // both missing, id stops at rightButton.
               id = ViewIds.leftLabel;
               TextView leftLabel = (TextView)ViewLookup.findChildViewById(rootView, id);
               if(leftLabel != null) {
                  id = ViewIds.rightLabel;
                  TextView rightLabel = (TextView)ViewLookup.findChildViewById(rootView, id);
                  if(rightLabel != null) {
                     // The root is cast to LinearLayout only after all five children are found.
                     // Any other root type throws ClassCastException here.
                     return new TwoButtonRowBinding(((LinearLayout)rootView), titleText, leftButton, rightButton, leftLabel, rightLabel);
                  }
               }
            }
         }
      }

      // id holds the first required view that was not found
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }

   @NonNull
   public static TwoButtonRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from
      // parent without attaching. attachToParent true needs a non-null parent for addView, and the
      // view stays attached even if bind then throws.
      View view = inflater.inflate(LayoutIds.twoButtonRow, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return TwoButtonRowBinding.bind(view);
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.root;
   }
}
