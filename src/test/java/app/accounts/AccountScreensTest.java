/*
 * Drives the accounts screen end to end under Robolectric. setUp signs in through
 * AccountScreens.signIn, which moves io-scheduler work onto the calling thread. Each test then
 * creates its data through the API under unique names, opens AccountActivity and works its list,
 * form and dialogs as a user would. Results are checked on screen and again by querying the API.
 * tearDown resets RxJavaPlugins so the scheduler override does not carry into the next test.
 */
package app.accounts;

import static app.accounts.AccountScreens.confirm;
import static app.accounts.AccountScreens.createAccount;
import static app.accounts.AccountScreens.dialogMessage;
import static app.accounts.AccountScreens.error;
import static app.accounts.AccountScreens.findAccount;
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

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.user.User;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.ui.activity.AccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.viewbinding.AccountItemBinding;
import res.ViewIds;

/** The accounts screen: list, search, add, edit and delete, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The signed-in client from setUp; tests create and look up accounts with it outside the
     * screen.
     */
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
     * Binds afresh on each call, so after a click the test fetches the row again rather than
     * reusing an older binding.
     */
    private static AccountItemBinding accountRow(RecyclerView list, int position) {
        return AccountItemBinding.bind(row(list, position));
    }

    /**
     * fragment() idles the looper first and fails unless a visible AccountsFragment exists.
     */
    private static RecyclerView list(AccountActivity activity) {
        return fragment(activity, AccountsFragment.class).binding.recyclerList;
    }

    /**
     * The search item sits in the app bar toolbar's menu, not in the fragment.
     */
    private static MenuItem search(AccountActivity activity) {
        Toolbar toolbar = activity.findViewById(ViewIds.appBar);
        return toolbar.getMenu().findItem(ViewIds.actionSearch);
    }

    @Test
    public void listsAccountsPageByPageRefreshesAndExpandsARow() throws Exception {
        // The account created last is expected at row 0; total is the server's count over all
        // accounts, read after both exist.
        createAccount(api, unique("Paged One"));
        String newest = unique("Paged Two");
        createAccount(api, newest);
        int total = api.listAccount(null, "", "").blockingFirst().getPagination().getTotal().intValue();

        AccountActivity activity = open(AccountActivity.class);
        RecyclerView list = list(activity);
        // Ten accounts, one page, plus one further adapter item; the checks against total + 1
        // below count that same item.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        AccountItemBinding first = accountRow(list, 0);
        // The heading joins name and opening balance, and 100.0 Dr comes from the amount and side
        // createAccount sends.
        assertTrue(first.tvHeading.getText().toString().startsWith("Account Name : " + newest + "\nOpening Balance : 100.0 Dr"));
        assertEquals(View.GONE, first.layoutDetails.getVisibility());
        // Details start collapsed, and a click on the heading expands them. The row is then bound
        // again to read the new state.
        first.tvHeading.performClick();
        first = accountRow(list, 0);
        assertEquals(View.VISIBLE, first.layoutDetails.getVisibility());
        assertEquals("Sales", first.tvAccountGroup.getText().toString());

        // Each large scroll reaches the list's end to pull in another page, for at most five
        // tries, stopping once every account plus the extra item is there. Example: with 23
        // accounts, 11 items grow to 21, then to 24.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() < total + 1; i++) {
            list.scrollBy(0, 100000);
            idle();
        }
        assertEquals(total + 1, list.getAdapter().getItemCount());

        String later = unique("Refreshed");
        // This account is made after the screen loaded, so it can only appear through a refresh.
        // pullToRefresh calls the layout's listener directly, and idle lets the reply reach the
        // main looper.
        createAccount(api, later);
        SwipeRefreshLayout refresh = fragment(activity, AccountsFragment.class).binding.refreshLayout;
        AccountScreens.pullToRefresh(refresh);
        idle();
        // The list is looked up again so the row is read from the refreshed fragment.
        assertTrue(accountRow(list(activity), 0).tvHeading.getText().toString().contains(later));
    }

    @Test
    public void searchesFromTheToolbarShowsTheEmptyViewAndClearingGoesBackToAll() {
        String name = unique("Searched Traders");
        createAccount(api, name);
        AccountActivity activity = open(AccountActivity.class);
        MenuItem item = search(activity);
        // The SearchView exists only once the action view has expanded and the looper has run.
        item.expandActionView();
        idle();
        SearchView searchView = (SearchView) item.getActionView();

        // The query is set without submitting, so the list must follow the text alone.
        searchView.setQuery(name, false);
        idle();
        RecyclerView list = list(activity);
        // One matching account plus the extra item.
        assertEquals(1 + 1, list.getAdapter().getItemCount());
        assertTrue(accountRow(list, 0).tvHeading.getText().toString().contains(name));

        // A query that matches nothing hides the list and shows the empty view in its place.
        searchView.setQuery("no such account anywhere", false);
        idle();
        AccountsFragment fragment = fragment(activity, AccountsFragment.class);
        assertEquals(View.VISIBLE, fragment.binding.includedLayout.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.binding.recyclerList.getVisibility());

        // An empty query brings back the first page: ten accounts plus the extra item.
        searchView.setQuery("", false);
        idle();
        assertEquals(View.VISIBLE, fragment.binding.recyclerList.getVisibility());
        assertEquals(10 + 1, fragment.binding.recyclerList.getAdapter().getItemCount());
    }

    @Test
    public void addsAnAccountAndRefusesAnEmptyNameOrAnUnknownState() {
        AccountActivity activity = open(AccountActivity.class);
        // The action button opens the account form as a fragment.
        activity.findViewById(ViewIds.actionButton).performClick();
        AccountFormFragment form = fragment(activity, AccountFormFragment.class);
        String name = unique("New Traders");

        // The name is left empty and the state name is unknown, so both fields must show an error
        // after apply.
        form.binding.countryInput.setText("Atlantis");
        form.binding.cityInput.setText("250");
        form.binding.applyButton.performClick();
        idle();
        assertNotNull(error(form.binding.nameInput));
        assertNotNull(error(form.binding.countryInput));

        // With a name but the state still unknown, nothing is saved: the server has no such
        // account and the state error stays.
        form.binding.nameInput.setText(name);
        form.binding.applyButton.performClick();
        idle();
        assertNull(findAccount(api, name));
        assertNotNull(error(form.binding.countryInput));

        // The checks below read back the group, state, phone and credit balance. The balance is
        // the 250 typed into cityInput earlier.
        form.binding.categorySpinner.setSelection(3);
        form.binding.typeSpinner.setSelection(0);
        form.binding.countryInput.setText("Karnataka");
        form.binding.zipInput.setText("9800000001");
        form.binding.applyButton.performClick();
        idle();
        assertEquals("Account created successfully.", dialogMessage());
        Account created = findAccount(api, name);
        assertNotNull(created);
        assertEquals("Sales", created.getAccountGroup().getName());
        assertEquals("Karnataka", created.getState().getName());
        assertEquals("9800000001", created.getPhoneNo());
        assertEquals(250.0, created.getBalanceCr(), 0.001);
    }

    @Test
    public void editsAnAccountAndTheListShowsItAfterTheFormCloses() {
        String name = unique("Old Name");
        // The form is prefilled from the server's copy of this account, including the state name
        // of the state createAccount sets.
        Account account = createAccount(api, name);
        AccountActivity activity = open(AccountActivity.class);
        // Row 0 holds the account just created, since it is the newest.
        accountRow(list(activity), 0).btnEdit.performClick();
        AccountFormFragment form = fragment(activity, AccountFormFragment.class);
        assertEquals(name, form.binding.nameInput.getText().toString());
        assertEquals("Gujarat", form.binding.countryInput.getText().toString());

        String renamed = unique("New Name");
        form.binding.nameInput.setText(renamed);
        form.binding.applyButton.performClick();
        idle();
        // The success dialog must be confirmed. confirm() clicks Ok and idles, after which the
        // list shows the new name at the top.
        assertEquals("Account updated successfully.", dialogMessage());
        confirm();

        // The name has changed and the id has not, so the save updated the account rather than
        // adding one.
        assertEquals(renamed, api.listAccount(null, "", renamed).blockingFirst().getData().get(0).getName());
        assertEquals(account.getId(), findAccount(api, renamed).getId());
        assertTrue(accountRow(list(activity), 0).tvHeading.getText().toString().contains(renamed));
    }

    @Test
    public void deletesAccountsOneAfterAnotherAfterConfirming() {
        // Created in this order so that newer sits at row 0. Each delete reaches the server only
        // after the dialog is confirmed.
        String older = unique("Delete Older");
        String newer = unique("Delete Newer");
        createAccount(api, older);
        createAccount(api, newer);
        AccountActivity activity = open(AccountActivity.class);

        accountRow(list(activity), 0).btnDelete.performClick();
        confirm();
        assertNull(findAccount(api, newer));
        assertTrue(accountRow(list(activity), 0).tvHeading.getText().toString().contains(older));

        accountRow(list(activity), 0).btnDelete.performClick();
        confirm();
        assertNull(findAccount(api, older));
        // Row 0 then holds some other account, so this check needs at least one more account on
        // the server.
        assertFalse(accountRow(list(activity), 0).tvHeading.getText().toString().contains(older));
    }

    @Test
    public void withoutPermissionsTheAddEditAndDeleteButtonsStayHidden() {
        // Swaps the session's user for one holding only the list.accounts permission, before the
        // activity opens.
        BoilerplateApplication.get(AccountScreens.context()).setUser(new Gson().fromJson(
                "{\"name\":\"Viewer\",\"permissions\":[\"list.accounts\"]}", User.class));
        AccountActivity activity = open(AccountActivity.class);
        View add = activity.findViewById(ViewIds.actionButton);
        assertEquals(View.GONE, add.getVisibility());
        // A progress cycle must not bring the add button back.
        activity.showProgress();
        activity.hideProgress();
        idle();
        assertEquals(View.GONE, add.getVisibility());

        // Rows still show for a list-only user, but without edit and delete buttons.
        AccountItemBinding first = accountRow(list(activity), 0);
        assertEquals(View.GONE, first.btnEdit.getVisibility());
        assertEquals(View.GONE, first.btnDelete.getVisibility());
    }
}
