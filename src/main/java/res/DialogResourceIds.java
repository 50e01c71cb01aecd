/*
 * Gives drawable ids, some under two names: backArrow and ic_back share one drawable, as do
 * cancelIcon and ic_cancel.
 */
package res;

import com.telsavik.oneplace.R;

/** The app's drawables under the names the code uses. */
public final class DialogResourceIds {
    public static final int backArrow = R.drawable.ic_back;
    public static final int cancelIcon = R.drawable.cancel_icon;
    /**
     * cellBackground and headerCellBackground are separate drawables.
     */
    public static final int cellBackground = R.drawable.cell_background;
    public static final int headerCellBackground = R.drawable.header_cell_background;
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_cancel = R.drawable.cancel_icon;
    public static final int ic_download = R.drawable.ic_download;
    public static final int okIcon = R.drawable.ok_icon;
    public static final int swipeActionIcon = R.drawable.swipe_action_icon;
}
