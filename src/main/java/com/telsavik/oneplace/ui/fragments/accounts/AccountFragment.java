/*
 * Shows a paged, searchable list of accounts fetched through ApiClient; an entry can be opened in
 * AddAccountFragment or deleted after confirmation. loadAccounts sends one request for the current
 * page and query, and its observer passes the answer to showAccounts, which builds the adapter
 * from the first non-empty page and appends each later page. The fields adapter, pagination, page,
 * query and loading hold the list state. resetState clears that state before each fresh load from
 * onResume, pull-to-refresh or c, while the scroll listener raises page by one. Deletions go
 * through AccountDeletePresenter, which reports back through deleteCallback.
 */
package com.telsavik.oneplace.ui.fragments.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.adapters.AccountAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.ui.base.FragmentHost;
import com.telsavik.oneplace.ui.presenter.AccountDeletePresenter;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import org.json.JSONObject;

public class AccountFragment extends BaseFragment2 implements SearchView.m {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.noItemView)
    RelativeLayout noItemView;

    ItemActionListener itemClickListener;

    AccountAdapter adapter;
    /**
     * True from the start of loadAccounts until showAccounts or the error branch clears it; while
     * it is true, scrolling starts no further page.
     */
    volatile boolean loading;
    /**
     * Paging data from the latest shown response; while it is null, as after resetState, the
     * scroll listener never asks for another page.
     */
    Pagination pagination;
    /**
     * Page number sent to getAccounts as a string: null after resetState, then for example "3"
     * once a response reports current page 2.
     */
    String page;
    /**
     * Search text passed as the third getAccounts argument; resetState sets it to the empty
     * string, so c has to assign it after resetting.
     */
    String query;
    /**
     * The observer of the latest page request; responses from older requests are ignored.
     */
    Object activeRequest;

    DeleteCallback<Account> deleteCallback;
    AccountDeletePresenter deletePresenter;

    private void showEmptyView(boolean show) {
        if (show) {
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the flag into the adapter, if one exists, and calls adapter.c with adapter.a() - 1;
     * with no adapter only the field changes.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        if (adapter != null) {
            adapter.setLoading(loading);
            adapter.c(adapter.a() - 1);
        }
    }

    private void loadAccounts() {
        refreshLayout.setRefreshing(true);
        setLoading(true);

        final h_2<PaginationResponse<Account>> single =
                ApiClient.getService(n()).getAccounts(page, "", query)
                    .b(e.a.y.a_2.a())
                    .a(e.a.r.b.a_2.a());

        e.a.s.b_2 disposable ;
        VerifiedObserver<PaginationResponse<Account>>callback = new VerifiedObserver<PaginationResponse<Account>>() {
            @Override
            public void onNextVerified(PaginationResponse<Account> result) {
                // Comparing against this drops, for example, the first page of a load that a
                // refresh replaced, so it is not appended to the newer list.
                if (activeRequest != this) return;
                refreshLayout.setRefreshing(false);
                showAccounts(result);
            }

            @Override
            public void onErrorVerified(Throwable e, ApiError error) {
                // Clearing both lets a later scroll or refresh try again; the Snackbar duration -1
                // is the library's LENGTH_SHORT.
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar.make(recyclerView, AccountFragment.this.a(R.string.connect_error_msg), -1).j();
                e.printStackTrace();
            }
        };

        // Set before subscribing, so a response delivered at once already passes the check in
        // onNextVerified.
        activeRequest = callback;
        single.c(callback);

        disposable = (e.a.s.b_2)callback;
        disposables.c(disposable);
    }

    /**
     * With adapter null, the next non-empty response builds a fresh adapter and sets it on the
     * list instead of appending to the old rows.
     */
    private void resetState() {
        adapter = null;
        pagination = null;
        page = null;
        query = "";
        loading = false;
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public boolean c(String query) {
        // Acts only when Q() returns true: it restarts the list with the new query and no page.
        // The method returns true in every case.
        if (Q()) {
            resetState();
            this.query = query;
            loadAccounts();
        }
        return true;
    }

    @Override
    public boolean b(String newText) {
        return false;
    }

    @Override
    protected void onBackPressedHandled() {
        g().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards the list and reloads; on first display this follows the load from
        // onViewCreated, whose later response the activeRequest check drops.
        resetState();
        loadAccounts();
    }

    /**
     * Deletion only happens on confirm; onCancel is empty, so cancelling leaves the item in place.
     */
    private void confirmDelete(final int position, final Account temporaryProduction){
        DialogUtils.showConfirmDialog(g(), "Sure ?", "Are you sure you want to delete this account  ?",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteAccount(position, temporaryProduction);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_bond_production with a null root, so the view comes back unattached
        // and its root layout params are not applied.
        return inflater.inflate(R.layout.fragment_bond_production, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        resetState();

        // onLoading switches progress with showProgress and hideProgress; onDeleted calls
        // adapter.f with the position only when an adapter exists.
        deleteCallback = new ActionCallbackAdapter<Account>() {
            @Override
            public void onError(Throwable e, ApiError error) {
                DialogUtils.showMessageDialog(AccountFragment.this.g(), AccountFragment.this.a(R.string.error), error.getMessage(), null);
            }

            @Override
            public void onSuccess(String msg) {
                Snackbar.make(recyclerView, AccountFragment.this.a(R.string.item_deleted_msg), -1).j();
            }

            @Override
            public void onLoading(boolean loading) {
                if(loading){
                    showProgress();
                }else {
                    hideProgress();
                }
            }

            @Override
            public void onDeleted(int position, JSONObject data) {
                if(adapter != null){
                    adapter.f(position);
                }
            }
        };

        deletePresenter = new AccountDeletePresenter(g().getApplicationContext(), deleteCallback);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()){
            @Override
            public boolean D() {
                return true;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetState();
                loadAccounts();
            }
        });

        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy <= 0)
                    return;


                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (adapter != null) {

                    int totalItems = adapter.a();

                    // Request the next page once the last item is reached
                    if (!loading && layoutManager != null && layoutManager.I() == totalItems - 1) {

                        // Example: with 5 total pages and current page 2, page becomes "3" and the
                        // next load starts; with a single page, or on the last page, nothing more
                        // is requested.
                        if (pagination != null && pagination.getTotalPages() > 1) {
                            if (pagination.getCurrentPage() != pagination.getTotalPages()) {
                                if (adapter != null) {
                                   page =  (pagination.getCurrentPage() + 1) + "";
                                    setLoading(true);
                                    loadAccounts();
                                }
                            }
                        }
                    }
                }
            }
        });

        itemClickListener = new ItemActionListener() {
            @Override
            public void onItemClick(int itemType, Object item) {
                // The object g() returns must implement FragmentHost or these casts throw; the new
                // fragment is added with its class name as the second argument.
                AddAccountFragment fragment = AddAccountFragment.newInstance(ArgumentUtils.toArgument(item));
                ((FragmentHost)g()).showBackButton(true);
                ((FragmentHost)g()).addFragment(fragment, AddAccountFragment.class.getName());
            }

            @Override
            public void onItemDelete(int itemType, Object item) {
                confirmDelete(itemType, (Account) item);
            }
        };
        // Runs last because showAccounts passes itemClickListener to a newly built adapter, so the
        // listener must already exist.
        loadAccounts();
    }


    private void deleteAccount(int position, final Account temporaryProduction) {
        showProgress();
        e.a.s.b_2 disposable = deletePresenter.delete(position, temporaryProduction);
        disposables.c(disposable);
    }

    private void showAccounts(PaginationResponse<Account> result) {
        pagination =  result.getPagination();
        // An empty response shows the empty view only when no adapter exists yet, so an empty
        // later page keeps the rows already shown.
        if(result.getData().size() > 0){
            showEmptyView(false);
            if(adapter == null){
                adapter = new AccountAdapter(g().getApplicationContext());
                adapter.setListener(itemClickListener);
                adapter.addItems(result.getData());
                recyclerView.setAdapter(adapter);
            }else {
                adapter.addItems(result.getData());
                // The range start is adapter.a() minus the new count: for example, a() of 30 after
                // adding 10 items gives b(20, 10).
                adapter.b(adapter.a() - result.getData().size(), result.getData().size());
            }
        }else if (adapter == null) {
            showEmptyView(true);
        }
        setLoading(false);
    }
}
