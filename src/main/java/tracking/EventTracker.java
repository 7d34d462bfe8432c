/*
 * Keeps start-up and rate counters, the last rating and the pro flag in the app_prefs
 * SharedPreferences behind a static singleton. init must run before getInstance, which returns
 * null until then, and it keeps the application context rather than the caller's. Every write uses
 * apply, so it is queued rather than written at once.
 */
package tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App state kept in SharedPreferences: start-up and rate-prompt counters, and the pro (ad-free)
 * purchase flag, which only a purchase would set.
 */
public final class EventTracker {
    public static EventTracker instance;
    public final SharedPreferences preferences;

    private EventTracker(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new EventTracker(context.getApplicationContext());
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public void countAppStartup() {
        increment("app_startup_count");
    }

    public boolean isProUser() {
        return preferences.getBoolean("is_pro_user", false);
    }

    public void logRateDialogShown() {
        increment("rate_show_count");
    }

    public void logRateSubmitted() {
        increment("rate_given_count");
    }

    /**
     * Overwrites any earlier rating, so only the latest one is kept.
     */
    public void logRating(int rating) {
        preferences.edit().putInt("rate_number", rating).apply();
    }

    private void increment(String key) {
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
