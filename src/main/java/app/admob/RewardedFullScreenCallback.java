/*
 * Ends a shown rewarded ad. On dismissal it tells the handler's listener, drops the handler's
 * rewardedAd and starts loading the next one. A failed show is passed to the listener with the
 * failure message from AdMobManager, but the ad is kept and no reload starts.
 */
package app.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.Logger;

public final class RewardedFullScreenCallback extends FullScreenContentCallback
{
    public RewardedFullScreenCallback(RewardedAdHandler manager)
    {
        rewardedManager = manager;
    }

    public final RewardedAdHandler rewardedManager;

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Logger.debug("t", "onAdDismissedFullScreenContent: ");
        if(rewardedManager.listener != null)
        {
            rewardedManager.listener.onRewardedAdClosed();
        }
        else
        {
            Logger.debug("t", "fullScreenContentCallback GETTING NULL.");
        }

        // Cleared after the listener runs, so onRewardedAdClosed still sees the shown ad.
        if(rewardedManager.rewardedAd != null)
        {
            rewardedManager.rewardedAd = null;
        }
        // Runs on every dismissal, with or without a listener.
        rewardedManager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Logger.debug("t", " onAdFailedToShowFullScreenContent : ");

        // A null error is ignored and the listener is not told.
        if(adError != null)
        {
            RewardedAdHandler.RewardedAdListener listener = rewardedManager.listener;
            if(listener != null)
            {
                listener.onAdFailedToShow(adError, AdMobManager.getInstance().rewardedShowFailMsg);
            }
        }
    }
}
