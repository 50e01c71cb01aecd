/*
 * Runs the app's start end to end under Robolectric and prints the result. It starts the StandIn
 * server, signs in through LoginActivity with LoginDriver and waits for the intent that login
 * starts. It then builds HomeActivity from that intent and prints the home screen's title, its
 * bottom navigation tabs and every visible non-empty text.
 */
package com.telsavik.oneplace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telsavik.oneplace.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

/**
 * The program's start (README): the stand-in server, LoginActivity under Robolectric with the host's part of
 * the web login, then the home screen, whose title, tabs and visible texts it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The app logs each request and answer whole; the console shows the screens instead. */
    private static final Logger REQUEST_LOG = Logger.getLogger(OkHttpClient.class.getName());

    @Test
    public void start() throws Exception {
        REQUEST_LOG.setLevel(Level.WARNING);
        System.out.println("Server: " + StandIn.start());
        // Waits up to 60 seconds; null means login never started another activity.
        Intent home = LoginDriver.open().signIn().awaitNextActivity(60000);
        if (home == null) {
            throw new IllegalStateException("The login did not reach the home screen");
        }
        // Robolectric does not launch the started activity itself, so the home screen is built
        // from the captured intent and its extras.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Lets the home screen's posted work run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("Home: " + activity.getTitle() + "\nTabs:");
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            out.append(' ').append(tabs.getItem(i).getTitle());
        }
        out.append("\nShown:");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /**
     * Walks the views depth first in child order.
     */
    private static void texts(View view, StringBuilder out) {
        // isShown() is false when this view or any ancestor is hidden, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
