/*
 * Shows the bond products of one product type, the middle step between the category screen and the
 * single bond product screen. The product type arrives through the arguments and is sent as the
 * second filter of the packed or raw stock request. Each returned item becomes a row of bond
 * product, bond name and quantity. A row click opens a BondProductStockFragment for that row's
 * bond product, passing on the stock type and product type. readArguments must run before loadData
 * because the request depends on both fields.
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

public class ProductTypeStockFragment extends BaseFragment {

    /**
     * Holds the category chosen on the previous screen; it is sent as the request filter and
     * passed on to the next screen.
     */
    String productType;
    /**
     * A value equal to "packed" (ignoring case) selects packed stock; anything else selects raw
     * stock.
     */
    String stockType;

    public ProductTypeStockFragment() {

    }

    private void populateTable(List<BondProduct> bondProducts) {
        List<List<Cell>> items = new ArrayList<>();
        String unit="";
        // The first item's unit labels the quantity column for every row; with no items the header
        // ends in "()".
        if (bondProducts != null && bondProducts.size() > 0) unit=bondProducts.get(0).getUnit();
        ColumnHeader[] columns = new ColumnHeader[]{
                new ColumnHeader("2", getString(StringRes.bondProduct)),
                new ColumnHeader("3", getString(StringRes.bondName)),
                new ColumnHeader("4", getContext().getString(StringRes.quantity) + "(" + unit + ")")
        };

        int row = 0;
        // Cells follow the header order, and each takes the row index as its id, so the first
        // item's cells get "0".
        for (BondProduct bondProduct : bondProducts) {
            List<Cell> cells = new ArrayList<>();
            cells.add(new Cell("" + row, bondProduct.getBondProduct()));
            cells.add(new Cell("" + row, bondProduct.getBondName()));
            cells.add(new Cell("" + row, bondProduct.getQty()));
            items.add(cells);
            row++;
        }

        TableData tableData = new TableData(columns, items);
        final InvoiceTableAdapter adapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        // A row click opens the stock of the bond product in its first cell
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String strItem, int row, int column) {
                // The clicked column is ignored; the bond product in the first column becomes the
                // next screen's filter and its title, and is passed to addFragment. The cast
                // requires that column's data to be a String.
                final String bondProduct = (String) adapter.getCellItem(0, row).getData();
                final BondProductStockFragment fragment = BondProductStockFragment.newInstance(stockType, productType, bondProduct, bondProduct);
                ((BaseActivity) getActivity()).addFragment(fragment, bondProduct);
            }
        }));


        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Stores the stock type, product type and title in the arguments bundle so they survive
     * re-creation; readArguments uses the same keys.
     */
    public static ProductTypeStockFragment newInstance(String stockType, String productType, String title) {
        ProductTypeStockFragment f = new ProductTypeStockFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("product_type", productType);
        args.putString("type", stockType);
        f.setArguments(args);
        return f;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            productType = arguments.getString("product_type");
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
        // The product type is the only filter; the bond product filter is null, so every bond
        // product of that type is returned.
        if (stockType.equalsIgnoreCase("packed"))
            result = NetworkClient.getRetroClient(getContext())
                    .getPackedStock(null, productType);
        else
            result = NetworkClient.getRetroClient(getContext())
                    .getRawStock(null, productType);


        // The fetch runs on the IO scheduler with results on the main thread, and the subscription
        // is held in disposables; the cast requires ResponseObserver to be a Disposable.
        disposables.add((Disposable) result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<List<BondProduct>>() {
            @Override
            public void onErrorVerified(Throwable error, ApiResponse apiResponse) {
                // A failure clears loading and shows a short generic snackbar, leaving the table
                // unchanged.
                showLoading(false, binding.tableView);
                Snackbar.make(binding.tableView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void onNextVerified(List<BondProduct> bondProducts) {
                // Loading is hidden before the empty check so it is cleared even when no table is
                // built.
                showLoading(false, binding.tableView);
                if (isEmptyResult(bondProducts)) return;
                populateTable(bondProducts);
            }

        }));
    }

}
