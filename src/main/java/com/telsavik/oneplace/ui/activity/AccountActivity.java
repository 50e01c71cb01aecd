/*
 * Shows the account list and lets the add button open the account form on top of it. onCreate
 * wires the toolbar and button, creates the list fragment, registers it as the main fragment and
 * attaches it. It then creates the form that each click reuses. The add button is hidden while
 * loading, and once loading ends it shows only if the user holds "create.accounts".
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.accounts.AccountFormFragment;
import app.accounts.AccountsFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class AccountActivity extends BaseActivity {

    Toolbar toolbar;
    AccountsFragment accountFragment;
    AccountFormFragment formFragment;
    PackingActivityBinding binding;

    /**
     * This only ever hides the button, so callers that want it shown must set it visible first.
     */
    private void hideUnlessPermitted() {
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.accounts")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(accountFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Made visible first because hideUnlessPermitted never shows it; the permission check
            // then hides it again for users without the right.
            binding.appBar.addButton.setVisibility(View.VISIBLE);
            hideUnlessPermitted();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PackingActivityBinding.inflate(LayoutInflater.from(this));
        toolbar = binding.appBar.toolbar;

        setContentView(binding.getRoot());


        toolbar.setNavigationIcon(DialogResourceIds.backArrow);
        setSupportActionBar(toolbar);

        // The listener uses accountFragment and formFragment, which are assigned further down.
        // Clicks arrive only after onCreate returns, by which time both are set.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AccountActivity.this.toolbar.setTitle(getString(StringRes.addAccount));
                addFragment(formFragment, accountFragment.getClass().getName());

            }
        });

            setFab(binding.appBar.addButton);
        toolbar.setTitle(StringRes.accounts);
        accountFragment = new AccountsFragment();
        super.setMainFragment(accountFragment);
        attachFragment();
        formFragment = new AccountFormFragment();
        // Applied at the end of onCreate so the button starts hidden for users without the
        // permission, even before any loading callback.
        hideUnlessPermitted();
    }
}
