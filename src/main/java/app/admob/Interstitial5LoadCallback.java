/*
 * Completes a slot-5 interstitial load begun by requestInterstitialAd(5). A loaded ad is stored in
 * interstitial5Ad with the shared slot-5 full-screen callback; on failure the slot and
 * interstitialAd are emptied and the listener is notified. Either path clears
 * interstitial5Loading.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

public final class Interstitial5LoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialAdManager interstitialManager;

    public Interstitial5LoadCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_5 \n loadAdError : " + loadAdError.toString());
        // Clearing the flag is what lets a later requestInterstitialAd(5) load again; while it
        // stays true every request for slot 5 returns early.
        interstitialManager.interstitial5Loading = false;
        interstitialManager.interstitial5Ad = null;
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

        Logger.debug("g", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_5");
        interstitialManager.interstitial5Loading = false;
        interstitialManager.interstitial5Ad = ad;

        // Created on the first successful slot-5 load and reused for every later one.
        if(interstitialManager.interstitial5FullScreenCallback == null)
        {
            interstitialManager.interstitial5FullScreenCallback = new Interstitial5FullScreenCallback(interstitialManager);
        }
        ad.setFullScreenContentCallback(interstitialManager.interstitial5FullScreenCallback);
    }
}
