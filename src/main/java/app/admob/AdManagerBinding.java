package app.admob;

import android.app.Activity;

import consent.ConsentListener;

/**
 * Implements ConsentListener while holding the ad manager and an activity.
 */
public final class AdManagerBinding implements ConsentListener {

    public final AdMobManager adManager;
    public final Activity activity;

    public AdManagerBinding(AdMobManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /** Once the consent info is up to date, the consent form is loaded on the UI thread. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        if (AdMobManager.isContextValid(activity)) {
            activity.runOnUiThread(new ConsentFormLoader(adManager, activity));
        }
    }
}
