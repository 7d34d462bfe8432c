/*
 * Receives the result of an app open ad load and writes it back into the handler's shared fields.
 * A success stores the ad with its load time and clears the loading and retry flags. A failure
 * drops the ad and, once until the next success, asks the handler to load again while
 * AdMobManager's appOpenInitialized is false.
 */
package app.admob;

import android.content.Context;

import logging.Logger;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdHandler manager;
    public final boolean fromSplash;
    public final Context context;

    public AppOpenLoadCallback(AppOpenAdHandler manager, boolean fromSplash, Context context) {
        this.manager = manager;
        this.fromSplash = fromSplash;
        this.context = context;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Logger.log("onAdLoaded.");
        manager.appOpenAd = appOpenAd;
        manager.isLoading = false;
        manager.isLoadRetry =  false;
        manager.loadTimeMillis = (new Date()).getTime();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger.debug("w", " onAdFailedToLoad : ");
        if (loadAdError != null) Logger.debug("w", "AppOpenAd.AppOpenAdLoadCallback : onAdFailedToLoad: LoadAdError = " + loadAdError.toString());
        manager. isLoading = false;
        manager. appOpenAd = null;

        Logger.log("onAdFailedToLoad: " + loadAdError.getMessage());
        if (fromSplash) {
            if (manager.listener != null)
                Logger.debug("SplashActivity", " >>> onAdFailedToLoad <<< :  -> ");
        }
        // The retry flag is set before re-requesting, so a second failure ends the chain. The
        // re-request gets past the handler's guard because isLoading was just cleared and no ad is
        // held.
        if (!manager.isLoadRetry && !AdMobManager.getInstance().appOpenInitialized) {
            manager.isLoadRetry = true;
            manager.requestAppOpenAd(context, fromSplash);
        }
    }

}
