package app.admob;

import android.util.Log;

import consent.ConsentFormLoadCallback;
import ads.AdsState;

/**
 * Only logs the error. No listener is told and nothing is retried after a failed form load.
 */
public final class ConsentFormLoadFailureListener implements ConsentFormLoadCallback
{
    @Override
    public final void onConsentFormLoadFailure(AdsState formError)
    {
        Log.e("c", "onConsentFormLoadFailure: formError "+ formError.toString());
    }
}
