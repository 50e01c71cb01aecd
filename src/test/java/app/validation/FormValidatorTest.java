/*
 * Tests the form validation rules one by one on raw strings, then FormValidator over real inputs.
 * Each rule takes a message, and for most rules a flag; the cases below show that true lets blank
 * text pass. FormValidator puts the message of each input's first failing rule on the
 * TextInputLayout around that input. It clears the message once the text is edited. The file also
 * covers DataManager.findId and the currency prefix from Formatters.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.common.CommanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.util2.Formatters;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {
    /**
     * TextInputLayout checks its theme, so the views are built in a context wrapped with AppTheme
     * rather than the bare application.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** An input inside a TextInputLayout, as the forms lay them out. */
    private AppCompatEditText input(String text) {
        TextInputLayout layout = new TextInputLayout(context);
        AppCompatEditText editText = new AppCompatEditText(context);
        // TextInputLayout places an added EditText inside an inner frame, not directly under
        // itself, which is why layoutOf climbs two parents.
        layout.addView(editText);
        editText.setText(text);
        return editText;
    }

    private static TextInputLayout layoutOf(AppCompatEditText editText) {
        return (TextInputLayout) editText.getParent().getParent();
    }

    @Test
    public void numberRulesKeepTheirBounds() {
        // The text is trimmed first: blank fails, and padded text passes.
        assertFalse(new NotBlankRule("m").validate("  "));
        assertTrue(new NotBlankRule("m").validate(" a "));

        // Zero fails the positive rule while 0.01 passes; blank passes only when the flag is true.
        assertFalse(new PositiveDecimalRule("m", false).validate("0"));
        assertTrue(new PositiveDecimalRule("m", false).validate("0.01"));
        assertTrue(new PositiveDecimalRule("m", true).validate(" "));
        assertFalse(new PositiveDecimalRule("m", false).validate(""));

        assertTrue(new NonNegativeDecimalRule("m", false).validate("0"));
        assertFalse(new NonNegativeDecimalRule("m", false).validate("-1"));
        // Text that is not a number fails the non-negative rule as well.
        assertFalse(new NonNegativeDecimalRule("m", false).validate("x"));

        // The integer rule refuses decimal notation even when the value is whole.
        assertFalse(new PositiveIntegerRule("m", false).validate("5.0"));
        assertTrue(new PositiveIntegerRule("m", false).validate("5"));
        assertFalse(new PositiveIntegerRule("m", false).validate("0"));

        // The percentage rule accepts values above 0 up to 100: 0 and 100.5 fail, 100 passes.
        assertFalse(new PercentageRule("m", false).validate("0"));
        assertTrue(new PercentageRule("m", false).validate("100"));
        assertFalse(new PercentageRule("m", false).validate("100.5"));
    }

    @Test
    public void lengthRulesCountTrimmedTextAndSkipBlankWhenOptional() {
        // Length is counted after trimming, so " 123456 " has 6 characters.
        assertTrue(new ExactLengthRule("m", false, 6).validate(" 123456 "));
        assertFalse(new ExactLengthRule("m", false, 6).validate("12345"));
        assertTrue(new ExactLengthRule("m", true, 6).validate(""));
        assertFalse(new ExactLengthRule("m", false, 6).validate(""));

        assertTrue(new LengthFiveOrSixRule("m", false).validate("12345"));
        assertTrue(new LengthFiveOrSixRule("m", false).validate("123456"));
        assertFalse(new LengthFiveOrSixRule("m", false).validate("1234567"));
        assertTrue(new LengthFiveOrSixRule("m", true).validate(" "));

        AppCompatEditText other = input("12345");
        // With "12345" in the other input an empty value fails; with "1234" the same empty value
        // passes.
        assertFalse(new RequiredIfOtherFilledRule("m", other).validate(""));
        other.setText("1234");
        assertTrue(new RequiredIfOtherFilledRule("m", other).validate(""));
    }

    @Test
    public void dataLookupRulePassesOnlyKnownNames() {
        CommanData cash = new CommanData();
        cash.setId(3);
        cash.setName("Cash");
        // Names match without regard to case, so "cash" finds "Cash".
        DataLookupRule rule = new DataLookupRule("m", Arrays.asList(cash));
        assertTrue(rule.validate("cash"));
        assertFalse(rule.validate("Bank"));
        // findId also ignores case and gives -1 when no name matches.
        assertEquals(3, DataManager.getInstance().findId(Arrays.asList(cash), "CASH"));
        assertEquals(-1, DataManager.getInstance().findId(Arrays.asList(cash), "Bank"));
    }

    @Test
    public void validatorShowsTheFirstFailingRuleOnEveryFailingInputAndClearsItWhenFixed() {
        AppCompatEditText name = input("");
        AppCompatEditText quantity = input("abc");
        AppCompatEditText rate = input("12");
        // The quantity input has two rules: "abc" passes NotBlank, so the message comes from the
        // second rule.
        FormValidator validator = new FormValidator.Builder()
                .addRule(name, new NotBlankRule("Name is required"))
                .addRule(quantity, new NotBlankRule("Quantity is required"))
                .addRule(quantity, new PositiveDecimalRule("Quantity must be a number", false))
                .addRule(rate, new PositiveDecimalRule("Rate must be a number", false))
                .build();

        assertFalse(validator.validate());
        assertEquals("Name is required", String.valueOf(layoutOf(name).getError()));
        assertEquals("Quantity must be a number", String.valueOf(layoutOf(quantity).getError()));
        // An input whose rules all pass gets no error.
        assertNull(layoutOf(rate).getError());

        name.setText("Rod");
        quantity.setText("4");
        // Editing the text clears its error before validate() runs again.
        assertNull(layoutOf(name).getError());
        assertTrue(validator.validate());

        validator.reset();
        // reset() empties the inputs as well.
        assertEquals("", name.getText().toString());
    }

    @Test
    public void currencyPrefixComesFromTheAppResources() {
        assertEquals(context.getString(R.string.currencySymbol) + " ", Formatters.getCurrencyPrefix(context));
        // The app's currencySymbol resource is the rupee sign, followed by one space.
        assertEquals("₹ ", Formatters.getCurrencyPrefix(context));
    }
}
