package res;

import com.telsavik.oneplace.R;

/** The app's menu item ids under the names the code uses. */
public final class Ids {
    public static final int primaryActionId = R.id.primaryActionId;
    public static final int secondaryActionId = R.id.secondaryActionId;
}
