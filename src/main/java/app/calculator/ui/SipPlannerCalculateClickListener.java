/*
 * Handles the calculate tap on SipPlannerFragment: it stops if the activity is gone or
 * validateInputs fails.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

public final class SipPlannerCalculateClickListener implements View.OnClickListener {
    public final SipPlannerFragment owner;
    public SipPlannerCalculateClickListener(SipPlannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!BaseFragment.isActivityAlive(owner.activity)) return;
        if (owner.validateInputs()) {
            // Show an ad first when possible, otherwise open the results directly
            if (AppUtils.isNetworkConnected(owner.activity) && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                // Showing the interstitial needs both a network connection and the remote flag;
                // without either, openResults is called directly.
                AdMobManager.getInstance().showInterstitialAd(owner.activity, owner);
            } else {
                owner.openResults();
            }
        }
    }
}
