/*
 * Lists material production runs and opens the production form from the add button, which is also
 * handed to the base activity through setFab. onCreate sets the list fragment as the main fragment
 * and attaches it, then creates the single form instance that every click reuses. The button is
 * hidden while loading and otherwise shows only for users with "create.bondrecipeproductions".
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.ui.production.MaterialProductionFragment;
import app.ui.production.ProductionListFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class MaterialProductionActivity extends BaseActivity {

    Toolbar toolbar;
    ProductionListFragment productionFragment;
    MaterialProductionFragment formFragment;
    PackingActivityBinding binding;


    private void hideUnlessPermitted() {
        // This only hides the button; showing it is left to onLoading.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.bondrecipeproductions")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(productionFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Shown before the check so a permitted user sees the button again once loading ends.
            binding.appBar.addButton.setVisibility(View.VISIBLE);
            hideUnlessPermitted();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PackingActivityBinding.inflate(LayoutInflater.from(this));
        toolbar = binding.appBar.toolbar;

        setContentView(binding.getRoot());


        toolbar.setNavigationIcon(DialogResourceIds.backArrow);
        setSupportActionBar(toolbar);

        // Clicks fire only after onCreate finishes, so both fragments, assigned below, exist by
        // then. The title changes to the add-production text, and the form opens with the list
        // fragment's class name as its name.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaterialProductionActivity.this.toolbar.setTitle(getString(StringRes.addProduction));
                addFragment(formFragment, productionFragment.getClass().getName());

            }
        });

        setFab(binding.appBar.addButton);

        toolbar.setTitle(StringRes.materialProduction);
        productionFragment = new ProductionListFragment();
        super.setMainFragment(productionFragment);
        attachFragment();
        formFragment = new MaterialProductionFragment();
        // Applied once at startup so users without the right never see the button before a loading
        // callback.
        hideUnlessPermitted();
    }

}
