/*
 * Shows the stock of one bond product as a table of packed or raw stock. newInstance stores the
 * stock type, product type, bond product and title in the arguments bundle, and onViewCreated
 * reads them back before loadData runs. loadData fetches the list off the main thread, and
 * populateTable turns it into columns and rows. A stock type equal to "packed" (ignoring case)
 * selects packing ids and quantities; any other value selects material ids and net quantities. A
 * row click opens a BondDetailSheet for the id in that row.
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

import app.ui.production.BondDetailSheet;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BondProductStockFragment extends BaseFragment {

    /**
     * Set only by readArguments; loadData and populateTable read stockType and bondProduct, so the
     * arguments must be read before either runs.
     */
    String productType, stockType,bondProduct;

    /**
     * Left empty because Android re-creates fragments through a public no-argument constructor, so
     * all inputs go through the arguments bundle built in newInstance.
     */
    public BondProductStockFragment() {

    }

    private void populateTable(List<BondProduct> bondProducts) {
        List<List<Cell>> items = new ArrayList<>();
        // Only the first item's unit is read, and it labels the whole quantity column; with an
        // empty or null list the header ends in "()".
        String unit="";
        if (bondProducts != null && bondProducts.size() > 0) unit=bondProducts.get(0).getUnit();
        ColumnHeader[] columns;
        // Uses the same case-insensitive test as loadData, so the columns match the kind of stock
        // requested: "Packed" gives packing id and quantity, while "raw" gives material id and net
        // quantity.
        if(stockType.equalsIgnoreCase("packed"))
             columns = new ColumnHeader[]{
                    new ColumnHeader("2", getString(StringRes.packingId)),
                    new ColumnHeader("3", getString(StringRes.bondProduct)),
                    new ColumnHeader("3", getString(StringRes.bondName)),
                    new ColumnHeader("4", getContext().getString(StringRes.quantity) + "(" + unit + ")")
            };
        else
             columns = new ColumnHeader[]{
                    new ColumnHeader("2", getString(StringRes.materialId)),
                    new ColumnHeader("3", getString(StringRes.bondProduct)),
                    new ColumnHeader("3", getString(StringRes.bondName)),
                    new ColumnHeader("4", getContext().getString(StringRes.netQuantity) + "(" + unit + ")")
            };

        int row = 0;
        // Each item becomes one row whose cells carry the row index as their id, so the third
        // item's cells all get "2". The cell order must follow the header order chosen above.
        for (BondProduct bondProduct : bondProducts) {
            List<Cell> cells = new ArrayList<>();
            if(stockType.equalsIgnoreCase("packed")) {
                cells.add(new Cell("" + row, bondProduct.getPackingId()));
                cells.add(new Cell("" + row, bondProduct.getBondProduct()));
                cells.add(new Cell("" + row, bondProduct.getBondName()));
                cells.add(new Cell("" + row, bondProduct.getQty()));
            }
            else{
                cells.add(new Cell("" + row, bondProduct.getMaterialId()));
                cells.add(new Cell("" + row, bondProduct.getBondProduct()));
                cells.add(new Cell("" + row, bondProduct.getBondName()));
                cells.add(new Cell("" + row, bondProduct.getNetQty()));
            }
            items.add(cells);
            row++;
        }

        TableData tableData = new TableData(columns, items);
        final InvoiceTableAdapter adapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        // A row click shows the details of the packing or material id in its first cell
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String strItem, int row, int column) {
                // The clicked column and text are ignored, so any cell opens the same sheet. The
                // value is the packing id or the material id, depending on stock type, and the
                // cast requires that first column's data to be a String.
                final String packingId = (String) adapter.getCellItem(0, row).getData();
                // The sheet kind comes from the same "packed" test, so it always agrees with the
                // id column shown.
                BondDetailSheet.newInstance(stockType.equalsIgnoreCase("packed")?"Packing":"Material",packingId)
                        .show(getActivity().getSupportFragmentManager(), BondDetailSheet.class.getName());
            }
        }));


        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Putting all four values in the arguments bundle lets them survive re-creation of the
     * fragment; readArguments must use the same keys.
     */
    public static BondProductStockFragment newInstance(String stockType, String productType, String bondProduct, String title) {
        BondProductStockFragment f = new BondProductStockFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("product_type", productType);
        args.putString("bond_product", bondProduct);
        args.putString("type", stockType);
        f.setArguments(args);
        return f;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without a bundle every field keeps its previous value, which is null on a fresh
        // instance.
        if (arguments != null) {
            title = arguments.getString("title");
            productType = arguments.getString("product_type");
            stockType = arguments.getString("type");
            bondProduct= arguments.getString("bond_product");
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
        // The bond product is the only filter sent; the second filter is null for both kinds of
        // stock.
        if (stockType.equalsIgnoreCase("packed"))
            result = NetworkClient.getRetroClient(getContext())
                    .getPackedStock(bondProduct, null);
        else
            result = NetworkClient.getRetroClient(getContext())
                    .getRawStock(bondProduct, null);


        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks may touch the table view. The subscription is held in disposables, and the
        // cast requires ResponseObserver to be a Disposable.
        disposables.add((Disposable) result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<List<BondProduct>>() {
            @Override
            public void onErrorVerified(Throwable error, ApiResponse apiResponse) {
                // On failure the loading state is cleared and a short snackbar shows the generic
                // error; the table keeps whatever it showed before.
                showLoading(false, binding.tableView);
                Snackbar.make(binding.tableView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void onNextVerified(List<BondProduct> bondProducts) {
                showLoading(false, binding.tableView);
                // Loading is hidden before the empty check, so it is also cleared when
                // isEmptyResult stops the table from being built.
                if (isEmptyResult(bondProducts)) return;
                populateTable(bondProducts);
            }

        }));
    }

}
