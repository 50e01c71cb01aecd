/*
 * Declares three view fields for ButterKnife to fill: a table, a refresh layout and an empty-state
 * container. It adds no layout or behaviour of its own to BaseFragment2.
 */
package com.telsavik.oneplace.ui.fragments.reports;

import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.evrencoskun.tableview.TableView;

public class TableReportFragment extends BaseFragment2 {
    @BindView(R.id.tableView)
    TableView tableView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noItemView)
    RelativeLayout noItemView;
}
