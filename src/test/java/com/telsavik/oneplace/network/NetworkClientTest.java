/*
 * Runs the app's Retrofit client and ResponseObserver against the StandIn server after a real
 * sign-in. It checks that the token set at login goes with each request and that a created account
 * can be found by name. It also checks paging and that a validation error body reaches the
 * observer with its messages.
 */
package com.telsavik.oneplace.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/** The app's own network layer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        // StandIn.start(), reached through signIn, clears NetworkClient's cached retrofit and
        // client, so the client fetched next is built anew.
        StandIn.signIn(context);
        api = NetworkClient.getRetroClient(context);
    }

    /** What the observer was handed: the value, or the error response. */
    private static <T> Object[] observe(Observable<T> call) {
        // Slot 0 holds the value and slot 1 the error response. The array is read right after
        // subscribing, so it is filled only if the call delivered on this thread.
        Object[] result = new Object[2];
        call.subscribeWith(new ResponseObserver<T>() {
            @Override
            public void onNextVerified(T t) {
                result[0] = t;
            }

            @Override
            public void onErrorVerified(Throwable e, ApiResponse apiResponse) {
                result[1] = apiResponse;
            }
        });
        return result;
    }

    @Test
    public void theTokenSetAtLoginIsSent() {
        // The user loaded at login holds the create.invoices permission.
        assertTrue(BoilerplateApplication.get(context).user.hasPermission("create.invoices"));

        BoilerplateApplication.get(context).token = null;
        // With the token cleared, the server refuses the request and the body's message reaches
        // the observer.
        ApiResponse refused = (ApiResponse) observe(api.user())[1];
        assertEquals("Unauthenticated.", refused.getMessage());
    }

    @Test
    public void aCreatedAccountComesBackInItsListAndASecondPageIsAnother() {
        // This account's name differs from the searched one, so the search must still return
        // exactly one record.
        api.createAccount("Lakshmi Stores", 1L, null, null, null, null, null, "Cr", null, 0.0, 1L).blockingFirst();
        // The nanoTime suffix keeps the name unique across runs against the same server.
        String name = "Lakshmi Traders " + System.nanoTime();
        Account created = api.createAccount(name, 1L, null, "9800000000", null, "Sundry Debtors",
                null, "Dr", "Main Road", 250.0, 1L).blockingFirst().getData();
        PaginationResponse<Account> found = api.listAccount(null, null, name).blockingFirst();
        assertEquals(1, found.getData().size());
        assertEquals(created.getId(), found.getData().get(0).getId());
        assertEquals(name, found.getData().get(0).getName());

        PaginationResponse<Account> first = api.listAccount(null, null, "").blockingFirst();
        // The page number is passed as a string; "2" must come back as current page 2 with other
        // records first.
        PaginationResponse<Account> second = api.listAccount("2", null, "").blockingFirst();
        assertEquals(2L, (long) second.getPagination().getCurrentPage());
        assertNotEquals(first.getData().get(0).getId(), second.getData().get(0).getId());
    }

    @Test
    public void anErrorBodyReachesTheObserverWithItsMessage() {
        // An empty name makes the server reject the request; its errors object is keyed by field.
        ApiResponse error = (ApiResponse) observe(api.createAccount("", 1L, null, null, null, null, null, "Dr", null, 0.0, 1L))[1];
        assertEquals("The given data was invalid.", error.getMessage());
        assertTrue(error.getErrors().has("name"));
    }
}
