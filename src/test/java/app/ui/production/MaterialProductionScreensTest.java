/*
 * Tests the material production list, form, edit and delete flows against records created through
 * the API. setUp signs in and creates a fresh recipe whose id goes into the static field material,
 * which newProduction and the form use. held reads the list back from the API and matches records
 * by id, returning null once a record is gone. In the form, clicking form.binding.cancelButton
 * submits it, and confirm dismisses the dialog that follows.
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

import android.view.View;

import com.google.gson.Gson;
import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.ui.activity.MaterialProductionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.accounts.AccountScreens;
import app.util2.ViewUtils;
import app.viewbinding.DialogBinding;
import res.ViewIds;

/** Material productions: the list (search, paging), add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class MaterialProductionScreensTest {

    @Before
    public void setUp() throws Exception {
        ProductionScreens.signIn();
        material = MaterialRecipeScreensTest.newRecipe("2.60");
    }

    @After
    public void tearDown() {
        ProductionScreens.reset();
    }

    /**
     * Static so the static helper newProduction can read it; setUp sets it again before each test.
     */
    static long material;

    /**
     * The start and end times are the given day with fixed morning and afternoon times, the
     * remaining arguments are fixed, and the new record's id is returned.
     */
    static long newProduction(String reason, String day) {
        return api.createProduction(String.valueOf(material), day + " 9:00 am", day + " 1:00 pm", 2.0, 0.0, "NONE", 0.0, reason,
                0.0, 1L, 1L, 1L).blockingFirst().getData().getId();
    }

    static MaterialProduction held(long id) {
        // Only the records in that one list answer are searched for the id.
        for (MaterialProduction production : api.listProduction(null, "").blockingFirst().getData()) {
            if (production.getId() == id) return production;
        }
        return null;
    }

    @Test
    public void listSearchesAndPagesOnScroll() throws Exception {
        newProduction("searched", "09-09-2031");
        while (api.listProduction(null, "").blockingFirst().getPagination().getTotal() <= 10) newProduction("filler", "02-03-2031");
        ProductionListFragment list = shown(ProductionScreens.start(MaterialProductionActivity.class));
        assertEquals(10, rows(list.binding.recyclerList));
        ProductionScreens.scrollToEnd(list.binding.recyclerList);
        assertTrue(rows(list.binding.recyclerList) > 10);

        // Searching by the searched record's day matches only that record, and its row footer
        // shows the start time.
        Screens.search(list.requireActivity(), "09-09-2031");
        assertEquals(1, rows(list.binding.recyclerList));
        assertEquals("09-09-2031 9:00 am", ((DialogBinding) row(list.binding.recyclerList, 0)).footerText.getText().toString());
    }

    @Test
    public void addsAProduction() throws Exception {
        MaterialProductionActivity activity = ProductionScreens.start(MaterialProductionActivity.class);
        click(activity.findViewById(ViewIds.actionButton));
        MaterialProductionFragment form = shown(activity);
        form.binding.thirdInput.setText(String.valueOf(material));
        form.binding.ninthInput.setText("01-03-2031 9:00 am");
        form.binding.secondInput.setText("01-03-2031 5:00 pm");
        form.binding.fourthInput.setText("3");
        form.binding.eighthInput.setText("5");
        form.binding.seventhInput.setText("trial run");
        form.binding.dropdown2.setText("Meena Patel");
        form.binding.dropdown1.setText("Press 2");
        form.binding.dropdown3.setText("Mould M-200");

        // A material id that is not a whole number is refused on the form, not sent.
        form.binding.thirdInput.setText("12.5");
        long total = api.listProduction(null, "").blockingFirst().getPagination().getTotal();
        click(form.binding.cancelButton);
        // A non-whole material id sets the error on its input layout, and the unchanged server
        // total shows nothing was sent.
        assertEquals("Invalid number", String.valueOf(ViewUtils.getInputLayout(form.binding.thirdInput).getError()));
        assertEquals(total, (long) api.listProduction(null, "").blockingFirst().getPagination().getTotal());

        form.binding.thirdInput.setText(String.valueOf(material));
        click(form.binding.cancelButton);
        // After the id is restored the second click saves, and the list's first record is the new
        // one.
        MaterialProduction newest = api.listProduction(null, "").blockingFirst().getData().get(0);
        assertEquals("trial run", newest.getReason());
        assertEquals("Meena Patel", newest.getEmployee().getName());
        assertEquals("Mould M-200", newest.getMouldSettings().getName());
        // The remaining piece count comes from eighthInput, entered as 5.
        assertEquals(5.0, newest.getRemainingPiece(), 0);
        confirm();
    }

    @Test
    public void withoutCreatePermissionAddStaysHiddenAfterLoading() {
        BoilerplateApplication.get(AccountScreens.context()).setUser(new Gson().fromJson(
                "{\"name\":\"Viewer\",\"permissions\":[\"list.bondrecipeproductions\"]}", User.class));
        MaterialProductionActivity activity = ProductionScreens.start(MaterialProductionActivity.class);
        // With only list permission, a progress show and hide cycle must not reveal the add
        // button.
        activity.showProgress();
        activity.hideProgress();
        AccountScreens.idle();
        assertEquals(View.GONE, activity.findViewById(ViewIds.actionButton).getVisibility());
    }

    @Test
    public void editsAProduction() throws Exception {
        long id = newProduction("to edit", "02-03-2031");
        MaterialProductionActivity activity = ProductionScreens.start(MaterialProductionActivity.class);
        // The first row's cancelButton opens the newest record in the form.
        click(((DialogBinding) row(((ProductionListFragment) shown(activity)).binding.recyclerList, 0)).cancelButton);
        MaterialProductionFragment form = shown(activity);
        assertEquals("to edit", form.binding.seventhInput.getText().toString());

        form.binding.seventhInput.setText("edited");
        form.binding.dropdown3.setText("Mould M-100");
        click(form.binding.cancelButton);
        assertEquals("edited", held(id).getReason());
        assertEquals("Mould M-100", held(id).getMouldSettings().getName());
        confirm();
        // After confirming the result dialog, the list fragment is shown again.
        assertTrue(shown(activity) instanceof ProductionListFragment);
    }

    @Test
    public void deletesAProduction() throws Exception {
        long id = newProduction("to delete", "02-03-2031");
        ProductionListFragment list = shown(ProductionScreens.start(MaterialProductionActivity.class));
        int count = rows(list.binding.recyclerList);

        // The row's confirmButton asks for confirmation; after confirm the record is gone and the
        // list has one row fewer.
        click(((DialogBinding) row(list.binding.recyclerList, 0)).confirmButton);
        confirm();
        assertNull(held(id));
        assertEquals(count - 1, rows(list.binding.recyclerList));
    }
}
