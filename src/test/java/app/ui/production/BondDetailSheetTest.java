/*
 * Shows the detail sheet inside a bare AppCompatActivity and checks lookups of material and
 * packing ids. Typing an id starts the lookup without any button press. After idle, the test reads
 * every TextView text under the detail container with a recursive walk. The packing test goes
 * through the scan icon, answers the started activity with a scanned value, and then shows the
 * empty state for an id the server does not know. tearDown resets RxJava plugins because one test
 * installs its own error handler.
 */
package app.ui.production;

import static app.ui.production.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.github.g00fy2.quickie.ScanCustomCode;
import io.reactivex.plugins.RxJavaPlugins;

/** The material and packing detail sheets: an id typed or scanned is looked up and its details listed. */
@RunWith(RobolectricTestRunner.class)
public class BondDetailSheetTest {
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        signIn();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Creates the sheet with the given type and a null second argument, shows it under a tag and
     * runs idle, so its view and binding exist before the caller uses them.
     */
    private BondDetailSheet open(String type) {
        BondDetailSheet sheet = BondDetailSheet.newInstance(type, null);
        sheet.show(host.getSupportFragmentManager(), "sheet");
        idle();
        return sheet;
    }

    /**
     * Collects texts depth first, each view's own text before its children's, so nested rows and
     * headings are all found by plain contains checks.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void materialDetailsAreShownForATypedId() {
        BondDetailSheet sheet = open("Material");
        sheet.binding.searchInput.setText("10001");
        idle();
        List<String> shown = texts(sheet.binding.detailContainer);
        assertTrue(shown.contains("10001"));
        assertTrue(shown.contains("Quality Check Detail"));

        // a second id in the same sheet shows that material alone
        sheet.binding.searchInput.setText("10002");
        idle();
        shown = texts(sheet.binding.detailContainer);
        assertTrue(shown.contains("10002"));
        // Exactly one material-detail heading after the second lookup shows that the first id's
        // details were replaced, not appended.
        assertEquals(1, java.util.Collections.frequency(shown, sheet.getString(com.telsavik.oneplace.R.string.material_detail)));

        // an answer that arrives after the sheet is closed is dropped with it; on a sheet with no
        // context left it would stop the app
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava sends to its global handler are collected here instead of thrown; the list
        // must stay empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        sheet.binding.searchInput.setText("10001");
        sheet.dismiss();
        // executePendingTransactions completes the dismiss before idle delivers the lookup's
        // answer, so the answer reaches a sheet that is already closed.
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void packingDetailsAreShownForAScannedId() {
        BondDetailSheet sheet = open("Packing");
        sheet.binding.searchInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // The end icon of the search field starts the scanner for a result, and the test reads
        // that request back from the host.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ScanCustomCode.ACTION_SCAN, scan.getAction());
        // Answers with RESULT_OK and the scanned value under the library's result extra, as a
        // finished scan would.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanCustomCode.EXTRA_RESULT_VALUE, "100003"));
        idle();

        assertEquals("100003", sheet.binding.searchInput.getText().toString());
        List<String> shown = texts(sheet.binding.detailContainer);
        assertTrue(shown.contains("100003"));
        // Both the scanned id and 10002 must appear among the shown details.
        assertTrue(shown.contains("10002"));

        // an id the server doesn't know shows the empty state, and no rows
        sheet.binding.searchInput.setText("999999");
        idle();
        assertEquals(View.VISIBLE, sheet.binding.emptyState.emptyView.getVisibility());
        // The earlier id's text must be gone from the container along with its rows.
        assertTrue(!texts(sheet.binding.detailContainer).contains("100003"));
    }
}
