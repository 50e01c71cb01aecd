/*
 * Binds a detail screen whose LinearLayout root holds a header row, two TableView tables with
 * column texts after each, and a footer row. inflate builds the view from LayoutIds.tableDetail,
 * may attach it to a parent, and then calls bind. bind resolves thirteen children in a fixed order
 * and either returns the holder with all fields set or throws, naming the first id it could not
 * find. The private constructor is the only place the final fields are assigned.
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

import com.evrencoskun.tableview.TableView;

import res.ViewIds;
import res.LayoutIds;
import viewbindings.ViewLookup;

public final class TableDetailBinding {
   @NonNull
   private final LinearLayout root;

   @NonNull
   public final TableView secondaryTable;

   @NonNull
   public final AppCompatButton footerButton;

   @NonNull
   public final TextView firstColumnText;

   @NonNull
   public final TextView fourthColumnText;

   @NonNull
   public final LinearLayout footerLayout;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final View headerDivider;

   @NonNull
   public final TextView headerText;

   @NonNull
   public final TextView secondColumnText;

   @NonNull
   public final AppCompatButton headerButton;

   @NonNull
   public final TextView thirdColumnText;

   @NonNull
   public final TableView mainTable;

   @NonNull
   public final LinearLayout tableContainer;


   /**
    * Parameters follow bind's lookup order, not field declaration order. mainTable and
    * secondaryTable are both TableViews, and the five TextViews sit close together, so a swap
    * would compile and bind the wrong views.
    */
   private TableDetailBinding(@NonNull LinearLayout root, @NonNull View headerDivider, @NonNull TextView headerText, @NonNull AppCompatButton headerButton, @NonNull LinearLayout tableContainer, @NonNull TableView mainTable, @NonNull TextView firstColumnText, @NonNull TextView secondColumnText, @NonNull TableView secondaryTable, @NonNull TextView thirdColumnText, @NonNull TextView fourthColumnText, @NonNull LinearLayout footerLayout, @NonNull TextView footerText, @NonNull AppCompatButton footerButton) {
      super();
      this.root = root;
      this.headerDivider = headerDivider;
      this.headerText = headerText;
      this.headerButton = headerButton;
      this.tableContainer = tableContainer;
      this.mainTable = mainTable;
      this.firstColumnText = firstColumnText;
      this.secondColumnText = secondColumnText;
      this.secondaryTable = secondaryTable;
      this.thirdColumnText = thirdColumnText;
      this.fourthColumnText = fourthColumnText;
      this.footerLayout = footerLayout;
      this.footerText = footerText;
      this.footerButton = footerButton;
   }

   @NonNull
   public static TableDetailBinding bind(@NonNull View rootView) {
      String message;
      int id = ViewIds.headerDivider;
      // This lookup alone has no cast, so any view class under the headerDivider id is accepted.
      View headerDivider = ViewLookup.findChildViewById(rootView, id);
      if(headerDivider != null) {
         // headerText is read from the titleText id and tableContainer from containerLayout. The
         // header and footer ids are the same names ButtonPanelBinding reads in its own layout.
         id = ViewIds.titleText;
         TextView headerText = (TextView)ViewLookup.findChildViewById(rootView, id);
         if(headerText != null) {
            id = ViewIds.headerButton;
            AppCompatButton headerButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
            if(headerButton != null) {
               id = ViewIds.containerLayout;
               LinearLayout tableContainer = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
               if(tableContainer != null) {
                  id = ViewIds.mainTable;
                  TableView mainTable = (TableView)ViewLookup.findChildViewById(rootView, id);
                  if(mainTable != null) {
                     id = ViewIds.firstColumnText;
                     TextView firstColumnText = (TextView)ViewLookup.findChildViewById(rootView, id);
                     if(firstColumnText != null) {
                        id = ViewIds.secondColumnText;
                        TextView secondColumnText = (TextView)ViewLookup.findChildViewById(rootView, id);
                        if(secondColumnText != null) {
                           id = ViewIds.secondaryTable;
                           // secondaryTable is looked up after the first two column texts. If both
                           // tables are absent, the message names mainTable. If only
                           // secondaryTable is absent, it is named only after the first two column
                           // texts have been found.
                           TableView secondaryTable = (TableView)ViewLookup.findChildViewById(rootView, id);
                           if(secondaryTable != null) {
                              id = ViewIds.thirdColumnText;
                              TextView thirdColumnText = (TextView)ViewLookup.findChildViewById(rootView, id);
                              if(thirdColumnText != null) {
                                 id = ViewIds.fourthColumnText;
                                 TextView fourthColumnText = (TextView)ViewLookup.findChildViewById(rootView, id);
                                 if(fourthColumnText != null) {
                                    id = ViewIds.footerLayout;
                                    LinearLayout footerLayout = (LinearLayout)ViewLookup.findChildViewById(rootView, id);
                                    if(footerLayout != null) {
                                       id = ViewIds.footerText;
                                       TextView footerText = (TextView)ViewLookup.findChildViewById(rootView, id);
                                       if(footerText != null) {
                                          id = ViewIds.footerButton;
                                          AppCompatButton footerButton = (AppCompatButton)ViewLookup.findChildViewById(rootView, id);
                                          if(footerButton != null) {
                                             // The root is cast to LinearLayout only after all
                                             // thirteen children are found. A different root type
                                             // throws ClassCastException here rather than the
                                             // missing-view exception.
                                             return new TableDetailBinding(((LinearLayout)rootView), headerDivider, headerText, headerButton, tableContainer, mainTable, firstColumnText, secondColumnText, secondaryTable, thirdColumnText, fourthColumnText, footerLayout, footerText, footerButton);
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
      }

      // id holds the first required view that was not found
      message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(message);
   }

   @NonNull
   public static TableDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from
      // parent without attaching. attachToParent true requires a non-null parent, because addView
      // dereferences it.
      View view = inflater.inflate(LayoutIds.tableDetail, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      // bind runs after any attach, so if a child is missing, the exception comes after the view
      // is already in parent.
      return TableDetailBinding.bind(view);
   }

   @NonNull
   public LinearLayout getRootView() {
      return this.root;
   }
}
