/*
 * Shows packings as a paged, searchable list loaded from the API. loadData requests the page in
 * page with searchQuery and numbers each request, and only the newest request's response reaches
 * showPage, which records pagination and builds or extends the adapter. Search and swipe refresh
 * reset paging before loading, refresh keeping the current search text, and scrolling to the last
 * row asks for the next page while loading is false. Taps open AddPackingFragment with the
 * serialized item or ask to confirm a delete through PackingDeleter.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.PackingAdapter;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.actions.PackingDeleter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.packing.Packing;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import org.json.JSONObject;

public class PackingFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.noItemView)
    RelativeLayout noItemView;

    /**
     * Shows either the empty view or the list, never both.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    String page;
    Pagination pagination;
    volatile boolean loading;
    /**
     * Counts the requests started by loadData. Only the latest one may change the list.
     */
    private int requestCount;
    PackingAdapter packingAdapter;

    /**
     * Records the flag and passes it to the adapter only once one exists.
     */
    private void setLoading(boolean load) {
        this.loading = load;
        if (packingAdapter != null) {
            packingAdapter.setLoading(loading);
            packingAdapter.c(packingAdapter.a() - 1);
        }
    }

    private void loadData() {
        refreshLayout.setRefreshing(true);
        setLoading(true);
        // The number is taken when the request starts; e.g. with requests 1 and 2 in flight
        // requestCount is 2, so a late response to request 1 fails the check and is dropped.
        final int request = ++requestCount;
        h_2<PaginationResponse<Packing>> dataQuery;
        dataQuery = ApiClient
                .getInstance(n())
                .getPackings(page, searchQuery)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a());
        VerifiedObserver<PaginationResponse<Packing>> observer = new VerifiedObserver<PaginationResponse<Packing>>() {
            @Override
            public void onNextVerified(PaginationResponse<Packing> response) {
                // showPage clears loading, so only the spinner is stopped here.
                if (request != requestCount) return;
                refreshLayout.setRefreshing(false);
                showPage(response);
            }

            @Override
            public void onErrorVerified(Throwable e, ApiError apiError) {
                // A current error stops the spinner, clears loading so scrolling can try again,
                // and shows a connection message.
                if (request != requestCount) return;
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar
                        .make(recyclerView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
                e.printStackTrace();
            }
        };
        dataQuery.c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Clears the adapter and paging so the next load starts a new list; searchQuery is emptied
     * too, so callers that keep a search must set it again afterwards.
     */
    private void resetState() {
        packingAdapter = null;
        pagination = null;
        page = null;
        loading = false;
        searchQuery = "";
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Runs only while Q() is true; the query is assigned after resetState, which would
        // otherwise erase it.
        if (Q()) {
            resetState();
            searchQuery = s;
            loadData();
        }
        return true;
    }

    @Override
    protected void onNavigateBack() {
        g().onBackPressed();
    }

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        ((FragmentHost) g()).setSearchEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bond_production, null);
    }

    ItemActionListener itemListener;
    DeleteCallback<Packing> deleteCallback;
    PackingDeleter deleter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before anything below uses them.
        unbinder = ButterKnife.bind(this, view);
        resetState();
        // Delete results: errors show a dialog, success shows a snackbar, progress is shown or
        // hidden, and a removed position is forwarded to the adapter if it exists.
        deleteCallback = new ActionCallbackAdapter<Packing>() {
            @Override
            public void onError(Throwable e, ApiError apiError) {
                DialogUtils.showMessageDialog(
                        g(),
                        getString(R.string.error),
                        apiError.getMessage(),
                        null);
            }

            @Override
            public void onSuccess(String apiMessage) {
                Snackbar
                        .make(recyclerView, getString(R.string.item_deleted_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }

            @Override
            public void onProgress(boolean inProgress) {

                if (inProgress) {
                    showProgress();
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onItemDeleted(int position, JSONObject body) {
                if (packingAdapter != null) {
                    packingAdapter.f(position);
                }
            }
        };
        deleter = new PackingDeleter(g().getApplicationContext(), deleteCallback);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is saved and restored around resetState so a refresh reloads the same
                // search from the first page.
                String query = searchQuery;
                resetState();
                searchQuery = query;
                loadData();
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

                // Upward scrolls never trigger a page load.
                if (dy <= 0)
                    return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (packingAdapter == null)
                    return;
                int totalItemCount = packingAdapter.a();

                if (loading) return;
                if (layoutManager == null) return;
                int lastVisibleItem = layoutManager.I();

                // At the last row the next page is requested unless there is only one page or the
                // current page is the last, e.g. current 3 of 4 gives page "4".
                if (lastVisibleItem == totalItemCount - 1) {

                    // check page
                    if (pagination == null || pagination.getTotalPages() <= 1) return;
                    if (pagination.getCurrentPage() == pagination.getTotalPages())
                        return;
                    if (packingAdapter == null) return;
                    // load next page
                    page = "" + (pagination.getCurrentPage() + 1);
                    // loading is set here so later scroll events are skipped while the page is in
                    // flight.
                    setLoading(true);
                    loadData();
                }
            }
        });

        itemListener = new ItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Opens the add screen with the serialized item and back navigation enabled.
                AddPackingFragment fragment = AddPackingFragment.newInstance(ArgumentUtils.serialize(item));
                ((FragmentHost) g()).setBackEnabled(true);
                ((FragmentHost) g()).addFragment(fragment, AddPackingFragment.class.getName());
            }

            @Override
            public void onItemDelete(int position, Object item) {
                confirmDelete(position, (Packing) item);
            }
        };
        loadData();
    }

    /**
     * Deletes only after the user confirms; cancelling leaves the list untouched.
     */
    private void confirmDelete(int position, Packing tag) {
        DialogUtils.showConfirmDialog(
                g(),
                "Sure ?",
                "Are you sure you want to delete this consumption  ?",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteItem(position, tag);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void deleteItem(int position, Packing tag) {
        showProgress();
        // The delete subscription joins the page requests in disposables.
        e.a.s.b_2 subscription = deleter.delete(position, tag);
        disposables.c(subscription);
    }

    private void showPage(PaginationResponse<Packing> response) {

        // Recorded first so the scroll listener checks against this response's pages.
        pagination = response.getPagination();

        // handle empty state
        if (response.getData().size() > 0) {
            showEmptyState(false);
            // The first response after a reset creates and attaches the adapter.
            if (packingAdapter == null) {
                packingAdapter = new PackingAdapter(g().getApplicationContext());
                packingAdapter.setItemActionListener(itemListener);
                packingAdapter.addItems(response.getData());
                recyclerView.setAdapter(packingAdapter);
            } else {
                packingAdapter.addItems(response.getData());
                // The start index is computed after adding, e.g. 30 items after adding 10 gives
                // start 20 and count 10.
                packingAdapter.b(packingAdapter.a() - response.getData().size(), response.getData().size());
            }
        } else {
            // An empty response shows the empty view and hides the list, even when earlier pages
            // were already shown.
            showEmptyState(true);
        }

        // loading state
        setLoading(false);
    }
}
