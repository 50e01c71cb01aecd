/*
 * Gives typed, final access to the views of the detail form layout, whose root is a
 * NestedScrollView. inflate builds the view tree from LayoutIds.detail_form, optionally adds it to
 * a parent, and passes it to bind. bind can also be called directly on a tree that already exists.
 * bind looks up thirteen children by id in a fixed order, including an included bar that it wraps
 * in its own ImageButtonBarBinding. It calls the private constructor only once none of them came
 * back null; otherwise it throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and the references never change afterwards.
 */
public final class DetailFormBinding2 {
    /**
     * The tree's root as passed to bind, kept private and read through getRootView.
     */
    private final NestedScrollView rootView;

    public final AppCompatEditText nameInput;

    public final AppCompatSpinner typeSpinner;

    public final AppCompatAutoCompleteTextView categoryInput;

    /**
     * Stores the nested binding for the included bar rather than its root view, so the bar's own
     * children are reached through this object.
     */
    public final ImageButtonBarBinding actions;

    public final LinearLayout detailContainer;

    public final AppCompatEditText descriptionInput;

    public final AppCompatEditText noteInput;

    public final TextView summaryText;

    public final TextInputLayout startDateLayout;

    public final TextInputLayout endDateLayout;

    public final TextInputLayout amountLayout;

    public final TextInputLayout quantityLayout;

    public final TextInputLayout remarksLayout;

    /**
     * Does no checking of its own; it relies on bind having rejected every null view before
     * calling it.
     */
    private DetailFormBinding2(NestedScrollView rootView, AppCompatEditText nameInput,
            AppCompatSpinner typeSpinner, AppCompatAutoCompleteTextView categoryInput,
            ImageButtonBarBinding actions, LinearLayout detailContainer,
            AppCompatEditText descriptionInput, AppCompatEditText noteInput, TextView summaryText,
            TextInputLayout startDateLayout, TextInputLayout endDateLayout,
            TextInputLayout amountLayout, TextInputLayout quantityLayout,
            TextInputLayout remarksLayout) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.typeSpinner = typeSpinner;
        this.categoryInput = categoryInput;
        this.actions = actions;
        this.detailContainer = detailContainer;
        this.descriptionInput = descriptionInput;
        this.noteInput = noteInput;
        this.summaryText = summaryText;
        this.startDateLayout = startDateLayout;
        this.endDateLayout = endDateLayout;
        this.amountLayout = amountLayout;
        this.quantityLayout = quantityLayout;
        this.remarksLayout = remarksLayout;
    }

    public NestedScrollView getRootView() {
        return rootView;
    }

    public static DetailFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    public static DetailFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, while
        // parent still lets the inflater give the root layout params that fit it; the add happens
        // by hand on the next lines so bind always receives the layout root.
        View root = inflater.inflate(LayoutIds.detail_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailFormBinding2 bind(View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // Each failed check breaks out of this labeled block, skipping the return, with id still
        // holding the identifier just tried; for example, if note_input is absent the block ends
        // there with id equal to ViewIds.note_input and the six later lookups never run.
        missingId: {
            id = ViewIds.detail_name_input;
            AppCompatEditText nameInput = ViewLookup.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.detail_type_spinner;
            AppCompatSpinner typeSpinner = ViewLookup.findChildViewById(rootView, id);
            if (typeSpinner == null) {
                break missingId;
            }

            id = ViewIds.category_input;
            AppCompatAutoCompleteTextView categoryInput = ViewLookup.findChildViewById(rootView, id);
            if (categoryInput == null) {
                break missingId;
            }

            id = ViewIds.included_bar;
            // The included bar is first found as a plain View, then handed to
            // ImageButtonBarBinding.bind so the bar's own children are resolved as well.
            View actions = ViewLookup.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }
            ImageButtonBarBinding binding_includedBinding = ImageButtonBarBinding.bind(actions);

            id = ViewIds.detail_container;
            LinearLayout detailContainer = ViewLookup.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = ViewIds.description_input;
            AppCompatEditText descriptionInput = ViewLookup.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = ViewIds.note_input;
            AppCompatEditText noteInput = ViewLookup.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = ViewIds.summary_text;
            TextView summaryText = ViewLookup.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = ViewIds.start_date_layout;
            TextInputLayout startDateLayout = ViewLookup.findChildViewById(rootView, id);
            if (startDateLayout == null) {
                break missingId;
            }

            id = ViewIds.end_date_layout;
            TextInputLayout endDateLayout = ViewLookup.findChildViewById(rootView, id);
            if (endDateLayout == null) {
                break missingId;
            }

            id = ViewIds.amount_layout;
            TextInputLayout amountLayout = ViewLookup.findChildViewById(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = ViewIds.quantity_layout;
            TextInputLayout quantityLayout = ViewLookup.findChildViewById(rootView, id);
            if (quantityLayout == null) {
                break missingId;
            }

            id = ViewIds.remarks_layout;
            TextInputLayout remarksLayout = ViewLookup.findChildViewById(rootView, id);
            if (remarksLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a NestedScrollView; it is only
            // reached after all thirteen lookups succeeded.
            return new DetailFormBinding2((NestedScrollView) rootView, nameInput, typeSpinner, categoryInput, binding_includedBinding, detailContainer, descriptionInput, noteInput, summaryText, startDateLayout, endDateLayout, amountLayout, quantityLayout, remarksLayout);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message and throws Resources.NotFoundException if the id is unknown to the resources;
        // the local String may reuse the label's name because Java keeps labels and variables
        // apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
