/*
 * Shows a paged, filterable list of transaction entries, fetched with ApiClient.getTransactions
 * using the current filterType, query and page. Swipe-refresh, a filter change, reloadPage and c
 * all call resetState and then loadTransactions, so the next response builds a fresh adapter from
 * the first page. Scrolling down to the last row requests the following page, which displayPage
 * appends to the existing adapter. Every load captures loadGeneration and drops its response if a
 * reset happened in the meantime. A delete goes through a confirm dialog, then
 * TransactionPresenter, whose callback removes the row.
 */
package com.telsavik.oneplace.ui.fragments.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.TransactionAdapter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.BaseFragment;
import com.telsavik.oneplace.ui.presenters.TransactionPresenter;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class TransactionFragment extends BaseFragment  {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.noItemView)
    RelativeLayout noItemView;


    TransactionAdapter.TransactionActionListener itemListener;
    TransactionPresenter deleter;
    DeleteCallback<Entry> deleteCallback;

    TransactionAdapter adapter;

    Pagination pagination;

    /**
     * True from the start of a request until displayPage or the error handler clears it; the
     * scroll listener checks it so it does not fire a second page request while one is running.
     */
    volatile boolean loading;

    /**
     * Null after resetState, so the first request carries no page; the scroll listener sets it to
     * currentPage + 1 as text, e.g. "3" when the current page is 2.
     */
    String page;

    String query;
    /**
     * Null when the "All" button is checked, otherwise the checked button's label text.
     */
    String filterType;

    /**
     * Bumped by resetState so responses to requests started before a reset are ignored.
     */
    int loadGeneration;

    @Override
    public void X() {
        super.X();

    }

    @Override
    public boolean c(String query) {

        // Only resets and reloads when Q() is true; the method returns true either way.
        if(Q()){
            resetState();
            // Assigned after resetState because resetState blanks query to "".
            this.query = query;
            loadTransactions();
        }

        return true;
    }

    @Override
    protected void onBackClicked() {
        g().onBackPressed();
    }

    @Override
    public boolean b(String s) {
        return false;
    }

    @Override
    public void reloadPage() {
        super.reloadPage();
        resetState();
        loadTransactions();
    }

    /**
     * Only onConfirm goes on to delete; cancelling leaves the list and server untouched.
     */
    private void confirmDelete(final int position, final Entry entry){
        DialogUtils.showConfirmDialog(g(), "Sure ?", "Are you sure you want to delete this transaction  ?", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteEntry(position,entry);
            }

            @Override
            public void onCancel() {
                //ignore
            }
        });
    }

    private void deleteEntry(int position,Entry entry){
        // Progress shown here is hidden when deleteCallback receives onLoadingChanged(false).
        showProgress();
        Disposable disposable = deleter.deleteTransaction(position , entry);
        disposables.c(disposable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Increments loadGeneration and clears paging state before the first load below.
        resetState();

        // onItemResponse removes the row at the position captured when delete was tapped.
        deleteCallback = new ActionCallbackAdapter<Entry>(){
            @Override
            public void onError(Throwable throwable, ApiError error) {
                DialogUtils.showMessageDialog(g(), TransactionFragment.this.a(R.string.error) , error.getMessage(),null);
            }

            @Override
            public void onMessage(String message) {
                Snackbar.make(recyclerView, TransactionFragment.this.a(R.string.item_deleted_msg), Snackbar.LENGTH_SHORT).j();
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                if(isLoading){
                    showProgress();
                }else{
                    hideProgress();
                }
            }


            @Override
            public void onItemResponse(int position, JSONObject response) {
                // adapter is null if a reset happened while the delete was in flight; then no row
                // is removed.
                if(adapter!=null)
                adapter.removeItem(position);
            }
        };

        deleter = new TransactionPresenter(g().getApplicationContext(),deleteCallback);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(n()){
            @Override
            public boolean D() {
                return true;
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // resetState also clears query, so a refresh reloads page one with an empty query.
                resetState();
                loadTransactions();
            }
        });

        //pagination listerner
        recyclerView.a(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) can trigger a next-page request.
                if (dy <= 0) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(adapter!=null){
                    int totalItemCount = adapter.getItemCount();
                    // Compares against the last adapter index, totalItemCount - 1, e.g. 19 with 20
                    // items.
                    if (!TransactionFragment.this.loading && layoutManager != null && layoutManager.I() == totalItemCount - 1) {

                        // A request is made only while more pages remain: current page 2 of 5
                        // requests "3", page 5 of 5 requests nothing, and a single-page result
                        // never pages.
                        if (TransactionFragment.this.pagination != null &&
                                TransactionFragment.this.pagination.getTotalPages() > 1 &&
                                TransactionFragment.this.pagination.getCurrentPage() != TransactionFragment.this.pagination.getTotalPages() &&
                                TransactionFragment.this.adapter!=null) {
                            page = TransactionFragment.this.pagination.getCurrentPage() + 1 + "";
                            // Set before loadTransactions so further scroll events during this
                            // frame see loading as true.
                            setLoading(true);
                            loadTransactions();
                        }



                    }
                }

            }
        });

        // Must exist before displayPage runs, because displayPage hands it to each new adapter.
        itemListener = new TransactionAdapter.TransactionActionListener() {
            @Override
            public void onEditClick(int position, Object object) {
                AddTransactionFragment fragment = AddTransactionFragment.newInstance(ArgumentUtils.toArgument(object));
                ((FragmentHost) g()).setBackEnabled(true);
                ((FragmentHost)g()).addFragment(fragment, AddTransactionFragment.class.getName());
            }

            @Override
            public void onDeleteClick(int position, Object object) {
                // The cast throws ClassCastException if the adapter passes an object that is not
                // an Entry.
                Entry entry = ((Entry) object);
                confirmDelete(position, entry);
            }
        };

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                String s = button.getText().toString();
                // Compared case-insensitively, so "ALL" or "all" also clears the filter.
                if(s.equalsIgnoreCase("All"))
                    filterType = null;
                else
                    filterType = s;

                // Resetting also clears query and page, so a filter change restarts from page one
                // with no query.
                resetState();
                loadTransactions();
            }
        });

        // Runs after every listener above is set, so the first response finds itemListener ready.
        loadTransactions();
    }

    private void loadTransactions(){
        refreshLayout.setRefreshing(true);
        setLoading(true);
        // Example: a load starts at generation 3 and the user refreshes, raising it to 4; the old
        // response sees 3 != 4 and returns without touching views or the loading flag.
        final int generation = loadGeneration;
        // Results are observed on the Android main thread, so both callbacks may update views
        // directly.
        disposables.c(ApiClient.getInstance(n()).getTransactions(filterType, query , page)
                .b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
                .c(new VerifiedObserver<PaginationResponse<Entry>>() {
                    @Override
                    public void onNextVerified(PaginationResponse<Entry> response) {
                        if (generation != loadGeneration) return;
                        refreshLayout.setRefreshing(false);
                        displayPage(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiError error) {
                        if (generation != loadGeneration) return;
                        refreshLayout.setRefreshing(false);
                        // Cleared here as well as in displayPage, so a failed page request does
                        // not block later paging.
                        setLoading(false);
                        Snackbar.make(recyclerView , TransactionFragment.this.a(R.string.connect_error_msg) , Snackbar.LENGTH_SHORT).j();
                        t.printStackTrace();
                    }
                }));
    }

    private void displayPage(PaginationResponse<Entry> response){
        // Replaced on every response, so the scroll listener always pages from the latest current
        // and total page.
        this.pagination =  response.getPagination();
        if(response.getData().size()>0){
            showEmptyView(false);
            // adapter is null only for the first response after resetState; that response creates
            // it and attaches it.
            if(this.adapter == null){
                this.adapter = new TransactionAdapter(g().getApplicationContext());
                adapter.setActionListener(itemListener);
                this.adapter.addItems(response.getData());
                recyclerView.setAdapter(this.adapter);
            }else{
                this.adapter.addItems(response.getData());
                // The start index is the count after appending minus the new rows: with 20 rows
                // and 10 new, 30 - 10 = 20, with a count of 10.
                this.adapter.b(this.adapter.getItemCount() - response.getData().size(), response.getData().size());
            }
        }else{
            // An empty data list hides the RecyclerView and shows noItemView, whichever page it
            // came from.
            showEmptyView(true);
        }

        setLoading(false);
    }

    private void showEmptyView(boolean show){
        if(show){
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the field the scroll listener reads and, when an adapter exists, its footer state,
     * passing the last index getItemCount() - 1.
     */
    private void setLoading(boolean loading){
        this.loading  = loading;
        if(this.adapter!=null){
            this.adapter.setFooterLoading(loading);
            this.adapter.c(this.adapter.getItemCount() -1);
        }

    }

    /**
     * Drops the adapter reference so the next displayPage builds a new one; the RecyclerView keeps
     * the old adapter until then. Incrementing loadGeneration makes responses to earlier requests
     * be ignored.
     */
    private void resetState(){
        this.adapter = null;
        this.pagination = null;
        this.page = null;
        this.query = "";
        this.loading = false;
        this.loadGeneration++;
    }


}
