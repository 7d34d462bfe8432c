/*
 * Completes a save interstitial load started by requestInterstitialAd(2). A loaded ad goes into
 * saveAd with the shared save full-screen callback attached; a failure empties saveAd and
 * interstitialAd and notifies the listener. saveLoading is cleared on both paths.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

public final class SaveLoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialAdManager interstitialManager;

    public SaveLoadCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_save" + " \n loadAdError : " + loadAdError.toString());
        // If this reset were skipped, every later request for the save slot would return early
        // while saveLoading stayed true.
        interstitialManager.saveLoading = false;
        interstitialManager.saveAd = null;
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
        Logger.debug("g", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_save");
        interstitialManager.saveLoading = false;
        interstitialManager.saveAd = ad;

        // Built on the first successful save load and shared by every later save ad.
        if(interstitialManager.saveFullScreenCallback == null)
        {
            interstitialManager.saveFullScreenCallback = new SaveFullScreenCallback(interstitialManager);
        }
        ad.setFullScreenContentCallback(interstitialManager.saveFullScreenCallback);
    }
}
