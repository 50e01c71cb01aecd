/*
 * Walks the statement screens inside one activity, from a tree of groups down to one account's
 * months and then into single entries. Each level is reached by clicking a row or cell, after
 * which the test finds the fragment now shown and compares its table with what the API returns for
 * the same request. Counts and formatted balances therefore come from the API answer rather than
 * fixed numbers. setUp signs in and keeps the API for these lookups, and tearDown undoes the
 * sign-in setup after each test.
 */
package app.statement;

import static app.accounts.AccountScreens.cell;
import static app.accounts.AccountScreens.fragment;
import static app.accounts.AccountScreens.idle;
import static app.accounts.AccountScreens.open;
import static app.accounts.AccountScreens.row;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.AccountStatementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.accounts.AccountScreens;
import app.invoice.InvoiceFragment;
import app.ui.entry.TransactionFormFragment;
import app.util2.Formatters;
import app.viewbinding.DetailsBinding;
import res.ViewIds;

/** The account statement: group tree, a group's accounts, an account's months, a month's rows. */
@RunWith(RobolectricTestRunner.class)
public class StatementScreensTest {
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        api = AccountScreens.signIn();
    }

    @After
    public void tearDown() {
        AccountScreens.tearDown();
    }

    /**
     * A TableView keeps its body rows in a separate cell RecyclerView; every row and column lookup
     * in this test reads from that list.
     */
    private static RecyclerView table(Fragment fragment) {
        return ((TableView) fragment.requireView().findViewById(ViewIds.tableView)).getCellRecyclerView();
    }

    private static String text(RecyclerView rows, int row, int column) {
        return ((TextView) cell(rows, row, column)).getText().toString();
    }

    /** The row whose first cell reads the text. */
    private static int rowOf(RecyclerView rows, String first) {
        // Scans the first column top to bottom and returns the first match; when nothing matches
        // the test fails with the missing text instead of getting an index of -1.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (text(rows, i, 0).equals(first)) return i;
        }
        throw new AssertionError("no row " + first);
    }

    @Test
    public void drillsFromTheGroupTreeToAnAccountsMonthsAndOpensTheirEntryOrInvoice() {
        AccountStatementActivity activity = open(AccountStatementActivity.class);
        RecyclerView tree = fragment(activity, StatementGroupFragment.class).groupBinding.recyclerView;
        assertEquals(7, tree.getAdapter().getItemCount());
        assertEquals("Sales", ((TextView) row(tree, 2)).getText().toString());
        row(tree, 2).performClick();

        RecyclerView accounts = table(fragment(activity, StatementDetailFragment.class));
        // Expected accounts come from the API for id "3"; the table must have exactly as many rows
        // in the same order, because the index found by name is also used to pick the matching API
        // record.
        List<StatementData> inGroup = api.getStatementOfAccounts("3").blockingFirst();
        assertEquals(inGroup.size(), accounts.getAdapter().getItemCount());
        int acme = rowOf(accounts, "Acme Tools Pvt Ltd");
        StatementData acmeTotals = inGroup.get(acme);
        // Column 3 must show the credit and debit totals of that account as combined by
        // Formatters.formatBalanceDifference.
        assertEquals(Formatters.formatBalanceDifference(acmeTotals.getCrTotal(), acmeTotals.getDrTotal()), text(accounts, acme, 3));
        cell(accounts, acme, 0).performClick();

        RecyclerView months = table(fragment(activity, StatementMonthFragment.class));
        List<StatementData> byMonth = api.getStatementOfMonth("3").blockingFirst();
        assertEquals(byMonth.size(), months.getAdapter().getItemCount());
        assertEquals("January", text(months, 0, 0));
        StatementData january = byMonth.get(0);
        // The month's closing column 4 adds the opening balance to the period totals on each side
        // before formatting, while column 1 shows the opening balance alone.
        assertEquals(Formatters.formatBalanceDifference(january.getOpBalanceCr() + january.getCrTotal(),
                january.getOpBalanceDr() + january.getDrTotal()), text(months, 0, 4));
        assertEquals(Formatters.formatCreditOrDebit(january.getOpBalanceCr(), january.getOpBalanceDr()), text(months, 0, 1));
        // Column 2 of the first month row opens that month's entries in a StatementFragment.
        cell(months, 0, 2).performClick();

        StatementFragment statement = fragment(activity, StatementFragment.class);
        RecyclerView entries = table(statement);
        assertEquals(api.getStatementOTransaction("3", "01").blockingFirst().getData().size(), entries.getAdapter().getItemCount());
        // A Receipt row's column 1 opens the transaction form; its narration text confirms which
        // entry was loaded.
        cell(entries, rowOf(entries, "Receipt"), 1).performClick();
        idle();
        DetailsBinding form = DetailsBinding.bind(fragment(activity, TransactionFormFragment.class).requireView());
        assertEquals("Advance from Acme Tools", form.narrationInput.getText().toString());

        // After popping back, the entries table is looked up again from the fragment now shown,
        // rather than reusing the old reference.
        activity.getSupportFragmentManager().popBackStack();
        entries = table(fragment(activity, StatementFragment.class));
        // A Sale row's column 0 leads to an invoice; the lookup of InvoiceFragment is the only
        // check of that step.
        cell(entries, rowOf(entries, "Sale"), 0).performClick();
        idle();
        fragment(activity, InvoiceFragment.class);
    }
}
