/*
 * Drives the transactions screen through its list, type filter, toolbar search, creation form with
 * its item dialog, editing, deletion and permission hiding, plus one direct adapter bind check.
 * Entries are seeded through the API with unique narrations and read back through it, so
 * assertions compare the screen with what the server holds rather than with fixed lists. In every
 * list check here the adapter counts one row more than the entries it shows, which is why expected
 * counts add 1. setUp signs in and provides the API, and tearDown clears that state after each
 * test.
 */
package app.ui.entry;

import static app.accounts.AccountScreens.confirm;
import static app.accounts.AccountScreens.dialogMessage;
import static app.accounts.AccountScreens.fragment;
import static app.accounts.AccountScreens.idle;
import static app.accounts.AccountScreens.open;
import static app.accounts.AccountScreens.row;
import static app.accounts.AccountScreens.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.TransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.accounts.AccountScreens;
import app.invoice.adapter.EntryAdapter;
import app.viewbinding.TableDetailBinding;
import app.viewbinding.TwoButtonRowBinding;
import res.ViewIds;

/** The transactions screen: list, filter, search, create, edit and delete, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        api = AccountScreens.signIn();
    }

    @After
    public void tearDown() {
        AccountScreens.tearDown();
    }

    /** A Journal entry as another session would make it: Cash (id 1) to Electricity Charges (id 9). */
    private Entry createEntry(String narration, double amount) {
        // The two items credit account 1 and debit account 9 by the same amount, so the entry's
        // totals balance. The double is concatenated as Java prints it, for example 400 becomes
        // 400.0 in the JSON.
        String items = "[{\"account_id\":1,\"cr_total\":" + amount + ",\"dr_total\":0.0},{\"account_id\":9,\"cr_total\":0.0,\"dr_total\":" + amount + "}]";
        return api.createTransaction(4L, "12-03-2026", amount, amount, narration, items).blockingFirst().getData();
    }

    private Entry find(String narration) {
        // Searches by narration and returns the first match or null; since narrations come from
        // unique, the first match is the seeded entry.
        List<Entry> found = api.listTransaction(null, narration, null).blockingFirst().getData();
        return found.isEmpty() ? null : found.get(0);
    }

    private static RecyclerView list(TransactionActivity activity) {
        return fragment(activity, TransactionListFragment.class).binding.entryList;
    }

    private static TableDetailBinding entryRow(TransactionActivity activity, int position) {
        return TableDetailBinding.bind(row(list(activity), position));
    }

    /**
     * Compares items with equals against the spinner adapter's items, so the label must match
     * exactly. After setSelection, idle lets any selection listener's work finish before the next
     * step. An absent label fails the test.
     */
    private static void select(AppCompatSpinner spinner, String item) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " to pick");
    }

    /**
     * idle runs first so the pending transaction that shows the dialog has taken effect before it
     * is looked up by tag.
     */
    private static EntryFragment itemDialog(TransactionActivity activity) {
        idle();
        return (EntryFragment) activity.getSupportFragmentManager().findFragmentByTag("trdialog");
    }

    /** Picks the two sides' groups and accounts and the amount in the item dialog. */
    private static void fillItem(EntryFragment dialog, String fromGroup, String from, String toGroup, String to, String amount) {
        // Each group is chosen before its account name is typed; the create test shows that a
        // typed name is checked against the chosen group's account options when the item is added.
        select(dialog.binding.categorySpinner, fromGroup);
        dialog.binding.categoryInput.setText(from);
        select(dialog.binding.regionSpinner, toGroup);
        dialog.binding.regionInput.setText(to);
        dialog.binding.searchInput.setText(amount);
    }

    @Test
    public void listsTransactionsFilteredByTypePageByPage() {
        // Five entries with amounts 10 to 14 make sure there is more than one page: the first load
        // shows 10 entries plus the extra row.
        for (int i = 0; i < 5; i++) createEntry(unique("Paged journal"), 10 + i);
        // The full count expected after paging is the server's pagination total.
        int total = api.listTransaction(null, "", null).blockingFirst().getPagination().getTotal().intValue();
        TransactionActivity activity = open(TransactionActivity.class);
        RecyclerView list = list(activity);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Each large scroll should reach the end and request the next page. The loop stops once
        // everything has arrived or after five tries, so a list that never pages fails the
        // assertion below instead of looping forever.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() < total + 1; i++) {
            list.scrollBy(0, 100000);
            idle();
        }
        assertEquals(total + 1, list(activity).getAdapter().getItemCount());

        RadioGroup types = fragment(activity, TransactionListFragment.class).binding.typeFilterGroup;
        for (int i = 0; i < types.getChildCount(); i++) {
            RadioButton type = (RadioButton) types.getChildAt(i);
            // The Payment filter is found by its label, not by its position in the group.
            if (type.getText().toString().equals("Payment")) type.performClick();
        }
        idle();
        // The expected row count comes from the API filtered by the same type.
        int payments = api.listTransaction("Payment", "", null).blockingFirst().getData().size();
        assertEquals(payments + 1, list(activity).getAdapter().getItemCount());
        for (int i = 0; i < payments; i++) {
            // Every entry row's footer text must begin with the type line followed by a newline.
            assertTrue(entryRow(activity, i).footerText.getText().toString().startsWith("Type : Payment\n"));
        }
        LinearLayout strip = entryRow(activity, 0).footerLayout;
        assertTrue(strip.getHeight() > 0);
        // The first row's footer strip must be laid out with a nonzero height and painted #C62828;
        // the cast requires a plain ColorDrawable background.
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) strip.getBackground()).getColor());
    }

    @Test
    public void searchesTransactionsFromTheToolbar() {
        String narration = unique("Searched journal");
        createEntry(narration, 75);
        TransactionActivity activity = open(TransactionActivity.class);
        MenuItem item = ((Toolbar) activity.findViewById(ViewIds.appBar)).getMenu().findItem(ViewIds.actionSearch);
        item.expandActionView();
        idle();
        ((SearchView) item.getActionView()).setQuery(narration, false);
        idle();
        // One match plus the extra row.
        assertEquals(1 + 1, list(activity).getAdapter().getItemCount());
        assertEquals(narration, entryRow(activity, 0).thirdColumnText.getText().toString());
    }

    @Test
    public void createsATransactionWithItsItemAfterChecks() {
        TransactionActivity activity = open(TransactionActivity.class);
        activity.findViewById(ViewIds.actionButton).performClick();
        TransactionFormFragment form = fragment(activity, TransactionFormFragment.class);
        String narration = unique("New journal");
        form.binding.trDateInput.setText("14-03-2026");
        form.binding.narrationInput.setText(narration);
        select(form.binding.entryTypeSpinner, "Journal");
        // Saving with no items shows this message; confirm dismisses it before the test goes on.
        form.binding.saveButton.performClick();
        idle();
        assertEquals("Please add transaction item", dialogMessage());
        confirm();

        form.binding.addItemButton.performClick();
        EntryFragment dialog = itemDialog(activity);
        // An account name that is not among the group's options is refused when the item is added.
        fillItem(dialog, "Cash and Bank", "No Such Account", "Expenses", "Electricity Charges", "1500");
        dialog.binding.searchButton.performClick();
        idle();
        assertEquals("Please select account name from options", dialogMessage());
        confirm();
        // Correcting only the first account and adding again is enough for the item to be
        // accepted.
        dialog.binding.categoryInput.setText("Cash");
        dialog.binding.searchButton.performClick();
        idle();

        assertEquals(1, form.binding.itemList.getAdapter().getItemCount());
        assertTrue(form.binding.crTotalText.getText().toString().endsWith("1500.00"));
        assertTrue(form.binding.drTotalText.getText().toString().endsWith("1500.00"));
        assertEquals("", form.binding.totalsErrorText.getText().toString());
        // After the one balanced item is added, both totals read 1500.00, no totals error is
        // shown, and the add button is disabled.
        assertFalse(form.binding.addItemButton.isEnabled());

        form.binding.saveButton.performClick();
        idle();
        assertEquals("Transaction created successfully.", dialogMessage());
        Entry created = find(narration);
        assertNotNull(created);
        assertEquals("Journal", created.getEntryType().getName());
        assertEquals("14-03-2026", created.getTrDate());
        assertEquals(1500.0, created.getCrTotal(), 0.001);
        // Item 0 is the credited side and item 1 the debited side, matching the order the dialog
        // filled them.
        assertEquals("Cash", created.getEntryItemList().get(0).getAccount().getName());
        assertEquals(1500.0, created.getEntryItemList().get(0).getCrTotal(), 0.001);
        assertEquals("Electricity Charges", created.getEntryItemList().get(1).getAccount().getName());
    }

    @Test
    public void accountsAskedForBeforeTheScreenStopsArriveAfterItReturns() {
        // The activity is built by hand instead of through open so the test keeps the controller
        // and can pause, stop and restart the activity.
        ActivityController<TransactionActivity> screen = Robolectric.buildActivity(TransactionActivity.class).setup();
        idle();
        TransactionActivity activity = screen.get();
        activity.findViewById(ViewIds.actionButton).performClick();
        fragment(activity, TransactionFormFragment.class).binding.addItemButton.performClick();
        EntryFragment dialog = itemDialog(activity);

        // the group's accounts are asked for, and the user leaves the app before the request runs
        TestScheduler network = new TestScheduler();
        // Every io-scheduled task now goes to a TestScheduler that runs nothing until
        // triggerActions, so the accounts request is held back until the activity has stopped.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        select(dialog.binding.regionSpinner, "Expenses");
        screen.pause().stop();
        // The held request runs while the activity is stopped, so its answer arrives before the
        // activity is started again.
        network.triggerActions();
        screen.start().resume();
        idle();

        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        // After resuming, no progress dialog is left showing, and DataManager holds the Expenses
        // accounts, so the answer that arrived while stopped was kept.
        assertNotNull(DataManager.getInstance().getAccounts("Expenses"));
    }

    @Test
    public void editsATransactionAndItsItemAndRemovesTheItemRow() {
        String narration = unique("Edited journal");
        Entry entry = createEntry(narration, 400);
        TransactionActivity activity = open(TransactionActivity.class);
        // The seeded entry is the newest and sits in row 0; its footer button opens it in the
        // form.
        entryRow(activity, 0).footerButton.performClick();
        TransactionFormFragment form = fragment(activity, TransactionFormFragment.class);
        assertEquals(narration, form.binding.narrationInput.getText().toString());
        assertEquals("Journal", form.binding.entryTypeSpinner.getSelectedItem());

        // The item row's right button opens the item dialog filled from that item.
        TwoButtonRowBinding.bind(row(form.binding.itemList, 0)).rightButton.performClick();
        EntryFragment dialog = itemDialog(activity);
        assertEquals("Cash", dialog.binding.categoryInput.getText().toString());
        assertEquals("Electricity Charges", dialog.binding.regionInput.getText().toString());
        dialog.binding.searchInput.setText("700");
        // Changing the amount to 700 and adding again replaces the item, so the debit total reads
        // 700.00.
        dialog.binding.searchButton.performClick();
        idle();
        assertTrue(form.binding.drTotalText.getText().toString().endsWith("700.00"));

        String renamed = unique("Renamed journal");
        form.binding.narrationInput.setText(renamed);
        form.binding.saveButton.performClick();
        idle();
        assertEquals("Transaction updated successfully.", dialogMessage());
        // Reading the entry back by id confirms that the narration and both sides of the item were
        // saved as 700.
        Entry updated = api.viewTransaction("" + entry.getId()).blockingFirst();
        assertEquals(renamed, updated.getNarration());
        assertEquals(700.0, updated.getCrTotal(), 0.001);
        assertEquals(700.0, updated.getEntryItemList().get(1).getDrTotal(), 0.001);

        // The left button removes the item: totals fall to 0.00, and the add button is enabled
        // again.
        TwoButtonRowBinding.bind(row(form.binding.itemList, 0)).leftButton.performClick();
        idle();
        assertEquals(0, form.binding.itemList.getAdapter().getItemCount());
        assertTrue(form.binding.crTotalText.getText().toString().endsWith("0.00"));
        assertTrue(form.binding.drTotalText.getText().toString().endsWith("0.00"));
        assertTrue(form.binding.addItemButton.isEnabled());
    }

    @Test
    public void deletesATransactionAfterConfirming() {
        String narration = unique("Deleted journal");
        createEntry(narration, 50);
        TransactionActivity activity = open(TransactionActivity.class);
        assertEquals(narration, entryRow(activity, 0).thirdColumnText.getText().toString());
        // The header button asks for confirmation; after confirm, the API no longer finds the
        // narration and row 0 shows a different entry.
        entryRow(activity, 0).headerButton.performClick();
        confirm();
        assertNull(find(narration));
        assertFalse(narration.equals(entryRow(activity, 0).thirdColumnText.getText().toString()));
    }

    @Test
    public void withoutPermissionsEntriesOfferNoEditDeleteOrAdd() {
        createEntry(unique("Viewed journal"), 20);
        // The user is replaced before the screen opens with one whose only permission is listing
        // entries.
        BoilerplateApplication.get(AccountScreens.context()).setUser(new Gson().fromJson(
                "{\"name\":\"Viewer\",\"permissions\":[\"list.entries\"]}", User.class));
        TransactionActivity activity = open(TransactionActivity.class);
        View add = activity.findViewById(ViewIds.actionButton);
        assertEquals(View.GONE, add.getVisibility());
        // A progress show and hide cycle must not bring the add button back.
        activity.showProgress();
        activity.hideProgress();
        idle();
        assertEquals(View.GONE, add.getVisibility());
        TableDetailBinding first = entryRow(activity, 0);
        assertEquals(View.GONE, first.headerButton.getVisibility());
        assertEquals(View.GONE, first.footerButton.getVisibility());
    }

    @Test
    public void aReusedRowShowsTheInvoiceTableOfAnInvoiceEntry() {
        List<Entry> entries = api.listTransaction(null, "", null).blockingFirst().getData();
        int plain = -1, invoiced = -1;
        for (int i = 0; i < entries.size(); i++) {
            // Each ternary keeps the first index found, so plain is the first entry without
            // invoice data and invoiced the first with it; if either kind is missing its index
            // stays -1.
            if (entries.get(i).getInvoiceData() == null) plain = plain < 0 ? i : plain;
            else invoiced = invoiced < 0 ? i : invoiced;
        }
        EntryAdapter adapter = new EntryAdapter(AccountScreens.context());
        adapter.addItems(entries);
        // One holder is created directly and bound twice, the way a RecyclerView reuses a row. The
        // invoice table must be hidden for the plain entry and shown for the invoiced one, so
        // binding has to set that visibility both ways.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(AccountScreens.context()), 5);
        adapter.onBindViewHolder(holder, plain);
        assertEquals(View.GONE, holder.itemView.findViewById(ViewIds.mainTable).getVisibility());
        adapter.onBindViewHolder(holder, invoiced);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(ViewIds.mainTable).getVisibility());
    }
}
