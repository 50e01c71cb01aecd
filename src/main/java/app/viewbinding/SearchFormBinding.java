/*
 * Holds typed references to a search form whose root is a NestedScrollView: an edit text, two
 * image buttons, two spinners, two auto-complete inputs and a results card. Both inflate overloads
 * build the view from LayoutIds.searchForm and end in bind. bind resolves the eight children in
 * order and throws naming the first missing id. Fields are final and are assigned once in the
 * private constructor.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class SearchFormBinding {
   @NonNull
   private final NestedScrollView root;

   @NonNull
   public final AppCompatAutoCompleteTextView categoryInput;

   @NonNull
   public final AppCompatImageButton clearButton;

   @NonNull
   public final AppCompatSpinner categorySpinner;

   @NonNull
   public final AppCompatImageButton searchButton;

   @NonNull
   public final AppCompatAutoCompleteTextView regionInput;

   @NonNull
   public final AppCompatSpinner regionSpinner;

   @NonNull
   public final CardView resultsCard;

   @NonNull
   public final AppCompatEditText searchInput;


   /**
    * Parameters follow bind's lookup order, with each spinner placed just before its auto-complete
    * input. The pairs share types, so swapping the category and region arguments would compile and
    * bind the views crosswise.
    */
   private SearchFormBinding(@NonNull NestedScrollView root, @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageButton clearButton, @NonNull AppCompatImageButton searchButton, @NonNull AppCompatSpinner categorySpinner, @NonNull AppCompatAutoCompleteTextView categoryInput, @NonNull AppCompatSpinner regionSpinner, @NonNull AppCompatAutoCompleteTextView regionInput, @NonNull CardView resultsCard) {
      super();
      this.root = root;
      this.searchInput = searchInput;
      this.clearButton = clearButton;
      this.searchButton = searchButton;
      this.categorySpinner = categorySpinner;
      this.categoryInput = categoryInput;
      this.regionSpinner = regionSpinner;
      this.regionInput = regionInput;
      this.resultsCard = resultsCard;
   }

   @NonNull
   public static SearchFormBinding bind(@NonNull View rootView) {
      String message;
      // searchInput is read from the mainText id and clearButton from secondImageButton. In this
      // layout, the view under mainText must be an AppCompatEditText or the cast throws
      // ClassCastException.
      int id = ViewIds.mainText;
      AppCompatEditText searchInput = (AppCompatEditText)ViewLookup.findChildViewById(rootView, id);
      if(searchInput != null) {
         id = ViewIds.secondImageButton;
         AppCompatImageButton clearButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
         if(clearButton != null) {
            id = ViewIds.searchButton;
            AppCompatImageButton searchButton = (AppCompatImageButton)ViewLookup.findChildViewById(rootView, id);
            if(searchButton != null) {
               // Each spinner is checked before its input. If the category spinner and the
               // category input are both missing, the message names categorySpinner.
               id = ViewIds.categorySpinner;
               AppCompatSpinner categorySpinner = (AppCompatSpinner)ViewLookup.findChildViewById(rootView, id);
               if(categorySpinner != null) {
                  id = ViewIds.categoryInput;
                  AppCompatAutoCompleteTextView categoryInput = (AppCompatAutoCompleteTextView)ViewLookup.findChildViewById(rootView, id);
                  if(categoryInput != null) {
                     id = ViewIds.regionSpinner;
                     AppCompatSpinner regionSpinner = (AppCompatSpinner)ViewLookup.findChildViewById(rootView, id);
                     if(regionSpinner != null) {
                        id = ViewIds.regionInput;
                        AppCompatAutoCompleteTextView regionInput = (AppCompatAutoCompleteTextView)ViewLookup.findChildViewById(rootView, id);
                        if(regionInput != null) {
                           id = ViewIds.resultsCard;
                           CardView resultsCard = (CardView)ViewLookup.findChildViewById(rootView, id);
                           if(resultsCard != null) {
                              // The NestedScrollView cast on the root runs only after all eight
                              // children are found.
                              return new SearchFormBinding(((NestedScrollView)rootView), searchInput, clearButton, searchButton, categorySpinner, categoryInput, regionSpinner, regionInput, resultsCard);
                           }
                        }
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
   public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent with false never reaches addView, so this overload is usable without a
      // parent. The root's layout parameters are then not resolved against any parent.
      return SearchFormBinding.inflate(inflater, null, false);
   }

   @NonNull
   public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from
      // parent without attaching. A true attachToParent needs a non-null parent for addView.
      View view = inflater.inflate(LayoutIds.searchForm, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return SearchFormBinding.bind(view);
   }

   @NonNull
   public NestedScrollView getRootView() {
      return this.root;
   }
}
