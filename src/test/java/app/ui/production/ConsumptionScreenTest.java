/*
 * Exercises the consumption screen: listing, adding through the form, editing and deleting.
 * Records are created and read back through the API under a unique name, so each test finds only
 * its own record even when others exist. open builds a fresh activity and stores it in the field
 * that search, appBar and fragment lookups use, so those steps must run after it. tearDown resets
 * RxJava plugins.
 */
package app.ui.production;

import static app.ui.production.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.ConsumptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.viewbinding.ButtonPanelBinding;
import io.reactivex.plugins.RxJavaPlugins;
import res.ViewIds;

/** The consumption screen: list, add, edit and delete against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionScreenTest {
    private ApiInterface api;
    private ConsumptionActivity activity;

    @Before
    public void setUp() throws Exception {
        api = signIn();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void make(String name) {
        // The name is the first argument, and the record gets the DAMAGED reason and one detail
        // row with consumable 1, quantity 1 and 10 percent consumed; the edit test expects DAMAGED
        // to be restored in the form.
        api.createConsumption(name, "20-01-2026 9:30 am", "DAMAGED", "first", 1L,
                "[{\"consumable_id\":\"1\",\"qty\":\"1\",\"consumed_percentage\":\"10\"}]").blockingFirst();
    }

    private List<Consumption> held(String name) {
        // Filters the list by the name, which is unique to the test, so index 0 is the record the
        // test made.
        return api.listConsumption(null, name).blockingFirst().getData();
    }

    private ConsumptionListFragment open() {
        activity = Robolectric.buildActivity(ConsumptionActivity.class).setup().get();
        idle();
        return fragment(activity, ConsumptionListFragment.class);
    }

    /** The list searched for one consumption, its row expanded. */
    private ButtonPanelBinding openRow(String name) {
        // Searches so the record is the only row, clicks its footer text to expand it and, after
        // idle, binds row 0 again rather than reusing the earlier binding.
        ConsumptionListFragment list = open();
        search(activity, name);
        ButtonPanelBinding.bind(row(list.binding.recyclerList, 0)).footerText.performClick();
        idle();
        return ButtonPanelBinding.bind(row(list.binding.recyclerList, 0));
    }

    @Test
    public void listsConsumptionsNewestFirst() {
        String name = unique("use-list-");
        make(name);
        ConsumptionListFragment list = open();
        assertTrue(ButtonPanelBinding.bind(row(list.binding.recyclerList, 0)).footerText.getText().toString()
                .contains("Name : " + name));
    }

    @Test
    public void addSavesTheHeaderAndItsRows() {
        String name = unique("use-add-");
        open();
        appBar(activity).appBar.addButton.performClick();
        idle();
        ConsumptionFormFragment form = fragment(activity, ConsumptionFormFragment.class);
        form.binding.descriptionInput.setText(name);
        form.binding.nameInput.setText("21-01-2026 11:15 am");
        form.binding.categoryInput.setText("Press Mould Liner");
        // The form already holds one detail row when it opens, and the test fills that row.
        View row = form.binding.detailContainer.getChildAt(0);
        EditText category = row.findViewById(ViewIds.consumableCategoryInput);
        category.setText("Abrasives");
        // Calling the focus listener with false acts as the category field losing focus, which is
        // what starts the category's follow-up work; idle lets that finish before the consumable
        // name is typed.
        category.getOnFocusChangeListener().onFocusChange(category, false);
        idle();
        ((EditText) row.findViewById(ViewIds.consumableNameInput)).setText("Aluminium Oxide Grit 36");
        ((EditText) row.findViewById(ViewIds.qtyInput)).setText("2");
        ((EditText) row.findViewById(ViewIds.consumedPercentageInput)).setText("50");
        form.binding.actions.saveButton.performClick();
        idle();

        Consumption saved = held(name).get(0);
        assertEquals("Press Mould Liner", saved.getConsumableSettings().getName());
        // The header's settings name and the single detail row's consumable must both come from
        // what was typed.
        assertEquals(1, saved.getDetail().size());
        assertEquals("Aluminium Oxide Grit 36", saved.getDetail().get(0).getConsumable().getName());
    }

    @Test
    public void editRestoresTheReasonAndSaves() {
        String name = unique("use-edit-");
        make(name);
        // closeButton on the expanded row opens the record in the form.
        openRow(name).closeButton.performClick();
        idle();
        ConsumptionFormFragment form = fragment(activity, ConsumptionFormFragment.class);
        // The type spinner is preset from the stored reason.
        assertEquals("DAMAGED", form.binding.typeSpinner.getSelectedItem());
        form.binding.noteInput.setText("edited");
        form.binding.actions.saveButton.performClick();
        idle();

        Consumption saved = held(name).get(0);
        assertEquals("DAMAGED", saved.getChangeReason());
        // The reason is kept unchanged while the narration is taken from noteInput.
        assertEquals("edited", saved.getNarration());
    }

    @Test
    public void deleteRemovesTheConsumption() {
        String name = unique("use-del-");
        make(name);
        // firstButton on the expanded row asks for confirmation, and after confirm the API no
        // longer finds the name.
        openRow(name).firstButton.performClick();
        confirm();
        assertTrue(held(name).isEmpty());
    }
}
