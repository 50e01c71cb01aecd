/*
 * Maps each screen to the permission key the signed-in user must hold, reading the user stored on
 * BoilerplateApplication through the given context. Each check is a plain lookup in that user's
 * permission list, so a user whose list is missing passes none of them.
 */
package config;

import android.content.Context;

import com.telsavik.oneplace.BoilerplateApplication;

/**
 * The signed-in user's permission keys behind each screen: list.* to open a list, update.* to
 * change a record.
 */
public final class PermissionChecks {
    public static boolean canViewAccounts(Context context) {
        return has(context, "list.accounts");
    }

    public static boolean canViewInvoices(Context context) {
        return has(context, "list.invoices");
    }

    public static boolean canViewTransactions(Context context) {
        return has(context, "list.entries");
    }

    public static boolean canViewMaterialRecipes(Context context) {
        return has(context, "list.bondmaterialrecipes");
    }

    public static boolean canViewMaterialRecipeDetails(Context context) {
        return has(context, "list.bondmaterialrecipedetails");
    }

    public static boolean canViewMaterialProduction(Context context) {
        return has(context, "list.bondrecipeproductions");
    }

    public static boolean canViewQualityCheck(Context context) {
        return has(context, "list.qualitychecks");
    }

    public static boolean canViewPacking(Context context) {
        return has(context, "list.productionpackagings");
    }

    public static boolean canViewConsumption(Context context) {
        return has(context, "list.consumableconsumpations");
    }

    /**
     * The dashboard is the one check here that uses a view.* key rather than list.* or update.*.
     */
    public static boolean canViewDashboard(Context context) {
        return has(context, "view.dashboard");
    }

    public static boolean canUpdateInvoices(Context context) {
        return has(context, "update.invoices");
    }

    public static boolean canUpdateEntries(Context context) {
        return has(context, "update.entries");
    }

    /**
     * Reads the application's user field on every call, so a user stored with setUser takes effect
     * at once. The key must match the server's string exactly, because contains compares with
     * equals.
     */
    private static boolean has(Context context, String key) {
        return BoilerplateApplication.get(context).user.hasPermission(key);
    }
}
