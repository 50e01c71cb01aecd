package com.telsavik.oneplace.ui.activity.reports;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.BondStockActivityBinding;

import consumablestock.ConsumableStockFragment;

import res.DialogResourceIds;
import res.StringRes;

import listbase.BaseListActivity;

public class ConsumableStockActivity extends BaseListActivity {
    String stockType;

    BondStockActivityBinding binding;
    Toolbar toolbar;
    ConsumableStockFragment consumableTypesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("type")!=null){
            stockType=getIntent().getStringExtra("type");
        }
        binding = BondStockActivityBinding.inflate(LayoutInflater.from(this));
        toolbar=binding.appBar.toolbar;
        setContentView(binding.getRoot());
        toolbar.setNavigationIcon(DialogResourceIds.ic_back);
        setSupportActionBar(toolbar);
        if ("packed".equalsIgnoreCase(stockType)){
            toolbar.setTitle(StringRes.packed_stock);
        }else{
            toolbar.setTitle(StringRes.bond_stock);
        }
        setupRecyclerView();


        if (savedInstanceState==null){
            consumableTypesFragment = ConsumableStockFragment.newInstance(null,"Consumable Types");
            addFragment(consumableTypesFragment,"Product Types");
        }


    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }
}
