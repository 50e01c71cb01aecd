/*
 * Shows a paged list of consumptions with pull-to-refresh, search, scroll-driven loading, editing
 * and deletion. loadConsumptions requests the page named by pageNumber for the current query.
 * showPage then either builds the adapter from that page or appends the page to the existing
 * adapter. resetState clears the adapter, pagination and pageNumber so that the next load starts a
 * fresh list, and the scroll listener reads pagination and isLoading to decide when to ask for the
 * following page. Edits open AddConsumptionFragment with the serialized item, while deletes pass
 * through a confirmation dialog to ConsumptionPresenter, whose callback reports back here.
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
import com.telsavik.oneplace.adapters.ConsumptionAdapter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.network.BaseRequestCallback;
import com.telsavik.oneplace.network.RequestCallback;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ErrorResponse;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.BaseActivity;
import com.telsavik.oneplace.ui.fragments.BaseFragment;
import com.telsavik.oneplace.ui.presenters.ConsumptionPresenter;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.Serializer;
import com.google.android.material.snackbar.Snackbar;

import e.a.s.b_2;

import org.json.JSONObject;

public class ConsumptionFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noItemView)
    RelativeLayout noItemView;
    ConsumptionAdapter adapter;

    /**
     * setLoading sets this while a page request is in flight. The scroll listener checks it so
     * that repeated scroll events cannot start several requests for the same page.
     */
    volatile boolean isLoading;

    RequestCallback<Consumption> deleteCallback;
    ConsumptionPresenter deleteManager;
    ItemActionListener itemListener;
    /**
     * Paging data from the latest response. It stays null until the first response arrives, and
     * while it is null the scroll listener asks for no more pages.
     */
    Pagination pagination;
    /**
     * The page to request next, held as a string. After resetState it is null, and the request
     * carries no page number.
     */
    String pageNumber;

    private void showEmptyView(boolean shouldShow) {
        if (shouldShow) {
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps isLoading and the adapter's loading state in step. Before the first page has created
     * the adapter, only the flag changes.
     */
    private void setLoading(boolean shouldLoad) {
        isLoading = shouldLoad;
        if (adapter != null) {
            adapter.setLoading(shouldLoad);
            adapter.c(adapter.getItemCount() - 1);
        }
    }

    private void loadConsumptions() {
        // The loading flag is set before the request is built. This stops the scroll listener from
        // asking again until a response or an error clears the flag.
        refreshLayout.setRefreshing(true);
        setLoading(true);
        VerifiedObserver<PaginationResponse<Consumption>> observer =
                new VerifiedObserver<PaginationResponse<Consumption>>() {
                    @Override
                    public void onNextVerified(PaginationResponse<Consumption> response) {
                        refreshLayout.setRefreshing(false);
                        ConsumptionFragment.this.showPage(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable error, ErrorResponse body) {
                        // On error the flag is cleared, so scrolling to the end can retry the same
                        // pageNumber. Rows already shown stay in place.
                        refreshLayout.setRefreshing(false);
                        ConsumptionFragment.this.setLoading(false);
                        Snackbar.make(recyclerView, ConsumptionFragment.this.a(R.string.connect_error_msg), Snackbar.LENGTH_SHORT).j();
                        error.printStackTrace();
                    }
                };
        // pageNumber and query are read when the request is built. Callers therefore set them
        // first, as onQueryTextSubmit and the scroll listener do.
        ApiClient.getService(n()).getConsumptions(pageNumber, query)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(observer);
        // The observer goes into compositeDisposable, the same container that holds the delete
        // subscriptions.
        compositeDisposable.c((b_2) observer);
    }

    private void resetState() {
        // A null adapter makes the next showPage create a new adapter and set it on the list. Old
        // rows are then replaced rather than appended to.
        adapter = null;
        pagination = null;
        pageNumber = null;
        isLoading = false;
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is applied only when Q() returns true. The method returns true either way, so
        // the submit counts as handled.
        if (Q()) {
            resetState();
            this.query = query;
            loadConsumptions();
        }
        return true;
    }

    @Override
    protected void handleBackPressed() {
        g().onBackPressed();
    }

    @Override
    protected void showToolbar() {
        super.showToolbar();
        ((BaseActivity) g()).setToolbarVisible(true);
    }

    private void confirmDelete(final int position, final Consumption consumption) {
        // Confirming passes the original list position on to deleteItem. Cancelling does nothing.
        DialogUtils.showConfirmDialog(g(), "Sure ?", "Are you sure you want to delete this consumption  ?", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                ConsumptionFragment.this.deleteItem(position, consumption);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root gets no layout params from container.
        return inflater.inflate(R.layout.fragment_bond_production, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // resetState runs here so that a recreated view starts without an adapter or paging state
        // left from an earlier view.
        resetState();
        deleteCallback = new BaseRequestCallback<Consumption>() {
            @Override
            public void onError(Throwable e, ErrorResponse body) {
                // A failed delete is shown as an alert whose text is body.getMessage().
                DialogUtils.showAlertDialog(ConsumptionFragment.this.g(), ConsumptionFragment.this.a(R.string.error), body.getMessage(), null);
            }

            @Override
            public void onMessage(String text) {
                Snackbar.make(recyclerView, ConsumptionFragment.this.a(R.string.item_deleted_msg), Snackbar.LENGTH_SHORT).j();
            }

            @Override
            public void setLoading(boolean shouldShow) {
                if (shouldShow) {
                    ConsumptionFragment.this.showLoading();
                } else {
                    ConsumptionFragment.this.hideLoading();
                }
            }

            @Override
            public void onResult(int itemIndex, JSONObject result) {
                // The index from the presenter reaches adapter.f only when an adapter exists. For
                // example, it does not arrive after a refresh has cleared the adapter.
                if (adapter != null) {
                    adapter.f(itemIndex);
                }
            }
        };
        // The presenter gets the application context and the callback above, so delete results
        // arrive in these overrides.
        deleteManager = new ConsumptionPresenter(g().getApplicationContext(), deleteCallback);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConsumptionFragment.this.resetState();
                ConsumptionFragment.this.loadConsumptions();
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
                // Only downward scrolls, where dy is positive, can trigger paging.
                if (dy <= 0) return;

                // Request the next page once the last item is reached
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (adapter != null) {
                    int totalItemCount = adapter.getItemCount();
                    if (isLoading) {

                        // Do nothing

                    } else if (layout != null && layout.I() == totalItemCount - 1) {

                        // More pages exist only when there are at least two and the current one is
                        // not the last. For example, page 2 of 5 sets pageNumber to "3", while
                        // page 5 of 5, or a single page, requests nothing.
                        if (pagination != null && pagination.getTotalPages() > 1 &&
                                pagination.getCurrentPage() != pagination.getTotalPages()) {
                            if (adapter != null) {
                                pageNumber = (pagination.getCurrentPage() + 1) + "";
                                ConsumptionFragment.this.setLoading(true);
                                ConsumptionFragment.this.loadConsumptions();
                            }
                        }
                    }
                }
            }
        });

        itemListener = new ItemActionListener() {
            @Override
            public void onEdit(int position, Object item) {
                AddConsumptionFragment fragment = AddConsumptionFragment.newInstance(Serializer.serialize(item));
                ((BaseActivity) ConsumptionFragment.this.g()).setAddToBackStack(true);
                ((BaseActivity) ConsumptionFragment.this.g()).showFragment(fragment, AddConsumptionFragment.class.getName());
            }

            @Override
            public void onDelete(int position, Object item) {
                ConsumptionFragment.this.confirmDelete(position, (Consumption) item);
            }
        };

        // The first page is requested once the view, the callbacks and the listeners are all in
        // place.
        loadConsumptions();
    }

    private void deleteItem(int position, Consumption item) {
        // The loading indicator is shown before the delete starts, and the callback's setLoading
        // override can hide it again.
        showLoading();
        compositeDisposable.c(deleteManager.delete(position, item));
    }

    private void showPage(PaginationResponse<Consumption> response) {

        // pagination is stored before the emptiness check, so even an empty page updates what the
        // scroll listener sees.
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyView(false);
            if (adapter == null) {
                adapter = new ConsumptionAdapter(g().getApplicationContext());
                adapter.setListener(itemListener);
                adapter.setItems(response.getData());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addItems(response.getData());
                // addItems has already raised the count, so the start index is the old size. With
                // 20 rows and 10 new ones, the count is 30 and the call becomes b(20, 10).
                adapter.b(adapter.getItemCount() - response.getData().size(), response.getData().size());
            }
        } else {
            // An empty data list shows the empty view and leaves the adapter as it is.
            showEmptyView(true);
        }
        // Clearing the flag last lets the scroll listener request the following page.
        setLoading(false);
    }
}
