package app.admob;

import android.content.Context;

import logging.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds rewarded-ad state. A load starts only when the user is not ad-free, no ad is held and no
 * load is in flight.
 */
public final class RewardedAdHandler {

    public static final int NO_FLAGS = 0;
    public RewardedAdListener callback;
    public Context mContext;
    public boolean isLoading, isShowing, isRewardEarned;
    public RewardedAd mRewardedAd;
    public RewardedLoadCallback rewardedAdLoadCallback;
    public RewardedFullScreenCallback rewardedListener;
    public String rewardedVideoAdUnit = "";
    public RewardEarnedListener serverVerifier;


    public boolean isAdLoaded() {
        Logger.debug("t", "isAdLoaded: ");
        // "Loaded" means only that an ad object is held; no age or expiry is checked here.
        boolean check = (mRewardedAd != null);

        if (check)
            Logger.debug("t", "isAdLoaded: isLoadedRewarded: TRUE");
        else Logger.debug("t", "isAdLoaded: isLoadedRewarded: FALSE");
        return check;
    }


    public void requestRewardedAd() {
        Logger.debug("t", "requestNewRewardedVideoAd: ");
        Logger.debug("t", "Has purchased pro ? " + AdMobManager.getInstance().isPurchaseAdFree());
        Logger.debug("t", "Is loading process ?: " + isLoading);

        String msg = "CONTEXT GETTING NULL.";

        // Reasons are checked in this order, so the logged message names the first one that
        // applies, with ad-free status taking priority.
        if (AdMobManager.getInstance().isPurchaseAdFree() || isAdLoaded() || isLoading) {
            if (AdMobManager.getInstance().isPurchaseAdFree())
                msg = "ALREADY PRO USER";
            else if (isAdLoaded())
                msg = "ALREADY AD LOADED";
            else msg = "LOADING IN PROGRESS";
        } else {
            Logger.debug("t", "requestNewRewardedVideoAd: Load Add request accept.... ");


            if (AdMobManager.isContextValid(mContext) && (rewardedVideoAdUnit != null && !rewardedVideoAdUnit.isEmpty())) {

                Logger.debug("t", "requestNewRewardedVideoAd: Load Add request with new Object created....of Rewarded Video..");

                // Set before the load call so that repeat requests are refused while this one is
                // pending.
                isLoading = true;
                // The load callback is created on the first request and reused by every later one.
                RewardedAd.load(mContext, rewardedVideoAdUnit, AdMobManager.getInstance().getAdRequest(),
                        rewardedAdLoadCallback == null ? rewardedAdLoadCallback = new RewardedLoadCallback(this) : rewardedAdLoadCallback);
                return;
            }

            // The failure reason is picked in the same order as the load condition above.
            if (!AdMobManager.isContextValid(mContext)) {
                msg = "CONTEXT GETTING NULL.";
            } else if (rewardedVideoAdUnit == null || rewardedVideoAdUnit.isEmpty())
                msg = "REWARDED VIDEO STRING GETTING NULL OR EMPTY.";
            else if (rewardedAdLoadCallback == null)
                msg = "rewardedAdLoadCallback GETTING NULL.";
            else {
                msg = "AdRequest GETTING NULL.";
            }
        }
        // Every refused request is logged as an error, including the ad-free and already-loaded
        // cases.
        Logger.error("t", msg);
    }




    public interface RewardedAdListener {

        void onAdStarted();

        void onAdLoaded();

        void onAdShown();

        void onAdLoadFailed(String errorMsg);

        void onAdCompleted();

        void onUserEarnedReward(RewardItem rewardItem);

        void onAdShowFailed(AdError adError, String errorMsg);

        void onAdClosed();
    }
}
