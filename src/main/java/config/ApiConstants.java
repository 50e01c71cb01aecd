package config;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server's addresses and the fixed values of its API. The server is taken from the setting
 * "oneplace.server" (a system property, else the environment variable ONEPLACE_SERVER), by default
 * the stand-in server on this machine.
 */
public final class ApiConstants {
    public static final String baseUrl = withSlash(setting("oneplace.server", "ONEPLACE_SERVER", "http://127.0.0.1:8765/"));
    public static final String authHeaderName = "Authorization";
    /** The OAuth client id sent with a token refresh. */
    public static final int apiVersion = Integer.parseInt(setting("oneplace.client.id", "ONEPLACE_CLIENT_ID", "2"));
    /** The OAuth client secret sent with a token refresh. */
    public static final String accessKey = setting("oneplace.client.secret", "ONEPLACE_CLIENT_SECRET", "");
    public static final String refreshTokenKey = "refresh_token";
    public static final String redirectUrl = baseUrl + "login";
    public static final String callbackUrl = "auth/callback";
    public static final String refreshInvalidMessage = "refresh token is invalid";
    public static final String unauthenticatedMessage = "Unauthenticated.";
    /** Month names keyed by the statement's month number, "01" to "12". */
    public static final Map<String, String> monthNames = new HashMap<>();

    static {
        String[] names = DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths();
        for (int month = 1; month <= 12; month++) {
            monthNames.put(String.format(Locale.ENGLISH, "%02d", month), names[month - 1]);
        }
    }

    public static final class Endpoints {
        public static final String productionReportUrl = baseUrl + "reports/production";
        public static final String consumptionReportUrl = baseUrl + "reports/consumption";
        public static final String generateInvoiceUrl = baseUrl + "invoice/print/";
    }

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property);
        if (value == null) {
            value = System.getenv(variable);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
