/*
 * Loads remote config defaults from a bundled XML resource and applies a 12-hour minimum fetch
 * interval. It then starts a fetch whose result goes to RemoteConfigFetchListener. The getters
 * return the in-class defaults only while configClient is null, that is, before fetchRemoteConfig
 * has run. After that they parse the remote string values. shouldAskRate combines these values
 * with the counters EventTracker keeps in its preferences to decide whether the rate prompt may
 * appear.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import tracking.EventTracker;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigManager {

    public FirebaseRemoteConfig configClient;

    /** One-shot rate prompt flag for ask_rate_frequency_type 2: set at process start, cleared once used. */
    public static boolean rateAskPending = true;


    /**
     * Default highest app startup count for early ads, 3.
     */
    public final Integer defaultStartupThreshold = 3;

    /**
     * Also 3, so rateTypeThree below equals 3 as well.
     */
    public final Integer defaultEarlyRateCount = defaultStartupThreshold;

    public final Integer defaultRateDialogType = 2;
    public final Integer defaultAskRateFrequency = 1;
    /**
     * Equals 2, the frequency type that allows a single prompt per process.
     */
    public final Integer rateTypeTwo = defaultRateDialogType;
    public final Integer rateTypeThree = defaultEarlyRateCount;
    public static RemoteConfigManager instance;


    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Checks the cases in a fixed order. Early-ads eligibility returns true first, then frequency
     * type 1 returns true. Type 2 returns true only on its first use, and type 3 returns true only
     * while rate_number is 0. Any other type returns false. Example: with type 2 and no
     * eligibility, the first call returns true and every later call in the same process returns
     * false.
     */
    public static boolean shouldAskRate() {
        if (getInstance().isEarlyAdsEligible()) {
            return true;
        }
        // The getter returns int, so the Integer field is unboxed and == compares the numeric
        // values.
        if (getInstance().getAskRateFrequencyType() == getInstance().defaultAskRateFrequency) {
            return true;
        }
        if (getInstance().getAskRateFrequencyType() == getInstance().rateTypeTwo) {
            // One-shot flag: allows a single prompt and is cleared once used
            if (rateAskPending) {
                rateAskPending = false;
                return true;
            }
            return false;
        }
        return getInstance().getAskRateFrequencyType() == getInstance().rateTypeThree
                && EventTracker.getInstance().preferences.getInt("rate_number", 0) == 0;
    }

    /**
     * True while the startup count is at or below the startup threshold and the number of given
     * rates is below the early count. Example with the defaults of 3 and 3: startup count 3 and
     * rate_given_count 2 give 3 >= 3 and 3 > 2, so true; startup count 4 gives false.
     */
    public static boolean isEarlyAdsEligible() {
        return (getInstance().configClient != null ? Integer.parseInt(getInstance().configClient.getString("show_ads_hide_rate_after_app_startup")) : getInstance().defaultStartupThreshold) >= EventTracker.getInstance().preferences.getInt("app_startup_count", 0) &&
                (getInstance().configClient != null ? Integer.parseInt(getInstance().configClient.getString("qualify_rate_count_to_enable_ads_early")) : getInstance().defaultEarlyRateCount) > EventTracker.getInstance().preferences.getInt("rate_given_count", 0);
    }

    public void fetchRemoteConfig(Context context) {
        client(context);
    }

    /**
     * The order matters: configClient is assigned first, because minimumFetchInternal reads it,
     * and defaults and settings are set before fetch is called.
     */
    private void client(Context context) {
        configClient = FirebaseRemoteConfig.getInstance();

        // Read the default key/value entries from the bundled XML resource
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser parser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // tagName holds the tag that is currently open. TEXT events inside key or value
                // store the text, and the end of an entry tag stores the pair.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            // If an entry lacks a key or a value it is skipped. Both are reset so
                            // that neither carries over into the next entry, and a repeated key
                            // overwrites the earlier value in the map.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Every closing tag clears tagName, so text between tags is not taken as a
                        // key or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = parser.getText();
                                break;
                            case "value":
                                value = parser.getText();
                                break;
                            // Text inside any tag other than key or value only produces a warning.
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Store the parsed entries as the defaults config
        configClient.setDefaultsAsync(defaults);

        minimumFetchInternal();

        // Fetch using the stored minimum fetch interval
        // The outcome reaches RemoteConfigFetchListener on both success and failure.
        configClient.fetch().addOnCompleteListener(new RemoteConfigFetchListener(this));
    }


    private void minimumFetchInternal() {
        long intervalHours = 12;
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        TimeUnit timeUnit = TimeUnit.HOURS;
        // 12 hours converts to 43,200 seconds.
        long seconds = timeUnit.toSeconds(intervalHours);
        if (seconds < 0) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + seconds + " is an invalid argument");
        }
        builder.setMinimumFetchIntervalInSeconds(seconds);
        FirebaseRemoteConfigSettings configSettings = builder.build();
        FirebaseRemoteConfig remoteConfig = configClient;
        remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public int getRateDialogType() {
        // The remote string is parsed with Integer.parseInt, which throws NumberFormatException if
        // the text is not numeric.
        return configClient != null ? Integer.parseInt(configClient.getString("rate_dialog_type")) : defaultRateDialogType;
    }

    public int getAskRateFrequencyType() {
        return configClient != null ? Integer.parseInt(configClient.getString("ask_rate_frequency_type")) : defaultAskRateFrequency;
    }

    public boolean isAppOpenAdsEnabled() {
        // The flag is true only when the string is exactly "1". It is false before
        // fetchRemoteConfig has created the client.
        return configClient != null && configClient.getString("is_show_app_open_ads").equals("1");
    }

    public boolean isInterstitialAdsEnabled() {
        return configClient != null && configClient.getString("is_show_interstitial_ads").equals("1");
    }

    public boolean isPreLoadRewardAd() {
        return configClient != null && configClient.getString("is_pre_load_reward_ad").equals("1");
    }
}
