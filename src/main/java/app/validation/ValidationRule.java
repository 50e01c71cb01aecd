/*
 * Base for all rules: validate returns true to accept the text, and errorMessage is what
 * FormValidator shows when a rule fails.
 */
package app.validation;

public abstract class ValidationRule {

    final String errorMessage;

    public ValidationRule(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public abstract boolean validate(String text);
}
