package res;

import com.telsavik.oneplace.R;

/** The app's styles under the names the code uses. */
public final class StyleIds {
    public static final int bottomSheetDialog = R.style.bottomSheetDialog;
}
