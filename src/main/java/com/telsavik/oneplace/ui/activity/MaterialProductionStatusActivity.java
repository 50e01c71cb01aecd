/*
 * Shows the production status fragment under a back-arrow toolbar, with no add button or loading
 * handling.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import app.ui.production.ProductionStatusFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class MaterialProductionStatusActivity extends BaseActivity {

    Toolbar toolbar;
    ProductionStatusFragment statusFragment;
    PackingActivityBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PackingActivityBinding.inflate(LayoutInflater.from(this));
        toolbar = binding.appBar.toolbar;

        setContentView(binding.getRoot());


        toolbar.setNavigationIcon(DialogResourceIds.backArrow);
        setSupportActionBar(toolbar);


        toolbar.setTitle(StringRes.productionStatus);
        statusFragment = new ProductionStatusFragment();
        // A new status fragment is created and swapped in on every onCreate, including when the
        // activity is recreated.
        replaceFragment(statusFragment);

    }
}
