/*
 * Shows a paged, searchable list of accounts that can be refreshed, extended by scrolling, deleted
 * from, or opened for editing. loadAccounts asks the network client for the current page and
 * search text, and showAccounts builds the adapter on the first page and appends later pages. The
 * page number, pagination, adapter, search text and loading flag form shared state that resetState
 * clears before each fresh load. Search changes, pull-to-refresh and onResetState all reset and
 * then reload, while scrolling to the last row requests the next page. Row actions either confirm
 * and delete through the presenter or open the account form with the row serialised as JSON.
 */
package app.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.accounts.Account;
import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import app.viewbinding.RefreshListBinding;
import app.ui.BaseSearchFragment;
import app.invoice.adapter.AccountListAdapter;
import app.crud.AccountCrudPresenter;
import app.util2.Dialogs;
import app.util2.Formatters;
import res.StringRes;
import app.listener.ItemActionListener;
import base.BaseActivity;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountsFragment extends BaseSearchFragment implements SearchView.OnQueryTextListener {

    RefreshListBinding binding;

    AccountListAdapter adapter;

    /**
     * The page number as a string, sent unchanged to listAccount; resetState sets it to null for
     * the first request.
     */
    String page;
    /**
     * Pagination from the most recent response, which the scroll listener reads to decide whether
     * another page exists.
     */
    Pagination pagination;

    /**
     * True while a request is running, so the scroll listener does not start an overlapping page
     * load.
     */
    volatile boolean loading;

    /**
     * The most recent request, which resetState disposes so that a late response cannot add rows
     * to a list that has been reset.
     */
    Disposable loadRequest;

    ItemActionListener rowListener;

    AccountCrudPresenter deletePresenter;
    /**
     * Receives the delete presenter's results and is built in onViewCreated.
     */
    ViewInterface viewCallback;

    String searchQuery;


    private void showAccounts(PaginationResponse res) {
        pagination = res.getPagination();
        // An empty page with an existing adapter leaves the list as it is; only an empty first
        // result shows the empty view.
        if (res.getData().size() > 0) {

            toggleEmptyView(false);
            if (adapter == null) {
                adapter = new AccountListAdapter(getActivity().getApplicationContext());
                adapter.setListener(rowListener);
                adapter.addItems(res.getData());
                binding.recyclerList.setAdapter(adapter);

            } else {
                // The count taken before appending is where the new rows start. For example, if
                // the adapter reports 20 items and the next page brings 20 more,
                // notifyItemRangeInserted(20, 20) is called.
                int start = adapter.getItemCount();
                adapter.addItems(res.getData());
                adapter.notifyItemRangeInserted(start, res.getData().size());
            }

        } else if (adapter == null) {
            toggleEmptyView(true);
        }
        setLoading(false);
    }


    /**
     * Deletion goes through deletePresenter, whose callback viewCallback removes the row at the
     * same position in itemDeleted.
     */
    private void deleteAccount(int position, Account account) {
        notifyParentUpdate();
        Disposable sb = deletePresenter.deleteAccount2(position, account);
        disposables.add(sb);
    }

    private void confirmDelete(int position, Account account) {
        Dialogs.showConfirmDialog(getActivity(), "Sure ?", "Are you sure you want to delete this account  ?", new Dialogs.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                deleteAccount(position, account);
            }
        });
    }


    private void toggleEmptyView(boolean empty) {

        if (empty) {
            binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);

        } else {
            binding.includedLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }

    }


    private void loadAccounts() {

        binding.refreshLayout.setRefreshing(true);
        setLoading(true);

        // Requests the current page filtered by searchQuery, with an empty second argument. The
        // work runs on the io scheduler and results arrive on the main thread, where the views are
        // updated.
        Disposable sb = (Disposable) NetworkClient.getRetroClient(getContext()).listAccount(page, "", searchQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {
                    public void onSuccess(PaginationResponse res) {
                        binding.refreshLayout.setRefreshing(false);
                        showAccounts(res);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse res) {

                        binding.refreshLayout.setRefreshing(false);
                        setLoading(false);
                        // The error snackbar appears after the refresh spinner and loading footer
                        // are turned off, so the list can be scrolled or refreshed again.
                        Snackbar.make(binding.recyclerList, getString(StringRes.listLoadError), Snackbar.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNextVerified(Object o) {
                        // Each emitted item is treated as a PaginationResponse and handed to
                        // onSuccess.
                        onSuccess((PaginationResponse) o);
                    }

                });
        loadRequest = sb;
        disposables.add(sb);
    }


    /**
     * Also clears the search text, so callers that want to keep a query must set it again after
     * calling this.
     */
    private void resetState() {
        if (loadRequest != null) {
            loadRequest.dispose();
        }
        adapter = null;
        pagination = null;
        page = null;
        searchQuery = "";
        loading = false;

    }

    /**
     * Stores the flag and toggles the adapter's footer, then refreshes the adapter's last
     * position. Before the first page arrives there is no adapter and only the flag changes.
     */
    private void setLoading(boolean show) {
        loading = show;
        if (adapter != null) {
            adapter.setShowFooter(show);
            int count = adapter.getItemCount() - 1;
            adapter.notifyItemChanged(count);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts from a clean list state each time the view is created.
        resetState();

        viewCallback = new DefaultViewInterfacePresenter() {

            @Override
            public void itemDeleted(int position, JSONObject res) {

                if (adapter != null) {
                    adapter.removeItem(position);
                }

            }

            @Override
            public void showError(Throwable error, ApiResponse res) {
                Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), res.getDefaultMessage(), null);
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

        };

        deletePresenter = new AccountCrudPresenter(getActivity().getApplicationContext(), viewCallback);
        binding.recyclerList.setHasFixedSize(true);
        // Auto-measure lets the list size itself to its contents.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }

        });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Pull-to-refresh keeps the search query that resetState clears.
                String query = searchQuery;
                resetState();
                searchQuery = query;
                loadAccounts();
            }


        });


        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // load the next page once the last item is reached while scrolling down
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (adapter != null) {
                        int count = adapter.getItemCount();
                        if (!loading && layoutManager != null && layoutManager.findLastVisibleItemPosition() == count - 1) {

                            // Requests a page only when there is more than one page and the
                            // current page is not the last. For example, current page 2 of 5 sets
                            // page to "3".
                            if (pagination != null && pagination.getTotalPages() > 1 && !pagination.getCurrentPage().equals(pagination.getTotalPages())) {
                                if (adapter != null) {
                                    page = "" + (pagination.getCurrentPage() + 1);
                                    setLoading(true);
                                    loadAccounts();
                                }
                            }
                        }
                    }

                }

            }
        });

        // Must be created before loadAccounts runs, because showAccounts attaches it to the
        // adapter on the first page.
        rowListener = new ItemActionListener() {

            @Override
            public void delete(int position, Object object) {

                Account account = (Account) object;
                confirmDelete(position, account);

            }

            @Override
            public void edit(int position, Object object) {

                // Passes the row item to the form as JSON, which puts the form in edit mode, and
                // turns on back handling before adding the form fragment.
                AccountFormFragment fragment = AccountFormFragment.newInstance(Formatters.toJson(object));
                ((BaseActivity) getActivity()).setBackEnabled(true);
                ((BaseActivity) getActivity()).addFragment(fragment, AccountFormFragment.class.getName());
            }


        };


        loadAccounts();

    }


    @Override
    protected void handleBackPress() {

        getActivity().onBackPressed();
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; the list is
        // filtered in onQueryTextChange.
        return false;
    }

    @Override
    public void onResetState() {
        super.onResetState();

        // Drops all loaded pages and the query, then loads the first page again.
        resetState();
        loadAccounts();

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Text changes while the fragment is hidden are ignored, but true is returned either way.
        if (isVisible()) {

            resetState();
            searchQuery = newText;
            loadAccounts();

            return true;
        }
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is inflated without the container, and its root becomes the fragment's view.
        binding = RefreshListBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }


}
