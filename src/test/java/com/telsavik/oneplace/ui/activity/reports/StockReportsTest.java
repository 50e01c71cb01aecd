/*
 * Opens the stock report activities under Robolectric and checks each drill-down level against the
 * API's answer to the same query. The screen is read by laying views out at 1080 by 1920 pixels
 * and collecting the TextView texts of each child, so a table becomes rows of strings with its
 * header row first. tapRow taps a row to open the next level, breadcrumb reads the titles of the
 * levels opened so far, and row turns expected values into strings with String.valueOf so they
 * compare directly with the collected texts. setUp runs RxJava io work on the trampoline
 * scheduler, so each level's data is in once the main looper idles.
 */
package com.telsavik.oneplace.ui.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrencoskun.tableview.TableView;
import com.telsavik.oneplace.R;
import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.reports.bondproduct.BondProduct;
import com.telsavik.oneplace.data.model.reports.consumablestock.ConsumableStock;
import com.telsavik.oneplace.network.api.ApiInterface;
import com.telsavik.oneplace.network.services.NetworkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.accounts.AccountScreens;
import app.invoice.InvoiceTesting;
import app.ui.production.BondDetailSheet;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The stock reports: packed, raw and consumable stock, each drilled down three levels by tapping rows. */
@RunWith(RobolectricTestRunner.class)
public class StockReportsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The API the expected values are read from, taken from NetworkClient after sign-in.
     */
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        StandIn.start();
        StandIn.signIn(context);
        api = NetworkClient.getRetroClient(context);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Runs pending main-looper work, such as the arrival of a level's data after a tap.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks depth first and keeps texts in child order; TextView subclasses count as text, and any
     * other non-group view adds nothing.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of each item of a list as it is laid out on screen. */
    private static List<List<String>> items(ViewGroup list) {
        // The width is exactly 1080 and the height at most 1920, so a RecyclerView lays out only
        // the rows that fit; rows below 1920 pixels are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            out.add(texts);
        }
        return out;
    }

    private static TableView table(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.tableView);
    }

    /** The table of the level on top: its header row first, then its rows. */
    private static List<List<String>> shown(AppCompatActivity activity) {
        TableView table = table(activity);
        // The table's first child holds the column header, so only that one item is kept before
        // the cell rows are added.
        List<List<String>> out = new ArrayList<>(items(table).subList(0, 1));
        out.addAll(items(table.getCellRecyclerView()));
        return out;
    }

    /** Taps a cell of the row that is not its first, as any cell opens the row. */
    private static void tapRow(AppCompatActivity activity, int row) {
        RecyclerView rows = table(activity).getCellRecyclerView();
        // Lays the rows out so they exist as children; the index is a child index, which matches
        // the adapter position only while the list is at its top.
        items(rows);
        ((ViewGroup) rows.getChildAt(row)).getChildAt(1).performClick();
        idle();
    }

    private static List<String> breadcrumb(AppCompatActivity activity) {
        List<String> titles = new ArrayList<>();
        // Flattens the texts of every breadcrumb item into one list, such as Product Types, then
        // the category, then the product.
        for (List<String> item : items(activity.findViewById(R.id.recyclerView))) {
            titles.addAll(item);
        }
        return titles;
    }

    /**
     * row("Product Type", 12.5, 3) gives "Product Type", "12.5", "3"; a null cell becomes "null".
     */
    private static List<String> row(Object... cells) {
        List<String> out = new ArrayList<>();
        for (Object cell : cells) {
            out.add(String.valueOf(cell));
        }
        return out;
    }

    private BondProductStockActivity openBondStock(String type) {
        // The type extra chooses the report, "packed" or "raw".
        Intent intent = new Intent(context, BondProductStockActivity.class).putExtra("type", type);
        BondProductStockActivity activity = Robolectric.buildActivity(BondProductStockActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks the product types and opens the first one's bond products, then the first product. Returns the product. */
    private String drillToProduct(BondProductStockActivity activity, List<BondProduct> types, boolean packed) {
        BondProduct type = types.get(0);
        assertEquals(row("Product Type", "Quantity(" + type.getUnit() + ")", "Product Count"), shown(activity).get(0));
        assertEquals(row(type.getCategoryName(), type.getQty(), type.getProductCount()), shown(activity).get(1));
        // One header row plus one row per type, so every type must fit in the 1920-pixel layout.
        assertEquals(types.size() + 1, shown(activity).size());

        tapRow(activity, 0);
        // A query with only the category name returns the bond products of that type.
        BondProduct product = (packed ? api.getPackedStock(null, type.getCategoryName()) : api.getRawStock(null, type.getCategoryName())).blockingFirst().get(0);
        assertEquals(row("Bond Product", "Bond Name", "Quantity(" + product.getUnit() + ")"), shown(activity).get(0));
        assertEquals(row(product.getBondProduct(), product.getBondName(), product.getQty()), shown(activity).get(1));

        tapRow(activity, 0);
        assertEquals(Arrays.asList("Product Types", type.getCategoryName(), product.getBondProduct()), breadcrumb(activity));
        return product.getBondProduct();
    }

    @Test
    public void packedStockDrillsDownToThePackingsAndOpensOne() {
        BondProductStockActivity activity = openBondStock("packed");
        assertEquals("Packed Stock", activity.toolbar.getTitle().toString());
        String product = drillToProduct(activity, api.getPackedStock(null, null).blockingFirst(), true);

        // A query with only the bond product returns its packings, which the third level lists one
        // row each.
        List<BondProduct> packings = api.getPackedStock(product, null).blockingFirst();
        List<List<String>> shown = shown(activity);
        assertEquals(row("Packing Id", "Bond Product", "Bond Name", "Quantity(" + packings.get(0).getUnit() + ")"), shown.get(0));
        for (int i = 0; i < packings.size(); i++) {
            BondProduct p = packings.get(i);
            assertEquals(row(p.getPackingId(), p.getBondProduct(), p.getBondName(), p.getQty()), shown.get(i + 1));
        }
        // Tapping a packing opens BondDetailSheet under its class name as tag, with the packing id
        // in its "value" argument.
        tapRow(activity, 0);
        BondDetailSheet sheet = (BondDetailSheet) activity.getSupportFragmentManager().findFragmentByTag(BondDetailSheet.class.getName());
        assertNotNull(sheet);
        assertEquals(packings.get(0).getPackingId(), sheet.requireArguments().getString("value"));
    }

    @Test
    public void rawStockDrillsDownToTheMaterials() {
        BondProductStockActivity activity = openBondStock("raw");
        String product = drillToProduct(activity, api.getRawStock(null, null).blockingFirst(), false);

        BondProduct material = api.getRawStock(product, null).blockingFirst().get(0);
        // The raw third level shows materials with their net quantity and its unit.
        assertEquals(row("Material Id", "Bond Product", "Bond Name", "Net Quantity(" + material.getUnit() + ")"), shown(activity).get(0));
        assertEquals(row(material.getMaterialId(), material.getBondProduct(), material.getBondName(), material.getNetQty()), shown(activity).get(1));
    }

    @Test
    public void consumableStockDrillsDownToTheStockByType() {
        // ConsumableStockActivity is started without extras.
        ConsumableStockActivity activity = Robolectric.buildActivity(ConsumableStockActivity.class).setup().get();
        idle();
        assertEquals("Consumable Stock", activity.toolbar.getTitle().toString());
        ConsumableStock category = api.getConsumableStock(null, null).blockingFirst().get(0);
        assertEquals(row("Category", "Stock Value(₹)", "Product Count"), shown(activity).get(0));
        assertEquals(row(category.getCategory(), category.getStockValue(), category.getProductCount()), shown(activity).get(1));

        tapRow(activity, 0);
        // The second level is queried by the category's id, the third by the consumable's id as
        // text in the second argument.
        ConsumableStock item = api.getConsumableStock(category.getCategoryId(), null).blockingFirst().get(0);
        assertEquals(row("Consumable Name", "Specification", "Quantity", "Stock Value"), shown(activity).get(0));
        assertEquals(row(item.getConsumableName(), item.getSpec(), item.getQty(), item.getStockValue()), shown(activity).get(1));

        tapRow(activity, 0);
        List<ConsumableStock> types = api.getConsumableStock(null, String.valueOf(item.getConsumableId())).blockingFirst();
        List<List<String>> shown = shown(activity);
        assertEquals(row("Type", "Quantity", "Unit Price", "Stock Value"), shown.get(0));
        for (int i = 0; i < types.size(); i++) {
            ConsumableStock t = types.get(i);
            assertEquals(row(t.getType(), t.getQty(), t.getUnitPrice(), t.getStockValue()), shown.get(i + 1));
        }
        assertEquals(Arrays.asList("Consumable Types", category.getCategory(), item.getConsumableName()), breadcrumb(activity));

        // the last level opens nothing (it once opened the account statement with no account)
        tapRow(activity, 0);
        // Two back-stack entries, one for each tap that opened a level, so the third tap added
        // none.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aPullReloadsTheTableFromTheServer() throws Exception {
        ConsumableStockActivity activity = Robolectric.buildActivity(ConsumableStockActivity.class).setup().get();
        idle();
        // The invoice is created after the first load, so the table's rows after the pull come
        // from a second request to the server.
        Invoice bought = InvoiceTesting.create(api, "CONSUMABLE", "pull-test", "{\"consumable_id\":1,\"qty\":7,\"unit_price\":10}");
        try {
            Fragment table = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The table fragment's root view is itself the SwipeRefreshLayout.
            SwipeRefreshLayout pulled = (SwipeRefreshLayout) table.requireView();
            // Refreshing is switched on first, so the final check shows the fragment switched it
            // off after reloading.
            pulled.setRefreshing(true);
            AccountScreens.pullToRefresh(pulled);
            idle();

            ConsumableStock category = api.getConsumableStock(null, null).blockingFirst().get(0);
            assertEquals(row(category.getCategory(), category.getStockValue(), category.getProductCount()), shown(activity).get(1));
            assertFalse(((SwipeRefreshLayout) table.requireView()).isRefreshing());
        } finally {
            // The finally block deletes the invoice even when an assertion fails.
            api.deleteInvoice("" + bought.getId()).blockingFirst();
        }
    }
}
