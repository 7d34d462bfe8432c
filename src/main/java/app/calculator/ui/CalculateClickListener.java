package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

/**
 * Validates before any ad so an interstitial is never shown for invalid input.
 */
public final class CalculateClickListener implements View.OnClickListener {
    public final LumpsumFragment fragment;

    @Override
    public void onClick(View v) {
        if (BaseFragment.isActivityAlive(fragment.activity7) && fragment.validateInputs()) {
            LumpsumFragment LumpsumFragment = fragment;
            // When ads are off, the calculation runs at once. Otherwise the fragment, passed as
            // the listener, gets the ad callbacks.
            if (AppUtils.isActivityAlive(LumpsumFragment.activity7) && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                AdMobManager.getInstance().showInterstitialAd(LumpsumFragment.activity7, LumpsumFragment);
            } else {
                fragment.calculate();
            }
        }
    }

    public CalculateClickListener(LumpsumFragment LumpsumFragment) {
        this.fragment = LumpsumFragment;
    }
}
