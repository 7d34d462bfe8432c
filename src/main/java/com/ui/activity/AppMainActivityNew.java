/*
 * Hosts the two main tabs, switching between them by replacing the fragment in
 * layoutMainContainer, and starts the ad consent request when it is created. Home actions that may
 * need an interstitial call showInterstitialAd; when ads are disabled, and after the ad is closed
 * or fails to show, control returns to homeFragment.openPendingScreen. A selection on the saved
 * tab arrives at onSavedResultSelected, which copies the stored calculation into a Bundle and
 * opens the matching result screen. The lifecycle callbacks pause, resume and cancel the ad
 * manager's timer along with the activity.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import app.admob.ConsentInfoUpdateListener;
import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.AnalyticsManager;
import app.analytics.RemoteConfigManager;
import app.calculator.ui.HomeFragment;
import app.calculator.ui.InvestmentResultFragment;
import app.calculator.ui.PlannerResultFragment;
import app.calculator.ui.SavedResultsFragment;
import com.google.android.ump.UserMessagingPlatform;
import logging.Logger;
import model.CalculationResult;
import model.SavedResult;

/**
 * The main screen: the calculator cards and the saved results, each on a tab, and Settings in the
 * toolbar.
 */
public class AppMainActivityNew extends AppCompatActivity implements InterstitialAdManager.InterstitialAdListener {
    /**
     * Both tab fragments are created once in onCreate and reused, so each tab switch puts the same
     * instance back into the container.
     */
    public HomeFragment homeFragment;
    public SavedResultsFragment savedResultsFragment;
    public ProgressDialog adProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        homeFragment = new HomeFragment();
        savedResultsFragment = new SavedResultsFragment();
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener fires only on later selections, so the home tab is placed here directly.
        showTab(0);

        AdMobManager adMobManager = AdMobManager.getInstance();
        // The consent information is stored on the shared ad manager before the update request,
        // and the listener is given that same manager.
        adMobManager.consentClient = UserMessagingPlatform.getConsentInformation(this);
        adMobManager.consentClient.requestConsentInfoUpdate(this, new ConsentInfoUpdateListener(adMobManager, this));
    }

    public void showTab(int position) {
        // Position 0 is the home tab; any other position shows the saved results.
        Fragment fragment = position == 0 ? homeFragment : savedResultsFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutMainContainer, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSettings) {
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("bundle", new Bundle());
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 13);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Quick SIP and Compare SIP open after the interstitial, or at once when there is none. */
    public void showInterstitialAd() {
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            AdMobManager.getInstance().showInterstitialAd(this, this);
        } else {
            homeFragment.openPendingScreen();
        }
    }

    /** Opens the saved result that the saved tab selected, in its result screen. */
    public void onSavedResultSelected() {
        // savedResultsFragment.savedResult must already be set when this is called.
        SavedResult savedResult = savedResultsFragment.savedResult;
        CalculationResult calculation = savedResult.getCalculationResult();
        int type = savedResult.getCalculatorType();
        AnalyticsManager.getInstance().logSavedItemClick(String.valueOf(type));
        Bundle bundle = new Bundle();
        bundle.putInt("is_come_from_my_design", 1);
        bundle.putDouble("expected_returns", calculation.getExpectedReturns());
        bundle.putDouble("time_period", calculation.getTimePeriod());
        // Saved types 5 and 6 open the planner as investment types 1 and 2 with their target
        // amount; a saved type 6, for example, opens with investment_type 2. Both paths already
        // carry expected_returns and time_period.
        if (type == 5 || type == 6) {
            bundle.putInt("investment_type", type - 4);
            bundle.putDouble("target_amount", calculation.getTargetAmount());
            PlannerResultFragment.openResultActivity(this, bundle);
            return;
        }
        // Every other type keeps its number. Each optional amount is added only when it is
        // non-null, so the result screen finds the key absent, not zero, for fields that
        // calculator left unset.
        bundle.putInt("investment_type", type);
        putIfSet(bundle, "total_investment", calculation.getTotalInvestment());
        putIfSet(bundle, "monthly_investment", calculation.getMonthlyInvestment());
        putIfSet(bundle, "monthly_withdrawal", calculation.getMonthlyWithdrawal());
        putIfSet(bundle, "initial_investment", calculation.getInitialInvestment());
        putIfSet(bundle, "inflation_rate", calculation.getInflationRate());
        putIfSet(bundle, "top_up_amount", calculation.getTopUpAmount());
        putIfSet(bundle, "top_up_percentage", calculation.getTopUpPercentage());
        // The top-up type is a boxed Integer; null leaves the key out.
        if (calculation.getTopUpType() != null) {
            bundle.putInt("top_up_type", calculation.getTopUpType());
        }
        InvestmentResultFragment.openResultScreen(this, bundle);
    }

    private static void putIfSet(Bundle bundle, String key, Double value) {
        if (value != null) {
            bundle.putDouble(key, value);
        }
    }

    @Override
    public void onAdShown() {
        // An indeterminate progress dialog that the user cannot cancel; onTimerFinished dismisses
        // it.
        adProgressDialog = ProgressDialog.show(this, null, getString(R.string.admob_msg_banner_ad_load), true, false);
    }

    @Override
    public void onTimerFinished() {
        // The dialog is null if the timer finishes before onAdShown has run.
        if (adProgressDialog != null) {
            adProgressDialog.dismiss();
        }
    }

    @Override
    public void onAdClosed() {
        // Closing the ad continues to the screen that the user chose on the home tab.
        homeFragment.openPendingScreen();
    }

    @Override
    public void onAdShowFailed() {
        homeFragment.openPendingScreen();
    }

    @Override
    public void onAdLoadFailed() {
        // A load failure is only logged; the pending screen is not opened from here.
        Logger.log("AppMainActivityNew", "onAdLoadFailed");
    }

    @Override
    protected void onPause() {
        // The timer is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        AdMobManager.getInstance().pauseTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobManager.getInstance().resumeTimer();
    }

    @Override
    protected void onDestroy() {
        AdMobManager.getInstance().cancelTimer();
        super.onDestroy();
    }
}
