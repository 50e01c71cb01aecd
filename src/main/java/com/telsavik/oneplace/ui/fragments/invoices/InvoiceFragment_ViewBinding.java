/*
 * Binds InvoiceFragment's RecyclerView, SwipeRefreshLayout, RadioGroup and the noItemView
 * container from its layout. unbind clears them again and throws if it is called twice.
 */
package com.telsavik.oneplace.ui.fragments.invoices;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavik.oneplace.R;

public class InvoiceFragment_ViewBinding implements Unbinder {
	private InvoiceFragment target;

	/**
	 * Each of the four lookups is required, so a missing id or a view of another class makes this
	 * constructor throw.
	 */
	public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
		target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
		target.noItemView = Utils.findRequiredViewAsType(source, R.id.noItemView, "field 'noItemView'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		InvoiceFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first means a repeated unbind is caught by the null check rather than
		// nulling the fields twice.
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
		target.group = null;
		target.noItemView = null;
	}
}
