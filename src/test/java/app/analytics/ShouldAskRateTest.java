/*
 * Checks RemoteConfigManager.shouldAskRate against remote values and stored counters. remote
 * changes one remote key and keeps the current values of the others. pref writes a counter
 * straight into the tracker's preferences. restore brings the remote values and the pending flag
 * back to where they started.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.HashMap;
import java.util.Map;
import com.ui.activity.AppStartTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tracking.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class ShouldAskRateTest {

    /** Sets one remote value over the app's own, as a fetch that brought it would. */
    public static void remote(String key, String value) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, String> values = new HashMap<>();
        // Copies the current values of all seven keys, because setting defaults replaces the whole
        // map and only key should change.
        for (String k : new String[]{"is_show_app_open_ads", "is_show_interstitial_ads", "is_pre_load_reward_ad", "rate_dialog_type",
                "ask_rate_frequency_type", "show_ads_hide_rate_after_app_startup", "qualify_rate_count_to_enable_ads_early"}) {
            values.put(k, config.getString(k));
        }
        values.put(key, value);
        config.setDefaultsAsync(values);
        config.activate();
    }

    /** Back to the app's own values and a fresh run, so the next test does not start with these. */
    @After
    public void restore() {
        RemoteConfigManager.getInstance().fetchRemoteConfig(RuntimeEnvironment.getApplication());
        AppStartTest.idle();
        // Frequency type 2 uses up this flag, so it is set back for later tests.
        RemoteConfigManager.rateAskPending = true;
    }

    private static void pref(String key, int value) {
        EventTracker.getInstance().preferences.edit().putInt(key, value).commit();
    }

    @Test
    public void earlyAdsEligibilityAsksWhateverTheFrequency() {
        remote("ask_rate_frequency_type", "4");
        // This run is the first start-up, and no rating was given.
        assertEquals(1, EventTracker.getInstance().preferences.getInt("app_startup_count", 0));
        assertTrue(RemoteConfigManager.shouldAskRate());
        // With 3 start-ups and 2 ratings the early-ads rule still asks; 3 ratings or a fourth
        // start-up each stop it, whatever frequency type 4 would do.
        pref("app_startup_count", 3);
        pref("rate_given_count", 2);
        assertTrue(RemoteConfigManager.shouldAskRate());
        pref("rate_given_count", 3);
        assertFalse(RemoteConfigManager.shouldAskRate());
        pref("rate_given_count", 0);
        pref("app_startup_count", 4);
        assertFalse(RemoteConfigManager.shouldAskRate());
    }

    @Test
    public void pastEarlyAdsTheFrequencyTypeDecides() {
        pref("app_startup_count", 4);
        remote("ask_rate_frequency_type", "1");
        // Type 1 asks on every call; type 2 asks once until rateAskPending is set again; type 3
        // asks until a rating is logged.
        assertTrue(RemoteConfigManager.shouldAskRate());
        assertTrue(RemoteConfigManager.shouldAskRate());

        remote("ask_rate_frequency_type", "2");
        RemoteConfigManager.rateAskPending = true;
        assertTrue(RemoteConfigManager.shouldAskRate());
        assertFalse(RemoteConfigManager.shouldAskRate());

        remote("ask_rate_frequency_type", "3");
        assertTrue(RemoteConfigManager.shouldAskRate());
        EventTracker.getInstance().logRating(4);
        assertFalse(RemoteConfigManager.shouldAskRate());
    }
}
