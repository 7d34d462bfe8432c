/*
 * Lumpsum calculator screen with three inputs: amount, expected return rate and time period. Each
 * input is an edit text paired with a seek bar, and the current values are mirrored in
 * monthlyInvestmentValue, expectedReturnsValue and timePeriodValue. onCreateView binds the views.
 * onViewCreated then fills in the defaults and attaches range filters, text watchers and this
 * fragment as the seek listener, and onSeeking copies seek bar moves into the edits and fields.
 * calculate is called from onAdClosed and onAdShowFailed; it validates the edit text and passes
 * the three values in a Bundle to the result screen. AdMobManager's timer follows the fragment's
 * destroy, pause and resume.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;
import keyboard.KeyboardUtils;
import logging.Logger;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;

public class LumpsumFragment extends BaseFragment implements OnSeekChangeListener, InterstitialAdManager.InterstitialAdListener {


    /**
     * Copy of the base class activity, assigned in onAttach; null before the fragment is attached.
     */
    public BaseFragmentActivity hostActivity;

    public EditText totalInvestmentEdit;
    public EditText expectedReturnsEdit;
    public EditText timePeriodEdit;

    public IndicatorSeekBar monthlyInvestmentSeekBar;
    public IndicatorSeekBar expectedReturnsSeekBar;
    public IndicatorSeekBar timePeriodSeekBar;

    public Button calculateButton;

    public FrameLayout bannerAdFrameLayout;

    /**
     * Current input values, written by onSeeking and the watchers; the first one holds the
     * lump-sum amount, sent as "total_investment".
     */
    public double monthlyInvestmentValue, expectedReturnsValue, timePeriodValue;

    /**
     * Lower and upper bounds used by the edit filters, the validation messages and validateInputs;
     * the amount filter starts at 1, so an amount below minInvestment can be typed and is rejected
     * only by validateInputs.
     */
    public double minInvestment = 500, maxInvestment = 1000000,
            minExpectedReturns = 1, maxExpectedReturns = 30,
            minTimePeriod = 1, maxTimePeriod = 50;
    /**
     * Defaults written to the seek bars, edits and value fields in onViewCreated.
     */
    public double
            defaultMonthlyInvestment = 25000,
            defaultExpectedReturns = 12,
            defaultTimePeriod = 10;


    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        hostActivity = activity;

    }

    /**
     * The ad timer is cancelled with the fragment, paused in onPause and resumed in onResume.
     */
    @Override
    public void onDestroy() {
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
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.screen_lumpsum_calculator));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // A fresh interstitial is requested when the view is set up, but only when remote config
        // enables interstitials.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().requestNewInterstitialAd();
            }
        }

        // The keyboard listener is registered only while the host activity is alive.
        if (AppUtils.isActivityAlive(hostActivity)) {
            KeyboardUtils.addKeyboardListener(hostActivity, new LumpsumKeyboardListener(this));
        }

        calculateButton.setOnClickListener(new LumpsumCalculateClickListener(this));
        // The defaults are set before the seek listeners are attached below, so onSeeking does not
        // run for them.
        monthlyInvestmentSeekBar.setProgress((float) defaultMonthlyInvestment);
        expectedReturnsSeekBar.setProgress((float) defaultExpectedReturns);
        timePeriodSeekBar.setProgress((float) defaultTimePeriod);
        // The text is set before the watchers are added, so the watchers do not react to it; the
        // amount edit shows "25000.0" because a double is concatenated.
        totalInvestmentEdit.setText(defaultMonthlyInvestment + "");
        expectedReturnsEdit.setText(defaultExpectedReturns + "");
        timePeriodEdit.setText(defaultTimePeriod + "");

        // Initialize values
        monthlyInvestmentValue = defaultMonthlyInvestment;
        expectedReturnsValue = defaultExpectedReturns;
        timePeriodValue = defaultTimePeriod;

        monthlyInvestmentSeekBar.setOnSeekChangeListener(this);
        // The expected returns bar reports progressFloat to two decimals, which onSeeking reads
        // for this bar only.
        expectedReturnsSeekBar.setDecimalScale(2);
        expectedReturnsSeekBar.setOnSeekChangeListener(this);
        timePeriodSeekBar.setOnSeekChangeListener(this);
        // Each edit gets a single RangeInputFilter replacing any existing filters; the amount
        // range is 1 to maxInvestment.
        totalInvestmentEdit.setFilters(new InputFilter[]{new RangeInputFilter(1, maxInvestment)});
        totalInvestmentEdit.addTextChangedListener(new LumpsumAmountWatcher(this));
        expectedReturnsEdit.setFilters(new InputFilter[]{new RangeInputFilter(minExpectedReturns, maxExpectedReturns)});
        expectedReturnsEdit.addTextChangedListener(new RateTextWatcher(this));
        timePeriodEdit.setFilters(new InputFilter[]{new RangeInputFilter(minTimePeriod, maxTimePeriod)});
        timePeriodEdit.addTextChangedListener(new LumpsumTimePeriodWatcher(this));
    }

    @Override
    public void onSeeking(final SeekParams seekParams) {
        // One listener serves all three bars, so the bar's view id picks which field and edit to
        // update.
        int id = seekParams.seekBar.getId();
        if (id == R.id.seekbarMonthlyInvestment) {
            monthlyInvestmentValue = seekParams.progress;
            // "%.0f" shows the amount as a whole number, e.g. 25000 rather than 25000.0.
            totalInvestmentEdit.setText(String.format("%.0f", monthlyInvestmentValue));
            Log.d("LumpsumFragment", "onSeeking: monthlyInvestment : " + monthlyInvestmentValue);
        } else if (id == R.id.seekbarExpectedReturns) {
            // Converting through the float's string keeps the short decimal, e.g. 12.35f gives
            // 12.35 instead of 12.350000381469727.
            expectedReturnsValue = Double.valueOf(String.valueOf(seekParams.progressFloat));
            expectedReturnsEdit.setText(expectedReturnsValue + "");
            Log.d("LumpsumFragment", "onSeeking: expectedReturns : " + expectedReturnsValue);
        } else if (id == R.id.seekbarTimePeriod) {
            timePeriodValue = seekParams.progress;
            timePeriodEdit.setText(timePeriodValue + "");
            Log.d("LumpsumFragment", "onSeeking: timePeriod : " + timePeriodValue);
        }

    }

    /**
     * Runs only from the ad callbacks. The bundle keys match those read by TablePreviewFragment.
     */
    public void calculate() {
        // Validation runs only when the activity is alive; on failure, validateInputs has already
        // marked the bad field and no result screen is opened.
        if (isActivityAlive(hostActivity) && validateInputs()) {
            Log.i("LumpsumFragment", "onClick: " +
                    "\nmonthlyInvestment : " + monthlyInvestmentValue +
                    " \nexpectedReturns : " + expectedReturnsValue +
                    " \ntimePeriod " + timePeriodValue);

            Bundle bundle = new Bundle();
            bundle.putDouble("total_investment", monthlyInvestmentValue);
            bundle.putDouble("expected_returns", expectedReturnsValue);
            bundle.putDouble("time_period", timePeriodValue);
            bundle.putInt("investment_type", 2);
            InvestmentResultFragment.openResultScreen(hostActivity, bundle);
        }
    }

    /**
     * Checks the edit text, not the stored values, in the order amount, rate, time, and stops at
     * the first failure. That field gets an error message and focus. Only lower bounds are checked
     * here; the filters limit the upper end. Example: amount "300" with minInvestment 500 marks
     * the amount edit and returns false without looking at rate or time.
     */
    public boolean validateInputs() {
        String amount = totalInvestmentEdit.getText().toString();
        if (isValidNumber(amount) && Float.parseFloat(amount) >= (float) minInvestment) {

            String rate = expectedReturnsEdit.getText().toString();
            if (isValidNumber(rate) && Float.parseFloat(rate) >= (float) minExpectedReturns) {

                String time = timePeriodEdit.getText().toString();
                if (isValidNumber(time) && Float.parseFloat(time) >= (float) minTimePeriod) {

                    return true;
                }
                timePeriodEdit.setError("Time Period must be greater then " + minTimePeriod + " and smaller then " + maxTimePeriod + ".");
                timePeriodEdit.requestFocus();
            } else {
                expectedReturnsEdit.setError("Rate must be greater then " + minExpectedReturns + " and smaller then " + maxExpectedReturns + ".");
                expectedReturnsEdit.requestFocus();
            }
        } else {
            totalInvestmentEdit.setError("Investment must be greater then " + minInvestment + " and smaller then " + maxInvestment + ".");
            totalInvestmentEdit.requestFocus();
        }
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        // Inflated without attaching to the container; the views found here must exist before
        // onViewCreated uses them.
        final View view = inflater.inflate(R.layout.fragment_lumpsum, container, false);

        totalInvestmentEdit = view.findViewById(R.id.editTotalInvestment);
        expectedReturnsEdit = view.findViewById(R.id.editExpectedReturns);
        timePeriodEdit = view.findViewById(R.id.editTimePeriod);

        monthlyInvestmentSeekBar = view.findViewById(R.id.seekbarMonthlyInvestment);
        expectedReturnsSeekBar = view.findViewById(R.id.seekbarExpectedReturns);
        timePeriodSeekBar = view.findViewById(R.id.seekbarTimePeriod);

        calculateButton = view.findViewById(R.id.btnCalculate);
        bannerAdFrameLayout = (FrameLayout) view.findViewById(R.id.bannerAdFrameLayout);
        return view;
    }

    @Override
    public void onAdShown() {
        // The progress message shown here is dismissed in onTimerFinished.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadFailed() {
        Logger.log("LumpsumFragment", " onAdFailedToLoad : ");
    }

    public void onAdOpened() {

    }

    @Override
    public void onTimerFinished() {
        dismissProgressDialog();
    }

    @Override
    public void onAdClosed() {
        Logger.log("LumpsumFragment", "mInterstitialAd - onAdClosed()");
        // Both a closed ad and a failed show lead to calculate, so the result opens whether or not
        // the ad was seen.
        calculate();
    }

    @Override
    public void onAdShowFailed() {
        calculate();
    }

    /**
     * Accepts an optional sign, digits, an optional dot and at least one trailing digit, so "12."
     * and "" fail, ".5" and "-3" pass. The exact spellings "0", "0.0" and ".0" are excluded, but
     * "00" or "0.00" pass here and are rejected later by the minimum checks.
     */
    public boolean isValidNumber(String a) {
        return a != null && !a.isEmpty() && a.matches("[+-]?\\d*\\.?\\d+")
                && !a.equals(".") && !a.equals(".0") && !a.equals("0.0") && !a.equals("0");
    }
}
