package app.ui.production;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import app.accounts.AccountScreens;
import app.viewbinding.PackingActivityBinding;

/**
 * What the production screens' tests share beyond AccountScreens (the sign-in, the main looper, dialogs and
 * field errors): their app bar and search, and rows reached as a user reaches them.
 */
final class Screens extends AccountScreens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The list screens' app bar (toolbar and add button). */
    static PackingActivityBinding appBar(Activity activity) {
        return PackingActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Types into the search field of the screen's toolbar. */
    static void search(Activity activity, String text) {
        idle();
        android.view.MenuItem item = appBar(activity).appBar.toolbar.getMenu().findItem(res.ViewIds.actionSearch);
        item.expandActionView();
        idle();
        ((androidx.appcompat.widget.SearchView) item.getActionView()).setQuery(text, false);
        idle();
    }

    /** The row view at a list position, scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    /** The message of the app's dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString();
    }

    /** A value no other test uses, to find what a test made. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime();
    }
}
