/*
 * Checks the Quick SIP screen (code 18), whose rulers drive live totals, and the Compare SIP
 * screen (code 19), which lists the SIPs added through a dialog. text reads a TextView under any
 * root, and drag plays a down, a move and an up on a ruler starting from its middle.
 * compareScreen, addSipDialog and type open the compare screen, bring up its add dialog and fill
 * its fields. The Quick SIP tests cover the first drawn frame, a drag, the share text, help and
 * the rating prompt. The Compare tests cover the list rows, the dialog's bounds and a close that
 * adds nothing.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Quick SIP (screen 18) and Compare SIP (screen 19). */
@RunWith(RobolectricTestRunner.class)
public class QuickAndCompareSipTest {

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void drag(View ruler, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starting at the middle keeps the move inside the ruler for either sign of dx; a negative
        // dx moves left.
        float x = ruler.getWidth() / 2f;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    @Test
    public void quickSipShowsItsTotalsFromTheFirstFrameAndFollowsADrag() {
        AppStartTest.startMain();
        ActivityController<BaseFragmentActivity> controller =
                Robolectric.buildActivity(BaseFragmentActivity.class, AppStartTest.screen(18, new Bundle()));
        // visible() is held back until the listener below is in place.
        BaseFragmentActivity quick = controller.create().start().postCreate(null).resume().get();
        View root = quick.getWindow().getDecorView();
        List<String> frames = new ArrayList<>();
        // Added after the layout pass, so it hears the first frame after the rulers have.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the pre-draw listener is added only once.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                root.getViewTreeObserver().addOnPreDrawListener(() -> frames.add(text(root, R.id.txtTotalValue)));
            }
        });
        controller.visible();
        AppStartTest.idle();
        // 1000 a month at 12% for 10 years: the first frame already holds the computed total.
        assertEquals("₹2,32,339.08", frames.get(0));
        assertEquals("₹1,20,000.00", text(root, R.id.txtInvestedAmount));
        assertEquals("₹1,12,339.08", text(root, R.id.txtEstReturns));

        // Dragging left by five marks brings 15 years under the centre.
        View years = quick.findViewById(R.id.rulerTimePeriod);
        // Each mark is 10 dp, turned into pixels by the density. Going from 10 to 15 years makes
        // 1000 × 12 × 15 = 1,80,000 invested.
        drag(years, -5 * 10 * quick.getResources().getDisplayMetrics().density);
        assertEquals("₹1,80,000.00", text(root, R.id.txtInvestedAmount));
        assertEquals("₹5,04,576.00", text(root, R.id.txtTotalValue));
    }

    @Test
    public void quickSipSharesItsDetailsAndOpensHelp() {
        AppStartTest.startMain();
        BaseFragmentActivity quick = AppStartTest.open(AppStartTest.screen(18, new Bundle()));
        quick.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(quick).getNextStartedActivity();
        // The chooser wraps the send intent that holds the text.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("*SIP DETAILS*\n\n• Monthly Investment = ₹1,000.00\n"
                + "• Expected Returns Rate % (p.a) = 12.0\n• Time Period (Year) = 10.0\n\n"
                + "• Total Value = ₹2,32,339.08\n• Invested Amount = ₹1,20,000.00\n• Est. Returns = ₹1,12,339.08\n"));
        quick.findViewById(R.id.btnHelp).performClick();
        // Quick SIP help is screen 11, the same help screen as the SIP planner's.
        assertEquals(11, shadowOf(quick).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void quickSipAsksForARatingOnEveryThirdResume() {
        AppStartTest.startMain();
        ActivityController<BaseFragmentActivity> controller =
                Robolectric.buildActivity(BaseFragmentActivity.class, AppStartTest.screen(18, new Bundle())).setup();
        AppStartTest.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Resumes 2, 3 and 4 together add exactly one more prompt.
        for (int resume = 2; resume <= 4; resume++) {
            controller.pause().resume();
            AppStartTest.idle();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    static BaseFragmentActivity compareScreen() {
        AppStartTest.startMain();
        return AppStartTest.open(AppStartTest.screen(19, new Bundle()));
    }

    static View addSipDialog(BaseFragmentActivity compare) {
        compare.findViewById(R.id.extFloatingActionButton).performClick();
        AppStartTest.idle();
        // getRootView gives the dialog window's root, so its fields can be found by id.
        return ShadowDialog.getLatestDialog().findViewById(R.id.btnCalculate).getRootView();
    }

    static void type(View dialog, int id, String s) {
        ((EditText) dialog.findViewById(id)).setText(s);
    }

    @Test
    public void compareListsEachAddedSipWithItsOwnNumbers() {
        BaseFragmentActivity compare = compareScreen();
        // Once the screen is up, the banner frame holds one child.
        assertEquals(1, ((ViewGroup) compare.findViewById(R.id.bannerAdFrameLayout)).getChildCount());
        assertTrue(compare.findViewById(R.id.layEmptyView).isShown());

        View dialog = addSipDialog(compare);
        // The dialog opens with 1000 a month, and calculating with the defaults gives the first
        // row.
        assertEquals("1000.0", text(dialog, R.id.editMonthlyInvestment));
        dialog.findViewById(R.id.btnCalculate).performClick();
        dialog = addSipDialog(compare);
        type(dialog, R.id.editMonthlyInvestment, "2000");
        type(dialog, R.id.editExpectedReturns, "10");
        // The switch turns the period to months, so 18 is read as months and shown as 1.5 years:
        // 2000 × 18 = 36,000 invested.
        dialog.findViewById(R.id.switchTimePeriod).performClick();
        type(dialog, R.id.editTimePeriod, "18");
        dialog.findViewById(R.id.btnCalculate).performClick();
        AppStartTest.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertFalse(compare.findViewById(R.id.layEmptyView).isShown());
        RecyclerView list = compare.findViewById(R.id.listSIPResult);
        // The rows are checked in the order the SIPs were added.
        String[][] rows = {{"1000", "12.0", "10.0", "120000", "112339", "232339"}, {"2000", "10.0", "1.5", "36000", "2989", "38989"}};
        int[] cells = {R.id.txtMonthlyInvestment, R.id.txtExpectedReturns, R.id.txtTimePeriod,
                R.id.txtInvestedAmount, R.id.txtEstReturns, R.id.txtTotalValue};
        assertEquals(2, list.getChildCount());
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < cells.length; c++) {
                assertEquals(rows[r][c], text(list.getChildAt(r), cells[c]));
            }
        }
        compare.findViewById(R.id.btnHelp).performClick();
        assertEquals(11, shadowOf(compare).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void addSipDialogChecksItsBoundsAndCloseAddsNothing() {
        BaseFragmentActivity compare = compareScreen();
        View dialog = addSipDialog(compare);
        // The minimum is the 100 that the stored amount is clamped up to.
        SipCalculatorTest.assertRefused(dialog, R.id.editMonthlyInvestment, "60", "Investment must be greater then 100.0 and smaller then 100000.0.");
        type(dialog, R.id.editMonthlyInvestment, "1000");
        SipCalculatorTest.assertRefused(dialog, R.id.editExpectedReturns, "", "Rate must be greater then 1.0 and smaller then 30.0.");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Years, then months, then years again: the years bar still reaches 50.
        dialog.findViewById(R.id.switchTimePeriod).performClick();
        dialog.findViewById(R.id.switchTimePeriod).performClick();
        CompareSipFragment screen = (CompareSipFragment) compare.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
        // A progress of 60 lands as the 50-year maximum in the period field.
        screen.timeSlider.setProgress(60);
        assertEquals("50.0", text(dialog, R.id.editTimePeriod));

        // Closing adds nothing, so the empty view stays.
        dialog.findViewById(R.id.btnClose).performClick();
        AppStartTest.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(compare.findViewById(R.id.layEmptyView).isShown());
    }
}
