/*
 * Shows transactions as a paged list, loaded over the network by type filter, search text and page
 * number. Search, the type radio group, pull-to-refresh and onResetState each clear paging with
 * resetPaging and reload from the first page, while scrolling to the last row asks for the next
 * page using the pagination returned last. Only one list request runs at a time: loadEntries
 * disposes the previous one before subscribing. Rows can be opened in TransactionFormFragment for
 * editing, or deleted after a confirmation through a TransactionPresenter whose results arrive in
 * a local ViewInterface.
 */
package app.ui.entry;

import app.crud.TransactionPresenter;
import app.invoice.adapter.EntryAdapter;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.viewbinding.FragmentEntryListBinding;
import base.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.data.model.transaction.Entry;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import res.StringRes;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TransactionListFragment extends BaseSearchFragment {


    /**
     * Null until the first page with rows arrives; resetPaging nulls it so the next response
     * builds a fresh adapter.
     */
    EntryAdapter entryAdapter;
    FragmentEntryListBinding binding;
    EntryAdapter.EntryActionListener itemListener;
    /**
     * Pagination from the last response; the scroll listener reads it to decide whether another
     * page exists.
     */
    Pagination pagination;
    /**
     * Query parameters for listTransaction; pageNumber stays null until scrolling sets it to the
     * next page.
     */
    String pageNumber, searchText, typeFilter;
    /**
     * Set by setLoadingFooter; while true, scrolling does not start another page load.
     */
    volatile boolean loading;
    /**
     * The list request that is currently running, if any.
     */
    Disposable pageRequest;
    TransactionPresenter presenter;
    ViewInterface viewInterface;

    /**
     * The first page with rows creates the adapter and attaches it; later pages are appended. For
     * example, 20 rows shown and 20 more received notifies an insert at 20 for 20 rows. An empty
     * page shows the empty view only when nothing is listed yet.
     */
    private void showPage(PaginationResponse response) {
        pagination = response.getPagination();
        if (response.getData().size() > 0) {
            showEmptyState(false);
            if (entryAdapter == null) {
                entryAdapter = new EntryAdapter(getActivity().getApplicationContext());
                entryAdapter.setListener(itemListener);
                entryAdapter.addItems(response.getData());
                binding.entryList.setAdapter(entryAdapter);

            } else {
                int start = entryAdapter.getItemCount();
                entryAdapter.addItems(response.getData());
                entryAdapter.notifyItemRangeInserted(start, response.getData().size());

            }
        } else if (entryAdapter == null) showEmptyState(true);

        setLoadingFooter(false);

    }

    /**
     * notifyParentUpdate runs before the request; the disposable goes into the inherited
     * disposables with the other requests.
     */
    private void deleteEntry(int position, Entry entry) {
        notifyParentUpdate();
        Disposable s = presenter.deleteTransaction2(position, entry);
        disposables.add(s);


    }

    private void confirmDelete(int position, Entry entry) {
        Dialogs.showConfirmDialog(getActivity(), "Sure ?",
                "Are you sure you want to delete this transaction  ?",
                new Dialogs.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteEntry(position, entry);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


    }


    private void showEmptyState(boolean show) {
        if (show) {
            binding.emptyLayout.emptyView.setVisibility(View.VISIBLE);
            binding.entryList.setVisibility(View.GONE);

        } else {
            binding.emptyLayout.emptyView.setVisibility(View.GONE);
            binding.entryList.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Disposing the previous request means an earlier search or page cannot arrive after a later
     * one and mix into the list.
     */
    private void loadEntries() {
        binding.swipeRefresh.setRefreshing(true);
        setLoadingFooter(true);
        if (pageRequest != null) pageRequest.dispose();
        Disposable s = (Disposable) NetworkClient.getRetroClient(getContext()).listTransaction(typeFilter, searchText, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    // Not an override; onNextVerified passes each result here.
                    public void onPageLoaded(PaginationResponse response) {
                        binding.swipeRefresh.setRefreshing(false);
                        showPage(response);

                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        binding.swipeRefresh.setRefreshing(false);
                        setLoadingFooter(false);
                        Snackbar.make(binding.entryList, getString(StringRes.loadErrorMessage),
                                Snackbar.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        onPageLoaded((PaginationResponse) o);
                    }
                });
        pageRequest = s;
        disposables.add(s);

    }

    /**
     * typeFilter is kept, but searchText is emptied, so callers that want to keep the query
     * (refresh, search) set it again afterwards.
     */
    private void resetPaging() {
        entryAdapter = null;
        pagination = null;
        pageNumber = null;
        searchText = "";
        loading = false;

    }

    /**
     * The footer is the adapter's last position, so only that row is redrawn; with 21 items,
     * position 20 is notified.
     */
    private void setLoadingFooter(boolean show) {
        this.loading = show;


        if (entryAdapter != null) {
            entryAdapter.setShowFooter(show);
            entryAdapter.notifyItemChanged(entryAdapter.getItemCount() - 1);


        }

    }

    @Override
    protected void handleBackPress() {
        getActivity().onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEntryListBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetPaging();
        // The presenter's delete results come through here; a successful delete removes the row at
        // the position that was passed in.
        viewInterface = new DefaultViewInterfacePresenter() {

            @Override
            public void itemDeleted(int position, JSONObject response) {
                if (entryAdapter != null) {
                    entryAdapter.removeItem(position);
                }

            }

            @Override
            public void showError(Throwable e, ApiResponse response) {
                Dialogs.showDialogOnUiThread(getActivity(),
                        getString(StringRes.errorTitle), response.getDefaultMessage(), null);

            }

            @Override
            public void showSnackMessage(String msg) {
                Snackbar.make(binding.entryList, msg,
                        Snackbar.LENGTH_SHORT).show();

            }

            @Override
            public void showLoading(boolean show) {
                // Same pairing as the form: inherited notifyParentUpdate on start, requestSearch
                // on finish.
                if (show) notifyParentUpdate();
                else {
                    requestSearch();
                }

            }
        };


        presenter = new TransactionPresenter(getActivity().getApplicationContext(), viewInterface);


        binding.entryList.setHasFixedSize(true);
        binding.entryList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        // Refresh restarts from the first page but keeps the current search text.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String query = searchText;
                resetPaging();
                searchText = query;
                loadEntries();
            }
        });
        binding.entryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (entryAdapter != null) {
                        int total = entryAdapter.getItemCount();
                        // Load the next page once the last item is reached
                        if (!loading && layoutManager != null &&
                                layoutManager.findLastVisibleItemPosition() == total - 1) {
                            if (pagination != null && pagination.getTotalPages() > 1 &&
                                    !pagination.getCurrentPage().equals(pagination.getTotalPages())) {
                                if (entryAdapter != null) {
                                    pageNumber = pagination.getCurrentPage() + 1 + "";
                                    setLoadingFooter(true);
                                    loadEntries();
                                }


                            }

                        }
                    }


                }
            }
        });
        // Edit serializes the row to JSON, puts the activity in edit mode and opens the form,
        // whose itemUpdated clears edit mode again.
        itemListener = new EntryAdapter.EntryActionListener() {
            @Override
            public void edit(int position, Object o) {
                TransactionFormFragment newFragment = TransactionFormFragment.
                        newInstance(Formatters.toJson(o));
                ((BaseActivity) getActivity()).setEditMode(true);
                ((BaseActivity) getActivity()).loadFragment(newFragment,
                        TransactionFormFragment.class.getName());


            }

            @Override
            public void delete(int position, Object o) {
                // Deletion always asks for confirmation first.
                confirmDelete(position, (Entry) o);

            }


        };

        // "All" clears the filter; any other button's text is sent as the type. Reset also empties
        // the search text before reloading.
        binding.typeFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                String type = radioButton.getText().toString();
                if (type.equalsIgnoreCase("All")) {

                    typeFilter = null;
                } else {
                    typeFilter = type;

                }
                resetPaging();
                loadEntries();
            }
        });

        // First load for the view, with no filter or search.
        loadEntries();


    }

    /**
     * Returning false leaves submit to default handling; results are already loaded on each text
     * change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onResetState() {
        // Reloads from the first page with empty search text and the current type filter.
        super.onResetState();
        resetPaging();
        loadEntries();

    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only reacts while visible; each change starts a fresh first-page load, cancelling the
        // one before it.
        if (isVisible()) {
            resetPaging();
            searchText = query;
            loadEntries();
        }

        return true;
    }
}
