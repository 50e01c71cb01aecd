/*
 * Lists quality checks and opens the quality check form from the add button, which setFab also
 * passes to the base activity. onCreate sets up the toolbar, makes the list fragment the main
 * fragment and attaches it. It then creates the one form instance reused on each click. The button
 * is hidden during loading and afterwards shows only with the "create.qualitychecks" permission.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.ui.production.QualityCheckFragment;
import app.ui.production.QualityCheckListFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class MaterialQualityCheckActivity extends BaseActivity {

    Toolbar toolbar;
    QualityCheckListFragment qualityCheckFragment;
    QualityCheckFragment formFragment;
    PackingActivityBinding binding;


    private void hideUnlessPermitted() {
        // This only ever hides the button.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.qualitychecks")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(qualityCheckFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Made visible before the check; the check hides it again for users without the
            // permission.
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

        // Clicks come after onCreate returns, when both fragments below are assigned. This form
        // opens without changing the toolbar title.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFragment(formFragment, qualityCheckFragment.getClass().getName());

            }
        });


        toolbar.setTitle(StringRes.qualityCheck);
        setFab(binding.appBar.addButton);
        qualityCheckFragment = new QualityCheckListFragment();
        super.setMainFragment(qualityCheckFragment);
        attachFragment();
        formFragment = new QualityCheckFragment();
        // Hides the button from the start for users who lack the permission.
        hideUnlessPermitted();
    }


}
