/*
 * Wraps a form layout whose root is a NestedScrollView and exposes twenty-eight of its children as
 * public final fields: two buttons, nine edit texts, three auto-complete fields, a spinner, a text
 * view and twelve TextInputLayouts. bind looks each child up by its ViewIds constant through
 * ViewLookup in a fixed nested order and builds an instance only when every lookup is non-null.
 * The first null ends the walk with a NullPointerException naming that resource. inflate and
 * inflateAttached inflate LayoutIds.registrationForm and pass the root to bind, and getRootView
 * returns that root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * Only bind can construct an instance, so every field of a built instance is non-null. There is no
 * partial binding for a layout missing some of these ids.
 */
public final class RegistrationFormBinding {
    /**
     * Filled by casting the view passed to bind, which must be a NestedScrollView; read through
     * getRootView.
     */
    private final NestedScrollView rootView;

    /**
     * Bound to ViewIds.button, the first lookup in bind. LoginFormBinding binds the same constant
     * under the name actionButton, so field names here say nothing about the id.
     */
    public final AppCompatButton submitButton;

    /**
     * Bound to ViewIds.editText, the suffix-less edit-text id.
     */
    public final AppCompatEditText firstInput;

    /**
     * Bound to ViewIds.editText2.
     */
    public final AppCompatEditText secondInput;

    /**
     * Bound to ViewIds.autoCompleteTextView, the suffix-less id, and looked up right after
     * editText2.
     */
    public final AppCompatAutoCompleteTextView dropdown1;

    /**
     * Bound to ViewIds.editText7, which LoginFormBinding exposes as firstInput.
     */
    public final AppCompatEditText thirdInput;

    /**
     * Bound to ViewIds.editText8.
     */
    public final AppCompatEditText fourthInput;

    /**
     * Bound to ViewIds.autoCompleteTextView3. It is declared and looked up before dropdown2, so
     * when both are missing autoCompleteTextView3 is the one reported.
     */
    public final AppCompatAutoCompleteTextView dropdown3;

    /**
     * Bound to ViewIds.autoCompleteTextView2, looked up directly after dropdown3.
     */
    public final AppCompatAutoCompleteTextView dropdown2;

    /**
     * Bound to ViewIds.editText9.
     */
    public final AppCompatEditText fifthInput;

    /**
     * Bound to ViewIds.spinner, not the spinner2 constant LoginFormBinding uses.
     */
    public final AppCompatSpinner spinner;

    /**
     * Bound to ViewIds.editText10.
     */
    public final AppCompatEditText sixthInput;

    /**
     * Bound to ViewIds.editText12. The numbering skips editText11, which this class does not look
     * up.
     */
    public final AppCompatEditText seventhInput;

    /**
     * Bound to ViewIds.editText16.
     */
    public final AppCompatEditText eighthInput;

    /**
     * Bound to ViewIds.button2.
     */
    public final AppCompatButton cancelButton;

    /**
     * Bound to ViewIds.editText17, looked up after cancelButton rather than with the other edit
     * texts.
     */
    public final AppCompatEditText ninthInput;

    /**
     * Bound to ViewIds.textView and typed as the framework TextView. It is the last lookup before
     * the TextInputLayouts.
     */
    public final TextView textView;

    /**
     * Bound to ViewIds.textInputLayout2. This and the eleven TextInputLayout fields below are
     * bound to the constants of the same names and looked up last, in the order declared: 2
     * through 8, then 11, 13, 17, 19, 20.
     */
    public final TextInputLayout textInputLayout2;

    /**
     * Bound to ViewIds.textInputLayout3.
     */
    public final TextInputLayout textInputLayout3;

    public final TextInputLayout textInputLayout4;

    /**
     * Bound to ViewIds.textInputLayout5, a constant also bound by LoginFormBinding and
     * ProfileFormBinding.
     */
    public final TextInputLayout textInputLayout5;

    public final TextInputLayout textInputLayout6;

    public final TextInputLayout textInputLayout7;

    public final TextInputLayout textInputLayout8;

    /**
     * Bound to ViewIds.textInputLayout11. The suffixes jump from 8 to 11, and constants 9 and 10
     * are not looked up here.
     */
    public final TextInputLayout textInputLayout11;

    /**
     * Bound to ViewIds.textInputLayout13.
     */
    public final TextInputLayout textInputLayout13;

    public final TextInputLayout textInputLayout17;

    public final TextInputLayout textInputLayout19;

    /**
     * Bound to ViewIds.textInputLayout20, the final lookup in bind, so it is reported only when
     * all other twenty-seven children are present.
     */
    public final TextInputLayout textInputLayout20;

    /**
     * Takes the root plus twenty-eight checked views and stores them unchanged, with no lookups of
     * its own. The argument list at the end of bind must keep this exact parameter order, since
     * many parameters share a type and a swap would still compile.
     */
    private RegistrationFormBinding(
            final NestedScrollView rootView,
            final AppCompatButton submitButton,
            final AppCompatEditText firstInput,
            final AppCompatEditText secondInput,
            final AppCompatAutoCompleteTextView dropdown1,
            final AppCompatEditText thirdInput,
            final AppCompatEditText fourthInput,
            final AppCompatAutoCompleteTextView dropdown3,
            final AppCompatAutoCompleteTextView dropdown2,
            final AppCompatEditText fifthInput,
            final AppCompatSpinner spinner,
            final AppCompatEditText sixthInput,
            final AppCompatEditText seventhInput,
            final AppCompatEditText eighthInput,
            final AppCompatButton cancelButton,
            final AppCompatEditText ninthInput,
            final TextView textView,
            final TextInputLayout textInputLayout2,
            final TextInputLayout textInputLayout3,
            final TextInputLayout textInputLayout4,
            final TextInputLayout textInputLayout5,
            final TextInputLayout textInputLayout6,
            final TextInputLayout textInputLayout7,
            final TextInputLayout textInputLayout8,
            final TextInputLayout textInputLayout11,
            final TextInputLayout textInputLayout13,
            final TextInputLayout textInputLayout17,
            final TextInputLayout textInputLayout19,
            final TextInputLayout textInputLayout20) {
        // Plain assignments with no copying; each field refers to the live view in the inflated
        // hierarchy.
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.dropdown1 = dropdown1;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.dropdown3 = dropdown3;
        this.dropdown2 = dropdown2;
        this.fifthInput = fifthInput;
        this.spinner = spinner;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.cancelButton = cancelButton;
        this.ninthInput = ninthInput;
        this.textView = textView;
        this.textInputLayout2 = textInputLayout2;
        this.textInputLayout3 = textInputLayout3;
        this.textInputLayout4 = textInputLayout4;
        this.textInputLayout5 = textInputLayout5;
        this.textInputLayout6 = textInputLayout6;
        this.textInputLayout7 = textInputLayout7;
        this.textInputLayout8 = textInputLayout8;
        this.textInputLayout11 = textInputLayout11;
        this.textInputLayout13 = textInputLayout13;
        this.textInputLayout17 = textInputLayout17;
        this.textInputLayout19 = textInputLayout19;
        this.textInputLayout20 = textInputLayout20;
    }

    /**
     * Looks up every required child view in turn; the first one missing is reported by its resource name.
     */
    public static RegistrationFormBinding bind(final View view) {
        // id always holds the constant of the lookup in progress, so after a failed check it still
        // names the missing view when control reaches the message at the end. For example, if the
        // first thirteen lookups succeed and ViewIds.button2 yields null, id stays at button2 and
        // the exception names that resource; none of the later ids is tried.
        int id = ViewIds.button;
        // A null result is treated as missing. A view of another class under this id fails the
        // cast with ClassCastException instead of reaching the NullPointerException path.
        final AppCompatButton submitButton = (AppCompatButton) ViewLookup.findChildViewById(view, id);
        if (submitButton != null) {
            id = ViewIds.editText;
            final AppCompatEditText firstInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
            if (firstInput != null) {
                id = ViewIds.editText2;
                final AppCompatEditText secondInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                if (secondInput != null) {
                    id = ViewIds.autoCompleteTextView;
                    // Cast to AppCompatAutoCompleteTextView. The three auto-complete lookups are
                    // not adjacent, and this one is checked before editText7 and editText8.
                    final AppCompatAutoCompleteTextView dropdown1 = (AppCompatAutoCompleteTextView) ViewLookup.findChildViewById(view, id);
                    if (dropdown1 != null) {
                        id = ViewIds.editText7;
                        final AppCompatEditText thirdInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                        if (thirdInput != null) {
                            id = ViewIds.editText8;
                            final AppCompatEditText fourthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                            if (fourthInput != null) {
                                id = ViewIds.autoCompleteTextView3;
                                // autoCompleteTextView3 is checked before autoCompleteTextView2;
                                // reordering these two lookups changes which id a layout missing
                                // both reports.
                                final AppCompatAutoCompleteTextView dropdown3 = (AppCompatAutoCompleteTextView) ViewLookup.findChildViewById(view, id);
                                if (dropdown3 != null) {
                                    id = ViewIds.autoCompleteTextView2;
                                    final AppCompatAutoCompleteTextView dropdown2 = (AppCompatAutoCompleteTextView) ViewLookup.findChildViewById(view, id);
                                    if (dropdown2 != null) {
                                        id = ViewIds.editText9;
                                        final AppCompatEditText fifthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                        if (fifthInput != null) {
                                            id = ViewIds.spinner;
                                            // The only spinner in this form. The cast requires an
                                            // AppCompatSpinner, so a plain framework Spinner under
                                            // this id throws ClassCastException.
                                            final AppCompatSpinner spinner = (AppCompatSpinner) ViewLookup.findChildViewById(view, id);
                                            if (spinner != null) {
                                                id = ViewIds.editText10;
                                                final AppCompatEditText sixthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                                if (sixthInput != null) {
                                                    id = ViewIds.editText12;
                                                    final AppCompatEditText seventhInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                                    if (seventhInput != null) {
                                                        id = ViewIds.editText16;
                                                        final AppCompatEditText eighthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                                        if (eighthInput != null) {
                                                            id = ViewIds.button2;
                                                            // The second button is checked in the middle of the
                                                            // edit-text run, after editText16 and before
                                                            // editText17.
                                                            final AppCompatButton cancelButton = (AppCompatButton) ViewLookup.findChildViewById(view, id);
                                                            if (cancelButton != null) {
                                                                id = ViewIds.editText17;
                                                                final AppCompatEditText ninthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                                                if (ninthInput != null) {
                                                                    id = ViewIds.textView;
                                                                    final TextView textView = (TextView) ViewLookup.findChildViewById(view, id);
                                                                    if (textView != null) {
                                                                        // The twelve TextInputLayout lookups begin here and
                                                                        // run in ascending suffix order. Each failure stops
                                                                        // the walk, so at most one missing id is reported
                                                                        // per call.
                                                                        id = ViewIds.textInputLayout2;
                                                                        final TextInputLayout textInputLayout2 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                        if (textInputLayout2 != null) {
                                                                            id = ViewIds.textInputLayout3;
                                                                            final TextInputLayout textInputLayout3 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                            if (textInputLayout3 != null) {
                                                                                id = ViewIds.textInputLayout4;
                                                                                final TextInputLayout textInputLayout4 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                if (textInputLayout4 != null) {
                                                                                    id = ViewIds.textInputLayout5;
                                                                                    final TextInputLayout textInputLayout5 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                    if (textInputLayout5 != null) {
                                                                                        id = ViewIds.textInputLayout6;
                                                                                        final TextInputLayout textInputLayout6 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                        if (textInputLayout6 != null) {
                                                                                            id = ViewIds.textInputLayout7;
                                                                                            final TextInputLayout textInputLayout7 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                            if (textInputLayout7 != null) {
                                                                                                id = ViewIds.textInputLayout8;
                                                                                                final TextInputLayout textInputLayout8 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                if (textInputLayout8 != null) {
                                                                                                    // After textInputLayout8 the walk skips to 11 and
                                                                                                    // later to 13, 17, 19 and 20, matching the declared
                                                                                                    // fields.
                                                                                                    id = ViewIds.textInputLayout11;
                                                                                                    final TextInputLayout textInputLayout11 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                    if (textInputLayout11 != null) {
                                                                                                        id = ViewIds.textInputLayout13;
                                                                                                        final TextInputLayout textInputLayout13 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                        if (textInputLayout13 != null) {
                                                                                                            id = ViewIds.textInputLayout17;
                                                                                                            final TextInputLayout textInputLayout17 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                            if (textInputLayout17 != null) {
                                                                                                                id = ViewIds.textInputLayout19;
                                                                                                                final TextInputLayout textInputLayout19 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                                if (textInputLayout19 != null) {
                                                                                                                    id = ViewIds.textInputLayout20;
                                                                                                                    final TextInputLayout textInputLayout20 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                                                                    if (textInputLayout20 != null) {
                                                                                                                        // Reached only when all twenty-eight lookups
                                                                                                                        // returned non-null. The root cast comes last, so a
                                                                                                                        // root of the wrong type is noticed only after every
                                                                                                                        // child has been found.
                                                                                                                        return new RegistrationFormBinding(
                                                                                                                                (NestedScrollView) view,
                                                                                                                                submitButton,
                                                                                                                                firstInput,
                                                                                                                                secondInput,
                                                                                                                                dropdown1,
                                                                                                                                thirdInput,
                                                                                                                                fourthInput,
                                                                                                                                dropdown3,
                                                                                                                                dropdown2,
                                                                                                                                fifthInput,
                                                                                                                                spinner,
                                                                                                                                sixthInput,
                                                                                                                                seventhInput,
                                                                                                                                eighthInput,
                                                                                                                                cancelButton,
                                                                                                                                ninthInput,
                                                                                                                                textView,
                                                                                                                                textInputLayout2,
                                                                                                                                textInputLayout3,
                                                                                                                                textInputLayout4,
                                                                                                                                textInputLayout5,
                                                                                                                                textInputLayout6,
                                                                                                                                textInputLayout7,
                                                                                                                                textInputLayout8,
                                                                                                                                textInputLayout11,
                                                                                                                                textInputLayout13,
                                                                                                                                textInputLayout17,
                                                                                                                                textInputLayout19,
                                                                                                                                textInputLayout20);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through to here with id still set to the failed lookup.
        // Resources.getResourceName expands it to a package:type/entry name for the message, and
        // throws Resources.NotFoundException itself if view's resources do not know the id.
        final String resourceName = view.getResources().getResourceName(id);
        // Unchecked, so bind and both inflate methods declare nothing. A layout missing any one of
        // the twenty-eight ids fails here at bind time instead of at first use of the field.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates with a null parent, so the root gets no LayoutParams from a parent and comes back
     * detached; the caller adds getRootView() to a hierarchy itself.
     */
    public static RegistrationFormBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since otherwise parent.addView is
     * called on it.
     */
    public static RegistrationFormBinding inflateAttached(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the form root and parent only supplies
        // LayoutParams. With true, inflate would return parent, and bind would search and cast the
        // wrong view.
        final View view = inflater.inflate(LayoutIds.registrationForm, parent, false);
        if (attachToParent) {
            // Attaching comes before bind, so if bind throws, the inflated view has already been
            // added to parent.
            parent.addView(view);
        }

        // Runs the same checks as a direct bind call on the newly inflated root.
        return bind(view);
    }

    /**
     * Returns the view given to bind, the one to set as content or add to a parent after inflate.
     */
    public NestedScrollView getRootView() {
        return this.rootView;
    }
}
