/*
 * Builds the home screen: a bottom navigation bar swaps a fragment container between five prebuilt
 * screens held in a list, and option dialogs inside those screens launch feature activities.
 * onCreate must call setupProductionSection first, because that method fills the list in a fixed
 * order (tabs screen, production options, packing options, account options, report options), and
 * the navigation handler reaches those entries by index. Each option list and each navigation item
 * is pruned by session permissions before display. A selection is matched by comparing the chosen
 * label with string resources. On each start the activity may ask the server for a newer app
 * version, and it always requests the notification count for the toolbar badge.
 */
package com.telsavik.oneplace.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsavik.oneplace.BoilerplateApplication;
import com.telsavik.oneplace.data.model.UpgradeMessage;
import com.telsavik.oneplace.data.model.other.SuccessData;
import com.telsavik.oneplace.network.services.ApiResponse;
import com.telsavik.oneplace.network.services.NetworkClient;
import com.telsavik.oneplace.network.services.ResponseObserver;
import com.telsavik.oneplace.ui.activity.AccountActivity;
import com.telsavik.oneplace.ui.activity.AccountStatementActivity;
import com.telsavik.oneplace.ui.activity.ConsumptionActivity;
import com.telsavik.oneplace.ui.activity.InvoiceActivity;
import com.telsavik.oneplace.ui.activity.MaterialProductionActivity;
import com.telsavik.oneplace.ui.activity.MaterialProductionStatusActivity;
import com.telsavik.oneplace.ui.activity.MaterialQualityCheckActivity;
import com.telsavik.oneplace.ui.activity.MaterialRecipeActivity;
import com.telsavik.oneplace.ui.activity.MaterialRecipeDetailActivity;
import com.telsavik.oneplace.ui.activity.PackingActivity;
import com.telsavik.oneplace.ui.activity.TransactionActivity;
import com.telsavik.oneplace.ui.activity.print.PrintActivity;
import com.telsavik.oneplace.ui.activity.reports.BondProductStockActivity;
import com.telsavik.oneplace.ui.activity.reports.ConsumableStockActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import config.ApiConstants;
import config.PermissionChecks;
import app.ui.TabsFragment;
import download.AppDownloader;
import app.util2.Formatters;
import app.util2.OnStringSelectedListener;
import app.ui.main.NotificationsFragment;
import options.OptionListDialog;
import res.ArrayResourceIds;
import res.DialogResourceIds;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.ui.production.BondDetailSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds its screens in a list built once in onCreate, so each navigation tap reuses the same
 * fragment instance instead of creating a new one.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Raw list addressed by position: 0 is the tabs screen, 1 the production options, 2 the
     * packing options, 3 the account options and 4 the report options. The initial capacity of 3
     * only sizes the backing array, and the list grows to five entries.
     */
    private List fragments = new ArrayList(3);

    /**
     * Static, so all instances share it and it survives recreation of this activity while the
     * process lives; onStart requests the version check only while it is false.
     */
    static boolean upgradeCheckEnabled;

    AppCompatImageButton menuButton;
    Toolbar toolbar;
    NotificationsFragment notificationsFragment;
    /**
     * Set by setupPackingSection and added to the list at index 2 by setupProductionSection, so it
     * must be built before that add or the list would store null there.
     */
    private OptionListDialog packingPicker;
    /**
     * Hidden in onCreate and made visible only after the notification count request in onStart
     * succeeds.
     */
    TextView notificationBadge;

    /**
     * Adds the account options dialog at the next list position; setupProductionSection calls this
     * after adding the production entries, so it lands at index 3, which the account navigation
     * item expects.
     */
    private void setupAccountSection() {

        ArrayList arrayList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayResourceIds.account_items)));
        // Pruning before newInstance means the dialog lists only labels the user may open, and the
        // listener below matches against those same labels.
        removeUnavailableAccountItems(arrayList);

        OptionListDialog optionListDialog = OptionListDialog.newInstance(arrayList, getString(StringRes.accounts));
        optionListDialog.setOnItemSelectedListener(new OnStringSelectedListener() {
            @Override
            public void onSelected(String str) {
                // The selected text is compared with the localized resource strings, so a label in
                // the array resource must equal one of these strings exactly to launch anything;
                // an unmatched label does nothing.
                if (str.equals(getString(StringRes.accounts))) {
                    setTitle(getString(StringRes.accounts));
                    Intent intent = new Intent(HomeActivity.this, AccountActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.invoice))) {
                    setTitle(getString(StringRes.invoice));
                    Intent intent = new Intent(HomeActivity.this, InvoiceActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.transaction))) {
                    setTitle(getString(StringRes.transactions));
                    Intent intent = new Intent(HomeActivity.this, TransactionActivity.class);
                    startActivity(intent);
                }
            }
        });

        fragments.add(optionListDialog);
    }

    /**
     * Builds every list entry in order, not only the production one: the packing picker is built
     * first, then the tabs screen (0), production options (1) and packing options (2) are added,
     * followed by the account (3) and report (4) dialogs.
     */
    private void setupProductionSection() {
        TabsFragment mainFragment = new TabsFragment();
        //production

        ArrayList arrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(ArrayResourceIds.production_items)));
        // Removes the labels the session lacks permission for before the dialog is created from
        // the list.
        filterProductionItems(arrayList);
        OptionListDialog optionListDialog = OptionListDialog.newInstance(arrayList, getString(StringRes.production));
        optionListDialog.setOnItemSelectedListener(new OnStringSelectedListener() {
            @Override
            public void onSelected(String str) {
                if (str.equals(getString(StringRes.material_recipe))) {
                    Intent intent = new Intent(HomeActivity.this, MaterialRecipeActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.material_recipe_detail))) {
                    Intent intent = new Intent(HomeActivity.this, MaterialRecipeDetailActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.material_production))) {
                    Intent intent = new Intent(HomeActivity.this, MaterialProductionActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.update_production_status))) {
                    Intent intent = new Intent(HomeActivity.this, MaterialProductionStatusActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.material_quality_check))) {
                    Intent intent = new Intent(HomeActivity.this, MaterialQualityCheckActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.packing))) {
                    Intent intent = new Intent(HomeActivity.this, PackingActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.consumption))) {
                    Intent intent = new Intent(HomeActivity.this, ConsumptionActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.view_material_details))) {
                    // These two entries open a bottom sheet instead of an activity, passing
                    // "Material" or "Packing" as the sheet type.
                    showSectionSheet("Material");
                } else if (str.equals(getString(StringRes.view_packing_details))) {
                    showSectionSheet("Packing");
                }
            }
        });

        // Must run before packingPicker is added two lines below; otherwise the list would receive
        // null at index 2.
        setupPackingSection();
        fragments.add(mainFragment);
        fragments.add(optionListDialog);
        fragments.add(packingPicker);
        //account
        setupAccountSection();
        setupReportSection();

    }

    /**
     * Builds the packing options dialog and keeps it in a field instead of adding it to the list,
     * which leaves the caller to choose its position.
     */
    private void setupPackingSection() {
        ArrayList items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayResourceIds.packing_items)));
        filterPackingItems(items);

        packingPicker = OptionListDialog.newInstance(items, getString(StringRes.packing));
        OnStringSelectedListener listener = new OnStringSelectedListener() {
            @Override
            public void onSelected(String str) {
            }
        };
        packingPicker.setOnItemSelectedListener(listener);
    }

    /**
     * Builds the reports dialog; it is the last builder called, so it takes index 4, the position
     * the reports navigation item asks for.
     */
    private void setupReportSection() {
        ArrayList arrayList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayResourceIds.report_items)));
        filterReportItems(arrayList);
        OptionListDialog optionListDialog = OptionListDialog.newInstance(arrayList, getString(StringRes.reports));
        optionListDialog.setOnItemSelectedListener(new OnStringSelectedListener() {
            @Override
            public void onSelected(String str) {
                // The first three labels must match exactly, while the consumable stock and the
                // two report labels below are matched ignoring case.
                if (str.equals(getString(StringRes.account_statement))) {
                    setTitle(getString(StringRes.account_statement));
                    Intent intent = new Intent(HomeActivity.this, AccountStatementActivity.class);
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.packed_stock))) {
                    setTitle(getString(StringRes.packed_stock));
                    Intent intent = new Intent(HomeActivity.this, BondProductStockActivity.class);
                    // Both stock reports open the same activity, and the "type" extra of "packed"
                    // or "raw" is what tells them apart.
                    intent.putExtra("type", "packed");
                    startActivity(intent);
                } else if (str.equals(getString(StringRes.raw_stock))) {
                    setTitle(getString(StringRes.raw_stock));
                    Intent intent = new Intent(HomeActivity.this, BondProductStockActivity.class);
                    intent.putExtra("type", "raw");
                    startActivity(intent);
                } else if (str.equalsIgnoreCase(getString(StringRes.consumable_stock))) {
                    setTitle(getString(StringRes.consumable_stock));
                    Intent intent = new Intent(HomeActivity.this, ConsumableStockActivity.class);
                    startActivity(intent);
                } else if (str.equalsIgnoreCase(getString(StringRes.production_report))) {
                    // Inflated with a null parent because setView makes the dialog the view's
                    // container.
                    final View dialoglayout = LayoutInflater.from(HomeActivity.this).inflate(LayoutIds.dialog_date_range, null);
                    final AppCompatEditText applicableStartDateEt = (AppCompatEditText) dialoglayout.findViewById(ViewIds.start_date);
                    final AppCompatEditText applicableEndDateEt = (AppCompatEditText) dialoglayout.findViewById(ViewIds.end_date);
                    attachDatePicker(applicableStartDateEt);
                    attachDatePicker(applicableEndDateEt);
                    new AlertDialog.Builder(HomeActivity.this)
                            .setTitle(StringRes.production_report)
                            .setMessage("Please enter start and end date")
                            .setView(dialoglayout)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dates are read only when Ok is pressed, so whatever the
                                    // fields hold at that moment is reformatted and sent; Cancel
                                    // has no listener and simply closes the dialog.
                                    String startDate = Formatters.reformatDate(applicableStartDateEt.getText().toString());
                                    String endDate = Formatters.reformatDate(applicableEndDateEt.getText().toString());
                                    Intent intentPrint = new Intent(HomeActivity.this, PrintActivity.class);
                                    // Builds the query by concatenation: for reformatted dates S
                                    // and E the extra becomes productionReportUrl + "?startDate="
                                    // + S + "&endDate=" + E.
                                    intentPrint.putExtra("url", ApiConstants.Endpoints.productionReportUrl + "?startDate=" + startDate + "&endDate=" + endDate);
                                    intentPrint.putExtra("type", "ProdReport");
                                    intentPrint.putExtra("data", "Report");
                                    startActivity(intentPrint);
                                }
                            })
                            .setNegativeButton("Cancel", null).create().show();
                } else if (str.equalsIgnoreCase(getString(StringRes.consumption_report))) {
                    // Same date-range flow as the production report; only the endpoint differs,
                    // and PrintActivity receives the same "ProdReport" type and "Report" data
                    // extras.
                    final View dialoglayout = LayoutInflater.from(HomeActivity.this).inflate(LayoutIds.dialog_date_range, null);
                    final AppCompatEditText applicableStartDateEt = (AppCompatEditText) dialoglayout.findViewById(ViewIds.start_date);
                    final AppCompatEditText applicableEndDateEt = (AppCompatEditText) dialoglayout.findViewById(ViewIds.end_date);
                    attachDatePicker(applicableStartDateEt);
                    attachDatePicker(applicableEndDateEt);
                    new AlertDialog.Builder(HomeActivity.this)
                            .setTitle(StringRes.consumption_report)
                            .setMessage("Please enter start and end date")
                            .setView(dialoglayout)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String startDate = Formatters.reformatDate(applicableStartDateEt.getText().toString());
                                    String endDate = Formatters.reformatDate(applicableEndDateEt.getText().toString());
                                    Intent intentPrint = new Intent(HomeActivity.this, PrintActivity.class);
                                    intentPrint.putExtra("url", ApiConstants.Endpoints.consumptionReportUrl + "?startDate=" + startDate + "&endDate=" + endDate);
                                    intentPrint.putExtra("type", "ProdReport");
                                    intentPrint.putExtra("data", "Report");
                                    startActivity(intentPrint);
                                }
                            })
                            .setNegativeButton("Cancel", null).create().show();
                }
            }
        });
        fragments.add(optionListDialog);

    }


    /**
     * Each remove(Object) deletes the first element equal to the label and leaves the list
     * unchanged when the label is absent.
     */
    private void removeUnavailableAccountItems(ArrayList arrayList) {
        if (!PermissionChecks.canViewAccounts(this)) {
            arrayList.remove(getString(StringRes.accounts));
        }
        if (!PermissionChecks.canViewInvoices(this)) {
            arrayList.remove(getString(StringRes.invoice));
        }
        if (!PermissionChecks.canViewTransactions(this)) {
            arrayList.remove(getString(StringRes.transaction));
        }
    }

    /**
     * Uses two permission sources, helper checks in PermissionChecks and direct session permission
     * keys; an item stays only if its own check passes.
     */
    private void filterProductionItems(ArrayList arrayList) {
        boolean isAddRecipeAllowed = BoilerplateApplication.get(this).session.hasPermission("list.bondmaterialrecipes");
        boolean isViewRecipeAllowed = BoilerplateApplication.get(this).session.hasPermission("view.bondmaterialrecipes");
        boolean isProductionStatusViewAllowed = BoilerplateApplication.get(this).session.hasPermission("update.productionstatus");
        boolean isProductionPackagingViewAllowed = BoilerplateApplication.get(this).session.hasPermission("view.productionpackagings");
        if (!PermissionChecks.canViewMaterialRecipes(this)) {
            arrayList.remove(getString(StringRes.material_recipe));
        }
        // Viewing material details depends on the "view.bondmaterialrecipes" key, separately from
        // the recipe list check above.
        if (!isViewRecipeAllowed) {
            arrayList.remove(getString(StringRes.view_material_details));
        }
        if (!PermissionChecks.canViewMaterialRecipeDetails(this)) {
            arrayList.remove(getString(StringRes.material_recipe_detail));
        }
        if (!PermissionChecks.canViewMaterialProduction(this)) {
            arrayList.remove(getString(StringRes.material_production));
        }
        if (!PermissionChecks.canViewQualityCheck(this)) {
            arrayList.remove(getString(StringRes.material_quality_check));
        }
        // The status update entry is gated by "update.productionstatus", not by a PermissionChecks
        // helper.
        if (!isProductionStatusViewAllowed) {
            arrayList.remove(getString(StringRes.update_production_status));
        }
        if (!PermissionChecks.canViewPacking(this)) {
            arrayList.remove(getString(StringRes.packing));
        }
        if (!isProductionPackagingViewAllowed) {
            arrayList.remove(getString(StringRes.view_packing_details));
        }

        if (!PermissionChecks.canViewConsumption(this)) {
            arrayList.remove(getString(StringRes.consumption));
        }
    }

    /**
     * Removes the add, update and delete packing labels independently, so a user with only the
     * update permission sees just that action among the three.
     */
    public void filterPackingItems(ArrayList arrayList) {
        boolean isAddAllowed = BoilerplateApplication.get(this).session.hasPermission("create.productionpackagings");
        boolean isEditAllowed = BoilerplateApplication.get(this).session.hasPermission("update.productionpackagings");
        boolean isRemoveAllowed = BoilerplateApplication.get(this).session.hasPermission("delete.productionpackagings");

        if (!isAddAllowed) {
            arrayList.remove(getString(StringRes.add_packing));
        }
        if (!isEditAllowed) {
            arrayList.remove(getString(StringRes.update_packing));
        }
        if (!isRemoveAllowed) {
            arrayList.remove(getString(StringRes.delete_packing));
        }
    }


    /**
     * Only the statement and the two stock reports are gated here; the consumable stock,
     * production report and consumption report labels are never removed, so every user who reaches
     * this dialog sees them.
     */
    private void filterReportItems(ArrayList arrayList) {
        boolean isViewStatementAllowed = BoilerplateApplication.get(this).session.hasPermission("view.reportaccountstatement");
        boolean isViewPackedStockAllowed = BoilerplateApplication.get(this).session.hasPermission("view.reportpackedstock");
        boolean isViewRawStockAllowed = BoilerplateApplication.get(this).session.hasPermission("view.reportrawstock");
        if (!isViewStatementAllowed) {
            arrayList.remove(getString(StringRes.account_statement));
        }
        if (!isViewRawStockAllowed) {
            arrayList.remove(getString(StringRes.raw_stock));
        }
        if (!isViewPackedStockAllowed) {
            arrayList.remove(getString(StringRes.packed_stock));
        }
    }


    /**
     * Removes whole navigation items. The selection handler matches by item id, not by menu
     * position, so removing items does not change which fragment each remaining item shows. The
     * dashboard item is never removed here.
     */
    private void hideUnavailableNavItems(BottomNavigationView navigationView) {
        boolean isProductionVisible = BoilerplateApplication.get(this).session.hasPermission("view.productionsection");
        boolean isAccountVisible = BoilerplateApplication.get(this).session.hasPermission("view.accountsection");
        boolean isReportsAllowed = BoilerplateApplication.get(this).session.hasPermission("view.reportsection");
        if (!isProductionVisible) {
            navigationView.getMenu().removeItem(ViewIds.nav_production);
        }
        if (!isAccountVisible) {
            navigationView.getMenu().removeItem(ViewIds.nav_account);
        }
        if (!isReportsAllowed) {
            navigationView.getMenu().removeItem(ViewIds.nav_reports);
        }

    }

    /**
     * Built non-cancelable, so the user must choose Download or Cancel to leave it.
     */
    private void showUpdateDialog(String newVersion, final String url) {
        new MaterialDialog.Builder(HomeActivity.this)
                .setTitle("Update Available")
                .setMessage("OnePlace version " + newVersion + " update is available.")
                .setCancelable(false)
                .setPositiveButton("Download", DialogResourceIds.ic_download, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppDownloader appDownloader = new AppDownloader(HomeActivity.this);
                        // The dialog is dismissed first, then the download url is handed to
                        // AppDownloader.
                        appDownloader.downloadUpdate(url);
                    }
                })
                .setNegativeButton("Cancel", DialogResourceIds.ic_cancel, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel sets both the static flag and the application-wide checkForUpdate
                        // to false; onStart needs checkForUpdate to be true, so no further version
                        // check runs while it stays false.
                        upgradeCheckEnabled = false;
                        BoilerplateApplication.get(HomeActivity.this).checkForUpdate = false;
                    }
                })
                .build().show();
    }

    /**
     * Replaces whatever occupies the container with the list entry at index i and tags it; i must
     * lie in 0 to 4, or get throws IndexOutOfBoundsException.
     */
    private void showFragment(int i, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragment_container, (Fragment) fragments.get(i), tag);
        // The first fragment is not put on the back stack, so Back from it leaves the screen.
        if (!getSupportFragmentManager().getFragments().isEmpty()) transaction.addToBackStack(null);
        // commit() schedules the transaction, so the new fragment appears after the current
        // main-thread work finishes.
        transaction.commit();


    }

    /**
     * Shows the detail bottom sheet for the given type with a null second argument, tagged in the
     * fragment manager with the sheet's class name.
     */
    public void showSectionSheet(String type) {
        BondDetailSheet sheet = BondDetailSheet.newInstance(type, null);
        sheet.show(getSupportFragmentManager(), BondDetailSheet.class.getName());

    }

    /**
     * Order matters here: the views must be found before the listeners use them, and
     * setupProductionSection must fill the fragment list before showFragment(0) reads from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_home);
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(ViewIds.bottom_navigation);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        menuButton = (AppCompatImageButton) findViewById(ViewIds.notification_button);
        notificationBadge = (TextView) findViewById(ViewIds.notification_count);
        notificationBadge.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        setupProductionSection();
        // Runs after the list is built, so entries for hidden sections still exist but cannot be
        // reached from the bar.
        hideUnavailableNavItems(navigationView);
        // The tabs screen at index 0 is the starting content, tagged "DashboardFragment".
        showFragment(0, "DashboardFragment");
        // Created once and reused on every tap of the notification button.
        notificationsFragment = new NotificationsFragment();

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Maps item ids to list positions; index 2, the packing picker, has no navigation
                // item. Returning true marks the item as selected, while returning false for an
                // unknown id leaves the selection unchanged.
                if (menuItem.getItemId() == ViewIds.nav_production) {
                    showFragment(1, "NavigationFragment");
                    return true;
                } else if (menuItem.getItemId() == ViewIds.nav_dashboard) {
                    showFragment(0, "DashboardFragment");
                    return true;
                } else if (menuItem.getItemId() == ViewIds.nav_account) {
                    // The tag adds the localized label so the account and report entries get tags
                    // distinct from the production one.
                    showFragment(3, "NavigationFragment" + getString(StringRes.accounts));
                    return true;
                } else if (menuItem.getItemId() == ViewIds.nav_reports) {
                    showFragment(4, "NavigationFragment" + getString(StringRes.reports));
                    return true;
                }
                return false;
            }
        });
        setupToolbar(toolbar);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAsDialog(notificationsFragment, getString(StringRes.notifications));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when the static flag is false and the application asks for an update check.
        if (!upgradeCheckEnabled && BoilerplateApplication.get(this).checkForUpdate) {

            NetworkClient.getRetroClient(this)
                    .checkLatestVersion()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new ResponseObserver<UpgradeMessage>() {
                        @Override
                        public void onNextVerified(UpgradeMessage upgradeMessage) {
                            String newVersion = upgradeMessage.getLatestVersionCode();
                            // The server's version code string is parsed as an int; any value of 0
                            // or more, such as "5", shows the update dialog, while "-1" shows
                            // nothing and only resets the flag.
                            if (Integer.parseInt(newVersion) > -1) {
                                showUpdateDialog(newVersion, upgradeMessage.getUrl());

                            } else {
                                upgradeCheckEnabled = false;
                            }
                        }

                        @Override
                        public void onErrorVerified(Throwable e, ApiResponse errorResponse) {
                            // On failure the flag stays false, so the next onStart tries again as
                            // long as checkForUpdate is still true.
                            upgradeCheckEnabled = false;
                        }
                    });

        }
        // Requested on every start, independent of the version check, so the badge refreshes each
        // time the screen comes back to the foreground.
        NetworkClient.getRetroClient(this)
                .countNotification()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new ResponseObserver<SuccessData>() {
                    @Override
                    public void onNextVerified(SuccessData count) {
                        // The count arrives as a string and is shown as it is; the badge becomes
                        // visible whatever the value, "0" included.
                        String n = count.getData();
                        notificationBadge.setVisibility(View.VISIBLE);
                        notificationBadge.setText(n);
                    }

                    // On failure the badge keeps its previous state, hidden if no request has
                    // succeeded yet.
                    @Override
                    public void onErrorVerified(Throwable e, ApiResponse errorResponse) {

                    }
                });
    }
}
