/*
 * Binds a detail form whose root is a LinearLayout to typed fields: eight text views, two buttons
 * and two inner linear layouts. inflate creates the view from LayoutIds.detailForm, may add it to
 * a parent, and calls bind. bind resolves the twelve children by id in sequence and builds the
 * holder only when all of them are present. Fields are final and set once, so callers can use them
 * without null checks after a successful bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class DetailFormBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final LinearLayout detailsLayout;

   @NonNull
   public final TextView labelFour;

   @NonNull
   public final TextView labelOne;

   @NonNull
   public final TextView labelThree;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView codeText;

   @NonNull
   public final AppCompatButton saveButton;

   @NonNull
   public final LinearLayout summaryLayout;

   @NonNull
   public final TextView noteText;

   @NonNull
   public final AppCompatButton submitButton;

   @NonNull
   public final TextView totalText;


   /**
    * Parameters follow bind's lookup order, not field declaration order. Eight of them are
    * TextViews, so passing two in swapped positions would compile and bind the wrong labels.
    */
   private DetailFormBinding(@NonNull LinearLayout root, @NonNull TextView nameText, @NonNull TextView codeText, @NonNull AppCompatButton saveButton, @NonNull LinearLayout detailsLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull LinearLayout summaryLayout, @NonNull TextView totalText, @NonNull AppCompatButton submitButton, @NonNull TextView noteText) {
      super();
      this.root = root;
      this.nameText = nameText;
      this.codeText = codeText;
      this.saveButton = saveButton;
      this.detailsLayout = detailsLayout;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.summaryLayout = summaryLayout;
      this.totalText = totalText;
      this.submitButton = submitButton;
      this.noteText = noteText;
   }

   @NonNull
   public static DetailFormBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.nameText;
      TextView nameText = (TextView)ViewLookup.findChildViewById(rootView, id);
      if(nameText != null) {
         // Many fields read ids under other names. codeText comes from titleText, saveButton from
         // headerButton, detailsLayout from containerLayout and labelOne from messageText. Further
         // down, summaryLayout comes from footerLayout, totalText from footerText and submitButton
         // from footerButton. These are the same id names ButtonPanelBinding reads in its own
         // layout.
         id = ViewIds.titleText;
         TextView codeText = (TextView)ViewLookup.findChildViewById(rootView, id);
         if(codeText != null) {
            id = ViewIds.headerButton;
            AppCompatButton saveButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
            if(saveButton != null) {
               id = ViewIds.containerLayout;
               LinearLayout detailsLayout = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
               if(detailsLayout != null) {
                  id = ViewIds.messageText;
                  TextView labelOne = (TextView)ViewLookup.findChildViewById(rootView, id);
                  if(labelOne != null) {
                     id = ViewIds.labelTwo;
                     TextView labelTwo = (TextView)ViewLookup.findChildViewById(rootView, id);
                     if(labelTwo != null) {
                        id = ViewIds.labelThree;
                        TextView labelThree = (TextView)ViewLookup.findChildViewById(rootView, id);
                        if(labelThree != null) {
                           id = ViewIds.labelFour;
                           TextView labelFour = (TextView)ViewLookup.findChildViewById(rootView, id);
                           if(labelFour != null) {
                              id = ViewIds.footerLayout;
                              LinearLayout summaryLayout = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
                              if(summaryLayout != null) {
                                 id = ViewIds.footerText;
                                 TextView totalText = (TextView)ViewLookup.findChildViewById(rootView, id);
                                 if(totalText != null) {
                                    id = ViewIds.footerButton;
                                    AppCompatButton submitButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
                                    if(submitButton != null) {
                                       // noteText is looked up last, so it is reported missing
                                       // only when the other eleven views were found. For example,
                                       // a layout lacking both labelThree and noteText reports
                                       // labelThree.
                                       id = ViewIds.noteText;
                                       TextView noteText = (TextView)ViewLookup.findChildViewById(rootView, id);
                                       if(noteText != null) {
                                          // The LinearLayout cast on the root happens after all
                                          // lookups succeed. A root of another type throws
                                          // ClassCastException at this point.
                                          return new DetailFormBinding(((LinearLayout)rootView), nameText, codeText, saveButton, detailsLayout, labelOne, labelTwo, labelThree, labelFour, summaryLayout, totalText, submitButton, noteText);
                                       }
                                    }
                                 }
                              }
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
   public static DetailFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from
      // parent. Attaching is left to the explicit addView, which needs a non-null parent when
      // attachToParent is true.
      View view = inflater.inflate(LayoutIds.detailForm, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      // bind runs after any attach, so a missing child throws while the view is already inside
      // parent.
      return DetailFormBinding.bind(view);
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.root;
   }
}
