/*
 * Maps each animation resource to a constant; collapse and COLLAPSE_ANIMATION point to one
 * resource, and so do expand and EXPAND_ANIMATION.
 */
package res;

import com.telsavik.oneplace.R;

/** The app's animations under the names the code uses. */
public final class AnimationResources {
    public static final int collapse = R.anim.collapse;
    public static final int COLLAPSE_ANIMATION = R.anim.collapse;
    public static final int expand = R.anim.expand;
    public static final int EXPAND_ANIMATION = R.anim.expand;
    public static final int slideDown = R.anim.slide_down;
    public static final int slideIn = R.anim.slide_in;
    public static final int slideOut = R.anim.slide_out;
    public static final int slideUp = R.anim.slide_up;
}
