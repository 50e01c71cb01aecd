/*
 * Wraps a form layout whose root is a NestedScrollView and exposes nineteen of its children as
 * public final fields; one of them is not a view but an ImageButtonBarBinding built from a child
 * view. bind checks each child by its ViewIds constant through ViewLookup in a fixed nested order,
 * handing the imageButtonBar child to ImageButtonBarBinding.bind midway. It constructs an instance
 * only when every lookup succeeds, and a null lookup ends the walk with a NullPointerException
 * naming that resource. inflate and inflateAttached inflate LayoutIds.profileForm and then call
 * bind, and getRoot returns the bound root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Instances come only from bind, since the constructor is private, so no field of a built instance
 * is null.
 */
public final class ProfileFormBinding {
    /**
     * Read through getRoot, not getRootView as in the other two form bindings. It is filled by
     * casting the view passed to bind, which must therefore be a NestedScrollView.
     */
    private final NestedScrollView rootView;

    /**
     * Bound to ViewIds.editText3, the first lookup in bind.
     */
    public final AppCompatEditText firstInput;

    /**
     * Bound to ViewIds.editText4.
     */
    public final AppCompatEditText secondInput;

    /**
     * Bound to ViewIds.editText5.
     */
    public final AppCompatEditText thirdInput;

    /**
     * Bound to ViewIds.editText6, the last of the four leading edit-text lookups.
     */
    public final AppCompatEditText fourthInput;

    /**
     * Not a view but the object ImageButtonBarBinding.bind returns for the child under
     * ViewIds.imageButtonBar. This class only checks that the child exists before delegating, so
     * views inside it are reached through this field.
     */
    public final ImageButtonBarBinding headerBinding;

    /**
     * Bound to ViewIds.linearLayout and looked up only after headerBinding has been built.
     */
    public final LinearLayout container;

    /**
     * Bound to ViewIds.autoCompleteTextView4, cast to AppCompatAutoCompleteTextView.
     */
    public final AppCompatAutoCompleteTextView dropdown;

    /**
     * Bound to ViewIds.textInputLayout, the id with no numeric suffix. This and the five
     * TextInputLayout fields below are looked up in the order declared.
     */
    public final TextInputLayout textInputLayout;

    /**
     * Bound to ViewIds.textInputLayout5, a constant also bound by the other two form bindings in
     * this package.
     */
    public final TextInputLayout textInputLayout5;

    /**
     * Bound to ViewIds.textInputLayout9.
     */
    public final TextInputLayout textInputLayout9;

    /**
     * Bound to ViewIds.textInputLayout10.
     */
    public final TextInputLayout textInputLayout10;

    /**
     * Bound to ViewIds.textInputLayout18.
     */
    public final TextInputLayout textInputLayout18;

    /**
     * Bound to ViewIds.textInputLayout21, the last of the six layout lookups.
     */
    public final TextInputLayout textInputLayout21;

    /**
     * Bound to ViewIds.textView2 and typed AppCompatTextView; label2 and label3 follow with
     * textView3 and textView4.
     */
    public final AppCompatTextView label1;

    public final AppCompatTextView label2;

    public final AppCompatTextView label3;

    /**
     * Bound to ViewIds.checkBox, cast to AppCompatCheckBox.
     */
    public final AppCompatCheckBox checkBox;

    /**
     * Bound to ViewIds.editText18. It is looked up after the check box, not with the other edit
     * texts.
     */
    public final AppCompatEditText extraInput;

    /**
     * Bound to ViewIds.linearLayout2, the last lookup in bind, so it is reported only when every
     * other child is present.
     */
    public final LinearLayout footer;

    /**
     * Stores views bind has verified, with no checks of its own; the argument list in bind must
     * stay in this parameter order.
     */
    private ProfileFormBinding(
            final NestedScrollView rootView,
            final AppCompatEditText firstInput,
            final AppCompatEditText secondInput,
            final AppCompatEditText thirdInput,
            final AppCompatEditText fourthInput,
            final ImageButtonBarBinding headerBinding,
            final LinearLayout container,
            final AppCompatAutoCompleteTextView dropdown,
            final TextInputLayout textInputLayout,
            final TextInputLayout textInputLayout5,
            final TextInputLayout textInputLayout9,
            final TextInputLayout textInputLayout10,
            final TextInputLayout textInputLayout18,
            final TextInputLayout textInputLayout21,
            final AppCompatTextView label1,
            final AppCompatTextView label2,
            final AppCompatTextView label3,
            final AppCompatCheckBox checkBox,
            final AppCompatEditText extraInput,
            final LinearLayout footer) {
        // Plain assignments with no copying; each field refers to the live view in the inflated
        // hierarchy.
        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.headerBinding = headerBinding;
        this.container = container;
        this.dropdown = dropdown;
        this.textInputLayout = textInputLayout;
        this.textInputLayout5 = textInputLayout5;
        this.textInputLayout9 = textInputLayout9;
        this.textInputLayout10 = textInputLayout10;
        this.textInputLayout18 = textInputLayout18;
        this.textInputLayout21 = textInputLayout21;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.checkBox = checkBox;
        this.extraInput = extraInput;
        this.footer = footer;
    }

    /**
     * Looks up every required child view in turn; the first one missing is reported by its resource name.
     */
    public static ProfileFormBinding bind(final View view) {
        // id tracks the lookup in progress, so the message after the nesting names the failed one.
        // For example, if editText3 to editText6 are found but ViewIds.imageButtonBar yields null,
        // id stays at imageButtonBar and the exception names that resource.
        int id = ViewIds.editText3;
        // A null result is treated as missing. A view of the wrong class fails this cast with
        // ClassCastException before any null check.
        AppCompatEditText firstInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
        if (firstInput != null) {
            id = ViewIds.editText4;
            AppCompatEditText secondInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
            if (secondInput != null) {
                id = ViewIds.editText5;
                AppCompatEditText thirdInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                if (thirdInput != null) {
                    id = ViewIds.editText6;
                    AppCompatEditText fourthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                    if (fourthInput != null) {
                        id = ViewIds.imageButtonBar;
                        // Fetched as a plain View with no cast, because it is only passed on to
                        // ImageButtonBarBinding.bind.
                        View imageButtonBarView = ViewLookup.findChildViewById(view, id);
                        if (imageButtonBarView != null) {
                            // Called before id moves on. Any exception it throws leaves this
                            // method directly, without the message built at the end; if it
                            // returns, the remaining lookups continue against the outer view.
                            ImageButtonBarBinding headerBinding = ImageButtonBarBinding.bind(imageButtonBarView);
                            // From here the lookups resume on the outer view, and id is
                            // overwritten, so later failures are reported by their own resource.
                            id = ViewIds.linearLayout;
                            LinearLayout container = (LinearLayout) ViewLookup.findChildViewById(view, id);
                            if (container != null) {
                                id = ViewIds.autoCompleteTextView4;
                                AppCompatAutoCompleteTextView dropdown = (AppCompatAutoCompleteTextView) ViewLookup.findChildViewById(view, id);
                                if (dropdown != null) {
                                    id = ViewIds.textInputLayout;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                    if (textInputLayout != null) {
                                        id = ViewIds.textInputLayout5;
                                        TextInputLayout textInputLayout5 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                        if (textInputLayout5 != null) {
                                            id = ViewIds.textInputLayout9;
                                            TextInputLayout textInputLayout9 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                            if (textInputLayout9 != null) {
                                                id = ViewIds.textInputLayout10;
                                                TextInputLayout textInputLayout10 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                if (textInputLayout10 != null) {
                                                    id = ViewIds.textInputLayout18;
                                                    TextInputLayout textInputLayout18 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                    if (textInputLayout18 != null) {
                                                        id = ViewIds.textInputLayout21;
                                                        TextInputLayout textInputLayout21 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                        if (textInputLayout21 != null) {
                                                            // The three labels are looked up as
                                                            // AppCompatTextView under textView2, textView3 and
                                                            // textView4, in that order.
                                                            id = ViewIds.textView2;
                                                            AppCompatTextView label1 = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
                                                            if (label1 != null) {
                                                                id = ViewIds.textView3;
                                                                AppCompatTextView label2 = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
                                                                if (label2 != null) {
                                                                    id = ViewIds.textView4;
                                                                    AppCompatTextView label3 = (AppCompatTextView) ViewLookup.findChildViewById(view, id);
                                                                    if (label3 != null) {
                                                                        id = ViewIds.checkBox;
                                                                        AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewLookup.findChildViewById(view, id);
                                                                        if (checkBox != null) {
                                                                            id = ViewIds.editText18;
                                                                            AppCompatEditText extraInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                                                            if (extraInput != null) {
                                                                                id = ViewIds.linearLayout2;
                                                                                LinearLayout footer = (LinearLayout) ViewLookup.findChildViewById(view, id);
                                                                                if (footer != null) {
                                                                                    // Reached only after all nineteen lookups returned
                                                                                    // non-null and the nested binding returned. The root
                                                                                    // cast comes last.
                                                                                    return new ProfileFormBinding(
                                                                                            (NestedScrollView) view,
                                                                                            firstInput,
                                                                                            secondInput,
                                                                                            thirdInput,
                                                                                            fourthInput,
                                                                                            headerBinding,
                                                                                            container,
                                                                                            dropdown,
                                                                                            textInputLayout,
                                                                                            textInputLayout5,
                                                                                            textInputLayout9,
                                                                                            textInputLayout10,
                                                                                            textInputLayout18,
                                                                                            textInputLayout21,
                                                                                            label1,
                                                                                            label2,
                                                                                            label3,
                                                                                            checkBox,
                                                                                            extraInput,
                                                                                            footer);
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
                            }
                        }
                    }
                }
            }
        }

        // Each failed check falls through to here with id still set to the failed lookup.
        // getResourceName expands it to a package:type/entry name, and throws
        // Resources.NotFoundException itself for an id the resources do not know.
        final String resourceName = view.getResources().getResourceName(id);
        // Unchecked, so callers of bind and both inflate methods see it without any throws clause.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates with no parent, leaving the root detached and without parent-derived LayoutParams;
     * the caller attaches getRoot() itself.
     */
    public static ProfileFormBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since parent.addView is then called.
     */
    public static ProfileFormBinding inflateAttached(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the form root itself and parent only
        // supplies LayoutParams. With true, inflate would return parent, and bind would search and
        // cast the wrong view.
        final View view = inflater.inflate(LayoutIds.profileForm, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a binding failure below is thrown with the view
            // already added to parent.
            parent.addView(view);
        }

        // Same checks as a direct bind call on the newly inflated root.
        return bind(view);
    }

    /**
     * Returns the view given to bind, to be set as content or added to a parent after inflate.
     */
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
