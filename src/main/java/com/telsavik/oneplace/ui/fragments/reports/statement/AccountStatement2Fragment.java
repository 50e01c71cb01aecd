/*
 * Lists the accounts of one group as a table with name, credit total, debit total and net balance.
 * onViewCreated reads the group id from the arguments, loadData requests that group's statement,
 * and buildTable fills the table from the result. An empty result still goes to buildTable.
 * Tapping a row opens the monthly statement for that account, passing the account name, the group
 * id and the account id recovered from the cell id.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class AccountStatement2Fragment extends BaseReportFragment {

    /**
     * Group id from the arguments. It is sent with the request and also forwarded to the month
     * view on click.
     */
    String group;

    @BindView(R.id.tableView)
    TableView tableView;

    /**
     * The title is read but not kept; only group is stored.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            group = bundle.getString("group");
            String title = bundle.getString("title");
        }
    }

    protected void loadData() {
        showLoading(true);
        VerifiedObserver<List<StatementData>> observer = new VerifiedObserver<List<StatementData>>() {
            @Override
            public void onErrorVerified(Throwable e, ApiError error) {
                // No stack trace is printed here. The error only ends the loading state and makes
                // a Snackbar with the connection error text on the table.
                showLoading(false);
                Snackbar
                        .make(tableView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }

            @Override
            public void onNextVerified(List<StatementData> list) {
                // There is no empty check, so an empty list is still handed to buildTable.
                showLoading(false);
                buildTable(list);
            }
        };
        ApiClient.getInstance(getContext())
                .getGroupStatement(group)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Cell ids are the account id, a dash and the row index, and all four cells of a row share
     * one. For example, account 412 in row 0 gives 412-0. The net column is computed here from the
     * credit and debit totals by ArgumentUtils.formatBalance, not read from the response.
     */
    private void buildTable(List<StatementData> list) {
        List<List<Cell>> cellList = new ArrayList<>();

        int i = 0;

        ColumnHeader[] columnHeaders = {
                new ColumnHeader("2", "Name"),
                new ColumnHeader("3", getContext().getString(R.string.cr_amount) + "(" + getContext().getString(R.string.rs) + ")"),
                new ColumnHeader("4", getContext().getString(R.string.dr_amount) + "(" + getContext().getString(R.string.rs) + ")"),
                new ColumnHeader("4", getContext().getString(R.string.net) + "(" + getContext().getString(R.string.rs) + ")")
        };

        for (StatementData row : list) {
            List<Cell> rowData = new ArrayList<>();
            rowData.add(new Cell(row.getAccountId() + "-" + i, row.getName()));
            rowData.add(new Cell(row.getAccountId() + "-" + i, row.getCrTotal()));
            rowData.add(new Cell(row.getAccountId() + "-" + i, row.getDrTotal()));
            rowData.add(new Cell(row.getAccountId() + "-" + i, ArgumentUtils.formatBalance(row.getCrTotal(), row.getDrTotal())));

            cellList.add(rowData);

            i++;
        }

        TableData tableData = new TableData(columnHeaders, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);

        tableView.setTableViewListener(new TableViewListener(tableView, new TableViewListener.CellClickCallback() {

            @Override
            public void onCellClick(String type, int fromRow, int position) {
                // getCellItem takes the column, then the row, so the tapped cell's id and the name
                // in column 0 both come from the same row. The account id is the text before the
                // first dash of the cell id, so 412-0 gives 412.
                Cell cell = (Cell) adapter.getCellItem(position, fromRow);
                String key = cell.getId();
                String name = (String) ((Cell) adapter.getCellItem(0, fromRow)).getData();
                String catId = key.substring(0, key.indexOf("-"));

                // The name is the title and the fragment tag. group becomes the month view's group
                // and catId becomes its account.
                AccountStatementMonthStep3Fragment fragment = AccountStatementMonthStep3Fragment.newInstance(name, group, catId);
                ((FragmentHost) getActivity()).addFragment(fragment, name);
            }
        }));

        adapter.setAllItems(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    /**
     * true hides the table and starts the spinner and shimmer. false stops both and then makes the
     * table visible again.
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
        // group must be read before loadData sends it.
        readArguments();
        loadData();
    }

    /**
     * Creates a new instance with its arguments set.
     */
    public static AccountStatement2Fragment newInstance(String title, String type) {
        AccountStatement2Fragment fragment = new AccountStatement2Fragment();
        Bundle args = new Bundle();
        // The second parameter is stored under the group key, which readArguments reads back.
        args.putString("group", type);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
