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

/**
 * Holds typed references to every view that the details layout must contain, under a
 * NestedScrollView root. No field is ever null, because bind throws before construction if any
 * view is absent.
 */
public final class DetailsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Only bind calls this once every lookup has succeeded. The parameters follow the lookup order.
   */
  private DetailsBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull LinearLayout firstPanel, @NonNull LinearLayout secondPanel,
      @NonNull AppCompatEditText nameInput, @NonNull RecyclerView recyclerList,
      @NonNull AppCompatButton actionButton, @NonNull TextInputLayout firstLayout,
      @NonNull TextInputLayout secondLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull AppCompatEditText firstInput,
      @NonNull AppCompatEditText secondInput, @NonNull AppCompatSpinner spinner) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.nameInput = nameInput;
    this.recyclerList = recyclerList;
    this.actionButton = actionButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.spinner = spinner;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately because the inflater would otherwise return the parent rather
    // than the inflated root.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent id, or ClassCastException when the root or a
   * child has an unexpected type.
   */
  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id set to the failing lookup, so each assignment must stay ahead of its
    // lookup.
    missingId: {
      id = ViewIds.primaryButton;
      AppCompatButton primaryButton = ViewLookup.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The shared id button is looked up only after primaryButton, so if both are absent,
      // primaryButton is the one reported.
      id = ViewIds.button;
      AppCompatButton secondaryButton = ViewLookup.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.firstCard;
      CardView firstCard = ViewLookup.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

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
      AppCompatEditText nameInput = ViewLookup.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Here the shared id recyclerView must be a RecyclerView. The field takes a different name.
      id = ViewIds.recyclerView;
      RecyclerView recyclerList = ViewLookup.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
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
      TextView firstLabel = ViewLookup.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      TextView secondLabel = ViewLookup.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.thirdLabel;
      TextView thirdLabel = ViewLookup.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.detailsFirstInput;
      AppCompatEditText firstInput = ViewLookup.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.detailsSecondInput;
      AppCompatEditText secondInput = ViewLookup.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.detailsSpinner;
      AppCompatSpinner spinner = ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so missing children are reported
      // first.
      return new DetailsBinding((NestedScrollView) rootView, primaryButton, secondaryButton, firstCard,
          secondCard, firstPanel, secondPanel, nameInput, recyclerList, actionButton, firstLayout,
          secondLayout, firstLabel, secondLabel, thirdLabel, firstInput, secondInput, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
