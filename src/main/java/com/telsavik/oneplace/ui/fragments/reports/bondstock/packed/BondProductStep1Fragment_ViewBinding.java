/*
 * Binds BondProductStep1Fragment's table view on top of the base report bindings. The superclass
 * constructor fills refreshLayout and shimmerFrameLayout first, and then tableView is looked up by
 * id. unbind clears tableView and its own target5 before handing over to the base unbind.
 */
package com.telsavik.oneplace.ui.fragments.reports.bondstock.packed;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.evrencoskun.tableview.TableView;

public class BondProductStep1Fragment_ViewBinding extends BaseReportFragment_ViewBinding {
    private BondProductStep1Fragment target5;

    public BondProductStep1Fragment_ViewBinding(BondProductStep1Fragment bondProductStep1Fragment, View view) {
        super(bondProductStep1Fragment, view);
        this.target5 = bondProductStep1Fragment;
        bondProductStep1Fragment.tableView = Utils.findRequiredViewAsType(view, R.id.tableView, "field 'tableView'", TableView.class);
    }

    @Override
    public void unbind() {
        BondProductStep1Fragment bondProductStep1Fragment = this.target5;
        if (bondProductStep1Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target5 = null;
        bondProductStep1Fragment.tableView = null;
        super.unbind();
    }
}
