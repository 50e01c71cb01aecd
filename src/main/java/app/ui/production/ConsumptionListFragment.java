/*
 * Shows a paged, searchable list of consumptions loaded from the network client. Each response is
 * appended to a lazily created adapter, and scrolling to the last row requests the next page.
 * Swipe-to-refresh and search-text changes call resetState and reload from the start. The fields
 * adapter, pagination, query2 and loading are shared between the scroll listener, loadConsumptions
 * and showPage. Edit pushes a form fragment carrying the item as JSON, and delete goes through a
 * confirm dialog to the presenter, whose callbacks arrive through viewInterface.
 */
package app.ui.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.common.Pagination;
import com.telsavik.oneplace.data.model.consumption.Consumption;
import com.telsavik.oneplace.data.model.response.PaginationResponse;
import com.telsavik.oneplace.network.DefaultViewInterfacePresenter;
import com.telsavik.oneplace.network.ViewInterface;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import com.telsavik.oneplace.R;
import base.BaseActivity;
import app.crud.ConsumptionCrudPresenter;
import app.invoice.adapter.ConsumptionListAdapter;
import app.listener.ItemActionListener;
import app.ui.BaseSearchFragment;
import app.util2.Dialogs;
import app.util2.Dialogs.DialogCallback;
import app.util2.Formatters;
import app.viewbinding.RefreshListBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ConsumptionListFragment extends BaseSearchFragment {

  RefreshListBinding binding;
  /**
   * True while a page request is pending. The scroll listener checks it so only one next-page load
   * starts at a time, and setLoadingState mirrors it into the adapter footer.
   */
  volatile boolean loading;
  ConsumptionListAdapter adapter;
  ConsumptionCrudPresenter presenter;

  /**
   * Paging info from the latest response. It is null before the first page arrives and after
   * resetState, and while null no next-page request can start.
   */
  Pagination pagination;
  ViewInterface viewInterface;

  /**
   * Next page number as text, passed as the first argument to listConsumption. It is null after a
   * reset, so that request carries no explicit page.
   */
  String query2;
  ItemActionListener itemListener;
  /**
   * Latest list request, kept so the next load can dispose it first.
   */
  private Disposable loadSubscription;

  public ConsumptionListFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = RefreshListBinding.inflate(LayoutInflater.from(getContext()));
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Clears adapter and paging state so a recreated view builds a new adapter instead of
    // appending to one tied to the old view.
    resetState();
    // Presenter callbacks: a successful delete removes the row at the position passed to
    // deleteConsumption2, and errors show a dialog.
    viewInterface =  new DefaultViewInterfacePresenter() {

      @Override
      public void itemDeleted(int position, JSONObject response) {
        if (adapter != null) {
          adapter.removeItem(position);
        }
      }

      @Override
      public void showError(Throwable throwable, ApiResponse response) {
        String defaultMessage = response.getDefaultMessage();
        Dialogs.showDialogOnUiThread(getActivity(), getString(R.string.error), defaultMessage, null);
      }

      @Override
      public void showLoading(boolean loading) {
        if (loading) {
          showProgressDialog();
        }
        else {
          hideProgressDialog();
        }
      }

      @Override
      public void showSnackMessage(String message) {
        Snackbar.make(binding.recyclerList, message, BaseTransientBottomBar.LENGTH_SHORT)
            .show();
      }
    };
    presenter = new ConsumptionCrudPresenter(getActivity().getApplicationContext(), viewInterface);

    binding.recyclerList.setHasFixedSize(true);
    binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()) {
      @Override
      public boolean canScrollVertically() {
        return true;
      }
    });

    // A pull refresh drops all pages and reloads from the start with the current search text.
    binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        resetState();
        loadConsumptions();
      }
    });
    binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the last item becomes visible.
        if (dy > 0) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          if (adapter != null) {
            int totalItemCount = adapter.getItemCount();
            // Only when idle and the last adapter row is visible, so fast scrolling cannot queue
            // duplicate page loads.
            if (!loading
                && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() == totalItemCount - 1
            ) {

              // Example: with totalPages 3 and currentPage 1, page 2 is requested. Once
              // currentPage is 3, or when there is a single page, nothing more is requested.
              if (pagination != null && pagination.getTotalPages() > 1
                  && pagination.getCurrentPage() != pagination.getTotalPages()) {
                if (adapter != null) {
                  // Evaluation runs left to right, so the numbers are added before the string
                  // conversion: currentPage 1 gives 1 + 1 = 2 and then "2", not "11".
                  query2 = pagination.getCurrentPage() + 1 + "";
                  setLoadingState(true);
                  loadConsumptions();
                }
              }
            }
          }
        }
      }

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });


    // Handed to each new adapter in showPage. Edit serializes the item with Formatters.toJson for
    // the form fragment.
    itemListener = new ItemActionListener() {
      @Override
      public void edit(int position,Object consumption) {
        ConsumptionFormFragment fragment = ConsumptionFormFragment.newInstance(
            Formatters.toJson(consumption));
        ((BaseActivity) getActivity()).showBackButton(true);
        ((BaseActivity) getActivity()).addFragment(fragment,
            ConsumptionFormFragment.class.getName());

      }

      @Override
      public void delete(int position, Object consumption) {
        confirmDelete(position, (Consumption) consumption);
      }
    };
    loadConsumptions();
  }

  @Override
  protected void handleBackPress() {
    getActivity().onBackPressed();
  }

  /**
   * The first non-empty page creates and attaches the adapter. Later pages are appended and
   * announced from the old count: with 20 rows and 20 new items, positions 20–39 are inserted. An
   * empty first page shows the empty view, while an empty later page leaves the list as it is.
   */
  private void showPage(PaginationResponse response) {
    pagination = response.getPagination();
    if (response.getData().size() > 0) {
      showEmptyState(false);
      if (adapter == null) {
        adapter = new ConsumptionListAdapter(getActivity().getApplicationContext());
        adapter.setListener(itemListener);
        adapter.addItems(response.getData());
        binding.recyclerList.setAdapter(adapter);
      }
      else {
        int start = adapter.getItemCount();
        adapter.addItems(response.getData());
        adapter.notifyItemRangeInserted(start, response.getData().size());
      }
    }
    else if (adapter == null) {
      showEmptyState(true);
    }
    setLoadingState(false);
  }

  /**
   * The result comes back through viewInterface (itemDeleted, showLoading, showError) and not
   * through this method.
   */
  private void deleteConsumption(int position, Consumption consumption) {
    showProgressDialog();
    Disposable subscription =   presenter.deleteConsumption2(position, consumption);
    compositeDisposable.add(subscription);
  }

  /**
   * The delete runs only on confirm, and cancelling does nothing.
   */
  private void confirmDelete(int position, Consumption consumption) {
    Dialogs.showConfirmDialog(getActivity(), "Sure ?", "Are you sure you want to delete this consumption  ?",
        new DialogCallback() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onConfirm() {
            deleteConsumption(position, consumption);
          }
        });
  }

  private void showEmptyState(boolean isEmpty) {
    if (isEmpty) {
      binding.includedLayout.emptyView.setVisibility(View.VISIBLE);
      binding.recyclerList.setVisibility(View.GONE);
    }
    else {
      binding.includedLayout.emptyView.setVisibility(View.GONE);
      binding.recyclerList.setVisibility(View.VISIBLE);
    }
  }

  private void loadConsumptions() {
    // Disposing the older request stops its response from being applied after a newer query or
    // page has started.
    if (loadSubscription != null) {
      loadSubscription.dispose();
    }
    binding.refreshLayout.setRefreshing(true);
    setLoadingState(true);

    // Sends query2 and the inherited search text. The request runs on the io scheduler and its
    // results arrive on the main thread, so the views can be updated directly.
    Disposable subscription = (Disposable) NetworkClient.getRetroClient(getContext())
        .listConsumption(query2, query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResponseObserver() {
          public void onResponse(PaginationResponse response) {
            binding.refreshLayout.setRefreshing(false);
            showPage(response);
          }

          @Override
          public void onErrorVerified(Throwable throwable, ApiResponse response) {
            // Clears the loading flag so a later scroll can retry, and keeps the rows already
            // shown.
            binding.refreshLayout.setRefreshing(false);
            setLoadingState(false);
            Snackbar.make(binding.recyclerList, getString(R.string.load_failed), BaseTransientBottomBar.LENGTH_SHORT)
                .show();
            throwable.printStackTrace();
          }

          @Override
          public void onNextVerified(Object o) {
         // The response is cast to PaginationResponse, so any other type fails here with a
         // ClassCastException.
         onResponse((PaginationResponse) o);
          }
        });

    loadSubscription = subscription;
    // The request is also registered with the inherited composite disposable.
    compositeDisposable.add(subscription);
  }

  private void resetState() {
    // With no adapter, the next showPage calls setAdapter with a new one, so results replace the
    // list instead of being appended.
    adapter = null;
    pagination = null;
    query2 = null;
    loading = false;
  }

  /**
   * With no adapter only the flag changes. Otherwise the footer is toggled and the row at
   * getItemCount() - 1 is refreshed, for example row 19 when the count is 20.
   */
  private void setLoadingState(boolean state) {
    loading = state;
    if (adapter != null) {
      adapter.setShowFooter(loading);
      adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
  }

  @Override
  protected void onResumeHook() {
    super.onResumeHook();
    ((BaseActivity) getActivity()).setSearchEnabled(true);

  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Guards against text callbacks arriving while the fragment is detached. Every change restarts
    // paging with the new text, and returning true marks the event as handled.
    if (isAdded()) {
      resetState();
      query = newText;
      loadConsumptions();
    }
    return true;
  }


}
