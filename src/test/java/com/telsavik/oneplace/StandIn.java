package com.telsavik.oneplace;

import android.content.Context;

import com.telsavik.oneplace.network.services.NetworkClient;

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

    /**
     * Signs in through LoginActivity, as the user does (LoginDriver plays the login page's part): the token, the
     * user and the lists LoginActivity loads into DataManager.
     */
    public static BoilerplateApplication signIn(Context context) throws Exception {
        if (LoginDriver.open().signIn().awaitNextActivity(30000) == null) {
            throw new IllegalStateException("The login did not reach the home screen");
        }
        return BoilerplateApplication.get(context);
    }
}
