/*
 * Withdrawal calculator input screen with four values: total investment, monthly withdrawal,
 * expected return and years, each kept in step between a text box and a seek bar. onCreateView
 * finds the views, then onViewCreated seeds the defaults and installs range filters, text watchers
 * and seek listeners. Dragging a bar goes through onSeeking, which updates both the stored field
 * and the text box. submitCalculation, which the ad close and ad show-failure callbacks also
 * reach, validates the text boxes and opens the result screen with the four stored values. The
 * AdMobManager timer is paused, resumed and cancelled along with the fragment's lifecycle.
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

import app.admob.AdMobManager;
import app.admob.InterstitialAdManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import keyboard.KeyboardUtils;

import logging.Logger;

public class SwpFragment extends BaseFragment implements OnSeekChangeListener , InterstitialAdManager.InterstitialAdListener {

    public EditText investmentInput;        // totalInvestment
    public EditText withdrawalInput;        //monthlyWithdrawal
    public EditText returnsInput;           //expected Returns
    public EditText timePeriodInput;           //Time Period

    public IndicatorSeekBar investmentSeekBar;        // totalInvestment
    public IndicatorSeekBar withdrawalSeekBar;        //monthlyWithdrawal
    public IndicatorSeekBar returnsSeekBar;           //expected Returns
    public IndicatorSeekBar timePeriodSeekBar;           //Time Period

    public Button calculateButton;
    public FrameLayout bannerAdContainer;

    public BaseFragmentActivity hostActivity;
    /**
     * These are the values submitted by submitCalculation. They are set from the defaults in
     * onViewCreated and from the bars in onSeeking, while validateInputs checks the text boxes
     * instead of these fields.
     */
    public double totalInvestment;
    public double monthlyWithdrawal;
    public double expectedReturns;
    public double timePeriod;
    /**
     * Only the min values take part in validateInputs; the max values cap typing through
     * DecimalRangeFilter and appear in error messages. The investment and withdrawal filters use 1
     * as their floor, so 5000 can be typed into the investment box, but validateInputs then
     * rejects it because 5000 < 10000.
     */
    public double minInvestment = 10000;
    public double maxInvestment = 5000000;
    public double minWithdrawal = 100;
    public double maxWithdrawal = 50000;
    public double minReturns = 1;
    public double maxReturns = 30;
    public double minTimePeriod = 1;
    public double maxTimePeriod = 50;
    public double initialInvestment = 2500000;
    public double initialWithdrawal = 10000;
    public double initialReturns = 8;
    public double initialTimePeriod = 5;
    /**
     * Cancels the shared ad timer when the fragment is destroyed; getInstance is checked for null
     * before each timer call here and in onPause and onResume.
     */
    @Override
    public void onDestroy() {
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Requests an interstitial as soon as the view exists, but only when the remote flag is on
        // and the ad manager exists.
        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().requestNewInterstitialAd();
        }

        if (AppUtils.isActivityAlive(hostActivity)) {
            KeyboardUtils.addKeyboardListener(hostActivity, new SwpKeyboardListener(this));
        }

        calculateButton.setOnClickListener(new SwpCalculateClickListener(this));

        // Bars, text and fields are seeded before any seek listener or text watcher is attached,
        // so these calls run neither onSeeking nor the watchers. The text is built by string
        // concatenation, so the box shows 2500000.0 rather than 2500000, which isValidNumber still
        // accepts.
        investmentSeekBar.setProgress((float) initialInvestment);
        withdrawalSeekBar.setProgress((float) initialWithdrawal);
        returnsSeekBar.setProgress((float) initialReturns);
        timePeriodSeekBar.setProgress((float) initialTimePeriod);

        investmentInput.setText("" + initialInvestment);
        withdrawalInput.setText("" + initialWithdrawal);
        returnsInput.setText("" + initialReturns);
        timePeriodInput.setText("" + initialTimePeriod);

        totalInvestment = initialInvestment;
        monthlyWithdrawal = initialWithdrawal;
        expectedReturns = initialReturns;
        timePeriod = initialTimePeriod;

        investmentSeekBar.setOnSeekChangeListener(this);
        withdrawalSeekBar.setOnSeekChangeListener(this);
        // Only the returns bar gets two decimal places; onSeeking reads progressFloat for this bar
        // and the integer progress for the other three.
        returnsSeekBar.setDecimalScale(2);
        returnsSeekBar.setOnSeekChangeListener(this);
        timePeriodSeekBar.setOnSeekChangeListener(this);

        // Each box gets one filter that blocks any edit that would leave its text outside the
        // given range, followed by a watcher for that field.
        investmentInput.setFilters(
                new InputFilter[]{
                        new DecimalRangeFilter(1, maxInvestment)
                }
        );
        investmentInput.addTextChangedListener(new SwpAmountWatcher(this));

        withdrawalInput.setFilters(
                new InputFilter[]{
                        new DecimalRangeFilter(1, maxWithdrawal)
                }
        );
        withdrawalInput.addTextChangedListener(new SwpWithdrawalWatcher(this));

        returnsInput.setFilters(
                new InputFilter[]{
                        new DecimalRangeFilter(minReturns, maxReturns)
                }
        );
        returnsInput.addTextChangedListener(new SwpReturnsWatcher(this));

        timePeriodInput.setFilters(
                new InputFilter[]{
                        new DecimalRangeFilter(minTimePeriod, maxTimePeriod)
                }
        );
        timePeriodInput.addTextChangedListener(new SwpYearsWatcher(this));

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

    /**
     * Copies the dragged bar's value into its field and its box. The box update goes through
     * setText, so the watcher attached to that box in onViewCreated also runs. Investment and
     * withdrawal are printed with %.0f, while years and returns are concatenated, so years show as
     * 5.0.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {
        switch (seekParams.seekBar.getId()) {
            case R.id.seekbarTotalInvestment:
                totalInvestment = seekParams.progress;
                investmentInput.setText(String.format("%.0f", totalInvestment));
                Log.d("SWPFragment", "onSeeking: monthlyInvestment : " + totalInvestment);
                break;

            case R.id.seekbarMonthlyWithdrawal:
                monthlyWithdrawal = seekParams.progress;
                withdrawalInput.setText(String.format("%.0f", monthlyWithdrawal));
                Log.d("SWPFragment", "onSeeking: monthlyWithdrawal : " + monthlyWithdrawal);
                break;

            case R.id.seekbarTimePeriod:
                timePeriod = seekParams.progress;
                timePeriodInput.setText(""+ timePeriod);
                Log.d("SWPFragment", "onSeeking: timePeriod : " + timePeriod);
                break;

            case R.id.seekbarExpectedReturns:
                // Going through String avoids float widening: a progressFloat of 8.1f becomes 8.1
                // here, where a direct widening would give 8.100000381469727.
                expectedReturns = Double.valueOf(String.valueOf(seekParams.progressFloat));
                returnsInput.setText(""+ expectedReturns);
                Log.d("SWPFragment", "onSeeking: expectedReturns : " + expectedReturns);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * Accepts an optional sign, optional digits, an optional dot and at least one trailing digit,
     * so .5 and -3 pass while 5. and 1e3 fail. The exact strings 0, 0.0 and .0 are rejected, but
     * 00 or 0.00 still pass and are left to the minimum checks.
     */
    public boolean isValidNumber(String input) {
        return input != null && !input.isEmpty() && input.matches("[+-]?\\d*\\.?\\d+") && !input.equals(".") && !input.equals(".0") && !input.equals("0.0") && !input.equals("0");
    }

    /**
     * Does nothing when the host is gone or any input fails. Otherwise it packs the four stored
     * values, not the text, under fixed keys with investment_type 3 and hands the bundle to
     * InvestmentResultFragment.openResultScreen.
     */
    public void submitCalculation() {
        if (BaseFragment.isActivityAlive(hostActivity)) {
            if (validateInputs()) {
                Log.i("SWPFragment", "onClick: "
                        + "\ntotalInvestment : " + totalInvestment
                        + " \nmonthlyWithdrawal : " + monthlyWithdrawal
                        + " \nexpectedReturns : " + expectedReturns
                        + " \ntimePeriod " + timePeriod);

                Bundle bundle = new Bundle();

                bundle.putDouble("total_investment", totalInvestment);
                bundle.putDouble("monthly_withdrawal", monthlyWithdrawal);
                bundle.putDouble("expected_returns", expectedReturns);
                bundle.putDouble("time_period", timePeriod);
                bundle.putInt("investment_type", 3);

                InvestmentResultFragment.openResultScreen(hostActivity, bundle);
            }
        }
    }

    /**
     * Checks the boxes in screen order and stops at the first failure, putting the error and the
     * focus on that box. Only the lower bound is compared here, as a float: a withdrawal of 50
     * fails because 50 < 100, while the upper bound is enforced only by the input filters.
     */
    public boolean validateInputs() {
        String total = investmentInput.getText().toString();
        if (!isValidNumber(total) || Float.parseFloat(total) < (float) minInvestment) {
            investmentInput.setError("Investment must be greater then " + minInvestment + " and smaller then " + maxInvestment + ".");
            investmentInput.requestFocus();
            return false;
        }
        String monthly = withdrawalInput.getText().toString();
        if (!isValidNumber(monthly) || Float.parseFloat(monthly) < (float) minWithdrawal) {
            withdrawalInput.setError("Withdrawal must be greater then " + minWithdrawal + " and smaller then " + maxWithdrawal + ".");
            withdrawalInput.requestFocus();
            return false;
        }

        String returns = returnsInput.getText().toString();
        if (!isValidNumber(returns) || Float.parseFloat(returns) < (float) minReturns) {
            returnsInput.setError("Rate must be greater then " + minReturns + " and smaller then " + maxReturns + ".");
            returnsInput.requestFocus();
            return false;
        }

        String years = timePeriodInput.getText().toString();
        if (!isValidNumber(years) || Float.parseFloat(years) < (float) minTimePeriod) {
            timePeriodInput.setError("Time Period must be greater then " + minTimePeriod + " and smaller then " + maxTimePeriod + ".");
            timePeriodInput.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the base class's activity reference after super.onAttach; submitCalculation and
        // the keyboard listener setup use it.
        this.hostActivity = this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set Toolbar Title
       this.setToolbarTitle(getString(R.string.screen_swp_calculator));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before onViewCreated, which dereferences every view found here.
        View view = inflater.inflate(R.layout.fragment_swp, container, false);

        investmentInput = view.findViewById(R.id.editTotalInvestment);
        withdrawalInput = view.findViewById(R.id.editMonthlyWithdrawal);
        returnsInput = view.findViewById(R.id.editExpectedReturns);
        timePeriodInput = view.findViewById(R.id.editTimePeriod);

        investmentSeekBar = view.findViewById(R.id.seekbarTotalInvestment);
        withdrawalSeekBar = view.findViewById(R.id.seekbarMonthlyWithdrawal);
        returnsSeekBar = view.findViewById(R.id.seekbarExpectedReturns);
        timePeriodSeekBar = view.findViewById(R.id.seekbarTimePeriod);
        calculateButton= view.findViewById(R.id.btnCalculate);
        bannerAdContainer= view.findViewById(R.id.bannerAdFrameLayout);

        return view;
    }

    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadFailed() {
        // A failed load is only logged; nothing here retries it.
        Logger.log("SWPFragment", " onAdFailedToLoad : ");
    }

    @Override
    public void onAdShown() {
        // A progress message is shown while the ad is up and cleared in onTimerFinished.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    public void onAdStarted() {

    }

    @Override
    public void onTimerFinished() {
        dismissProgressDialog();
    }

    @Override
    public void onAdClosed() {
        // Closing the ad and failing to show it both continue to submitCalculation, so the result
        // screen opens either way once the inputs validate.
        Logger.log("SWPFragment", "mInterstitialAd - onAdClosed()");
        submitCalculation();
    }

    @Override
    public void onAdShowFailed() {
        submitCalculation();
    }
}
