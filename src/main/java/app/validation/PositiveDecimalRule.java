/*
 * Accepts text that parses to a double strictly above zero, or blank text when allowEmpty is set;
 * "0" and "-0" fail, "0.001" passes, and parse errors give false.
 */
package app.validation;

public class PositiveDecimalRule extends ValidationRule {
    boolean allowEmpty;

    public PositiveDecimalRule(String errorMessage, boolean allowEmpty) {
        super(errorMessage);
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean validate(String text) {
        try {
            if (allowEmpty && text.trim().isEmpty()) return true;
            return Double.parseDouble(text) > 0;
        } catch (Exception ignored) {
        }

        return false;
    }
}
