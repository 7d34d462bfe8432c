/*
 * Drives the app's real screens under Robolectric and checks the splash app-open ad, the
 * interstitial shown before a result, the banner, consent, remote config and analytics. idleFor
 * moves the main looper's clock, so each ad timeout is checked to the millisecond. Outcomes are
 * read from started intents, dialogs, view state and the log lines gathered by logs. freshStart
 * and leaveAdsOn bracket every test so that ad state does not carry from one test to the next.
 */
package app.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import com.MainApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;
import com.ui.activity.AppStartTest;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.SplashActivity;
import com.google.android.ump.UserMessagingPlatform;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentAnalyticsTest {

    /**
     * Robolectric keeps the app's singletons from test to test: each test starts the ads as a new
     * process would, the app's start rebuilding the ad manager.
     */
    @Before
    public void freshStart() {
        AppStartTest.idle();
        ShadowLog.clear();
        // Cleared before onCreate so the app's start builds a new ad manager instead of reusing
        // the previous test's.
        AdMobManager.instance = null;
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void leaveAdsOn() {
        // Runs after every test, so the ad-free flag that
        // anAdFreeUserGetsNoAppOpenAdNoInterstitialAndNoBanner sets is not left on for later
        // tests.
        AdMobManager.getInstance().setPurchaseAdFree(false);
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs each message that falls due in
        // that span, which is how delayed ad timeouts fire here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns only the message text logged under tag, in order, so a test can look for an exact
     * line with contains.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
        return out;
    }

    @Test
    public void splashShowsTheAppOpenAdThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 4800 ms the app-open ad is loaded but the splash has not moved on yet; 200 ms later,
        // 5000 in all, the ad is shown and the main screen is started.
        idleFor(4800);
        assertTrue(AdMobManager.getInstance().getAppOpenAdHandler().isAppOpenAdAvailable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertTrue(logs(logging.Logger.TAG).contains("onAdShowedFullScreenContent."));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppMainActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void calculateShowsTheInterstitialThenTheResult() {
        // Screen code 1 opens an input screen whose Calculate tap shows a Loading ad progress
        // dialog first.
        BaseFragmentActivity sip = AppStartTest.open(AppStartTest.screen(1, new Bundle()));
        sip.findViewById(R.id.btnCalculate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Loading ad…", shadowOf((ProgressDialog) progress).getMessage().toString());
        // The dialog lasts exactly 2000 ms: it is still showing at 1999 and closed at 2000, the
        // same span as CountdownTimer's default millisInFuture.
        idleFor(1999);
        assertTrue(progress.isShowing());
        idleFor(1);
        assertFalse(progress.isShowing());
        assertTrue(logs("SIPFragment").contains("mInterstitialAd - onAdClosed()"));
        Intent result = shadowOf(sip).getNextStartedActivity();
        // Nothing was typed, so 1000.0 is the screen's preset monthly investment, passed on in the
        // bundle extra.
        assertEquals(1000.0, result.getBundleExtra("bundle").getDouble("monthly_investment"), 0);
        // The result screen: its banner loaded and its opening reached analytics.
        View banner = AppStartTest.open(result).findViewById(R.id.bannerAdFrameLayout);
        // The loaded ad view carries the tag BANNER_AD_VIEW; once it has loaded it is shown and
        // the loading placeholder is gone.
        assertTrue(banner.findViewWithTag("BANNER_AD_VIEW").isShown());
        assertEquals(View.GONE, banner.findViewById(R.id.layLoadingView).getVisibility());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent: result_open_from_sip_cal null"));
    }

    @Test
    public void anAppOpenAdOlderThanThreeAndAHalfHoursIsReplacedAtSplashStart() {
        AppOpenAdHandler handler = AdMobManager.getInstance().getAppOpenAdHandler();
        handler.requestAppOpenAd(RuntimeEnvironment.getApplication(), false);
        AppStartTest.idle();
        AppOpenAd stale = handler.appOpenAd;
        // 12600000 ms is 3.5 × 3600 × 1000, three and a half hours; pushing the load time back
        // that far makes the cached ad too old, so the splash must load another.
        handler.loadTimeMillis -= 12600000L;
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(4800);
        assertTrue(handler.isAppOpenAdAvailable());
        // Only a different object shows that the stale ad was replaced rather than reused.
        assertNotSame(stale, handler.appOpenAd);
    }

    @Test
    public void theCountdownFollowsTheScreensLifecycle() {
        ActivityController<BaseFragmentActivity> screen = Robolectric.buildActivity(BaseFragmentActivity.class, AppStartTest.screen(1, new Bundle())).setup();
        AppStartTest.idle();
        screen.get().findViewById(R.id.btnCalculate).performClick();
        // 1500 ms run before the pause, and the 10 s spent paused change nothing; after resume
        // only the remaining 500 ms are left, so the dialog still shows at 499 and the result,
        // code 2, opens at 500.
        idleFor(1500);
        screen.pause();
        idleFor(10000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.resume();
        idleFor(499);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleFor(1);
        assertEquals(2, shadowOf(screen.get()).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));

        screen.get().findViewById(R.id.btnCalculate).performClick();
        // A screen destroyed during the countdown opens nothing, even 10 s later.
        screen.pause().stop().destroy();
        idleFor(10000);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void quickSipCardOpensAtOnceThenAfterTheInterstitialAndLogsTheChoice() {
        AppMainActivityNew main = Robolectric.buildActivity(AppMainActivityNew.class).setup().get();
        AppStartTest.idle();
        // The first tap opens code 18 at once; the second tap shows the ad dialog and opens the
        // same screen only after 2000 ms.
        main.findViewById(R.id.btnQuickSIPCalculator).performClick();
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        AppStartTest.idle();
        main.findViewById(R.id.btnQuickSIPCalculator).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        idleFor(2000);
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent: option_select Bundle[{item_name=quick_sip}]"));
    }

    @Test
    public void consentFormIsShownOnceThenConsentIsObtained() {
        // Resetting the stored consent makes the form required again for this run.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        AppMainActivityNew main = Robolectric.buildActivity(AppMainActivityNew.class).setup().get();
        // 3 is ConsentStatus.OBTAINED in the User Messaging Platform, and the required-status line
        // must be logged exactly once.
        assertEquals(3, UserMessagingPlatform.getConsentInformation(main).getConsentStatus());
        assertEquals(1, logs("c").stream().filter(m -> m.equals("Consent is Required > Status : 3")).count());
    }

    @Test
    public void remoteConfigActivatesTheDefaultsBeforeTellingTheApp() {
        AppStartTest.idle();
        List<String> log = logs("RemoteHelperConfigManager");
        assertTrue(log.contains("onComplete: isInterstitialAdsEnable : true"));
        assertTrue(log.contains("onComplete: ask_rate_frequency_type : 1"));
        assertTrue(log.contains("onComplete: show_ads_hide_rate_after_app_startup : 3"));
        // MainApplication logs a single line, and only after the fetched values are active.
        assertEquals(List.of("onRemoteConfigFetched: remote config is active"), logs("MainApplication"));
        Object settings = ReflectionHelpers.getField(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(), "settings");
        // 43200 s is 12 × 3600, so fetches are at least twelve hours apart.
        assertEquals(43200L, (long) ReflectionHelpers.getField(settings, "minimumFetchIntervalInSeconds"));
    }

    @Test
    public void anAdFreeUserGetsNoAppOpenAdNoInterstitialAndNoBanner() {
        AdMobManager.getInstance().setPurchaseAdFree(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(4800);
        assertFalse(AdMobManager.getInstance().getAppOpenAdHandler().isAppOpenAdAvailable());
        BaseFragmentActivity sip = AppStartTest.open(AppStartTest.screen(1, new Bundle()));
        // No card-click interstitial is preloaded for an ad-free user.
        assertNull(AdMobManager.getInstance().getInterstitialHandler().cardClickAd);
        sip.findViewById(R.id.btnCalculate).performClick();
        // Calculate opens the result, code 2, at once and without a progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Intent result = shadowOf(sip).getNextStartedActivity();
        assertEquals(2, result.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals(View.GONE, AppStartTest.open(result).findViewById(R.id.bannerAdFrameLayout).getVisibility());
    }

    /**
     * Robolectric's ShadowView gives the display's size as the window's visible frame, whatever the
     * window's insets; this gives the framework's own answer (ViewRootImpl: the window's frame less
     * its visible insets), so an IME inset shrinks it as on a device.
     */
    @Implements(androidx.appcompat.widget.ContentFrameLayout.class)
    public static class ShadowImeAwareContentFrame extends ShadowViewGroup {
        /**
         * Robolectric injects the real view that this shadow stands for.
         */
        @RealObject View view;

        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            // The method is hidden framework API, so it is reached by reflection with its Rect
            // parameter type spelled out.
            ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "getWindowVisibleDisplayFrame",
                    ReflectionHelpers.ClassParameter.from(Rect.class, outRect));
        }
    }

    /** The system tells the window that the IME covers its lower half (or nothing). */
    private static void keyboard(Activity activity, boolean open) {
        View decor = activity.getWindow().getDecorView();
        ViewRootImpl window = decor.getViewRootImpl();
        // Works on a copy of the window's current insets (true copies the sources too), so only
        // the IME entry changes.
        InsetsState state = new InsetsState(window.getInsetsController().getState(), true);
        InsetsSource ime = state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime());
        // The IME frame runs from half the decor height down to the bottom edge.
        ime.setFrame(0, decor.getHeight() / 2, decor.getWidth(), decor.getHeight());
        ime.setVisible(open);
        // Hands the new state to the window as if the system had sent it; idling afterwards lets
        // the layout listeners react.
        window.getInsetsController().onStateChanged(state);
        AppStartTest.idle();
    }

    @Test
    @Config(shadows = ShadowImeAwareContentFrame.class)
    public void theBannerHidesWhileTheKeyboardIsOpen() {
        BaseFragmentActivity sip = AppStartTest.open(AppStartTest.screen(1, new Bundle()));
        FrameLayout banner = sip.findViewById(R.id.bannerAdFrameLayout);
        keyboard(sip, true);
        // The banner turns INVISIBLE, not GONE, while the keyboard is open.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        keyboard(sip, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View ad = banner.findViewWithTag("BANNER_AD_VIEW");
        // By the second opening the ad has loaded, so hiding must keep that same ad view, which
        // assertSame checks below.
        assertEquals(View.GONE, banner.findViewById(R.id.layLoadingView).getVisibility());
        keyboard(sip, true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        keyboard(sip, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(ad, banner.findViewWithTag("BANNER_AD_VIEW"));
    }
}
