/*
 * Shows recipe details and opens the recipe detail form from the add button, which setFab also
 * gives to the base activity. onCreate registers the details fragment as the main fragment and
 * attaches it, then creates one MaterialRecipeFragment reused for each click. The button is hidden
 * while loading and afterwards visible only under "create.bondmaterialrecipes", the same
 * permission the recipe list checks.
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.ui.production.MaterialRecipeDetailsFragment;
import app.ui.production.MaterialRecipeFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class MaterialRecipeDetailActivity extends BaseActivity {

    Toolbar toolbar;
    MaterialRecipeDetailsFragment recipeDetailFragment;
    MaterialRecipeFragment formFragment;
    PackingActivityBinding binding;


    private void hideUnlessPermitted() {
        // This only hides the button; it never restores visibility.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.bondmaterialrecipes")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(recipeDetailFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Made visible first so the permission check alone decides the final state.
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

        // Clicks arrive after onCreate, when both fragments below exist. The title changes to the
        // add-recipe-detail text, and the details fragment's class name is passed as the name.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaterialRecipeDetailActivity.this.toolbar.setTitle(getString(StringRes.addRecipeDetail));
                addFragment(formFragment, recipeDetailFragment.getClass().getName());

            }
        });


        toolbar.setTitle(StringRes.recipeDetails);
        setFab(binding.appBar.addButton);
        recipeDetailFragment = new MaterialRecipeDetailsFragment();
        super.setMainFragment(recipeDetailFragment);
        attachFragment();
        formFragment = new MaterialRecipeFragment();
        // Hides the button at startup for users without the permission.
        hideUnlessPermitted();
    }


}
