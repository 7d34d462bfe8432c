/*
 * Runs the lumpsum planner screen, where amount, expected return rate and period each have an
 * editable field paired with a seek bar. onCreateView only binds the views. onViewCreated seeds
 * both controls and the three value fields with defaults, then attaches seek listeners, range
 * filters and text watchers, so the seeding itself triggers none of them. Dragging a bar goes
 * through onSeeking, which stores the value and rewrites the matching field. validateInputs and
 * navigateToResult pack the three values into a Bundle for the result screen, and closed or
 * failed-to-show interstitials also end in navigateToResult. AdMobManager's timer follows the
 * fragment's pause, resume and destroy.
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

import androidx.annotation.Nullable;

import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;
import keyboard.KeyboardUtils;
import logging.Logger;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import app.util.DebugLog;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;

public class LumpsumPlannerFragment extends BaseFragment implements OnSeekChangeListener, InterstitialAdManager.InterstitialAdListener {

    private static final String TAG = "LumpsumPlannerFragment";

    public EditText amountInput, returnsInput, periodInput;
    public IndicatorSeekBar amountSeekBar, returnsSeekBar, periodSeekBar;

    public Button calculateButton;
    public BaseFragmentActivity hostActivity;
    public FrameLayout bannerAdLayout;

    /**
     * Values handed to the result screen: set from the defaults in onViewCreated, then overwritten
     * by onSeeking as bars move.
     */
    public double investedAmount, expectedReturns, timePeriod;
    /**
     * Lower bounds are what validateInputs compares against; the min and max values are also
     * passed to the range filters in onViewCreated.
     */
    public double minAmount = 1000, maxAmount = 10000000.0;
    public double minRate = 1.0, maxRate = 30.0;
    public double minPeriod = 1.0, maxPeriod = 50.0;
    /**
     * Initial positions for the bars and initial field texts, applied in onViewCreated.
     */
    public double defaultAmount = 100000.0, defaultRate = 12.0, defaultPeriod = 5.0;


    @Override
    public void onDestroy() {
        // The manager singleton can be null, so each lifecycle hook checks it before touching the
        // ad timer.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Preloads an interstitial only when remote config enables interstitials and the manager
        // exists.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().requestNewInterstitialAd();
            }
        }
        if (AppUtils.isActivityAlive(hostActivity)) {
            KeyboardUtils.addKeyboardListener(hostActivity, new LumpsumPlannerKeyboardListener(this));

        }

        calculateButton.setOnClickListener(new LumpsumPlannerCalculateClickListener(this));
        // Progress is set before the seek listeners are attached further down. These initial
        // values therefore do not reach onSeeking or rewrite the text fields.
        amountSeekBar.setProgress((float) defaultAmount);
        returnsSeekBar.setProgress((float) defaultRate);
        periodSeekBar.setProgress((float) defaultPeriod);

        // These setText calls happen before the text watchers are added below, so they do not feed
        // back into the seek bars.
        DebugLog.setFormattedText(new StringBuilder(""), defaultAmount, amountInput);
        DebugLog.setFormattedText(new StringBuilder(""), defaultRate, returnsInput);
        DebugLog.setFormattedText(new StringBuilder(""), defaultPeriod, periodInput);


        // Set directly because no listener has fired yet to store the defaults.
        investedAmount = defaultAmount;
        expectedReturns = defaultRate;
        timePeriod = defaultPeriod;

        amountSeekBar.setOnSeekChangeListener(this);

        // Two decimal places let the returns bar report fractional progressFloat values, which
        // onSeeking reads for this bar only.
        returnsSeekBar.setDecimalScale(2);
        returnsSeekBar.setOnSeekChangeListener(this);

        periodSeekBar.setOnSeekChangeListener(this);

        // The amount filter gets 1 rather than minAmount as its lower argument; validateInputs
        // still rejects amounts below minAmount.
        amountInput.setFilters(new InputFilter[]{new LumpsumPlannerRangeFilter(1, maxAmount)});
        amountInput.addTextChangedListener(new LumpsumTextWatcher(this));

        returnsInput.setFilters(new InputFilter[]{new LumpsumPlannerRangeFilter(minRate, maxRate)});
        returnsInput.addTextChangedListener(new LumpsumPlannerReturnsWatcher(this));

        periodInput.setFilters(new InputFilter[]{new LumpsumPlannerRangeFilter(minPeriod, maxPeriod)});
        periodInput.addTextChangedListener(new LumpsumPlannerPeriodWatcher(this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the base class's activity field once super.onAttach has run.
        hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar title is set at creation, before any view exists.
        setToolbarTitle(getString(R.string.screen_lumpsum_planner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Only binds views; onViewCreated relies on every field assigned here being non-null.
        View view = inflater.inflate(R.layout.fragment_lumpsum_planner, container, false);
        amountInput = view.findViewById(R.id.editTargetAmount);
        returnsInput = view.findViewById(R.id.editExpectedReturns);
        periodInput = view.findViewById(R.id.editTimePeriod);
        amountSeekBar = view.findViewById(R.id.seekbarTargetAmount);
        returnsSeekBar = view.findViewById(R.id.seekbarExpectedReturns);
        periodSeekBar = view.findViewById(R.id.seekbarTimePeriod);
        calculateButton = view.findViewById(R.id.btnCalculate);
        bannerAdLayout = view.findViewById(R.id.bannerAdFrameLayout);
        return view;
    }


    @Override
    public void onSeeking(SeekParams seekParams) {
        // Dispatches on the bar's view id; each branch stores the value, mirrors it into the field
        // and logs it.
        switch (seekParams.seekBar.getId()) {
            case R.id.seekbarTargetAmount:
                // Amount uses integer progress and is shown with no decimals, e.g. 250000 gives
                // "250000".
                investedAmount = seekParams.progress;
                amountInput.setText(String.format("%.0f", investedAmount));
                DebugLog.logValue(new StringBuilder("onSeeking: monthlyInvestment : "), investedAmount, TAG);
                break;

            case R.id.seekbarExpectedReturns:
                // Going through String keeps the float's short decimal form: 12.3f widened
                // directly would be 12.300000190734863, while this yields 12.3.
                expectedReturns = Double.valueOf(String.valueOf(seekParams.progressFloat));
                returnsInput.setText(new StringBuilder("").append(expectedReturns).toString());
                DebugLog.logValue(new StringBuilder("onSeeking: expectedReturns : "), expectedReturns, TAG);
                break;

            case R.id.seekbarTimePeriod:
                // Integer progress stored in a double, so the field shows e.g. "5.0".
                timePeriod = seekParams.progress;
                periodInput.setText(new StringBuilder("").append(timePeriod).toString());
                DebugLog.logValue(new StringBuilder("onSeeking: timePeriod : "), timePeriod, TAG);
                break;
        }
    }


    /**
     * Proceeds only while the host activity is alive and all three inputs pass validateInputs;
     * otherwise nothing is opened.
     */
    public void navigateToResult() {
        if (isActivityAlive(hostActivity)) {
            if (validateInputs()) {
                Log.i(TAG, "onClick: \nmonthlyInvestment : " + investedAmount +
                        " \nexpectedReturns : " + expectedReturns +
                        " \ntimePeriod " + timePeriod);

                Bundle bundle = new Bundle();
                bundle.putDouble("target_amount", investedAmount);
                bundle.putDouble("expected_returns", expectedReturns);
                bundle.putDouble("time_period", timePeriod);
                bundle.putInt("investment_type", 2); // type code of the lumpsum planner
                PlannerResultFragment.openResultActivity(hostActivity, bundle);
            }
        }
    }

    /**
     * Checks amount, then rate, then period, stopping at the first failure, setting its error and
     * focusing that field. Only lower bounds are compared here: amount "500" fails because 500 <
     * 1000, and rate is then not checked.
     */
    public boolean validateInputs() {
        EditText errorView = null;
        String amountText = amountInput.getText().toString();
        if (!isValidNumber(amountText) || Float.parseFloat(amountText) < (float) minAmount) {
            amountInput.setError("Amount must be greater then " + minAmount + " and smaller then " + String.format("%.0f", maxAmount) + '.');
            errorView = amountInput;
        } else {
            String rateText = returnsInput.getText().toString();
            if (!isValidNumber(rateText) || Float.parseFloat(rateText) < (float) minRate) {
                errorView = returnsInput;
                DebugLog.setErrorText(new StringBuilder("Rate must be greater then ").append(minRate).append(" and smaller then "), maxRate, ".", returnsInput);
            } else {
                String timeText = periodInput.getText().toString();
                if (!isValidNumber(timeText) || Float.parseFloat(timeText) < (float) minPeriod) {
                    errorView = periodInput;
                    DebugLog.setErrorText(new StringBuilder("Time Period must be greater then ").append(minPeriod).append(" and smaller then "), maxPeriod, ".", periodInput);
                } else {
                    return true;
                }

            }
        }
        if (errorView != null) {
            errorView.requestFocus();
        }
        return false;
    }

    /**
     * The pattern needs at least one trailing digit, so "12", "12.5", ".5" and "-3" match, but
     * "12." does not. Exact zero forms "0", "0.0" and ".0" are rejected explicitly, while "00" or
     * "0.00" still match.
     */
    public boolean isValidNumber(String input) {
        return input != null && !input.isEmpty() && input.matches("[+-]?\\d*\\.?\\d+") && !input.equals(".") && !input.equals(".0")
                && !input.equals("0.0") && !input.equals("0");
    }

    /**
     * Load and click callbacks need no action on this screen.
     */
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    @Override
    public void onTimerFinished() {
        // Closes the progress message opened in onAdShown.
        dismissProgressDialog();
    }

    @Override
    public void onAdClosed() {
        Logger.log(TAG, "mInterstitialAd - onAdClosed()");
        // Closing and show failure both continue to the result, so the calculation proceeds
        // whether or not the ad appeared.
        navigateToResult();
    }

    @Override
    public void onAdShowFailed() {
        navigateToResult();
    }

    @Override
    public void onAdLoadFailed() {
        // A failed load is only logged; no navigation happens here.
        Logger.log(TAG, " onAdFailedToLoad : ");
    }

    @Override
    public void onAdShown() {
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

}
