/*
 * Gives typed, final access to the twenty named views of the form layout, whose root is a
 * NestedScrollView: spinners, edit texts, check boxes, buttons, an autocomplete field and
 * TextInputLayout wrappers. inflate builds the tree from LayoutIds.form_layout, optionally adds it
 * to a parent, and hands it to bind, which can also be called directly on an existing tree. bind
 * resolves each child by id in declaration order and builds an instance only when every lookup
 * returned a view, so callers can use the public fields without null checks. A missing view ends
 * binding with a NullPointerException that names its resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Immutable holder: all fields are final and assigned once in the private constructor, so bind is
 * the only source of instances.
 */
public final class FormLayoutBinding {
    /**
     * Root passed to bind, kept private and returned by getRoot.
     */
    private final NestedScrollView rootView;

    public final AppCompatSpinner categorySpinner;

    public final AppCompatEditText nameInput;

    public final AppCompatSpinner typeSpinner;

    /**
     * The check boxes and buttons are bound only as views; no listeners or checked state are set
     * here, so callers attach behaviour after binding.
     */
    public final AppCompatCheckBox agreeCheckBox;

    public final AppCompatEditText emailInput;

    public final AppCompatButton saveButton;

    public final AppCompatEditText phoneInput;

    public final AppCompatEditText addressInput;

    public final AppCompatEditText cityInput;

    public final AppCompatEditText zipInput;

    public final AppCompatCheckBox enableCheckBox;

    public final AppCompatButton applyButton;

    public final AppCompatAutoCompleteTextView countryInput;

    /**
     * The seven TextInputLayout fields come from their own ids, looked up after all the inputs,
     * and are stored independently of any edit text field.
     */
    public final TextInputLayout nameLayout;

    public final TextInputLayout emailLayout;

    public final TextInputLayout phoneLayout;

    public final TextInputLayout addressLayout;

    public final TextInputLayout cityLayout;

    public final TextInputLayout zipLayout;

    public final TextInputLayout countryLayout;

    /**
     * Copies the twenty-one references without checks; bind has already rejected every null child
     * before calling it.
     */
    private FormLayoutBinding(NestedScrollView rootView, AppCompatSpinner categorySpinner,
            AppCompatEditText nameInput, AppCompatSpinner typeSpinner,
            AppCompatCheckBox agreeCheckBox, AppCompatEditText emailInput,
            AppCompatButton saveButton, AppCompatEditText phoneInput,
            AppCompatEditText addressInput, AppCompatEditText cityInput,
            AppCompatEditText zipInput, AppCompatCheckBox enableCheckBox,
            AppCompatButton applyButton, AppCompatAutoCompleteTextView countryInput,
            TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
            TextInputLayout addressLayout, TextInputLayout cityLayout, TextInputLayout zipLayout,
            TextInputLayout countryLayout) {
        this.rootView = rootView;
        this.categorySpinner = categorySpinner;
        this.nameInput = nameInput;
        this.typeSpinner = typeSpinner;
        this.agreeCheckBox = agreeCheckBox;
        this.emailInput = emailInput;
        this.saveButton = saveButton;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.enableCheckBox = enableCheckBox;
        this.applyButton = applyButton;
        this.countryInput = countryInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.countryLayout = countryLayout;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent: the root is not attached and gets no layout params from a
     * container.
     */
    public static FormLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true parent must be non-null, since addView is called on it; with a
     * null parent and false this behaves like the one-argument form.
     */
    public static FormLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is kept false so the returned view is always the layout root, which bind
        // needs as its NestedScrollView; parent is still passed so the inflater can build the
        // root's layout params for it, and attaching is done by hand below.
        View root = inflater.inflate(LayoutIds.form_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent child, or ClassCastException from the
     * final cast if rootView is not a NestedScrollView.
     */
    public static FormLayoutBinding bind(View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // A break leaves this labeled block with id set to the identifier whose lookup just
        // failed, skipping the return and falling through to the exception below.
        missingId: {
            // The lookup order decides which id is reported: with both category_spinner and
            // email_input absent, the block stops here first and only category_spinner is named.
            id = ViewIds.category_spinner;
            AppCompatSpinner categorySpinner = ViewLookup.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }

            id = ViewIds.name_input;
            AppCompatEditText nameInput = ViewLookup.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.type_spinner;
            AppCompatSpinner typeSpinner = ViewLookup.findChildViewById(rootView, id);
            if (typeSpinner == null) {
                break missingId;
            }

            id = ViewIds.agree_check_box;
            AppCompatCheckBox agreeCheckBox = ViewLookup.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = ViewIds.email_input;
            AppCompatEditText emailInput = ViewLookup.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.save_button;
            AppCompatButton saveButton = ViewLookup.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ViewIds.phone_input;
            AppCompatEditText phoneInput = ViewLookup.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = ViewIds.address_input;
            AppCompatEditText addressInput = ViewLookup.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = ViewIds.city_input;
            AppCompatEditText cityInput = ViewLookup.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = ViewIds.zip_input;
            AppCompatEditText zipInput = ViewLookup.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = ViewIds.enable_check_box;
            AppCompatCheckBox enableCheckBox = ViewLookup.findChildViewById(rootView, id);
            if (enableCheckBox == null) {
                break missingId;
            }

            id = ViewIds.apply_button;
            AppCompatButton applyButton = ViewLookup.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = ViewIds.country_input;
            AppCompatAutoCompleteTextView countryInput = ViewLookup.findChildViewById(rootView, id);
            if (countryInput == null) {
                break missingId;
            }

            // From here on only TextInputLayout views are fetched; if name_layout is missing, the
            // thirteen inputs, boxes and buttons before it were found but are discarded.
            id = ViewIds.name_layout;
            TextInputLayout nameLayout = ViewLookup.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = ViewIds.email_layout;
            TextInputLayout emailLayout = ViewLookup.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.phone_layout;
            TextInputLayout phoneLayout = ViewLookup.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = ViewIds.address_layout;
            TextInputLayout addressLayout = ViewLookup.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = ViewIds.city_layout;
            TextInputLayout cityLayout = ViewLookup.findChildViewById(rootView, id);
            if (cityLayout == null) {
                break missingId;
            }

            id = ViewIds.zip_layout;
            TextInputLayout zipLayout = ViewLookup.findChildViewById(rootView, id);
            if (zipLayout == null) {
                break missingId;
            }

            // Last of the twenty lookups; passing it is what makes the return below reachable.
            id = ViewIds.country_layout;
            TextInputLayout countryLayout = ViewLookup.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            // Argument order here must match the constructor's parameter order, since several
            // neighbours share a type and a swap would still compile.
            return new FormLayoutBinding((NestedScrollView) rootView, categorySpinner, nameInput, typeSpinner, agreeCheckBox, emailInput, saveButton, phoneInput, addressInput, cityInput, zipInput, enableCheckBox, applyButton, countryInput, nameLayout, emailLayout, phoneLayout, addressLayout, cityLayout, zipLayout, countryLayout);
        }
        // Resources.getResourceName renders id as package:type/name for the message and throws
        // Resources.NotFoundException if the id has no entry; the local variable may share the
        // label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
