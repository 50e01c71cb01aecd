/*
 * Shows stock grouped by category as the first step of a drill-down. It requests packed or raw
 * stock with no filters and lists each item's category name, quantity and product count. A row
 * click pushes a ProductTypeStockFragment for that category onto the hosting BaseActivity,
 * carrying the stock type along unchanged, so every later screen stays on the same kind of stock.
 * onViewCreated reads the arguments before loadData, and populateTable runs only after a result
 * that isEmptyResult does not reject.
 */
package app.report.stock;

import android.os.Bundle;
import android.view.View;

import com.telsavik.oneplace.data.model.reports.bondproduct.BondProduct;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import res.StringRes;

import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CategoryStockFragment extends BaseFragment {

    /**
     * Compared with "packed" ignoring case; any other value, such as "raw", selects raw stock. It
     * is filled from the arguments, so readArguments must run before loadData.
     */
    String stockType;

    public CategoryStockFragment() {

    }

    private void populateTable(List<BondProduct> bondProducts) {
        List<List<Cell>> items = new ArrayList<>();
        String unit="";
        // The first item's unit labels the whole quantity column; an empty list leaves "()" in the
        // header.
        if (bondProducts != null && bondProducts.size() > 0) unit=bondProducts.get(0).getUnit();
        ColumnHeader[] columns = new ColumnHeader[]{
                new ColumnHeader("2", "Product Type"),
                new ColumnHeader("3", getContext().getString(StringRes.quantity) + "(" + unit + ")"),
                new ColumnHeader("5", getContext().getString(StringRes.productCount))
        };

        int row = 0;
        // One row per item in response order, with the row index as cell id: the fourth category's
        // cells get "3".
        for (BondProduct bondProduct : bondProducts) {
            List<Cell> cells = new ArrayList<>();
            cells.add(new Cell("" + row, bondProduct.getCategoryName()));
            cells.add(new Cell("" + row, bondProduct.getQty()));
            cells.add(new Cell("" + row, bondProduct.getProductCount()));
            items.add(cells);
            row++;
        }

        TableData tableData = new TableData(columns, items);
        final InvoiceTableAdapter adapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        // A row click opens the product types of the category in its first cell
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String strItem, int row, int column) {
                // The category from the first column, whatever cell was clicked, becomes the next
                // screen's product type filter and its title, and is also passed to addFragment.
                // The cast requires that column's data to be a String.
                final String category = (String) adapter.getCellItem(0, row).getData();
                final ProductTypeStockFragment fragment = ProductTypeStockFragment.newInstance(stockType, category, category);
                ((BaseActivity) getActivity()).addFragment(fragment, category);
            }
        }));


        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Only the stock type and title are stored, because this screen applies no filter of its own.
     */
    public static CategoryStockFragment newInstance(String stockType, String title) {
        CategoryStockFragment f = new CategoryStockFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", stockType);
        f.setArguments(args);
        return f;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            stockType = arguments.getString("type");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadData();
    }

    protected void loadData() {
        showLoading(true, binding.tableView);
        Observable<List<BondProduct>> result;
        // Both filters are null, so the request covers all stock of the chosen kind.
        if (stockType.equalsIgnoreCase("packed"))
            result = NetworkClient.getRetroClient(getContext())
                    .getPackedStock(null, null);
        else
            result = NetworkClient.getRetroClient(getContext())
                    .getRawStock(null, null);


        // The network call runs on the IO scheduler with callbacks on the main thread, and the
        // subscription is held in disposables; the cast requires ResponseObserver to be a
        // Disposable.
        disposables.add((Disposable) result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<List<BondProduct>>() {
            @Override
            public void onErrorVerified(Throwable error, ApiResponse apiResponse) {
                // An error clears loading and shows a short generic snackbar, leaving the table
                // unchanged.
                showLoading(false, binding.tableView);
                Snackbar.make(binding.tableView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void onNextVerified(List<BondProduct> bondProducts) {
                // Loading is cleared before the empty check so an empty response does not leave it
                // showing.
                showLoading(false, binding.tableView);
                if (isEmptyResult(bondProducts)) return;
                populateTable(bondProducts);
            }

        }));
    }

}
