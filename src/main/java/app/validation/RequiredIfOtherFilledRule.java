/*
 * Requires non-empty text only while otherField holds exactly five characters, counting spaces;
 * otherwise any text passes.
 */
package app.validation;

import androidx.appcompat.widget.AppCompatEditText;

public class RequiredIfOtherFilledRule extends ValidationRule {
    AppCompatEditText otherField;

    public RequiredIfOtherFilledRule(String errorMessage, AppCompatEditText otherField) {
        super(errorMessage);
        this.otherField = otherField;
    }

    @Override
    public boolean validate(String text) {
        // With otherField at "12345", "" fails but " " passes, because neither value is trimmed.
        if (otherField.getText().toString().length() == 5) return !text.isEmpty();

        return true;
    }
}
