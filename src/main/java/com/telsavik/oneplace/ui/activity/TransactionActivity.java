/*
 * Lists transaction entries and lets permitted users open a form for a new transaction from the
 * toolbar add button, using the packing screen's layout binding. onCreate sets up the toolbar,
 * registers the list fragment with the base activity and shows it, then builds the form fragment
 * that the button opens. The add button's visibility follows both the loading state and the create
 * permission for entries.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.viewbinding.PackingActivityBinding;

import app.ui.entry.TransactionFormFragment;
import app.ui.entry.TransactionListFragment;

import res.StringRes;
import res.DialogResourceIds;

import base.BaseActivity;

public class TransactionActivity extends BaseActivity {


    TransactionFormFragment transactionFormFragment;

    TransactionListFragment transactionFragment;
    PackingActivityBinding binding;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PackingActivityBinding.inflate(LayoutInflater.from(this));
        toolbar=binding.appBar.toolbar;
        setContentView(binding.getRoot());
        toolbar.setNavigationIcon(DialogResourceIds.ic_back);
        setSupportActionBar(toolbar);
        // The click handler looks up transactionFormFragment at click time, after onCreate has
        // assigned it below.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setTitle(getString(StringRes.new_transaction));
                openFragment(transactionFormFragment,transactionFragment.getClass().getName());
            }
        });

        setAddButton(binding.appBar.addButton);

        toolbar.setTitle(StringRes.transactions);
        transactionFragment = new TransactionListFragment();
        super.setListFragment(transactionFragment);
        attachFragment();
        transactionFormFragment = new TransactionFormFragment();
        applyPermissionVisibility();
    }

    private void attachFragment() {
        showFragment(transactionFragment);
    }


    @Override
    public void setLoadingState(boolean loading) {
        // The button is hidden while loading; once loading ends it is shown and then passes
        // through the permission check, which may hide it again.
        if (loading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            binding.appBar.addButton.setVisibility(View.VISIBLE);
            applyPermissionVisibility();
        }
    }

    /**
     * Without the entries create permission the button is set to gone; with it, visibility is left
     * untouched.
     */
    private void applyPermissionVisibility() {
        if (!BoilerplateApplication.get(this).userPermission.hasPermission("create.entries")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

}
