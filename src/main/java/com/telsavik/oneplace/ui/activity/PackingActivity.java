/*
 * Shows a list of production packaging entries and, for permitted users, opens a form for a new
 * entry from the toolbar add button. onCreate inflates the layout and installs the toolbar. It
 * then hands the list fragment to the base activity, shows that fragment, and creates the form
 * fragment. Whether the add button is visible depends on two things together: the loading state
 * and the create permission.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.viewbinding.PackingActivityBinding;

import app.ui.production.PackingFragment;
import app.ui.production.PackingListFragment;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class PackingActivity extends BaseActivity {
    PackingFragment packingFormFragment;

    PackingListFragment packingFragment;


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


        // The listener reads packingFormFragment only when clicked, so assigning it further down
        // in onCreate still works.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               toolbar.setTitle(getString(StringRes.new_packaging));
               openFragment(packingFormFragment,packingFragment.getClass().getName());
            }
        });

        toolbar.setTitle(StringRes.packaging_entries);
        setAddButton(binding.appBar.addButton);

        packingFragment = new PackingListFragment();

        setListFragment(packingFragment);
        attachFragment();
        packingFormFragment = new PackingFragment();
        applyPermissionVisibility();
    }


    @Override
    public void setLoadingState(boolean loading) {
        if (loading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // The button is made visible first so the permission check can hide it again; in the
            // reverse order, users without the permission would see it.
            binding.appBar.addButton.setVisibility(View.VISIBLE);
            applyPermissionVisibility();
        }
    }

    private void attachFragment() {
        showFragment(packingFragment);
    }

    /**
     * This only ever hides the button and never shows it, so a user who has the permission keeps
     * whatever visibility was already set.
     */
    private void applyPermissionVisibility() {
        if (!BoilerplateApplication.get(this).userPermission.hasPermission("create.productionpackagings")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }


}
