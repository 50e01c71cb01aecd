/*
 * Accepts text that keeps at least one character after outer whitespace is trimmed; "   " fails.
 */
package app.validation;

public final class NotBlankRule extends ValidationRule {
    public NotBlankRule(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean validate(String text) {
        return text.trim().length() != 0;
    }
}
