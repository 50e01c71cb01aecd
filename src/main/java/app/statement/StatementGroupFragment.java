/*
 * Shows the statement account groups as an expandable tree and opens a group's statement when a
 * leaf is tapped. onCreateView inflates groupBinding, which onViewCreated then configures before
 * the first load. Pulling to refresh repeats the same request. Each successful response replaces
 * the tree with a new adapter built from the returned items.
 */
package app.statement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsavik.oneplace.data.model.reports.statement.TreeData;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.viewbinding.StatementGroupBinding;
import io.reactivex.schedulers.Schedulers;
import base.BaseFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import res.StringRes;
import io.reactivex.disposables.Disposable;
import tree.GroupTreeAdapter;

public class StatementGroupFragment extends BaseFragment {
    StatementGroupBinding groupBinding;

    public static StatementGroupFragment newInstance() {
        return new StatementGroupFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set directly rather than read from arguments, because newInstance supplies none.
        title = "Statement";

        groupBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        groupBinding.recyclerView.setAccordion(false);

        // Each refresh calls loadGroups again, which adds a new subscription and, on success,
        // builds a new adapter.
        groupBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroups();
            }
        });
        loadGroups();
    }

    @Override
    protected void onBackPressed() {
        // Hands back handling to the hosting activity.
        requireActivity().onBackPressed();
    }

    @Override
    protected ShimmerFrameLayout getShimmerLayout() {
        return super.getShimmerLayout();
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        // Returns the refresh layout from groupBinding for BaseFragment to use.
        return groupBinding.swipeRefresh;
    }

    public void loadGroups() {
        showLoading(true);
        // Fetches on the io scheduler and delivers to the main thread, where the tree and snackbar
        // are built. Both success and error end the loading state first.
        disposables.add((Disposable) NetworkClient.getRetroClient(requireContext())
                .getStatementOfAccountGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new ResponseObserver<List<TreeData>>() {
                    @Override
                    public void onNextVerified(List<TreeData> list) {
                        showLoading(false);
                        showGroups(list);
                    }

                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse ar) {
                        showLoading(false);
                        com.google.android.material.snackbar.Snackbar.make(groupBinding.recyclerView, getString(StringRes.errorMessage), Snackbar.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void showGroups(List<TreeData> list) {
        // One root node per returned item, in response order.
        List<GroupTreeAdapter.GroupTreeNode> schemes = new ArrayList<>();
        for (TreeData item : list) {
            schemes.add(new GroupTreeAdapter.GroupTreeNode(item));
        }
        GroupTreeAdapter adapter = new GroupTreeAdapter(requireContext(), schemes, groupBinding.recyclerView);
        adapter.setOnNodeClickListener(new GroupTreeAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(GroupTreeAdapter.GroupTreeNode node) {
                // A node counts as a leaf when its children are null or empty. Only leaves open
                // StatementDetailFragment, with the node's name as the title and its id as the
                // group id. For example, a group with two children does nothing here.
                if (node.getChildren() == null || node.getChildren().size() == 0) {
                    StatementDetailFragment fragment = StatementDetailFragment.newInstance(node.data.getName(), node.data.getId());
                    ((BaseActivity) requireActivity()).addFragment(fragment, node.data.getName());
                }
            }
        });
        groupBinding.recyclerView.setAdapter(adapter);
        // Asks the view to expand levels 0 through 3 once the adapter is attached.
        groupBinding.recyclerView.expandLevels(0, 1, 2, 3);
    }

    private void showLoading(boolean show) {
        // Unlike the table screens, this list stays visible while loading; only the refresh
        // spinner and the loading indicator change.
        if (show) {
            groupBinding.swipeRefresh.setRefreshing(true);
            setLoadingIndicator(true);
        } else {
            groupBinding.swipeRefresh.setRefreshing(false);
            setLoadingIndicator(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onViewCreated, so groupBinding is set by the time that method uses it. The
        // binding is inflated without a parent view.
        groupBinding = StatementGroupBinding.inflate(LayoutInflater.from(requireContext()));
        return groupBinding.getRoot();
    }
}
