/*
 * Shows a stock report titled as packed or bond stock depending on the type extra. A category
 * stock fragment for product types is added over the list that the base list activity sets up.
 */
package com.telsavik.oneplace.ui.activity.reports;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BondStockActivityBinding;

import app.report.stock.CategoryStockFragment;

import res.DialogResourceIds;
import res.StringRes;

import listbase.BaseListActivity;

public class BondProductStockActivity extends BaseListActivity {
    String stockType;

    BondStockActivityBinding binding;
    Toolbar toolbar;
    CategoryStockFragment productTypesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stockType stays null when the extra is absent, which falls through to the bond stock
        // title and passes null to the fragment.
        if (getIntent().getStringExtra("type")!=null){
            stockType=getIntent().getStringExtra("type");
        }
        binding = BondStockActivityBinding.inflate(LayoutInflater.from(this));
        toolbar=binding.appBar.toolbar;
        setContentView(binding.getRoot());


        binding.appBar.toolbar.setNavigationIcon(DialogResourceIds.ic_back);
        setSupportActionBar(toolbar);
        if ("packed".equalsIgnoreCase(stockType)){
            setTitle(StringRes.packed_stock);
        }else{
            setTitle(StringRes.bond_stock);
        }
        setupRecyclerView();
        // The fragment is built and added only on a fresh start; after recreation from saved state
        // this code adds nothing and productTypesFragment stays null.
        if (savedInstanceState==null){
            productTypesFragment = CategoryStockFragment.newInstance(stockType,"Product Types");
            addFragment(productTypesFragment,"Product Types");
        }


    }
    /**
     * Returns the inflated layout's list, so it relies on binding having been set in onCreate.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }
}
