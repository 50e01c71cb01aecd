/*
 * Gives the recipe-detail form typed access to its scrolling root, five text inputs and two
 * buttons. inflate builds the form layout with no parent and passes it to bind. bind looks up each
 * view by id from materialIdInput to cancelButton and throws at the first one absent. Otherwise it
 * casts the root to NestedScrollView and builds the binding. Reading and checking the typed values
 * is left to the caller.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import res.LayoutIds;
import res.ViewIds;

import viewbindings.ViewLookup;

/** Views of the recipe-detail (lot) form: material id, mixing date, weight, expected pieces and remark, with submit and cancel. */
public final class RecipeFormBinding {
    /**
     * This is returned by getRootView. bind requires the layout's root to be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * All five inputs are AppCompatEditText. Values such as weight and expected pieces arrive as
     * text, and the caller must parse them.
     */
    @NonNull
    public final AppCompatEditText materialIdInput;

    @NonNull
    public final AppCompatEditText mixingDateInput;

    @NonNull
    public final AppCompatEditText weightInput;

    @NonNull
    public final AppCompatEditText expectedPcsInput;

    @NonNull
    public final AppCompatEditText remarkInput;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatButton cancelButton;

    private RecipeFormBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatEditText materialIdInput, @NonNull AppCompatEditText mixingDateInput, @NonNull AppCompatEditText weightInput, @NonNull AppCompatEditText expectedPcsInput, @NonNull AppCompatEditText remarkInput, @NonNull AppCompatButton submitButton, @NonNull AppCompatButton cancelButton) {
        this.rootView = rootView;
        this.materialIdInput = materialIdInput;
        this.mixingDateInput = mixingDateInput;
        this.weightInput = weightInput;
        this.expectedPcsInput = expectedPcsInput;
        this.remarkInput = remarkInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
    }

    /**
     * The method is named getRootView, unlike the getRoot of most bindings here. It still returns
     * the NestedScrollView root, not a child.
     */
    @NonNull
    public NestedScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static RecipeFormBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root's layout attributes from the file are ignored when
        // inflating.
        return bind(inflater.inflate(LayoutIds.recipeForm, null, false));
    }

    /** Throws NullPointerException naming the first required view that is missing. */
    @NonNull
    public static RecipeFormBinding bind(@NonNull View rootView) {
        // The lookups follow field order, from materialIdInput to cancelButton. With several ids
        // absent, only the first in this order is reported.
        int id = ViewIds.materialIdInput;
        AppCompatEditText materialIdInput = ViewLookup.findChildViewById(rootView, id);
        if (materialIdInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.mixingDateInput;
        AppCompatEditText mixingDateInput = ViewLookup.findChildViewById(rootView, id);
        if (mixingDateInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.weightInput;
        AppCompatEditText weightInput = ViewLookup.findChildViewById(rootView, id);
        if (weightInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.expectedPcsInput;
        AppCompatEditText expectedPcsInput = ViewLookup.findChildViewById(rootView, id);
        if (expectedPcsInput == null) {
            throw missingView(rootView, id);
        }
        id = ViewIds.remarkInput;
        AppCompatEditText remarkInput = ViewLookup.findChildViewById(rootView, id);
        if (remarkInput == null) {
            throw missingView(rootView, id);
        }
        // The buttons are checked after all five inputs. A form missing both an input and a button
        // reports the input.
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
        // The root is cast only once every child is found. A root of another type throws
        // ClassCastException, not the missing-view exception.
        return new RecipeFormBinding((NestedScrollView) rootView, materialIdInput, mixingDateInput, weightInput, expectedPcsInput, remarkInput, submitButton, cancelButton);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
