/*
 * Lists consumption entries and opens the entry form from the add button. onCreate sets the list
 * fragment as the main fragment and attaches it, and a single form instance is reused on each
 * click. The add button is hidden while loading and afterwards shows only for users with the
 * "create.consumableconsumpations" permission.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.ui.production.ConsumptionFormFragment;
import app.ui.production.ConsumptionListFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class ConsumptionActivity extends BaseActivity {

    Toolbar toolbar;
    ConsumptionListFragment consumptionFragment;
    ConsumptionFormFragment formFragment;
    PackingActivityBinding binding;


    private void hideUnlessPermitted() {
        // This only hides the button; it never makes it visible again.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.consumableconsumpations")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(consumptionFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Shown first so permitted users get the button back after loading; the check that
            // follows hides it again for everyone else.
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

        // Clicks run only after onCreate returns, so consumptionFragment and formFragment,
        // assigned below, are set by then. The title switches to the add-entry text as the form
        // opens.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConsumptionActivity.this.toolbar.setTitle(getString(StringRes.addEntry));
                addFragment(formFragment, consumptionFragment.getClass().getName());

            }
        });


        toolbar.setTitle(StringRes.consumption);
        consumptionFragment = new ConsumptionListFragment();
        super.setMainFragment(consumptionFragment);
        attachFragment();
        formFragment = new ConsumptionFormFragment();
        // Checked here so the button starts hidden before any loading callback.
        hideUnlessPermitted();
    }
}
