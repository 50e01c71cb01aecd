/*
 * Wraps the details layout in an object holding typed references to its seventeen required child
 * views plus the scrolling root. Both inflate overloads build the view tree from LayoutIds.details
 * and pass its root to bind, and bind can also be called directly on a tree inflated elsewhere.
 * bind resolves each child by ID in a fixed order and either returns an instance with every field
 * set or throws, so a caller never holds a binding with a null field. All fields are final, so one
 * instance points at one tree for its whole life.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

public final class DetailsBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from ViewIds.primaryButton; the pairing of fields with IDs exists only in bind, so the
   * IDs used there, not these field names, decide which widget each field holds.
   */
  @NonNull
  public final AppCompatButton addItemButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatSpinner entryTypeSpinner;

  /**
   * Filled from ViewIds.nameInput in bind.
   */
  @NonNull
  public final AppCompatEditText trDateInput;

  @NonNull
  public final AppCompatEditText narrationInput;

  @NonNull
  public final AppCompatEditText refNumberInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final TextView crTotalText;

  @NonNull
  public final TextView drTotalText;

  @NonNull
  public final TextView totalsErrorText;

  /**
   * Private, so instances come only from bind, which has already rejected every null. Several
   * parameters share a type (three buttons, three edit texts, three text views), so swapping
   * arguments here or at the call in bind still compiles and silently pairs fields with the wrong
   * widgets; the order follows bind's lookup order.
   */
  private DetailsBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton addItemButton,
      @NonNull AppCompatButton cancelButton, @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull AppCompatEditText trDateInput, @NonNull RecyclerView itemList,
      @NonNull AppCompatButton saveButton, @NonNull TextInputLayout firstLayout,
      @NonNull TextInputLayout secondLayout, @NonNull TextView crTotalText, @NonNull TextView drTotalText,
      @NonNull TextView totalsErrorText, @NonNull AppCompatEditText narrationInput,
      @NonNull AppCompatEditText refNumberInput, @NonNull AppCompatSpinner entryTypeSpinner) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.cancelButton = cancelButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.trDateInput = trDateInput;
    this.itemList = itemList;
    this.saveButton = saveButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.crTotalText = crTotalText;
    this.drTotalText = drTotalText;
    this.totalsErrorText = totalsErrorText;
    this.narrationInput = narrationInput;
    this.refNumberInput = refNumberInput;
    this.entryTypeSpinner = entryTypeSpinner;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent shape only the root's layout params; attaching is left to
    // addView below.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws even though the root was already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that failed,
    // skipping the constructor; reaching the return means all seventeen lookups succeeded.
    missingId: {
      id = ViewIds.primaryButton;
      AppCompatButton addItemButton = ViewLookup.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      // ViewIds.button is also used by EditorBinding and FormBinding; here it fills cancelButton.
      id = ViewIds.button;
      AppCompatButton cancelButton = ViewLookup.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.firstCard;
      CardView firstCard = ViewLookup.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      // For example, if both buttons and firstCard resolve but this lookup returns null, the block
      // is left with id equal to ViewIds.secondCard and the thrown message names that resource.
      id = ViewIds.secondCard;
      CardView secondCard = ViewLookup.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ViewIds.firstPanel;
      LinearLayout firstPanel = ViewLookup.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = ViewIds.secondPanel;
      LinearLayout secondPanel = ViewLookup.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      AppCompatEditText trDateInput = ViewLookup.findChildViewById(rootView, id);
      if (trDateInput == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView itemList = ViewLookup.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatButton saveButton = ViewLookup.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.detailsFirstLayout;
      TextInputLayout firstLayout = ViewLookup.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.detailsSecondLayout;
      TextInputLayout secondLayout = ViewLookup.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      TextView crTotalText = ViewLookup.findChildViewById(rootView, id);
      if (crTotalText == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView drTotalText = ViewLookup.findChildViewById(rootView, id);
      if (drTotalText == null) {
        break missingId;
      }

      id = ViewIds.thirdLabel;
      TextView totalsErrorText = ViewLookup.findChildViewById(rootView, id);
      if (totalsErrorText == null) {
        break missingId;
      }

      id = ViewIds.detailsFirstInput;
      AppCompatEditText narrationInput = ViewLookup.findChildViewById(rootView, id);
      if (narrationInput == null) {
        break missingId;
      }

      id = ViewIds.detailsSecondInput;
      AppCompatEditText refNumberInput = ViewLookup.findChildViewById(rootView, id);
      if (refNumberInput == null) {
        break missingId;
      }

      id = ViewIds.detailsSpinner;
      AppCompatSpinner entryTypeSpinner = ViewLookup.findChildViewById(rootView, id);
      if (entryTypeSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type fails
      // with ClassCastException after all children were found.
      return new DetailsBinding((NestedScrollView) rootView, addItemButton, cancelButton, firstCard,
          secondCard, firstPanel, secondPanel, trDateInput, itemList, saveButton, firstLayout,
          secondLayout, crTotalText, drTotalText, totalsErrorText, narrationInput, refNumberInput, entryTypeSpinner);
    }
    // This local shares its name with the block label, which Java allows because labels and
    // variables live in separate namespaces. getResourceName turns the numeric ID into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
