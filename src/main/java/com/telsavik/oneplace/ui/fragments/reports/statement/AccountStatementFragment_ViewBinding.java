/*
 * Binds and releases this fragment's multi-level list. The constructor defers inherited views to
 * the base binding, then assigns the view with id R.id.recyclerView. unbind clears it before the
 * base unbinds.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.multilevelview.MultiLevelRecyclerView;

public class AccountStatementFragment_ViewBinding extends BaseReportFragment_ViewBinding {
    private AccountStatementFragment target;

    public AccountStatementFragment_ViewBinding(AccountStatementFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the root has no MultiLevelRecyclerView with this id. The string names the
        // field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MultiLevelRecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountStatementFragment target = this.target;
        // A repeated unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
