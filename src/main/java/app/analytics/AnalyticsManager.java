/*
 * Wraps Firebase Analytics in a singleton that is created on the first getInstance call.
 * initialize must run before any log method, because every log method uses the analytics field
 * that initialize sets. logRateClick builds its event from EventTracker preference counters and
 * from the dialog type in RemoteConfigManager. It sends every value as a string parameter.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import tracking.EventTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsManager {
    public static AnalyticsManager instance;
    public FirebaseAnalytics analytics;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public void logEvent(String eventName) {
        Log.e("FirebaseAnalyticsManager", "logEvent :> EventName : " + eventName);

        // Event name//key validation
        if (eventName.isEmpty() || eventName.length() > 40) {
            Log.e("FirebaseAnalyticsManager", "logEventOnly: ####### ALERT ####### : VERIFY EVENT NAME");
        }

        analytics.logEvent(eventName, null);
    }


    public void logOptionSelect(String optionName) {

        Log.e("FirebaseAnalyticsManager", "logEvent :> EventName : option_select");

        Bundle eventData = new Bundle();
        eventData.putString("item_name", optionName);
        analytics.logEvent("option_select", eventData);
    }

    public void logRateClick() {
        Log.e("FirebaseAnalyticsManager", "logEvent :> EventName : rate_click");

        Bundle eventData = new Bundle();
        // Each stored int is turned into a string by appending an empty string, so a missing
        // preference is reported as "0".
        eventData.putString("app_startup_count", EventTracker.getInstance().preferences.getInt("app_startup_count", 0) + "");
        eventData.putString("rate_show_count", EventTracker.getInstance().preferences.getInt("rate_show_count", 0) + "");
        // The parameter is named rate_click_count but takes its value from the preference stored
        // under rate_given_count.
        eventData.putString("rate_click_count", EventTracker.getInstance().preferences.getInt("rate_given_count", 0) + "");
        eventData.putString("rate_number", EventTracker.getInstance().preferences.getInt("rate_number", 0) + "");
        eventData.putString("rate_dialog_type", RemoteConfigManager.getInstance().getRateDialogType() + "");
        analytics.logEvent("rate_click", eventData);
    }

    public void logSavedItemClick(String optionName) {

        Log.e("FirebaseAnalyticsManager", "logEvent :> EventName : option_select");

        Bundle eventData = new Bundle();
        eventData.putString("option_type", optionName);
        analytics.logEvent("saved_item_click", eventData);
    }



}
