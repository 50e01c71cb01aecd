/*
 * Shows material recipes as a paged, searchable list that can be narrowed to one production status
 * through a radio group. loadData requests the page held in page with the current searchQuery and
 * statusFilter. Its observer hands the response to showPage, which stores the pagination, builds
 * the adapter on the first page and appends to it on later ones. Search, swipe refresh and status
 * changes all call resetState before loadData, so each restarts from the first page with a new
 * adapter, while scrolling to the last row asks for the next page. Taps on a row open
 * AddMaterialRecipeFragment with the serialized item or ask to confirm a delete.
 */
package com.telsavik.oneplace.ui.fragments.production;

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
import com.telsavik.oneplace.adapters.MaterialRecipeAdapter;
import com.telsavik.oneplace.listeners.EndlessScrollListener;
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
import com.telsavik.oneplace.ui.actions.MaterialRecipeDeleter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.google.android.material.snackbar.Snackbar;

import e.a.h_2;

import org.json.JSONObject;

public class MaterialRecipeFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.noItemView)
    RelativeLayout noItemView;

    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.ready)
    RadioButton ready;

    @BindView(R.id.stopped)
    RadioButton stopped;

    @BindView(R.id.production)
    RadioButton production;

    @BindView(R.id.completed)
    RadioButton completed;

    /**
     * Switches between the empty view and the list; after any call exactly one of the two is
     * visible.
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

    /**
     * Page number sent with the next request, as a string; it is null after resetState and is sent
     * as null then.
     */
    String page;
    /**
     * Pagination of the last successful response; null until one arrives and after resetState,
     * which the scroll listener treats as no further page.
     */
    Pagination pagination;
    /**
     * True from loadData until the response or error is handled; the scroll listener won't start a
     * page request while it is set.
     */
    volatile boolean loading;
    MaterialRecipeAdapter recipeAdapter;
    /**
     * The observer of the latest page request. Responses reaching any older observer are ignored.
     */
    private Object currentObserver;

    /**
     * Records the flag and passes it to the adapter; before the first page has built an adapter,
     * or after resetState, only the flag changes.
     */
    private void setLoading(boolean load) {
        this.loading = load;
        if (recipeAdapter != null) {
            recipeAdapter.setLoading(loading);
            recipeAdapter.c(recipeAdapter.a() - 1);
        }
    }

    /**
     * Starts a request for page, searchQuery and statusFilter, shows the refresh spinner and marks
     * loading until the observer finishes.
     */
    private void loadData() {
        refreshLayout.setRefreshing(true);
        setLoading(true);
        h_2<PaginationResponse<MaterialRecipe>> dataQuery;
        dataQuery = ApiClient
                .getInstance(n())
                .getMaterialRecipes(page, searchQuery, statusFilter)
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a());
        VerifiedObserver<PaginationResponse<MaterialRecipe>> observer = new VerifiedObserver<PaginationResponse<MaterialRecipe>>() {
            @Override
            public void onNextVerified(PaginationResponse<MaterialRecipe> response) {
                // A response for an observer that is no longer the latest is dropped, so a page
                // requested before a reset or filter change can't be appended to the new list.
                if (currentObserver != this)
                    return;
                refreshLayout.setRefreshing(false);
                // showPage clears loading itself, so only the spinner is stopped here.
                showPage(response);
            }

            @Override
            public void onErrorVerified(Throwable e, ApiError apiError) {
                // Stale errors are ignored for the same reason; a current one stops the spinner,
                // clears loading so scrolling can retry, and shows a short connection message.
                if (currentObserver != this)
                    return;
                refreshLayout.setRefreshing(false);
                setLoading(false);
                Snackbar
                        .make(recyclerView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
                e.printStackTrace();
            }
        };
        // Storing the observer before subscribing makes every earlier observer stale from this
        // point on.
        currentObserver = observer;
        dataQuery.c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    /**
     * Clears paging state and the adapter reference so the next loadData starts a fresh list; it
     * also empties searchQuery but keeps statusFilter, so refresh and filter changes drop any
     * search text while the chosen status survives search and refresh.
     */
    private void resetState() {
        recipeAdapter = null;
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
        // Runs only while Q() is true; the query is assigned after resetState because resetState
        // would clear it. The change is always reported as handled.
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
        // The host activity must be a FragmentHost, or the cast below fails.
        super.onResumeFragment();
        ((FragmentHost) g()).setSearchEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_recipe, null);
    }

    ItemActionListener itemListener;
    DeleteCallback<MaterialRecipe> deleteCallback;
    MaterialRecipeDeleter deleter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, as resetState, the listeners and loadData below all use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        resetState();
        // Delete results come back here: errors show a dialog with the server message, success
        // shows a short snackbar, and a deleted position is passed to the adapter only if one
        // exists.
        deleteCallback = new ActionCallbackAdapter<MaterialRecipe>() {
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
                if (recipeAdapter != null) {
                    recipeAdapter.f(position);
                }
            }
        };
        deleter = new MaterialRecipeDeleter(g().getApplicationContext(), deleteCallback);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        // Swipe refresh restarts from the first page with no search text, since resetState empties
        // searchQuery.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetState();
                loadData();
            }
        });
        new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page) {
                MaterialRecipeFragment.this.page = "" + page;
                loadData();
            }

            @Override
            public boolean isLastPage() {
                Pagination pagination = MaterialRecipeFragment.this.pagination;
                return pagination == null || pagination.getCurrentPage() >= pagination.getTotalPages();
            }
        };
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can reach the end of the list.
                if (dy <= 0)
                    return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (recipeAdapter == null)
                    return;
                int totalItemCount = recipeAdapter.a();

                if (loading)
                    return;
                if (layoutManager == null)
                    return;
                int lastVisibleItem = layoutManager.I();

                // The last row is visible. No request is made when there is a single page or the
                // current page is the last; otherwise the next page is one past the current, e.g.
                // current 2 of 5 gives page "3".
                if (lastVisibleItem == totalItemCount - 1) {

                    // check page
                    if (pagination == null || pagination.getTotalPages() <= 1)
                        return;
                    if (pagination.getCurrentPage() == pagination.getTotalPages())
                        return;
                    if (recipeAdapter == null)
                        return;
                    // load next page
                    page = "" + (pagination.getCurrentPage() + 1);
                    // Setting loading before loadData keeps further scroll events from requesting
                    // the same page again.
                    setLoading(true);
                    loadData();
                }
            }
        });

        itemListener = new ItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The item is serialized into the new fragment's arguments, and the host adds it
                // with back navigation enabled.
                AddMaterialRecipeFragment fragment = AddMaterialRecipeFragment.newInstance(ArgumentUtils.serialize(item));
                ((FragmentHost) g()).setBackEnabled(true);
                ((FragmentHost) g()).addFragment(fragment, MaterialRecipeFragment.class.getName());
            }

            @Override
            public void onItemDelete(int position, Object item) {
                confirmDelete(position, (MaterialRecipe) item);
            }
        };
        // Each status button maps to the status string sent as statusFilter, and any other checked
        // id sends no filter; every change reloads from the first page.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton btn = radioGroup.findViewById(checkedId);
            if (btn == ready) {
                statusFilter = "READY_FOR_PRODUCTION";
            } else if (btn == completed) {
                statusFilter = "COMPLETED";
            } else if (btn == stopped) {
                statusFilter = "STOPPED";
            } else if (btn == production) {
                statusFilter = "STARTED";
            } else {
                statusFilter = null;
            }
            resetState();
            loadData();
        });
        loadData();
    }

    /**
     * Status sent with each page request; null means no status filter. resetState leaves it
     * unchanged.
     */
    String statusFilter;

    /**
     * Asks for confirmation naming the recipe's material id; only confirming deletes, and
     * cancelling does nothing.
     */
    private void confirmDelete(int position, final MaterialRecipe itemToDelete) {
        DialogUtils.showConfirmDialog(
                g(),
                "Sure ?",
                "Are you sure you want to delete material " + itemToDelete.getMaterialId() + " ?",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteRecipe(position, itemToDelete);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Shows progress and starts the delete; the returned subscription is kept in disposables
     * alongside the page requests.
     */
    private void deleteRecipe(int position, final MaterialRecipe itemToDelete) {
        showProgress();
        e.a.s.b_2 subscription = deleter.delete(position, itemToDelete);
        disposables.c(subscription);
    }

    private void showPage(PaginationResponse<MaterialRecipe> response) {

        // Stored first so the scroll listener sees the current and total pages of this response.
        pagination = response.getPagination();

        // handle empty state
        if (response.getData().size() > 0) {
            showEmptyState(false);
            // The first page after a reset builds a new adapter and attaches it; later pages
            // append to it.
            if (recipeAdapter == null) {
                recipeAdapter = new MaterialRecipeAdapter(g().getApplicationContext());
                recipeAdapter.setItemActionListener(itemListener);
                recipeAdapter.addItems(response.getData());
                recyclerView.setAdapter(recipeAdapter);
            } else {
                // The old count is read before adding, e.g. 20 items plus 10 new pass start 20 and
                // count 10 to b.
                int start = recipeAdapter.a();
                recipeAdapter.addItems(response.getData());
                recipeAdapter.b(start, response.getData().size());
            }
        } else {
            showEmptyState(true);
        }

        // loading state
        setLoading(false);
    }
}
