/*
 * Receives the completion callback of MobileAds.initialize, started in AdMobManager.initAdMob, and
 * only logs a message, ignoring the status it is given.
 */
package app.admob;

import logging.Logger;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    private static final String TAG = "c";

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Logger.debug(TAG, "onInitializationComplete: MobileAds initialize successfully.");
    }
}
