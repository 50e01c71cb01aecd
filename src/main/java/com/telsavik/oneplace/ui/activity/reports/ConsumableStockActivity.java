/*
 * Shows consumable stock, or packed stock when the type extra says packed. A category stock
 * fragment for consumable types is added on top of the list that the base list activity sets up.
 */
package com.telsavik.oneplace.ui.activity.reports;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BondStockActivityBinding;

import app.stock.ui.CategoryStockFragment;

import res.DialogResourceIds;
import res.StringRes;

import listbase.BaseListActivity;

public class ConsumableStockActivity extends BaseListActivity {
    String stockType;

    BondStockActivityBinding binding;
    Toolbar toolbar;
    CategoryStockFragment consumableTypesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves stockType null; the title check then picks consumable stock, and
        // null is passed on to the fragment.
        if (getIntent().getStringExtra("type")!=null){
            stockType=getIntent().getStringExtra("type");
        }
        binding = BondStockActivityBinding.inflate(LayoutInflater.from(this));
        toolbar=binding.appBar.toolbar;
        setContentView(binding.getRoot());
        toolbar.setNavigationIcon(DialogResourceIds.ic_back);
        setSupportActionBar(toolbar);
        if ("packed".equalsIgnoreCase(stockType)){
            setTitle(StringRes.packed_stock);
        }else{
            setTitle(StringRes.consumable_stock);
        }
        setupRecyclerView();


        // This runs only when no saved state is being restored, so consumableTypesFragment is left
        // null after recreation.
        if (savedInstanceState==null){
            consumableTypesFragment = CategoryStockFragment.newInstance(stockType,"Consumable Types");
            addFragment(consumableTypesFragment,"Consumable Types");
        }


    }

    /**
     * Depends on binding having been inflated in onCreate before this is called.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }
}
