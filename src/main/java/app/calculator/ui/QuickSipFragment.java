/*
 * Drives a quick SIP calculator screen with three rulers for monthly amount, expected annual
 * return and years. Each ruler change stores its value in a field and calls calculateSip, which
 * combines it with the latest values of the other two and writes the formatted results to three
 * text views. onViewCreated loads a banner ad, seeds the rulers with defaults and stops parents
 * from stealing ruler drags. onResume counts resumes and may offer a rating dialog.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.ruleview.RuleView;

import app.admob.AdMobManager;
import app.analytics.RemoteConfigManager;
import format.CurrencyFormatter;
import app.helper.AppUtils;
import app.util.DebugLog;

public class QuickSipFragment extends BaseFragment {
    public RuleView monthlyInvestmentRuler;
    public RuleView expectedReturnsRuler;
    public RuleView timePeriodRuler;

    public TextView totalValueView;
    public TextView investedAmountView;
    public TextView estReturnsView;

    public BaseFragmentActivity hostActivity;
    public FrameLayout bannerAdFrame;
    /**
     * Outputs written only by calculateSip.
     */
    public double totalValue, estimatedReturns, investedAmount;
    public double defaultMonthlyInvestment = 1000;
    public double defaultExpectedReturns = 12;
    public double defaultTimePeriod = 10;
    /**
     * Inputs set by the ruler listeners; calculateSip reads all three, so one ruler's change is
     * computed with the last values of the other two.
     */
    public double monthlyInvestment, annualReturnRate, years;
    public int rateDialogInterval = 3; // Ask for a rating on every third resume
    /**
     * Starts one below rateDialogInterval, so the very first resume already brings it to 3 and
     * passes the modulo check. After that it passes on resumes 6, 9, 12 and so on.
     */
    public int resumeCount = rateDialogInterval - 1;


    public QuickSipFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the base class's activity so the ad loader and rate dialog use it later.
        hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.screen_quick_sip_calculator));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_sip, container, false);

        monthlyInvestmentRuler = view.findViewById(R.id.rulerMonthlyInvestment);
        expectedReturnsRuler = view.findViewById(R.id.rulerExpectedReturns);
        timePeriodRuler = view.findViewById(R.id.rulerTimePeriod);

        totalValueView = view.findViewById(R.id.txtTotalValue);
        investedAmountView = view.findViewById(R.id.txtInvestedAmount);
        estReturnsView = view.findViewById(R.id.txtEstReturns);
        bannerAdFrame = view.findViewById(R.id.bannerAdFrameLayout);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (AdMobManager.getInstance() != null)
            AdMobManager.getInstance().loadAdaptiveBannerAd(bannerAdFrame, hostActivity);
        // Single-element arrays act as mutable holders, because the lambdas below can only capture
        // effectively final locals; each keeps the last value that triggered a recalculation.
        float[] initialMonthlyInvestment = new float[1];
        float[] initialExpectedReturns = new float[1];
        float[] initialTimePeriod = new float[1];
        monthlyInvestmentRuler.setCurrentValue((float) defaultMonthlyInvestment);
        expectedReturnsRuler.setCurrentValue((float) defaultExpectedReturns);
        timePeriodRuler.setCurrentValue((float) defaultTimePeriod);
        monthlyInvestmentRuler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from taking over the ruler's drag
                v.getParent().requestDisallowInterceptTouchEvent(true);

                // Returning false leaves the event unconsumed, so the ruler still handles its own
                // drag.
                return false;
            }
        });

        expectedReturnsRuler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // As with the monthly ruler, the parent is blocked from intercepting and the event
                // is left to the ruler.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        timePeriodRuler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        monthlyInvestmentRuler.setOnValueChangedListener(value -> {
            monthlyInvestment = value;
            // A zero after an earlier nonzero value is stored in monthlyInvestment but does not
            // recalculate, so the shown results stay those of the previous amount; a zero while
            // the holder is still 0 does recalculate.
            if (value == 0 && initialMonthlyInvestment[0] != 0) {
                return;
            }
            initialMonthlyInvestment[0] = value;
            calculateSip(this);
        });

        expectedReturnsRuler.setOnValueChangedListener(value -> {
            annualReturnRate = value;
            initialExpectedReturns[0] = value;
            calculateSip(this);
        });

        timePeriodRuler.setOnValueChangedListener(value -> {
            years = value;
            if (value == 0 && initialTimePeriod[0] != 0) {
                return;
            }
            initialTimePeriod[0] = value;
            calculateSip(this);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
        // The remote-config check is reached only on resumes whose count is a multiple of
        // rateDialogInterval, and only while the host activity is alive.
        if (isActivityAlive(hostActivity) && resumeCount % rateDialogInterval == 0) {
            if (RemoteConfigManager.getInstance().shouldAskRate())
                AppUtils.showRateDialog(hostActivity);
        }
    }

    /**
     * Static but tied to one fragment: it reads that fragment's three inputs and writes its three
     * results and text views, so the views must already be bound by onCreateView.
     */
    public static void calculateSip(QuickSipFragment obj) {
        // Calculate investment and returns using SIP formula
        double P = obj.monthlyInvestment;
        double r = obj.annualReturnRate / 12 / 100; // Convert annual return to monthly rate
        // Number of monthly payments, for example 10 years gives 120.
        double n = obj.years * 12;

        // Calculate maturity amount (FV)
        obj.investedAmount = obj.years * P * 12;
        // Future value of payments made at the start of each month, so each one also earns the
        // month it is paid; with the defaults P = 1000, r = 0.01, n = 120, (1.01^120 - 1) / 0.01
        // is about 230.04, times 1.01 is about 232.34, giving about 232,339.
        obj.totalValue = P * (Math.pow(1 + r, n) - 1) / r * (1 + r);
        // With the defaults, 232,339 minus the 120,000 invested gives about 112,339 in returns.
        obj.estimatedReturns = obj.totalValue - obj.investedAmount;
        DebugLog.log(new StringBuilder("calculateSPI: \n FINAL INVESTMENT AMOUNT : ")
                .append(obj.investedAmount)
                .append(" \n FINAL ESTIMATED RETURNS : ").append(obj.estimatedReturns)
                .append(" \n FINAL TOTAL VALUE : "), obj.totalValue, "QuickSIPFragment");
        // Update the UI
        obj.totalValueView.setText(new StringBuilder("").append(CurrencyFormatter.format(obj.totalValue)).toString());
        obj.estReturnsView.setText(new StringBuilder("").append(CurrencyFormatter.format(obj.estimatedReturns)).toString());
        obj.investedAmountView.setText(new StringBuilder("").append(CurrencyFormatter.format(obj.investedAmount)).toString());
    }

}
