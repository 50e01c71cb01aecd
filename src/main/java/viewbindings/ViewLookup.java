package viewbindings;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among a binding root's descendants, as the generated view bindings do. */
public final class ViewLookup {
    /** Returns null when no descendant (the root itself excluded) has the id. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
