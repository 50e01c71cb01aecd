/*
 * Checks each EditText against the rule list that the Builder grouped for it, and shows the first
 * failing rule's message on the input's TextInputLayout. validate() checks every input and reports
 * whether all of them passed. On its first pass over an input, it also adds a listener that clears
 * that input's error once all of its rules pass again. Every input must sit two levels below a
 * TextInputLayout, because each method casts getParent().getParent() to one.
 */
package app.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.collection.ArrayMap;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FormValidator {
    private final ArrayMap inputs;
    /**
     * Records which inputs already have the listener, so repeated validate() calls don't stack
     * duplicate watchers; before validate() first runs, typing clears nothing.
     */
    private final Set<EditText> watched = new HashSet<>();

    private static void clearError(TextInputLayout t) {
        t.setError(null);
        t.setErrorEnabled(false);
    }

    public void clearErrors() {
        for (int i = 0, n = inputs.size(); i < n; i++) {
            var inputLayout = (TextInputLayout) ((EditText) inputs.keyAt(i)).getParent().getParent();
            clearError(inputLayout);
        }
    }

    public void reset() {
        for (int i = 0, n = inputs.size(); i < n; i++) {
            clearErrors();
            ((EditText) inputs.keyAt(i)).setText("");
        }
    }

    /**
     * Stops at the first failing rule, so only that rule's message is shown; each rule before it
     * has already cleared the error. Rules run in the order addRule added them.
     */
    private boolean checkRules(EditText input, List rules, TextInputLayout inputLayout) {
        for (ValidationRule rule : (List<ValidationRule>) rules) {
            var valid = checkRule(input, inputLayout, rule);
            if (!valid) return false;
        }

        return true;
    }

    private static boolean checkRule(EditText input, TextInputLayout inputLayout, ValidationRule rule) {
        var valid = rule.validate(input.getText().toString());
        if (valid) {
            clearError(inputLayout);
        } else {
            inputLayout.setError(rule.errorMessage);
        }

        return valid;
    }

    public boolean validate() {

        boolean valid = true;

        //for each input do validations
        for (int i = 0, n = inputs.size(); i < n; i++) {
            // Expects inputs.keyAt(i) to yield the EditText and inputs.valueAt(i) its rule list. Other types
            // throw ClassCastException.
            var input = (EditText) inputs.keyAt(i);
            var inputLayout = (TextInputLayout) input.getParent().getParent();

            //get rules for current input
            var rules = (List<ValidationRule>) inputs.valueAt(i);

            //add text listener for "as you type" validation, once per input
            if (watched.add(input)) input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike checkRules, this runs every rule with no early exit, and the listener
                    // never sets an error; it only removes one.
                    boolean allowErrorReset = true;


                    //input passes only if all rules are passed
                    for (ValidationRule rule : rules) {
                        boolean ruleValid = rule.validate(s.toString());
                        if (!ruleValid) allowErrorReset = false;
                    }

                    //drop error only if input passes validation
                    if (allowErrorReset) clearError(inputLayout);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //do full validation
            boolean inputValid = checkRules(input, rules, inputLayout);
            // checkRules is called on its own line above, so every input is checked and marked
            // even after an earlier input has failed.
            valid = inputValid && valid;
        }

        return valid;

    }


    private FormValidator(Builder builder) {
        // The validator keeps the builder's map itself, not a copy, so addRule calls on the same
        // builder after build() also change this validator's rules.
        this.inputs = builder.inputs;
    }

    public final static class Builder {
        ArrayMap inputs = new ArrayMap();

        /**
         * Calling addRule twice for the same input appends to that input's single list, and the
         * rules then run in the order they were added.
         */
        public Builder addRule(EditText input, ValidationRule rule) {
            var rules = (List<ValidationRule>) inputs.get(input);
            if (rules == null) {
                rules = new ArrayList<>();
                inputs.put(input, rules);
            }
            rules.add(rule);
            return this;
        }

        public FormValidator build() {
            return new FormValidator(this);
        }
    }
}
