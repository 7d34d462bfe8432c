/*
 * Completes a slot-4 interstitial load started by requestInterstitialAd(4). Success stores the ad
 * in interstitial4Ad and attaches the shared slot-4 full-screen callback; failure empties the slot
 * and interstitialAd and tells the listener. Both paths clear interstitial4Loading, which
 * requestInterstitialAd checks before loading again.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

public final class Interstitial4LoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialAdManager interstitialManager;

    public Interstitial4LoadCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_4 \n loadAdError : " + loadAdError.toString());
        // Without this reset every later request for slot 4 would return early, since the loading
        // flag blocks new loads.
        interstitialManager.interstitial4Loading = false;
        interstitialManager.interstitial4Ad = null;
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
        Logger.debug("g", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_4");
        interstitialManager.interstitial4Loading = false;
        interstitialManager.interstitial4Ad = ad;
        // Built once per manager and reused for each slot-4 ad.
        if(interstitialManager.interstitial4FullScreenCallback == null)
        {
            interstitialManager.interstitial4FullScreenCallback = new Interstitial4FullScreenCallback(interstitialManager);
        }
        ad.setFullScreenContentCallback(interstitialManager.interstitial4FullScreenCallback);
    }
}
