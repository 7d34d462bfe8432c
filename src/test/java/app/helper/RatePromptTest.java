/*
 * Tests the rate-us prompt opened from Settings (code 13) in both forms: the default bottom sheet,
 * and a star dialog when the remote value "rate_dialog_type" is "1". A low rating leads to the
 * feedback screen (14), and a high one opens the store link for the package. Counters kept in
 * EventTracker's preferences record showings (rate_show_count), submitted ratings
 * (rate_given_count) and the last rating given (rate_number). ShouldAskRateTest's restore runs
 * after every test, including the one that sets a remote value.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import app.analytics.ShouldAskRateTest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import tracking.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private BaseFragmentActivity settings;

    /** Settings' Rate Us row, as the user taps it; returns the prompt it shows. */
    private Dialog rateUs() {
        // Each call opens a new settings screen and replaces the field, so later started intents
        // are read from the newest settings activity.
        settings = AppStartTest.open(AppStartTest.screen(13, new Bundle()));
        settings.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment).getView()
                .findViewById(R.id.btnRateUs).performClick();
        // The latest dialog is the prompt that the tap showed.
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void restore() {
        new ShouldAskRateTest().restore();
    }

    private static int count(String key) {
        // A key never written reads as 0; the counts keep growing across rateUs calls within a
        // test.
        return EventTracker.getInstance().preferences.getInt(key, 0);
    }

    @Test
    public void bottomSheetSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        Dialog sheet = rateUs();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertEquals(1, count("rate_show_count"));
        // The sheet is still checked as showing after back, so back does not close it.
        sheet.onBackPressed();
        RatingBar stars = sheet.findViewById(R.id.ratingBar);
        sheet.findViewById(R.id.btnSubmit).performClick();
        // Back does not close it; with no stars Submit does nothing and the sheet stays.
        assertTrue(sheet.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Three stars send the user to feedback (14), close the sheet and store 3 as the rating.
        stars.setRating(3);
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertEquals(14, shadowOf(settings).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertFalse(sheet.isShowing());
        assertEquals(1, count("rate_given_count"));
        assertEquals(3, count("rate_number"));

        sheet = rateUs();
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(4);
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertEquals(2, count("rate_given_count"));
        assertEquals(4, count("rate_number"));

        sheet = rateUs();
        // Close dismisses the sheet without a rating; the show count is now 3, one per rateUs
        // call.
        sheet.findViewById(R.id.btnClose).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(3, count("rate_show_count"));
    }

    @Test
    public void starDialogEnablesContinueThenAsksForTheStoreOrFeedback() {
        ShouldAskRateTest.remote("rate_dialog_type", "1");
        Dialog dialog = rateUs();
        assertEquals(1, count("rate_show_count"));
        Button ok = dialog.findViewById(R.id.alert_BTN_ok);
        // Continue reads "?/5" and stays disabled until a star is picked.
        assertEquals("?/5\nContinue", ok.getText().toString());
        assertFalse(ok.isEnabled());
        dialog.findViewById(R.id.alert_BTN_star_5).performClick();
        assertTrue(ok.isEnabled());
        assertEquals("5/5\nContinue", ok.getText().toString());
        // The first Continue with five stars reveals the store label and turns the button into
        // "Rate Now"; the second press opens the store and closes the dialog.
        ok.performClick();
        TextView google = dialog.findViewById(R.id.alert_LBL_google);
        assertEquals(View.VISIBLE, google.getVisibility());
        assertEquals("Rate Now \u279c", ok.getText().toString());
        ok.performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        dialog = rateUs();
        // With two stars, Continue goes straight to feedback and closes the dialog.
        dialog.findViewById(R.id.alert_BTN_star_2).performClick();
        ((Button) dialog.findViewById(R.id.alert_BTN_ok)).performClick();
        assertEquals(14, shadowOf(settings).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertFalse(dialog.isShowing());

        dialog = rateUs();
        // The later button is labelled Cancel, and tapping it just dismisses the dialog.
        assertEquals("Cancel", ((Button) dialog.findViewById(R.id.alert_BTN_later)).getText().toString());
        dialog.findViewById(R.id.alert_BTN_later).performClick();
        assertFalse(dialog.isShowing());
    }
}
