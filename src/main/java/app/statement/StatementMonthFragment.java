/*
 * Shows one account's month-by-month statement with running opening and closing balances, and
 * opens the statement of a tapped month. The group, account and title travel in the arguments from
 * newInstance to readArguments, and the account id then drives the request. When handleEmpty
 * returns false, the response is laid out as one row per month, and each row's opening balance is
 * the previous row's closing balance.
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
import config.ApiConstants;
import base.BaseFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import res.StringRes;
import io.reactivex.disposables.Disposable;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;

public class StatementMonthFragment extends BaseFragment {
    /**
     * Both are set only by readArguments. groupId is not sent in this request; it is only passed
     * on to the next screen.
     */
    String groupId, accountId;

    public static StatementMonthFragment newInstance(String title, String groupId, String accountId) {
        StatementMonthFragment fragment = new StatementMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group", groupId);
        bundle.putString("account", accountId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        loadMonthStatement();
    }

    protected void loadMonthStatement() {
        showLoading(true);
        disposables.add((Disposable) NetworkClient.getRetroClient(requireContext())
                .getStatementOfMonth(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new ResponseObserver<List<StatementData>>() {
                    @Override
                    public void onNextVerified(List<StatementData> list) {
                        showLoading(false);
                        // buildTable runs only when handleEmpty returns false. It needs at least
                        // one entry because it reads list.get(0).
                        if (!handleEmpty(list))
                            buildTable(list);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse ar) {
                        showLoading(false);
                        // The loading state ends before the error message is shown, so the table
                        // becomes visible again either way.
                        com.google.android.material.snackbar.Snackbar.make(binding.tableView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void buildTable(List<StatementData> list) {
        List<List<Cell>> cellList = new ArrayList<>();

        ColumnHeader monthColumn = new ColumnHeader("2", "Month");
        ColumnHeader obColumn = new ColumnHeader("2", "Opening Bal");
        ColumnHeader creditColumn = new ColumnHeader("3", requireContext().getString(StringRes.creditLabel) + "(" + requireContext().getString(StringRes.currencyLabel) + ")");
        ColumnHeader debitColumn = new ColumnHeader("4", requireContext().getString(StringRes.debitLabel) + "(" + requireContext().getString(StringRes.currencyLabel) + ")");
        ColumnHeader cbColumn = new ColumnHeader("5", "Closing Bal");

        ColumnHeader[] columnHeaders = {monthColumn, obColumn, creditColumn, debitColumn, cbColumn};

        int index = 0;
        // The running sums start from the first entry's opening credit and debit. The opening
        // balances of later entries are never read.
        double crSum = list.get(0).getOpBalanceCr();
        double drSum = list.get(0).getOpBalanceDr();
        // This is the opening cell of the first row. Each later row shows the previous row's
        // closing string instead.
        String cb = Formatters.formatCreditOrDebit(crSum, drSum);

        for (StatementData data : list) {
            List<Cell> row = new ArrayList<>();
            // Every cell in the row gets the id month + "-" + index, so month m at index 0 gives
            // "m-0". The displayed name is looked up in ApiConstants.monthNames by the entry's
            // month.
            row.add(new Cell(data.getMonth() + "-" + index, ApiConstants.monthNames.get(data.getMonth())));
            row.add(new Cell(data.getMonth() + "-" + index, cb));
            row.add(new Cell(data.getMonth() + "-" + index, data.getCrTotal()));
            row.add(new Cell(data.getMonth() + "-" + index, data.getDrTotal()));
            // Worked example: an opening of 100 credit and 0 debit, then a month crediting 50 and
            // debiting 20, gives sums of 150 and 20 for that month's closing cell. If the next
            // month debits 30, its sums become 150 and 50, and its opening cell repeats the first
            // month's closing.
            crSum += data.getCrTotal();
            drSum += data.getDrTotal();
            cb = Formatters.formatBalanceDifference(crSum, drSum);
            row.add(new Cell(data.getMonth() + "-" + index, cb));
            cellList.add(row);
            index++;
        }

        TableData tableData = new TableData(columnHeaders, cellList);
        InvoiceTableAdapter tableAdapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(tableAdapter);

        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String s, int row, int col) {
                // Any column of the row yields the same id, and column 0 of the row holds the
                // month name.
                String itemId = ((Cell) tableAdapter.getCellItem(col, row)).getId(),
                        month = (String) ((Cell) tableAdapter.getCellRowItems(row).get(0)).getData();
                // Takes the text before the first '-', which is the entry's month value. A month
                // value containing '-' would be cut at its first dash.
                String yearMonth = itemId.substring(0, itemId.indexOf("-"));
                String title = (String) ((Cell) tableAdapter.getCellItem(0, row)).getData();
                // Passes group and account through unchanged, plus the month taken from the row.
                // The row's first cell, its month name, supplies the back-stack title.
                StatementFragment fragment = StatementFragment.newInstance(title, groupId, accountId, yearMonth);
                ((BaseActivity) requireActivity()).addFragment(fragment, month);
            }
        }));

        // Pushes the headers and cells into the adapter after the click listener is attached.
        tableAdapter.setAllItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, the three fields keep their previous values, and the request goes out
        // with the current accountId.
        if (args != null) {
            groupId = args.getString("group");
            accountId = args.getString("account");
            title = args.getString("title");
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            // GONE hides the table during the request. It is shown again only in the else branch.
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
