/*
 * Reacts to the full screen life of an app open ad. Showing marks the handler as showing.
 * Dismissal and a failure to show both clear the held ad, the showing flag and the load time, send
 * the user on through startMainActivity when a listener is set, and start a new load unless
 * AdMobManager's appOpenInitialized is true.
 */
package app.admob;

import android.app.Activity;

import logging.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ui.activity.SplashActivity;

public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final AppOpenAdHandler manager;
    public final boolean fromSplash;

    /**
     * The only constructor fixes fromSplash to true, so every reload started from here is a splash
     * load.
     */
    public AppOpenShowCallback(AppOpenAdHandler manager, SplashActivity activity){
        this.manager = manager;
        this.activity = activity;
        this.fromSplash = true;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Logger.log("onAdShowedFullScreenContent.");
        manager.isShowing  = true;
        if (manager.listener != null) {
            Logger.debug("SplashActivity", " >>> onAdShowing <<< :  -> " );

        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Logger.debug("w", "onAdDismissedFullScreenContent: ");
        // The ad must be cleared before reloading, since requestAppOpenAd returns early while
        // isAppOpenAdAvailable still sees a fresh ad.
        manager.appOpenAd = null;
        manager.isShowing = false;
        manager.loadTimeMillis = 0;
        Logger.log("onAdDismissedFullScreenContent.");
        // The listener must be a SplashActivity, since it is cast to one; any other listener type
        // throws ClassCastException.
        if (manager.listener != null) {
            Logger.debug("SplashActivity", " >>> onAdClosed <<< :  -> ");
            ((SplashActivity) manager.listener).startMainActivity();
        }
        if (!AdMobManager.getInstance().appOpenInitialized)
            manager.requestAppOpenAd(activity, fromSplash);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Logger.debug("w"," onAdFailedToShowFullScreenContent : ");
        manager.appOpenAd = null;
        manager.isShowing = false;
        manager.loadTimeMillis = 0;
        Logger.log("onAdFailedToShowFullScreenContent: " + adError.getMessage());
        if (manager.listener != null) {
            Logger.debug("SplashActivity", " >>> onAdFailedToShow <<< :  -> ");
            ((SplashActivity) manager.listener).startMainActivity();
        }
        if (!AdMobManager.getInstance().appOpenInitialized)
            manager.requestAppOpenAd(activity, fromSplash);
    }
}
