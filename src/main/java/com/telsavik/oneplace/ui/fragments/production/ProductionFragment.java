/*
 * Shows a paged, searchable list of material productions with pull-to-refresh, load-more on
 * scroll, edit and delete. onViewCreated wires the views, the delete callback and the scroll and
 * item listeners, then requests the first page. fetchProductions asks the API service for the page
 * held in page and searchQuery, and its observer hands each response to showPage, which appends
 * rows to the adapter or shows the empty view. The fields page, pagination, adapter and loading
 * are shared state: resetState clears them before a fresh load, and loading stays true from the
 * start of a request until showPage or the error path clears it, so the scroll listener cannot
 * start a second request meanwhile. Deletion goes through a confirm dialog and then
 * ProductionDeleter, whose callback removes the row and reports the outcome.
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
import com.telsavik.oneplace.listeners.EndlessScrollListener;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.adapters.MaterialProductionAdapter;
import com.telsavik.oneplace.network.DeleteCallback;
import com.telsavik.oneplace.network.ActionCallbackAdapter;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.utils.ArgumentUtils;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.helpers.ProductionDeleter;
import com.telsavik.oneplace.ui.fragments.BaseListFragment;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import org.json.JSONObject;

public class ProductionFragment extends BaseListFragment {

    /**
     * Built in onViewCreated around deleteCallback; each delete call returns a disposable that is
     * added to disposables.
     */
    ProductionDeleter deleter;
    DeleteCallback<MaterialProduction> deleteCallback;

    /**
     * Page number sent with the request, as text; null after resetState, and set to the next page
     * number by the scroll listener.
     */
    String page;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created by showPage on the first non-empty response and set back to null by resetState, so
     * the next response builds and attaches a fresh adapter instead of appending to the old rows.
     */
    MaterialProductionAdapter adapter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.noItemView)
    RelativeLayout noItemView;

    ItemActionListener itemListener;
    /**
     * Paging info from the latest response; while it is null the scroll listener never loads more.
     */
    Pagination pagination;
    /**
     * True while a page request is pending; the scroll listener checks it to avoid overlapping
     * requests.
     */
    volatile boolean loading;

    /**
     * Exactly one of the placeholder and the list is visible after each call.
     */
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
     * Stores the flag and, once an adapter exists, passes it on and redraws the last row so that
     * row can reflect the new state.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        if (null != adapter) {
            adapter.setLoading(loading);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * Starts one request for the current page and searchQuery, turning on the refresh spinner and
     * loading first. On success showPage clears loading; on failure this observer clears both
     * itself and shows a connection error snackbar.
     */
    private void fetchProductions() {
        refreshLayout.setRefreshing(true);
        setLoading(true);
        h_2<PaginationResponse<MaterialProduction>> observable = ApiClient.getService(n())
                .getMaterialProductions(page, searchQuery)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a());

        VerifiedObserver<PaginationResponse<MaterialProduction>> observer = new VerifiedObserver<PaginationResponse<MaterialProduction>>() {
            @Override
            public void onNextVerified(PaginationResponse<MaterialProduction> response) {
                refreshLayout.setRefreshing(false);
                showPage(response);
            }

            @Override
            public void onErrorVerified(Throwable e, ApiError apiError) {
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar.make(recyclerView, ProductionFragment.this.a(R.string.connect_error_msg), -1).j();
                e.printStackTrace();
            }
        };

        // The observer is also kept in the inherited disposables, next to the delete
        // subscriptions.
        observable.c(observer);
        disposables.c(observer);
    }


    /**
     * Returns to a first-page state. Because it also empties searchQuery, a caller that wants a
     * search must set the query after this call, as onSearch does.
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
        // The list is reset and reloaded only when Q() returns true; true is returned either way.
        if (Q()) {
            resetState();
            this.searchQuery = query;
            fetchProductions();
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
     * Only a confirm leads to deleteProduction; cancel leaves the list unchanged.
     */
    private void confirmDelete(int position, MaterialProduction production) {
        DialogUtils.showConfirmDialog(g(), "Sure ?", "Are you sure you want to delete this production  ?", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteProduction(position, production);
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
        // Binding has to happen before any use of recyclerView, refreshLayout or noItemView below.
        unbinder = ButterKnife.bind(this, view);

        resetState();

        // Receives the deleter's progress and results: loading toggles the progress indicator, a
        // removed item drops its row by position when an adapter exists, success shows a snackbar
        // and failure an alert with the API error message.
        deleteCallback = new ActionCallbackAdapter<MaterialProduction>() {

            @Override
            public void onError(Throwable e, ApiError error) {
                DialogUtils.showAlert(ProductionFragment.this.g(), ProductionFragment.this.a(R.string.error), error.getMessage(), null);
            }

            @Override
            public void onSuccess(String message) {
                Snackbar.make(recyclerView, ProductionFragment.this.a(R.string.item_deleted_msg), -1).j();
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

        deleter = new ProductionDeleter(g().getApplicationContext(), deleteCallback);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh starts over from the first page and also drops an active search, since
        // resetState clears searchQuery.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetState();
                fetchProductions();
            }
        });

        new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page) {
                ProductionFragment.this.page = page + "";
                fetchProductions();
            }

            @Override
            public boolean isLastPage() {
                return null == pagination || pagination.getCurrentPage() >= pagination.getTotalPages();
            }
        };


        // Loads the next page when a downward scroll reaches the last row. Example: at page 2 of 5
        // with 20 rows, reaching index 19 sets page to "3" and fetches; at page 5 of 5, or with
        // only one page, nothing is fetched.
        recyclerView.a(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Zero or upward movement never triggers a load.
                if (dy <= 0) return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (null != adapter) {
                    int totalItemCount = adapter.getItemCount();
                    // The loading check blocks a second request while one is pending; the row test
                    // compares I() with the final adapter index.
                    if (!loading
                            && layoutManager != null
                            && ((layoutManager.I() == totalItemCount - 1))) {
                        if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages()) {
                            if (null != adapter) {
                                page = (pagination.getCurrentPage() + 1) + "";
                                setLoading(true);
                                fetchProductions();
                            }
                        }
                    }
                }
            }
        });


        // Edit opens AddMaterialProductionFragment with the item turned into arguments by
        // ArgumentUtils, turns on back navigation and adds the fragment with this class's name;
        // delete asks for confirmation first. The host must implement FragmentHost for these
        // casts.
        itemListener = new ItemActionListener() {

            @Override
            public void onEditClick(int position, Object item) {
                AddMaterialProductionFragment fragment = AddMaterialProductionFragment.newInstance(ArgumentUtils.toArgument(item));
                ((FragmentHost) g()).setBackEnabled(true);
                ((FragmentHost) g()).addFragment(fragment, ProductionFragment.class.getName());
            }

            @Override
            public void onDeleteClick(int position, Object item) {
                confirmDelete(position, (MaterialProduction) item);
            }
        };


        // The first page is requested only after itemListener exists, because showPage attaches it
        // to the new adapter.
        fetchProductions();
    }

    /**
     * Shows progress and hands position and item to the deleter; the row is removed later through
     * deleteCallback.onItemRemoved, not here.
     */
    private void deleteProduction(int position, MaterialProduction production) {
        showProgress();
        e.a.s.b_2 disposable = deleter.delete(position, production);
        disposables.c(disposable);
    }

    /**
     * Stores the paging info, then either builds the adapter with the first rows and attaches it,
     * or appends rows and notifies only the inserted range. Example: with 20 rows and a 10-row
     * page the count becomes 30, so the range starts at 30 - 10 = 20. A page with no rows shows
     * the empty view, and loading is cleared last in every case.
     */
    private void showPage(PaginationResponse<MaterialProduction> response) {

        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (null == adapter) {
                adapter = new MaterialProductionAdapter(g().getApplicationContext());
                adapter.setItemActionListener(itemListener);
                adapter.addItems(response.getData());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addItems(response.getData());
                adapter.notifyItemRangeInserted(adapter.getItemCount() - response.getData().size(), response.getData().size());
            }
        } else {
            showEmptyState(true);
        }

        setLoading(false);
    }


}
