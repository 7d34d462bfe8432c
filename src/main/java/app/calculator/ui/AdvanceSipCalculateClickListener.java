/*
 * Handles the calculate tap on the advanced SIP screen by bringing the top-up value in line with
 * its field and then checking the activity and inputs. Once those pass, it either shows an
 * interstitial with the fragment as its listener or submits at once; the fragment's ad callbacks
 * submit later.
 */
package app.calculator.ui;

import android.view.View;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

/**
 * Click handler for AdvanceSipFragment's calculate action. It runs the fragment's checks, then
 * shows an interstitial or submits directly.
 */
public final class AdvanceSipCalculateClickListener implements View.OnClickListener {
    public final AdvanceSipFragment fragment;

    public AdvanceSipCalculateClickListener(AdvanceSipFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        // Runs before validation, so the top-up numbers match the typed text even if the user
        // never moved that bar.
        AdvanceSipFragment.refreshTopUpInvestment(fragment);

        // A null toggle means the views were never created; a failed validateInputs has already
        // set the field error and focus.
        if (!BaseFragment.isActivityAlive(fragment.hostActivity) ||
                fragment.topUpTypeToggle == null ||
                !fragment.validateInputs()) {
            return;
        }


        if (AppUtils.isActivityAlive(fragment.hostActivity) && RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            // The fragment's onAdClosed or onAdShowFailed then calls submitCalculation.
            AdMobManager.getInstance().showInterstitialAd(fragment.hostActivity, fragment);
        } else {
            fragment.submitCalculation();
        }
    }
}
