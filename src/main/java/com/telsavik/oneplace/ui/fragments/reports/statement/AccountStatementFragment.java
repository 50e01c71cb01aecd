/*
 * Shows the account hierarchy as an expandable multi-level list and opens a statement screen when
 * a leaf is tapped. onViewCreated binds the views, sets up the list and swipe-to-refresh, then
 * calls loadData, which requests the whole tree and hands the result to buildTree. buildTree wraps
 * each top-level TreeData in a TreeItem and installs a new TreeAdapter, so every reload replaces
 * the previous adapter. A leaf's name and id go to AccountStatement2Fragment, where the id is used
 * as the group.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.adapters.tree.TreeAdapter;
import com.telsavik.oneplace.data.model.reports.statement.TreeData;
import com.telsavik.oneplace.network.api.ApiClient;
import com.telsavik.oneplace.network.api.ApiError;
import com.telsavik.oneplace.network.api.VerifiedObserver;
import com.telsavik.oneplace.ui.activities.FragmentHost;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment;
import com.google.android.material.snackbar.Snackbar;
import com.multilevelview.MultiLevelRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementFragment extends BaseReportFragment {

    @BindView(R.id.recyclerView)
    MultiLevelRecyclerView recyclerView;

    private void buildTree(List<TreeData> list) {
        List<TreeAdapter.TreeItem> data = new ArrayList<>();
        for (TreeData s : list) data.add(new TreeAdapter.TreeItem(s));

        TreeAdapter adapter = new TreeAdapter(getContext(), data, recyclerView);

        adapter.setOnItemClickListener(new TreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TreeAdapter.TreeItem node) {
                // FOR LAST CHILD ONLY.
                if (node.getChildren() == null || node.getChildren().size() == 0) {
                    // Nodes with children open nothing. A leaf's name serves as both title and
                    // fragment tag, and its id becomes the next screen's group.
                    AccountStatement2Fragment fragment = AccountStatement2Fragment.newInstance(node.treeData.getName(), node.treeData.getId());
                    ((FragmentHost) getActivity()).addFragment(fragment, node.treeData.getName());
                }
            }
        });

        recyclerView.setAdapter(adapter);

        recyclerView.a(new int[]{0, 1, 2, 3});
    }

    public static AccountStatementFragment newInstance() {
        return new AccountStatementFragment();
    }

    /**
     * Back handling is passed straight to the host activity.
     */
    @Override
    protected void onBackPressed5() {
        getActivity().onBackPressed();
    }

    /**
     * Runs on first view creation and on every swipe refresh. Each call starts a new request and
     * adds another observer to disposables.
     */
    public void loadData() {
        showLoading(true);
        VerifiedObserver<List<TreeData>> observer = new VerifiedObserver<List<TreeData>>() {
            @Override
            public void onErrorVerified(Throwable e, ApiError error) {
                showLoading(false);
                Snackbar
                        .make(recyclerView, getString(R.string.connect_error_msg), Snackbar.LENGTH_SHORT)
                        .j();
            }

            @Override
            public void onNextVerified(List<TreeData> list) {
                showLoading(false);
                buildTree(list);
            }
        };
        ApiClient.getInstance(getContext())
                .getAccountTree()
                .b(e.a.y.a_2.a())
                .a(e.a.r.b.a_2.a())
                .c(observer);
        disposables.c((e.a.s.b_2) observer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_multilevel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound here before recyclerView is configured below.
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAccordion(false);

        // A swipe reloads the whole tree through the same path as the first load.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        loadData();
    }

    /**
     * Only the spinner and shimmer change; the list itself is never hidden while loading.
     */
    private void showLoading(boolean f) {
        if (f) {
            refreshLayout.setRefreshing(true);
            setShimmerVisible(true);
        } else {
            refreshLayout.setRefreshing(false);
            setShimmerVisible(false);
        }
    }
}
