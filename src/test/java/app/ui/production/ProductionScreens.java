package app.ui.production;

import static app.ui.production.Screens.idle;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.network.api.ApiInterface;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import res.ViewIds;

/**
 * Beside Screens, what the recipe, lot, production and status screens' tests use: their rows'
 * bindings, the list's row count, the pull-to-refresh and the scroll that asks for the next page.
 */
final class ProductionScreens {
    static ApiInterface api;

    static void signIn() throws Exception {
        api = Screens.signIn();
    }

    static <T extends FragmentActivity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** The fragment the screen shows now. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shown(FragmentActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The view binding of the list's row at the position. */
    @SuppressWarnings("unchecked")
    static <B> B row(RecyclerView list, int position) throws Exception {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(Screens.row(list, position));
        Field binding = holder.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        return (B) binding.get(holder);
    }

    /** Rows shown, without the loading row that ends a non-empty list. */
    static int rows(RecyclerView list) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        return Math.max(0, count - 1);
    }

    /** Scrolls the list to its end, as a finger does, so it asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 10000);
            idle();
        }
    }

    static void reset() {
        RxJavaPlugins.reset();
    }
}
