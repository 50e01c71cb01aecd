/*
 * Shows one consumable's stock as a four-column table: type, quantity, unit price and stock value.
 * onViewCreated reads the consumable id from the arguments that newInstance wrote, then loadData
 * requests the stock rows for that id. The observer ends the loading state, then either stops at
 * the base class's empty check or passes the rows to buildTable. Tapping any cell opens the
 * monthly account statement view, titled with the type text from the first column of the tapped
 * row. consumableId is the only state carried from argument reading to the request.
 */
package com.telsavik.oneplace.ui.fragments.reports.consumablestock;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.data.model.reports.consumablestock.ConsumableStock;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.telsavik.oneplace.ui.fragments.reports.statement.AccountStatementMonthStep3Fragment;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ConsumableStockStep3Fragment extends BaseReportFragment {

    /**
     * Set only by readArguments. It stays null when the fragment has no arguments bundle and is
     * then sent as null with the request.
     */
    String consumableId;

    @BindView(R.id.tableView)
    TableView tableView;

    /**
     * Keys must match those written by newInstance. Only the consumable value is kept; title and
     * category are read into locals and then dropped.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String group = bundle.getString("category");
            consumableId = bundle.getString("consumable");
        }
    }

    /**
     * The loading state is switched on before the request so the table stays hidden until a
     * callback runs. Each callback switches it off before doing anything else.
     */
    protected void loadData() {
        showLoading(true);
        VerifiedObserver<List<ConsumableStock>> observer = new VerifiedObserver<List<ConsumableStock>>() {
            @Override
            public void onErrorVerified(Throwable e, ApiError error) {
                // The stack trace is printed only when a throwable was passed. The Snackbar text
                // is the same whatever the error.
                if (e != null)
                    e.printStackTrace();
                showLoading(false);
                Snackbar
                        .make(tableView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }

            @Override
            public void onNextVerified(List<ConsumableStock> list) {
                showLoading(false);
                // When the base check reports an empty list, buildTable is never reached, so no
                // table is built for zero rows.
                if (showNoRecordIfEmpty(list)) return;
                buildTable(list);
            }
        };
        // The first argument of the stock request is passed as null. The consumable id from the
        // arguments is the second.
        ApiClient.getInstance(getContext())
                .getConsumableStock(null, consumableId)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(observer);
        // The observer is also handed to the base class's disposables. The cast throws
        // ClassCastException if the observer is not of that type.
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Builds one row of four cells per stock item, in list order. Every cell in a row gets the
     * same id: the category id, a dash and the row index. For example, category 17 in the third
     * row gives 17-2, and the index keeps ids distinct when items share a category.
     */
    private void buildTable(List<ConsumableStock> list) {
        List<List<Cell>> cellList = new ArrayList<>();

        int i = 0;

        ColumnHeader[] columnHeaders = {
                new ColumnHeader("2", getString(R.string.type_only)),
                new ColumnHeader("3", getContext().getString(R.string.qty)),
                new ColumnHeader("3", getContext().getString(R.string.unit_price)),
                new ColumnHeader("4", getContext().getString(R.string.stock_value))
        };

        for (ConsumableStock row : list) {
            List<Cell> rowData = new ArrayList<>();
            rowData.add(new Cell(row.getCategoryId() + "-" + i, row.getType()));
            rowData.add(new Cell(row.getCategoryId() + "-" + i, row.getQty()));
            rowData.add(new Cell(row.getCategoryId() + "-" + i, row.getUnitPrice()));
            rowData.add(new Cell(row.getCategoryId() + "-" + i, row.getStockValue()));

            cellList.add(rowData);

            i++;
        }

        TableData tableData = new TableData(columnHeaders, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);

        // fromRow selects the row and position selects the column, so getCellItem(0, fromRow) is
        // the type cell of the tapped row whichever column was tapped. That text becomes both the
        // title argument and the fragment tag. Group and account are passed as null.
        tableView.setTableViewListener(new TableViewListener(tableView, new TableViewListener.CellClickCallback() {

            @Override
            public void onCellClick(String type, int fromRow, int position) {
                Cell cell = (Cell) adapter.getCellItem(position, fromRow);
                String key = cell.getId();
                String type1 = (String) ((Cell) adapter.getCellItem(0, fromRow)).getData();
                String catId = key.substring(0, key.indexOf("-"));

                AccountStatementMonthStep3Fragment fragment = AccountStatementMonthStep3Fragment.newInstance(type1, null, null);
                ((FragmentHost) getActivity()).addFragment(fragment, type1);
            }
        }));

        // Items are pushed after the adapter and click listener are attached. The row header list
        // is taken from TableData, since only column headers and cells are built here.
        adapter.setAllItems(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    /**
     * true hides the table and starts the refresh spinner and shimmer. false stops both and shows
     * the table last. refreshLayout and setShimmerVisible come from BaseReportFragment.
     */
    private void showLoading(boolean f) {
        if (f) {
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
        // Arguments must be read before loadData, which sends consumableId with the request.
        readArguments();
        loadData();
    }

    /**
     * Creates a new instance with its arguments set.
     * The first parameter is not stored.
     */
    public static ConsumableStockStep3Fragment newInstance(String type, String title, String category, String consumable) {
        // The keys written here are the ones readArguments reads. Renaming a key on one side only
        // leaves consumableId null.
        ConsumableStockStep3Fragment fragment = new ConsumableStockStep3Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category", category);
        args.putString("consumable", consumable);
        fragment.setArguments(args);
        return fragment;
    }
}
