/*
 * Shows the account statement inside a list-based screen. The binding supplies the recycler view
 * that BaseListActivity asks for through getRecyclerView, and a StatementGroupFragment is shown
 * under the name "Statement".
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.statement.StatementGroupFragment;
import app.viewbinding.BondStockActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import listbase.BaseListActivity;

public class AccountStatementActivity extends BaseListActivity {

    BondStockActivityBinding binding;
    Toolbar toolbar;

    StatementGroupFragment statementFragment;

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BondStockActivityBinding.inflate(LayoutInflater.from(this));
        toolbar = binding.appBar.toolbar;
        setContentView(binding.getRoot());

        toolbar.setNavigationIcon(DialogResourceIds.backArrow);
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringRes.accountStatement);
        // Comes after inflating the binding because getRecyclerView reads binding.recyclerView.
        setupList();
        // Runs only on a fresh start. Fragments added before a recreation are restored by the
        // system, so adding one here would give a second copy, and in that case statementFragment
        // stays null.
        if(savedInstanceState==null)
        showFragment(statementFragment = StatementGroupFragment.newInstance(),"Statement");
    }
}
