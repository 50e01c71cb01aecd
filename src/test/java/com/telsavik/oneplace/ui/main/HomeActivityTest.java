/*
 * Signs in once per test through LoginDriver, keeps the HomeActivity intent the login started, and
 * builds HomeActivity from it, so each test starts from a signed-in session. Helpers find a view
 * by its exact text, tap the nearest ancestor that has a click listener, select bottom-navigation
 * tabs, and lay lists out at 1080 by 1920 so their view holders exist. The tests cover tab
 * navigation, tabs and items hidden by permissions, back press, dashboard sections including an
 * unknown type, the notifications dialog after recreation, the unread badge, and saving an answer
 * from a swiped notification row.
 */
package com.telsavik.oneplace.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.LoginDriver;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.data.model.user.Notification;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.ui.activity.InvoiceActivity;
import com.telsavik.oneplace.ui.activity.reports.BondProductStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.invoice.adapter.DashboardAdapter;
import base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final BoilerplateApplication app = (BoilerplateApplication) RuntimeEnvironment.getApplication();
    /**
     * The intent login started for HomeActivity, reused by every test to build the activity.
     */
    private Intent home;

    @Before
    public void signIn() throws Exception {
        // The app's requests run where they are made, so each screen's answer is in once the main looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The 30-second wait covers the login request and the lookups that follow it.
        home = LoginDriver.open().signIn().awaitNextActivity(30000);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private HomeActivity open() {
        // setup takes the activity through create, start and resume; the idle then lets its first
        // requests complete.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View withText(View view, String text) {
        // contentEquals compares the characters whatever the CharSequence type, so styled text
        // matches too; the first match in depth-first order is returned, and null when none
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing the text, as a user would tap a list item. */
    private static void tap(View root, String text) {
        // A row's text usually sits inside the view that holds the listener, so the walk goes up
        // from the text to the first ancestor that has one.
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void selectTab(HomeActivity activity, int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheirScreensAndItemsOpenThem() {
        HomeActivity activity = open();
        selectTab(activity, R.id.nav_account);
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.invoice));
        assertEquals(InvoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        selectTab(activity, R.id.nav_reports);
        tap(activity.getWindow().getDecorView(), activity.getString(R.string.raw_stock));
        Intent stock = shadowOf(activity).getNextStartedActivity();
        assertEquals(BondProductStockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("raw", stock.getStringExtra("type"));
    }

    @Test
    public void tabsAndItemsWithoutTheirPermissionKeysAreHidden() {
        // This user holds only the account-section and account-list permissions, so the production
        // and reports tabs are removed from the menu rather than hidden.
        app.setUser(new Gson().fromJson("{\"name\":\"Clerk\",\"permissions\":[\"view.accountsection\",\"list.accounts\"]}", User.class));
        HomeActivity activity = open();
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        assertNull(tabs.findItem(R.id.nav_production));
        assertNull(tabs.findItem(R.id.nav_reports));

        selectTab(activity, R.id.nav_account);
        View root = activity.getWindow().getDecorView();
        // Inside the accounts tab only Accounts is shown; Invoice and Transaction lack their keys.
        assertNotNull(withText(root, activity.getString(R.string.accounts)));
        assertNull(withText(root, activity.getString(R.string.invoice)));
        assertNull(withText(root, activity.getString(R.string.transaction)));
    }

    @Test
    public void backFromTheFirstScreenLeavesHome() {
        HomeActivity activity = open();
        // Back on the first screen finishes HomeActivity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dashboardShowsTheSectionsTheServerComputes() {
        HomeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One adapter item per section the server returns.
        int sections = NetworkClient.getRetroClient(app).getProductionDashboard().blockingFirst().size();
        assertEquals(sections, list.getAdapter().getItemCount());
        assertNotNull(withText(list, "Materials and runs"));

        // A section of a type the app does not know gets an empty row; the others still show.
        List<DashboardSectionResource> withUnknown = new ArrayList<>(NetworkClient.getRetroClient(app).getProductionDashboard().blockingFirst());
        // An unknown "chart" section is placed first, so the known section after it must still
        // render once the list is laid out.
        withUnknown.add(0, new Gson().fromJson("{\"type\":\"chart\",\"name\":\"Later\"}", DashboardSectionResource.class));
        list.setAdapter(new DashboardAdapter(activity, withUnknown));
        layOut(list);
        assertNotNull(withText(list, "Materials and runs"));
    }

    @Test
    public void theNotificationsDialogComesBackAfterARotation() {
        // The notification dialog is opened, the activity recreated, and the dialog fragment found
        // again by tag must still have its list.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.notification_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(BaseActivity.FragmentDialog.class.getName());
        assertNotNull(dialog.getDialog().findViewById(R.id.recyclerView));
    }

    @Test
    public void theBellShowsTheUnreadCountAndAnAnswerIsSaved() throws Exception {
        HomeActivity activity = open();
        // The badge is visible and shows the server's unread count text unchanged.
        String unread = NetworkClient.getRetroClient(app).countNotification().blockingFirst().getData();
        TextView badge = activity.findViewById(R.id.notification_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(unread, badge.getText().toString());

        activity.findViewById(R.id.notification_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseActivity.FragmentDialog.class.getName());
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        // With a null argument the server returns the notifications the dialog lists, one row
        // each.
        java.util.List<Notification> sent = NetworkClient.getRetroClient(app).getNotifications(null).blockingFirst().getData();
        assertEquals(sent.size(), list.getAdapter().getItemCount());
        layOut(list);
        int last = sent.size() - 1; // the oldest shows as a notification too
        assertNotNull(withText(list.findViewHolderForAdapterPosition(last).itemView, sent.get(last).getData().getTitle().get()));
        int readRow = 0, unreadRow = 0; // a row that showed an unread notification, reused for a read one
        while (sent.get(readRow).getReadAt() == null) readRow++;
        while (sent.get(unreadRow).getReadAt() != null) unreadRow++;
        // A holder that shows an unread row carries the unread label; binding it to a read row
        // must remove the label, and it is then bound back to its own row.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(unreadRow);
        assertNotNull(withText(reused.itemView, app.getString(R.string.unreadLabel)));
        list.getAdapter().bindViewHolder(reused, readRow);
        assertNull(withText(reused.itemView, app.getString(R.string.unreadLabel)));
        list.getAdapter().bindViewHolder(reused, unreadRow);

        // Swipes row 0 and taps its action, which opens a sheet; saving a message closes the sheet
        // and the server's unread count drops by one, such as from "5" to "4".
        swipeAndTapTheAction(list, 0);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.messageInput)).setText("Started the run");
        sheet.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals(String.valueOf(Integer.parseInt(unread) - 1),
                NetworkClient.getRetroClient(app).countNotification().blockingFirst().getData());
    }

    /** Swipes a row open (the swipe helper draws its button) and taps the button. */
    private static void layOut(RecyclerView list) {
        // Unlike the stock reports' helper, the height is exact, so the list always gets the full
        // 1920 pixels to lay rows into.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void swipeAndTapTheAction(RecyclerView list, int position) throws Exception {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The cast expects the list's first item decoration to be its ItemTouchHelper.
        ItemTouchHelper touchHelper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The helper's callback is not public, so reflection reads the mCallback field.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(touchHelper);
        // Drawing with dX equal to minus the row's width draws the row fully swiped left, the
        // state in which the callback draws its button.
        callback.onChildDraw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)), list, row,
                -row.itemView.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, false);
        // onSwiped then tells the callback the left swipe has finished.
        callback.onSwiped(row, ItemTouchHelper.LEFT);
        // The tap lands 20 pixels inside the row's right edge, at its vertical middle.
        float x = row.itemView.getRight() - 20, y = row.itemView.getTop() + row.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the swiped row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idleFor also runs main-looper work delayed by up to a second, such as showing the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void noUpdateDialogWhenTheServerHasNoNewerVersion() {
        // The update check flag is on, yet no shown dialog with the text "Update Available" may be
        // showing.
        HomeActivity activity = open();
        assertTrue(app.checkForUpdate);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "Update Available") != null);
        }
    }
}
