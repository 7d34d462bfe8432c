// Stand-in for Google Mobile Ads' AdRequest: holds the network extras it is built with. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    /**
     * True when this device's id (the upper-case MD5 of its ANDROID_ID) is among the test device
     * ids given to MobileAds.setRequestConfiguration.
     */
    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            String deviceId = String.format("%032X", new BigInteger(1, digest));
            return MobileAds.requestConfiguration != null
                    && MobileAds.requestConfiguration.testDeviceIds.contains(deviceId);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    public static final class Builder {
        final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
