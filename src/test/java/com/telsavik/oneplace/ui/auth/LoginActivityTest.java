/*
 * Signs in through LoginDriver under Robolectric and checks what a login leaves behind: the next
 * activity, the token both in TokenPrefs and on the application, the user, and the DataManager
 * lookups. A token the server refuses keeps the login screen open with the session-expired dialog
 * and stores no token. A fingerprint login, enabled through ShadowBiometricManager and passed with
 * ShadowBiometricPrompt, replaces the stored token with a new one. awaitNextActivity waits up to
 * the given milliseconds and gives null when no activity was started.
 */
package com.telsavik.oneplace.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.TextView;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.LoginDriver;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import app.util2.TokenPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final BoilerplateApplication app = (BoilerplateApplication) RuntimeEnvironment.getApplication();

    @Test
    public void webLoginStoresTheSessionAndOpensHome() throws Exception {
        // The 30-second wait covers the login request and the lookups loaded before HomeActivity
        // starts.
        LoginDriver login = LoginDriver.open().signIn();
        Intent home = login.awaitNextActivity(30000);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.activity().isFinishing());
        // The token saved in TokenPrefs is the same one the application holds in memory.
        assertEquals(TokenPrefs.loadToken(app).getAccess_token(), app.token.getAccess_token());
        assertEquals("Asha Verma", app.user.getName());
        // Units, Sales accounts and the priority values are loaded as part of login, not by a
        // later screen.
        assertFalse(DataManager.getInstance().getUnits().isEmpty());
        assertFalse(DataManager.getInstance().getAccounts("Sales").isEmpty());
        assertTrue(DataManager.getInstance().getPriorityEnum().length > 0);
    }

    @Test
    public void aRefusedLoginShowsItsMessageAndStays() throws Exception {
        // A token whose access token is "unknown", which the server refuses.
        LoginDriver login = LoginDriver.open()
                .signIn("{\"token_type\":\"Bearer\",\"access_token\":\"unknown\",\"refresh_token\":\"unknown\",\"expires_in\":3600}");

        // A null after 3 seconds means no activity was started.
        assertNull(login.awaitNextActivity(3000));
        assertFalse(login.activity().isFinishing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView_message);
        assertEquals(app.getString(R.string.sessionExpired), message.getText().toString());
        // The refused token is not saved.
        assertNull(TokenPrefs.loadToken(app));
    }

    @Test
    public void fingerprintReLoginRefreshesTheStoredTokenAndUsesIt() throws Exception {
        // A first login saves a token, and biometrics are then reported as available so the next
        // open offers the fingerprint prompt.
        LoginDriver.open().signIn().awaitNextActivity(30000);
        String first = TokenPrefs.loadToken(app).getAccess_token();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        LoginDriver again = LoginDriver.open();
        // Idling lets LoginActivity show the prompt before it is passed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Intent home = again.awaitNextActivity(30000);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The fingerprint login brings a new access token, and that new token is the one saved.
        assertNotEquals(first, app.token.getAccess_token());
        assertEquals(app.token.getAccess_token(), TokenPrefs.loadToken(app).getAccess_token());
    }
}
