/*
 * Static helpers that check a spinner's selection and a nullable Double.
 */
package app.validation;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatSpinner;

import app.util2.Dialogs;

public abstract class ValidationUtils {
    //returns false if invalid
    public static boolean validateSpinner(Activity activity, AppCompatSpinner spinner, String errorMessage) {
        Object selectedItem = spinner.getSelectedItem();

        // A null selection counts as valid; a non-null item that isn't a String throws
        // ClassCastException here.
        boolean valid = selectedItem == null || !((String) selectedItem).isEmpty();
        if (!valid) {
            Dialogs.showDialogOnUiThread(activity, "Error", errorMessage, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true for null or for a value strictly above zero; 0.0, negative values and NaN give
     * false.
     */
    public static boolean isNonNegativeOrEmpty(Double value) {
        return value == null || value > 0;
    }
}
