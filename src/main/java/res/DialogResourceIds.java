package res;

import com.telsavik.oneplace.R;

/** The app's drawables under the names the code uses. */
public final class DialogResourceIds {
    public static final int okIcon = R.drawable.ok_icon;
    public static final int cancelIcon = R.drawable.cancel_icon;
    public static final int cellBackground = R.drawable.cell_background;
    public static final int headerCellBackground = R.drawable.header_cell_background;
}
