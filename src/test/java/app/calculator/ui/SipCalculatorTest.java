/*
 * Drives the SIP calculator from its inputs to the result and its follow-on screens, using the
 * defaults of 1000 a month at 12% for 10 years. Calculate shows a progress dialog and starts the
 * next screen only after the main looper has been advanced, so the tests idle it for 10 seconds.
 * The expected figures follow monthly compounding with each deposit earning a full month: 1000 ×
 * ((1.01^120 − 1) / 0.01) × 1.01 ≈ 232339 on 120000 invested. The static helpers here are package
 * visible.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SIP calculator (screen 1) to its result (2) and the table (3), pie (4), bar (5), share and help. */
@RunWith(RobolectricTestRunner.class)
public class SipCalculatorTest {

    static String text(BaseFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(BaseFragmentActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Types into one field, presses Calculate and checks the error the field shows. */
    static void assertRefused(android.view.View screen, int field, String typed, String error) {
        ((EditText) screen.findViewById(field)).setText(typed);
        screen.findViewById(R.id.btnCalculate).performClick();
        // Reads the error the field now shows; the message names the field's lower and upper
        // limits as doubles.
        assertEquals(error, ((EditText) screen.findViewById(field)).getError().toString());
    }

    static BaseFragmentActivity sipScreen() {
        // The main activity is started before the calculator screen is opened by code 1.
        AppStartTest.startMain();
        return AppStartTest.open(AppStartTest.screen(1, new Bundle()));
    }

    /** Presses Calculate, lets the interstitial run and opens the screen it starts. */
    static BaseFragmentActivity calculate(BaseFragmentActivity sip) {
        sip.findViewById(R.id.btnCalculate).performClick();
        // Advancing the main looper 10 seconds runs the delayed steps between Calculate and the
        // start of the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return AppStartTest.open(shadowOf(sip).getNextStartedActivity());
    }

    @Test
    public void calculateShowsTheAdThenTheResult() {
        BaseFragmentActivity sip = sipScreen();
        assertEquals("1000.0", text(sip, R.id.editMonthlyInvestment));
        // The banner frame holds one child once the screen has opened.
        assertEquals(1, ((ViewGroup) sip.findViewById(R.id.bannerAdFrameLayout)).getChildCount());
        sip.findViewById(R.id.btnCalculate).performClick();
        // The progress dialog shows as soon as Calculate is pressed and is closed once the looper
        // has run.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(progress.isShowing());
        Intent next = shadowOf(sip).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity result = AppStartTest.open(next);
        assertEquals("1000", text(result, R.id.txtMonthlyInvestment));
        // 1000 × 120 months = 120000 invested; 232339 − 120000 = 112339 returns.
        assertEquals("120000", text(result, R.id.txtInvestedAmount));
        assertEquals("112339", text(result, R.id.txtEstReturns));
        assertEquals("232339", text(result, R.id.txtTotalValue));
        assertTrue(text(result, R.id.txtResultParagraph).startsWith(
                "Maturity amount would be 232339 after Total investment of 120000 ( Monthly 1000 ) for tenure of 10.0 Years."));
        // The withdrawal row belongs to other calculators and is hidden for a SIP result.
        assertFalse(result.findViewById(R.id.layTotalWithdrawal).isShown());
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.bannerAdFrameLayout)).getChildCount());
    }

    @Test
    public void aFieldBelowItsMinimumShowsItsErrorAndOpensNothing() {
        BaseFragmentActivity sip = sipScreen();
        android.view.View screen = sip.getWindow().getDecorView();
        // 50 is under the monthly minimum of 100.
        assertRefused(screen, R.id.editMonthlyInvestment, "50", "Investment must be greater then 100.0 and smaller then 100000.0.");
        type(sip, R.id.editMonthlyInvestment, "1000");
        // An empty field counts as out of range, with the rate limits 1 to 30.
        assertRefused(screen, R.id.editExpectedReturns, "", "Rate must be greater then 1.0 and smaller then 30.0.");
        type(sip, R.id.editExpectedReturns, "12");
        // Switching the time period to months changes its limits to 12 to 600, so 6 months is
        // refused.
        sip.findViewById(R.id.switchTimePeriod).performClick();
        assertRefused(screen, R.id.editTimePeriod, "6", "Time Period must be greater then 12.0 and smaller then 600.0.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After any refusal, nothing is started even when the looper runs on.
        assertNull(shadowOf(sip).getNextStartedActivity());
    }

    @Test
    public void barsAndFieldsFollowEachOtherAndMonthsCountAsYears() {
        BaseFragmentActivity sip = sipScreen();
        SipFragment screen = (SipFragment) sip.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
        // Seek bar progress is written into the field as whole-number text, and typed text moves
        // the seek bar back.
        screen.monthlySeekBar.setProgress(2000);
        assertEquals("2000", text(sip, R.id.editMonthlyInvestment));
        type(sip, R.id.editExpectedReturns, "10");
        assertEquals(10, screen.expectedReturnsSeekBar.getProgress());
        sip.findViewById(R.id.switchTimePeriod).performClick();
        // Switching to months turns the default 10.0 years into 10 × 12 = "120.0".
        assertEquals("120.0", text(sip, R.id.editTimePeriod));
        // In months mode the seek bar's progress is a count of months, so 18 shows as "18".
        screen.timePeriodSeekBar.setProgress(18);
        assertEquals("18", text(sip, R.id.editTimePeriod));

        BaseFragmentActivity result = calculate(sip);
        // 18 months shows as 18 / 12 = 1.5 Yr; 2000 × 18 = 36000 invested, and at 10/12% a month
        // the total comes to 38989.
        assertEquals("1.5 Yr", text(result, R.id.txtTimePeriod));
        assertEquals("36000", text(result, R.id.txtInvestedAmount));
        assertEquals("38989", text(result, R.id.txtTotalValue));
    }

    @Test
    public void tablePieAndBarShowTheResultNumbers() {
        BaseFragmentActivity result = calculate(sipScreen());

        result.findViewById(R.id.btnTableView).performClick();
        BaseFragmentActivity table = AppStartTest.open(shadowOf(result).getNextStartedActivity());
        RecyclerView rows = table.findViewById(R.id.listSIPResult);
        // One row per year of the 10-year term.
        assertEquals(10, rows.getAdapter().getItemCount());
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.txtNoOfYear)).getText().toString());
        assertEquals("12000", ((TextView) first.findViewById(R.id.txtYearlyInvestment)).getText().toString());
        // Year 1: 12 × 1000 = 12000 invested, and 1000 × ((1.01^12 − 1) / 0.01) × 1.01 ≈ 12809.
        assertEquals("12809", ((TextView) first.findViewById(R.id.txtYearlyReturns)).getText().toString());

        result.findViewById(R.id.btnPieChart).performClick();
        BaseFragmentActivity pie = AppStartTest.open(shadowOf(result).getNextStartedActivity());
        assertEquals("120000", text(pie, R.id.txtInvestedAmount));
        assertEquals("112339", text(pie, R.id.txtEstReturns));

        result.findViewById(R.id.btnBarChart).performClick();
        BaseFragmentActivity bar = AppStartTest.open(shadowOf(result).getNextStartedActivity());
        assertEquals("232339", text(bar, R.id.txtTotalValue));
        BarChart chart = bar.findViewById(R.id.barChart);
        // The bar chart's first data set has one entry per year, 10 here.
        assertEquals(10, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void shareTextCarriesTheSipDetails() {
        BaseFragmentActivity result = calculate(sipScreen());
        String shared = AppStartTest.sharedText(result);
        // The whole text is passed as the failure message; the amounts use Indian digit grouping
        // with two decimals, as in ₹2,32,339.00.
        assertTrue(shared, shared.startsWith("*SIP DETAILS*\n\n• Monthly Investment = ₹1,000.00\n"
                + "• Expected Returns Rate % (p.a) = 12.0\n• Time Period (Year) = 10.0 Yr\n\n"
                + "• Total Value = ₹2,32,339.00\n• Invested Amount = ₹1,20,000.00\n• Est. Returns = ₹1,12,339.00\n"));
    }

    @Test
    public void helpOpensTheSipHelp() {
        BaseFragmentActivity sip = sipScreen();
        sip.findViewById(R.id.btnHelp).performClick();
        // Help on the SIP screen starts screen 11.
        assertEquals(11, shadowOf(sip).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }
}
