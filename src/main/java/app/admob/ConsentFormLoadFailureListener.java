/*
 * Logs a failed consent form load at error level with the form error's text; it starts no retry
 * and changes no state.
 */
package app.admob;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener
{
    @Override
    public final void onConsentFormLoadFailure(FormError formError)
    {
        Log.e("c", "onConsentFormLoadFailure: formError "+ formError.toString());
    }
}
