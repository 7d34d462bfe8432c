/*
 * On a click, proceeds only when the SIP fragment's host activity is alive and its inputs
 * validate. It then shows an interstitial with the fragment as listener when ads are enabled and a
 * second liveness check passes, and otherwise navigates straight to the result.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

public final class SipCalculateClickListener implements View.OnClickListener {
    public final SipFragment owner;

    public SipCalculateClickListener(SipFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (BaseFragment.isActivityAlive(owner.hostActivity) && owner.validateInputs()) {
            if (AppUtils.isActivityAlive(owner.hostActivity) && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                AdMobManager.getInstance()
                        .showInterstitialAd(owner.hostActivity, owner);
            } else {
                owner.navigateToResult();
            }
        }
    }
}
