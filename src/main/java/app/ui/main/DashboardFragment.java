/*
 * Shows dashboard sections in a list, reusing the sections already cached in DataManager and
 * fetching from the network only when that cache is null or empty. onCreateView inflates the
 * binding that every other method reads, so it must run before onViewCreated, which sets the
 * layout manager, shows or loads data and wires swipe-to-refresh to loadDashboard. Each load runs
 * on an IO thread, delivers on the main thread, writes the result back to DataManager and rebinds
 * the list. Load subscriptions live in viewRequests and are cleared in onDestroyView, tying them
 * to the view's lifetime.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.DataManager;
import com.telsavik.oneplace.data.model.dashboard.DashboardSectionResource;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;

import java.util.List;

import app.invoice.adapter.DashboardAdapter;
import app.ui.BaseSearchFragment;
import app.viewbinding.ListBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class DashboardFragment extends BaseSearchFragment {
    ListBinding binding;
    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts
     * subscriptions after the view is recreated.
     */
    private final CompositeDisposable viewRequests = new CompositeDisposable();

    private void showSections(List<DashboardSectionResource> list) {
        // A new adapter is built for every list, so each refresh replaces the previous rows
        // entirely.
        RecyclerView.Adapter adapter = new DashboardAdapter(getContext(), list);
        binding.recyclerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    public void onPageHidden() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));

        List<DashboardSectionResource> list = DataManager.getInstance().getDashboardSectionResources();
        // A cached list of size zero counts as missing: an empty cache still triggers a fetch.
        if (list != null && list.size() > 0) {
            showSections(list);
        } else {
            loadDashboard();
        }


        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                       @Override
                                                       public void onRefresh() {
                                                           loadDashboard();
                                                       }
                                                   }
        );
    }

    public void loadDashboard() {
        // Both callbacks switch the spinner off, so it never stays on after a finished request.
        binding.refreshLayout.setRefreshing(true);
        viewRequests.add(NetworkClient.getRetroClient(getContext()).getProductionDashboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<List>() {
                    @Override
                    public void onNextVerified(List list) {
                        binding.refreshLayout.setRefreshing(false);
                        // Caching before display lets a recreated view show this list without
                        // another request.
                        DataManager.getInstance().setDashboardSectionResources(list);
                        showSections(list);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse response) {
                        // On failure the rows already shown stay in place; only the spinner stops.
                        binding.refreshLayout.setRefreshing(false);
                    }
                }));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container, so the fragment's root layout params come from the
        // binding's own layout.
        binding = ListBinding.inflate(LayoutInflater.from(
                getContext()
        ));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        viewRequests.clear();
        super.onDestroyView();
    }
}
