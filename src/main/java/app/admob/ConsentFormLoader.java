/*
 * Loads the consent form through the User Messaging Platform each time it runs. On success the
 * form is stored in AdMobManager and shown only while the manager's consent client reports status
 * 2. Every dismissal posts a new loader to the UI thread, so loading and showing repeat until that
 * status changes or the activity stops being valid. Load failures go to
 * ConsentFormLoadFailureListener, which only logs.
 */
package app.admob;

import android.app.Activity;

import logging.Logger;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoader implements Runnable
{
    public final AdMobManager adManager;
    public final Activity activity;

    public ConsentFormLoader(AdMobManager manager, Activity act)
    {
        adManager = manager;
        activity = act;
    }

    @Override
    public final void run()
    {
        UserMessagingPlatform.OnConsentFormLoadSuccessListener consentInfoListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
        {
            @Override
            public final void onConsentFormLoadSuccess(ConsentForm consentForm)
            {
                adManager.consentForm = consentForm;

                // A null form or client skips showing; a null form with a non-null client falls to
                // the else branch.
                if(adManager.consentClient != null && consentForm != null && adManager.consentClient.getConsentStatus() == 2)
                {
                    adManager.consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener()
                    {
                        @Override
                        public final void onConsentFormDismissed(FormError formError)
                        {
                            if (AdMobManager.isContextValid(activity))
                            {
                                // A fresh instance loads a new form instead of reusing the one
                                // just shown.
                                activity.runOnUiThread(new ConsentFormLoader(adManager, activity));
                            }
                        }
                    });
                }
                else if(adManager.consentClient != null)
                {
                    Logger.info("c", "Consent is Required > Status : " + adManager.consentClient.getConsentStatus());
                    Logger.debug("c", " isForceEnableConsentForm : ");
                    // The client is reset only when the AdMobManager singleton's forceConsentForm
                    // is set.
                    if(AdMobManager.getInstance().forceConsentForm && adManager.consentClient != null)
                    {
                        adManager.consentClient.reset();
                    }
                }
            }
        };

        ConsentFormLoadFailureListener onConsentFormLoadFailureListener = new ConsentFormLoadFailureListener();

        UserMessagingPlatform.loadConsentForm(activity, consentInfoListener, onConsentFormLoadFailureListener);
    }
}
