/*
 * Handles the result of a rewarded ad load for RewardedAdHandler. Success stores the ad with the
 * handler's shared full-screen callback, clears the loading and retry flags and tells the
 * listener, asking it to show the ad if a retry show was waiting. Failure clears loading, loads
 * again once and tells the listener; if a retry show was waiting, it hides that progress with
 * AdMobManager's load-failure message.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import logging.Logger;

public final class RewardedLoadCallback extends RewardedAdLoadCallback
{
    public RewardedLoadCallback(RewardedAdHandler rewardedAdHandler)
    {
        this.rewardedManager = rewardedAdHandler;
    }

    public final RewardedAdHandler rewardedManager;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("t", " onAdFailedToLoad : ");
        rewardedManager.loading = false;

        if(loadAdError != null)
        {
            Logger.debug("t", "onRewardedVideoAdFailedToLoad : LoadAdError = " + loadAdError.toString());
        }

        RewardedAdHandler mgr = rewardedManager;
        // One automatic retry per run of failures: the first failure sets loadRetried and loads
        // again, and a second failure finds it set and stops. Only onAdLoaded clears it.
        if(!mgr.loadRetried)
        {
            mgr.loadRetried = true;
            rewardedManager.loadAd();
        }

        RewardedAdHandler.RewardedAdListener listener = rewardedManager.listener;
        // The listener hears about every failure, including one that has just triggered a retry.
        if(listener != null)
        {
            listener.onRewardedVideoAdFailedToLoad();
        }
        else
        {
            Logger.debug("t", "onRewardedVideoAdFailedToLoad: rewardedAdListener=NULL");
        }

        RewardedAdHandler rewardedAdHandler = rewardedManager;

        if(rewardedAdHandler.retryRewardedAdShowing)
        {
            rewardedAdHandler.retryRewardedAdShowing = false;

            if(rewardedAdHandler.listener != null)
            {
                rewardedAdHandler.listener.hideRetryRewardedAdProgressDueToFailToLoad(AdMobManager.getInstance().rewardedLoadFailMsg);
            }
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad)
    {
        RewardedAd rewardedAd1 = rewardedManager.rewardedAd = ad;
        RewardedAdHandler mgr = rewardedManager;

        if(mgr.fullScreenCallback == null)
        {
            mgr.fullScreenCallback = new RewardedFullScreenCallback(mgr);
        }
        rewardedAd1.setFullScreenContentCallback(mgr.fullScreenCallback);

        mgr = rewardedManager;
        mgr.loading = false;
        mgr.loadRetried = false;

        RewardedAdHandler.RewardedAdListener listener = mgr.listener;
        if(listener != null)
        {
            listener.onRewardedVideoAdLoaded();
            mgr = rewardedManager;
            // Checked only when a listener exists; with no listener the waiting retry flag stays
            // set for the next load.
            if(mgr.retryRewardedAdShowing)
            {
                mgr.retryRewardedAdShowing = false;
                mgr.listener.showRetryRewardedAd();
            }
        }
        else
        {
            Logger.debug("t", "onRewardedVideoAdLoaded: rewardedAdListener= NULL");
        }
    }
}
