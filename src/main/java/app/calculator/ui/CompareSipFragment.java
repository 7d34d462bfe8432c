/*
 * Runs the SIP comparison screen: slider-and-field pairs for monthly amount, expected return rate
 * and time period, plus a list of saved results with an empty-state view. Slider moves arrive in
 * onSeeking, which stores the value and writes it into the matching field. Text watchers such as
 * CompareSipReturnsWatcher go the other way and detach this fragment as listener while they move a
 * slider. onViewCreated registers the keyboard listener and the calculate button's click listener,
 * builds the results adapter, and finally calls refreshEmptyState.
 */
package app.calculator.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SipCompareAdapter;
import app.helper.AppUtils;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;
import app.util.DebugLog;
import keyboard.KeyboardUtils;
import model.SipResult;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

/**
 * SIP compare screen. It holds the slider and input pairs and the saved results list, and receives
 * slider moves through OnSeekChangeListener.
 */
public class CompareSipFragment extends BaseFragment implements OnSeekChangeListener {

    public IndicatorSeekBar returnsSlider, monthlySlider, timeSlider;
    public EditText monthlyInput, returnsInput, timeInput;
    public ExtendedFloatingActionButton calculateButton;

    public double monthlyInvestment;
    public double expectedReturns;
    /**
     * Kept in years in both modes by onSeeking: it stores the year slider's progress as is and
     * divides the month slider's by 12.
     */
    public double timePeriod;

    public RecyclerView resultsList;
    public LinearLayout emptyView;

    public SipCompareAdapter resultsAdapter;
    /**
     * Handed to SipCompareAdapter in onViewCreated; refreshEmptyState reads this same field to
     * choose the empty view.
     */
    public ArrayList<SipResult> results = new ArrayList<>();


    public double totalValue;
    public double investedAmount;
    public double estimatedReturns;
    public BaseFragmentActivity host;

    public AlertDialog alertDialog;

    public Button addButton;

    /**
     * Checked selects years in onSeeking, unchecked months.
     */
    public ToggleButton periodToggle;

    /**
     * Bounds and starting values for the sliders. SipTimeWatcher falls back to minTimePeriodYears
     * or minTimePeriodMonths when timeInput is cleared.
     */
    public double minInvestment = 100;
    public double maxInvestment = 100000;
    public double minExpectedReturns = 1;
    public double maxExpectedReturns = 30;
    public double minTimePeriodYears = 1;
    public double maxTimePeriodYears = 50;
    public double minTimePeriodMonths = 12;
    public double maxTimePeriodMonths = 600;

    public FrameLayout adContainer;

    /**
     * Starting values; the month default of 120 is the year default of 10 times 12.
     */
    public double defaultInvestment = 1000;
    public double defaultExpectedReturns = 12;
    public double defaultTimePeriod = 10;
    public double defaultTimePeriodMonths = 120;

    /**
     * Divides by 12 and nothing else, e.g. 12 gives 1.0 and 18 gives 1.5. SipTimeWatcher applies
     * it to a month count, which yields years.
     */
    public final double monthsToYears(double months){
        return months/12;
    }

    @Override
    public final void onSeeking(SeekParams seekParams) {
        switch (seekParams.seekBar.getId()) {
            case R.id.seekbarExpectedReturns:
                // The float goes through its decimal string before becoming a double, so 12.1f is
                // stored as 12.1 instead of the widened 12.100000381469727.
                expectedReturns = Double.valueOf(seekParams.progressFloat + "");
                returnsInput.setText("" + expectedReturns);
                DebugLog.appendAndLog(new StringBuilder("onSeeking: expectedReturns : "), expectedReturns, "SIPFragment");
                break;
            case R.id.seekbarMonthlyInvestment:
                // progress is an int, so the monthly amount is always whole, and "%.0f" writes it
                // without decimals.
                monthlyInvestment = seekParams.progress;
                monthlyInput.setText(String.format("%.0f", monthlyInvestment));
               DebugLog.appendAndLog(new StringBuilder("onSeeking: monthlyInvestment : "), monthlyInvestment, "SIPFragment");
                break;

            case R.id.seekbarTimePeriod:
                if(periodToggle.isChecked()) {
                    timePeriod = seekParams.progress;      //Year
                    DebugLog.appendToText(new StringBuilder(""), timePeriod, timeInput);
                }
                else{
                    // Dividing by 12.0 keeps fractions, e.g. 18 months gives 1.5 years, while the
                    // field shows the raw 18.
                    timePeriod = seekParams.progress / 12.0;     //Month
                    timeInput.setText("" + seekParams.progress);
                }
                DebugLog.appendAndLog(new StringBuilder("onSeeking: timePeriod : "), timePeriod, "SIPFragment");
                break;
        }
    }

    /**
     * Builds a new RangeInputFilter on each call, bounded by min and max.
     */
    public final InputFilter createRangeFilter(double min, double max) {
        return new RangeInputFilter(min, max);
    }

    /**
     * Accepts an optional sign, digits and at most one dot followed by at least one digit, e.g.
     * "12", "-3.5" and ".5". Rejects null, "", "1.", "1e5" and the listed forms ".", "0", "0.0"
     * and ".0".
     */
    public final boolean isValidNumber(String str) {
        return str != null && !str.isEmpty() && str.matches("[+-]?\\d*\\.?\\d+") && !str.equals(".") && !str.equals(".0") && !str.equals("0.0") && !str.equals("0");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.screen_sip_compare));
    }

    /**
     * The empty view is shown when results is null or empty and hidden otherwise.
     * resultsAdapter.notifyDataSetChanged() is called first, only if the adapter exists.
     */
    public final void refreshEmptyState() {
        if (resultsAdapter != null)
            resultsAdapter.notifyDataSetChanged();

        if (results == null || results.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // host copies activity, which BaseFragment sets from the Context given to onAttach.
        host = activity;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compare_sip, container, false);
        calculateButton = rootView.findViewById(R.id.extFloatingActionButton);
        resultsList = rootView.findViewById(R.id.listSIPResult);
        emptyView = rootView.findViewById(R.id.layEmptyView);
        adContainer = rootView.findViewById(R.id.bannerAdFrameLayout);

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The keyboard listener is registered only when AppUtils reports host as alive.
        if(AppUtils.isActivityAlive(host)) {
            KeyboardUtils.addKeyboardListener(host, new CompareSipKeyboardListener(this));
        }


        // Clicks on the calculate button are handled by SipDialogClickListener, which receives
        // this fragment.
        calculateButton.setOnClickListener(new SipDialogClickListener(this));

        // When host is not alive no adapter is built; resultsAdapter stays null, which
        // refreshEmptyState tolerates by skipping the notify.
        if (isActivityAlive(host)) {
            resultsAdapter = new SipCompareAdapter(host, results);

            LinearLayoutManager layoutManager = new LinearLayoutManager(host);
            resultsList.setLayoutManager(layoutManager);
            resultsList.setAdapter(resultsAdapter);
        }

        // Runs in both cases, so the empty view matches results even without an adapter.
        refreshEmptyState();
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    /**
     * Empty body; calling it has no effect, and the same holds for onAdStarted.
     */
    public final void onAdLoaded() {

    }

    public final void onAdStarted() {
    }
}
