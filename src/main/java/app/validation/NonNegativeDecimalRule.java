/*
 * Accepts text that parses to a double of at least zero, or blank text when optional is set; any
 * exception, including one from null text, yields false.
 */
package app.validation;

public class NonNegativeDecimalRule extends ValidationRule {
    boolean optional;

    public NonNegativeDecimalRule(String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = optional;
    }

    @Override
    public boolean validate(String text) {
        try {
            if (optional && text.trim().isEmpty()) return true;
            // "-0" passes, because -0.0 >= 0 holds, while "NaN" fails.
            return Double.parseDouble(text) >= 0;
        } catch (Exception ignored) {
        }

        return false;
    }
}
