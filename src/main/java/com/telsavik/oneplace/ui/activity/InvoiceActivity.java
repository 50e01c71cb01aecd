/*
 * Hosts the invoice search screen and an options menu that opens filtered invoice lists. onCreate
 * attaches an InvoiceSearchFragment. onCreateOptionsMenu, which runs after it, connects the
 * toolbar search view to that fragment for queries and for resetting when the search closes.
 * onOptionsItemSelected pushes a new InvoiceFragment for the chosen invoice type. Users without
 * "create.invoices" lose the pending, product and consumable menu items.
 */
package com.telsavik.oneplace.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.telsavik.oneplace.BoilerplateApplication;

import app.invoice.InvoiceFragment;
import invoice.InvoiceSearchFragment;
import viewbinding.InvoiceActivityBinding;

import res.DialogResourceIds;
import res.MenuIds;
import res.StringRes;
import res.ViewIds;

import base.BaseActivity;

public class InvoiceActivity extends BaseActivity {

    Toolbar toolbar;
    InvoiceActivityBinding binding;
    InvoiceSearchFragment invoiceFragment;
    SearchView searchView;

    private void attachFragment() {
        replaceFragment(invoiceFragment);
    }

    @Override
    public void onLoading(boolean isLoading) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvoiceActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());


        toolbar = binding.appBar.toolbar;

        toolbar.setNavigationIcon(DialogResourceIds.backArrow);
        setSupportActionBar(toolbar);


        toolbar.setTitle(StringRes.invoices);
        invoiceFragment = new InvoiceSearchFragment();
        attachFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.invoiceMenu, menu);
        // Only these three items are hidden; search and powder stay as inflated.
        if (!BoilerplateApplication.getInstance(this).user.hasPermission("create.invoices")) {
            menu.findItem(ViewIds.menuPending).setVisible(false);
            menu.findItem(ViewIds.menuProduct).setVisible(false);
            menu.findItem(ViewIds.menuConsumable).setVisible(false);
        }


        //SearchManager instance
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        //SearchView instance

        MenuItem searchItem = menu.findItem(ViewIds.menuSearch);
        // The cast works only while the menu declares an appcompat SearchView as this item's
        // action view.
        searchView = (SearchView) searchItem.getActionView();

        /**
         * link to searchable configuration
         */
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        //expand Search Widget
        searchView.setMaxWidth(Integer.MAX_VALUE);
        //handle listener for SearchView
        searchView.setOnQueryTextListener(invoiceFragment);
        //handle expand item listener
        menu.findItem(ViewIds.menuSearch).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search field expand; false would keep it closed.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search hands control to the search fragment's onResetState, and
                // returning true then lets the collapse go ahead.
                invoiceFragment.onResetState();
                return true;
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local shadows the invoiceFragment field, so the search fragment stays untouched and
        // each branch builds a new list fragment. Example: the product item sets the product title
        // and opens InvoiceFragment.newInstance("PRODUCT", null) on top of the search screen.
        InvoiceFragment invoiceFragment;
        if (item.getItemId() == ViewIds.menuPending) {
            toolbar.setTitle(getString(StringRes.pendingInvoice));
            invoiceFragment = InvoiceFragment.newInstance("PENDING", null);
            addFragment(invoiceFragment, invoiceFragment.getClass().getName());
        } else if (item.getItemId() == ViewIds.menuProduct) {
            toolbar.setTitle(getString(StringRes.productInvoice));
            invoiceFragment = InvoiceFragment.newInstance("PRODUCT", null);
            addFragment(invoiceFragment, invoiceFragment.getClass().getName());
        } else if (item.getItemId() == ViewIds.menuConsumable) {
            toolbar.setTitle(getString(StringRes.consumableInvoice));
            invoiceFragment = InvoiceFragment.newInstance("CONSUMABLE", null);
            addFragment(invoiceFragment, invoiceFragment.getClass().getName());
        } else if (item.getItemId() == ViewIds.menuPowder) {
            toolbar.setTitle(getString(StringRes.powderInvoice));
            invoiceFragment = InvoiceFragment.newInstance("POWDER", null);
            addFragment(invoiceFragment, invoiceFragment.getClass().getName());
        }
        // Every item, matched or not, ends here and returns the base class result. Unmatched
        // items, such as the toolbar's navigation button, are left to the base class.
        return super.onOptionsItemSelected(item);

    }
}
