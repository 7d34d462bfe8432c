/*
 * Drives the app under Robolectric from its launcher through each screen. The public static
 * helpers advance the main looper, start the splash and let its wait pass, build the hosting
 * activity for an intent that carries a screen code and a bundle, and read the fragment it hosts.
 * The tests check the splash's version label and home cards. They also check that a destroyed
 * splash starts nothing, that each home card requests its code, that each code opens a fragment,
 * and that the result screens open their chart and table screens.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.calculator.ui.HomeFragment;
import app.calculator.ui.InvestmentResultFragment;
import app.calculator.ui.PlannerResultFragment;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Runs only the main-looper tasks that are already due, without moving the clock, so posted UI
     * work finishes before the assertions.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AppMainActivityNew startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the clock 11 seconds lets the splash's delayed start run; the splash is still
        // alive, so the start goes ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppMainActivityNew.class.getName(), next.getComponent().getClassName());
        // The main activity is built from the very intent the splash sent, so its extras reach it.
        AppMainActivityNew main = Robolectric.buildActivity(AppMainActivityNew.class, next).setup().get();
        idle();
        return main;
    }

    public static BaseFragmentActivity open(Intent intent) {
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Matches the intent shape the home cards send: the screen code goes under
     * EXTRA_FRAGMENT_SIGNUP and the arguments under "bundle".
     */
    public static Intent screen(int code, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
        return intent;
    }

    public static Fragment hosted(BaseFragmentActivity activity) {
        // Returns null when the container holds no fragment; the tests treat that as a screen that
        // failed to open.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Toolbar Share, then "Text": the text handed to the chooser. */
    public static String sharedText(BaseFragmentActivity result) {
        result.findViewById(R.id.btnShare).performClick();
        // The next line clicks the first list item of the latest dialog, taken to be the Text
        // choice.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // A chooser wraps the share intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void splashShowsTheVersionThenTheHomeCards() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0.1", ((TextView) splash.findViewById(R.id.appVersion)).getText().toString());

        AppMainActivityNew main = startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.layoutMainContainer);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.getView().findViewById(R.id.btnSIPCalculator).isShown());
    }

    @Test
    public void aSplashLeftBeforeItsWaitOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Tearing the splash down before the clock moves must cancel its delayed start; the null
        // below shows nothing was launched.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void everyHomeCardOpensItsScreen() {
        AppMainActivityNew main = startMain();
        int[] cards = {R.id.btnQuickSIPCalculator, R.id.btnSIPCalculator, R.id.btnAdvanceSIPCalculator, R.id.btnCompareSIP,
                R.id.btnLumpSumCalculator, R.id.btnSIPPlanner, R.id.btnLumpsumPlanner, R.id.btnSWPCalculator};
        // codes[i] is the screen code expected from cards[i], so the two arrays must stay in step.
        int[] codes = {18, 1, 20, 19, 6, 7, 8, 10};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // Five seconds lets any delayed work the click posts run before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("card " + i, codes[i], started.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
            // The screen the card asks for opens.
            assertNotNull(hosted(open(started)));
        }
        // The EMI card leaves the app: it sends an ACTION_VIEW intent whose data names another
        // package instead of a screen code.
        main.findViewById(R.id.btnEMICalculator).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("com.emi.calculator.homeloan.carloan.personalloan"));
    }

    @Test
    public void everyScreenCodeOpens() {
        // The result is unused; the call runs the normal start-up before screens are opened
        // directly.
        startMain();
        for (int code : new int[]{1, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21}) {
            assertNotNull("code " + code, hosted(open(screen(code, new Bundle()))));
        }
        Bundle sip = new Bundle();
        sip.putInt("investment_type", 1);
        sip.putDouble("monthly_investment", 1000);
        sip.putDouble("expected_returns", 12);
        sip.putDouble("time_period", 10);
        // Code 2 with a SIP bundle (type 1, 1000 a month, 12 percent, 10 years) must show the
        // investment result.
        BaseFragmentActivity result = open(screen(2, sip));
        assertTrue(hosted(result) instanceof InvestmentResultFragment);
        for (int button : new int[]{R.id.btnTableView, R.id.btnPieChart, R.id.btnBarChart}) {
            result.findViewById(button).performClick();
            // Each button starts another hosting activity; if that screen hosts nothing, its code
            // appears in the failure message.
            Intent chart = shadowOf(result).getNextStartedActivity();
            assertNotNull("screen " + chart.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0), hosted(open(chart)));
        }
        Bundle plan = new Bundle();
        plan.putInt("investment_type", 1);
        plan.putDouble("target_amount", 100000);
        plan.putDouble("expected_returns", 12);
        plan.putDouble("time_period", 5);
        // Code 9 with a target of 100000 at 12 percent over 5 years shows the planner result.
        assertTrue(hosted(open(screen(9, plan))) instanceof PlannerResultFragment);
    }
}
