/*
 * Drives the quality check list screen, MaterialQualityCheckActivity, under Robolectric through
 * its views, as a user would. Each test first seeds records through the ApiInterface that signIn()
 * returns. It then opens the activity and taps, types and scrolls. Last, it reads the records back
 * through the same API. Each test tags its records with a reason made by unique(), so the searches
 * and held() see only that test's records. open() sets the shared activity field, so it must run
 * before search, appBar or fragment use that field.
 */
package app.ui.production;

import static app.ui.production.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.MaterialQualityCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.util2.Formatters;
import app.viewbinding.DetailFormBinding;
import io.reactivex.plugins.RxJavaPlugins;

/** The quality check screen: list, add, edit and delete against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QualityCheckScreenTest {
    /**
     * Set fresh by setUp before each test; used both to seed records and to read back what the
     * screen saved.
     */
    private ApiInterface api;
    /**
     * Set only by open(); the search, appBar and fragment helpers read it, so every test opens the
     * screen first.
     */
    private MaterialQualityCheckActivity activity;

    @Before
    public void setUp() throws Exception {
        api = signIn();
    }

    @After
    public void tearDown() {
        // Clears any RxJava plugin hooks installed during the test, so the next test starts with
        // the library's defaults.
        RxJavaPlugins.reset();
    }

    private QualityCheck create(String reason, String rejection) {
        // Blocks until the server answers and returns the stored check, so its id can be compared
        // with what the list shows later.
        return api.createQualityCheck("10001", 5.0, 0.0, 1.0, 0.0, rejection, reason).blockingFirst().getData();
    }

    private List<QualityCheck> held(String reason) {
        // Only the data of this single response is returned, so a test that counts through held()
        // must stay within one page.
        return api.listQualityCheck(null, reason).blockingFirst().getData();
    }

    private QualityCheckListFragment open() {
        // setup() takes the activity through create, start and resume; the idle() that follows
        // lets its first list load reach the adapter before the fragment is looked up.
        activity = Robolectric.buildActivity(MaterialQualityCheckActivity.class).setup().get();
        idle();
        return fragment(activity, QualityCheckListFragment.class);
    }

    private QualityCheckListFragment openFiltered(String reason) {
        QualityCheckListFragment list = open();
        search(activity, reason);
        return list;
    }

    private static int rows(RecyclerView list) {
        // The adapter holds one item beyond the records, so 11 items mean 10 checks.
        return list.getAdapter().getItemCount() - 1;
    }

    @Test
    public void listsSearchesPagesAndRefreshes() throws Exception {
        String reason = unique("qc-list-");
        // Eleven matching checks: one more than the first page shows, so that a second page is
        // needed.
        for (int i = 0; i < 11; i++) create(reason, "CRACK");
        QualityCheckListFragment list = open();
        assertEquals(10, rows(list.binding.recyclerList));

        search(activity, reason);
        assertEquals(10, rows(list.binding.recyclerList));
        // Scrolling far past the end asks the list for its next page, and idle() delivers it: 10
        // rows plus 1 gives 11.
        list.binding.recyclerList.scrollBy(0, 100000);
        idle();
        assertEquals(11, rows(list.binding.recyclerList));

        api.createQualityCheck("10001", 4.25, null, null, null, "CRACK", reason).blockingFirst();
        // This check carries a different reason, so the refreshed search must leave it out.
        api.createQualityCheck("10001", 3.5, null, null, null, "CRACK", unique("qc-new-")).blockingFirst();
        // The refresh keeps the search, so the newest matching check heads the list.
        pullToRefresh(list.binding.refreshLayout);
        idle();
        assertEquals(Formatters.doubleToString(4.25), DetailFormBinding.bind(row(list.binding.recyclerList, 0)).labelOne.getText().toString());
        // The refresh reloads only the first page: 12 checks now match, but 10 rows show.
        assertEquals(10, rows(list.binding.recyclerList));
    }

    @Test
    public void addRefusesAnEmptyMaterialIdThenSaves() {
        String reason = unique("qc-add-");
        open();
        appBar(activity).appBar.addButton.performClick();
        idle();
        QualityCheckFragment form = fragment(activity, QualityCheckFragment.class);
        // The material id input is left empty on purpose, so the first save must be refused.
        form.binding.secondInput.setText("7");
        form.binding.thirdInput.setText(reason);
        form.binding.secondButton.performClick();
        idle();
        assertNotNull(error(form.binding.firstInput));
        // The refused save stored nothing under this reason.
        assertTrue(held(reason).isEmpty());

        form.binding.firstInput.setText("10001");
        form.binding.secondButton.performClick();
        idle();
        QualityCheck saved = held(reason).get(0);
        assertEquals(7.0, saved.getQty(), 0);
        // The spinner was never touched, so the form saves the first entry of DataManager's
        // rejection reason list.
        assertEquals(DataManager.getInstance().getRejectionReason()[0], saved.getRejectionReason());
    }

    @Test
    public void editKeepsTheRejectionReasonAndSaves() {
        String reason = unique("qc-edit-");
        create(reason, "SHAPE_DAMAGE");
        QualityCheckListFragment list = openFiltered(reason);
        DetailFormBinding row = DetailFormBinding.bind(row(list.binding.recyclerList, 0));
        // The tap changes the row, so the row is bound again before its submit button, which opens
        // the edit form, is clicked.
        row.totalText.performClick();
        idle();
        DetailFormBinding.bind(row(list.binding.recyclerList, 0)).submitButton.performClick();
        idle();
        QualityCheckFragment form = fragment(activity, QualityCheckFragment.class);
        // The form preselects the stored rejection reason rather than the spinner's first entry.
        assertEquals("SHAPE_DAMAGE", form.binding.spinner.getSelectedItem());

        form.binding.secondInput.setText("9");
        form.binding.secondButton.performClick();
        idle();
        QualityCheck saved = held(reason).get(0);
        assertEquals(9.0, saved.getQty(), 0);
        assertEquals("SHAPE_DAMAGE", saved.getRejectionReason());
    }

    @Test
    @Config(qualifiers = "h2000dp") // all three rows laid out (bound) before the first delete
    public void deleteRemovesTheTappedRowsOneAfterAnother() {
        String reason = unique("qc-del-");
        QualityCheck oldest = create(reason, "CRACK");
        QualityCheck middle = create(reason, "CRACK");
        // The list shows the newest check first: newest at 0, middle at 1, oldest at 2. Deleting 0
        // leaves middle at 0 and oldest at 1, and deleting 1 removes the oldest, so only the
        // middle check remains.
        create(reason, "CRACK");
        QualityCheckListFragment list = openFiltered(reason);
        DetailFormBinding.bind(row(list.binding.recyclerList, 0)).saveButton.performClick();
        confirm();
        // the row that was last is now at position 1: its button must delete it, not a stale index
        DetailFormBinding.bind(row(list.binding.recyclerList, 1)).saveButton.performClick();
        confirm();

        List<QualityCheck> left = held(reason);
        assertEquals(1, left.size());
        assertEquals(middle.getId(), left.get(0).getId());
        assertEquals(1, rows(list.binding.recyclerList));
        // This confirms that the oldest check, and not the middle one, was the second deletion.
        assertTrue(oldest.getId() != left.get(0).getId());
    }
}
