/*
 * Drives the Lumpsum (code 6), SWP (10) and Advance SIP (20) input screens through Calculate to
 * the result screen (code 2) and its table, chart and share views. calculate taps Calculate and
 * idles 10 s so the interstitial countdown has ended. result checks that the result screen opened
 * and then opens it. follow opens the screen a button leads to. lastRow binds the table's last row
 * so its cells can be read. The expected figures come from the screens' preset inputs plus the few
 * values a test types.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Lumpsum, SWP and Advance SIP calculators, from their input screens to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class LumpsumSwpAdvanceSipResultTest {

    @Before
    public void start() {
        // Each test starts from the main screen, as a fresh run would.
        AppStartTest.startMain();
    }

    private static BaseFragmentActivity input(int code) {
        // An empty bundle leaves the screen with its preset inputs.
        return AppStartTest.open(AppStartTest.screen(code, new Bundle()));
    }



    /** Taps Calculate and lets the interstitial run; the intent started for the result, or null. */
    private static Intent calculate(BaseFragmentActivity activity) {
        activity.findViewById(R.id.btnCalculate).performClick();
        // 10 s is well past the 2000 ms interstitial countdown, so any result has already been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static BaseFragmentActivity result(BaseFragmentActivity activity) {
        Intent intent = calculate(activity);
        // 2 is the result screen's fragment code.
        assertEquals(2, intent.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        return AppStartTest.open(intent);
    }


    private static BaseFragmentActivity follow(BaseFragmentActivity result, int button) {
        result.findViewById(button).performClick();
        return AppStartTest.open(shadowOf(result).getNextStartedActivity());
    }

    /** The table screen's last row, bound as the list shows it. */
    private static View lastRow(BaseFragmentActivity result, int rows) {
        RecyclerView list = follow(result, R.id.btnTableView).findViewById(R.id.listSIPResult);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(rows, adapter.getItemCount());
        // Creating and binding a holder for the last position reads that row without scrolling the
        // list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, rows - 1);
        return holder.itemView;
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void lumpsumCompoundsYearlyOverTheTypedPeriod() {
        BaseFragmentActivity screen = input(6);
        AppStartTest.type(screen, R.id.editTimePeriod, "3");
        BaseFragmentActivity result = result(screen);

        // 25000 * 1.12^3
        assertEquals("35123", AppStartTest.text(result, R.id.txtTotalValue));
        // 35123 − 25000 gives the 10123 of returns; both figures are shown without decimals.
        assertEquals("10123", AppStartTest.text(result, R.id.txtEstReturns));
        assertEquals("3.0 Yr", AppStartTest.text(result, R.id.txtTimePeriod));
        String shared = AppStartTest.sharedText(result);
        assertTrue(shared, shared.startsWith("*LUMPSUM DETAILS*\n\n• Invested Amount = ₹25,000.00"));
        assertTrue(shared, shared.contains("• Time Period (Year) = 3.0 Yr\n\n• Total Value = ₹35,123.00\n• Est. Returns = ₹10,123.00"));
        // There are three yearly rows, and the last year's value equals the total.
        assertEquals("35123", cell(lastRow(result, 3), R.id.txtYearlyReturns));
        assertEquals("35123", AppStartTest.text(follow(result, R.id.btnPieChart), R.id.txtTotalValue));
    }

    @Test
    public void swpWithdrawsMonthlyAndEndsWithTheLastBalance() {
        BaseFragmentActivity screen = input(10);
        AppStartTest.type(screen, R.id.editTimePeriod, "3");
        BaseFragmentActivity result = result(screen);

        assertEquals("Balance at End", AppStartTest.text(result, R.id.txtTitleFinalResult));
        // 10000 is withdrawn in each of 36 months, 360000 in all; profit is the end balance plus
        // withdrawals minus the 2500000 invested: 2767535 + 360000 − 2500000 = 627535.
        assertEquals("2767535", AppStartTest.text(result, R.id.txtTotalValue));
        assertEquals("360000", AppStartTest.text(result, R.id.txtTotalWithdrawal));
        assertEquals("627535", AppStartTest.text(result, R.id.txtTotalProfit));
        // SWP hides the pie and bar chart buttons.
        assertFalse(result.findViewById(R.id.btnPieChart).isShown());
        assertFalse(result.findViewById(R.id.btnBarChart).isShown());
        assertTrue(AppStartTest.sharedText(result).startsWith("*SWP DETAILS*\n\n• Invested Amount = ₹25,00,000.00\n"
                + "• Total Withdrawal = ₹3,60,000.00\n• Expected Returns Rate % (p.a) = 8.0\n• Time Period (Year) = 3.0 Yr\n\n"
                + "• Balance at End = ₹27,67,535.00\n• Total Profit = ₹6,27,535.00\n\n"));
        View last = lastRow(result, 36);
        assertEquals("10000", cell(last, R.id.txtWithdrawals));
        assertEquals("2767535", cell(last, R.id.txtBalanceAtEnd));
    }

    @Test
    public void advanceSipStepsUpByAnAmountOnTopOfTheInitialInvestment() {
        BaseFragmentActivity result = result(input(20));

        assertEquals("1860953", AppStartTest.text(result, R.id.advanceTxtTotalValue));
        // Invested is the 25000 initial investment plus 12 × (1000 + 2500k) for k = 0 to 9, that
        // is 12 × 122500 = 1470000, giving 1495000; returns are 1860953 − 1495000.
        assertEquals("1495000", AppStartTest.text(result, R.id.advanceTxtInvestedAmount));
        assertEquals("365953", AppStartTest.text(result, R.id.advanceTxtEstReturns));
        assertEquals("2500.0", AppStartTest.text(result, R.id.advanceTxtStepUp));
        assertTrue(AppStartTest.sharedText(result).startsWith("*SIP DETAILS*\n\n• Initial Investment = ₹25,000.00\n"
                + "• Monthly Investment = ₹1,000.00\n• Expected Returns Rate % (p.a) = 12.0\n• Time Period (Year) = 10.0 Yr\n"
                + "• Inflation Rate = 6.0\n• Step Up = 2500.0\n\n• Total Value = ₹18,60,953.00\n"
                + "• Invested Amount = ₹14,95,000.00\n• Est. Returns = ₹3,65,953.00\n\n"));
        // The tenth year pays 1000 + 9 * 2500 a month.
        View last = lastRow(result, 120);
        assertEquals("23500", cell(last, R.id.txtMonthlyInvestment));
        assertEquals("1860953", cell(last, R.id.txtBalanceAtEnd));
    }

    @Test
    public void advanceSipPercentageStepUpCompoundsOnTheInstalment() {
        BaseFragmentActivity screen = input(20);
        // The switch turns the step-up into a percentage instead of an amount.
        screen.findViewById(R.id.switchTopUpInvestmentType).performClick();
        AppStartTest.type(screen, R.id.editTopUpInvestment, "3");
        AppStartTest.type(screen, R.id.editInflationRate, "5");
        AppStartTest.type(screen, R.id.editTimePeriod, "3");
        BaseFragmentActivity result = result(screen);

        // 1000 a month, then 1030, then 1060.90.
        assertEquals("3.0%", AppStartTest.text(result, R.id.advanceTxtStepUp));
        // 25000 + 12 × (1000 + 1030 + 1060.90) = 62090.8, shown rounded as 62091.
        assertEquals("62091", AppStartTest.text(result, R.id.advanceTxtInvestedAmount));
        assertEquals("72146", AppStartTest.text(result, R.id.advanceTxtTotalValue));
        assertTrue(AppStartTest.sharedText(result).contains("• Time Period (Year) = 3.0 Yr\n• Inflation Rate = 5.0\n• Step Up = 3.0%\n\n"
                + "• Total Value = ₹72,146.00\n"));
    }

    @Test
    public void advanceSipInMonthsWithItsOptionsOff() {
        BaseFragmentActivity screen = input(20);
        // The switch counts the period in months, so the 30 typed below is 2.5 years (30 ÷ 12).
        screen.findViewById(R.id.switchTimePeriod).performClick();
        AppStartTest.type(screen, R.id.editTimePeriod, "30");
        screen.findViewById(R.id.enableSwitchInitialInvestment).performClick();
        screen.findViewById(R.id.enableSwitchInflationRate).performClick();
        screen.findViewById(R.id.enableSwitchTopUpInvestment).performClick();
        BaseFragmentActivity result = result(screen);

        // 30 monthly payments of 1000 at 1% a month, nothing stepped up or deflated.
        assertEquals("2.5 Yr", AppStartTest.text(result, R.id.advanceTxtTimePeriod));
        // Invested is 30 × 1000, and the 12% yearly rate becomes 12 ÷ 12 = 1% a month.
        assertEquals("30000", AppStartTest.text(result, R.id.advanceTxtInvestedAmount));
        assertEquals("35133", AppStartTest.text(result, R.id.advanceTxtTotalValue));
        assertEquals("0", AppStartTest.text(result, R.id.advanceTxtInitialInvestment));
        // Bars at months 12, 24 and the closing month 30.
        BarChart bars = follow(result, R.id.btnBarChart).findViewById(R.id.barChart);
        // There are three bars, and the last one holds the closing total.
        assertEquals(3, bars.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(35133f, bars.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);
    }

    @Test
    public void typedValuesOutlastLeavingAndComingBack() {
        // Lumpsum, Advance SIP and the SIP planner.
        int[][] fields = {{6, R.id.editTotalInvestment}, {20, R.id.editMonthlyInvestment}, {7, R.id.editTargetAmount}};
        for (int[] field : fields) {
            ActivityController<BaseFragmentActivity> screen =
                    Robolectric.buildActivity(BaseFragmentActivity.class, AppStartTest.screen(field[0], new Bundle())).setup();
            AppStartTest.type(screen.get(), field[1], "7000");
            // A full stop and restart of the screen must leave the typed value in place.
            screen.pause().stop().restart().start().resume();
            AppStartTest.idle();
            // The message names the screen code, so a failure shows which of the three screens
            // lost its value.
            assertEquals("screen " + field[0], "7000", AppStartTest.text(screen.get(), field[1]));
        }
    }

    @Test
    public void invalidInputShowsOnTheFieldAndOpensNothing() {
        BaseFragmentActivity lumpsum = input(6);
        // 400 is below the 500 lower bound, so no result opens and the field shows the error.
        AppStartTest.type(lumpsum, R.id.editTotalInvestment, "400");
        assertNull(calculate(lumpsum));
        assertEquals("Investment must be greater then 500.0 and smaller then 1000000.0.",
                ((EditText) lumpsum.findViewById(R.id.editTotalInvestment)).getError().toString());

        BaseFragmentActivity swp = input(10);
        // 50 is below the 100 lower bound.
        AppStartTest.type(swp, R.id.editMonthlyWithdrawal, "50");
        assertNull(calculate(swp));
        assertEquals("Withdrawal must be greater then 100.0 and smaller then 50000.0.",
                ((EditText) swp.findViewById(R.id.editMonthlyWithdrawal)).getError().toString());

        BaseFragmentActivity advance = input(20);
        // 12 equals the preset 12% expected return, and inflation must be strictly lower.
        AppStartTest.type(advance, R.id.editInflationRate, "12");
        assertNull(calculate(advance));
        assertEquals("Inflation rate must be smaller then Expected Returns.",
                ((EditText) advance.findViewById(R.id.editInflationRate)).getError().toString());
        AppStartTest.type(advance, R.id.editInflationRate, "6");
        advance.findViewById(R.id.switchTimePeriod).performClick();
        // Counted in months, 6 is below the 12 lower bound.
        AppStartTest.type(advance, R.id.editTimePeriod, "6");
        assertNull(calculate(advance));
        assertEquals("Time Period must be greater then 12.0 and smaller then 600.0.",
                ((EditText) advance.findViewById(R.id.editTimePeriod)).getError().toString());
    }

    @Test
    public void helpOpensEachCalculatorsOwnHelp() {
        // Each pair is an input screen code and the code of the help screen its Help button opens.
        int[][] screens = {{6, 12}, {10, 17}, {20, 21}};
        for (int[] codes : screens) {
            BaseFragmentActivity screen = input(codes[0]);
            screen.findViewById(R.id.btnHelp).performClick();
            assertEquals(codes[1], shadowOf(screen).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
    }
}
