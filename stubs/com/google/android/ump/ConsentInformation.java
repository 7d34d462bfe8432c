// Stand-in for the User Messaging Platform's ConsentInformation: the consent status of this
// process, 2 (required) until a consent form is shown, then 3 (obtained).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    int consentStatus = 2;

    ConsentInformation() {
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    /** With no server to ask, the update succeeds on a later main-thread turn and keeps the status. */
    public void requestConsentInfoUpdate(Activity activity, final OnConsentInfoUpdateSuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public void reset() {
        consentStatus = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
}
