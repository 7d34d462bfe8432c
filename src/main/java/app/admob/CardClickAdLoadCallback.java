/*
 * Receives the outcome of a card-click interstitial load begun by
 * InterstitialAdManager.requestInterstitialAd(1) and writes it into that manager's card-click
 * slot. Both outcomes clear cardClickLoading, which is what allows a later request for the slot to
 * start a new load.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

public final class CardClickAdLoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialAdManager interstitialManager;

    public CardClickAdLoadCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click");
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_card_click " + "\n loadAdError : " + loadAdError.toString());

        // On failure the slot and the manager's interstitialAd are emptied, so the timer in
        // InterstitialAdManager finds nothing to show and reports onAdShowFailed.
        interstitialManager.cardClickLoading = false;
        interstitialManager.cardClickAd = null;
        interstitialManager.interstitialAd = null;

        InterstitialAdManager.InterstitialAdListener listener = interstitialManager.listener;
        if(listener != null)
        {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad)
    {

        Logger.debug("g", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_card_click");
        interstitialManager.cardClickLoading = false;
        interstitialManager.cardClickAd = ad;

        // One full-screen callback per manager, built on the first load and reused for every later
        // card-click ad.
        if(interstitialManager.cardClickFullScreenCallback == null)
        {
            interstitialManager.cardClickFullScreenCallback = new CardClickFullScreenCallback(interstitialManager);
        }

        ad.setFullScreenContentCallback(interstitialManager.cardClickFullScreenCallback);
    }
}
