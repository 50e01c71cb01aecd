/*
 * Shows a paged, searchable list of quality checks with pull-to-refresh, load-more on scroll, edit
 * and delete. onViewCreated binds the views, builds the delete callback, scroll and item
 * listeners, then calls fetchQualityChecks, whose observer passes each response to showPage to
 * append rows or show the empty view. The fields page, pagination, adapter and loading are shared
 * between these steps: resetState clears them before a fresh load, and loading stays true from the
 * start of a request until showPage or the error path clears it. Deleting asks for confirmation
 * and then runs QualityCheckDeleter, whose callback removes the row and reports success or
 * failure.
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
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.adapters.QualityCheckAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.helpers.QualityCheckDeleter;
import com.telsavik.oneplace.ui.fragments.BaseListFragment;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import org.json.JSONObject;

public class QualityCheckFragment extends BaseListFragment {

    /**
     * Built in onViewCreated with deleteCallback; its delete calls return disposables kept in
     * disposables.
     */
    QualityCheckDeleter deleter;
    DeleteCallback<QualityCheck> deleteCallback;

    /**
     * Requested page number as text; null after resetState, otherwise the next page chosen by the
     * scroll listener.
     */
    String page;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Exists only after the first non-empty response; resetState nulls it so the next showPage
     * attaches a new adapter rather than appending.
     */
    QualityCheckAdapter adapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.noItemView)
    RelativeLayout noItemView;

    ItemActionListener itemListener;
    /**
     * Latest paging info; null until a response arrives, which keeps load-more off.
     */
    Pagination pagination;
    /**
     * Set while a page request is pending so the scroll listener does not start another.
     */
    volatile boolean loading;

    private void showEmptyState(boolean empty) {
        if (empty) {
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the flag and, when an adapter exists, forwards it and redraws the last row so that row
     * can show the new state.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        if (null != adapter) {
            adapter.setLoading(loading);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * Requests the current page for searchQuery after switching on the spinner and loading.
     * Success goes to showPage, which clears loading; failure clears both here and shows a
     * connection error snackbar.
     */
    private void fetchQualityChecks() {
        refreshLayout.setRefreshing(true);
        setLoading(true);
        h_2<PaginationResponse<QualityCheck>> observable = ApiClient.getService(n())
                .getQualityChecks(page, searchQuery)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a());

        VerifiedObserver<PaginationResponse<QualityCheck>> observer = new VerifiedObserver<PaginationResponse<QualityCheck>>() {
            @Override
            public void onNextVerified(PaginationResponse<QualityCheck> response) {
                refreshLayout.setRefreshing(false);
                showPage(response);
            }

            @Override
            public void onErrorVerified(Throwable e, ApiError apiError) {
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar.make(recyclerView, QualityCheckFragment.this.a(R.string.connect_error_msg), -1).j();
                e.printStackTrace();
            }
        };

        // The observer joins the inherited disposables, as the delete subscriptions do.
        observable.c(observer);
        disposables.c(observer);
    }


    /**
     * Puts the list back to its first-page state; searchQuery is emptied too, so a new query has
     * to be set after this call.
     */
    private void resetState() {
        adapter = null;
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
    public boolean onSearch(String query) {
        // Reset and reload happen only when Q() returns true; the method returns true regardless.
        if (Q()) {
            resetState();
            this.searchQuery = query;
            fetchQualityChecks();
        }
        return true;
    }

    @Override
    protected void onBackClicked() {
        g().onBackPressed();
    }

    @Override
    protected void setupHost() {
        super.setupHost();
        ((FragmentHost) g()).setSearchEnabled(true);
    }

    /**
     * The quality check is deleted only on confirm; cancel does nothing.
     */
    private void confirmDelete(int position, QualityCheck check) {
        DialogUtils.showConfirmDialog(g(), "Sure ?", "Are you sure you want to delete this quality check  ?", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteQualityCheck(position, check);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bond_production, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound views are needed by every step that follows.
        unbinder = ButterKnife.bind(this, view);

        resetState();

        // Turns deleter events into UI: loading shows or hides progress, a removed item drops its
        // row by position if an adapter exists, success shows a snackbar, failure an alert with
        // the API error message.
        deleteCallback = new ActionCallbackAdapter<QualityCheck>() {

            @Override
            public void onError(Throwable e, ApiError error) {
                DialogUtils.showAlert(QualityCheckFragment.this.g(), QualityCheckFragment.this.a(R.string.error), error.getMessage(), null);
            }

            @Override
            public void onSuccess(String message) {
                Snackbar.make(recyclerView, QualityCheckFragment.this.a(R.string.item_deleted_msg), -1).j();
            }

            @Override
            public void onLoading(boolean loading) {
                if (loading) {
                    showProgress();
                } else {
                    hideProgress();
                }
            }


            @Override
            public void onItemRemoved(int position, JSONObject object) {
                if (null != adapter) {
                    adapter.removeItem(position);
                }
            }
        };

        deleter = new QualityCheckDeleter(g().getApplicationContext(), deleteCallback);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh reloads from the first page and clears any search query along with the
        // other state.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetState();
                fetchQualityChecks();
            }
        });


        // Fetches the next page when a downward scroll reaches the last row. Example: at page 1 of
        // 3, reaching the final index sets page to "2"; at page 3 of 3, or with a single page, no
        // request is made.
        recyclerView.a(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Only downward scrolling, where dy is positive, can trigger a load.
                if (dy <= 0) return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (null != adapter) {
                    int totalItemCount = adapter.getItemCount();
                    // Skipped while a request is pending; the row test compares I() with the final
                    // adapter index.
                    if (!loading
                            && layoutManager != null
                            && ((layoutManager.I() == totalItemCount - 1))) {
                        if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages()) {
                            if (null != adapter) {
                                page = (pagination.getCurrentPage() + 1) + "";
                                setLoading(true);
                                fetchQualityChecks();
                            }
                        }
                    }
                }
            }
        });


        // Edit opens AddQualityCheckFragment with arguments built from the item by ArgumentUtils,
        // enables back navigation and adds it with this class's name; delete goes through
        // confirmDelete. Both casts require the host to implement FragmentHost.
        itemListener = new ItemActionListener() {

            @Override
            public void onEditClick(int position, Object item) {
                AddQualityCheckFragment fragment = AddQualityCheckFragment.newInstance(ArgumentUtils.toArgument(item));
                ((FragmentHost) g()).setBackEnabled(true);
                ((FragmentHost) g()).addFragment(fragment, QualityCheckFragment.class.getName());
            }

            @Override
            public void onDeleteClick(int position, Object item) {
                confirmDelete(position, (QualityCheck) item);
            }
        };


        // Called last so itemListener is ready when showPage creates the adapter.
        fetchQualityChecks();
    }

    /**
     * Shows progress and starts the delete; the row disappears later via
     * deleteCallback.onItemRemoved.
     */
    private void deleteQualityCheck(int position, QualityCheck check) {
        showProgress();
        e.a.s.b_2 disposable = deleter.delete(position, check);
        disposables.c(disposable);
    }

    /**
     * Saves the paging info, then creates and attaches the adapter on the first rows or appends to
     * it. The insert start is read before addItems, so with 10 rows and a 5-row page the range is
     * 10 to 14. An empty page shows the empty view; loading is cleared at the end either way.
     */
    private void showPage(PaginationResponse<QualityCheck> response) {

        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (null == adapter) {
                adapter = new QualityCheckAdapter(g().getApplicationContext());
                adapter.setItemActionListener(itemListener);
                adapter.addItems(response.getData());
                recyclerView.setAdapter(adapter);
            } else {
                int start = adapter.getItemCount();
                adapter.addItems(response.getData());
                adapter.notifyItemRangeInserted(start, response.getData().size());
            }
        } else {
            showEmptyState(true);
        }

        setLoading(false);
    }


}
