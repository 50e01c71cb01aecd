/*
 * Binds the packing fragment's list, refresh layout and empty view by id, and clears them again on
 * unbind.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class PackingFragment_ViewBinding implements Unbinder {
    private PackingFragment target;

    /**
     * Fails with an exception naming the field if any of the three views is missing or of another
     * type.
     */
    public PackingFragment_ViewBinding(PackingFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PackingFragment target = this.target;
        // Throws on a second unbind, as the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.noItemView = null;
    }
}
