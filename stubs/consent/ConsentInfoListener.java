// Stand-in for the User Messaging Platform's UserMessagingPlatform.OnConsentFormLoadSuccessListener.
package consent;

public interface ConsentInfoListener {
    void onConsentFormLoadSuccess(ConsentForm form);
}
