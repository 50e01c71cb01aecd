/*
 * Defines one feature constant and an array containing just that constant.
 */
package app.ipc;

import app.feature.Feature;

public abstract class ModuleInstallFeatures {
    public static final Feature MODULE_INSTALL = new Feature("moduleinstall", 7L);
    public static final Feature[] ALL_FEATURES = {MODULE_INSTALL};
}
