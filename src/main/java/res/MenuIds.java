package res;

import com.telsavik.oneplace.R;

/** The app's menus under the names the code uses. */
public final class MenuIds {
    public static final int invoiceMenu = R.menu.invoice_menu;
}
