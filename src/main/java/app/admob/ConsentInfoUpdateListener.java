package app.admob;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/**
 * Listens for the consent info update and then loads the consent form for the activity.
 */
public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final AdMobManager adManager;
    public final Activity activity;

    public ConsentInfoUpdateListener(AdMobManager adManager, Activity activity) {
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
