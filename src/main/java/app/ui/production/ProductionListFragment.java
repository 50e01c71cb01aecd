/*
 * Shows a paged, searchable list of material productions, with delete after confirmation and edit
 * in MaterialProductionFragment. loadProductions disposes the previous list request, then asks for
 * the page in `page` with `query`. showProductions either builds the adapter from the first
 * non-empty result or appends to it. A downward scroll to the last row asks for the next page
 * while loadingMore is false. resetState clears the paging state and query, which is how
 * pull-to-refresh and text changes start again at the first page. requireActivity and
 * requireContext throw if the fragment is no longer attached.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.R;
import base.BaseActivity;
import app.invoice.adapter.MaterialProductionAdapter;
import app.crud.MaterialProductionCrudPresenter;
import app.listener.ItemActionListener;
import app.listener.OnLoadMoreListener;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.viewbinding.RefreshListBinding;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.production.MaterialProduction;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProductionListFragment extends BaseSearchFragment {
    RefreshListBinding binding;
    /**
     * Page number as text. It is null after resetState and is set to the next page number before
     * loading more.
     */
    String page;
    ViewInterface viewInterface;
    OnLoadMoreListener listener;
    Pagination pagination;
    /**
     * True while a list request is running. It blocks further page requests from scrolling and
     * toggles the adapter footer.
     */
    volatile boolean loadingMore;
    MaterialProductionAdapter adapter;
    ItemActionListener actionListener;
    MaterialProductionCrudPresenter presenter;
    /**
     * The most recent list request; loadProductions disposes it before starting another.
     */
    Disposable loadDisposable;

    /**
     * Saves pagination even when the page is empty, so the scroll check sees the latest page
     * numbers.
     */
    private void showProductions(PaginationResponse response) {
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (adapter == null) {
                // A null adapter means this is a first page, so a new adapter replaces whatever
                // the list showed.
                adapter = new MaterialProductionAdapter(requireActivity().getApplicationContext());
                adapter.setListener(actionListener);
                adapter.addItems(response.getData());
                binding.recyclerList.setAdapter(adapter);
            } else {
                adapter.addItems(response.getData());
                // For example, with a count of 30 after 10 rows are added, rows 20 to 29 are
                // reported as inserted.
                adapter.notifyItemRangeInserted(adapter.getItemCount() - response.getData().size(), response.getData().size());

            }
        } else if (adapter == null) {
            // An empty first page shows the empty view; an empty later page leaves the rows shown.
            showEmptyState(true);
        }
        // Clears the flag after every result, whether empty or not, so the next page can be
        // requested.
        setLoadingMore(false);
    }

    private void deleteProduction(int position, MaterialProduction production) {
        // notifyParentUpdate here matches showLoading(true) in viewInterface. The subscription
        // joins disposables so it can be cleared with the others.
        notifyParentUpdate();
        Disposable sb = presenter.deleteMaterialProduction(position, production);
        disposables.add(sb);
    }

    private void confirmDeleteProduction(int position, MaterialProduction production) {
        // Only onConfirm deletes; cancelling does nothing.
        Dialogs.showConfirmDialog(requireActivity(), "Sure ?", "Are you sure you want to delete this production  ?", new Dialogs.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                deleteProduction(position, production);
            }
        });
    }

    private void showEmptyState(boolean show) {
        if (show) {
            binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);
        } else {
            binding.includedLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }
    }

    private void loadProductions() {
        binding.refreshLayout.setRefreshing(true);
        setLoadingMore(true);
        // The previous request is disposed so that its page cannot be appended after a reset for
        // new text or a refresh.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        Disposable sb = NetworkClient.getRetroClient(requireContext())
                .listProduction(page, query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<PaginationResponse>() {
                    @Override
                    public void onNextVerified(PaginationResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        showProductions(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        // On error the flag is cleared here because showProductions does not run,
                        // so scrolling to the bottom can retry.
                        setLoadingMore(false);
                        Snackbar.make(binding.recyclerList, ProductionListFragment.this.getString(R.string.load_failed), Snackbar.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });
        loadDisposable = sb;
        disposables.add(sb);
    }

    /**
     * With adapter and pagination null, the next result is treated as a first page and scrolling
     * asks for nothing until it arrives.
     */
    private void resetState() {
        adapter = null;
        pagination = null;
        page = null;
        loadingMore = false;
        query = "";
    }

    /**
     * Treats the adapter's last position as the footer and redraws it each time the flag changes.
     */
    private void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (adapter != null) {
            adapter.setShowFooter(loadingMore);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts at the first page with an empty query.
        resetState();
        // Receives the presenter's callbacks. The two showLoading states map to notifyParentUpdate
        // and requestSearch, and itemDeleted removes the row at the given position.
        viewInterface = new DefaultViewInterfacePresenter() {

            @Override
            public void showError(Throwable t, ApiResponse response) {
                Dialogs.showDialogOnUiThread(requireActivity(), getString(R.string.error_title), response.getDefaultMessage(), null);
            }

            @Override
            public void showLoading(boolean show) {

                if (show) {
                    notifyParentUpdate();
                } else {
                    requestSearch();
                }
            }

            @Override
            public void showSnackMessage(String message) {
                Snackbar.make(binding.recyclerList, message, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void itemDeleted(int postion, JSONObject item) {
                if (adapter != null) {
                    adapter.removeItem(postion);
                }
            }
        };
        presenter = new MaterialProductionCrudPresenter(requireActivity().getApplicationContext(),viewInterface);
        binding.recyclerList.setHasFixedSize(true);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the search text and reloads from the first page.
                String searchText = query;
                resetState();
                query = searchText;
                loadProductions();
            }
        });
        // isLastPage holds when there is no pagination yet or the current page has reached the
        // total; for example, page 3 of 3 gives true. onLoadMore stores the page it is given and
        // loads it.
        listener = new OnLoadMoreListener() {
            @Override
            public boolean isLastPage() {
                return pagination == null || pagination.getCurrentPage() >= pagination.getTotalPages();
            }

            @Override
            public void onLoadMore(int page) {
                ProductionListFragment.this.page = "" + page;
                loadProductions();
            }
        };
        // Loads more only when all of these hold: the scroll is downward, no request is running,
        // the last adapter position is visible, and pages remain.
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (adapter != null) {
                        int total = adapter.getItemCount();

                        if (!loadingMore) {
                            if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == total - 1) {
                                // bottom of list!
                                if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages()) {
                                    if (adapter != null) {
                                        // For example, currentPage 1 of totalPages 4 gives page
                                        // "2". When totalPages is 1, or the current page equals
                                        // the total, nothing is loaded.
                                        page = "" + (pagination.getCurrentPage() + 1);
                                        setLoadingMore(true);
                                        loadProductions();
                                    }


                                }
                            }
                        }
                    }

                }
            }
        });
        // Given to each new adapter in showProductions for the actions on each row.
        actionListener = new ItemActionListener() {
            @Override
            public void delete(int position, Object item) {
                confirmDeleteProduction(position, (MaterialProduction) item);
            }

            @Override
            public void update(int position, Object item) {
                // The production is passed as JSON, and the back button is shown before the
                // fragment is displayed.
                MaterialProductionFragment fragment = MaterialProductionFragment.newInstance(Formatters.toJson(item));
                ((BaseActivity) requireActivity()).setBackButtonVisible(true);
                ((BaseActivity) requireActivity()).showFragment(fragment, ProductionListFragment.class.getName());
            }
        };
        loadProductions();
    }

    @Override
    protected void handleBackPress() {
            // Lets the activity handle back navigation.
            requireActivity().onBackPressed();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        ((BaseActivity) requireActivity()).setNavigationVisible(true);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Restarts from the first page with the new text only while isVisible() holds. query is set after
        // resetState because reset clears it.
        if (isVisible()) {
            // loadProductions disposes any running request, so none is disposed here.
            resetState();
            query = newText;
            loadProductions();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // The binding is inflated without a parent, and its root becomes this fragment's view.
        this.binding = RefreshListBinding.inflate(LayoutInflater.from(requireContext()));
        return this.binding.getRoot();


    }
}
