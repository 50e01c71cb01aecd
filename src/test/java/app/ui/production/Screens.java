package app.ui.production;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.NetworkClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.viewbinding.PackingActivityBinding;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the production screens' tests share: the stand-in with the seeded user signed in and the
 * lists the login loads, requests run at once (their answers still come back on the main looper),
 * and the screens' parts reached as a user reaches them.
 */
final class Screens {
    private Screens() {
    }

    static ApiInterface signIn() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        StandIn.signIn(context);
        return NetworkClient.getRetroClient(context);
    }

    /** Runs what is due on the main looper, a frame's layout included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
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
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    /** Clicks the Ok of the app's confirm/message dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        idle();
    }

    /** The message of the app's dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString();
    }

    /** The error the form's validator shows on a field (on its TextInputLayout). */
    static CharSequence error(android.widget.EditText input) {
        return ((com.google.android.material.textfield.TextInputLayout) input.getParent().getParent()).getError();
    }

    /** A value no other test uses, to find what a test made. */
    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }
}
