/*
 * Shows a paged, searchable list of material recipe details that can be filtered by production
 * status. loadRecipeDetails sends a request built from the current pageNumber, searchQuery and
 * statusFilter, and handleResponse stores the returned pagination and either builds a new adapter
 * or appends to the existing one. Search, swipe-to-refresh and a status change each call
 * resetState and then loadRecipeDetails, so the list starts again from a fresh adapter. Scrolling
 * down to the end asks for the next page while the shared loading flag is clear. Edit opens
 * AddMaterialRecipeDetailFragment with the serialized item, and delete asks for confirmation
 * before handing the item to the presenter, whose callbacks update the list.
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
import com.telsavik.oneplace.adapters.MaterialRecipeDetailAdapter;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.listeners.ItemActionListener;
import com.telsavik.oneplace.listeners.PaginationListener;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.telsavik.oneplace.ui.activities.BaseActivity;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.telsavik.oneplace.ui.presenters.MaterialRecipeDetailPresenter;
import com.telsavik.oneplace.utils.DialogUtils;
import com.telsavik.oneplace.utils.FormatUtils;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

public class MaterialRecipeDetailFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.group) RadioGroup group;
    @BindView(R.id.ready) RadioButton ready;
    @BindView(R.id.stopped) RadioButton stopped;
    @BindView(R.id.production) RadioButton production;
    @BindView(R.id.completed) RadioButton completed;
    @BindView(R.id.noItemView) RelativeLayout noItemView;
    /**
     * Sent as the page parameter: null after resetState, or the next page as text, e.g. "3" when
     * the current page is 2.
     */
    String pageNumber;
    /**
     * Holds the last server pagination; it stays null until a response arrives, and while it is
     * null scroll paging does nothing.
     */
    Pagination pagination;
    MaterialRecipeDetailAdapter adapter;
    /**
     * Set by setLoadingState at the start of each load and cleared after a response or an error;
     * the scroll listener requests no page while it is true.
     */
    volatile boolean loading;
    MaterialRecipeDetailPresenter presenter;
    ViewInterface<MaterialRecipeDetails> viewInterface;
    ItemActionListener itemListener;
    /**
     * Null means no status is sent; the radio listener sets it to null for any button it does not
     * recognise.
     */
    String statusFilter;

    /**
     * The success path leaves clearing the loading state to handleResponse, while the error path
     * clears it here so a later scroll can try again.
     */
    private void loadRecipeDetails() {
        refreshLayout.setRefreshing(true);
        setLoadingState(true);
        ResponseObserver<PaginationResponse<MaterialRecipeDetails>> networkObserver =
                new ResponseObserver<PaginationResponse<MaterialRecipeDetails>>() {
                    @Override
                    public void onNextVerified(PaginationResponse<MaterialRecipeDetails> response) {
                        refreshLayout.setRefreshing(false);
                        handleResponse(response);

                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse errorBody) {
                        refreshLayout.setRefreshing(false);
                        setLoadingState(false);
                        Snackbar.make(recyclerView,
                                MaterialRecipeDetailFragment.this.a(R.string.connect_error_msg),
                                Snackbar.LENGTH_SHORT).j();
                        e.printStackTrace();
                    }
                };

        // The request reads the fields at call time, so callers must set pageNumber, searchQuery
        // and statusFilter before calling.
        NetworkClient.getRetroClient(n())
                .listMaterialRecipeDetail(pageNumber, searchQuery, statusFilter)
                .b(h.a.y.a.a())
                .a(h.a.r.b.a.a())
                .c(networkObserver);
        compositeDisposable.c((h.a.s.b) networkObserver);
    }

    /**
     * With adapter null, the next non-empty response builds a new adapter and sets it on the list,
     * replacing the old rows. With pagination null, scroll paging stays off until that response
     * arrives. searchQuery is reset here, so onSearch must assign it afterwards.
     */
    private void resetState() {
        adapter = null;
        pagination = null;
        pageNumber = null;
        loading = false;
        searchQuery = "";
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            noItemView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noItemView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When adapter is still null, for example before the first non-empty response, only the flag
     * changes.
     */
    private void setLoadingState(boolean isLoading) {
        loading = isLoading;
        if (adapter != null) {
            adapter.setLoading(isLoading);
            adapter.c(adapter.b() - 1);
        }
    }

    @Override
    protected void onBackPressed2() {
        g().onBackPressed();
    }

    @Override
    protected void onFragmentShown() {
        super.onFragmentShown();
        ((BaseActivity) g()).showBackButton(true);
    }

    @Override
    public void h0() {
        super.h0();
    }

    /**
     * Deletion runs only from onConfirm; cancelling leaves the list unchanged.
     */
    private void confirmDelete(final int position, final MaterialRecipeDetails item) {
        DialogUtils.showConfirmationDialog(g(), "Sure ?",
                "Are you sure you want to delete material "
                        + item.getLotNo() + " ?", new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onConfirm() {
                        deleteItem(position, item);
                    }
                });
    }

    /**
     * Nothing is reloaded when a0() is false, yet the method still returns true. resetState clears
     * searchQuery, so the new query has to be assigned after it.
     */
    @Override
    public boolean onSearch(String search) {
        if (a0()) {
            resetState();
            searchQuery = search;
            loadRecipeDetails();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_recipe, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before resetState or any listener setup, since those steps use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);

        resetState();

        // Presenter callbacks: itemDeleted passes the row position to the adapter only when an
        // adapter exists, showError shows the response's default message, and showSnackMessage
        // ignores its argument and always shows the item_deleted_msg string.
        viewInterface = new DefaultViewInterfacePresenter<MaterialRecipeDetails>() {
            @Override
            public void itemDeleted(int position, JSONObject jsonResponse) {
                if (adapter != null) {
                    adapter.f(position);
                }
            }

            @Override
            public void showError(Throwable e, ApiResponse response) {
                DialogUtils.showMessageDialog(g(),
                        MaterialRecipeDetailFragment.this.a(R.string.error),
                        response.getDefaultMessage(), null);
            }

            @Override
            public void showLoading(boolean isLoading) {
                if (isLoading) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }

            @Override
            public void showSnackMessage(String message) {
                Snackbar.make(recyclerView,
                        MaterialRecipeDetailFragment.this.a(R.string.item_deleted_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }
        };
        // The presenter receives the application context rather than the fragment's host.
        presenter = new MaterialRecipeDetailPresenter(g().getApplicationContext(), viewInterface);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()) {
            @Override
            public boolean D() {
                return true;
            }
        });

        // A pull-to-refresh drops the current list and reloads from the default page with the
        // current status filter.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetState();
                loadRecipeDetails();
            }
        });


        new PaginationListener() {
            @Override
            public void loadPage(int page) {
                pageNumber = (page) + "";
                loadRecipeDetails();
            }

            @Override
            public boolean isLastPage() {
                return pagination == null ||
                        pagination.getCurrentPage() >= pagination.getTotalPages();
            }
        };

        // Requests the next page once the last item is reached while scrolling down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can start a page request.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (adapter != null) {
                    int totalItems = adapter.b();
                    if (!loading && linearLayoutManager != null) {
                        if (linearLayoutManager.I() == totalItems - 1) {
                            // Example: with currentPage 2 and totalPages 5, the condition holds
                            // and pageNumber becomes "3". With currentPage 5 of 5, or with a
                            // single page, no request is made.
                            if (pagination != null && pagination.getTotalPages() > 1
                                    && pagination.getCurrentPage() != pagination.getTotalPages()) {
                                if (adapter != null) {
                                    pageNumber = (pagination.getCurrentPage() + 1) + "";
                                    // Setting the loading state before the request makes further
                                    // scroll events skip until the response or error clears it.
                                    setLoadingState(true);
                                    loadRecipeDetails();
                                }
                            }
                        }
                    }

                }
            }
        });

        // Edit serializes the item and replaces this fragment with the edit form, with the back
        // stack enabled so back returns here. Delete assumes every item is a
        // MaterialRecipeDetails.
        itemListener = new ItemActionListener() {
            @Override
            public void edit(int position, Object item) {
                AddMaterialRecipeDetailFragment fragment = AddMaterialRecipeDetailFragment.newInstance(FormatUtils.serialize(item));
                ((BaseActivity) g()).setBackStackEnabled(true);
                ((BaseActivity) g()).replaceFragment(fragment, MaterialRecipeDetailFragment.class.getName());
            }

            @Override
            public void delete(int position, Object item) {
                confirmDelete(position, (MaterialRecipeDetails) item);
            }
        };

        // Maps the checked button to a status string, e.g. completed gives "COMPLETED" and
        // production gives "STARTED". Any other id sets the filter to null, and every change
        // restarts the list from scratch.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);

                if (button == ready) {
                    statusFilter = "READY_FOR_PRODUCTION";
                } else if (button == completed) {
                    statusFilter = "COMPLETED";
                } else if (button == stopped) {
                    statusFilter = "STOPPED";
                } else if (button == production) {
                    statusFilter = "STARTED";
                } else {
                    statusFilter = null;
                }
                resetState();
                loadRecipeDetails();
            }
        });

        // Initial load, run once the listeners above are in place.
        loadRecipeDetails();

    }

    /**
     * The loading dialog shown here is expected to be closed through viewInterface.showLoading
     * once the presenter finishes.
     */
    private void deleteItem(int position, MaterialRecipeDetails item) {
        showLoadingDialog();
        compositeDisposable.c(presenter.delete(position, item));
    }

    /**
     * Pagination is stored even when the data is empty. The first non-empty response creates the
     * adapter with itemListener and attaches it, while later ones append to it. An empty response
     * shows noItemView and hides the list.
     */
    private void handleResponse(PaginationResponse<MaterialRecipeDetails> response) {
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            setEmptyState(false);
            if (adapter == null) {
                adapter = new MaterialRecipeDetailAdapter(g().getApplicationContext());
                adapter.setItemActionListener(itemListener);
                adapter.addItems(response.getData());
                recyclerView.setAdapter(adapter);
            } else {
                // start is read before addItems so the call below receives the adapter's value
                // from before the new rows were added.
                int start = adapter.b();
                adapter.addItems(response.getData());
                adapter.b(start, response.getData().size());
            }
        } else {
            setEmptyState(true);
        }
        // Runs for both empty and non-empty data, so paging unblocks either way.
        setLoadingState(false);
    }

}
