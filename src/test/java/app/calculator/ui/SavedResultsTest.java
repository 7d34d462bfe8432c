/*
 * Runs the saved-results flow end to end under Robolectric. Each test starts the main activity,
 * opens a result screen from a screen code and an input Bundle, taps Save, and then reads the main
 * screen's Saved tab list after forcing a layout. A card is compared as one string of its visible
 * row texts joined by " | ", so a hidden row drops out of the string. The helpers share the main
 * activity set in start(), and the tests call AppStartTest.idle() after each click before reading
 * what changed.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import dialog.ConfirmDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Save a result on its screen, list it on the main screen's Saved tab, open it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class SavedResultsTest {
    /**
     * The main activity of the current test; savedTab, laidOut and delete all look up their views
     * in it.
     */
    private AppMainActivityNew main;

    @Before
    public void start() {
        // Runs before every test, so each test gets its own main screen.
        main = AppStartTest.startMain();
    }

    /** Keys with Integer values go in as ints, the rest as doubles. */
    private static Bundle inputs(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        // Walks the arguments in pairs, with the key at i and the value at i + 1; an odd count
        // indexes past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // The value's boxed type picks the put method: "time_period", 10.0 is stored with
            // putDouble, but writing 10 would store an int under that key.
            if (keysAndValues[i + 1] instanceof Integer) {
                bundle.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            } else {
                // Any value that is neither Integer nor Double throws ClassCastException here.
                bundle.putDouble((String) keysAndValues[i], (Double) keysAndValues[i + 1]);
            }
        }
        return bundle;
    }

    private static Bundle sip() {
        // Investment type 1 on result screen 2 shows its card as "SIP Calculator | ₹1,000 | 12.0%
        // | 10.0Yr".
        return inputs("investment_type", 1, "monthly_investment", 1000.0, "expected_returns", 12.0, "time_period", 10.0);
    }

    private static Bundle lumpsumPlanner() {
        // Investment type 2 on planner screen 9 shows as Lumpsum Planner, while type 1 on the same
        // screen shows as SIP Planner.
        return inputs("investment_type", 2, "target_amount", 100000.0, "expected_returns", 8.0, "time_period", 5.0);
    }

    /** Opens the result screen (code 2) or the planner result (code 9) and taps Save. */
    private static BaseFragmentActivity save(int code, Bundle bundle) {
        // AppStartTest.screen builds the intent for the code and inputs, and open starts that
        // activity.
        BaseFragmentActivity screen = AppStartTest.open(AppStartTest.screen(code, bundle));
        screen.findViewById(R.id.btnSavedResult).performClick();
        // Idles after Save so the callers' checks of toasts and the list see the stored result.
        AppStartTest.idle();
        return screen;
    }

    private RecyclerView savedTab() {
        // Selecting tab 0 and then tab 1 makes the Saved tab a fresh selection even when it was
        // already showing, so each read comes after a new switch to it.
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        AppStartTest.idle();
        tabs.getTabAt(1).select();
        AppStartTest.idle();
        return laidOut();
    }

    private RecyclerView laidOut() {
        // getChildCount counts only the cards that were laid out, so the list is measured and laid
        // out at 1080 by 6000 pixels, tall enough for the five cards the largest test expects.
        RecyclerView list = main.findViewById(R.id.listAllSavedResult);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The texts of the card's rows that show, in card order. */
    private static String card(View card) {
        // The title always comes first, then the rows in this fixed id order; isShown is false for
        // a row that is gone or sits under a hidden parent.
        StringBuilder shown = new StringBuilder(text(card, R.id.txtCalculatorType));
        for (int id : new int[]{R.id.txtInitialInvestment, R.id.txtMonthlyInvestment, R.id.txtTotalInvestment,
                R.id.txtMonthlyWithdrawal, R.id.txtExpectedReturns, R.id.txtTimePeriod, R.id.txtInflationRate,
                R.id.txtTopUpInvestment, R.id.txtTargetAmount}) {
            if (card.findViewById(id).isShown()) {
                // For the SIP bundle only the monthly, returns and time rows show, giving "SIP
                // Calculator | ₹1,000 | 12.0% | 10.0Yr".
                shown.append(" | ").append(text(card, id));
            }
        }
        return shown.toString();
    }

    private static String text(View view, int id) {
        // Casts the found view to TextView, so the id must name a text view inside the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void delete(View card, int button) {
        // Delete shows a ConfirmDialog fragment; idling lets the fragment transaction commit
        // before it is looked up by its "ConfirmDialog" tag.
        card.findViewById(R.id.btnDelete).performClick();
        AppStartTest.idle();
        ConfirmDialog confirm = (ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        // Checking the title makes sure the shown dialog is the delete prompt before a button is
        // pressed.
        assertEquals("Delete?", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        // button is DialogInterface.BUTTON_POSITIVE for yes or BUTTON_NEGATIVE for no.
        dialog.getButton(button).performClick();
        AppStartTest.idle();
    }

    @Test
    public void saveStoresTheResultOncePerScreen() {
        BaseFragmentActivity screen = save(2, sip());
        assertEquals("Result saved", ShadowToast.getTextOfLatestToast());
        // A second tap on the same screen shows no further toast, so the count stays 1 and the
        // list holds one card.
        screen.findViewById(R.id.btnSavedResult).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, savedTab().getChildCount());
    }

    @Test
    public void savedTabListsNewestFirstWithTheirOwnValuesAndTitles() {
        RecyclerView list = savedTab();
        // With nothing saved, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        save(2, sip());
        save(9, lumpsumPlanner());
        list = savedTab();
        assertEquals(View.GONE, main.findViewById(R.id.emptyView).getVisibility());
        // Newest first: the planner result, saved second, is child 0 and the SIP result is child
        // 1.
        assertEquals(2, list.getChildCount());
        assertEquals("Lumpsum Planner | 8.0% | 5.0Yr | ₹1,00,000", card(list.getChildAt(0)));
        assertEquals("SIP Calculator | ₹1,000 | 12.0% | 10.0Yr", card(list.getChildAt(1)));
    }

    @Test
    public void tappingACardOpensItsResultScreenWithTheSameNumbers() {
        // The result paragraph is read at save time so the reopened screens can be compared
        // against it.
        String sipResult = text(save(2, sip()).getWindow().getDecorView(), R.id.txtResultParagraph);
        String planResult = text(save(9, lumpsumPlanner()).getWindow().getDecorView(), R.id.txtResultParagraph);
        RecyclerView list = savedTab();
        // Both arrays follow the list order, newest first: the planner (code 9), then the SIP
        // result (code 2).
        String[] expected = {planResult, sipResult};
        int[] codes = {9, 2};
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // Tapping a card starts an activity whose EXTRA_FRAGMENT_SIGNUP code is the screen the
            // result was saved from.
            assertEquals(codes[i], started.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
            BaseFragmentActivity opened = AppStartTest.open(started);
            assertEquals(expected[i], text(opened.getWindow().getDecorView(), R.id.txtResultParagraph));
            // A result opened from the saved list cannot be saved again.
            assertFalse(opened.findViewById(R.id.btnSavedResult).isShown());
        }
    }

    @Test
    public void deleteAsksAndRemovesOnlyThatResultOnYes() {
        save(2, sip());
        save(9, lumpsumPlanner());
        RecyclerView list = savedTab();

        // No leaves both cards; laidOut lays the list out again without switching tabs.
        delete(list.getChildAt(0), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, laidOut().getChildCount());

        // Yes removes child 0, the newest card (the planner), and leaves the SIP card.
        delete(list.getChildAt(0), DialogInterface.BUTTON_POSITIVE);
        list = laidOut();
        assertEquals(1, list.getChildCount());
        assertEquals("SIP Calculator | ₹1,000 | 12.0% | 10.0Yr", card(list.getChildAt(0)));

        delete(list.getChildAt(0), DialogInterface.BUTTON_POSITIVE);
        // Deleting the last card brings the empty view back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        // A result saved after the list went empty shows again.
        save(9, lumpsumPlanner());
        list = savedTab();
        assertEquals(1, list.getChildCount());
        assertEquals("Lumpsum Planner | 8.0% | 5.0Yr | ₹1,00,000", card(list.getChildAt(0)));
    }

    @Test
    public void eachCalculatorSavesEveryRowItsCardShows() {
        // Three saves on screen 2 use investment types 2, 3 and 4, which show as Lumpsum, SWP and
        // Advance SIP cards.
        save(2, inputs("investment_type", 2, "total_investment", 500000.0, "expected_returns", 12.0, "time_period", 10.0));
        save(2, inputs("investment_type", 3, "total_investment", 500000.0, "monthly_withdrawal", 5000.0,
                "expected_returns", 8.0, "time_period", 10.0));
        save(2, inputs("investment_type", 4, "initial_investment", 20000.0, "monthly_investment", 1000.0,
                "expected_returns", 12.0, "time_period", 10.0, "inflation_rate", 6.0, "top_up_amount", 500.0,
                "top_up_percentage", 10.0, "top_up_type", 1));
        save(2, inputs("investment_type", 4, "initial_investment", 20000.0, "monthly_investment", 1000.0,
                "expected_returns", 12.0, "time_period", 10.0, "inflation_rate", 6.0, "top_up_amount", 500.0,
                "top_up_percentage", 10.0, "top_up_type", 2));
        // Saved last, so this SIP Planner card is first in the list.
        save(9, inputs("investment_type", 1, "target_amount", 2500000.0, "expected_returns", 12.0, "time_period", 15.0));
        RecyclerView list = savedTab();
        // Expected in reverse save order. The advance SIP saved fourth (top-up type 2) shows
        // 10.0%, and the one saved third (type 1) shows ₹500.
        String[] cards = {
                "SIP Planner | 12.0% | 15.0Yr | ₹25,00,000",
                // Top-up type 2 is a percentage.
                "Advance SIP Calculator | ₹20,000 | ₹1,000 | 12.0% | 10.0Yr | 6.0% | 10.0%",
                // Top-up type 1 is a fixed amount.
                "Advance SIP Calculator | ₹20,000 | ₹1,000 | 12.0% | 10.0Yr | 6.0% | ₹500",
                "SWP Calculator | ₹5,00,000 | ₹5,000 | 8.0% | 10.0Yr",
                "Lumpsum Calculator | ₹5,00,000 | 12.0% | 10.0Yr"};
        // The count is checked first, so a missing card fails here rather than on getChildAt
        // returning null.
        assertEquals(cards.length, list.getChildCount());
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i], card(list.getChildAt(i)));
        }
    }
}
