package app.ipc;

import t3.d;

public final class TelemetryConstants {
    public static final d CLIENT_TELEMETRY_FEATURE;

    public static final d[] clientFeatures;

    static {
        d telemetryFeature = new d("CLIENT_TELEMETRY");
        CLIENT_TELEMETRY_FEATURE = telemetryFeature;
        // The array holds the same instance as CLIENT_TELEMETRY_FEATURE.
        clientFeatures = new d[]{telemetryFeature};
    }
}
