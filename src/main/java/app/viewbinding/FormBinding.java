/*
 * Wraps the form layout: a scrolling root holding four auto-complete dropdowns, three edit texts,
 * a spinner, two buttons, a title and eight TextInputLayout wrappers. Both inflate overloads build
 * the tree from LayoutIds.form and pass its root to bind, the only place where each field is
 * paired with its view ID. bind checks the nineteen children in a fixed order and yields either a
 * binding with every field set or a NullPointerException naming the first absent ID. The fields
 * are final public references into that one tree, so callers read and configure the widgets
 * directly.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

public final class FormBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from ViewIds.actionButton, the same ID that fills DetailsBinding's saveButton.
   */
  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Filled from ViewIds.button, which EditorBinding and DetailsBinding also use for their own
   * buttons.
   */
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatEditText secondInput;

  /**
   * Looked up last in bind, after all eight layouts, and passed last to the constructor.
   */
  @NonNull
  public final AppCompatEditText noteInput;

  @NonNull
  public final AppCompatAutoCompleteTextView firstDropdown;

  @NonNull
  public final AppCompatAutoCompleteTextView secondDropdown;

  @NonNull
  public final AppCompatAutoCompleteTextView thirdDropdown;

  @NonNull
  public final AppCompatAutoCompleteTextView fourthDropdown;

  /**
   * The eight layouts map in order to ViewIds.formFirstLayout through ViewIds.formEighthLayout.
   */
  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final TextInputLayout fourthLayout;

  @NonNull
  public final TextInputLayout fifthLayout;

  @NonNull
  public final TextInputLayout sixthLayout;

  @NonNull
  public final TextInputLayout seventhLayout;

  @NonNull
  public final TextInputLayout eighthLayout;

  /**
   * The order of arguments mirrors bind's lookups, not the field declarations. With four
   * dropdowns, three edit texts, two buttons and eight layouts of matching types, an argument in
   * the wrong slot still compiles and binds the wrong widget.
   */
  private FormBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatAutoCompleteTextView firstDropdown,
      @NonNull AppCompatAutoCompleteTextView secondDropdown, @NonNull AppCompatButton submitButton,
      @NonNull AppCompatAutoCompleteTextView thirdDropdown, @NonNull AppCompatAutoCompleteTextView fourthDropdown,
      @NonNull AppCompatEditText firstInput, @NonNull AppCompatEditText secondInput,
      @NonNull AppCompatSpinner spinner, @NonNull AppCompatButton actionButton, @NonNull TextView titleText,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout,
      @NonNull TextInputLayout fifthLayout, @NonNull TextInputLayout sixthLayout,
      @NonNull TextInputLayout seventhLayout, @NonNull TextInputLayout eighthLayout,
      @NonNull AppCompatEditText noteInput) {
    this.rootView = rootView;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.submitButton = submitButton;
    this.thirdDropdown = thirdDropdown;
    this.fourthDropdown = fourthDropdown;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.spinner = spinner;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.noteInput = noteInput;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a container.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params during inflation; attaching
    // happens below.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw even after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block with id holding the failing ID; only when all
    // nineteen succeed is the constructor reached.
    missingId: {
      id = ViewIds.firstDropdown;
      AppCompatAutoCompleteTextView firstDropdown = ViewLookup.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = ViewIds.secondDropdown;
      AppCompatAutoCompleteTextView secondDropdown = ViewLookup.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = ViewIds.button;
      AppCompatButton submitButton = ViewLookup.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.thirdDropdown;
      AppCompatAutoCompleteTextView thirdDropdown = ViewLookup.findChildViewById(rootView, id);
      if (thirdDropdown == null) {
        break missingId;
      }

      id = ViewIds.fourthDropdown;
      AppCompatAutoCompleteTextView fourthDropdown = ViewLookup.findChildViewById(rootView, id);
      if (fourthDropdown == null) {
        break missingId;
      }

      id = ViewIds.formFirstInput;
      AppCompatEditText firstInput = ViewLookup.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.formSecondInput;
      AppCompatEditText secondInput = ViewLookup.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // For example, in a layout lacking the spinner, the seven lookups above succeed, this one
      // returns null, the block is left with id equal to ViewIds.formSpinner, and the message
      // names that resource.
      id = ViewIds.formSpinner;
      AppCompatSpinner spinner = ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.formFirstLayout;
      TextInputLayout firstLayout = ViewLookup.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.formSecondLayout;
      TextInputLayout secondLayout = ViewLookup.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.formThirdLayout;
      TextInputLayout thirdLayout = ViewLookup.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ViewIds.formFourthLayout;
      TextInputLayout fourthLayout = ViewLookup.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ViewIds.formFifthLayout;
      TextInputLayout fifthLayout = ViewLookup.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = ViewIds.formSixthLayout;
      TextInputLayout sixthLayout = ViewLookup.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = ViewIds.formSeventhLayout;
      TextInputLayout seventhLayout = ViewLookup.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = ViewIds.formEighthLayout;
      TextInputLayout eighthLayout = ViewLookup.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = ViewIds.noteInput;
      AppCompatEditText noteInput = ViewLookup.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new FormBinding((NestedScrollView) rootView, firstDropdown, secondDropdown, submitButton,
          thirdDropdown, fourthDropdown, firstInput, secondInput, spinner, actionButton, titleText, firstLayout,
          secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, eighthLayout, noteInput);
    }
    // getResourceName converts the failing numeric ID into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
