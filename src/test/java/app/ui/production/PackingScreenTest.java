/*
 * Tests the packing screen of PackingActivity under Robolectric, using the ApiInterface from
 * sign-in both to create packings and to read back what the screen did. make creates a packing of
 * weight 1000 with one material row of qty 4. held lists the packings that match a search text.
 * open builds the activity and returns its list fragment, and openRow also searches for one
 * packing and expands its row so the panel buttons exist. The label and download tests poll with
 * sleep and idle, up to 100 rounds of 50 ms, until the work started by the click has an effect the
 * test can see.
 */
package app.ui.production;

import static app.ui.production.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rajat.pdfviewer.PdfViewerActivity;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.PackingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.viewbinding.ButtonPanelBinding;
import config.ApiConstants;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import res.ViewIds;

/** The packing screen: list, add, edit, delete, divide, and the label's preview and download. */
@RunWith(RobolectricTestRunner.class)
public class PackingScreenTest {
    /**
     * Set by setUp. JUnit makes a new test instance for each test, so each test signs in afresh.
     */
    private ApiInterface api;
    /**
     * Set by open and read by the helpers that need the activity: search, appBar, fragment and
     * shadowOf.
     */
    private PackingActivity activity;

    @Before
    public void setUp() throws Exception {
        api = signIn();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Packing make() {
        // Weight 1000, the other scalar fields empty or zero, and one material row of material
        // 10002 with qty and total qty 4.
        return api.createPacking(1000.0, "", "", 0.0, 1L, "", "[{\"material_id\":\"10002\",\"qty\":\"4\",\"total_qty\":\"4\"}]")
                .blockingFirst().getData();
    }

    private List<Packing> held(String query) {
        // An empty query lists every packing, newest first, which is how the add test reads the
        // top one.
        return api.listPacking(null, query).blockingFirst().getData();
    }

    private PackingListFragment open() {
        activity = Robolectric.buildActivity(PackingActivity.class).setup().get();
        // idle lets the first list load finish before the fragment is looked up.
        idle();
        return fragment(activity, PackingListFragment.class);
    }

    /** The list searched for one packing, its row expanded. */
    private ButtonPanelBinding openRow(Packing packing) {
        PackingListFragment list = open();
        search(activity, packing.getPackingId());
        // Clicking the footer text expands the row. After idle the row is bound again, and the
        // returned binding gives the panel buttons the tests press.
        ButtonPanelBinding.bind(row(list.binding.recyclerList, 0)).footerText.performClick();
        idle();
        return ButtonPanelBinding.bind(row(list.binding.recyclerList, 0));
    }

    private static boolean messageShown() {
        // True once the newest dialog has a MaterialDialog message view, which ends the
        // failed-download poll.
        return ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message) != null;
    }

    @Test
    public void listsPackingsNewestFirst() {
        Packing packing = make();
        PackingListFragment list = open();
        String shown = ButtonPanelBinding.bind(row(list.binding.recyclerList, 0)).footerText.getText().toString();
        assertTrue(shown.contains("Packing Id : " + packing.getPackingId()));
        assertTrue(shown.contains("Net Qty : ")); // made without coil data, as the form sends it
    }

    @Test
    public void addRefusesARowWithoutQtyThenSaves() {
        open();
        appBar(activity).appBar.addButton.performClick();
        idle();
        PackingFragment form = fragment(activity, PackingFragment.class);
        // The form opens with one material row at child 0, which is filled here.
        View materialRow = form.binding.container.getChildAt(0);
        form.binding.extraInput.setText("800");
        ((EditText) materialRow.findViewById(ViewIds.material_id_input)).setText("10002");
        // The newest packing before saving; a refused save must leave it on top.
        String before = held("").get(0).getPackingId();
        form.binding.headerBinding.saveButton.performClick();
        idle();
        // With the qty empty, the qty input carries an error and the newest packing is unchanged,
        // so nothing was saved.
        assertNotNull(error(materialRow.findViewById(ViewIds.qty_input)));
        assertEquals(before, held("").get(0).getPackingId());

        ((EditText) materialRow.findViewById(ViewIds.qty_input)).setText("3");
        form.binding.headerBinding.saveButton.performClick();
        idle();
        Packing saved = held("").get(0);
        // The success message names the saved packing as packing(id).
        assertTrue(dialogMessage().contains("packing(" + saved.getPackingId() + ")"));
        assertEquals(800.0, saved.getWeight(), 0);
        // Weight 800 comes from extraInput and qty 3 from the material row.
        assertEquals(3.0, saved.getQty(), 0);
    }

    @Test
    public void editSavesTheChangedWeight() {
        Packing packing = make();
        // The close button of the expanded row opens the edit form for that packing.
        openRow(packing).closeButton.performClick();
        idle();
        PackingFragment form = fragment(activity, PackingFragment.class);
        form.binding.extraInput.setText("900");
        form.binding.headerBinding.saveButton.performClick();
        idle();
        // viewPacking reads the packing by id, so 900 shows the edit updated it.
        assertEquals(900.0, api.viewPacking(packing.getPackingId()).blockingFirst().getWeight(), 0);
    }

    @Test
    public void deleteRemovesThePacking() {
        Packing packing = make();
        openRow(packing).firstButton.performClick();
        // The message is compared as it stands, double space included.
        assertEquals("Are you sure you want to delete this packing  ?", dialogMessage());
        confirm();
        // After the confirm, a search for the id finds nothing.
        assertTrue(held(packing.getPackingId()).isEmpty());
    }

    @Test
    public void divideSplitsPiecesIntoANewPacking() {
        Packing packing = make();
        openRow(packing).secondButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText quantity = dialog.findViewById(com.telsavik.oneplace.R.id.et_quantity);
        ((EditText) dialog.findViewById(com.telsavik.oneplace.R.id.et_count)).setText("250");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertNotNull(error(quantity));
        // Taking 1 of the 4 pieces leaves the original with qty 3 and weight 1000 − 250 = 750. The
        // new packing is found by its remark, Divided from packing followed by the id, and has qty
        // 1.
        quantity.setText("1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNotNull(dialogMessage());
        Packing rest = api.viewPacking(packing.getPackingId()).blockingFirst();
        assertEquals(3.0, rest.getQty(), 0);
        assertEquals(750.0, rest.getWeight(), 0);
        Packing split = held("Divided from packing " + packing.getPackingId()).get(0);
        assertEquals(1.0, split.getQty(), 0);
    }

    @Test
    public void previewOpensTheLabelInThePdfViewer() throws Exception {
        Packing packing = make();
        openRow(packing).thirdButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The preview starts PdfViewerActivity with a URL built from the base URL, the packing id
        // and its label size.
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        String url = ApiConstants.baseUrl + "api/v1/production/label/download/" + packing.getPackingId() + "/" + packing.getLabelSize() + "/pdf";
        assertEquals(url, started.getStringExtra("pdf_file_url"));
        // The viewer is built from the same intent. It saves the file under FILE_NAME in its files
        // directory, and its first content view holds a title and a status text.
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, started).setup().get();
        File file = new File(viewer.getFilesDir(), PdfViewerActivity.FILE_NAME);
        ViewGroup shown = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) shown.getChildAt(0), status = (TextView) shown.getChildAt(1);
        // Polls up to 100 × 50 ms = 5 s for the status to report the byte count.
        for (int i = 0; i < 100 && !status.getText().toString().contains("bytes"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Label Preview " + packing.getPackingId(), title.getText().toString());
        assertEquals(file.getName() + " (" + file.length() + " bytes)", status.getText().toString());
        // The same URL is fetched directly, and its bytes must equal the saved file.
        byte[] label = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(label, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadSavesTheLabelAndOpensIt() throws Exception {
        Packing packing = make();
        openRow(packing).fourthButton.performClick();
        Intent view = null;
        // Polls up to 5 s until the download starts an activity.
        for (int i = 0; i < 100 && view == null; i++) {
            Thread.sleep(50);
            idle();
            view = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The label is saved as labels/<id>.pdf in the files directory and is opened through the
        // app's file provider URI.
        assertEquals("content://com.telsavik.oneplace.fileprovider/labels/" + packing.getPackingId() + ".pdf", view.getData().toString());
        File file = new File(activity.getFilesDir(), "labels/" + packing.getPackingId() + ".pdf");
        // ISO-8859-1 maps each byte to one character, so the file's first four bytes can be
        // compared with %PDF.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        Packing packing = make();
        ButtonPanelBinding row = openRow(packing);
        // Deleting the packing after its row is open makes the download request fail.
        api.deletePacking(packing.getPackingId()).blockingFirst();
        row.fourthButton.performClick();
        for (int i = 0; i < 100 && !messageShown(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The failure dialog text ends with a space, and no viewer is started.
        assertEquals("Download Failed ", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
