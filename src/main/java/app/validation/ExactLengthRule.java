/*
 * Accepts text whose trimmed length equals length; blank text also passes when optional is set.
 */
package app.validation;

public class ExactLengthRule extends ValidationRule {
    boolean optional;
    int length;

    public ExactLengthRule(String errorMessage, boolean optional, int length) {
        super(errorMessage);
        this.optional = optional;
        this.length = length;
    }

    @Override
    public boolean validate(String text) {
        // Inner spaces still count, so with length 5 the text " 12 34 " trims to "12 34" and
        // passes.
        var textLength = text.trim().length();
        if (optional && textLength == 0) return true;
        return textLength == length;
    }
}
