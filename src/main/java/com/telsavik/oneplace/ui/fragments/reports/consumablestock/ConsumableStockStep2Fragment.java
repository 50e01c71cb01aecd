/*
 * Second step of the consumable stock report: it fetches stock filtered by the category received
 * from step 1 and shows one row per consumable with its name, spec, quantity and stock value.
 * onViewCreated runs readArguments, which sets category, and then loadData, whose observer either
 * shows a connection-error message or hands a non-empty list to showTable. Tapping a row pushes
 * ConsumableStockStep3Fragment with that consumable's id and the same category through the
 * FragmentHost.
 */
package com.telsavik.oneplace.ui.fragments.reports.consumablestock;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.c.TableAdapter;
import com.telsavik.oneplace.adapters.c.TableData;
import com.telsavik.oneplace.adapters.c.TableViewListener;
import com.telsavik.oneplace.d.e.ApiClient;
import com.telsavik.oneplace.d.e.ApiError;
import com.telsavik.oneplace.d.e.VerifiedObserver;
import com.telsavik.oneplace.data.model.reports.consumablestock.ConsumableStock;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.ui.a.FragmentHost;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import java.util.ArrayList;
import java.util.List;

public class ConsumableStockStep2Fragment extends BaseReportFragment {


    /**
     * Category id from the arguments; it filters this request and is passed on unchanged to step
     * 3, so both steps work on the same category.
     */
    String category;
    @BindView(R.id.tableView)
    TableView tableView;

    private void readArguments() {
        Bundle args = l();
        if (args != null) {
            args.getString("title");
            // Must be read before loadData runs, because the request takes this value as its
            // filter.
            category = args.getString("category");

        }

    }

    protected void loadData() {
        setLoading(true);

        // The category goes in the first filter slot, where step 1 passed null to fetch every
        // category.
        h_2<List<ConsumableStock>> single = ApiClient.getInstance(n()).getConsumableStock(category, null).b(e.a.y.a_2.a()).a(e.a.r.b.a_2.a());
        VerifiedObserver<List<ConsumableStock>> observer = new VerifiedObserver<List<ConsumableStock>>() {

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                setLoading(false);
                Snackbar.a(tableView, ConsumableStockStep2Fragment.this.a(R.string.connect_error_msg), -1).j();
            }

            @Override
            public void onNextVerified(List<ConsumableStock> list) {
                setLoading(false);
                if (showNoRecordIfEmpty(list)) {
                    return;
                }
                showTable(list);

            }
        };
        single.c(observer);
        compositeDisposable.c((e.a.s.b_2) observer);


    }

    private void showTable(List<ConsumableStock> list) {
        List<List<Cell>> cellList = new ArrayList<>();
        ColumnHeader[] headers = new ColumnHeader[]{
                new ColumnHeader("2", a(R.string.consumable_name)),
                new ColumnHeader("2", a(R.string.spec)),
                new ColumnHeader("3", n().getString(R.string.qty)),
                new ColumnHeader("4", n().getString(R.string.stock_value))
        };

        // Cell ids are the consumable id, a dash and the row index; for example, consumable 7 in
        // the first row gives "7-0".
        int id = 0;
        for (ConsumableStock stock : list
        ) {
            List<Cell> row = new ArrayList<>();
            row.add(new Cell(stock.getConsumableId() + "-" + id, stock.getConsumableName()));
            row.add(new Cell(stock.getConsumableId() + "-" + id, stock.getSpec()));
            row.add(new Cell(stock.getConsumableId() + "-" + id, stock.getQty()));
            row.add(new Cell(stock.getConsumableId() + "-" + id, stock.getStockValue()));
            cellList.add(row);
            id++;
        }
        TableData tableData = new TableData(headers, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);
        TableViewListener listener = new TableViewListener(tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClicked(String clickType, int row, int column) {
                // Cell ids are "<consumableId>-<row>"
                String idStr = ((Cell) adapter.getCell(column, row)).getId();
                String name = (String) ((Cell) adapter.getCell(0, row)).getData();
                // The text before the first dash is the consumable id, so "7-0" becomes "7".
                String consumableId = idStr.substring(0, idStr.indexOf("-"));
                // Passes an empty string, the consumable name from column 0, the current category
                // and the consumable id, in that order.
                ConsumableStockStep3Fragment fragment = ConsumableStockStep3Fragment.newInstance("", name, category, consumableId);
                ((FragmentHost) g()).addFragment(fragment, name);
            }
        });
        tableView.setTableViewListener(listener);
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

    }

    /**
     * Hides the table while loading and shows it again once either observer callback runs.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            tableView.setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
            setShimmerVisible(true);
        } else {
            refreshLayout.setRefreshing(false);
            setShimmerVisible(false);
            tableView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadData();

    }


    /**
     * Stores the title and category under the keys readArguments reads; step 1 passes the category
     * id extracted from the tapped cell.
     */
    public static ConsumableStockStep2Fragment newInstance(String type, String title, String category) {
        ConsumableStockStep2Fragment fragment = new ConsumableStockStep2Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category", category);
        fragment.m(args);
        return fragment;
    }
}
