/*
 * Runs the SIP calculator screen: three inputs for monthly investment, expected returns and time
 * period, each paired with a seek bar, plus a toggle that switches the period between years and
 * months. onViewCreated first seeds each input, bar and backing field with the defaults, and only
 * then attaches listeners, so the seeding fires none of them. Dragging a bar updates the field and
 * its text in onSeeking. navigateToResult validates the text and passes the fields to the result
 * screen. The interstitial timer follows pause, resume and destroy, and closing an ad or failing
 * to show one leads to navigateToResult.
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

public class SipFragment extends BaseFragment implements OnSeekChangeListener, InterstitialAdManager.InterstitialAdListener {

    public FrameLayout        bannerAdLayout;
    public BaseFragmentActivity hostActivity;
    public Button             calculateButton;
    public EditText            monthlyInvestmentInput;
    /**
     * monthlyInvestment, expectedReturns and timePeriod are the values sent to the result screen;
     * onSeeking stores timePeriod in years in both toggle modes.
     */
    public double             monthlyInvestment;
    public EditText            expectedReturnsInput;
    public double             expectedReturns;
    public EditText            timePeriodInput;
    public double              timePeriod;
    public IndicatorSeekBar   monthlySeekBar;
    public IndicatorSeekBar   expectedReturnsSeekBar;
    public IndicatorSeekBar   timePeriodSeekBar;
    /**
     * Checked means the period is entered in years, unchecked means months, as validateInputs
     * reads it.
     */
    public ToggleButton       timePeriodSwitch;

    /**
     * Bounds used by validateInputs, the range filters and the error messages; the months bounds
     * are the years bounds times 12.
     */
    public double minInvestment              = 100.0;
    public double maxInvestment              = 100000.0;
    public double minExpectedReturns         = 1.0;
    public double maxExpectedReturns         = 30.0;
    public double minTimePeriodYears         = 1.0;
    public double maxTimePeriodYears         = 50.0;
    public double minTimePeriodMonths        = 12.0;
    public double maxTimePeriodMonths        = 600.0;
    public double defaultInvestment          = 1000.0;
    public double defaultExpectedReturns     = 12.0;
    public double defaultTimePeriod          = 10.0;
    public double defaultTimePeriodMonths       = 120.0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(getString(R.string.screen_sip_calculator));
    }

    @Override
    public final void onDestroy() {
        // The ad manager may be absent, so each lifecycle hook checks getInstance first; destroy
        // cancels the timer rather than pausing it.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses the interstitial timer; onResume resumes it.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().pauseTimer();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().resumeTimer();
        }
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // An interstitial is requested only when remote config enables it and the ad manager
        // exists.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()
                && AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().requestNewInterstitialAd();
        }
        // The keyboard listener needs a live host activity, which onAttach stored.
        if (AppUtils.isActivityAlive(hostActivity)) {
            KeyboardUtils.addKeyboardListener(hostActivity, new SipKeyboardListener(this));
        }
        timePeriodSwitch.setOnCheckedChangeListener(new SipTimeUnitToggleListener(this));
        calculateButton.setOnClickListener(new SipCalculateClickListener(this));
        // Bars and text are seeded before their listeners and filters are attached, so these calls
        // reach neither onSeeking nor the text watchers.
        monthlySeekBar.setProgress((float) defaultInvestment);
        expectedReturnsSeekBar.setProgress((float) defaultExpectedReturns);
        timePeriodSeekBar.setProgress((float) defaultTimePeriod);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultInvestment, monthlyInvestmentInput);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultExpectedReturns, expectedReturnsInput);
        DebugLog.appendAndSetText(new StringBuilder(""), defaultTimePeriod, timePeriodInput);
        // The backing fields are set directly because no listener ran during the seeding above.
        monthlyInvestment = defaultInvestment;
        expectedReturns   = defaultExpectedReturns;
        timePeriod        = defaultTimePeriod;
        monthlySeekBar.setOnSeekChangeListener(this);
        // Only the returns bar gets a decimal scale; onSeeking reads it through progressFloat,
        // while the other bars use integer progress.
        expectedReturnsSeekBar.setDecimalScale(2);
        expectedReturnsSeekBar.setOnSeekChangeListener(this);
        timePeriodSeekBar.setOnSeekChangeListener(this);
        // The filter's lower bound is 1 rather than minInvestment 100. The filter checks the whole
        // new text on every keystroke, so a bound of 100 would reject the 5 typed first on the way
        // to 500. validateInputs enforces 100 later.
        monthlyInvestmentInput.setFilters(new InputFilter[]{ createRangeFilter(1.0, maxInvestment) });
        monthlyInvestmentInput.addTextChangedListener(new SipAmountTextWatcher(this));
        expectedReturnsInput.setFilters(new InputFilter[]{ createRangeFilter(minExpectedReturns, maxExpectedReturns) });
        expectedReturnsInput.addTextChangedListener(new SipReturnsWatcher(this));
        timePeriodInput.setFilters(new InputFilter[]{ createRangeFilter(minTimePeriodYears, maxTimePeriodYears) });
        timePeriodInput.addTextChangedListener(new SipTimePeriodWatcher(this));
    }

    /**
     * Divides by 12 whatever fragment is passed; 18 months gives 1.5 years.
     */
    public static double monthsToYears(SipFragment fragment, double months) {
        return months / 12.0;
    }

    public final InputFilter createRangeFilter(double min, double max) {
        return new RangeInputFilter(min, max);
    }

    /**
     * Accepts an optional sign, optional digits, an optional point and at least one trailing
     * digit, then rejects the zero forms 0, 0.0 and .0. So 12.5 and .5 pass, while 12. and 0 fail.
     */
    public final boolean isValidNumber(String str) {
        if (str == null || str.isEmpty()) return false;
        return str.matches("[+-]?\\d*\\.?\\d+") &&
                !str.equals(".") && !str.equals(".0") &&
                !str.equals("0.0") && !str.equals("0");
    }

    /**
     * Checks the three inputs in screen order and stops at the first failure, putting an error on
     * that field and focusing it. Only the lower bound is tested here; each field's range filter
     * limits the upper end while typing.
     */
    public final boolean validateInputs() {
        String monthlyText = monthlyInvestmentInput.getText().toString();
        if (!isValidNumber(monthlyText) ||
                Float.parseFloat(monthlyText) < (float) minInvestment) {
            DebugLog.appendAndShowError(
                    new StringBuilder("Investment must be greater then ").append(minInvestment).append(" and smaller then "),
                    maxInvestment, ".", monthlyInvestmentInput);
            monthlyInvestmentInput.requestFocus();
            return false;
        }
        String returnsText = expectedReturnsInput.getText().toString();
        if (!isValidNumber(returnsText) ||
                Float.parseFloat(returnsText) < (float) minExpectedReturns) {
            DebugLog.appendAndShowError(
                    new StringBuilder("Rate must be greater then ").append(minExpectedReturns).append(" and smaller then "),
                    maxExpectedReturns, ".", expectedReturnsInput);
            expectedReturnsInput.requestFocus();
            return false;
        }
        String timePeriodText = timePeriodInput.getText().toString();
        // The period minimum follows the toggle, 1 in years mode and 12 in months mode, so the
        // text 6 passes in years mode but fails in months mode.
        boolean isYearsMode = timePeriodSwitch.isChecked();
        double  absoluteMin = isYearsMode ? minTimePeriodYears : minTimePeriodMonths;
        if (!isValidNumber(timePeriodText) ||
                Float.parseFloat(timePeriodText) < (float) absoluteMin) {
            if (isYearsMode) {
                DebugLog.appendAndShowError(new StringBuilder("Time Period must be greater then ").append(minTimePeriodYears)
                                .append(" and smaller then "),
                        maxTimePeriodYears, ".", timePeriodInput);
            } else {
                DebugLog.appendAndShowError(new StringBuilder("Time Period must be greater then ").append(minTimePeriodMonths)
                                .append(" and smaller then "),
                        maxTimePeriodMonths, ".", timePeriodInput);
            }
            timePeriodInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity is checked for liveness before the keyboard listener is added and before
        // navigation.
        hostActivity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view the rest of the fragment uses, so onViewCreated and all listeners must
        // run after this.
        View view = inflater.inflate(R.layout.fragment_sip, container, false);
        monthlyInvestmentInput  = view.findViewById(R.id.editMonthlyInvestment);
        expectedReturnsInput    = view.findViewById(R.id.editExpectedReturns);
        timePeriodInput         = view.findViewById(R.id.editTimePeriod);
        monthlySeekBar          = view.findViewById(R.id.seekbarMonthlyInvestment);
        expectedReturnsSeekBar  = view.findViewById(R.id.seekbarExpectedReturns);
        timePeriodSeekBar       = view.findViewById(R.id.seekbarTimePeriod);
        timePeriodSwitch        = view.findViewById(R.id.switchTimePeriod);
        calculateButton         = view.findViewById(R.id.btnCalculate);
        bannerAdLayout          = view.findViewById(R.id.bannerAdFrameLayout);
        return view;
    }

    @Override
    public final void onSeeking(SeekParams params) {
        StringBuilder label = null;
        double        value = 0.0;
        int id = params.seekBar.getId();
        if (id == R.id.seekbarExpectedReturns) {
            // Going through the string avoids float widening noise: 12.3f becomes 12.3 rather than
            // 12.300000190734863.
            expectedReturns = Double.valueOf(String.valueOf(params.progressFloat));
            expectedReturnsInput.setText(new StringBuilder("").append(expectedReturns).toString());
            label = new StringBuilder("onSeeking: expectedReturns : ");
            value = expectedReturns;
        } else if (id == R.id.seekbarMonthlyInvestment) {
            value = params.progress;
            monthlyInvestment = value;
            // Integer progress is shown with no decimals, so 2500 reads as 2500 and not 2500.0.
            monthlyInvestmentInput.setText(String.format("%.0f", value));
            label = new StringBuilder();
            label.append("onSeeking: monthlyInvestment : ");
        } else if (id == R.id.seekbarTimePeriod) {
            // In years mode the progress is the period itself. In months mode the text shows the
            // month count while timePeriod stores years, so progress 18 shows 18 and stores 1.5.
            if (timePeriodSwitch.isChecked()) {
                value      = params.progress;
                timePeriod = value;
                DebugLog.appendAndSetText(new StringBuilder(""), timePeriod, timePeriodInput);
            } else {
                timePeriod = params.progress / 12.0;
                timePeriodInput.setText(new StringBuilder("").append(params.progress).toString());
            }
            label = new StringBuilder("onSeeking: timePeriod : ");
            value = timePeriod;
        } else {
            // Any other bar returns before logging.
            return;
        }
        DebugLog.appendAndLog(label, value, "SIPFragment");
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        // no op
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // no op
    }

    public final void navigateToResult() {
        // Navigation needs both a live host and inputs that pass validateInputs; otherwise nothing
        // happens, and a failed check leaves its error on the field.
        if (BaseFragment.isActivityAlive(hostActivity) && validateInputs()) {
            Log.i("SIPFragment",
                    new StringBuilder("onClick: \nmonthlyInvestment : ").append(monthlyInvestment)
                            .append(" \nexpectedReturns : ").append(expectedReturns)
                            .append(" \ntimePeriod ").append(timePeriod).toString());
            Bundle args = new Bundle();
            args.putDouble("monthly_investment", monthlyInvestment);
            args.putDouble("expected_returns",   expectedReturns);
            args.putDouble("time_period",        timePeriod);
            // All three values go as doubles, with the period in years as onSeeking stores it,
            // plus a fixed investment type of 1.
            args.putInt("investment_type",       1);
            InvestmentResultFragment.openResultScreen(hostActivity, args);
        }
    }

    @Override
    public final void onAdShown() {
        // Shows a progress dialog with the ad loading message; onTimerFinished dismisses it.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    @Override
    public final void onAdClosed() {
        Logger.log("SIPFragment", "mInterstitialAd - onAdClosed()");
        // Closing the ad and failing to show it both continue to the result screen; a load failure
        // only logs and leads nowhere.
        navigateToResult();
    }

    @Override
    public final void onTimerFinished() {
        dismissProgressDialog();
    }

    @Override
    public final void onAdLoadFailed() {
        Logger.log("SIPFragment", " onAdFailedToLoad : ");
    }

    @Override
    public final void onAdShowFailed() {
        navigateToResult();
    }
}
