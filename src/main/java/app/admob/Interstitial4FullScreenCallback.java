/*
 * Handles the end of a shown slot-4 interstitial. On dismissal it empties interstitial4Ad and
 * interstitialAd, requests a new slot-4 ad if requiredNewInterstitial is set, and reports
 * onAdClosed to the listener. A failed show is only reported through onAdShowFailed.
 */
package app.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.Logger;

public final class Interstitial4FullScreenCallback extends FullScreenContentCallback
{
    public final InterstitialAdManager interstitialManager;

    public Interstitial4FullScreenCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Logger.debug("g", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_4");
        interstitialManager.interstitial4Ad = null;
        interstitialManager.interstitialAd = null;
        // Consuming the flag before requestInterstitialAd(4) means a single dismissal triggers at
        // most one reload. The just-nulled slot lets the reload proceed unless
        // interstitial4Loading is set.
        if(interstitialManager.requiredNewInterstitial)
        {
            interstitialManager.requiredNewInterstitial = false;
            interstitialManager.requestInterstitialAd(4);
        }

        Logger.debug("g", "mInterstitialAd Closed");

        InterstitialAdManager.InterstitialAdListener listener = interstitialManager.listener;
        if(listener != null)
        {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        Logger.debug("g", " onAdFailedToShowFullScreenContent :" + "getInstance_Of_FullScreenContentCallback_4 ");
        InterstitialAdManager.InterstitialAdListener listener = interstitialManager.listener;
        if(listener != null)
        {
            listener.onAdShowFailed();
        }
    }
}
