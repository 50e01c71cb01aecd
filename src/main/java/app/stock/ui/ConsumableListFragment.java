/*
 * Middle level of the stock drill-down: fetches consumables for one category, lists each with
 * name, spec, quantity and stock value, and opens ConsumableTypeStockFragment for a tapped row.
 * The category id arrives in the arguments from newInstance. onViewCreated reads it before
 * loadData, so the request is filtered by it, and it is passed on again when a row is tapped. The
 * observer ends loading, skips the table when handleEmptyList reports true and otherwise calls
 * populateTable.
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

public class ConsumableListFragment extends BaseFragment {
    /**
     * Category id read from the arguments; it is null until readArguments runs, and also when the
     * bundle has no category key.
     */
    String category;

    /**
     * All cells of a row share the id consumableId-index, so ids stay distinct across rows;
     * consumable 7 on row 0 gives 7-0.
     */
    private void populateTable(List<ConsumableStock> data) {
        List<List<Cell>> cellData = new ArrayList<>();

        ColumnHeader id = new ColumnHeader("2", getString(StringRes.consumableName));
        ColumnHeader spec = new ColumnHeader("2", getString(StringRes.spec));
        ColumnHeader qty = new ColumnHeader("3",
                getContext().getString(StringRes.quantity));

        ColumnHeader value = new ColumnHeader("4", getContext().getString(StringRes.stockValue));

        ColumnHeader[] headerArray = {id,spec,qty, value};
        int index=0;
        for(ConsumableStock stock:data){
            List<Cell> row= new ArrayList<>();
            row.add(new Cell(stock.getConsumableId()+"-"+index, stock.getConsumableName()));
            row.add(new Cell(stock.getConsumableId()+"-"+index, stock.getSpec()));
            row.add(new Cell(stock.getConsumableId()+"-"+index, stock.getQty()));

            row.add(new Cell(stock.getConsumableId()+"-"+index, stock.getStockValue()));
            cellData.add(row);
            index++;
        }
        TableData tableData= new TableData(headerArray,cellData);
        InvoiceTableAdapter adapter= new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String type, int row, int column) {
                // getCellItem is called column first. The tapped cell gives the id, and column 0
                // gives the consumable name, which becomes the next screen's title.
                Cell cell = (Cell)adapter.getCellItem(column, row);
                String id= cell.getId();

                Cell cellTile = (Cell)adapter.getCellItem(0, row);
                String categoryName = (String)cellTile.getData();

                // Everything before the first dash is the consumable id, so 7-0 yields 7. The next
                // screen receives an empty queryOid, the name, this screen's category and that id.
                String consumcalbeId = id.substring(0, id.indexOf("-"));
                ConsumableTypeStockFragment fragment= ConsumableTypeStockFragment.newInstance("",categoryName, category,consumcalbeId);
                ((BaseActivity)getActivity()).loadFragment(fragment, categoryName);
            }
        }));

        // The adapter is filled only after it is attached and its click listener is set.
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    /**
     * Puts title and category into the bundle under the keys that readArguments reads.
     */
    public static ConsumableListFragment newInstance(String queryOid, String title, String category) {
        ConsumableListFragment fragment = new ConsumableListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        final Bundle bundle = this.getArguments();
        // Without arguments both fields keep their current values, so a freshly created fragment
        // sends a null category.
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        category = bundle.getString("category");
    }

    /**
     * true hides the table and starts the refresh spinner and the base loading state; false stops
     * both and makes the table visible.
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
     * Runs on the io scheduler and delivers on the main thread, because the callbacks touch views.
     * The category read in onViewCreated is the first filter and the second is null.
     */
    protected void loadData() {
        showLoading(true);
        compositeDisposable.add(
                NetworkClient.getRetroClient(getContext())
                        .getConsumableStock(
                                category,null
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseObserver<List<ConsumableStock>>() {
                            @Override
                            public void onErrorVerified(Throwable ex, ApiResponse response) {
                                // Loading ends first, so the table is visible again under the
                                // error snackbar.
                                showLoading(false);
                                Snackbar.make(binding.tableView, getString(StringRes.loadError), Snackbar.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNextVerified(List<ConsumableStock> data) {
                                showLoading(false);
                                // The table is left unbuilt when handleEmptyList reports true.
                                if(handleEmptyList(data)){
                                    return;
                                }

                                populateTable(data);
                            }
                        })
        );
    }
}
