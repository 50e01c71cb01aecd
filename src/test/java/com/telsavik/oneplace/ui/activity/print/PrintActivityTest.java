/*
 * Runs PrintActivity under Robolectric and checks three things per page: the URL and authorisation
 * header its WebView is given, the print job it asks of PrintManager, and the page that URL
 * actually serves. RecordingPrintManager shadows PrintManager.print through @Config, so each
 * requested job's attributes land in a static list that setUp clears. setUp also sends RxJava io
 * work to the trampoline scheduler, so requests run on the calling thread, then calls
 * StandIn.start and StandIn.signIn. page replays the WebView's last URL and headers with OkHttp,
 * because Robolectric's WebView only records what it was asked to load.
 */
package com.telsavik.oneplace.ui.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.Formatters;
import config.ApiConstants;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The printed pages: production and consumption reports and an invoice, each loaded in PrintActivity and printed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintActivityTest.RecordingPrintManager.class)
public class PrintActivityTest {
    /**
     * The application context is used for intents, sign-in and BoilerplateApplication lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Robolectric has no print service: this records the print jobs asked of the PrintManager. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static because Robolectric creates the shadow instances itself, so the test can only
         * reach the jobs through the class; setUp clears the list.
         */
        static final List<PrintAttributes> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Only the attributes are kept; PrintActivity receives null as the PrintJob.
            jobs.add(attributes);
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The trampoline scheduler runs io work inline, so the template request has finished by
        // the time the main looper idles.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        StandIn.start();
        StandIn.signIn(context);
        RecordingPrintManager.jobs.clear();
    }

    @After
    public void tearDown() {
        // Removes the io scheduler handler so it does not carry into other test classes.
        RxJavaPlugins.reset();
    }

    /** Starts PrintActivity with the extras its callers set, and waits for the template. */
    private PrintActivity open(String url, String type, String data) {
        // The url, type and data extras are the ones PrintActivity's callers put on the intent.
        Intent intent = new Intent(context, PrintActivity.class)
                .putExtra("url", url).putExtra("type", type).putExtra("data", data);
        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
        // Runs work posted to the main thread, such as handling the template request's result or
        // its failure toast.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page the WebView was asked for, fetched from the stand-in with the headers it was given. */
    private static String page(WebView webView, int expectedCode) throws Exception {
        // The request copies every additional header the WebView was given, so the server sees the
        // same authorisation the WebView would send.
        Request.Builder request = new Request.Builder().url(shadowOf(webView).getLastLoadedUrl());
        for (Map.Entry<String, String> h : shadowOf(webView).getLastAdditionalHttpHeaders().entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        // The status is checked before the body is read, for example 422 for a report with an
        // empty start date; try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(expectedCode, response.code());
            return response.body().string();
        }
    }

    /** Loads the page with the session's token, then prints it with the template's paper, colour and duplex. */
    private String loadAndPrint(String url, String type, String data, int colorMode, int duplexMode) throws Exception {
        PrintActivity activity = open(url, type, data);
        WebView webView = activity.binding.webView;
        // assertSame checks that the binding's WebView is the one in the activity's layout, not a
        // separately created view.
        assertSame(webView, activity.findViewById(R.id.webView));
        BoilerplateApplication app = BoilerplateApplication.get(context);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The header carries "Bearer " plus the session's access token under
        // ApiConstants.authHeaderName.
        assertEquals("Bearer " + app.token.getAccess_token(),
                shadowOf(webView).getLastAdditionalHttpHeaders().get(ApiConstants.authHeaderName));

        // One click must produce exactly one job, always on ISO A4; the reports ask for monochrome
        // with long-edge duplex, while the invoice asks for colour with duplex mode 0.
        activity.binding.appBar.printButton.performClick();
        assertEquals(1, RecordingPrintManager.jobs.size());
        PrintAttributes job = RecordingPrintManager.jobs.get(0);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, job.getMediaSize());
        assertEquals(colorMode, job.getColorMode());
        assertEquals(duplexMode, job.getDuplexMode());
        return page(webView, 200);
    }

    /**
     * Each dd-MM-yyyy date goes through Formatters.reformatDate, including an empty one, which the
     * last test expects the server to refuse with 422.
     */
    private static String range(String startDate, String endDate) {
        // as HomeActivity's date-range dialog builds it from the two dd-MM-yyyy fields
        return "?startDate=" + Formatters.reformatDate(startDate) + "&endDate=" + Formatters.reformatDate(endDate);
    }

    @Test
    public void productionReportIsLoadedAndPrinted() throws Exception {
        String page = loadAndPrint(ApiConstants.Endpoints.productionReportUrl + range("01-01-2026", "31-01-2026"),
                "ProdReport", "Report", PrintAttributes.COLOR_MODE_MONOCHROME, PrintAttributes.DUPLEX_MODE_LONG_EDGE);
        // The page must name the report, echo the range as 2026-01-01 to 2026-01-31, and count 2
        // runs.
        assertTrue(page, page.contains("Production report") && page.contains("2026-01-01 to 2026-01-31") && page.contains("2 runs"));
    }

    @Test
    public void consumptionReportIsLoadedAndPrinted() throws Exception {
        String page = loadAndPrint(ApiConstants.Endpoints.consumptionReportUrl + range("01-02-2026", "28-02-2026"),
                "ProdReport", "Report", PrintAttributes.COLOR_MODE_MONOCHROME, PrintAttributes.DUPLEX_MODE_LONG_EDGE);
        // The February range must include one entry and leave out another, which shows the server
        // filters by the dates.
        assertTrue(page, page.contains("Consumption report") && page.contains("Mixer charge February")
                && !page.contains("Liner change press 1"));
    }

    @Test
    public void invoiceIsLoadedAndPrinted() throws Exception {
        // as InvoiceAdapter's print button sets them
        String page = loadAndPrint(ApiConstants.Endpoints.generateInvoiceUrl + 1L, "Invoice", "" + 1L,
                PrintAttributes.COLOR_MODE_COLOR, 0);
        // The invoice page for id 1 must contain its number INV-0001.
        assertTrue(page, page.contains("INV-0001"));
    }

    @Test
    public void nothingIsPrintedWithoutATemplate_andAnEmptyDateGetsNoReport() throws Exception {
        PrintActivity activity = open(ApiConstants.Endpoints.generateInvoiceUrl + 999, "Invoice", "999");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldnot load template"));
        activity.binding.appBar.printButton.performClick();
        assertEquals(0, RecordingPrintManager.jobs.size());

        activity = open(ApiConstants.Endpoints.productionReportUrl + range("", "31-01-2026"), "ProdReport", "Report");
        page(activity.binding.webView, 422);
    }
}
