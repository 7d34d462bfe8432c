/*
 * Handles the SWP screen's calculate tap: when the activity is alive and the fragment's inputs
 * pass validation, it shows an interstitial if remote config enables them, and otherwise submits
 * the calculation straight away.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

public final class SwpCalculateClickListener implements View.OnClickListener {
    public final SwpFragment fragment;

    public SwpCalculateClickListener(SwpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // validateInputs runs only when the activity is alive, since && stops at the first false.
        if (BaseFragment.isActivityAlive(fragment.activity) && fragment.validateInputs()) {
            if (AppUtils.isActivityAlive(fragment.activity)&&RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                AdMobManager.getInstance().showInterstitialAd(fragment.activity,fragment);
            } else {
                fragment.submitCalculation();
            }
        }
    }
}
