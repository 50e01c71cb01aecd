/*
 * Receives title, category and consumable id through the arguments set in newInstance.
 * onViewCreated reads them, then loadData requests stock filtered by the consumable id, passing
 * null in the category position. Results arrive on the main thread, where the observer ends
 * loading, leaves the table unbuilt when handleEmptyList reports true, and otherwise lets
 * populateTable build the table and attach its click listener.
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

/**
 * Shows stock rows for one consumable by type, with quantity, unit price and stock value. This is
 * the last level: tapping a cell opens nothing.
 */
public class ConsumableTypeStockFragment extends BaseFragment {
    /**
     * Category id carried down from ConsumableListFragment through the arguments.
     */
    String category;
    /**
     * Consumable id from the arguments and the second filter of the stock request; it is null
     * until readArguments runs.
     */
    String consumableId;

    /**
     * Unlike the levels above, row ids here are built from the category id as categoryId-index, so
     * category 5 on row 2 gives 5-2.
     */
    private void populateTable(List<ConsumableStock> data) {
        List<List<Cell>> cellData = new ArrayList<>();

        ColumnHeader id = new ColumnHeader("2", getString(StringRes.type));


        ColumnHeader value = new ColumnHeader("3",
                getContext().getString(StringRes.quantity));

        ColumnHeader unit = new ColumnHeader("3", getContext().getString(StringRes.unitPrice));

        ColumnHeader totalAmount = new ColumnHeader("4", getContext().getString(StringRes.stockValue));

        ColumnHeader[] headerArray = {id, value, unit, totalAmount};
        int index=0;
        for(ConsumableStock stock:data){
            List<Cell> row= new ArrayList<>();
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getType()));
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getQty()));
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getUnitPrice()));
            row.add(new Cell(stock.getCategoryId()+"-"+index, stock.getStockValue()));
            cellData.add(row);
            index++;
        }
        TableData tableData= new TableData(headerArray,cellData);
        InvoiceTableAdapter adapter= new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String type, int row, int column) {
                // getCellItem takes the column first; column 0 of the row holds the type value,
                // which is cast to String.
                Cell cell = (Cell)adapter.getCellItem(column, row);
                String id= cell.getId();

                Cell cellTile = (Cell)adapter.getCellItem(0, row);
                String categoryName = (String)cellTile.getData();

                // The prefix before the first dash is the category id, so 5-2 yields 5.
                String consumcalbeId = id.substring(0, id.indexOf("-"));
                // The last level opens nothing: the account statement month screen once opened
                // here had no account to show.
            }
        }));

        // The adapter receives its data only after it is attached and the listener is set.
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Stores title, category and consumable under the keys that readArguments reads back.
     */
    public static ConsumableTypeStockFragment newInstance(String queryOid, String title, String category, String consumable) {
        ConsumableTypeStockFragment fragment = new ConsumableTypeStockFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category", category);
        args.putString("consumable", consumable);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        final Bundle bundle = this.getArguments();
        // Without arguments consumableId stays null, so the request is sent with null for both
        // filters.
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        category = bundle.getString("category");
        consumableId = bundle.getString("consumable");
    }

    /**
     * true hides the table and starts the refresh spinner and the base loading state; false stops
     * both and shows the table.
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

    /**
     * The network call runs on the io scheduler and its callbacks on the main thread, because they
     * touch views. The subscription is added to compositeDisposable.
     */
    protected void loadData() {
        showLoading(true);
        compositeDisposable.add(
                NetworkClient.getRetroClient(getContext())
                        .getConsumableStock(
                                null, consumableId
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseObserver<List<ConsumableStock>>() {
                            @Override
                            public void onErrorVerified(Throwable ex, ApiResponse response) {
                                // The stack trace is printed only when a throwable is present;
                                // loading ends and the snackbar is shown either way.
                                if (ex!=null){
                                    ex.printStackTrace();
                                }
                                showLoading(false);
                                Snackbar.make(binding.tableView, getString(StringRes.loadError), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNextVerified(List<ConsumableStock> data) {
                                showLoading(false);
                                // When handleEmptyList reports true, populateTable is skipped.
                                if(handleEmptyList(data)){
                                    return;
                                }

                                populateTable(data);
                            }
                        })
        );
    }
}
