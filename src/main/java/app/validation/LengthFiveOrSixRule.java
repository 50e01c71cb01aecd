/*
 * Accepts text whose trimmed length is 5 or 6, and blank text when optional is set; for example,
 * "12345 " trims to five characters and passes.
 */
package app.validation;

public class LengthFiveOrSixRule extends ValidationRule {
    boolean optional;

    public LengthFiveOrSixRule(String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = optional;
    }

    @Override
    public boolean validate(String text) {
        int textLength = text.trim().length();
        if (optional && textLength == 0) return true;
        return textLength == 5 || textLength == 6;
    }
}
