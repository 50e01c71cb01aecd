/*
 * Looks up the table, refresh layout and no-item container by id, assigns them to a
 * TableReportFragment, and nulls all three on unbind. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, makes the constructor throw.
 */
package com.telsavik.oneplace.ui.fragments.reports;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.evrencoskun.tableview.TableView;

public class TableReportFragment_ViewBinding implements Unbinder {
    private TableReportFragment target;

    public TableReportFragment_ViewBinding(TableReportFragment tableReportFragment, View view) {
        this.target = tableReportFragment;
        tableReportFragment.tableView = Utils.findRequiredViewAsType(view, R.id.tableView, "field 'tableView'", TableView.class);
        tableReportFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        tableReportFragment.noItemView = Utils.findRequiredViewAsType(view, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TableReportFragment tableReportFragment = this.target;
        // Guards against a second unbind, which would otherwise act on a target that is already
        // cleared.
        if (tableReportFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        tableReportFragment.tableView = null;
        tableReportFragment.refreshLayout = null;
        tableReportFragment.noItemView = null;
    }
}
