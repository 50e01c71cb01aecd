/*
 * Defines a single feature constant and an array containing only it.
 */
package app.ipc;

import app.feature.Feature;

public abstract class ClientTelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL_FEATURES = {CLIENT_TELEMETRY};
}
