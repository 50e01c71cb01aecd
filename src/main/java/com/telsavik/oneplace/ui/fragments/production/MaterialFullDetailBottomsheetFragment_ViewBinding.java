/*
 * Connects the fragment's five annotated view fields to views found by id in an inflated layout
 * and sets those same fields back to null on unbind. The constructor must run before the fragment
 * touches any of these fields.
 */
package com.telsavik.oneplace.ui.fragments.production;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MaterialFullDetailBottomsheetFragment_ViewBinding implements Unbinder {
    private MaterialFullDetailBottomsheetFragment target;

    @UiThread
    public MaterialFullDetailBottomsheetFragment_ViewBinding(MaterialFullDetailBottomsheetFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must contain all five ids.
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.serchText, "field 'searchText'", AppCompatEditText.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialFullDetailBottomsheetFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice;
        // after unbind the fragment's view fields are null and any later use of them throws
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentLayout = null;
        target.searchText = null;
        target.shimmerFrameLayout = null;
        target.noItemView = null;
        target.title = null;
    }
}
