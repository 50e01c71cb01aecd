package com.telsavik.oneplace;

import android.content.Context;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.NetworkClient;

import app.util2.TokenPrefs;
import config.ApiConstants;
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
        String page = page(ApiConstants.callbackUrl);
        int start = page.indexOf('>', page.indexOf("id=\"token\"")) + 1;
        return page.substring(start, page.indexOf('<', start));
    }

    /**
     * Signs in as the seeded user: the token and the user, and the lists LoginActivity.loadResources
     * loads into DataManager.
     */
    public static BoilerplateApplication signIn(Context context) throws Exception {
        BoilerplateApplication app = BoilerplateApplication.get(context);
        app.token = TokenPrefs.parseToken(tokenJson());
        ApiInterface api = NetworkClient.getRetroClient(context);
        app.setUser(api.user().blockingFirst());
        DataManager data = DataManager.getInstance();
        data.setEnumData(api.getEnum().blockingFirst());
        data.setBondProcessData(api.getData("bond_process", "").blockingFirst());
        data.setBondProductData(api.getData("bond_product", "").blockingFirst());
        data.setPackingSettings(api.getData("packing_settings", "").blockingFirst());
        data.setFinishingSettings(api.getData("finishing_settings", "").blockingFirst());
        data.setConsumableCategories(api.getData("consumable_categories", "").blockingFirst());
        data.setAccountGroups(api.getData("account_group", "").blockingFirst());
        data.setGroupList(api.getStringData("group_list", "").blockingFirst());
        data.setAccount("Purchases", api.getFreshData("accounts", "Purchases").blockingFirst());
        data.setAccount("Sales", api.getFreshData("accounts", "Sales").blockingFirst());
        data.setAccounts(api.getFreshData("accounts", "").blockingFirst());
        data.setEntryTypeList(api.getEntryTypes().blockingFirst());
        data.setEmployeeList(api.getData("employee", "").blockingFirst());
        data.setStateList(api.getData("state", "").blockingFirst());
        data.setMachines(api.getData("machine", "").blockingFirst());
        data.setMouldSettings(api.getData("mould_settings", "").blockingFirst());
        data.setConsumableSettings(api.getData("consumable_settings", "").blockingFirst());
        data.setUnits(api.getData("units", "").blockingFirst());
        return app;
    }
}
