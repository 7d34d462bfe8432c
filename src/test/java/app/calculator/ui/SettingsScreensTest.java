/*
 * Tests the settings screen, the feedback, about and privacy policy screens it leads to, and each
 * calculator's help screen. Screens open by code through AppStartTest.screen, and navigation is
 * checked by reading the EXTRA_FRAGMENT_SIGNUP code of the next started intent without running it.
 * Sending mail needs a Gmail compose activity registered in Robolectric's package manager, which
 * installGmail adds; without it, feedback shows a toast and starts nothing.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static BaseFragmentActivity settings() {
        // Opens settings as a user does, through the main toolbar's settings menu item, and then
        // starts the activity that click asked for.
        AppMainActivityNew main = AppStartTest.startMain();
        shadowOf(main).clickMenuItem(R.id.actionSettings);
        return AppStartTest.open(shadowOf(main).getNextStartedActivity());
    }

    private static View screen(BaseFragmentActivity activity) {
        // The view of the fragment hosted in the layoutFHostFragment container, which holds the
        // screen's own content.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment).getView();
    }

    private static String title(BaseFragmentActivity activity) {
        // Reads the text of BaseFragmentActivity's titleView field.
        return activity.titleView.getText().toString();
    }

    private static int nextCode(BaseFragmentActivity activity) {
        // Takes the next started intent off Robolectric's queue and returns its screen code, or 0
        // when the extra is absent; a click that started nothing gives null and a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
    }

    private static void installGmail(BaseFragmentActivity activity) {
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        // An implicit intent resolves only to activities whose filter has CATEGORY_DEFAULT, so the
        // ACTION_SEND filter for message/rfc822 carries it.
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "message/rfc822");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent lets the method run on a screen whose package manager already
        // knows the component.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gmail, filter);
    }

    @Test
    public void settingsFromTheMainToolbarOpensItsScreensAndShares() {
        BaseFragmentActivity settings = settings();
        assertEquals("Settings", title(settings));
        settings.findViewById(R.id.btnFeedback).performClick();
        // The settings rows lead to feedback (14), about (15) and privacy policy (16).
        assertEquals(14, nextCode(settings));
        settings.findViewById(R.id.btnAboutUs).performClick();
        assertEquals(15, nextCode(settings));
        settings.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals(16, nextCode(settings));
        screen(settings).findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the share intent itself rides inside it as EXTRA_INTENT.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The message ends with a Play Store link built from the app's package name.
        assertEquals("I am using SIP Calculator app to plan my savings. Get the SIP Calculator app for free by clicking on the link below.\n "
                + "http://play.google.com/store/apps/details?id=" + settings.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackSubmitMailsTheTextThroughGmailOrSaysItIsMissing() {
        BaseFragmentActivity feedback = AppStartTest.open(AppStartTest.screen(14, new Bundle()));
        assertEquals("Feedback", title(feedback));
        ((EditText) feedback.findViewById(R.id.editFeedback)).setText("Add a goal planner");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Before Gmail is registered, Submit starts nothing and only toasts.
        assertNull(shadowOf(feedback).getNextStartedActivity());
        assertEquals("Gmail App is not installed", ShadowToast.getTextOfLatestToast());

        installGmail(feedback);
        feedback.findViewById(R.id.btnSubmit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        // Once Gmail is registered, the mail intent targets its package and carries the support
        // address as the first recipient and the typed feedback as the body.
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Add a goal planner", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsVersionAndItsEmailTapMailsSupport() {
        BaseFragmentActivity about = AppStartTest.open(AppStartTest.screen(15, new Bundle()));
        assertEquals("About Us", title(about));
        assertEquals("Version: 1.0.1", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        TextView email = about.findViewById(R.id.txtEmail);
        assertEquals("contact@appmaker.example", email.getText().toString());
        installGmail(about);
        // A finger's tap on the address (not a mailto: link) sends the support email.
        long t = SystemClock.uptimeMillis();
        // A down and then an up at (5, 5) 50 ms apart land inside the address and count as a tap.
        email.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        email.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStartTest.idle();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        // The about screen's mail goes out with an empty body.
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyLoadsWithProgressAndOffersRetryOnError() {
        BaseFragmentActivity policy = AppStartTest.open(AppStartTest.screen(16, new Bundle()));
        assertEquals("Privacy Policy", title(policy));
        WebView web = policy.findViewById(R.id.webview);
        String url = "https://appmaker.example/privacy_policy";
        // Opening the screen loads the policy URL and shows a progress dialog until onPageFinished
        // is called.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        assertFalse(progress.isShowing());

        // Returning true means the client handled the link itself; here it loads the link in the
        // same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://appmaker.example/terms"));
        assertEquals("https://appmaker.example/terms", shadowOf(web).getLastLoadedUrl());
        // A load error shows a snackbar; idling lets it appear before its views are looked up.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        AppStartTest.idle();
        TextView message = policy.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("The page could not be loaded.", message.getText().toString());
        // The snackbar's action reloads the policy URL, not the last followed link, and shows the
        // progress dialog again.
        policy.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(progress.isShowing());
    }

    @Test
    public void eachCalculatorsHelpButtonShowsItsHelpText() {
        // SIP, lumpsum, SWP and advance SIP calculators.
        int[] calculators = {1, 6, 10, 20};
        int[] texts = {R.string.help_sip, R.string.help_lumpsum, R.string.help_swp, R.string.help_advance_sip};
        for (int i = 0; i < calculators.length; i++) {
            BaseFragmentActivity calculator = AppStartTest.open(AppStartTest.screen(calculators[i], new Bundle()));
            calculator.findViewById(R.id.btnHelp).performClick();
            BaseFragmentActivity help = AppStartTest.open(shadowOf(calculator).getNextStartedActivity());
            assertEquals("Help", title(help));
            // The help fragment's root is a ViewGroup whose first child is the text view.
            TextView text = (TextView) ((ViewGroup) screen(help)).getChildAt(0);
            assertEquals(help.getString(texts[i]), text.getText().toString());
        }
    }
}
