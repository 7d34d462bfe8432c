/*
 * Handles the calculate button on the lumpsum screen. It calculates only when the host activity is
 * alive and the inputs are valid, and it shows an interstitial ad first when remote config enables
 * one.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

public final class LumpsumCalculateClickListener implements View.OnClickListener {
    public final LumpsumFragment fragment;

    @Override
    public void onClick(View v) {
        // Invalid input stops here, with no ad and no calculation.
        if (BaseFragment.isActivityAlive(fragment.hostActivity) && fragment.validateInputs()) {
            if (AppUtils.isActivityAlive(fragment.hostActivity) && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                // The fragment is passed to the ad manager, and calculate is not called here in
                // this branch.
                AdMobManager.getInstance().showInterstitialAd(fragment.hostActivity, fragment);
            } else {
                fragment.calculate();
            }
        }
    }

    public LumpsumCalculateClickListener(LumpsumFragment fragment) {
        this.fragment = fragment;
    }
}
