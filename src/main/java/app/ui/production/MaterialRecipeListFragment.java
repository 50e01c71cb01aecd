/*
 * Shows a searchable, status-filtered list of material recipes, loaded page by page through the
 * network client's listMaterialRecipe call, with pull-to-refresh, load-on-scroll, delete after
 * confirmation, and an edit action that opens MaterialRecipeFormFragment with the chosen recipe. A
 * new query, a refresh or a status change runs resetState and then fetchPage, which cancels the
 * pending request and drops the adapter so the reply starts a new list. Later pages are appended
 * to the kept adapter. The loading flag, page, pagination and status fields are shared by the
 * request, the result handler and the scroll listener, and control when another page is requested.
 * The CRUD presenter performs deletes and answers through viewInterface.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.material.MaterialRecipe;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;
import app.crud.MaterialRecipeCrudPresenter;
import app.invoice.adapter.MaterialRecipeAdapter;
import app.listener.ItemActionListener;
import app.listener.OnLoadMoreListener;
import res.StringRes;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.viewbinding.MaterialRecipeBinding;

import org.json.JSONObject;

public class MaterialRecipeListFragment extends BaseSearchFragment {

    MaterialRecipeAdapter adapter;
    MaterialRecipeCrudPresenter presenter;
    ViewInterface viewInterface;
    ItemActionListener itemListener;

    MaterialRecipeBinding binding;

    // pagination
    OnLoadMoreListener paginationListener;
    /**
     * Set while a page request is pending; changed only by setLoadingFooter and resetState, and
     * checked by the scroll listener so a running request is not doubled.
     */
    volatile boolean loading;
    /**
     * Page number sent as a string; null after resetState, so the request that follows a reset
     * carries no page number.
     */
    String page;
    /**
     * Paging info from the last response; null before any page arrives and after resetState, and
     * both the scroll listener and isLastPage then treat the list as having no further pages.
     */
    Pagination pagination;

    /**
     * Status filter added to each request and set from the radio group; null when no known button
     * is checked, and left alone by resetState.
     */
    String status;

    /**
     * Last page request, assigned inside fetchPage so resetState can dispose of it; it is also
     * added to subscriptions.
     */
    Disposable pageRequest;


    public MaterialRecipeListFragment() {
    }


    @Override
    protected void handleBackPress() {
        requireActivity().onBackPressed();
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        ((BaseActivity) requireActivity()).setNavigationVisible(true);
    }

    /**
     * Works only while attached, since fetchPage needs requireContext and the binding. Because
     * resetState empties query, the new query is set after the reset. Returns true in every case.
     */
    @Override
    public boolean onQueryChanged(String query) {
        if (isAdded()) {
            resetState();
            this.query = query;
            fetchPage();
        }
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MaterialRecipeBinding.inflate(LayoutInflater.from(requireContext()));
        return binding.getRoot();
    }


    /**
     * Stores the new pagination before anything else so the scroll check sees the right current
     * page. When adapter is null, as after a reset, a non-empty page creates and attaches a new
     * adapter; otherwise rows are appended and only that range is notified. For example, an
     * adapter counting 40 items plus 20 new rows notifies a range starting at 40 that spans 20.
     */
    private void showPage(PaginationResponse pagination) {

        this.pagination = pagination.getPagination();

        if (pagination.getData().size() > 0) {
            showEmptyState(false);
            if (adapter == null) {
                adapter = new MaterialRecipeAdapter(requireActivity().getApplicationContext());
                adapter.setListener(itemListener);
                adapter.addItems(pagination.getData());
                binding.recyclerView.setAdapter(adapter);
            } else {
                int insertStart = adapter.getItemCount();
                adapter.addItems(pagination.getData());
                adapter.notifyItemRangeInserted(insertStart, pagination.getData().size());
            }
        } else if (adapter == null) {
            // No rows on the first page shows the empty view; an empty later page leaves the rows
            // shown.
            showEmptyState(true);
        }
        // Also reached for an empty page, so the loading flag is cleared and scrolling can ask
        // again.
        setLoadingFooter(false);
    }

    /**
     * Notifies the parent first, then starts the presenter delete; its subscription is added to
     * subscriptions so it is disposed with the others. The row leaves the list only when
     * viewInterface.itemDeleted runs.
     */
    private void deleteRecipe(int position, MaterialRecipe materialRecipe) {
        notifyParentUpdate();
        Disposable subscription = presenter.deleteMaterialRecipe(position, materialRecipe);
        subscriptions.add(subscription);
    }


    /**
     * Only confirm leads to a delete; cancel does nothing. The message names the recipe by its
     * material id.
     */
    private void confirmDelete(int position, MaterialRecipe materialRecipe) {
        Dialogs.showConfirmDialog(requireActivity(), "Sure ?", "Are you sure you want to delete material " + materialRecipe.getMaterialId() + " ?", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                deleteRecipe(position, materialRecipe);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Makes exactly one of the empty view and the list visible.
     */
    private void showEmptyState(boolean show) {
        if (show)
        {
            binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
        else{
            binding.emptyLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the page, query and status fields as they stand, so set them before calling. The swipe
     * spinner and the footer both start; showPage clears the footer on success, and the error
     * callback clears both and shows a load-error snackbar. Callbacks run on the main thread
     * because they update views.
     */
    private void fetchPage() {

        binding.swipeRefreshLayout.setRefreshing(true);
        setLoadingFooter(true);

        // The chained assignment keeps this request in pageRequest for resetState as well as in
        // the local variable added to subscriptions.
        Disposable subscription = pageRequest = NetworkClient.getRetroClient(requireContext())
                .listMaterialRecipe(page, query, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<PaginationResponse>() {
                    @Override
                    public void onNextVerified(PaginationResponse response) {
                        binding.swipeRefreshLayout.setRefreshing(false);

                        showPage(response);
                    }

                    @Override
                    public void onErrorVerified(Throwable t, ApiResponse response) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        setLoadingFooter(false);
                        Snackbar.make(binding.recyclerView, getString(StringRes.LOAD_ERROR), Snackbar.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Cancels the pending request and drops adapter and paging, so the next showPage builds a
     * fresh adapter instead of appending. Query is emptied too; onRefresh saves and restores it
     * around this call to keep the search.
     */
    private void resetState() {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        adapter = null;
        pagination = null;
        page = null;
        loading = false;
        query = "";
    }

    /**
     * The flag is updated even before an adapter exists, as on the first fetch, so the scroll
     * guard holds. The footer is toggled and the last position redrawn only when there is an
     * adapter.
     */
    private void setLoadingFooter(boolean loading) {
        this.loading = loading;
        if (adapter != null) {
            adapter.setShowFooter(loading);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears leftover fields, which survive while the view is destroyed and the fragment stays
        // on the back stack.
        resetState();

        // Presenter callbacks: loading start calls notifyParentUpdate, loading end calls
        // requestSearch, a finished delete removes the row at that position, errors show a dialog
        // with the response's default message, and plain messages appear as a snackbar.
        viewInterface = new DefaultViewInterfacePresenter() {
            @Override
            public void showLoading(boolean loading) {
                if (loading) {
                    notifyParentUpdate();
                } else {
                    requestSearch();
                }
            }

            @Override
            public void itemDeleted(int position, JSONObject body) {
                if (adapter != null) {
                    adapter.removeItem(position);
                }
            }

            @Override
            public void showError(Throwable error, ApiResponse response) {
                Dialogs.showDialogOnUiThread(requireActivity(), getString(StringRes.ERROR_TITLE), response.getDefaultMessage(), null);
            }

            @Override
            public void showSnackMessage(String message) {
                Snackbar.make(binding.recyclerView, message, Snackbar.LENGTH_SHORT).show();
            }
        };

        presenter = new MaterialRecipeCrudPresenter(requireActivity().getApplicationContext(), viewInterface);

        binding.recyclerView.setHasFixedSize(true);
        // The scroll listener casts to LinearLayoutManager, so the layout manager has to stay of
        // this type.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        // Keeps the search text across resetState, which would otherwise empty it, then loads from
        // the first page.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String searchText = query;
                resetState();
                query = searchText;
                fetchPage();
            }
        });
        // isLastPage returns true with no paging info or when the current page reaches the total,
        // e.g. 3 of 3; onLoadMore turns the given number into the page string and fetches.
        paginationListener = new OnLoadMoreListener() {
            @Override
            public boolean isLastPage() {
                return pagination == null || pagination.getCurrentPage() >= pagination.getTotalPages();
            }

            @Override
            public void onLoadMore(int nextPage) {
                page = "" + nextPage;
                fetchPage();
            }
        };

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only a downward scroll can bring the end of the list into view.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (adapter != null) {

                        int total = adapter.getItemCount();
                        int visibleItemCount = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;

                        // Fires when the last adapter position is visible and nothing is loading.
                        if (!loading && layoutManager != null && visibleItemCount == total - 1) {

                            // Needs a total above one and a current page below it; with current
                            // page 1 of 4 the next request asks for page 2.
                            if (pagination != null && pagination.getTotalPages() > 1 && pagination.getCurrentPage() != pagination.getTotalPages() && adapter != null) {
                                page = "" + (pagination.getCurrentPage() + 1);
                                setLoadingFooter(true);
                                fetchPage();
                            }
                        }
                    }
                }
            }
        });

        // Given to each new adapter in showPage. Delete casts the item to MaterialRecipe and asks
        // for confirmation. Update serializes the item to JSON, opens MaterialRecipeFormFragment
        // with it in full screen, and passes this class name to replaceFragment.
        itemListener = new ItemActionListener() {
            @Override
            public void delete(int position, Object item) {
                MaterialRecipe materialRecipe = (MaterialRecipe) item;
                confirmDelete(position, materialRecipe);
            }

            @Override
            public void update(int position, Object item) {
                final MaterialRecipeFormFragment fragment = MaterialRecipeFormFragment.newInstance(Formatters.toJson(item));
                BaseActivity activity = (BaseActivity) requireActivity();
                activity.setFullScreen(true);
                activity.replaceFragment(fragment, MaterialRecipeListFragment.class.getName());
            }
        };

        // Turns the checked button into the status string for the request. Any other button, or a
        // cleared group (id -1, where findViewById returns null), sets status to null. The list
        // then reloads from the first page, and resetState empties query here too.
        binding.statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedRadioButton) {

                RadioButton radioButton = radioGroup.findViewById(checkedRadioButton);

                if (radioButton == binding.readyForProductionButton) {
                    status = "READY_FOR_PRODUCTION";
                } else if (radioButton == binding.completedButton) {
                    status = "COMPLETED";
                } else if (radioButton == binding.stoppedButton) {
                    status = "STOPPED";
                } else if (radioButton == binding.startedButton) {
                    status = "STARTED";
                } else {
                    status = null;
                }

                resetState();
                fetchPage();
            }
        });


        // Loads the first page with the status currently set.
        fetchPage();
    }


}
