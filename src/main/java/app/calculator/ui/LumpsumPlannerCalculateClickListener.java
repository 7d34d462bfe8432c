/*
 * Handles the calculate tap on LumpsumPlannerFragment, reading its activity and calling its
 * validateInputs and navigateToResult, with AdMobManager and RemoteConfigManager deciding whether
 * an interstitial comes first.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

/**
 * Validates inputs then delegates to ad or direct navigation.
 */
public final class LumpsumPlannerCalculateClickListener implements View.OnClickListener {

    public final LumpsumPlannerFragment fragment;

    public LumpsumPlannerCalculateClickListener(LumpsumPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // validateInputs runs only when the activity is alive, because || stops early; either
        // failure returns before any ad or navigation.
        if (!BaseFragment.isActivityAlive(fragment.activity)
                || !fragment.validateInputs()) {
            return;
        }

        if (AppUtils.isActivityAlive(fragment.activity)
                && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            // The fragment is handed to showInterstitialAd along with the activity.
            AdMobManager.getInstance()
                    .showInterstitialAd(fragment.activity, fragment);
        } else {
            fragment.navigateToResult();
        }
    }
}
