/*
 * Generated view binding for AccountStatementMonthStep3Fragment: it adds the fragment's tableView
 * field on top of the base report binding and clears that field on unbind. Unbinding is one-shot,
 * and a second call throws IllegalStateException.
 */
package com.telsavik.oneplace.ui.fragments.reports.statement;

import android.view.View;

import butterknife.internal.Utils;

import com.telsavik.oneplace.R;
import com.telsavik.oneplace.ui.fragments.reports.BaseReportFragment_ViewBinding;
import com.evrencoskun.tableview.TableView;

public class AccountStatementMonthStep3Fragment_ViewBinding extends BaseReportFragment_ViewBinding {
  private AccountStatementMonthStep3Fragment target;

  public AccountStatementMonthStep3Fragment_ViewBinding(AccountStatementMonthStep3Fragment target,
                                                        View source) {
    super(target, source);
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if R.id.tableView is absent from the layout or
    // is not a TableView, so binding fails early instead of leaving a null field.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", TableView.class);
  }

  @Override
  public void unbind() {
    AccountStatementMonthStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field and before super.unbind(), so a repeated unbind hits
    // the guard above.
    this.target = null;

    target.tableView = null;

    super.unbind();
  }
}
