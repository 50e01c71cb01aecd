/*
 * Shows a searchable, paged list of quality checks with pull-to-refresh, infinite scroll, edit and
 * delete. loadQualityChecks fetches the page held in the page field for the current query, and
 * onQualityChecksLoaded either builds the adapter or appends to it. resetState clears the adapter,
 * page and pagination so the next load starts over. The loading flag keeps the scroll listener
 * from starting a second page load while one is running. Deletes go through QualityCheckPresenter,
 * which reports back through the viewInterface callbacks.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.production.QualityCheck;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.Snackbar;

import base.BaseActivity;
import app.listener.ItemActionListener;
import app.crud.QualityCheckPresenter;
import app.invoice.adapter.QualityCheckAdapter;
import res.StringRes;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Formatters;
import app.viewbinding.RefreshListBinding;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QualityCheckListFragment extends BaseSearchFragment {

    RefreshListBinding binding;
    QualityCheckAdapter adapter;
    /**
     * Page number for the next list request, kept as text; it is null after resetState.
     */
    String page;
    /**
     * Paging info from the last successful response; the scroll listener uses it to decide whether
     * another page exists.
     */
    Pagination pagination;
    volatile boolean loading;
    ItemActionListener actionListener;
    QualityCheckPresenter presenter;
    ViewInterface viewInterface;
    /**
     * Last list subscription, kept so that a new load can dispose it before starting.
     */
    Disposable loadRequest;

    private void onQualityChecksLoaded(PaginationResponse response){
        pagination = response.getPagination();
        // A non-empty page either creates the adapter (the first page after a reset) or appends
        // rows. An empty page shows the empty view only when no adapter exists, so an empty later
        // page leaves earlier rows visible.
        if(response.getData().size()>0){
            setEmptyVisible(false);
            if(adapter==null){
                // The adapter takes actionListener, which onViewCreated assigns before the first
                // load starts.
                adapter = new QualityCheckAdapter(getActivity().getApplicationContext());
                adapter.setListener(actionListener);
                adapter.addItems(response.getData());
                binding.recyclerList.setAdapter(adapter);
            }else{
                // Example: with 20 rows present and 20 arriving, positions 20 to 39 are announced
                // as inserted.
                int start = adapter.getItemCount();
                adapter.addItems(response.getData());
                adapter.notifyItemRangeInserted(start,
                        response.getData().size());
            }
        }else if(adapter==null){
            setEmptyVisible(true);
        }

        setLoadingState(false);
    }

    private void deleteQualityCheck(int position, QualityCheck qualityCheck){
        notifyParentUpdate();
        // The presenter returns the request's Disposable and reports the result through
        // viewInterface, whose itemDeleted removes the row at the same position.
        Disposable sx = presenter.deleteQualityCheck2(position, qualityCheck);
        disposables.add(sx);
    }

    private void confirmDelete(int position, QualityCheck qualityCheck){
        Dialogs.showConfirmDialog(getActivity(), "Sure ?",
                "Are you sure you want to delete this quality check  ?", new Dialogs.DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        deleteQualityCheck(position, qualityCheck);
                    }
                });
    }

    private void setEmptyVisible(boolean value){
        if(value){
            binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerList.setVisibility(View.GONE);
        }else{
            binding.includedLayout.emptyView.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
        }
    }

    private void loadQualityChecks(){
        // Both the swipe spinner and the footer turn on here; the error branch and
        // onQualityChecksLoaded turn them off again.
        binding.refreshLayout.setRefreshing(true);
        setLoadingState(true);
        // Disposing the earlier request stops its callbacks, so after a reset or a new query a
        // stale response cannot append to the fresh list.
        if(loadRequest!=null){
            loadRequest.dispose();
        }

        Disposable sx = (Disposable) NetworkClient.getRetroClient(getContext())
                .listQualityCheck(page, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver() {

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        setLoadingState(false);
                        Snackbar.make(binding.recyclerList, getString(StringRes.listLoadError), Snackbar.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    public void onSuccess(PaginationResponse response) {
                        binding.refreshLayout.setRefreshing(false);
                        onQualityChecksLoaded(response);
                    }

                    @Override
                    public void onNextVerified(Object o) {
                        onSuccess((PaginationResponse) o);
                    }
                });

        loadRequest = sx;
        disposables.add(sx);
    }

    private void resetState(){
        adapter = null;
        // With page and pagination both null, the next request is sent with a null page, and the
        // scroll listener cannot page until a response arrives.
        page = null;
        pagination = null;
        loading = false;
        // query is inherited and cleared here; a caller that must keep the search text saves it
        // first and restores it afterwards, as onRefresh does.
        query = "";
    }

    private void setLoadingState(boolean value){
        loading = value;
        if(adapter!=null){
            adapter.setShowFooter(value);
            // Redraws the last adapter position so the footer change shows; with 10 items,
            // position 9 is updated.
            adapter.notifyItemChanged(adapter.getItemCount()-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RefreshListBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetState();

        // Callbacks the presenter drives during deletes; showLoading brackets a request with
        // notifyParentUpdate and requestSearch, the same pairing used by the fragment's own calls.
        viewInterface = new DefaultViewInterfacePresenter() {
            @Override
            public void itemDeleted(int position, JSONObject resource) {
                if(adapter!=null){
                    adapter.removeItem(position);
                }
            }

            @Override
            public void showError(Throwable t, ApiResponse m) {
                Dialogs.showDialogOnUiThread(getActivity(), getString(StringRes.errorTitle), m.getDefaultMessage(),null);
            }

            @Override
            public void showLoading(boolean value) {
                if(value){
                    notifyParentUpdate();
                }else{
                    requestSearch();
                }
            }

            @Override
            public void showSnackMessage(String m) {
                Snackbar.make(binding.recyclerList, m, Snackbar.LENGTH_SHORT).show();
            }
        };

        presenter = new QualityCheckPresenter(getActivity().getApplicationContext(),
                viewInterface);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, and
        // the layout manager reports auto-measure as enabled.
        binding.recyclerList.setHasFixedSize(true);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the current search text across resetState, which clears query.
                String searchText = query;
                resetState();
                query = searchText;
                loadQualityChecks();
            }
        });

        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls, where dy is positive, can trigger the next page.
                if(dy>0){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if(adapter!=null){
                        int totalItemCount = adapter.getItemCount();
                        // Fires when findLastVisibleItemPosition() equals the last adapter index and no load
                        // is running.
                        if(!loading &&
                                layoutManager!=null && layoutManager.findLastVisibleItemPosition()==totalItemCount-1){

                            if(pagination!=null){
                                // The next page is requested only when there is more than one page
                                // and the current page is not the last. Example: currentPage 2 of
                                // totalPages 5 sets page to "3"; with page 5 of 5, or a single
                                // page, nothing loads.
                                if(pagination.getTotalPages()>1 && pagination.getCurrentPage()!=pagination.getTotalPages()){
                                    if(adapter!=null){
                                        page = (pagination.getCurrentPage()+1)+"";
                                        setLoadingState(true);
                                        loadQualityChecks();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        actionListener = new ItemActionListener() {
            @Override
            public void delete(int position, Object object) {
                // Deletion waits for the user's confirmation in confirmDelete.
                confirmDelete(position, (QualityCheck)object);
            }

            @Override
            public void update(int position, Object object) {
                // Opens the editor with the item serialized to JSON and pushes it, passing this
                // class's name to addFragment.
                QualityCheckFragment fx =
                        QualityCheckFragment.newInstance(Formatters.toJson(object));

                ((BaseActivity)getActivity()).setBackVisible(true);
                ((BaseActivity)getActivity()).addFragment(fx, QualityCheckListFragment.class.getName());
            }
        };
        // The initial load runs last, after the listeners and presenter it relies on are in place.
        loadQualityChecks();
    }

    @Override
    protected void onNavigateBack() {
        getActivity().onBackPressed();
    }

    @Override
    protected void updateToolbar() {
        super.updateToolbar();
        ((BaseActivity)getActivity()).setNavigationVisible(true);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // canSearch gates each change; when it allows one, the list is reset and reloaded from the
        // start for the new text. Returning true marks the change as handled.
        if(canSearch()){
            resetState();
            query = s;
            loadQualityChecks();
        }
        return true;
    }
}
