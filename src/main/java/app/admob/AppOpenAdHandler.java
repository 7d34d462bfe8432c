/*
 * Holds the state of a single app open ad and starts its load. requestAppOpenAd refuses when the
 * user is ad-free, a fresh ad is held or a load is running, and otherwise calls AppOpenAd.load.
 * The load and show callbacks write their results back into the public fields here, so this object
 * is the state that requesting, loading and showing all share.
 */
package app.admob;

import android.content.Context;

import logging.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenAdHandler {

    public static final int NO_FLAGS = 0;
    public String adUnitId;
    public AppOpenShowCallback fullScreenCallback;
    public AppOpenAd appOpenAd;
    public AppOpenLoadCallback loadCallback;
    public AppOpenAdListener listener;
    public boolean isLoading, isShowing, isLoadRetry;
    public long loadTimeMillis;


    public AppOpenAdHandler(String adId) {
        isLoading = isShowing = isLoadRetry = false;
        appOpenAd = null;
        listener = null;
        loadTimeMillis = (long) 0;
        adUnitId = adId;
    }

    /**
     * An ad counts as available only while it is held and was loaded within the window. For
     * example, an ad loaded three hours ago gives 10800000, which is below the limit.
     */
    public boolean isAppOpenAdAvailable() {
        Logger.debug("w", " >>> isAppOpenAdAvailable <<< :  -> ");
        if (appOpenAd != null) {
            Logger.debug("w", " >>> wasLoadTimeLessThanNHoursAgo <<< : ");
            // a loaded ad stays usable for 3.5 hours
            return Math.abs(new Date().getTime() - loadTimeMillis) < 12600000L;
        }
        return false;
    }


    public void requestAppOpenAd(Context context, boolean loadFromSplash) {
        Logger.debug("w", "requestNewAppOpenAd: ");
        if (AdMobManager.getInstance().isPurchaseAdFree() || isAppOpenAdAvailable() || isLoading) {
            String msg = AdMobManager.getInstance().isPurchaseAdFree() ? "USER ALREADY PRO " : isAppOpenAdAvailable() ? "AD ALREADY LOADED" : "LOADING IN PROGRESS";
            Logger.error("w", msg);
            return;
        }

        // Raised before the asynchronous load so that any call arriving before a callback answers
        // returns early.
        isLoading = true;
        loadTimeMillis = 0;
        // The callback is built on the first request only, so every later load reuses the
        // fromSplash and context given then.
        AppOpenAd.load(
                context,
                adUnitId,
                AdMobManager.getInstance().getAdRequest(),
                loadCallback == null ? loadCallback = new AppOpenLoadCallback(this, loadFromSplash, context) : loadCallback);
    }

    public interface AppOpenAdListener {
    }
}
