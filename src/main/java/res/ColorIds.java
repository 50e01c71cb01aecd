/*
 * Holds resource ids, not colour values, so a caller must resolve each id through the app's
 * resources before painting with it.
 */
package res;

import com.telsavik.oneplace.R;

/** The app's colour resources under the names the code uses. */
public final class ColorIds {
    /**
     * The only upper-case name here; it points at the defaultColor resource.
     */
    public static final int DEFAULT_COLOR = R.color.defaultColor;
    public static final int infoColor = R.color.infoColor;
    public static final int lowColor = R.color.lowColor;
    public static final int mediumColor = R.color.mediumColor;
    /**
     * statusCompleted and statusCompletedAlternate are two separate colour resources, not aliases.
     */
    public static final int statusCompleted = R.color.statusCompleted;
    public static final int statusCompletedAlternate = R.color.statusCompletedAlternate;
    public static final int statusDefault = R.color.statusDefault;
    public static final int statusReadyForProduction = R.color.statusReadyForProduction;
    public static final int statusStarted = R.color.statusStarted;
    public static final int swipeActionBackground = R.color.swipeActionBackground;
    public static final int swipeActionColor = R.color.swipeActionColor;
    public static final int tableBackground = R.color.tableBackground;
    public static final int tableText = R.color.tableText;
    public static final int urgentColor = R.color.urgentColor;
}
