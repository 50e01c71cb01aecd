/*
 * Wraps an inflated button panel whose root is a LinearLayout and gives typed access to its
 * children: three text views, five buttons, two inner linear layouts and a table. inflate builds
 * the view from LayoutIds.buttonPanel, may add it to a parent, and then hands it to bind. bind
 * looks up every child by id in a fixed order. It either builds the holder or throws, naming the
 * first id it could not find. All fields are final and set once in the private constructor, so a
 * holder never changes which views it points to.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class ButtonPanelBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final LinearLayout buttonRow;

   @NonNull
   public final AppCompatButton closeButton;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final AppCompatButton fourthButton;

   @NonNull
   public final TableLayout infoTable;

   @NonNull
   public final TextView messageText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final AppCompatButton firstButton;

   @NonNull
   public final AppCompatButton secondButton;

   @NonNull
   public final AppCompatButton thirdButton;


   /**
    * Parameters follow bind's lookup order, not the order in which the fields are declared. Five
    * of them are AppCompatButtons, so swapping two of them would still compile and would quietly
    * bind the wrong views.
    */
   private ButtonPanelBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton, @NonNull LinearLayout buttonRow, @NonNull AppCompatButton fourthButton, @NonNull TextView messageText, @NonNull LinearLayout contentLayout, @NonNull TableLayout infoTable, @NonNull TextView footerText, @NonNull AppCompatButton closeButton) {
      super();
      this.root = root;
      this.titleText = titleText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.buttonRow = buttonRow;
      this.fourthButton = fourthButton;
      this.messageText = messageText;
      this.contentLayout = contentLayout;
      this.infoTable = infoTable;
      this.footerText = footerText;
      this.closeButton = closeButton;
   }

   @NonNull
   public static ButtonPanelBinding bind(@NonNull View rootView) {
      String message;
      // Each step writes its id into id before the lookup, so when a null check fails, the shared
      // exit reads the id of that view. For example, if titleText, firstButton and secondButton
      // are found but thirdButton is absent, id ends as ViewIds.thirdButton.
      int id = ViewIds.titleText;
      TextView titleText = (TextView)ViewLookup.findChildViewById(rootView, id);
      if(titleText != null) {
         id = ViewIds.headerButton;
         // Several field names and resource ids differ. firstButton is read from the headerButton
         // id, buttonRow from containerLayout, contentLayout from footerLayout and closeButton
         // from footerButton. Renaming a field therefore does not change which view it binds.
         AppCompatButton firstButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
         if(firstButton != null) {
            id = ViewIds.secondButton;
            AppCompatButton secondButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
            if(secondButton != null) {
               id = ViewIds.thirdButton;
               AppCompatButton thirdButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
               if(thirdButton != null) {
                  id = ViewIds.containerLayout;
                  LinearLayout buttonRow = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
                  if(buttonRow != null) {
                     id = ViewIds.fourthButton;
                     AppCompatButton fourthButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
                     if(fourthButton != null) {
                        id = ViewIds.messageText;
                        TextView messageText = (TextView)ViewLookup.findChildViewById(rootView, id);
                        if(messageText != null) {
                           id = ViewIds.footerLayout;
                           LinearLayout contentLayout = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
                           if(contentLayout != null) {
                              id = ViewIds.infoTable;
                              TableLayout infoTable = (TableLayout)ViewLookup.findChildViewById(rootView, id);
                              if(infoTable != null) {
                                 id = ViewIds.footerText;
                                 TextView footerText = (TextView)ViewLookup.findChildViewById(rootView, id);
                                 if(footerText != null) {
                                    id = ViewIds.footerButton;
                                    AppCompatButton closeButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
                                    if(closeButton != null) {
                                       // The root is cast only after every child has been found. A
                                       // root that is not a LinearLayout then throws
                                       // ClassCastException instead of the missing-view exception.
                                       // Each child cast above also throws ClassCastException if
                                       // its id names a view of another type.
                                       return new ButtonPanelBinding(((LinearLayout)rootView), titleText, firstButton, secondButton, thirdButton, buttonRow, fourthButton, messageText, contentLayout, infoTable, footerText, closeButton);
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
      // A missing view is reported as a NullPointerException whose message uses getResourceName to
      // name the resource behind id.
      throw new NullPointerException(message);
   }

   @NonNull
   public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from
      // parent without attaching the view, so attaching happens once, below. parent may be null
      // only when attachToParent is false, because addView dereferences it.
      View view = inflater.inflate(LayoutIds.buttonPanel, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      // bind runs after the attach, so if bind throws, the view has already been added to parent.
      return ButtonPanelBinding.bind(view);
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.root;
   }
}
