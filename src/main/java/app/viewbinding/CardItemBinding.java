/*
 * Holds typed references to the views of a card item under a LinearLayout root: a CardView, an
 * ImageView and four TextViews. inflate builds the view from LayoutIds.cardItem, may attach it,
 * and passes it to bind. bind finds the six children in order and throws on the first one that is
 * missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class CardItemBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final CardView cardView;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView priceText;

   @NonNull
   public final TextView dateText;

   /**
    * Argument order matches bind's lookup order. With four TextView parameters in a row, a swap
    * would still compile but would put views in the wrong fields.
    */
   private CardItemBinding(@NonNull LinearLayout root, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView dateText) {
      this.root = root;
      this.cardView = cardView;
      this.imageView = imageView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.priceText = priceText;
      this.dateText = dateText;
   }

   @NonNull
   public static CardItemBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.cardView;
      CardView cardView = (CardView)ViewLookup.findChildViewById(rootView, id);
      if(cardView != null) {
         id = ViewIds.image;
         ImageView imageView = (ImageView)ViewLookup.findChildViewById(rootView, id);
         if(imageView != null) {
            id = ViewIds.cardTitle;
            TextView titleText = (TextView)ViewLookup.findChildViewById(rootView, id);
            if(titleText != null) {
               id = ViewIds.cardSubtitle;
               TextView subtitleText = (TextView)ViewLookup.findChildViewById(rootView, id);
               if(subtitleText != null) {
                  id = ViewIds.priceText;
                  TextView priceText = (TextView)ViewLookup.findChildViewById(rootView, id);
                  if(priceText != null) {
                     // dateText is bound from the footerText id, not from an id named for a date.
                     // priceText, looked up just before it, is reported first if both are missing.
                     id = ViewIds.footerText;
                     TextView dateText = (TextView)ViewLookup.findChildViewById(rootView, id);
                     if(dateText != null) {
                        // The root cast runs only once all six children exist. A root that is not
                        // a LinearLayout then throws ClassCastException.
                        return new CardItemBinding(((LinearLayout)rootView), cardView, imageView, titleText, subtitleText, priceText, dateText);
                     }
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
   public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(LayoutIds.cardItem, parent, false);
      // attachToParent true needs a non-null parent. The view is added before bind runs, so a
      // later bind failure still leaves it attached.
      if(attachToParent) {
         parent.addView(view);
      }

      return CardItemBinding.bind(view);
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.root;
   }
}
