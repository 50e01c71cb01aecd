/*
 * Shows one account's statement for a month as a table and opens the invoice or transaction behind
 * a tapped row. onViewCreated reads the fragment arguments and calls loadStatement, which fetches
 * statement data on an io thread, returns to the main thread and hands a non-empty page to
 * showStatementTable. That table tags each row with an invoiceRefId-entryId id, which the click
 * handler splits to choose openInvoice or openTransaction; both fetch the record and push a form
 * fragment onto the host BaseActivity. Every subscription is added to the inherited disposables
 * collection.
 */
package app.statement;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import base.BaseActivity;
import base.BaseFragment;
import res.StringRes;
import app.table.InvoiceTableAdapter;
import app.table.TableData;
import app.table.TableViewListener;
import app.util2.Formatters;
import app.invoice.InvoiceFragment;
import app.ui.entry.TransactionFormFragment;
import com.telsavik.oneplace.data.model.invoice.Invoice;
import com.telsavik.oneplace.data.model.reports.statement.StatementData;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.table.Cell;
import com.telsavik.oneplace.data.model.table.ColumnHeader;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StatementFragment extends BaseFragment {

    /**
     * Set by readArguments; account and month are the two values sent with the statement request.
     */
    String month;
    String group;
    String account;

    /**
     * Builds a four-column table (entry type, date, credit, debit) from one page of statement data
     * and wires a click handler that opens the record behind the tapped row.
     */
    private void showStatementTable(PaginationResponse<StatementData> response) {
        ArrayList<ArrayList<Cell>> rows = new ArrayList<>();
        ColumnHeader[] columns = new ColumnHeader[]{
                new ColumnHeader("2", getContext().getString(StringRes.entryTypeLabel)),
                new ColumnHeader("2", getContext().getString(StringRes.dateLabel)),
                new ColumnHeader("3", getContext().getString(StringRes.creditLabel)+"("+getContext().getString(StringRes.currencyLabel)+")"),
                new ColumnHeader("4", getContext().getString(StringRes.debitLabel)+"("+getContext().getString(StringRes.currencyLabel)+")")
        };
        // All four cells of a row get the same id, invoiceRefId-entryId, so the listener can read
        // the first cell whatever column was tapped; invoice ref 17 with entry 42 gives "17-42".
        for(StatementData statementData: response.getData()){
            ArrayList<Cell> row = new ArrayList<>();
            row.add(new Cell(statementData.getInvoiceRefId()+"-"+statementData.getEntryId(), statementData.getEntryType()));
            row.add(new Cell(statementData.getInvoiceRefId()+"-"+statementData.getEntryId(), statementData.getTrDate()));
            row.add(new Cell(statementData.getInvoiceRefId()+"-"+statementData.getEntryId(), statementData.getCrTotal()));
            row.add(new Cell(statementData.getInvoiceRefId()+"-"+statementData.getEntryId(), statementData.getDrTotal()));
            rows.add(row);
        }
        TableData tableData = new TableData(columns,rows);
        InvoiceTableAdapter adapter = new InvoiceTableAdapter(tableData);
        binding.tableView.setAdapter(adapter);
        binding.tableView.setTableViewListener(new TableViewListener(binding.tableView, new TableViewListener.OnCellClickListener() {
            @Override
            public void onCellClicked(String colId, int row, int col) {
                List dataRow = adapter.getCellRowItems(row);
                String rowId = ((Cell) dataRow.get(0)).getId();
                // pos is the first dash: text before it is the invoice part and text after it is
                // the entry part; every id built above contains that dash.
                int pos = rowId.indexOf("-");
                String invRefId = rowId.substring(0,pos);
                String entryId = rowId.substring(pos+1, rowId.length());
                long invId = -1;
                // A part that is not a valid long leaves its value at -1, because any exception
                // from parsing is swallowed.
                try {
                    invId = Long.parseLong(invRefId);
                }catch (Exception e){}
                long entId = -1;
                try {
                    entId = Long.parseLong(entryId);
                }catch (Exception e){}
                // The invoice wins when both parts parse: "17-42" opens invoice 17, "abc-42" falls
                // through to transaction 42, and "abc-xyz" shows the toast.
                if(invId!=-1){
                    openInvoice(invRefId);
                }else if(entId!=-1){
                    openTransaction(entryId);
                }else{
                    Toast.makeText(getContext(), "No item found", Toast.LENGTH_LONG).show();
                }
            }
        }));
        adapter.setAllItems(tableData.getColumnHeaders(),tableData.getRowHeaders(),tableData.getCells());
    }

    /**
     * Fetches the entry by id and, on success, pushes a TransactionFormFragment built from its
     * JSON onto the host activity.
     */
    private void openTransaction(String entryId) {
        clearSubscriptions();
        // subscribeWith returns the observer itself; casting it to Disposable lets it join
        // disposables, and the request runs on an io thread with results back on the main thread.
        Disposable subscription = (Disposable) NetworkClient.getRetroClient(getContext())
                .viewTransaction(entryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<Entry>() {
                    @Override
                    public void onNextVerified(Entry entry) {
                        hideLoading();
                        // The host must be a BaseActivity or these casts throw; navigation is
                        // locked before the new fragment is pushed.
                        TransactionFormFragment transactionFormFragment = TransactionFormFragment.newInstance(Formatters.toJson(entry));
                        ((BaseActivity) StatementFragment.this.getActivity()).setNavigationLocked(true);
                        ((BaseActivity) StatementFragment.this.getActivity()).pushFragment(transactionFormFragment, "Transaction");
                    }
                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        hideLoading();
                    }
                });
        disposables.add(subscription);
    }

    /**
     * Mirrors openTransaction for invoices, passing the invoice type along with its JSON to
     * InvoiceFragment.newInstance.
     */
    private void openInvoice(String invRefId) {
        clearSubscriptions();
        Disposable subscription = (Disposable) NetworkClient.getRetroClient(getContext())
                .viewInvoice(invRefId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<Invoice>() {
                    @Override
                    public void onNextVerified(Invoice invoice) {
                        hideLoading();
                        InvoiceFragment fragment = InvoiceFragment.newInstance(invoice.getInvoiceType(),Formatters.toJson(invoice));
                        ((BaseActivity) StatementFragment.this.getActivity()).setNavigationLocked(true);
                        ((BaseActivity) StatementFragment.this.getActivity()).pushFragment(fragment, "Invoice");
                    }
                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        hideLoading();
                    }
                });
        disposables.add(subscription);
    }

    /**
     * Packs the four values into the arguments bundle under the same keys readArguments reads
     * back, so the keys in both places must match.
     */
    public static StatementFragment newInstance(String title, String group, String account,String month) {
        StatementFragment fragment = new StatementFragment();
        Bundle args = new Bundle();
        args.putString("group", group);
        args.putString("account", account);
        args.putString("month", month);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without an arguments bundle the fields keep their current values, null for month, group and
     * account on a new fragment, and loadStatement still runs with them.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            group = args.getString("group");
            account = args.getString("account");
            month = args.getString("month");
            title = args.getString("title");
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        // The activity title comes from the statementTitle string, not from the title argument
        // just read.
        getActivity().setTitle(getString(StringRes.statementTitle));
        loadStatement();
    }

    /**
     * Requests the statement for account and month, switching loading on before the call and off
     * in both outcomes.
     */
    protected void loadStatement() {
        showLoading(true);
        disposables.add(
                (Disposable) NetworkClient.getRetroClient(getContext())
                        .getStatementOTransaction(account, month)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResponseObserver<PaginationResponse<StatementData>>() {
                            @Override
                            public void onNextVerified(PaginationResponse<StatementData> response) {
                                showLoading(false);
                                // On an empty page loading is already off, so the table is shown
                                // again with whatever adapter it had before; nothing new is drawn.
                                if (isEmptyResponse(response.getData())) return;
                                showStatementTable(response);
                            }

                            @Override
                            public void onErrorVerified(Throwable e, ApiResponse response) {
                                showLoading(false);
                                // The snackbar is anchored to the table view, which
                                // showLoading(false) has just made visible again.
                                Snackbar.make(binding.tableView, StatementFragment.this.getString(StringRes.loadErrorMessage), Snackbar.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * true hides the table, starts the refresh spinner and hides the menu; false reverses all
     * three, stopping the spinner before the table reappears.
     */
    private void showLoading(boolean isLoading) {
        if(isLoading){
            binding.tableView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(true);
            setMenuHidden(true);
        }else {
            binding.swipeRefreshLayout.setRefreshing(false);
            setMenuHidden(false);
            binding.tableView.setVisibility(View.VISIBLE);
        }
    }
}
