/*
 * Top level of a stock drill-down: fetches consumable stock for all categories, shows one row per
 * category with its stock value and product count, and opens ConsumableListFragment for a tapped
 * row. onViewCreated reads the title argument, then loadData starts the request. Its observer ends
 * the loading state and, for a non-empty result, hands the list to populateTable, which builds the
 * table and its click handler.
 */
package app.stock.ui;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import base.BaseFragment;

import com.telsavik.oneplace.data.model.reports.consumablestock.ConsumableStock;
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

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategoryStockFragment extends BaseFragment {

    /**
     * Every cell in a row gets the id categoryId-index, where index is the row position, so ids
     * stay distinct across rows; category 12 on row 3 gives 12-3.
     */
    private void populateTable(List<ConsumableStock> data) {
        List<List<Cell>> cellData = new ArrayList<>();

        ColumnHeader id = new ColumnHeader("2", "Category");
        // The header reads as the stock value label followed directly by the unit label in
        // parentheses.
        ColumnHeader value = new ColumnHeader("3",
                getContext().getString(StringRes.stockValue)+"("+getContext().getString(StringRes.valueUnit)+")");

        ColumnHeader productCount = new ColumnHeader("4", getContext().getString(StringRes.productCount));

        ColumnHeader[] headerArray = {id,value,productCount};
        int index=0;
        for(ConsumableStock stock:data){
            List<Cell> row= new ArrayList<>();
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getCategory()));
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getStockValue()));
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getProductCount()));
            cellData.add(row);
            index++;
        }
        TableData tableData= new TableData(headerArray,cellData);
        InvoiceTableAdapter adapter= new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String type, int row, int column) {
                // getCellItem takes the column before the row. The tapped cell supplies the id,
                // and column 0 of the same row supplies the category name, which becomes the next
                // screen's title.
                Cell cell = (Cell)adapter.getCellItem(column, row);
                String id= cell.getId();

                Cell cellTile = (Cell)adapter.getCellItem(0, row);
                String categoryName = (String)cellTile.getData();

                // Strips the row suffix at the first dash, so 12-3 becomes 12, which is passed as
                // the category argument of ConsumableListFragment.newInstance.
                String categoryId = id.substring(0, id.indexOf("-"));
                ConsumableListFragment fragment= ConsumableListFragment.newInstance(categoryName, null, categoryId);
                ((BaseActivity)getActivity()).loadFragment(fragment, categoryName);
            }
        }));

        // Data goes into the adapter only after it is attached and the listener is installed.
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Stores the title under the key title, which readArguments reads back.
     */
    public static CategoryStockFragment newInstance(String queryOid, String title) {
        CategoryStockFragment fragment = new CategoryStockFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        final Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
    }

    /**
     * true hides the table and starts both the swipe-refresh spinner and the base loading state;
     * false stops both and shows the table again.
     */
    private void showLoading(boolean b) {
        if (b) {
            binding.tableView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(true);
            setLoadingState(true);
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        setLoadingState(false);
        binding.tableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadData();
    }

    protected void loadData() {
        showLoading(true);
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // touch views; the subscription is kept in compositeDisposable. Both filter arguments are
        // null at this level, while the deeper screens pass a category or consumable id.
        compositeDisposable.add(
                NetworkClient.getRetroClient(getContext())
                        .getConsumableStock(
                                null,null
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseObserver<List<ConsumableStock>>() {
                            @Override
                            public void onErrorVerified(Throwable ex, ApiResponse response) {
                                // Loading ends before the snackbar, so the table is visible again
                                // behind the error message.
                                showLoading(false);
                                Snackbar.make(binding.tableView, getString(StringRes.loadError), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNextVerified(List<ConsumableStock> data) {
                                showLoading(false);
                                // When handleEmptyList reports true, the table is not built.
                                if(handleEmptyList(data)){
                                    return;
                                }

                                populateTable(data);
                            }
                        })
        );
    }
}
