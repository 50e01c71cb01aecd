/*
 * Stores the raw OAuth token response string in SecurePreferences under the key tokenResp and
 * turns it back into an OAuthToken with a lenient Gson parser. saveToken and clearToken write with
 * commit, which blocks until the write finishes. loadToken parses the stored string and parseToken
 * parses a string passed in; both return null when there is no string.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.securepreferences.SecurePreferences;
import com.telsavik.oneplace.data.model.auth.OAuthToken;

import java.io.StringReader;

public abstract class TokenPrefs {
   private static SharedPreferences getPrefs(Context ctx) {
      return new SecurePreferences(ctx, "PREFS_PASSWORD_PLACEHOLDER");
   }

   public static void saveToken(Context ctx, String resp) {
      SharedPreferences.Editor editor = getPrefs(ctx).edit();
      editor.putString("tokenResp", resp);
      editor.commit();
   }

   public static OAuthToken loadToken(Context ctx) {
      String tokenResp = getPrefs(ctx).getString("tokenResp", null);
      // Logs only whether a token is stored, never its contents.
      Log.d("SharePrefUtl", "saved token present: " + (tokenResp != null));
      OAuthToken token;
      if (tokenResp != null) {
         // Lenient mode accepts JSON that strict Gson would reject, such as unquoted names or
         // single-quoted strings.
         Gson gson = new GsonBuilder().setLenient().create();
         StringReader reader = new StringReader(tokenResp);
         token = (OAuthToken)gson.fromJson(new JsonReader(reader), OAuthToken.class);
      } else {
         token = null;
      }

      return token;
   }

   public static OAuthToken parseToken(String tokenResp) {
      OAuthToken token;
      if (tokenResp != null) {
         Gson gson = new GsonBuilder().setLenient().create();
         StringReader reader = new StringReader(tokenResp);
         token = (OAuthToken)gson.fromJson(new JsonReader(reader), OAuthToken.class);
      } else {
         token = null;
      }

      return token;
   }

   public static void clearToken(Context ctx) {
      SharedPreferences.Editor editor = getPrefs(ctx).edit();
      editor.putString("tokenResp", null);
      editor.commit();
   }
}
