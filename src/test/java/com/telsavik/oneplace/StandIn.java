package com.telsavik.oneplace;

import android.content.Context;

import com.telsavik.oneplace.network.services.NetworkClient;

import app.util2.TokenPrefs;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/** Test helper: the stand-in server, started once per test JVM, and a sign-in against it. */
public final class StandIn {
    private static StandInServer server;

    /** Starts the stand-in on a free port, points the app's setting at it and drops the app's cached client. */
    public static synchronized String start() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("oneplace.server", server.baseUrl());
        }
        NetworkClient.retrofit = null;
        NetworkClient.client = null;
        return server.baseUrl();
    }

    /** Loads a page of the stand-in, as the login WebView does. */
    public static String page(String path) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(start() + path).build()).execute()) {
            return response.body().string();
        }
    }

    /** The token the login callback page holds, read from its token element as the login page's script does. */
    public static String tokenJson() throws Exception {
        String page = page("auth/callback");
        int start = page.indexOf('>', page.indexOf("id=\"token\"")) + 1;
        return page.substring(start, page.indexOf('<', start));
    }

    /** Signs in as the seeded user: the token and the user, as LoginActivity stores them. */
    public static BoilerplateApplication signIn(Context context) throws Exception {
        BoilerplateApplication app = BoilerplateApplication.get(context);
        app.token = TokenPrefs.parseToken(tokenJson());
        app.setUser(NetworkClient.getRetroClient(context).user().blockingFirst());
        return app;
    }
}
