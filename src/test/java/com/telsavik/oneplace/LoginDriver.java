package com.telsavik.oneplace;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Method;

import com.squareup.picasso.PicassoProvider;
import com.telsavik.oneplace.ui.auth.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import config.ApiConstants;

/**
 * The host's part of the web login under Robolectric, whose WebView loads nothing: it loads the login page
 * from the server, follows it to the callback page and, as that page's script does, hands the token element's
 * text to the page's JavaScript bridge (on a thread of its own, as the WebView's bridge thread would).
 */
public final class LoginDriver {
    public final ActivityController<LoginActivity> controller;

    private LoginDriver(ActivityController<LoginActivity> controller) {
        this.controller = controller;
    }

    /** Starts LoginActivity with its permissions granted, as the user would grant them, and the app's providers created. */
    public static LoginDriver open() {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Robolectric.setupContentProvider(PicassoProvider.class);
        return new LoginDriver(Robolectric.buildActivity(LoginActivity.class).setup());
    }

    public LoginActivity activity() {
        return controller.get();
    }

    /** The WebView's part: the login page, its callback page, and the token element handed to the bridge. */
    public LoginDriver signIn() throws Exception {
        return signIn(null);
    }

    /** As signIn(), handing the bridge the given text in place of the callback page's token element. */
    public LoginDriver signIn(String tokenJson) throws Exception {
        WebView webView = findWebView(activity());
        ShadowWebView shadow = shadowOf(webView);
        String login = StandIn.page(shadow.getLastLoadedUrl().substring(ApiConstants.baseUrl.length()));
        int link = login.indexOf(ApiConstants.callbackUrl);
        String callbackPath = login.substring(link, login.indexOf('"', link));
        String callback = StandIn.page(callbackPath);
        int start = callback.indexOf('>', callback.indexOf("id=\"token\"")) + 1;
        String token = tokenJson != null ? tokenJson : callback.substring(start, callback.indexOf('<', start));
        shadow.getWebViewClient().onPageFinished(webView, ApiConstants.baseUrl + callbackPath);
        Object bridge = shadow.getJavascriptInterface("loginObject");
        Method processJson = bridge.getClass().getMethod("processJson", String.class);
        processJson.setAccessible(true);
        Thread thread = new Thread(() -> {
            try {
                processJson.invoke(bridge, token);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        thread.join();
        return this;
    }

    /** Runs the main looper until the activity starts another one or the time is up; returns its intent. */
    public Intent awaitNextActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(activity()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return next;
    }

    private static WebView findWebView(Activity activity) {
        return activity.findViewById(com.telsavik.oneplace.R.id.webView);
    }
}
