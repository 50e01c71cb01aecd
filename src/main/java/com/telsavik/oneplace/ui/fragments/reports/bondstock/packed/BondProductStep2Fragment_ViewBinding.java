/*
 * Adds BondProductStep2Fragment's tableView to the base report bindings. The superclass
 * constructor binds the refresh and shimmer views, and then tableView is looked up by id as a
 * required view. On unbind the subclass clears tableView and its target6 reference, throwing if
 * these are already cleared, and then lets the base unbind clear the rest.
 */
package com.telsavik.oneplace.ui.fragments.reports.bondstock.packed;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.evrencoskun.tableview.TableView;

public class BondProductStep2Fragment_ViewBinding extends BaseReportFragment_ViewBinding {
    private BondProductStep2Fragment target6;

    public BondProductStep2Fragment_ViewBinding(BondProductStep2Fragment bondProductStep2Fragment, View view) {
        super(bondProductStep2Fragment, view);
        this.target6 = bondProductStep2Fragment;
        bondProductStep2Fragment.tableView = Utils.findRequiredViewAsType(view, R.id.tableView, "field 'tableView'", TableView.class);
    }

    @Override
    public void unbind() {
        BondProductStep2Fragment bondProductStep2Fragment = this.target6;
        if (bondProductStep2Fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target6 = null;
        bondProductStep2Fragment.tableView = null;
        super.unbind();
    }
}
