/*
 * Wraps a form layout whose root is a NestedScrollView and exposes seventeen of its child views as
 * public final fields. bind fetches each required child by its ViewIds constant through
 * ViewLookup, one nested check at a time. It builds an instance only when no lookup came back
 * null, and the first null ends the walk with a NullPointerException naming that resource. inflate
 * and inflateAttached inflate LayoutIds.loginForm and pass the new root to bind, so every path to
 * an instance runs the same checks. Fields are final, so an instance never changes which views it
 * refers to.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import viewbindings.ViewLookup;

import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * The constructor is private and called only from bind after every check has passed, so each field
 * of any instance is non-null.
 */
public final class LoginFormBinding {
    /**
     * Kept private and read through getRootView. bind fills it by casting the bound view itself,
     * so that view must be a NestedScrollView or the cast throws ClassCastException.
     */
    private final NestedScrollView rootView;

    /**
     * Bound to ViewIds.button. It is the first lookup in bind, so its absence is reported ahead of
     * any other missing view.
     */
    public final AppCompatButton actionButton;

    /**
     * Bound to ViewIds.editText7. Field names follow their order in this class, not the id
     * suffixes, so search the layout by id.
     */
    public final AppCompatEditText firstInput;

    /**
     * Bound to ViewIds.editText11.
     */
    public final AppCompatEditText secondInput;

    /**
     * Bound to ViewIds.editText12.
     */
    public final AppCompatEditText thirdInput;

    /**
     * Bound to ViewIds.editText13.
     */
    public final AppCompatEditText fourthInput;

    /**
     * Bound to ViewIds.spinner2 and cast to AppCompatSpinner; it sits between the fourth and fifth
     * edit-text lookups in bind.
     */
    public final AppCompatSpinner spinner;

    /**
     * Bound to ViewIds.editText14.
     */
    public final AppCompatEditText fifthInput;

    /**
     * Bound to ViewIds.editText15.
     */
    public final AppCompatEditText sixthInput;

    /**
     * Bound to ViewIds.button2, the second button lookup, made after all six edit texts.
     */
    public final AppCompatButton secondButton;

    /**
     * Bound to ViewIds.textView and typed as the framework TextView, not an AppCompat subclass.
     */
    public final TextView textView;

    /**
     * This and the six TextInputLayout fields after it are bound to the ViewIds constants of the
     * same names. They are looked up last, in ascending order 5, 11, 12, 13, 14, 15, 16.
     */
    public final TextInputLayout textInputLayout5;

    public final TextInputLayout textInputLayout11;

    public final TextInputLayout textInputLayout12;

    public final TextInputLayout textInputLayout13;

    public final TextInputLayout textInputLayout14;

    public final TextInputLayout textInputLayout15;

    public final TextInputLayout textInputLayout16;

    /**
     * Does no lookups and no null checks, only stores what bind has already verified. The
     * parameter order matches bind's lookup order, and the argument list in bind must stay aligned
     * with it when a view is added or removed.
     */
    private LoginFormBinding(
            final NestedScrollView rootView,
            final AppCompatButton actionButton,
            final AppCompatEditText firstInput,
            final AppCompatEditText secondInput,
            final AppCompatEditText thirdInput,
            final AppCompatEditText fourthInput,
            final AppCompatSpinner spinner,
            final AppCompatEditText fifthInput,
            final AppCompatEditText sixthInput,
            final AppCompatButton secondButton,
            final TextView textView,
            final TextInputLayout textInputLayout5,
            final TextInputLayout textInputLayout11,
            final TextInputLayout textInputLayout12,
            final TextInputLayout textInputLayout13,
            final TextInputLayout textInputLayout14,
            final TextInputLayout textInputLayout15,
            final TextInputLayout textInputLayout16) {
        // Plain assignments with no copying. Each field refers to the live view inside the
        // inflated hierarchy, so state set through a field is the state of that view.
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.spinner = spinner;
        this.fifthInput = fifthInput;
        this.sixthInput = sixthInput;
        this.secondButton = secondButton;
        this.textView = textView;
        this.textInputLayout5 = textInputLayout5;
        this.textInputLayout11 = textInputLayout11;
        this.textInputLayout12 = textInputLayout12;
        this.textInputLayout13 = textInputLayout13;
        this.textInputLayout14 = textInputLayout14;
        this.textInputLayout15 = textInputLayout15;
        this.textInputLayout16 = textInputLayout16;
    }

    /**
     * Looks up every required child view in turn; the first one missing is reported by its resource name.
     */
    public static LoginFormBinding bind(final View view) {
        // id always holds the constant of the lookup in progress, so when a check fails and
        // control falls out of the nesting, id names exactly the missing view. For example, if the
        // first five lookups succeed and ViewIds.spinner2 yields null, id stays at spinner2 and
        // the exception reports that resource.
        int id = ViewIds.button;
        // A null result is treated as a missing view. A view of another class under this id fails
        // the cast with ClassCastException instead of reaching the NullPointerException path.
        final AppCompatButton actionButton = (AppCompatButton) ViewLookup.findChildViewById(view, id);
        if (actionButton != null) {
            id = ViewIds.editText7;
            final AppCompatEditText firstInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
            if (firstInput != null) {
                id = ViewIds.editText11;
                final AppCompatEditText secondInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                if (secondInput != null) {
                    id = ViewIds.editText12;
                    final AppCompatEditText thirdInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                    if (thirdInput != null) {
                        id = ViewIds.editText13;
                        final AppCompatEditText fourthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                        if (fourthInput != null) {
                            id = ViewIds.spinner2;
                            final AppCompatSpinner spinner = (AppCompatSpinner) ViewLookup.findChildViewById(view, id);
                            if (spinner != null) {
                                id = ViewIds.editText14;
                                final AppCompatEditText fifthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                if (fifthInput != null) {
                                    id = ViewIds.editText15;
                                    final AppCompatEditText sixthInput = (AppCompatEditText) ViewLookup.findChildViewById(view, id);
                                    if (sixthInput != null) {
                                        id = ViewIds.button2;
                                        final AppCompatButton secondButton = (AppCompatButton) ViewLookup.findChildViewById(view, id);
                                        if (secondButton != null) {
                                            id = ViewIds.textView;
                                            final TextView textView = (TextView) ViewLookup.findChildViewById(view, id);
                                            if (textView != null) {
                                                // The seven TextInputLayout lookups run in ascending
                                                // suffix order, so when two are missing the
                                                // lower-numbered one is reported.
                                                id = ViewIds.textInputLayout5;
                                                final TextInputLayout textInputLayout5 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                if (textInputLayout5 != null) {
                                                    id = ViewIds.textInputLayout11;
                                                    final TextInputLayout textInputLayout11 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                    if (textInputLayout11 != null) {
                                                        id = ViewIds.textInputLayout12;
                                                        final TextInputLayout textInputLayout12 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                        if (textInputLayout12 != null) {
                                                            id = ViewIds.textInputLayout13;
                                                            final TextInputLayout textInputLayout13 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                            if (textInputLayout13 != null) {
                                                                id = ViewIds.textInputLayout14;
                                                                final TextInputLayout textInputLayout14 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                if (textInputLayout14 != null) {
                                                                    id = ViewIds.textInputLayout15;
                                                                    final TextInputLayout textInputLayout15 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                    if (textInputLayout15 != null) {
                                                                        id = ViewIds.textInputLayout16;
                                                                        final TextInputLayout textInputLayout16 = (TextInputLayout) ViewLookup.findChildViewById(view, id);
                                                                        if (textInputLayout16 != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The root cast comes last, so a root of
                                                                            // the wrong type is noticed only after every child
                                                                            // has been found.
                                                                            return new LoginFormBinding(
                                                                                    (NestedScrollView) view,
                                                                                    actionButton,
                                                                                    firstInput,
                                                                                    secondInput,
                                                                                    thirdInput,
                                                                                    fourthInput,
                                                                                    spinner,
                                                                                    fifthInput,
                                                                                    sixthInput,
                                                                                    secondButton,
                                                                                    textView,
                                                                                    textInputLayout5,
                                                                                    textInputLayout11,
                                                                                    textInputLayout12,
                                                                                    textInputLayout13,
                                                                                    textInputLayout14,
                                                                                    textInputLayout15,
                                                                                    textInputLayout16);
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
        // Resources.getResourceName turns it into a package:type/entry name for the message, and
        // itself throws Resources.NotFoundException if view's resources do not know the id.
        final String resourceName = view.getResources().getResourceName(id);
        // An unchecked exception, so bind and both inflate methods declare nothing. A layout that
        // lacks a required id fails at bind time rather than at first use of the field.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Passes a null parent, so the root gets no LayoutParams from a parent and is returned
     * detached; the caller adds getRootView() to a hierarchy itself.
     */
    public static LoginFormBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since otherwise parent.addView is
     * called on it.
     */
    public static LoginFormBinding inflateAttached(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies LayoutParams and the addView
        // below does the attaching. With true, inflate would return parent instead of the form
        // root, and bind would search and cast the wrong view.
        final View view = inflater.inflate(LayoutIds.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // Runs the same checks as a direct bind call. A layout mismatch therefore throws here
        // after the view is already inflated and, if requested, attached.
        return bind(view);
    }

    /**
     * Returns the NestedScrollView given to bind, which is the view to set as content or add to a
     * parent after inflate.
     */
    public NestedScrollView getRootView() {
        return this.rootView;
    }
}
