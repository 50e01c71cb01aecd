/*
 * Shared base for table reports. It inflates table_view_fragment, binds the refresh layout and
 * shimmer container, and gives subclasses helpers that swap a TableView with a loading state and
 * report an empty result. Subclasses call setLoading(true, ...) before a request and
 * setLoading(false, ...) when it ends, then use showNoRecordIfEmpty to decide whether to fill the
 * table.
 */
package com.telsavik.oneplace.ui.fragments.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.BaseFragment2;
import com.evrencoskun.tableview.TableView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class BaseReportFragment extends BaseFragment2 {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.shimmer_view_container)
    protected ShimmerFrameLayout shimmerFrameLayout;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.table_view_fragment, null);
    }

    protected void setShimmerVisible(boolean visible) {
        if (visible) {
            this.shimmerFrameLayout.setVisibility(View.VISIBLE);
            this.shimmerFrameLayout.a();
        } else {
            this.shimmerFrameLayout.b();
            this.shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true after a long toast for null or a list of size 0. For example, a one-item list
     * returns false and the caller goes on to populate the table.
     */
    protected boolean showNoRecordIfEmpty(List dataList) {
        if (dataList != null && dataList.size() != 0) {
            return false;
        }
        Toast.makeText(n(), "No Record found", Toast.LENGTH_LONG).show();
        return true;
    }

    protected void setLoading(boolean isLoad, TableView tableView) {
        // While loading, the table is hidden first and the shimmer shown. Finishing reverses that
        // order and shows the table last.
        if (isLoad) {
            tableView.setVisibility(View.GONE);
            this.refreshLayout.setRefreshing(true);
            setShimmerVisible(true);
            return;
        }
        this.refreshLayout.setRefreshing(false);
        setShimmerVisible(false);
        tableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        // ButterKnife.bind resolves the binding class of the runtime subclass. For a subclass, its
        // own binding therefore also fills these base fields through its superclass constructor.
        ButterKnife.bind(this, view);
        j(true);
        // The pull gesture is turned off, so the indicator is driven only by setRefreshing in
        // setLoading.
        this.refreshLayout.setEnabled(false);
    }


}
