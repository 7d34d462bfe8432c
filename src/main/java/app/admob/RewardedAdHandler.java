/*
 * Holds the state of one rewarded ad and starts its load. loadAd refuses when the user is ad-free,
 * an ad is already held or a load is running. Otherwise it needs a valid context and a non-empty
 * adUnitId, both public fields the caller must set first, and then calls RewardedAd.load with a
 * callback that is created once and reused. Each refusal ends in a single error log naming the
 * reason rather than an exception. The listener interface lists the events a screen receives
 * around loading, retrying, rewarding and closing.
 */
package app.admob;

import android.content.Context;

import logging.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdHandler {

    public RewardedAdListener listener;
    public Context context;
    public boolean loading, isShowing, isRewardEarned, retryRewardedAdShowing, loadRetried;
    public RewardedAd rewardedAd;
    public RewardedLoadCallback loadCallback;
    public RewardedFullScreenCallback fullScreenCallback;
    /**
     * Starts empty, so loadAd logs an error and loads nothing until a real unit id is assigned.
     */
    public String adUnitId = "";
    public RewardEarnedListener rewardListener;


    /**
     * Loaded only means an ad object is held; unlike the app open handler, there is no expiry
     * check.
     */
    public boolean isLoaded() {
        Logger.debug("t", "isAdLoaded: ");
        boolean check = (rewardedAd != null);

        if (check)
            Logger.debug("t", "isAdLoaded: isLoadedRewarded: TRUE");
        else Logger.debug("t", "isAdLoaded: isLoadedRewarded: FALSE");
        return check;
    }


    public void loadAd() {
        Logger.debug("t", "requestNewRewardedVideoAd: ");
        Logger.debug("t", "Has purchased pro ? " + AdMobManager.getInstance().isPurchaseAdFree());
        Logger.debug("t", "Is loading process ?: " + loading);

        String msg = "CONTEXT GETTING NULL.";

        if (AdMobManager.getInstance().isPurchaseAdFree() || isLoaded() || loading) {
            if (AdMobManager.getInstance().isPurchaseAdFree())
                msg = "ALREADY PRO USER";
            else if (isLoaded())
                msg = "ALREADY AD LOADED";
            else msg = "LOADING IN PROGRESS";
        } else {
            Logger.debug("t", "requestNewRewardedVideoAd: Load Add request accept.... ");


            if (AdMobManager.isContextValid(context) && (adUnitId != null && !adUnitId.isEmpty())) {

                Logger.debug("t", "requestNewRewardedVideoAd: Load Add request with new Object created....of Rewarded Video..");

                // Set before the asynchronous load so that calls made before the callback answers
                // are refused.
                loading = true;
                RewardedAd.load(context, adUnitId, AdMobManager.getInstance().getAdRequest(),
                        loadCallback == null ? loadCallback = new RewardedLoadCallback(this) : loadCallback);
                return;
            }

            // Reached only when the context or unit id check failed. The context reason wins when
            // both fail.
            if (!AdMobManager.isContextValid(context)) {
                msg = "CONTEXT GETTING NULL.";
            } else if (adUnitId == null || adUnitId.isEmpty())
                msg = "REWARDED VIDEO STRING GETTING NULL OR EMPTY.";
            else if (loadCallback == null)
                msg = "rewardedAdLoadCallback GETTING NULL.";
            else {
                msg = "AdRequest GETTING NULL.";
            }
        }
        Logger.error("t", msg);
    }




    public interface RewardedAdListener {

        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdFailedToLoad();

        void hideRetryRewardedAdProgressDueToFailToLoad(String errorMsg);

        void showRetryRewardedAd();

        void showRetryRewardedAdProgress();

        void onRewarded(RewardItem rewardItem);

        void onAdFailedToShow(AdError adError, String errorMsg);

        void onRewardedAdClosed();
    }
}
