/*
 * Shows a searchable, status-filtered list of recipe detail rows, loaded page by page through the
 * network client's listMaterialRecipeDetail call, with pull-to-refresh, load-on-scroll, delete
 * after confirmation, and an edit action that opens MaterialRecipeFragment. Search changes,
 * refreshes and status changes each call resetState and then fetchPage. That cancels the pending
 * request and drops the adapter, so the next response builds a new list, while later pages are
 * appended to the kept adapter. The loading, page, pagination and status fields are shared by
 * fetchPage, showPage, setLoadingFooter and the scroll listener, and decide when another page may
 * be requested. Deletes go through the CRUD presenter, which reports back through viewInterface.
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
import com.telsavik.oneplace.data.model.material.MaterialRecipeDetails;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;
import app.crud.MaterialRecipeDetailsCrudPresenter;
import app.invoice.adapter.MaterialRecipeDetailsAdapter;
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

public class MaterialRecipeDetailsFragment extends BaseSearchFragment {

    MaterialRecipeDetailsAdapter adapter;
    MaterialRecipeDetailsCrudPresenter presenter;
    ViewInterface viewInterface;
    ItemActionListener itemListener;

    MaterialRecipeBinding binding;

    // pagination
    OnLoadMoreListener paginationListener;
    /**
     * True while a page request is outstanding; written only through setLoadingFooter and
     * resetState, and read by the scroll listener so a second next-page request is not started
     * while one is running.
     */
    volatile boolean loading;
    /**
     * Page number sent with the request, as a string; it is null after resetState, so the first
     * request after a reset sends no page number.
     */
    String page;
    /**
     * Paging info from the latest response; null until a page arrives and again after resetState,
     * which the scroll listener and isLastPage both treat as no further pages.
     */
    Pagination pagination;

    /**
     * Status filter sent with each request, chosen by the radio group; null when no known button
     * is checked, and not touched by resetState.
     */
    String status;

    /**
     * Latest page request, kept so resetState can dispose of it before a new list starts; it is
     * also added to subscriptions.
     */
    Disposable pageSubscription;


    public MaterialRecipeDetailsFragment() {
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
     * Acts only while the fragment is attached, since fetchPage needs requireContext and the
     * binding. resetState clears query, so the new query is assigned after it. Returns true in
     * every case.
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
     * Stores the pagination first so later scroll checks see the new current page. The first
     * non-empty page after a reset, while adapter is null, builds and attaches a new adapter;
     * later pages are appended and only the inserted range is notified. For example, with 20 items
     * counted by the adapter and 10 new rows, the range starts at 20 and spans 10.
     */
    private void showPage(PaginationResponse pagination) {

        this.pagination = pagination.getPagination();

        if (pagination.getData().size() > 0) {
            showEmptyState(false);
            if (adapter == null) {
                adapter = new MaterialRecipeDetailsAdapter(requireActivity().getApplicationContext());
                adapter.setListener(itemListener);
                adapter.addItems(pagination.getData());
                binding.recyclerView.setAdapter(adapter);
            } else {
                int start = adapter.getItemCount();
                adapter.addItems(pagination.getData());
                adapter.notifyItemRangeInserted(start, pagination.getData().size());
            }
        } else if (adapter == null) {
            // An empty first page hides the list; an empty later page leaves the rows shown.
            showEmptyState(true);
        }
        // Also runs for empty pages, clearing the loading flag so scrolling can request again.
        setLoadingFooter(false);
    }

    /**
     * The parent is notified before the presenter call, and the returned subscription joins
     * subscriptions so it is disposed with the rest. The row itself is removed later, in
     * viewInterface.itemDeleted.
     */
    private void deleteRecipeDetails(int position, MaterialRecipeDetails materialRecipeDetails) {
        notifyParentUpdate();
        Disposable subscription = presenter.deleteMaterialDetails(position, materialRecipeDetails);
        subscriptions.add(subscription);
    }


    /**
     * Deletes only on confirm; cancel does nothing. The item's lot number is shown in the message.
     */
    private void confirmDelete(int position, MaterialRecipeDetails materialRecipe) {
        Dialogs.showConfirmDialog(requireActivity(), "Sure ?", "Are you sure you want to delete material " + materialRecipe.getLotNo() + " ?", new Dialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                deleteRecipeDetails(position, materialRecipe);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows exactly one of the empty view and the list, never both.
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
     * Reads the current page, query and status fields, so callers set those first. Both the swipe
     * spinner and the loading footer are turned on. On success showPage clears the footer; on
     * failure the callback clears both and shows a load-error snackbar. Results are observed on
     * the main thread because both callbacks touch views.
     */
    private void fetchPage() {

        binding.swipeRefreshLayout.setRefreshing(true);
        setLoadingFooter(true);

        Disposable subscription = NetworkClient.getRetroClient(requireContext())
                .listMaterialRecipeDetail(page, query, status)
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

        // Kept apart from subscriptions so resetState can cancel just this request.
        pageSubscription = subscription;
        subscriptions.add(subscription);
    }

    /**
     * Cancels the pending page request and forgets the adapter and paging, so the next showPage
     * creates a new adapter instead of appending. It also clears query; callers that keep the
     * search text, such as onRefresh, save it and restore it around this call.
     */
    private void resetState() {
        if (pageSubscription != null) {
            pageSubscription.dispose();
        }
        adapter = null;
        pagination = null;
        page = null;
        loading = false;
        query = "";
    }

    /**
     * The flag is set even when there is no adapter yet, as on the first fetch, so the scroll
     * guard still holds. The footer is switched and the last adapter position redrawn only once an
     * adapter exists.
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

        // Starts each new view from a clean state, because fields outlive a destroyed view while
        // the fragment stays on the back stack.
        resetState();

        // Presenter callbacks: loading start notifies the parent, loading end calls requestSearch,
        // a finished delete removes the row at its position, errors open a dialog with the
        // response's default message, and messages show as a snackbar.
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

        presenter = new MaterialRecipeDetailsCrudPresenter(requireActivity().getApplicationContext(), viewInterface);

        binding.recyclerView.setHasFixedSize(true);
        // The scroll listener casts the layout manager to LinearLayoutManager, so this type must
        // be kept.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        // Saves the search text across resetState, which would clear it, then reloads from the
        // first page.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String searchText = query;
                resetState();
                query = searchText;
                fetchPage();
            }
        });
        // isLastPage is true when there is no paging info or the current page has reached the
        // total, e.g. page 5 of 5. onLoadMore stores the given page number as a string and fetches
        // it.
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

                // Only downward scrolls can reach the end of the list.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (adapter != null) {

                        int total = adapter.getItemCount();
                        int visibleItemCount = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;

                        // Fires once the last adapter position is visible and no request is
                        // outstanding.
                        if (!loading && layoutManager != null && visibleItemCount == total - 1) {

                            // Needs more than one page and a current page short of the total; with
                            // current page 2 of 5 the next request asks for page 3.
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

        // Passed to each new adapter in showPage. Delete casts the item to MaterialRecipeDetails
        // before asking for confirmation. Update serializes the item to JSON, opens
        // MaterialRecipeFragment with it in full screen, and passes this class name to
        // replaceFragment.
        itemListener = new ItemActionListener() {
            @Override
            public void delete(int position, Object item) {
                MaterialRecipeDetails materialRecipeDetails = (MaterialRecipeDetails) item;
                confirmDelete(position, materialRecipeDetails);
            }

            @Override
            public void update(int position, Object item) {
                final MaterialRecipeFragment fragment = MaterialRecipeFragment.newInstance(Formatters.toJson(item));
                BaseActivity activity = (BaseActivity) requireActivity();
                activity.setFullScreen(true);
                activity.replaceFragment(fragment, MaterialRecipeDetailsFragment.class.getName());
            }
        };

        // Maps the checked button to the status string sent with the request. Any other button, or
        // a cleared group (id -1, for which findViewById returns null), gives a null status. The
        // list then restarts from the first page, and resetState clears query here as well.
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


        // Loads the first page using whatever status is currently set.
        fetchPage();
    }


}
