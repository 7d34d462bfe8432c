/*
 * Drives an advanced SIP calculator screen where each input has an edit field and a seek bar kept
 * in step. onSeeking copies a bar's value into its field and numeric member, while separate
 * watcher classes copy typed text back to the bar with this listener detached, so neither side
 * loops. On calculate, the click listener refreshes the top-up value, validateInputs checks the
 * fields in a fixed order, and submitCalculation packs the numeric members into a Bundle for the
 * result screen. That submit may come only after an interstitial ad, whose callbacks land in this
 * class. The ad manager's timer follows the fragment's resume, pause and destroy.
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
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;
import keyboard.KeyboardUtils;
import logging.Logger;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import app.util.DebugLog;

/**
 * One instance serves as the seek listener for every bar and as the interstitial listener handed
 * to showInterstitialAd.
 */
public class AdvanceSipFragment extends BaseFragment
        implements OnSeekChangeListener, InterstitialAdManager.InterstitialAdListener {

    public AdvanceSipFragment() {
        // Required empty public constructor
    }

    /**
     * Filled in onAttach; the click listener, keyboard listener and submitCalculation all check it
     * is alive before using it.
     */
    public BaseFragmentActivity hostActivity;

    public EditText initialInvestmentEdit, monthlyInvestmentEdit, expectedReturnsEdit, timePeriodEdit, inflationRateEdit;

    public EditText topUpEdit;

    public IndicatorSeekBar initialInvestmentSeekBar, monthlyInvestmentSeekBar, expectedReturnsSeekBar, timePeriodSeekBar, inflationRateSeekBar, topUpSeekBar, monthlyMaxLimitSeekBar;

    /**
     * timePeriodSwitch checked means the period field is in years, unchecked in months;
     * topUpTypeToggle checked means the top-up is an amount, unchecked a percentage.
     */
    public ToggleButton timePeriodSwitch, topUpTypeToggle, monthlyMaxLimitToggle;

    public SwitchCompat initialInvestmentSwitch, inflationRateSwitch, topUpSwitch;

    public Button calculateButton;

    /**
     * Current values read by submitCalculation, plus the bounds used by the input filters and
     * validateInputs. The amount and percentage top-up values are kept apart and both are sent.
     */
    public double initialInvestment, monthlyInvestment, minInitialInvestment = 500, maxInitialInvestment = 1000000, minMonthlyInvestment = 100, maxMonthlyInvestment = 100000,
            expectedReturns, minExpectedReturns = 1, maxExpectedReturns = 30,
            timePeriod, minTimePeriodYears = 1, maxTimePeriodYears = 50, minTimePeriodMonths = 12, maxTimePeriodMonths = 600,
            inflationRate, minInflationRate = 1, maxInflationRate = 30,
            topUpInvestmentAmount, minTopUpAmount = 1, maxTopUpAmount = 30000,
            topUpInvestmentPercentage, minTopUpPercentage = 1, maxTopUpPercentage = 30;

    /**
     * Handed to the ad manager by the keyboard listener, which moves it as the keyboard opens and
     * closes.
     */
    public FrameLayout bannerAdFrame;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copied only after super.onAttach has run, from the base class's activity field.
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.screen_advance_sip_calculator));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_advance_sip, container, false);

        // Only looks views up; listeners, filters and starting values are all applied later in
        // onViewCreated.
        initialInvestmentEdit = view.findViewById(R.id.editInitialInvestment);
        monthlyInvestmentEdit = view.findViewById(R.id.editMonthlyInvestment);
        expectedReturnsEdit = view.findViewById(R.id.editExpectedReturns);
        timePeriodEdit = view.findViewById(R.id.editTimePeriod);
        inflationRateEdit = view.findViewById(R.id.editInflationRate);

        topUpEdit = view.findViewById(R.id.editTopUpInvestment);
        EditText monthlyMaxLimitEdit = view.findViewById(R.id.editMonthlyMaxLimit);

        initialInvestmentSeekBar = view.findViewById(R.id.seekbarInitialInvestment);
        monthlyInvestmentSeekBar = view.findViewById(R.id.seekbarMonthlyInvestment);
        expectedReturnsSeekBar = view.findViewById(R.id.seekbarExpectedReturns);
        timePeriodSeekBar = view.findViewById(R.id.seekbarTimePeriod);
        inflationRateSeekBar = view.findViewById(R.id.seekbarInflationRate);

        topUpSeekBar = view.findViewById(R.id.seekbarTopUpInvestment);
        monthlyMaxLimitSeekBar = view.findViewById(R.id.seekbarMonthlyMaxLimit);

        initialInvestmentSwitch = view.findViewById(R.id.enableSwitchInitialInvestment);
        timePeriodSwitch = view.findViewById(R.id.switchTimePeriod);
        inflationRateSwitch = view.findViewById(R.id.enableSwitchInflationRate);

        topUpSwitch = view.findViewById(R.id.enableSwitchTopUpInvestment);
        topUpTypeToggle = view.findViewById(R.id.switchTopUpInvestmentType);
        monthlyMaxLimitToggle = view.findViewById(R.id.enableSwitchMonthlyMaxLimit);

        calculateButton = view.findViewById(R.id.btnCalculate);

        bannerAdFrame = view.findViewById(R.id.bannerAdFrameLayout);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Asks for an interstitial as soon as the view exists, so one can be loading before the
        // calculate tap asks to show it.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().requestNewInterstitialAd();
        }

        if (AppUtils.isActivityAlive(hostActivity)) {
            // The keyboard listener keeps a reference to this fragment and reads bannerAdFrame and
            // hostActivity on each keyboard change.
            KeyboardUtils.addKeyboardListener(hostActivity, new AdvanceSipKeyboardListener(this));
        }

        // set listeners for switches
        initialInvestmentSwitch.setOnCheckedChangeListener(new InitialInvestmentToggleListener(this));
        // Each switch gets its own listener class, which receives this fragment and works on its
        // fields.
        timePeriodSwitch.setOnCheckedChangeListener(new AdvanceSipTimeUnitToggleListener(this));
        inflationRateSwitch.setOnCheckedChangeListener(new SeekToggleListener(this));
        topUpSwitch.setOnCheckedChangeListener(new AdvancedRangeToggleListener(this));
        topUpTypeToggle.setOnCheckedChangeListener(new RangeToggleListener(this));
        calculateButton.setOnClickListener(new AdvanceSipCalculateClickListener(this));

        // set Initial values
        initialInvestmentSeekBar.setProgress((float) defaultInitialInvestment);
        monthlyInvestmentSeekBar.setProgress((float) defaultMonthlyInvestment);
        expectedReturnsSeekBar.setProgress((float) defaultExpectedReturns);
        timePeriodSeekBar.setProgress((float) defaultTimePeriod);
        inflationRateSeekBar.setProgress((float) defaultInflationRate);

        topUpSeekBar.setProgress((float) defaultTopUpAmount);

        DebugLog.appendAndSetText(new StringBuilder(""), defaultInitialInvestment, initialInvestmentEdit);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultMonthlyInvestment, monthlyInvestmentEdit);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultExpectedReturns, expectedReturnsEdit);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultTimePeriod, timePeriodEdit);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultInflationRate, inflationRateEdit);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultTopUpAmount, topUpEdit);

        // Set directly because no listener is attached yet to copy the bar values into these
        // members.
        initialInvestment = defaultInitialInvestment;
        monthlyInvestment = defaultMonthlyInvestment;
        expectedReturns = defaultExpectedReturns;
        timePeriod = defaultTimePeriod;
        inflationRate = defaultInflationRate;
        topUpInvestmentAmount = defaultTopUpAmount;

        // set listener on seekbars
        initialInvestmentSeekBar.setOnSeekChangeListener(this);
        monthlyInvestmentSeekBar.setOnSeekChangeListener(this);

        // Two decimal places for the rate bars; onSeeking reads them through progressFloat.
        expectedReturnsSeekBar.setDecimalScale(2);
        expectedReturnsSeekBar.setOnSeekChangeListener(this);

        timePeriodSeekBar.setOnSeekChangeListener(this);

        inflationRateSeekBar.setDecimalScale(2);
        inflationRateSeekBar.setOnSeekChangeListener(this);

        topUpSeekBar.setOnSeekChangeListener(this);
        monthlyMaxLimitSeekBar.setOnSeekChangeListener(this);

        // set input range for each edit text
        initialInvestmentEdit.setFilters(new InputFilter[]{new RangeInputFilter(1, maxInitialInvestment)}); // Custom input filter for range
        initialInvestmentEdit.addTextChangedListener(new AdvanceSipInitialInvestmentWatcher(this));

        monthlyInvestmentEdit.setFilters(new InputFilter[]{new RangeInputFilter(1, maxMonthlyInvestment)}); // Custom input filter for range
        monthlyInvestmentEdit.addTextChangedListener(new MinAmountTextWatcher(this));

        expectedReturnsEdit.setFilters(new InputFilter[]{new RangeInputFilter(minExpectedReturns, maxExpectedReturns)}); // Custom input filter for range
        expectedReturnsEdit.addTextChangedListener(new AdvanceSipReturnsWatcher(this));

        // These bounds are the year limits (1 to 50), whichever unit timePeriodSwitch selects.
        timePeriodEdit.setFilters(new InputFilter[]{new RangeInputFilter(minTimePeriodYears, maxTimePeriodYears)}); // Custom input filter for range
        timePeriodEdit.addTextChangedListener(new AdvanceSipTimePeriodWatcher(this));

        inflationRateEdit.setFilters(new InputFilter[]{new RangeInputFilter(minInflationRate, maxInflationRate)}); // Custom input filter for range
        inflationRateEdit.addTextChangedListener(new SeekTextWatcher(this));

        // Uses the amount bounds (1 to 30000) whether the toggle selects an amount or a
        // percentage.
        topUpEdit.setFilters(new InputFilter[]{new RangeInputFilter(minTopUpAmount, maxTopUpAmount)});
        topUpEdit.addTextChangedListener(new RecalcTextWatcher(this));
    }

    @Override
    public void onResume() {
        // The manager can be null here, as every call site in this class checks; the timer is
        // resumed before super.onResume.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().resumeTimer();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().pauseTimer();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    // Seek Bar Property Change Listener
    @Override
    public void onSeeking(SeekParams seekParams) {
        // A bar with no matching case, such as monthlyMaxLimitSeekBar, changes nothing here.
        switch (seekParams.seekBar.getId()) {
            case R.id.seekbarInitialInvestment:
                // progress is a whole number, and "%.0f" writes 25000.0 as "25000". Setting the
                // text fires the field's watcher, which detaches this listener while it moves the
                // bar, so no loop forms.
                initialInvestment = (double) seekParams.progress;
                initialInvestmentEdit.setText(String.format("%.0f", initialInvestment));
                DebugLog.appendAndLog(new StringBuilder("onSeeking: initialInvestment : "), initialInvestment, "SIPFragment");
                break;
            case R.id.seekbarMonthlyInvestment:
                monthlyInvestment = (double) seekParams.progress;
                monthlyInvestmentEdit.setText(String.format("%.0f", (monthlyInvestment)));
                DebugLog.appendAndLog(new StringBuilder("onSeeking: monthlyInvestment : "), monthlyInvestment, "SIPFragment");
                break;
            case R.id.seekbarExpectedReturns:
                // Going through the float's string form keeps 7.1f as 7.1, where a direct widening
                // would give about 7.099999904632568.
                expectedReturns = Double.valueOf(String.valueOf(seekParams.progressFloat));
                expectedReturnsEdit.setText(new StringBuilder("").append(expectedReturns).toString());
                DebugLog.appendAndLog(new StringBuilder("onSeeking: expectedReturns : "), expectedReturns, "SIPFragment");
                break;
            case R.id.seekbarTimePeriod:
                // In years mode, progress 10 is stored as 10; in months mode, progress 120 is
                // stored as 10.0 years while the field shows "120".
                if (timePeriodSwitch.isChecked()) {
                    timePeriod = seekParams.progress;
                    DebugLog.appendAndSetText(new StringBuilder(""), timePeriod, timePeriodEdit);
                } else {
                    timePeriod = monthsToYears(this, (double) seekParams.progress);
                    timePeriodEdit.setText(new StringBuilder("").append(seekParams.progress).toString());
                }
                DebugLog.appendAndLog(new StringBuilder("onSeeking: timePeriod : "), timePeriod, "SIPFragment");
                break;
            case R.id.seekbarInflationRate:
                inflationRate = Double.valueOf(String.valueOf(seekParams.progressFloat));
                inflationRateEdit.setText(new StringBuilder("").append(inflationRate).toString());
                DebugLog.appendAndLog(new StringBuilder("onSeeking: inflationRate : "), inflationRate, "SIPFragment");
                break;
            case R.id.seekbarTopUpInvestment:
                // Only the member for the selected type changes; the other keeps its last value.
                if (topUpTypeToggle.isChecked()) {
                    topUpInvestmentAmount = (double) seekParams.progress;
                    DebugLog.appendAndSetText(new StringBuilder(""), topUpInvestmentAmount, topUpEdit);
                } else {
                    topUpInvestmentPercentage = (double) seekParams.progress;
                    topUpEdit.setText(new StringBuilder("").append(seekParams.progress).toString());
                }
                DebugLog.appendAndLog(new StringBuilder("onSeeking: topUpInvestmentInAmountOnly : "), topUpInvestmentAmount, "SIPFragment");
                break;
        }
    }

    // Moves the top up seekbar to the typed value, or to the minimum when nothing usable is typed
    public static void refreshTopUpInvestment(AdvanceSipFragment fragment) {
        // With the top-up switch off, the bar and both top-up members are left as they are.
        if (fragment.topUpSwitch.isChecked()) {
            // The listener is detached so the setProgress calls below do not fire onSeeking
            // and rewrite the text the user is typing. It is reattached at the end.
            fragment.topUpSeekBar.setOnSeekChangeListener(null);
            String topUp = fragment.topUpEdit.getText().toString();
            // Empty text or a lone "." cannot be parsed, so the bar and member fall back to the
            // minimum for the current type (1 in both cases).
            if (!topUp.isEmpty() && !topUp.equals(".")) {
                if (!fragment.topUpTypeToggle.isChecked()) {
                    fragment.topUpSeekBar.setProgress(Float.parseFloat(topUp));
                    // The stored value is read back from the bar, so it is the bar's progress
                    // rather than the typed text.
                    fragment.topUpInvestmentPercentage = fragment.topUpSeekBar.getProgress();
                } else {
                    fragment.topUpSeekBar.setProgress(Float.parseFloat(topUp));
                    fragment.topUpInvestmentAmount = fragment.topUpSeekBar.getProgress();
                }
            } else if (!fragment.topUpTypeToggle.isChecked()) {
                fragment.topUpSeekBar.setProgress((float) fragment.minTopUpPercentage);
                fragment.topUpInvestmentPercentage = fragment.minTopUpPercentage;
            } else {
                fragment.topUpSeekBar.setProgress((float) fragment.minTopUpAmount);
                fragment.topUpInvestmentAmount = fragment.minTopUpAmount;
            }
            fragment.topUpSeekBar.setOnSeekChangeListener(fragment);
        }
        DebugLog.appendAndLog(new StringBuilder("refreshTopUpInvestment: topUpInvestmentInAmountOnly : "), fragment.topUpInvestmentAmount, "SIPFragment");
    }

    /**
     * Mandatory Override
     */
    public void onAdLoaded() {

    }

    /**
     * Mandatory Override
     */
    @Override
    public void onAdLoadFailed() {
        Logger.log("SIPFragment", " onAdFailedToLoad : ");
    }

    /**
     * Mandatory Override
     */
    @Override
    public void onAdShowFailed() {
        // A failed show still submits, so the result screen opens even without an ad.
        submitCalculation();
    }

    /**
     * Mandatory Override
     */
    @Override
    public void onAdClosed() {
        Logger.log("SIPFragment", "mInterstitialAd - onAdClosed()");
        // Closing the ad is the normal path on to the result screen once an ad was shown.
        submitCalculation();
    }

    /**
     * Mandatory Override
     */
    public void onAdStarted() {

    }

    /**
     * Mandatory Override
     */
    @Override
    public void onAdShown() {
        // Shown when the ad appears; onTimerFinished dismisses it when the manager's timer ends.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    /**
     * Mandatory Override
     */
    @Override
    public void onTimerFinished() {
        dismissProgressDialog();
    }

    public void submitCalculation() {
        // Checked again because this runs from ad callbacks, after the fragment's activity may
        // have gone or before its views exist.
        if (isActivityAlive(hostActivity) && topUpTypeToggle != null) {
            if (validateInputs()) {
                Log.i("SIPFragment", new StringBuilder("onClick: \n initialInvestment : ").append(initialInvestment).append(" \n monthlyInvestment : ").append(monthlyInvestment).append(" \n expectedReturns : ").append(expectedReturns).append(" \n timePeriod ").append(timePeriod).append(" \n inflationRate ").append(inflationRate).append(" \n topUpInvestmentInAmountOnly ").append(topUpInvestmentAmount).append(" \n topUpInvestmentInPercentageOnly ").append(topUpInvestmentPercentage).toString());

                Bundle bundle = new Bundle();
                bundle.putDouble("initial_investment", initialInvestment);
                bundle.putDouble("monthly_investment", monthlyInvestment);
                bundle.putDouble("expected_returns", expectedReturns);
                bundle.putDouble("time_period", timePeriod);
                bundle.putDouble("inflation_rate", inflationRate);
                bundle.putDouble("top_up_amount", topUpInvestmentAmount);
                bundle.putDouble("top_up_percentage", topUpInvestmentPercentage);
                // 1 marks an amount top-up and 2 a percentage one, following topUpTypeToggle.
                bundle.putInt("top_up_type", topUpTypeToggle.isChecked() ? 1 : 2);
                bundle.putInt("investment_type", 4);
                InvestmentResultFragment.openResultScreen(hostActivity, bundle);
            }
        }
    }

    /**
     * These instance initializers run at construction, so onViewCreated can read the defaults even
     * though they are declared lower in the class.
     */
    public double defaultInitialInvestment = 25000.0;
    public double defaultMonthlyInvestment = 1000.0;
    public double defaultExpectedReturns = 12.0;
    public double defaultTimePeriod = 10.0;
    public double defaultTimePeriodMonths = 120.0;
    public double defaultInflationRate = 6.0;
    public double defaultTopUpAmount = 2500.0;
    public double defaultMinMonthlyLimit = 10.0;

    public boolean validateInputs() {
        // Fields are checked in screen order and only the first failure is reported; each field
        // that passes has its old error cleared.
        View invalidView = null;
        String initialInvestment = initialInvestmentEdit.getText().toString();
        // Checked only when the initial investment switch is on. isValidNumber runs first, so
        // parseFloat only ever sees text that matched its pattern.
        if (initialInvestmentSwitch.isChecked() && (!isValidNumber(initialInvestment) || Float.parseFloat(initialInvestment) < minInitialInvestment)) {
            DebugLog.appendAndSetError(new StringBuilder("Initial Investment must be greater then ").append(minInitialInvestment).append(" and smaller then "), maxInitialInvestment, ".", initialInvestmentEdit);
            invalidView = initialInvestmentEdit;
        } else {
            initialInvestmentEdit.setError(null);
            String monthlyInvestment = monthlyInvestmentEdit.getText().toString();
            if (!isValidNumber(monthlyInvestment) || Float.parseFloat(monthlyInvestment) < minMonthlyInvestment) {
                DebugLog.appendAndSetError(new StringBuilder("Investment must be greater then ").append(minMonthlyInvestment).append(" and smaller then "), maxMonthlyInvestment, ".", monthlyInvestmentEdit);
                invalidView = monthlyInvestmentEdit;
            } else {
                monthlyInvestmentEdit.setError(null);
                String expectedReturn = expectedReturnsEdit.getText().toString();
                if (!isValidNumber(expectedReturn) || Float.parseFloat(expectedReturn) < minExpectedReturns) {
                    DebugLog.appendAndSetError(new StringBuilder("Rate must be greater then ").append(minExpectedReturns).append("% and smaller then "), maxExpectedReturns, "%.", expectedReturnsEdit);
                    invalidView = expectedReturnsEdit;
                } else {
                    expectedReturnsEdit.setError(null);
                    String timePeriod = timePeriodEdit.getText().toString();
                    // The floor follows the unit: "6" passes in years mode (min 1) but fails in
                    // months mode (min 12), and the message shows the matching max of 50 or 600.
                    if (!isValidNumber(timePeriod) || Float.parseFloat(timePeriod) < (timePeriodSwitch.isChecked() ? minTimePeriodYears : minTimePeriodMonths)) {
                        DebugLog.appendAndSetError(new StringBuilder("Time Period must be greater then ").append(timePeriodSwitch.isChecked() ? minTimePeriodYears : minTimePeriodMonths).append(" and smaller then "), (timePeriodSwitch.isChecked() ? maxTimePeriodYears : maxTimePeriodMonths), ".", timePeriodEdit);
                        invalidView = timePeriodEdit;
                    } else {
                        timePeriodEdit.setError(null);
                        String inflationRate = inflationRateEdit.getText().toString();
                        // Inflation must also be below expected returns: 12 against 12 fails with
                        // the "Expected Returns" message, while 0.5 fails with the range message.
                        if (inflationRateSwitch.isChecked() && (!isValidNumber(inflationRate) || Float.parseFloat(inflationRate) < minInflationRate || Float.parseFloat(inflationRate) >= Float.parseFloat(expectedReturn))) {
                            inflationRateEdit.setError(isValidNumber(inflationRate) && (Float.parseFloat(inflationRate) >= minInflationRate) ? "Inflation rate must be smaller then Expected Returns." : new StringBuilder("Inflation rate must be greater then ").append(minInflationRate).append("% and smaller then ").append(maxInflationRate).append("%.").toString());
                            invalidView = inflationRateEdit;
                        } else {
                            inflationRateEdit.setError(null);
                            String topUpAmount = topUpEdit.getText().toString();
                            // The floor depends on the type, but minTopUpAmount and
                            // minTopUpPercentage are both 1.
                            if (topUpSwitch.isChecked() && (!isValidNumber(topUpAmount) || Float.parseFloat(topUpAmount) < (topUpTypeToggle.isChecked() ? minTopUpAmount : minTopUpPercentage))) {
                                topUpEdit.setError(topUpTypeToggle.isChecked() ? new StringBuilder("Top Up must be greater then ").append(minTopUpAmount).append(" and smaller then ").append(maxTopUpAmount).append(".").toString() : new StringBuilder("Top Up must be greater then ").append(minTopUpPercentage).append("% and smaller then ").append(maxTopUpPercentage).append("%.").toString());
                                invalidView = topUpEdit;
                            } else {
                                topUpEdit.setError(null);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Every path that reaches here has set invalidView, so the failing field takes focus.
        invalidView.requestFocus();
        return false;
    }

    public static double monthsToYears(AdvanceSipFragment fragment, double months) {
        // 18 months gives 1.5 years and 120 months gives 10.0.
        return months / 12.0;
    }

    public boolean isValidNumber(String input) {
        // "12.5", ".5" and "-3" pass; "5.", "1,000", "0" and "0.0" fail. Negative values pass here
        // and are then caught by the minimum checks.
        return input != null
                && !input.isEmpty()
                && input.matches("[+-]?\\d*\\.?\\d+") // Allows integer and decimal values (no commas or spaces)
                && !input.equals(".")
                && !input.equals(".0")
                && !input.equals("0.0")
                && !input.equals("0");
    }

    // Custom InputFilter for number range
    public InputFilter createRangeFilter(double min, double max) {
        // Returns a new filter on each call; onViewCreated builds its filters directly instead.
        return new RangeInputFilter(min, max);
    }
}
