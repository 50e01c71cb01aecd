/*
 * Lists material recipes and opens the recipe form from the add button, which is also passed to
 * the base activity with setFab. onCreate builds the list fragment, registers it as the main
 * fragment and attaches it, then creates the single form reused by every click. While loading, the
 * button is hidden; after that it shows only for users with "create.bondmaterialrecipes".
 */
package com.telsavik.oneplace.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.ui.production.MaterialRecipeFormFragment;
import app.ui.production.MaterialRecipeListFragment;
import app.viewbinding.PackingActivityBinding;

import res.DialogResourceIds;
import res.StringRes;

import base.BaseActivity;

public class MaterialRecipeActivity extends BaseActivity {

    Toolbar toolbar;
    MaterialRecipeListFragment recipeFragment;
    MaterialRecipeFormFragment formFragment;
    PackingActivityBinding binding;


    private void hideUnlessPermitted() {
        // This never shows the button, only hides it.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.bondmaterialrecipes")) {
            binding.appBar.addButton.setVisibility(View.GONE);
        }
    }

    private void attachFragment() {
        replaceFragment(recipeFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
        if (isLoading) {
            binding.appBar.addButton.setVisibility(View.GONE);
        } else {
            // Set visible first so the permission check alone decides the final state.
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

        // Clicks run after onCreate completes, so recipeFragment and formFragment below are set.
        // The title switches to the add-entry text when the form opens.
        binding.appBar.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaterialRecipeActivity.this.toolbar.setTitle(getString(StringRes.addEntry));
                addFragment(formFragment, recipeFragment.getClass().getName());

            }
        });


        toolbar.setTitle(StringRes.materialRecipes);
        setFab(binding.appBar.addButton);
        recipeFragment = new MaterialRecipeListFragment();
        super.setMainFragment(recipeFragment);
        attachFragment();
        formFragment = new MaterialRecipeFormFragment();
        // Starts the button hidden for users without the permission.
        hideUnlessPermitted();
    }


}
