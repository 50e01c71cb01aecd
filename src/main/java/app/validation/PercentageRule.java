/*
 * Accepts text that parses to a number above 0 and at most 100, or blank text when optional is
 * set; "0" and "100.5" fail, "100" passes, and parse errors give false.
 */
package app.validation;

public class PercentageRule extends ValidationRule {
    boolean optional;

    public PercentageRule(String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = optional;
    }

    @Override
    public boolean validate(String text) {
        try {
            if (optional && text.trim().isEmpty()) return true;
            double v = Double.parseDouble(text);
            return v > 0 && v <= 100;
        } catch (Exception ignored) {
        }

        return false;
    }
}
