// Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize hands its
// listener once it is done. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
