// Stand-in for the User Messaging Platform's UserMessagingPlatform.OnConsentFormLoadFailureListener.
package consent;

import ads.AdsState;

public interface ConsentFormLoadCallback {
    void onConsentFormLoadFailure(AdsState formError);
}
