package app.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.NetworkClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the account, transaction and statement screens' tests share: the session login would give,
 * requests run at once (their answers still come back on the main looper), and the screens' parts
 * reached as a user reaches them.
 */
public class AccountScreens {
    protected AccountScreens() {
    }

    public static ApiInterface signIn() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        StandIn.start();
        StandIn.signIn(context());
        return NetworkClient.getRetroClient(context());
    }

    /** The application of the running test (each test gets its own). */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The pull-to-refresh gesture's end: the layout hands it to its listener. The caller then idles the looper. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs what is due on the main looper, a frame's layout included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The row view at a list position, laid out. */
    public static View row(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    /** The cell view at a row and column of a table's cell list. */
    public static View cell(RecyclerView rows, int row, int column) {
        return ((ViewGroup) row(rows, row)).getChildAt(column);
    }

    /** Clicks the Ok of the app's confirm/message dialog shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        idle();
    }

    /** The message of the app's dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return ((TextView) dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString();
    }

    /** The error the form's validator shows on a field (on its TextInputLayout). */
    public static CharSequence error(EditText input) {
        View parent = (View) input.getParent();
        while (!(parent instanceof TextInputLayout)) parent = (View) parent.getParent();
        return ((TextInputLayout) parent).getError();
    }

    /** A value no other test uses, to find what a test made. */
    public static String unique(String prefix) {
        return prefix + " " + System.nanoTime();
    }

    /** Creates an account as another session would, in the group "Sales" (id 3), state 1. */
    public static Account createAccount(ApiInterface api, String name) {
        return api.createAccount(name, 3L, "", "", "", "0", 0L, "Dr", "", 100.0, 1L).blockingFirst().getData();
    }

    public static Account findAccount(ApiInterface api, String name) {
        for (Account a : api.listAccount(null, "", name).blockingFirst().getData()) {
            if (a.getName().equals(name)) return a;
        }
        return null;
    }
}
