/*
 * Wraps the editor layout, a scrolling root holding two image buttons and three edit texts, as
 * typed references. inflate builds the tree from LayoutIds.editor and hands its root to bind,
 * which resolves the five children by ID. bind returns a binding only when every child is present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import res.LayoutIds;
import res.ViewIds;

public final class EditorBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final AppCompatEditText thirdInput;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatImageButton secondIconButton;

  /**
   * Filled from ViewIds.button, the same ID that gives DetailsBinding its cancelButton, here typed
   * as an image button.
   */
  @NonNull
  public final AppCompatImageButton firstIconButton;

  /**
   * Parameters follow bind's lookup order; the two buttons and the three inputs share types, so
   * misplaced arguments compile but swap widgets.
   */
  private EditorBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageButton firstIconButton,
      @NonNull AppCompatImageButton secondIconButton, @NonNull AppCompatEditText firstInput,
      @NonNull AppCompatEditText secondInput, @NonNull AppCompatEditText thirdInput) {
    this.rootView = rootView;
    this.firstIconButton = firstIconButton;
    this.secondIconButton = secondIconButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true it must be non-null
    // for the addView call.
    View root = inflater.inflate(LayoutIds.editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out here with id left at the missing view's ID, which the code after
    // the block turns into the error message.
    missingId: {
      id = ViewIds.button;
      AppCompatImageButton firstIconButton = ViewLookup.findChildViewById(rootView, id);
      if (firstIconButton == null) {
        break missingId;
      }

      id = ViewIds.iconButton;
      AppCompatImageButton secondIconButton = ViewLookup.findChildViewById(rootView, id);
      if (secondIconButton == null) {
        break missingId;
      }

      id = ViewIds.editorFirstInput;
      AppCompatEditText firstInput = ViewLookup.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.editorSecondInput;
      AppCompatEditText secondInput = ViewLookup.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.editorThirdInput;
      AppCompatEditText thirdInput = ViewLookup.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new EditorBinding((NestedScrollView) rootView, firstIconButton, secondIconButton, firstInput,
          secondInput, thirdInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
