/*
 * Accepts text that parses as an int above zero, or blank text when optional is set; any parse
 * failure yields false.
 */
package app.validation;

public class PositiveIntegerRule extends ValidationRule {
    boolean optional;

    public PositiveIntegerRule(String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = optional;
    }

    @Override
    public boolean validate(String text) {
        try {
            if (optional && text.trim().isEmpty()) return true;
            // Integer.parseInt does not trim, so " 5" fails; "3000000000" overflows int, throws,
            // and fails as well.
            return Integer.parseInt(text) > 0;
        } catch (Exception ignored) {
        }

        return false;
    }
}
