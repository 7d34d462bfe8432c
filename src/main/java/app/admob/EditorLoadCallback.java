/*
 * Receives the outcome of an editor interstitial load begun by requestInterstitialAd(3) and
 * records it in the manager's editor slot. Either way editorLoading is cleared, so the slot can be
 * requested again.
 */
package app.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.Logger;

public final class EditorLoadCallback extends InterstitialAdLoadCallback
{
    public final InterstitialAdManager interstitialManager;

    public EditorLoadCallback(InterstitialAdManager manager)
    {
        interstitialManager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        Logger.debug("g", " onAdFailedToLoad : getInstance_Of_InterstitialAdLoadCallback_inside_editor" + " \n loadAdError : " + loadAdError.toString());
        // Failure empties the slot and interstitialAd and tells the listener; no reload is
        // attempted here.
        interstitialManager.editorLoading = false;
        interstitialManager.editorAd = null;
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
        Logger.debug("g", " onAdLoaded : getInstance_Of_InterstitialAdLoadCallback_inside_editor");
        interstitialManager.editorLoading = false;
        interstitialManager.editorAd = ad;

        // The editor full-screen callback is created on the first successful load and shared by
        // every later editor ad.
        if(interstitialManager.editorFullScreenCallback == null)
        {
            interstitialManager.editorFullScreenCallback = new EditorFullScreenCallback(interstitialManager);
        }
        ad.setFullScreenContentCallback(interstitialManager.editorFullScreenCallback);
    }
}
