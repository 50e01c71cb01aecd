/*
 * Binds the tableView field of BondProductStep3Fragment on top of the base report bindings and
 * clears it again on unbind.
 */
package com.telsavik.oneplace.ui.fragments.reports.bondstock.packed;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.evrencoskun.tableview.TableView;

public class BondProductStep3Fragment_ViewBinding extends BaseReportFragment_ViewBinding {
    private BondProductStep3Fragment target;

    public BondProductStep3Fragment_ViewBinding(BondProductStep3Fragment target, View source) {
        super(target, source);
        this.target = target;

        // The lookup is required, so a layout without R.id.tableView makes binding fail here.
        target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", TableView.class);
    }

    @Override
    public void unbind() {
        BondProductStep3Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind call throws the exception above instead
        // of clearing the fields twice.
        this.target = null;

        target.tableView = null;

        super.unbind();
    }
}
