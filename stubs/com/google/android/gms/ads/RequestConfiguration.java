// Stand-in for Google Mobile Ads' RequestConfiguration: the global request settings (test device ids).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only test device ids, unlike the library's class, which has further settings.
 */
public final class RequestConfiguration {

    final List<String> testDeviceIds;

    RequestConfiguration(Builder builder) {
        testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }

    public static final class Builder {
        final List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            testDeviceIds.addAll(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
