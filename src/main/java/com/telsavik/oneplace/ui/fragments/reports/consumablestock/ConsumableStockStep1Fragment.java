/*
 * First step of the consumable stock report: it fetches stock with both filters null and shows one
 * row per category with its stock value and product count. onViewCreated runs readArguments and
 * then loadData, whose observer either shows a connection-error message or hands a non-empty list
 * to showTable. Tapping a row pushes ConsumableStockStep2Fragment for that row's category through
 * the hosting FragmentHost. A private setLoading switches between the table and the refresh
 * indicator with shimmer.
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

public class ConsumableStockStep1Fragment extends BaseReportFragment {


    @BindView(R.id.tableView)
    TableView tableView;

    private void readArguments() {
        Bundle args = l();
        if (args != null) {
            args.getString("title");

        }

    }

    protected void loadData() {
        setLoading(true);

        // Passing null for both filters requests stock across all categories; the second step
        // passes a category in the first slot instead.
        h_2<List<ConsumableStock>> single = ApiClient.getInstance(n()).getConsumableStock(null, null).b(e.a.y.a_2.a()).a(e.a.r.b.a_2.a());
        VerifiedObserver<List<ConsumableStock>> observer = new VerifiedObserver<List<ConsumableStock>>() {

            @Override
            public void onErrorVerified(Throwable throwable, ApiError apiError) {
                // Loading is cleared before the error message, so the table view is visible again
                // even though it holds no rows.
                setLoading(false);
                Snackbar.a(tableView, ConsumableStockStep1Fragment.this.a(R.string.connect_error_msg), -1).j();
            }

            @Override
            public void onNextVerified(List<ConsumableStock> list) {
                setLoading(false);
                // When showNoRecordIfEmpty returns true, no table is built for this result.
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
        // The stock value header appends the rs string in parentheses to the stock value string.
        ColumnHeader[] headers = new ColumnHeader[]{
                new ColumnHeader("2", "Category"),
                new ColumnHeader("3", n().getString(R.string.stock_value) + "(" + n().getString(R.string.rs) + ")"),
                new ColumnHeader("4", n().getString(R.string.product_count))
        };

        // Cell ids are the category id, a dash and the row index; for example, category 12 in the
        // third row gives "12-2", so the category can be recovered from any tapped cell.
        int id = 0;
        for (ConsumableStock stock : list
        ) {
            List<Cell> row = new ArrayList<>();
            row.add(new Cell(stock.getCategoryId() + "-" + id, stock.getCategory()));
            row.add(new Cell(stock.getCategoryId() + "-" + id, stock.getStockValue()));
            row.add(new Cell(stock.getCategoryId() + "-" + id, stock.getProductCount()));
            cellList.add(row);
            id++;
        }
        TableData tableData = new TableData(headers, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);
        TableViewListener listener = new TableViewListener(tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClicked(String clickType, int row, int column) {
                // Cell ids are "<categoryId>-<row>"
                String idStr = ((Cell) adapter.getCell(column, row)).getId();
                String name = (String) ((Cell) adapter.getCell(0, row)).getData();
                // The text before the first dash is the category id, so "12-2" becomes "12"; the
                // category name from column 0 becomes the step 2 title and is also passed to
                // addFragment.
                ConsumableStockStep2Fragment fragment = ConsumableStockStep2Fragment.newInstance(name, null, idStr.substring(0, idStr.indexOf("-")));
                ((FragmentHost) g()).addFragment(fragment, name);
            }
        });
        tableView.setTableViewListener(listener);
        adapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

    }

    /**
     * Hides the table while loading and shows it again afterwards, toggling the refresh indicator
     * and the shimmer in step with it.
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
     * Only the title is placed in the arguments, and readArguments reads no other key.
     */
    public static ConsumableStockStep1Fragment newInstance(String type, String title) {
        ConsumableStockStep1Fragment fragment = new ConsumableStockStep1Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.m(args);
        return fragment;
    }
}
