/*
 * Binds and unbinds the two views that BaseReportFragment declares, refreshLayout and
 * shimmerFrameLayout. The bond product step bindings extend it and call its constructor and
 * unbind, so these two fields are handled in one place.
 */
package com.telsavik.oneplace.ui.fragments.reports;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class BaseReportFragment_ViewBinding implements Unbinder {
    private BaseReportFragment target;

    public BaseReportFragment_ViewBinding(BaseReportFragment baseReportFragment, View view) {
        this.target = baseReportFragment;
        baseReportFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        baseReportFragment.shimmerFrameLayout = Utils.findRequiredViewAsType(view, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseReportFragment baseReportFragment = this.target;
        // Throws when called again after target was cleared. Subclass bindings reach this only
        // after clearing their own field.
        if (baseReportFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        baseReportFragment.refreshLayout = null;
        baseReportFragment.shimmerFrameLayout = null;
    }
}
