/*
 * Shows one account group's statement as a table and opens the month view for a tapped row.
 * newInstance packs the group id and title into the arguments, and onViewCreated reads them back
 * and starts the request. The result arrives on the main thread and becomes one row per account.
 * The table stays hidden until the request ends either way, and each row's cells carry an id from
 * which the click handler recovers the account.
 */
package app.statement;

import android.os.Bundle;
import android.view.View;

import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.util2.Formatters;
import io.reactivex.schedulers.Schedulers;
import base.BaseFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import res.StringRes;
import io.reactivex.disposables.Disposable;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;

public class StatementDetailFragment extends BaseFragment {
    /**
     * Set only by readArguments, and stays null when the fragment has no arguments.
     */
    String groupId;

    public static StatementDetailFragment newInstance(String title, String groupId) {
        StatementDetailFragment fragment = new StatementDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group", groupId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadStatement, because the request uses groupId.
        readArguments();
        loadStatement();
    }

    protected void loadStatement() {
        showLoading(true);
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // Android view updates must happen. The subscription is kept in the inherited disposables.
        disposables.add((Disposable) NetworkClient.getRetroClient(requireContext())
                .getStatementOfAccounts(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new ResponseObserver<List<StatementData>>() {
                    @Override
                    public void onNextVerified(List<StatementData> list) {
                        showLoading(false);
                        buildTable(list);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse ar) {
                        showLoading(false);
                        // Both outcomes end the loading state first, so the table becomes visible
                        // again even after a failure.
                        com.google.android.material.snackbar.Snackbar.make(binding.tableView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void buildTable(List<StatementData> list) {
        List<List<Cell>> cellList = new ArrayList<>();

        ColumnHeader accountColumn = new ColumnHeader("2", "Name");
        ColumnHeader creditColumn = new ColumnHeader("3", requireContext().getString(StringRes.creditLabel) + "(" + requireContext().getString(StringRes.currencyLabel) + ")");
        ColumnHeader debitColumn = new ColumnHeader("4", requireContext().getString(StringRes.debitLabel) + "(" + requireContext().getString(StringRes.currencyLabel) + ")");
        ColumnHeader balanceColumn = new ColumnHeader("4", requireContext().getString(StringRes.balanceLabel) + "(" + requireContext().getString(StringRes.currencyLabel) + ")");

        ColumnHeader[] columnHeaders = {accountColumn, creditColumn, debitColumn, balanceColumn};

        // Position in the response. It is appended to each cell id so that rows with the same
        // account id still get distinct cell ids.
        int index = 0;
        for (StatementData data : list) {
            List<Cell> row = new ArrayList<>();
            // All four cells of a row share one id. For example, account "A7" at index 2 gives
            // "A7-2", so a tap on any column resolves to the same account.
            row.add(new Cell(data.getAccountId() + "-" + index, data.getName()));
            row.add(new Cell(data.getAccountId() + "-" + index, data.getCrTotal()));
            row.add(new Cell(data.getAccountId() + "-" + index, data.getDrTotal()));
            // The balance cell is a formatted string derived from the credit and debit totals,
            // while the two total cells keep the raw values.
            row.add(new Cell(data.getAccountId() + "-" + index, Formatters.formatBalanceDifference(data.getCrTotal(), data.getDrTotal())));
            cellList.add(row);
            index++;
        }

        TableData tableData = new TableData(columnHeaders, cellList);
        InvoiceTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(tableAdapter);

        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String s, int row, int col) {
                // getCellItem takes the column first, then the row.
                Cell cell = (Cell) tableAdapter.getCellItem(col, row);
                String itemId = cell.getId();
                // Column 0 holds the account name, which becomes the next screen's title.
                String title = (String) ((Cell) tableAdapter.getCellItem(0, row)).getData();
                // Takes the text before the first '-', so "A7-2" yields "A7". An account id that
                // itself contains '-' would be cut at its first dash.
                String accountId = itemId.substring(0, itemId.indexOf("-"));
                StatementMonthFragment fragment = StatementMonthFragment.newInstance(title, groupId, accountId);
                ((BaseActivity) requireActivity()).addFragment(fragment, title);
            }
        }));

        // Runs after the listener is attached and loads the headers and cells into the adapter
        // shown by tableView.
        tableAdapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, groupId and title keep their previous values.
        if (args != null) {
            groupId = args.getString("group");
            title = args.getString("title");
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            // GONE hides the table and frees its space during the request. The else branch makes
            // it visible again.
            binding.tableView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(true);
            setLoadingIndicator(true);
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
            setLoadingIndicator(false);
            binding.tableView.setVisibility(View.VISIBLE);
        }
    }
}
