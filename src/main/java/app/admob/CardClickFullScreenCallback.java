/*
 * Handles the end of a shown card-click interstitial. Dismissal empties the card-click slot and
 * the manager's interstitialAd, reloads the slot if requiredNewInterstitial is set, and then tells
 * the listener the ad closed. A failed show only forwards onAdShowFailed and leaves the stored ads
 * as they are.
 */
package app.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import logging.Logger;

public final class CardClickFullScreenCallback extends FullScreenContentCallback
{
    public CardClickFullScreenCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    public final InterstitialAdManager interstitialManager;

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Logger.debug("g", "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_card_click");
        interstitialManager.cardClickAd = null;
        interstitialManager.interstitialAd = null;
        Logger.debug("g", " onAdDismissedFullScreenContent : isRequiredNewInterstitial:" + interstitialManager.requiredNewInterstitial);

        // The flag is cleared before the request, so one dismissal asks for at most one reload;
        // argument 1 selects the card-click slot, which was just emptied.
        if(interstitialManager.requiredNewInterstitial)
        {
            interstitialManager.requiredNewInterstitial = false;
            interstitialManager.requestInterstitialAd(1);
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
        Logger.debug("g", " onAdFailedToShowFullScreenContent : getInstance_Of_FullScreenContentCallback_card_click");
        InterstitialAdManager.InterstitialAdListener listener = interstitialManager.listener;
        if(listener != null)
        {
            listener.onAdShowFailed();
        }
    }
}
