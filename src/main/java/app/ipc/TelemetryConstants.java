/*
 * Defines one Play services Feature, named CLIENT_TELEMETRY with version 1. The same Feature
 * object is exposed on its own and as the only element of an array.
 */
package app.ipc;

import com.google.android.gms.common.Feature;

public final class TelemetryConstants {
    public static final Feature CLIENT_TELEMETRY_FEATURE;

    public static final Feature[] clientFeatures;

    static {
        Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
        CLIENT_TELEMETRY_FEATURE = telemetryFeature;
        clientFeatures = new Feature[]{telemetryFeature};
    }
}
