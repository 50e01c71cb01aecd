/*
 * Shows one account's statement for one month as a table fetched from the API, and lets a tapped
 * row open its invoice or its transaction. newInstance packs the arguments into a Bundle.
 * onViewCreated reads them, sets the title and calls loadStatement, whose observer switches the
 * loading state and passes non-empty data to showStatement. showStatement builds a four-column
 * table in which each cell's id encodes "<invoiceRefId>-<entryId>". The click listener parses that
 * id and calls openInvoice or openTransaction, which fetch the record and open an editing fragment
 * in the FragmentHost.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.table.TableAdapter;
import com.telsavik.oneplace.adapters.table.TableData;
import com.telsavik.oneplace.adapters.table.TableViewListener;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.invoices.AddInvoiceFragment;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.telsavik.oneplace.ui.fragments.transaction.AddTransactionFragment;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.evrencoskun.tableview.TableView;
import com.google.android.material.snackbar.Snackbar;

import e.a.r.b.a_2;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementTran4Fragment extends BaseReportFragment {

    @BindView(R.id.tableView)
    TableView tableView;

    /**
     * Filled only by readArguments and sent to getStatement, so both stay null if the fragment has
     * no arguments bundle.
     */
    String account,month;

    /**
     * Stores all four values under fixed keys; readArguments keeps only "account" and "month" in
     * fields.
     */
    public static AccountStatementTran4Fragment newInstance(String title,String group,String account, String month) {
        AccountStatementTran4Fragment fragment = new AccountStatementTran4Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("group", group);
        bundle.putString("account", account);
        bundle.putString("month", month);
        bundle.putString("title", title);
        fragment.m(bundle);
        return fragment;
    }
    /**
     * On success it hides the dialog, converts the entry with ArgumentUtils and opens
     * AddTransactionFragment under the tag "Transaction" with back navigation enabled. On error it
     * only hides the dialog and shows no message.
     */
    private void openTransaction(String entryId) {
        showProgressDialog();
        VerifiedObserver<Entry> observer = new VerifiedObserver<Entry>() {
                    @Override
                    public void onNextVerified(Entry entry) {
                        hideProgressDialog();
                        AddTransactionFragment fragment = AddTransactionFragment.newInstance(ArgumentUtils.toArgument(entry));
                        ((FragmentHost) AccountStatementTran4Fragment.this.g()).setBackEnabled(true);
                        ((FragmentHost) AccountStatementTran4Fragment.this.g()).openFragment(fragment, "Transaction");
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiError error) {
                        hideProgressDialog();
                    }
                };
        ApiClient.getService(n()).getEntry(entryId)
                .b(e.a.y.a_2.a())
                .a(a_2.a())
                .c(observer);
        // The observer is added to disposables alongside this fragment's other requests, keeping a
        // handle on the subscription.
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Mirrors openTransaction, but it fetches an invoice and passes the invoice's own type to
     * AddInvoiceFragment so the right invoice editor opens.
     */
    private void openInvoice(String invoiceRefId) {
        showProgressDialog();
        VerifiedObserver<Invoice> observer = new VerifiedObserver<Invoice>() {
                    @Override
                    public void onNextVerified(Invoice invoice) {
                        hideProgressDialog();
                        AddInvoiceFragment fragment = AddInvoiceFragment.newInstance(invoice.getInvoiceType(), ArgumentUtils.toArgument(invoice));
                        ((FragmentHost) AccountStatementTran4Fragment.this.g()).setBackEnabled(true);
                        ((FragmentHost) AccountStatementTran4Fragment.this.g()).openFragment(fragment, "Invoice");
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiError error) {
                        hideProgressDialog();
                    }
                };
        ApiClient.getService(n()).getInvoice(invoiceRefId)
                .b(e.a.y.a_2.a())
                .a(a_2.a())
                .c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadStatement, because the request reads the account and month fields
        // that this sets.
        readArguments();
        g().setTitle(a(R.string.account_statement));
        loadStatement();
    }


    private void readArguments() {
        Bundle b = l();
        if (b != null) {
            b.getString("group");
            account = b.getString("account");
            month = b.getString("month");
            b.getString("title");
        }
    }

    /**
     * The table is hidden and the shimmer shown until either callback fires. On failure a short
     * Snackbar anchored on tableView shows the connection error, and no table is built.
     */
    protected void loadStatement() {
        setLoading(true);
        VerifiedObserver<PaginationResponse<StatementData>> observer = new VerifiedObserver<PaginationResponse<StatementData>>() {
                    @Override
                    public void onNextVerified(PaginationResponse<StatementData> response) {
                        setLoading(false);
                        // When showNoRecordIfEmpty returns true for the data, showStatement is
                        // skipped.
                        if (showNoRecordIfEmpty(response.getData())) return;
                        showStatement(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiError error) {
                        setLoading(false);
                        Snackbar.make(tableView, AccountStatementTran4Fragment.this.a(R.string.connect_error_msg), Snackbar.LENGTH_SHORT).j();

                    }
                };
        ApiClient.getService(n()).getStatement(account,month)
                .b(e.a.y.a_2.a())
                .a(a_2.a())
                .c(observer);
        disposables.c((e.a.s.b_2) observer);
    }


    /**
     * Loading hides the table before the spinner and shimmer start, and finishing stops them
     * before the table reappears, so the two never show together.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            tableView.setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
            setShimmerVisible(true);
        } else {
            refreshLayout.setRefreshing(false);
            setShimmerVisible(false);
            tableView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one row per StatementData with type, date, credit and debit columns; both amount
     * headers get the currency string in parentheses.
     */
    private void showStatement(PaginationResponse<StatementData> response) {
        List<StatementData> data = response.getData();

        List<List<Cell>> lis = new ArrayList<>();
        ColumnHeader[] columnHeader = new ColumnHeader[]{
                new ColumnHeader("2",n().getString(R.string.type_only)),
                new ColumnHeader("2",n().getString(R.string.date)),
                new ColumnHeader("3",n().getString(R.string.cr_amount)+"("+n().getString(R.string.rs)+")"),
                new ColumnHeader("4",n().getString(R.string.dr_amount)+"("+n().getString(R.string.rs)+")")
        };
        for (StatementData obj : data) {
            List<Cell> row = new ArrayList<>();
            // All four cells in a row share one id, for example invoiceRefId 12 and entryId 34
            // give "12-34", so the click handler can read the key from the row's first cell.
            row.add(new Cell(obj.getInvoiceRefId() + "-" + obj.getEntryId(), obj.getEntryType()));
            row.add(new Cell(obj.getInvoiceRefId() + "-" + obj.getEntryId(), obj.getTrDate()));
            row.add(new Cell(obj.getInvoiceRefId() + "-" + obj.getEntryId(), obj.getCrTotal()));
            row.add(new Cell(obj.getInvoiceRefId() + "-" + obj.getEntryId(), obj.getDrTotal()));
            lis.add(row);
        }
        TableData tableData = new TableData(columnHeader, lis);
        final TableAdapter adapter = new TableAdapter(tableData);

        tableView.setAdapter(adapter);
        tableView.setTableViewListener(new TableViewListener(tableView, new TableViewListener.CellClickCallback() {
            @Override
            public void onCellClick(String cellValue, int row, int column) {
                // cell ids have the form "<invoiceRefId>-<entryId>"
                List<Cell> list = adapter.getRowCells(row);
                // The id is split at its first "-", which every row adds: "12-34" gives "12" and
                // "34".
                String str = list.get(0).getId();
                int pos = str.indexOf("-");
                String invoiceRefIdStr = str.substring(0, pos);
                String entryIdStr = str.substring(pos + 1, str.length());
                // -1 means "not a number": a failed parse leaves it unchanged and the exception is
                // swallowed.
                long invoiceRefId = -1;
                try {
                    invoiceRefId = Long.parseLong(invoiceRefIdStr);
                } catch (Exception e) {
                }

                long entryId = -1;
                try {
                    entryId = Long.parseLong(entryIdStr);
                } catch (Exception e) {
                }

                // The invoice wins when both parse: "12-34" opens invoice 12, "abc-34" opens
                // transaction 34, and if neither part is numeric a toast is shown. The raw
                // substrings are what get passed on.
                if (invoiceRefId != -1) {
                    openInvoice(invoiceRefIdStr);
                } else if (entryId != -1) {
                    openTransaction(entryIdStr);
                }else{
                    Toast.makeText(n(),"No item found",Toast.LENGTH_LONG).show();

                }
            }
        }));
        // Runs after the adapter and listener are attached, so the first rendered rows already
        // respond to clicks.
        adapter.setItems(tableData.getColumnHeaders(), tableData.getRowHeaders(), tableData.getCells());

    }
}
