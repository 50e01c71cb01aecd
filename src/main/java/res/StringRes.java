package res;

import com.telsavik.oneplace.R;

/** The app's string resources under the names the code uses. */
public final class StringRes {
    public static final int currencySymbol = R.string.currencySymbol;
}
