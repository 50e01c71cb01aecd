/*
 * Holds typed references to the views of a form whose root is a NestedScrollView: a spinner, a
 * text input and two buttons. inflate builds the form with no parent and passes it to bind, which
 * resolves spinner, remarks, submit and cancel in that order. bind throws on the first absent
 * view, so a returned binding has all four. Because the fields are final, the same views stay
 * referenced for the binding's lifetime.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the production-status form: the status, the remarks, submit and cancel. */
public final class FragmentProductionStatusBinding {
    /**
     * Kept private; callers reach the scroll container through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatSpinner statusSpinner;

    @NonNull
    public final AppCompatEditText remarksInput;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatButton cancelButton;

    private FragmentProductionStatusBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatSpinner statusSpinner, @NonNull AppCompatEditText remarksInput, @NonNull AppCompatButton submitButton, @NonNull AppCompatButton cancelButton) {
        this.rootView = rootView;
        this.statusSpinner = statusSpinner;
        this.remarksInput = remarksInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductionStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back unattached and the caller must add it to a
        // container.
        return bind(inflater.inflate(LayoutIds.productionStatus, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static FragmentProductionStatusBinding bind(@NonNull View rootView) {
        // The id variable carries the current lookup's id into missingView, so the error names the
        // view that failed.
        int id = ViewIds.statusSpinner;
        AppCompatSpinner statusSpinner = ViewLookup.findChildViewById(rootView, id);
        if (statusSpinner == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.remarksInput;
        AppCompatEditText remarksInput = ViewLookup.findChildViewById(rootView, id);
        if (remarksInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.submitButton;
        AppCompatButton submitButton = ViewLookup.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.cancelButton;
        AppCompatButton cancelButton = ViewLookup.findChildViewById(rootView, id);
        if (cancelButton == null) {
            throw missingView(rootView, id);
        }
        // The cast assumes a NestedScrollView root; any other root type throws ClassCastException.
        return new FragmentProductionStatusBinding((NestedScrollView) rootView, statusSpinner, remarksInput, submitButton, cancelButton);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // Builds the exception without throwing it. bind throws it, so callers see a
        // NullPointerException whose message holds the id's resource name.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
