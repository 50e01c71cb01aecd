/*
 * Exercises the material recipe screens of MaterialRecipeActivity under Robolectric and checks
 * each change against the API returned by sign-in. newRecipe creates a recipe with the given
 * powder cost and returns its material id. held searches the recipe list by that id and picks the
 * exact match, or returns null. Both are static and are also used by the lot and status tests.
 * list reads the fragment the container shows as the recipe list. fill sets every form field and
 * leaves only the powder cost to the caller.
 */
package app.ui.production;

import static app.ui.production.ProductionScreens.api;
import static app.ui.production.ProductionScreens.click;
import static app.ui.production.Screens.confirm;
import static app.ui.production.ProductionScreens.row;
import static app.ui.production.ProductionScreens.rows;
import static app.ui.production.ProductionScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.ui.activity.MaterialRecipeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.viewbinding.DetailBinding;
import res.ViewIds;

/** Material recipes: the list (search, status, refresh, paging), add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MaterialRecipeScreensTest {

    @Before
    public void setUp() throws Exception {
        ProductionScreens.signIn();
    }

    @After
    public void tearDown() {
        ProductionScreens.reset();
    }

    static long newRecipe(String powderCost) {
        // All arguments but the powder cost are fixed, so recipes made here differ only by that
        // cost and their generated id.
        return api.createMaterial(1, powderCost, 1, 1, "10", 1, "LOW").blockingFirst().getData().getMaterialId();
    }

    static MaterialRecipe held(long materialId) {
        // The search uses the id as text, so the loop still compares the exact id before returning
        // a recipe.
        for (MaterialRecipe recipe : api.listMaterialRecipe(null, String.valueOf(materialId), null).blockingFirst().getData()) {
            if (recipe.getMaterialId() == materialId) return recipe;
        }
        return null;
    }

    static MaterialRecipeListFragment list(MaterialRecipeActivity activity) {
        return shown(activity);
    }

    @Test
    public void listFiltersByStatusAndSearchAndColoursRowsByStatus() throws Exception {
        long stopped = newRecipe("1.10");
        api.updateProductionStatus(String.valueOf(stopped), "STOPPED").blockingFirst();
        // Two recipes are stopped so that the stopped list has a row 1. The older one, stopped,
        // sits there under the newer one at row 0.
        api.updateProductionStatus(String.valueOf(newRecipe("1.11")), "STOPPED").blockingFirst();
        MaterialRecipeListFragment list = list(ProductionScreens.start(MaterialRecipeActivity.class));

        click(list.binding.stoppedButton);
        DetailBinding stoppedRow = row(list.binding.recyclerView, 1);
        assertTrue(stoppedRow.headerText.getText().toString().contains("Material Id : " + stopped));
        // A stopped row's total panel has the statusCompletedAlternate colour and must be laid out
        // with a height above 0.
        assertEquals(list.requireContext().getColor(R.color.statusCompletedAlternate),
                ((ColorDrawable) stoppedRow.totalLayout.getBackground()).getColor());
        assertTrue(stoppedRow.totalLayout.getHeight() > 0);
        // rows leaves out the trailing loading row, so each row read here is a real recipe that
        // must say Stopped.
        for (int i = 0; i < rows(list.binding.recyclerView); i++) {
            assertTrue(((DetailBinding) row(list.binding.recyclerView, i)).headerText.getText().toString().contains("Status : Stopped"));
        }

        // Searching for the id narrows the list to that single recipe.
        Screens.search(list.requireActivity(), String.valueOf(stopped));
        assertEquals(1, rows(list.binding.recyclerView));
        assertTrue(((DetailBinding) row(list.binding.recyclerView, 0)).headerText.getText().toString().contains("Material Id : " + stopped));
    }

    @Test
    public void listRefreshesAndPagesOnScroll() throws Exception {
        MaterialRecipeListFragment list = list(ProductionScreens.start(MaterialRecipeActivity.class));
        long added = newRecipe("1.20");
        while (api.listMaterialRecipe(null, "", null).blockingFirst().getPagination().getTotal() <= 10) newRecipe("1.30");

        // After the pull, idle lets the reload finish, and only the first page of 10 rows is
        // expected.
        Screens.pullToRefresh(list.binding.swipeRefreshLayout);
        Screens.idle();
        assertEquals(10, rows(list.binding.recyclerView));
        // Scrolling to the end asks for the next page, so the row count grows past 10.
        ProductionScreens.scrollToEnd(list.binding.recyclerView);
        assertTrue(rows(list.binding.recyclerView) > 10);
        // held searches by id, so it finds the recipe added after the list was first opened.
        assertTrue(held(added) != null);
    }

    @Test
    public void addsARecipe() throws Exception {
        MaterialRecipeActivity activity = ProductionScreens.start(MaterialRecipeActivity.class);
        click(activity.findViewById(ViewIds.actionButton));
        MaterialRecipeFormFragment form = shown(activity);
        fill(form, "4.75");

        click(form.binding.actionButton);
        // The list with no page, an empty search and no status is taken as newest first, so index
        // 0 is the recipe just saved.
        List<MaterialRecipe> newest = api.listMaterialRecipe(null, "", null).blockingFirst().getData();
        assertEquals("4.75", newest.get(0).getPowderCost());
        // This name is the text that fill typed into secondDropdown.
        assertEquals("GW-150 Grinding Wheel", newest.get(0).getBondProduct().getName());
        confirm();
    }

    @Test
    public void emptyPowderCostIsRefusedWithItsMessage() throws Exception {
        MaterialRecipeActivity activity = ProductionScreens.start(MaterialRecipeActivity.class);
        long before = api.listMaterialRecipe(null, "", null).blockingFirst().getPagination().getTotal();
        click(activity.findViewById(ViewIds.actionButton));
        MaterialRecipeFormFragment form = shown(activity);
        fill(form, "");

        click(form.binding.actionButton);
        // firstInput holds the powder cost. The form marks it with invalid_value, and the
        // unchanged total shows that no recipe was created.
        assertEquals(activity.getString(R.string.invalid_value), Screens.error(form.binding.firstInput).toString());
        assertEquals(before, (long) api.listMaterialRecipe(null, "", null).blockingFirst().getPagination().getTotal());
    }

    @Test
    public void editsARecipe() throws Exception {
        long materialId = newRecipe("2.00");
        // A recipe's weight is its lots' weight, and the form refuses a weight of 0.
        api.createMaterialDetail(String.valueOf(materialId), "5.0", "01-03-2031", "10", "lot").blockingFirst();
        MaterialRecipeActivity activity = ProductionScreens.start(MaterialRecipeActivity.class);
        // The top row is the recipe just made, and its submit button opens the form filled from
        // it, with 2.00 in firstInput.
        click(((DetailBinding) row(list(activity).binding.recyclerView, 0)).submitButton);
        MaterialRecipeFormFragment form = shown(activity);
        assertEquals("2.00", form.binding.firstInput.getText().toString());

        form.binding.firstInput.setText("9.99");
        click(form.binding.actionButton);
        // held reads the recipe back by id, so the new cost was saved on the same recipe.
        assertEquals("9.99", held(materialId).getPowderCost());
        confirm();
        // Once the dialog is confirmed, the container shows the list again.
        assertTrue(shown(activity) instanceof MaterialRecipeListFragment);
    }

    @Test
    public void deletesRecipesRowByRow() throws Exception {
        long first = newRecipe("3.00");
        long second = newRecipe("3.10");
        MaterialRecipeListFragment list = list(ProductionScreens.start(MaterialRecipeActivity.class));
        // Taken before either delete, so the final count must be exactly 2 lower.
        int count = rows(list.binding.recyclerView);

        // The second delete is pressed on the row that moved up into the first one's place, bound
        // before the first delete.
        row(list.binding.recyclerView, 1);
        // The first delete removes row 0, the newest recipe, second.
        click(((DetailBinding) row(list.binding.recyclerView, 0)).actionButton);
        confirm();
        click(((DetailBinding) row(list.binding.recyclerView, 0)).actionButton);
        confirm();
        // Both ids must be gone, and neither may be the new top row.
        assertNull(held(second));
        assertNull(held(first));
        assertEquals(count - 2, rows(list.binding.recyclerView));
        String top = ((DetailBinding) row(list.binding.recyclerView, 0)).headerText.getText().toString();
        assertTrue(!top.contains("Material Id : " + first) && !top.contains("Material Id : " + second));
    }

    /**
     * Dropdowns are filled by their shown text. secondInput gets 12.5 and noteInput gets 20 in
     * every call.
     */
    private static void fill(MaterialRecipeFormFragment form, String powderCost) {
        form.binding.secondDropdown.setText("GW-150 Grinding Wheel");
        form.binding.firstDropdown.setText("Cold Press");
        form.binding.fourthDropdown.setText("Box of 10");
        form.binding.thirdDropdown.setText("Standard Finish");
        form.binding.secondInput.setText("12.5");
        form.binding.firstInput.setText(powderCost);
        form.binding.noteInput.setText("20");
    }
}
