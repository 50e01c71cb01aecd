/*
 * Drives InvoiceActivity under Robolectric and compares what the screen shows with what the API
 * returns for the same query, using the ApiInterface that InvoiceTesting.signIn gives. Each test
 * creates its invoices with a text that starts with MARK, looks them up by that text through find
 * or the toolbar search, and tearDown passes MARK to InvoiceTesting.cleanUp. The private helpers
 * read the list fragment through RadioFormBinding: shown counts invoice rows without the footer,
 * card scrolls to a row and expands it, and search submits a query. Every UI action is followed by
 * idle, so the assertions see the state after pending work has run.
 */
package com.telsavik.oneplace.ui.activity;

import static app.invoice.InvoiceTesting.clickDialog;
import static app.invoice.InvoiceTesting.create;
import static app.invoice.InvoiceTesting.find;
import static app.invoice.InvoiceTesting.fragment;
import static app.invoice.InvoiceTesting.idle;
import static app.invoice.InvoiceTesting.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.print.PrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.accounts.AccountScreens;
import app.invoice.InvoiceFragment;
import app.invoice.InvoiceTesting;
import app.viewbinding.InvoiceItemBinding;
import app.viewbinding.RadioFormBinding;
import res.ViewIds;

/** The Invoices screen: its menu, the list (pages, refresh, filter, search) and each card's actions. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
    /**
     * Prefix of every invoice text these tests create, so find and search can pick out a test's
     * own invoices and cleanUp receives the same prefix.
     */
    private static final String MARK = "list-test";
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        // The returned API is used both to create each test's invoices and to work out the counts
        // the screen is expected to show.
        api = InvoiceTesting.signIn();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so cleanUp receives MARK after every
        // test.
        InvoiceTesting.cleanUp(api, MARK);
    }

    private static RadioFormBinding list(InvoiceActivity activity) {
        // Binds the invoice fragment's root view, which gives access to the recycler, the refresh
        // layout, the type radios and the included empty view.
        return RadioFormBinding.bind(activity.invoiceFragment.getView());
    }

    private static int shown(InvoiceActivity activity) {
        RecyclerView recycler = list(activity).recyclerList;
        // A recycler with no adapter yet counts as 0 rows.
        int count = recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
        // The adapter holds one footer row after the invoices, so 11 items mean 10 invoices; an
        // empty adapter stays 0 rather than becoming -1.
        return count == 0 ? 0 : count - 1; // the footer row
    }

    /** The card at a position, expanded by tapping its header. */
    private static InvoiceItemBinding card(InvoiceActivity activity, int position) {
        RecyclerView recycler = list(activity).recyclerList;
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out, so the
        // row is scrolled into view and idled first.
        recycler.scrollToPosition(position);
        idle();
        InvoiceItemBinding card = InvoiceItemBinding.bind(recycler.findViewHolderForAdapterPosition(position).itemView);
        // The header tap expands the card, and the binding is taken again after idle so the
        // returned views are the ones the holder shows after expanding.
        card.headerText.performClick();
        idle();
        return InvoiceItemBinding.bind(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void search(InvoiceActivity activity, String query) {
        // Expanding the search item opens the SearchView as a user would, and setQuery with submit
        // true runs the submit path; idle lets the filtered list arrive.
        activity.toolbar.getMenu().findItem(ViewIds.menuSearch).expandActionView();
        activity.searchView.setQuery(query, true);
        idle();
    }

    @Test
    public void opensWithTheCreateItemsOnlyForUsersAllowedToCreate() {
        InvoiceActivity activity = open();
        Menu menu = activity.toolbar.getMenu();
        assertTrue(menu.findItem(ViewIds.menuPending).isVisible() && menu.findItem(ViewIds.menuProduct).isVisible()
                && menu.findItem(ViewIds.menuConsumable).isVisible() && menu.findItem(ViewIds.menuPowder).isVisible());
        // find with an empty query returns every invoice, which is the number of rows expected on
        // first open.
        assertEquals(find(api, "").size(), shown(activity));

        BoilerplateApplication.get(InvoiceTesting.context()).setUser(new Gson().fromJson(
                "{\"name\":\"Viewer\",\"permissions\":[\"list.invoices\",\"view.invoices\"]}", User.class));
        // A new activity is opened because the menu items are read from the user as the activity
        // opens; the first activity's menu is not checked again.
        menu = open().toolbar.getMenu();
        assertFalse(menu.findItem(ViewIds.menuPending).isVisible() || menu.findItem(ViewIds.menuProduct).isVisible()
                || menu.findItem(ViewIds.menuConsumable).isVisible());
        assertTrue(menu.findItem(ViewIds.menuPowder).isVisible());
    }

    @Test
    public void listsPagesOnScrollRefreshesAndFiltersByType() throws Exception {
        // Eleven invoices are one more than the first page of 10, so the 11th only appears after a
        // scroll.
        for (int i = 0; i < 11; i++)
            create(api, "CONSUMABLE", MARK + " " + i, "{\"consumable_id\":1,\"qty\":1,\"unit_price\":10}");
        InvoiceActivity activity = open();
        RadioFormBinding list = list(activity);
        assertEquals(10, shown(activity));

        // Scrolling far past the end loads the next page. The expected count is the server's
        // pagination total capped at two pages of 10: a total of 14 gives 14 rows, a total of 35
        // gives 20.
        list.recyclerList.scrollBy(0, 10000);
        idle();
        assertEquals(Math.min(20, (int) (long) api.listInvoice(null, null, "").blockingFirst().getPagination().getTotal()), shown(activity));

        create(api, "CONSUMABLE", MARK + " new", "{\"consumable_id\":1,\"qty\":1,\"unit_price\":10}");
        // After a new invoice and a pull to refresh the list starts again from one page of 10
        // instead of keeping the 20 rows loaded by the scroll.
        AccountScreens.pullToRefresh(list.refreshLayout);
        idle();
        assertEquals(10, shown(activity));

        // The second radio filters to PENDING; the row count must match the data size of the API's
        // PENDING list, and the first expanded card must name that type.
        list.secondRadio.performClick();
        idle();
        assertEquals(api.listInvoice(null, "PENDING", "").blockingFirst().getData().size(), shown(activity));
        assertTrue(card(activity, 0).headerText.getText().toString().contains("Invoice Type : PENDING"));
    }

    @Test
    public void searchesAndShowsTheFullListWhenTheSearchCloses() {
        // The POWDER invoice has a text no other invoice shares, so searching for it must leave
        // exactly one row.
        create(api, "POWDER", MARK + " searched", "{\"consumable_id\":3,\"qty\":2,\"unit_price\":250}");
        InvoiceActivity activity = open();
        int all = shown(activity);

        search(activity, MARK + " searched");
        assertEquals(1, shown(activity));
        search(activity, "no invoice has this");
        // A query that matches nothing shows the included empty view.
        assertEquals(View.VISIBLE, list(activity).includedLayout.emptyView.getVisibility());

        // Collapsing the search must bring back the full list counted before searching.
        activity.toolbar.getMenu().findItem(ViewIds.menuSearch).collapseActionView();
        idle();
        assertEquals(all, shown(activity));
    }

    @Test
    public void expandsACardWithItsItemsAndTotals() {
        // One consumable line of qty 2 at 10, so the expanded detail table holds one cell item;
        // the summary table is expected to hold six.
        create(api, "CONSUMABLE", MARK + " viewed", "{\"consumable_id\":1,\"qty\":2,\"unit_price\":10}");
        InvoiceActivity activity = open();
        search(activity, MARK + " viewed");

        InvoiceItemBinding card = card(activity, 0);
        assertEquals(View.VISIBLE, card.detailLayout.getVisibility());
        assertEquals(1, card.detailTable.getAdapter().getCellItems().size());
        assertEquals(6, card.summaryTable.getAdapter().getCellItems().size());
    }

    @Test
    public void updatesAnInvoiceFromItsCardKeepingItsPlaceOfSupply() {
        create(api, "CONSUMABLE", MARK + " before", "{\"consumable_id\":1,\"qty\":2,\"unit_price\":10}");
        InvoiceActivity activity = open();
        search(activity, MARK + " before");
        // The card's update button opens InvoiceFragment as the edit form, which fragment finds on
        // the activity.
        card(activity, 0).updateButton.performClick();
        idle();

        InvoiceFragment form = fragment(activity, InvoiceFragment.class);
        InvoiceTesting.binding(form).fifthInput.setText(MARK + " after");
        // the line's category items are not loaded yet, as on a fresh start
        DataManager.getInstance().addConsumableItem("Abrasives", null);
        InvoiceTesting.editLine(form, 0, "3", null);
        InvoiceTesting.binding(form).applyButton.performClick();
        idle();
        clickDialog(true);

        // The invoice is found only under its new text, which proves the update replaced the old
        // one, and its place of supply stays Gujarat though the form never set it.
        List<Invoice> saved = find(api, MARK + " after");
        assertEquals(1, saved.size());
        assertEquals("Gujarat", saved.get(0).getPlaceOfSupply());
        assertEquals(3.0, saved.get(0).getInvoiceConsumableDetailList().get(0).getQty(), 0.001);
    }

    @Test
    public void finalisesAPendingInvoiceIntoAProductInvoice() {
        // A pending invoice with one packing; the approve button opens the same form in finalise
        // mode.
        create(api, "PENDING", MARK + " pending", "{\"packing_id\":\"100003\"}");
        InvoiceActivity activity = open();
        search(activity, MARK + " pending");
        card(activity, 0).approveButton.performClick();
        idle();

        InvoiceFragment form = fragment(activity, InvoiceFragment.class);
        // The third input's layout is visible, and the test fills that field with a dd-MM-yyyy
        // final date.
        assertEquals(View.VISIBLE, app.util2.ViewUtils.getInputLayout(InvoiceTesting.binding(form).thirdInput).getVisibility());
        InvoiceTesting.binding(form).thirdInput.setText("15-03-2026");
        InvoiceTesting.editLine(form, 0, "12");
        InvoiceTesting.binding(form).applyButton.performClick();
        idle();

        // Applying turns the invoice into PRODUCT with the entered final date and the unit price
        // of 12 on its first packing line.
        Invoice saved = find(api, MARK + " pending").get(0);
        assertEquals("PRODUCT", saved.getInvoiceType());
        assertEquals("15-03-2026", saved.getInvoiceFinalDate());
        assertEquals(12.0, saved.getPackingDetail().get(0).getUnitPrice(), 0.001);
    }

    @Test
    public void deletesAnInvoiceAfterConfirmation() {
        create(api, "CONSUMABLE", MARK + " deleted", "{\"consumable_id\":1,\"qty\":2,\"unit_price\":10}");
        InvoiceActivity activity = open();
        search(activity, MARK + " deleted");

        // The first confirmation is declined, so the invoice must still exist on the server.
        card(activity, 0).deleteButton.performClick();
        idle();
        clickDialog(false);
        assertEquals(1, find(api, MARK + " deleted").size());

        card(activity, 0).deleteButton.performClick();
        idle();
        // The second confirmation is accepted; the invoice is gone from the server and the
        // searched list is empty.
        clickDialog(true);
        assertTrue(find(api, MARK + " deleted").isEmpty());
        assertEquals(0, shown(activity));
    }

    @Test
    public void printsAProductInvoice() {
        Invoice invoice = create(api, "PRODUCT", MARK + " printed", "{\"packing_id\":\"100004\",\"unit_price\":5}");
        InvoiceActivity activity = open();
        search(activity, MARK + " printed");

        // The print button starts PrintActivity, whose intent is read from the application's
        // shadow.
        card(activity, 0).printButton.performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), started.getComponent().getClassName());
        // The URL ends with invoice/print/ and the invoice id, and the id is also passed as text
        // in the data extra.
        assertTrue(started.getStringExtra("url").endsWith("invoice/print/" + invoice.getId()));
        assertEquals("Invoice", started.getStringExtra("type"));
        assertEquals("" + invoice.getId(), started.getStringExtra("data"));
    }
}
