/*
 * Binds and releases this fragment's table view. The base binding handles inherited views first,
 * then R.id.tableView is looked up in the root and assigned. unbind clears it before the base
 * unbinds.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.evrencoskun.tableview.TableView;

public class AccountStatement2Fragment_ViewBinding extends BaseReportFragment_ViewBinding {
    private AccountStatement2Fragment target;

    public AccountStatement2Fragment_ViewBinding(AccountStatement2Fragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no TableView with this id. The string names the field in the
        // error.
        target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", TableView.class);
    }

    @Override
    public void unbind() {
        AccountStatement2Fragment target = this.target;
        // Calling unbind twice throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableView = null;

        super.unbind();
    }
}
