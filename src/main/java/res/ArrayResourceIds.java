package res;

import com.telsavik.oneplace.R;

/** The app's string arrays under the names the code uses. */
public final class ArrayResourceIds {
    public static final int account_items = R.array.account_items;
    public static final int packing_items = R.array.packing_items;
    public static final int production_items = R.array.production_items;
    public static final int report_items = R.array.report_items;
}
