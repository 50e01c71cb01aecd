/*
 * Shows one account's statement month by month with a running balance. onViewCreated reads group,
 * account and title from the arguments, and loadData requests the monthly rows for the account. An
 * empty result stops at the base class's empty check; otherwise buildTable fills five columns.
 * Each row's closing balance is carried forward as the next row's opening balance, starting from
 * the first row's opening balance. Tapping a row opens the transaction view for that month,
 * passing group and account through.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.constants.AppConstants;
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

public class AccountStatementMonthStep3Fragment extends BaseReportFragment {

    /**
     * Not used in the request; it is only forwarded to the transaction view.
     */
    String group;
    /**
     * Account id that the monthly request is made for.
     */
    String account;

    @BindView(R.id.tableView)
    TableView tableView;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            group = bundle.getString("group");
            account = bundle.getString("account");
            String title = bundle.getString("title");
        }
    }

    protected void loadData() {
        showLoading(true);
        VerifiedObserver<List<StatementData>> observer = new VerifiedObserver<List<StatementData>>() {
            @Override
            public void onErrorVerified(Throwable e, ApiError error) {
                showLoading(false);
                Snackbar
                        .make(tableView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }

            @Override
            public void onNextVerified(List<StatementData> list) {
                showLoading(false);
                // The empty check must run first, because buildTable reads list.get(0) and would
                // throw on an empty list.
                if (showNoRecordIfEmpty(list)) return;
                buildTable(list);
            }
        };
        ApiClient.getInstance(getContext())
                .getMonthlyStatement(account)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Running totals start from the first row's opening credit and debit and add each month's
     * credit and debit. Example: opening 100 Cr and 40 Dr, then month one 50 Cr 20 Dr and month
     * two 10 Cr 30 Dr. Month one opens with formatOpeningBalance(100, 40) and closes at
     * formatBalance(150, 60). Month two opens at that same text and closes at formatBalance(160,
     * 90).
     */
    private void buildTable(List<StatementData> list) {
        List<List<Cell>> cellList = new ArrayList<>();

        int i = 0;

        ColumnHeader[] columnHeaders = {
                new ColumnHeader("2", "Month"),
                new ColumnHeader("2", "Opening Bal"),
                new ColumnHeader("3", getContext().getString(R.string.cr_amount) + "(" + getContext().getString(R.string.rs) + ")"),
                new ColumnHeader("4", getContext().getString(R.string.dr_amount) + "(" + getContext().getString(R.string.rs) + ")"),
                new ColumnHeader("5", "Closing Bal")
        };

        // Only the first row's opening balance is read; opening fields on later rows are never
        // used.
        double crTotal = list.get(0).getOpBalanceCr();
        double drTotal = list.get(0).getOpBalanceDr();

        String ob = ArgumentUtils.formatOpeningBalance(crTotal, drTotal);

        for (StatementData row : list) {
            List<Cell> rowData = new ArrayList<>();
            // Cell ids start with the month value and the row index, so the month can be recovered
            // on click. The displayed text is the MONTHS entry for that value.
            rowData.add(new Cell(row.getMonth() + "-" + i, AppConstants.MONTHS.get(row.getMonth())));
            // ob holds the previous row's closing text, or the formatted opening balance on the
            // first row.
            rowData.add(new Cell(row.getMonth() + "-" + i, ob));
            rowData.add(new Cell(row.getMonth() + "-" + i, row.getCrTotal()));
            rowData.add(new Cell(row.getMonth() + "-" + i, row.getDrTotal()));

            // These totals are cumulative across all rows so far, not per month.
            crTotal += row.getCrTotal();
            drTotal += row.getDrTotal();

            // The closing balance of this month is the opening balance of the next one.
            ob = ArgumentUtils.formatBalance(crTotal, drTotal);

            rowData.add(new Cell(row.getMonth() + "-" + i, ob));

            cellList.add(rowData);

            i++;
        }

        TableData tableData = new TableData(columnHeaders, cellList);
        TableAdapter adapter = new TableAdapter(tableData);
        tableView.setAdapter(adapter);

        tableView.setTableViewListener(new TableViewListener(tableView, new TableViewListener.CellClickCallback() {

            @Override
            public void onCellClick(String type, int fromRow, int position) {
                // name and month1 both come from column 0 of the tapped row, which is the month
                // text. month is the raw value before the first dash of the cell id, so 3-2 gives
                // 3.
                Cell cell = (Cell) adapter.getCellItem(position, fromRow);
                String key = cell.getId();
                String name = (String) ((Cell) adapter.getCellRowItems(fromRow).get(0)).getData();
                String month = key.substring(0, key.indexOf("-"));
                String month1 = (String) ((Cell) adapter.getCellItem(0, fromRow)).getData();

                // month1 is the title and the raw month is the fourth argument. The month text
                // also names the added fragment.
                AccountStatementTran4Fragment fragment = AccountStatementTran4Fragment.newInstance(month1, group, account, month);
                ((FragmentHost) getActivity()).addFragment(fragment, name);
            }
        }));

        adapter.setAllItems(tableData.getColumnHeaderList(), tableData.getRowHeaderList(), tableData.getCellList());
    }

    /**
     * true hides the table and starts the spinner and shimmer. false stops both and shows the
     * table.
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
        // Arguments come first because the request uses account.
        readArguments();
        loadData();
    }

    /**
     * Creates a new instance with its arguments set.
     */
    public static AccountStatementMonthStep3Fragment newInstance(String title, String type, String account) {
        AccountStatementMonthStep3Fragment fragment = new AccountStatementMonthStep3Fragment();
        Bundle args = new Bundle();
        // Keys here match readArguments; the type parameter is stored as group.
        args.putString("group", type);
        args.putString("account", account);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
