/*
 * Collects a target amount, an expected return and a time period, each through a paired seek bar
 * and text field, and opens a result screen with them. The double fields targetAmount,
 * expectedReturns and timePeriod hold the current values. onViewCreated sets them to the defaults,
 * onSeeking copies slider moves into them and into the text, and the text watchers are handed this
 * fragment. openResults checks the text with validateInputs, then sends the three fields in a
 * Bundle. Both a closed interstitial and a failed show lead to openResults, and the lifecycle
 * methods pause, resume and cancel the AdMobManager timer.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;
import app.util.DebugLog;
import keyboard.KeyboardUtils;
import logging.Logger;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SipPlannerFragment extends BaseFragment implements OnSeekChangeListener, InterstitialAdManager.InterstitialAdListener {

    public EditText targetAmountInput, expectedReturnsInput, timePeriodInput;
    public IndicatorSeekBar targetAmountSeekBar, expectedReturnsSeekBar, timePeriodSeekBar;
    public Button calculateButton;
    public double targetAmount;
    public double expectedReturns;
    public double timePeriod;
    public FrameLayout bannerAdContainer;
    public BaseFragmentActivity activity;

    // Defined minimum and maximum values for the sliders
    public double minAmount = 1000;
    public double maxAmount = 10000000;
    public double minRate = 1;
    public double maxRate = 30;
    public double minTimePeriod = 1;
    public double maxTimePeriod = 50;

    /**
     * Defaults applied to sliders, text and fields in onViewCreated; 1 * 1e5 is 100000.
     */
    public double defaultTargetAmount = 1 * 1e5;
    public double defaultExpectedReturns = 12;
    public double defaultTimePeriod = 5;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This class declares its own activity field, which hides the base one, so it copies the
        // base value only after super.onAttach has run.
        activity = super.activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.screen_sip_planner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; values, filters and listeners are wired in onViewCreated once
        // these references exist.
        View view = inflater.inflate(R.layout.fragment_sip_planner, container, false);
        targetAmountInput = view.findViewById(R.id.editTargetAmount);
        expectedReturnsInput = view.findViewById(R.id.editExpectedReturns);
        timePeriodInput = view.findViewById(R.id.editTimePeriod);
        targetAmountSeekBar = (IndicatorSeekBar) view.findViewById(R.id.seekbarTargetAmount);
        expectedReturnsSeekBar = (IndicatorSeekBar) view.findViewById(R.id.seekbarExpectedReturns);
        timePeriodSeekBar = (IndicatorSeekBar) view.findViewById(R.id.seekbarTimePeriod);
        calculateButton = (Button) view.findViewById(R.id.btnCalculate);
        bannerAdContainer = view.findViewById(R.id.bannerAdFrameLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The interstitial is preloaded once the view exists, but only when remote config enables
        // it and the manager exists.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().requestNewInterstitialAd();
        }

        // The keyboard listener is registered only while the activity is alive.
        if (AppUtils.isActivityAlive(activity)) {
            KeyboardUtils.addKeyboardListener(activity, new SipPlannerKeyboardListener(this));
        }


        // The three values start at their defaults each time the view is created.
        calculateButton.setOnClickListener(new SipPlannerCalculateClickListener(this));

        // Sliders and text get their defaults before any seek listener or text watcher is attached
        // below, so these calls reach neither onSeeking nor the watchers.
        targetAmountSeekBar.setProgress((float) defaultTargetAmount);
        expectedReturnsSeekBar.setProgress((float) defaultExpectedReturns);
        timePeriodSeekBar.setProgress((float) defaultTimePeriod);

        DebugLog.appendAndSetText(new StringBuilder().append(""), defaultTargetAmount, targetAmountInput);
        DebugLog.appendAndSetText(new StringBuilder().append(""), defaultExpectedReturns, expectedReturnsInput);
        DebugLog.appendAndSetText(new StringBuilder().append(""), defaultTimePeriod, timePeriodInput);

        // The fields are set directly because onSeeking does not run for the default setProgress
        // calls above.
        targetAmount = defaultTargetAmount;
        expectedReturns = defaultExpectedReturns;
        timePeriod = defaultTimePeriod;

        targetAmountSeekBar.setOnSeekChangeListener(this);
        // Gives the return slider two decimal places, which onSeeking reads through progressFloat
        // for this bar only.
        expectedReturnsSeekBar.setDecimalScale(2);

        expectedReturnsSeekBar.setOnSeekChangeListener(this);
        timePeriodSeekBar.setOnSeekChangeListener(this);

        // The amount field's lower bound here is 1, not minAmount; the minAmount rule is applied
        // in validateInputs when results are opened.
        targetAmountInput.setFilters(new InputFilter[]{new SipPlannerRangeFilter(1, maxAmount)});
        targetAmountInput.addTextChangedListener(new SipPlannerAmountWatcher(this));
        expectedReturnsInput.setFilters(new InputFilter[]{new SipPlannerRangeFilter(minRate, maxRate)});
        expectedReturnsInput.addTextChangedListener(new SipPlannerReturnsWatcher(this));
        timePeriodInput.setFilters(new InputFilter[]{new SipPlannerRangeFilter(minTimePeriod, maxTimePeriod)});
        timePeriodInput.addTextChangedListener(new TimePeriodWatcher(this));
    }


    @Override
    public void onPause() {
        // The ad timer follows the lifecycle: paused here, resumed in onResume, cancelled in
        // onDestroy, each skipped when the manager instance is null.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().pauseTimer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().resumeTimer();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        switch (seekParams.seekBar.getId()) {
            case R.id.seekbarTargetAmount:
                // progress is the whole-number position, so the text has no decimals, e.g. 250000
                // shows as "250000". These setText calls reach the text watchers, which stay
                // attached while the slider moves.
                targetAmount = seekParams.progress;
                targetAmountInput.setText(String.format("%.0f", targetAmount));
                DebugLog.logDebug(new StringBuilder().append("onSeeking: monthlyInvestment : "), targetAmount, "SIPPlannerFragment");
                break;
            case R.id.seekbarExpectedReturns:
                // Going through a String keeps the float's short decimal form: 12.3f becomes 12.3
                // rather than the widened 12.300000190734863.
                expectedReturns = Double.valueOf(String.valueOf(seekParams.progressFloat));
                expectedReturnsInput.setText(new StringBuilder().append("").append(expectedReturns));
                DebugLog.logDebug(new StringBuilder().append("onSeeking: expectedReturns : "), expectedReturns, "SIPPlannerFragment");
                break;
            case R.id.seekbarTimePeriod:
                // Appending a double adds a trailing .0, so a period of 5 shows as "5.0".
                timePeriod = seekParams.progress;
                timePeriodInput.setText(new StringBuilder().append("").append(timePeriod));
                DebugLog.logDebug(new StringBuilder().append("onSeeking: timePeriod : "), timePeriod, "SIPPlannerFragment");
                break;
            default:
                break;
        }
    }

    /**
     * The pattern needs at least one digit after any dot, so "12.5", ".5" and "-3" match but "5."
     * and "" do not; the listed zero spellings are then rejected as well.
     */
    public boolean isValidNumber(String str) {
        return str != null &&
                !str.isEmpty() &&
                str.matches("[+-]?\\d*\\.?\\d+") &&
                !str.equals(".") && !str.equals(".0") && !str.equals("0.0") && !str.equals("0");
    }

    /**
     * Fields are checked in order amount, rate, time period; the first failure sets an error on
     * that field, moves focus to it and returns false without checking the rest. Only the lower
     * bound is compared; the upper bound appears only in the message.
     */
    public boolean validateInputs() {
        String currentAmount = targetAmountInput.getText().toString();
        // Float.parseFloat cannot throw here, since && runs it only after the string matched the
        // numeric pattern.
        if (isValidNumber(currentAmount) && !(Float.parseFloat(currentAmount) < minAmount)) {
            String currentReturn = expectedReturnsInput.getText().toString();
            if (isValidNumber(currentReturn) && !(Float.parseFloat(currentReturn) < minRate)) {
                String currentTimePeriod = timePeriodInput.getText().toString();
                if (isValidNumber(currentTimePeriod) && !(Float.parseFloat(currentTimePeriod) < minTimePeriod)) {
                    return true;
                }
                DebugLog.setErrorText(new StringBuilder().append("Time Period must be greater then ").append(minTimePeriod).append(" and smaller then "), maxTimePeriod, ".", timePeriodInput);
                timePeriodInput.requestFocus();
            } else {
                DebugLog.setErrorText(new StringBuilder().append("Rate must be greater then ").append(minRate).append(" and smaller then "), maxRate, ".", expectedReturnsInput);
                expectedReturnsInput.requestFocus();
            }
        } else {
            // Example: text "500" is below 1000, so the message reads "Amount must be greater then
            // 1000.0 and smaller then 10000000.", the max formatted without decimals.
            targetAmountInput.setError(new StringBuilder().append("Amount must be greater then ").append(minAmount).append(" and smaller then ").append(String.format("%.0f", maxAmount)).append(".").toString());
            targetAmountInput.requestFocus();
        }
        return false;
    }


    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onTimerFinished() {
        // Closes the progress dialog that onAdShown opens.
        dismissProgressDialog();
    }

    @Override
    public void onAdShowFailed() {
        // A failed show still opens the results, the same as a closed ad.
        openResults();
    }

    @Override
    public void onAdClosed() {
        Logger.log("SIPPlannerFragment", "mInterstitialAd - onAdClosed()");
        openResults();
    }

    @Override
    public void onAdShown() {
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    @Override
    public void onAdLoadFailed() {
        // Only logs; the results are not opened from this callback.
        Logger.log("SIPPlannerFragment", " onAdFailedToLoad : ");
    }

    public void openResults() {
        // validateInputs runs only when the activity is alive, because && stops at the first
        // false.
        if (isActivityAlive(activity) && validateInputs()) {
            Log.i("SIPPlannerFragment", "onClick: \ntargetAmount : " + this.targetAmount + " \nexpectedReturns : " + this.expectedReturns + " \ntimePeriod " + this.timePeriod);

            Bundle bundle = new Bundle();
            // The values come from the fields, not from re-parsing the text that validateInputs
            // just checked; the keys are the names under which the result screen receives them.
            bundle.putDouble("target_amount", targetAmount);
            bundle.putDouble("expected_returns", expectedReturns);
            bundle.putDouble("time_period", timePeriod);
            // Type 1 is the SIP planner, matching case 1 in PlannerShareOptionsListener.
            bundle.putInt("investment_type", 1);

            PlannerResultFragment.openResultActivity(activity, bundle);
        }
    }
}
