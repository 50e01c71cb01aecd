/*
 * Binds the fragment's eight views by id after inflation and clears them again on unbind, through
 * the target reference it holds in between.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class MaterialRecipeFragment_ViewBinding implements Unbinder {
    private MaterialRecipeFragment target;

    /**
     * Each lookup fails with an exception naming the field if the view is missing or of another
     * type, so the layout must contain every one of these ids.
     */
    public MaterialRecipeFragment_ViewBinding(MaterialRecipeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
        target.ready = Utils.findRequiredViewAsType(source, R.id.ready, "field 'ready'", RadioButton.class);
        target.stopped = Utils.findRequiredViewAsType(source, R.id.stopped, "field 'stopped'", RadioButton.class);
        target.production = Utils.findRequiredViewAsType(source, R.id.production, "field 'production'", RadioButton.class);
        target.completed = Utils.findRequiredViewAsType(source, R.id.completed, "field 'completed'", RadioButton.class);
        target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MaterialRecipeFragment target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the bound views.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.group = null;
        target.ready = null;
        target.stopped = null;
        target.production = null;
        target.completed = null;
        target.noItemView = null;
    }
}
