/*
 * Forwards the SDK's earned-reward event with its RewardItem to the rewarded handler's listener.
 * The listener is read at call time, so one set after the ad was shown still receives it; with no
 * listener the reward is only logged.
 */
package app.admob;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import logging.Logger;

public final class RewardEarnedListener implements OnUserEarnedRewardListener
{
    public RewardEarnedListener(RewardedAdHandler rewardedAdHandler)
    {
        this.rewardedManager = rewardedAdHandler;
    }

    public final RewardedAdHandler rewardedManager;

    @Override
    public final void onUserEarnedReward(RewardItem item)
    {
        RewardedAdHandler rewardedAdHandler = rewardedManager;

        RewardedAdHandler.RewardedAdListener listener = rewardedAdHandler.listener;
        if(listener != null)
        {
            listener.onRewarded(item);
        }
        else
        {
            Logger.debug("t", "onRewarded: onUserEarnedRewardCallback=NULL");
        }
    }
}
