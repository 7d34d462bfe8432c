/*
 * Handles the end of a shown editor interstitial. Dismissal empties the editor slot and the
 * manager's interstitialAd, reloads that slot when requiredNewInterstitial is set, then reports
 * onAdClosed. A failed show only reports onAdShowFailed, leaving the stored ads in place.
 */
package app.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.Logger;

public final class EditorFullScreenCallback extends FullScreenContentCallback
{
    public final InterstitialAdManager interstitialManager;

    public EditorFullScreenCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Logger.debug("g", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_inside_editor");
        interstitialManager.editorAd = null;
        interstitialManager.interstitialAd = null;

        // Clearing the flag first limits each dismissal to one reload. Argument 3 maps to the
        // editor slot in requestInterstitialAd, whose isAdLoaded check now passes because editorAd
        // was just nulled.
        if(interstitialManager.requiredNewInterstitial)
        {
            interstitialManager.requiredNewInterstitial = false;
            interstitialManager.requestInterstitialAd(3);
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
        Logger.debug("g", " onAdFailedToShowFullScreenContent :" + " getInstance_Of_FullScreenContentCallback_inside_editor");
        InterstitialAdManager.InterstitialAdListener listener = interstitialManager.listener;
        if(listener != null)
        {
            listener.onAdShowFailed();
        }
    }
}
