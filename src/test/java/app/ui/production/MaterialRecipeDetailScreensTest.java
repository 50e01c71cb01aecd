/*
 * Drives the lot screens of MaterialRecipeDetailActivity under Robolectric and checks each screen
 * action by reading the lots back through the API that ProductionScreens signs in. Before each
 * test it signs in and creates a fresh material with powder cost 2.50. That material's id is kept
 * in the static material field so newLot can attach lots to it, and after each test the RxJava
 * plugins are reset. held pages through the lot list until it finds the id or meets an empty page,
 * so a null result means the lot is gone. List rows are read through the footer text of each row's
 * ListItemBinding.
 */
package app.ui.production;

import static app.ui.production.ProductionScreens.api;
import static app.ui.production.ProductionScreens.click;
import static app.ui.production.Screens.confirm;
import static app.ui.production.ProductionScreens.row;
import static app.ui.production.ProductionScreens.rows;
import static app.ui.production.ProductionScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.ui.activity.MaterialRecipeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.viewbinding.ListItemBinding;
import res.ViewIds;

/** Recipe details (lots): the list, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRecipeDetailScreensTest {

    @Before
    public void setUp() throws Exception {
        ProductionScreens.signIn();
        // newRecipe needs the api that signIn has just set, so it must come after it.
        material = MaterialRecipeScreensTest.newRecipe("2.50");
    }

    @After
    public void tearDown() {
        ProductionScreens.reset();
    }

    /**
     * Static so the static newLot can read it. Each setUp overwrites it, so the lots a test makes
     * belong to that test's own material.
     */
    static long material;

    /** A lot of this test's material. */
    static long newLot(String remark) {
        // Every lot gets weight 5.0, mixing date 01-03-2031 and 10 expected pieces. Only the
        // remark differs, and that is what the list assertions look for. blockingFirst waits for
        // the response before the id is read.
        return api.createMaterialDetail(String.valueOf(material), "5.0", "01-03-2031", "10", remark).blockingFirst().getData().getId();
    }

    /**
     * Asks for pages 1, 2, 3 and so on with no search or status filter, and returns the lot with
     * the id or null once a page comes back empty. The loop has no upper bound, so it ends only on
     * a match or an empty page.
     */
    static MaterialRecipeDetails held(long id) {
        for (int page = 1; ; page++) {
            List<MaterialRecipeDetails> rows = api.listMaterialRecipeDetail(String.valueOf(page), null, null).blockingFirst().getData();
            if (rows.isEmpty()) return null;
            for (MaterialRecipeDetails lot : rows) if (lot.getId() == id) return lot;
        }
    }

    private static String lotText(MaterialRecipeDetailsFragment list, int position) throws Exception {
        // Position 0 is the top row, which these tests take to be the lot made last.
        return ((ListItemBinding) row(list.binding.recyclerView, position)).footerText.getText().toString();
    }

    @Test
    public void listsLotsAndFiltersThemBySearchAndStatus() throws Exception {
        long id = newLot("listed lot");
        MaterialRecipeDetailsFragment list = shown(ProductionScreens.start(MaterialRecipeDetailActivity.class));
        // The lot just made is expected on top. The lot number is read from the API because the
        // test does not choose it.
        String text = lotText(list, 0);
        assertTrue(text.contains("Material Id : " + material));
        assertTrue(text.contains("LotNo : " + held(id).getLotNo()));
        assertTrue(text.contains("Remark : listed lot"));

        // the search text goes with the request: the one lot it matches is listed
        String remark = Screens.unique("searched lot ");
        // unique keeps this remark apart from lots left by other tests, so the search must match
        // exactly one row.
        newLot(remark);
        Screens.search(list.requireActivity(), remark);
        assertEquals(1, rows(list.binding.recyclerView));
        assertTrue(lotText(list, 0).contains("Remark : " + remark));

        // so does the status: the lots of materials in that status, this new material's among them or not
        click(list.binding.readyForProductionButton);
        // The test expects the new material to be in the ready-for-production status, so the
        // searched lot stays listed.
        assertTrue(lotText(list, 0).contains("Remark : " + remark));
        click(list.binding.completedButton);
        // The completed filter may leave the list hidden when nothing matches, so rows are read
        // only while the RecyclerView is visible.
        for (int i = 0; list.binding.recyclerView.getVisibility() == View.VISIBLE && i < rows(list.binding.recyclerView); i++) {
            assertFalse(lotText(list, i).contains(remark));
        }
    }

    @Test
    public void addsALot() throws Exception {
        MaterialRecipeDetailActivity activity = ProductionScreens.start(MaterialRecipeDetailActivity.class);
        // The action button replaces the list with an empty lot form.
        click(activity.findViewById(ViewIds.actionButton));
        MaterialRecipeFragment form = shown(activity);
        form.binding.materialIdInput.setText(String.valueOf(material));
        form.binding.mixingDateInput.setText("15-03-2031");
        form.binding.weightInput.setText("7.5");
        form.binding.expectedPcsInput.setText("30");
        form.binding.remarkInput.setText("added lot");

        click(form.binding.submitButton);
        // With no page, search or status, the first lot returned is taken as the newest, which
        // must be the one just submitted.
        MaterialRecipeDetails newest = api.listMaterialRecipeDetail(null, null, null).blockingFirst().getData().get(0);
        assertEquals("added lot", newest.getRemark());
        assertEquals(String.valueOf(material), newest.getMaterialId());
        assertEquals(7.5, newest.getWeight(), 0);
        confirm();
    }

    @Test
    public void editsALot() throws Exception {
        long id = newLot("lot to edit");
        MaterialRecipeDetailActivity activity = ProductionScreens.start(MaterialRecipeDetailActivity.class);
        // The footer button of the top row, the lot just made, opens the form filled from that
        // lot.
        click(((ListItemBinding) row(((MaterialRecipeDetailsFragment) shown(activity)).binding.recyclerView, 0)).footerButton);
        MaterialRecipeFragment form = shown(activity);
        assertEquals("lot to edit", form.binding.remarkInput.getText().toString());

        form.binding.weightInput.setText("6.25");
        click(form.binding.submitButton);
        // Reading 6.25 back under the same id shows the form updated the lot instead of creating
        // another.
        assertEquals(6.25, held(id).getWeight(), 0);
        confirm();
        // Once the dialog is confirmed, the container shows the list again.
        assertTrue(shown(activity) instanceof MaterialRecipeDetailsFragment);
    }

    @Test
    public void deletesTheLotItsRowShows() throws Exception {
        long kept = newLot("lot kept");
        // Made second, so it is the top row, and the row 0 delete below must remove it.
        long deleted = newLot("lot to delete");
        MaterialRecipeDetailsFragment list = shown(ProductionScreens.start(MaterialRecipeDetailActivity.class));

        click(((ListItemBinding) row(list.binding.recyclerView, 0)).actionButton);
        confirm();
        assertNull(held(deleted));
        // The kept lot must still exist and now sit on top, so only the row's own lot was removed.
        assertNotNull(held(kept));
        assertTrue(((ListItemBinding) row(list.binding.recyclerView, 0)).footerText.getText().toString().contains("Remark : lot kept"));
    }
}
