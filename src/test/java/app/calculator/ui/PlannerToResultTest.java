/*
 * Follows the SIP and lumpsum planners (screens 7 and 8) to the planner result screen (9), and
 * from there to the table, the charts, the share text and help. Planner screens are reached from
 * the main screen's cards by fromCard, or opened directly by screen code. calculate taps
 * Calculate, checks that nothing starts before the interstitial has run its course on the idled
 * looper, and returns the started intent or null. result opens screen 9 with a 100000 target at
 * 12% over 5 years, passing investment_type 1 for SIP and 2 for lumpsum. shown gathers the visible
 * texts so that a hosted screen's figures can be checked without its view ids.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.admob.AdMobManager;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import com.warkiz.widget.IndicatorSeekBar;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SIP planner and lumpsum planner, through the interstitial, to the planner result and on. */
@RunWith(RobolectricTestRunner.class)
public class PlannerToResultTest {




    /** The texts the user sees on the screen, top to bottom. */
    private static List<String> shown(View view, List<String> into) {
        // Only TextViews that are shown count, so hidden layouts add no figures; EditText and
        // Button are TextViews too and are collected.
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        // The walk is depth first in child index order, and the one list is passed down and filled
        // by every call.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps Calculate: nothing opens before the interstitial has shown and closed. */
    private static Intent calculate(BaseFragmentActivity planner) {
        planner.findViewById(R.id.btnCalculate).performClick();
        // peek leaves the intent in place; a started activity at this point would mean the result
        // opened before the ad.
        assertNull(shadowOf(planner).peekNextStartedActivity());
        // Ten seconds of looper time let the interstitial's delayed steps run through to its
        // close. A refused form starts nothing, and then null comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(planner).getNextStartedActivity();
    }

    private static BaseFragmentActivity fromCard(int card) {
        AppMainActivityNew main = AppStartTest.startMain();
        main.findViewById(card).performClick();
        // Five seconds of looper time cover the card's delayed start before the started intent is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return AppStartTest.open(shadowOf(main).getNextStartedActivity());
    }

    private static BaseFragmentActivity result(int type) {
        AppStartTest.startMain();
        Bundle plan = new Bundle();
        // Type 1 gives the SIP planner result and type 2 the lumpsum one, as the share text test
        // shows.
        plan.putInt("investment_type", type);
        plan.putDouble("target_amount", 100000);
        plan.putDouble("expected_returns", 12);
        plan.putDouble("time_period", 5);
        return AppStartTest.open(AppStartTest.screen(9, plan));
    }


    @Test
    public void sipPlannerCardShowsTheMonthlyAmountNeeded() {
        BaseFragmentActivity planner = fromCard(R.id.btnSIPPlanner);
        assertEquals("SIP Planner", AppStartTest.text(planner, R.id.toolBarTitle));
        // The SIP planner opens with a default target of 100000.
        assertEquals("100000.0", AppStartTest.text(planner, R.id.editTargetAmount));
        Intent next = calculate(planner);
        // The progress shown while the ad opens is gone again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Code 9 is the planner result screen.
        assertEquals(9, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        BaseFragmentActivity result = AppStartTest.open(next);
        assertEquals("Planner Result", AppStartTest.text(result, R.id.toolBarTitle));
        // 100000 at 12% over 5 years needs 1212.32 a month; 1212.32 × 60 ≈ 72,739 invested, and
        // 100000 − 72739 = 27,261 returns. The screen shows these figures without grouping.
        assertEquals("1212.32", AppStartTest.text(result, R.id.txtMonthlyInvestment));
        assertEquals("72739", AppStartTest.text(result, R.id.txtInvestedAmount));
        assertEquals("27261", AppStartTest.text(result, R.id.txtEstReturns));
        assertEquals("100000", AppStartTest.text(result, R.id.txtTotalValue));
        assertTrue(AppStartTest.text(result, R.id.txtResultParagraph).contains("Total investment of 72739 ( Monthly 1212.32 )"));
    }

    @Test
    public void lumpsumPlannerCardShowsTheOneTimeAmountNeeded() {
        BaseFragmentActivity planner = fromCard(R.id.btnLumpsumPlanner);
        assertEquals("Lumpsum Planner", AppStartTest.text(planner, R.id.toolBarTitle));
        // type replaces each field's default before the calculation.
        AppStartTest.type(planner, R.id.editTargetAmount, "250000");
        AppStartTest.type(planner, R.id.editExpectedReturns, "10.5");
        AppStartTest.type(planner, R.id.editTimePeriod, "7");

        Intent next = calculate(planner);
        // It went through the interstitial: its progress was shown and is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BaseFragmentActivity result = AppStartTest.open(next);
        // 250000 discounted over 7 years at 10.5% is 250000 / 1.105^7 ≈ 250000 / 2.0116 ≈ 124,281,
        // which leaves 125,719 as returns.
        assertEquals("124281", AppStartTest.text(result, R.id.txtInvestedAmount));
        assertEquals("125719", AppStartTest.text(result, R.id.txtEstReturns));
        assertEquals("250000", AppStartTest.text(result, R.id.txtTotalValue));
        assertEquals("10.5", AppStartTest.text(result, R.id.txtExpectedReturns));
        assertEquals("7.0 Yr", AppStartTest.text(result, R.id.txtTimePeriod));
        // A lumpsum plan has no monthly figure, so its row is hidden.
        assertFalse(result.findViewById(R.id.layMonthlyInvestment).isShown());
    }

    @Test
    public void tableAndChartsShowTheResultsFigures() {
        BaseFragmentActivity result = result(1);
        int[] buttons = {R.id.btnTableView, R.id.btnPieChart, R.id.btnBarChart};
        // Codes 3, 4 and 5 are the table, pie chart and bar chart screens, in the same order as
        // the buttons.
        int[] codes = {3, 4, 5};
        List<List<String>> screens = new ArrayList<>();
        for (int i = 0; i < buttons.length; i++) {
            result.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each round of the loop sees only the
            // start from its own button.
            Intent next = shadowOf(result).getNextStartedActivity();
            assertEquals(codes[i], next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
            screens.add(shown(AppStartTest.hosted(AppStartTest.open(next)).getView(), new ArrayList<>()));
        }
        // Table: year 1 and year 5 rows (invested, value).
        assertTrue(screens.get(0).toString(), screens.get(0).containsAll(List.of("14548", "15529", "72739", "100000")));
        // Both charts show the invested, returns and total split of the 5-year plan.
        for (List<String> chart : screens.subList(1, 3)) {
            assertTrue(chart.toString(), chart.containsAll(List.of("72739", "27261", "100000")));
        }
    }

    @Test
    public void shareTextCarriesEachPlannersDetails() {
        String sip = AppStartTest.sharedText(result(1));
        assertTrue(sip, sip.startsWith("*SIP PLANNER DETAILS*"));
        // The share text groups figures in lakhs and keeps two decimals, unlike the figures on
        // screen.
        assertTrue(sip, sip.contains("• Monthly Investment = ₹1,212.32\n• Invested Amount = ₹72,739.00\n• Est. Returns = ₹27,261.00"));

        String lumpsum = AppStartTest.sharedText(result(2));
        assertTrue(lumpsum, lumpsum.startsWith("*LUMPSUM PLANNER DETAILS*"));
        // 100000 / 1.12^5 ≈ 56,743 invested once, with 43,257 as returns.
        assertTrue(lumpsum, lumpsum.contains("• Total Investment = ₹56,743.00\n• Est. Returns = ₹43,257.00"));
        assertFalse(lumpsum, lumpsum.contains("Monthly"));
    }

    @Test
    public void helpOpensSipOrLumpsumHelp() {
        AppStartTest.startMain();
        // Each pair is a planner screen code and the help screen code it opens: 7 opens 11 and 8
        // opens 12.
        int[][] codes = {{7, 11}, {8, 12}};
        for (int[] code : codes) {
            BaseFragmentActivity planner = AppStartTest.open(AppStartTest.screen(code[0], new Bundle()));
            planner.findViewById(R.id.btnHelp).performClick();
            Intent help = shadowOf(planner).getNextStartedActivity();
            assertEquals(code[1], help.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
    }

    @Test
    public void calculateStopsAtTheFirstFieldBelowItsMinimum() {
        AppStartTest.startMain();
        for (int code : new int[]{7, 8}) {
            BaseFragmentActivity planner = AppStartTest.open(AppStartTest.screen(code, new Bundle()));
            // 500 is below the 1000 minimum and the rate is empty, so two fields fail, yet only
            // the first of them gets an error.
            AppStartTest.type(planner, R.id.editTargetAmount, "500");
            AppStartTest.type(planner, R.id.editExpectedReturns, "");
            assertNull(calculate(planner));
            EditText amount = planner.findViewById(R.id.editTargetAmount);
            assertEquals("Amount must be greater then 1000.0 and smaller then 10000000.", amount.getError().toString());
            assertNull(((EditText) planner.findViewById(R.id.editExpectedReturns)).getError());

            // Once the amount is valid the check moves on to the rate, which also takes the focus.
            AppStartTest.type(planner, R.id.editTargetAmount, "5000");
            assertNull(calculate(planner));
            EditText rate = planner.findViewById(R.id.editExpectedReturns);
            assertEquals("Rate must be greater then 1.0 and smaller then 30.0.", rate.getError().toString());
            assertTrue(rate.hasFocus());
        }
    }

    @Test
    public void draggedSlidersFillTheFieldsAndTheResult() {
        AppStartTest.startMain();
        for (int code : new int[]{7, 8}) {
            BaseFragmentActivity planner = AppStartTest.open(AppStartTest.screen(code, new Bundle()));
            for (int id : new int[]{R.id.seekbarTargetAmount, R.id.seekbarExpectedReturns, R.id.seekbarTimePeriod}) {
                IndicatorSeekBar bar = planner.findViewById(id);
                long now = SystemClock.uptimeMillis();
                // A down and an up at the right edge set each bar to its maximum, which fills its
                // field with 10000000, 30.0 and 50.0.
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), 5, 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), 5, 0));
            }
            assertEquals("10000000", AppStartTest.text(planner, R.id.editTargetAmount));
            assertEquals("30.0", AppStartTest.text(planner, R.id.editExpectedReturns));
            assertEquals("50.0", AppStartTest.text(planner, R.id.editTimePeriod));

            // The maxima lie within every field's bounds, so calculate starts the result.
            BaseFragmentActivity result = AppStartTest.open(calculate(planner));
            assertEquals("10000000", AppStartTest.text(result, R.id.txtTotalValue));
            assertEquals("30.0", AppStartTest.text(result, R.id.txtExpectedReturns));
            assertEquals("50.0 Yr", AppStartTest.text(result, R.id.txtTimePeriod));
        }
    }

    @Test
    public void anInterstitialNotYetLoadedStillOpensTheResult() {
        AppStartTest.startMain();
        for (int code : new int[]{7, 8}) {
            BaseFragmentActivity planner = AppStartTest.open(AppStartTest.screen(code, new Bundle()));
            // With no interstitial held, the tap skips the ad.
            AdMobManager.getInstance().getInterstitialHandler().cardClickAd = null;
            planner.findViewById(R.id.btnCalculate).performClick();
            // Straight on, with no progress dialog and no waiting.
            Intent next = shadowOf(planner).getNextStartedActivity();
            assertEquals(9, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
            // Screen 7 passes type 1 and screen 8 passes type 2.
            assertEquals(code - 6, next.getBundleExtra("bundle").getInt("investment_type"));
            // The load it asks for lands, ready for the next tap.
            AppStartTest.idle();
        }
    }
}
