/*
 * Runs the login screen. On creation it checks runtime permissions, then the install-unknown-apps
 * permission, then sets up a WebView that loads the OAuth login page and, when a token is already
 * stored, offers fingerprint re-login. A token can arrive in two ways: the web page passes it
 * through a JavaScript bridge at the callback URL, or a refresh request runs after fingerprint
 * success. Both paths set an expiry time and go through saveTokenFields, which persists the token
 * and publishes it on the application object. It then calls loadResources, a strictly sequential
 * chain of requests that fills DataManager and opens the home screen only after the last request
 * succeeds.
 */
package com.telsavik.oneplace.ui.auth;

import app.util2.Dialogs;
import app.util2.TokenPrefs;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.infinum.goldfinger.Goldfinger;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.auth.OAuthToken;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import config.ApiConstants;

import res.StringRes;

import app.viewbinding.LoginBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Login screen using OAuth2 web login flow.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Checked entry by entry by getMissingPermissions; requestPermissions passes this whole array
     * to the system under request code 101.
     */
    String[] permissions = new String[]{
            permission.ACCESS_NETWORK_STATE,
            permission.ACCESS_WIFI_STATE,
            permission.CAMERA
    };

    /**
     * Inflated in onCreate before tryLaunch, so it is set by the time setupWebView or any callback
     * uses it.
     */
    LoginBinding binding;

    /**
     * Returns epoch milliseconds for now plus the given seconds minus 1800, so the token counts as
     * expired 30 minutes early. For example, 3600 gives now + 1800 s; anything below 1800 gives a
     * time already in the past.
     */
    private long computeExpiryTime(long warningtime) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, (int) (warningtime - 1800L));
        java.util.Date expireTime = cal.getTime();
        return expireTime.getTime();
    }

    /**
     * The clear-task flags together with finish remove the login screen from the back stack, so
     * Back from home does not return here.
     */
    private void launchHome() {
        Intent intent = new Intent(this, com.telsavik.oneplace.ui.main.HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Matches the refresh-invalid text as a substring of the default message. Clearing the stored
     * token stops showFingerprintAuth from offering fingerprint login next time, because it needs
     * a stored token.
     */
    private void handleAuthErrors(ApiResponse errors) {
        if (errors.getDefaultMessage().contains(ApiConstants.refreshInvalidMessage)) {
            showAlert(this, "Error", getString(StringRes.sessionExpired));
            TokenPrefs.clearToken(this);
        } else {
            showAlert(this, getString(StringRes.errorTitle), "Error " + errors.getDefaultMessage());
        }
    }

    /**
     * Called from onCreate and again from the retry dialog. If permissions are missing, the flow
     * continues in onRequestPermissionsResult; otherwise it goes straight to the
     * install-permission check.
     */
    private void tryLaunch() {
        String[] missingPermissions = getMissingPermissions();
        if (missingPermissions != null && missingPermissions.length != 0) {
            requestPermissions(missingPermissions);
        } else {
            checkInstallPermission();
        }
    }

    /**
     * Each flatMap stores the previous response in DataManager and returns the next request. The
     * order is user, enums, several settings lists, accounts, entry types, employees, states,
     * machines, mould and consumable settings, then units. The raw types mean each response is
     * cast to the parameter type its step declares. A failure at any step skips the remaining
     * steps and goes to onErrorVerified, leaving the entries stored so far in place.
     */
    private void loadResources(final OAuthToken token) {
        showProgress();
        Observable tagsObj = NetworkClient.getRetroClient(this).user();

        Disposable tags = (Disposable) tagsObj
                .flatMap(new Function<User, Observable>() {
                    @Override
                    public Observable apply(User user) {
                        // The user is stored on the application object before the enum request
                        // starts.
                        BoilerplateApplication.get(LoginActivity.this).setUser(user);
                        return NetworkClient.getRetroClient(LoginActivity.this).getEnum();
                    }
                })
                .flatMap(new Function<JsonObject, Observable>() {
                    @Override
                    public Observable apply(JsonObject enums) {
                        DataManager.getInstance().setEnumData(enums);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("bond_process", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List bondProcessItems) {
                        DataManager.getInstance().setBondProcessData(bondProcessItems);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("bond_product", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List bondProducts) {
                        DataManager.getInstance().setBondProductData(bondProducts);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("packing_settings", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List packingSettings) {
                        DataManager.getInstance().setPackingSettings(packingSettings);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("finishing_settings", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List finishingSettings) {
                        DataManager.getInstance().setFinishingSettings(finishingSettings);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("consumable_categories", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List consumableCategories) {
                        DataManager.getInstance().setConsumableCategories(consumableCategories);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("account_group", "");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List accountGroups) {
                        DataManager.getInstance().setAccountGroups(accountGroups);
                        // group_list is fetched with getStringData, and the next step takes the
                        // response as a JsonObject rather than a List.
                        return NetworkClient.getRetroClient(LoginActivity.this).getStringData("group_list", "");
                    }

                })
                .flatMap(new Function<JsonObject, Observable>() {
                    @Override
                    public Observable apply(JsonObject directResponse) {
                        DataManager.getInstance().setGroupList(directResponse);
                        // Accounts are fetched three times with the filters "Purchases", "Sales"
                        // and "". The first two results are stored under their filter name and the
                        // last as the full account list.
                        return NetworkClient.getRetroClient(LoginActivity.this).getFreshData("accounts", "Purchases");
                    }
                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List account) {
                        DataManager.getInstance().setAccount("Purchases", account);
                        return NetworkClient.getRetroClient(LoginActivity.this).getFreshData("accounts", "Sales");
                    }


                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List account) {
                        DataManager.getInstance().setAccount("Sales", account);
                        return NetworkClient.getRetroClient(LoginActivity.this).getFreshData("accounts", "");
                    }


                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List accounts) {
                        DataManager.getInstance().setAccounts(accounts);
                        return NetworkClient.getRetroClient(LoginActivity.this).getEntryTypes();
                    }
                })

                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List entryTypes) {
                        DataManager.getInstance().setEntryTypeList(entryTypes);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("employee", "");
                    }

                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List employeeList) {
                        DataManager.getInstance().setEmployeeList(employeeList);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("state", "");
                    }

                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List stateList) {
                        DataManager.getInstance().setStateList(stateList);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("machine", "");
                    }

                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List machines) {
                        DataManager.getInstance().setMachines(machines);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("mould_settings", "");
                    }

                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List mouldSettings) {
                        DataManager.getInstance().setMouldSettings(mouldSettings);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("consumable_settings", "");
                    }

                })
                .flatMap(new Function<List, Observable>() {
                    @Override
                    public Observable apply(List consumableSettings) {
                        DataManager.getInstance().setConsumableSettings(consumableSettings);
                        return NetworkClient.getRetroClient(LoginActivity.this).getData("units", "");
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<List>() {
                    @Override
                    public void onNextVerified(List items) {
                        Log.d("", "items " + items);
                        DataManager.getInstance().setUnits(items);
                        hideProgress();
                        launchHome();
                    }


                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                        Log.e("Error", "Error", e);
                        Log.d("Error2 ", "" + apiResponse.getMessage());
                        Log.d("Error1", "" + apiResponse.getError());
                        hideProgress();
                        // The message is compared ignoring case. On a match the stored token is
                        // cleared so the next launch falls back to web login.
                        if (ApiConstants.unauthenticatedMessage.equalsIgnoreCase(apiResponse.getMessage())) {
                            TokenPrefs.clearToken(getApplicationContext());
                            showAlert(LoginActivity.this, getString(StringRes.errorTitle), getString(StringRes.sessionExpired));
                        } else {
                            showAlert(LoginActivity.this, getString(StringRes.errorTitle), apiResponse.getDefaultMessage());

                        }
                    }

                });

        disposables.add(tags);
    }

    /**
     * Exchanges the stored refresh token, along with the API version, access key and refresh key
     * constants, for a new token. On success the flow continues through saveTokenFields into
     * loadResources, which shows progress again and hides it when it finishes.
     */
    private void refreshToken(OAuthToken token) {
        showProgress();

        Observable tagsObj = NetworkClient.getRetroClient(this).refreshToken(ApiConstants.apiVersion, ApiConstants.accessKey, ApiConstants.refreshTokenKey, token.getRefresh_token());

        Disposable tags = (Disposable) tagsObj
                .flatMap(new Function<OAuthToken, Observable>() {
                    @Override
                    public Observable apply(OAuthToken receivedToken) {
                        // Passes the received token through unchanged.
                        return Observable.just(receivedToken);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<OAuthToken>() {
                    @Override
                    public void onNextVerified(OAuthToken items) {
                        onTokenReceived(items);
                    }

                    public void onTokenReceived(OAuthToken items) {
                        // The expires-in value is in seconds and is turned into an absolute
                        // early-expiry time before saving.
                        items.setExpireTime(computeExpiryTime(items.getExipre_in()));
                        Log.d("Alex", "Access Token received");
                        saveTokenFields(items);
                    }


                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                        hideProgress();
                        handleAuthErrors(apiResponse);
                        e.printStackTrace();
                    }
                });
        disposables.add(tags);
    }

    /**
     * Shown after a fingerprint ERROR result or an exception. The web login page set up in
     * proceedAfterPermissions is still there for full authentication.
     */
    private void showFingerprintError() {
        Dialogs.showDialogOnUiThread(this, "Error", "Incorrect password/fingerprint , please login using full authentication ", null);
    }

    /**
     * Does nothing when no token is stored.
     */
    private void reLoginWithToken(){
        OAuthToken tokenObj = TokenPrefs.loadToken(getApplicationContext());
        if(tokenObj!=null){
            refreshToken(tokenObj);
        }
    }

    /**
     * Serializes the token and replaces the stored copy, then reloads it. The application object
     * and loadResources therefore get the token as read back from storage, not the object passed
     * in.
     */
    private void saveTokenFields(OAuthToken token) {
        Gson parser = new Gson();
        String json = parser.toJson(token);

        TokenPrefs.clearToken(getApplicationContext());
        TokenPrefs.saveToken(getApplicationContext(), json);

        OAuthToken tokenObj = TokenPrefs.loadToken(getApplicationContext());
        BoilerplateApplication.get(getApplicationContext()).token = tokenObj;

        loadResources(tokenObj);
    }

    /**
     * The request code 101 must match the case handled in onRequestPermissionsResult.
     */
    private void requestPermissions(String[] permission) {
        ActivityCompat.requestPermissions(LoginActivity.this, permissions, 101);
    }

    /**
     * Prompts only when a token is stored and the fingerprint helper reports it can authenticate.
     * Otherwise nothing happens and login goes through the web page. Allowing device credentials
     * lets the device PIN or pattern stand in for a fingerprint.
     */
    private void showFingerprintAuth() {
        OAuthToken authToken = TokenPrefs.loadToken(this.getApplicationContext());
        if (authToken != null) {
            if (BoilerplateApplication.get(this).fingerprint.canAuthenticate()) {
                Goldfinger.PromptParams promptInfo = new Goldfinger.PromptParams.Builder(this).title("OnePlace Touch Authentication").negativeButtonText("Cancel").confirmationRequired(true).deviceCredentialsAllowed(true).description("Please provide fingerprint to have quick authentication").subtitle("Confirm fingerprint").build();

                Goldfinger.Callback callback = new Goldfinger.Callback() {
                    @Override
                    public void onResult(Goldfinger.Result result) {
                        Log.d("", "result " + result.message());
                        // Result types other than SUCCESS and ERROR are only logged, which leaves
                        // the prompt open.
                        if (result.type() == Goldfinger.Type.SUCCESS) {
                            reLoginWithToken();
                        } else if (result.type() == Goldfinger.Type.ERROR) {
                            showFingerprintError();
                        }

                    }

                    @Override
                    public void onError(Exception exception) {
                        showFingerprintError();
                    }
                };
                BoilerplateApplication.get(this).fingerprint.authenticate(promptInfo, callback);
            }
        }
    }

    /**
     * The WebView is set up first, so the web login is already loading underneath the fingerprint
     * prompt.
     */
    private void proceedAfterPermissions() {
        setupWebView();
        showFingerprintAuth();
    }

    /**
     * Returns an empty array, never null, when every permission in the field is granted.
     */
    public String[] getMissingPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<>();

        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions.toArray(new String[missingPermissions.size()]);
    }

    /**
     * Form data, history, cache and cookies are cleared first so that an earlier web session
     * cannot carry into this login.
     */
    public void setupWebView() {
        binding.webView.clearFormData();
        binding.webView.clearHistory();
        binding.webView.clearCache(true);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // WebView remote debugging is switched on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setScrollbarFadingEnabled(false);

        // JavaScript is needed both for the script injected in onPageFinished and for the bridge
        // below.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Receives the token JSON that the login page renders into its "token" element
        binding.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void processJson(String jsonString) {
                Log.d("", "jsonObject received");
                String jData = jsonString.replaceAll("\n", "").trim();
                OAuthToken token = TokenPrefs.parseToken(jData);
                token.setExpireTime(computeExpiryTime(token.getExipre_in()));
                saveTokenFields(token);
            }
        }, "loginObject");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress indicator that onPageStarted shows, once per finished page.
                if (isProgressShowing()) {
                    hideProgress();
                }
                // Only on the callback URL page, this injects a script that reads the innerHTML of
                // the element with id "token" and passes it to processJson.
                if (url.contains(ApiConstants.callbackUrl)) {
                    binding.webView.loadUrl("javascript:(function(){jsonObj = document.getElementById('token').innerHTML;loginObject.processJson(jsonObj);})()");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress is shown only while the window has focus and the activity is not
                // finishing.
                if (LoginActivity.this.hasWindowFocus()) {
                    if (!isFinishing()) {
                        showProgress();
                    }
                }
            }

        });

        // The login flow starts at the redirect URL, and later navigation leads to the callback
        // URL.
        binding.webView.loadUrl(ApiConstants.redirectUrl);
    }

    /**
     * Check and if necessary, request REQUEST_INSTALL_PACKAGES.
     */
    public void checkInstallPermission() {
        // canRequestPackageInstalls exists only from API 26. Older versions skip the check and
        // proceed.
        if (Build.VERSION.SDK_INT >= 26) {
            final boolean canRequestPackageInstalls = getPackageManager().canRequestPackageInstalls();

            if (!canRequestPackageInstalls) {
                final Intent launchSettings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse(String.format("package:%s", getPackageName())));
                // The result comes back in onActivityResult under request code 1234.
                startActivityForResult(launchSettings, 1234);
            } else {
                proceedAfterPermissions();
            }
        } else {
            proceedAfterPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Continues only when the request code is 1234 and install permission is now granted.
        // Every other outcome, including other request codes, shows the error dialog.
        if (requestCode == 1234 && getPackageManager().canRequestPackageInstalls()) {
            if (getPackageManager().canRequestPackageInstalls()) {
                proceedAfterPermissions();
            }
        } else {
            Dialogs.showDialogOnUiThread(this, "Error", "Please allow app to install updates whenever available ", null);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The binding is inflated before tryLaunch because setupWebView reads it.
        binding = LoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        tryLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101: {
                // Continues only when the whole permission field is now granted. If not, the
                // dialog's confirm button reruns tryLaunch to ask again, and cancel leaves the
                // screen without a WebView.
                if (grantResults.length > 0 && getMissingPermissions().length == 0) {
                    String[] missingPermissions = getMissingPermissions();
                    if (missingPermissions == null || missingPermissions.length == 0) {
                        checkInstallPermission();
                    }
                } else {
                    Dialogs.showDialogOnUiThread(this, "Error", "You need to grant all requested permissions, please try again", new Dialogs.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            tryLaunch();
                        }
                    });
                }
            }
            break;
            // Request codes other than 101 are handed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
