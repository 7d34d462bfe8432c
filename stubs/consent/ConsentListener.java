// Stand-in for the User Messaging Platform's ConsentInformation.OnConsentInfoUpdateSuccessListener.
package consent;

public interface ConsentListener {
    void onConsentInfoUpdateSuccess();
}
