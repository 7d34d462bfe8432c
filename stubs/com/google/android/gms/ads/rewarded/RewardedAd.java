// Stand-in for Google Mobile Ads' RewardedAd: with no network, a load succeeds on a later
// main-thread turn; show reports shown, then the reward (1 "reward"), then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd());
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        present(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        }));
    }
}
