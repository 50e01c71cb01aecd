package com.telsavik.oneplace;

import android.app.Application;
import android.content.Context;

import co.infinum.goldfinger.Goldfinger;

import com.telsavik.oneplace.data.model.auth.OAuthToken;
import com.telsavik.oneplace.data.model.user.User;

/**
 * The application: holds the session (token and signed-in user), the fingerprint prompt and
 * whether the update check is still due.
 */
public class BoilerplateApplication extends Application {
    public OAuthToken token;
    /** The signed-in user; the screens read it under each of these names. */
    public User user, session, userPermission, permissionManager, loggedUser, h;
    public boolean checkForUpdate = true;
    public Goldfinger fingerprint;

    @Override
    public void onCreate() {
        super.onCreate();
        fingerprint = new Goldfinger.Builder(this).build();
    }

    public static BoilerplateApplication get(Context context) {
        return (BoilerplateApplication) context.getApplicationContext();
    }

    public static BoilerplateApplication getInstance(Context context) {
        return get(context);
    }

    public static BoilerplateApplication from(Context context) {
        return get(context);
    }

    public static BoilerplateApplication d(Context context) {
        return get(context);
    }

    public void setUser(User user) {
        this.user = session = userPermission = permissionManager = loggedUser = h = user;
    }
}
