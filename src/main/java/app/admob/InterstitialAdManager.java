/*
 * Keeps five independent interstitial slots (card click, save, editor, 4 and 5), each with its own
 * ad unit id, stored ad, loading flag, and load and full-screen callbacks. requestInterstitialAd
 * picks a slot by number and starts InterstitialAd.load unless the slot already holds an ad or is
 * loading. The slot's load callback then fills or empties it, and its full-screen callback empties
 * it again on dismissal. A countdown timer built by initTimer shows the ad held in interstitialAd
 * when it finishes.
 */
package app.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import logging.Logger;

import timer.CountdownTimer;

public final class InterstitialAdManager
{

    public Context context;
    public Activity activity;

    /**
     * The ad the timer shows; every slot callback sets it to null on load failure and on
     * dismissal.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAdListener listener;

    /**
     * Slot number paired with interstitialAd; while it is 0 the timer never shows an ad and
     * reports onAdShowFailed instead.
     */
    public int adType = 0;

    /**
     * Each full-screen callback reads and clears this on dismissal to request one reload of the
     * slot just shown.
     */
    public boolean requiredNewInterstitial;

    public CardClickAdLoadCallback cardClickLoadCallback;
    public CardClickFullScreenCallback cardClickFullScreenCallback;

    public InterstitialAd cardClickAd;
    /**
     * Ad unit ids start empty and are passed to InterstitialAd.load unchanged.
     */
    public String cardClickAdUnitId;
    public boolean cardClickLoading;

    public SaveLoadCallback saveLoadCallback;
    public SaveFullScreenCallback saveFullScreenCallback;

    public InterstitialAd saveAd;
    public String saveAdUnitId;
    public boolean saveLoading;

    public EditorLoadCallback editorLoadCallback;
    public EditorFullScreenCallback editorFullScreenCallback;

    public InterstitialAd editorAd;
    public String editorAdUnitId;
    public boolean editorLoading;

    public Interstitial4LoadCallback interstitial4LoadCallback;
    public Interstitial4FullScreenCallback interstitial4FullScreenCallback;

    public InterstitialAd interstitial4Ad;
    public String interstitial4AdUnitId;
    public boolean interstitial4Loading;

    public Interstitial5LoadCallback interstitial5LoadCallback;
    public Interstitial5FullScreenCallback interstitial5FullScreenCallback;

    public InterstitialAd interstitial5Ad;
    public String interstitial5AdUnitId;
    public boolean interstitial5Loading;

    public CountdownTimer timer;

    public InterstitialAdManager()
    {
        interstitialAd = null;
        requiredNewInterstitial = false;
        cardClickAdUnitId = "";
        cardClickLoading = false;
        saveAdUnitId = "";
        saveLoading = false;
        editorAdUnitId = "";
        editorLoading = false;
        interstitial4AdUnitId = "";
        interstitial4Loading = false;
        interstitial5AdUnitId = "";
        interstitial5Loading = false;
    }

    /**
     * Removes pending messages with what 1 from the old timer's handler and drops that timer, so
     * only one is held; the new one is built but not started here. Its onFinish tells the listener
     * the time is up, then shows interstitialAd on activity if the activity is valid, an ad is set
     * and adType is non-zero. In any other case it calls onAdShowFailed.
     */
    public final void initTimer()
    {
        Logger.debug("g", " initTimer : ");

        if(timer != null)
        {
            timer.handler.removeMessages(1);
            timer = null;
        }

        timer = new CountdownTimer()
        {
            @Override
            public final void onFinish()
            {
                Logger.debug("g", " onFinish : ");

                if(listener != null)
                {
                    listener.onTimerFinished();
                }

                Logger.debug("g", " showAd : ");
                if(AdMobManager.isContextValid(activity))
                {
                    InterstitialAd ad = interstitialAd;
                    // isAdLoaded is only a null check, so this line needs both a stored ad and a
                    // non-zero slot number.
                    if(ad != null && adType != 0 && isAdLoaded(ad))
                    {
                        interstitialAd.show(activity);
                        Logger.debug("g", " showAd : interstitialAd : INTERSTITIAL_" + adType);
                        // Returning skips onAdShowFailed; the close is then left to the ad's
                        // full-screen callback.
                        return;
                    }
                }

                if(listener != null)
                {
                    Logger.debug("g", " showAd : notLoadedYetGoAhead CALLBACK SEND");
                    listener.onAdShowFailed();
                }
            }
        };
    }

    /**
     * Starts loading the slot numbered i: 1 card click, 2 save, 3 editor, and 4 and 5 their own
     * slots. A value of 0, a negative value or anything above 5 does nothing, as does any call
     * once AdMobManager reports the ad-free purchase. Example: i = 3 gives type 2, so if editorAd
     * is null and editorLoading is false, editorLoading becomes true and the editor load starts.
     */
    public final void requestInterstitialAd(int i)
    {
        Logger.debug("g", " requestNewInterstitialAd : ");
        int type;

        Logger.info("g", "Has purchased pro? " + AdMobManager.getInstance().isPurchaseAdFree());

        if(AdMobManager.getInstance().isPurchaseAdFree())
        {
            return;
        }

        if(i != 0)
        {
            type = i - 1;
            if(type != 0)
            {
                if(type != 1)
                {
                    if(type != 2)
                    {
                        if(type != 3)
                        {
                            if(type != 4)
                            {
                                return;
                            }
                            Logger.debug("g", "[--initInterstitialAdd--]:  INTERSTITIAL_5 ");
                            // A slot holding an ad or with a load in flight is left alone, so
                            // repeated requests never start a second load for the same slot.
                            if(isAdLoaded(interstitial5Ad) || interstitial5Loading)
                            {
                                return;
                            }
                            // Set before the load so requests made before the callback arrives are
                            // ignored; the slot's load callback clears it on success and on
                            // failure.
                            interstitial5Loading = true;
                            if(interstitial5LoadCallback == null)
                            {
                                interstitial5LoadCallback = new Interstitial5LoadCallback(this);
                            }
                            InterstitialAd.load(context, interstitial5AdUnitId, AdMobManager.getInstance().getAdRequest(), interstitial5LoadCallback);
                            return;
                        }
                        else
                        {
                            Logger.debug("g", "[--initInterstitialAdd--]:  INTERSTITIAL_4 ");
                            if(isAdLoaded(interstitial4Ad) || interstitial4Loading)
                            {
                                return;
                            }
                            interstitial4Loading = true;
                            if(interstitial4LoadCallback == null)
                            {
                                interstitial4LoadCallback = new Interstitial4LoadCallback(this);
                            }
                            InterstitialAd.load(context, interstitial4AdUnitId, AdMobManager.getInstance().getAdRequest(), interstitial4LoadCallback);
                            return;
                        }
                    }
                    else
                    {
                        Logger.debug("g", "[--initInterstitialAdd--]:  INTERSTITIAL_3 ");
                        if(isAdLoaded(editorAd) || editorLoading)
                        {
                            return;
                        }
                        editorLoading = true;
                        if(editorLoadCallback == null)
                        {
                            editorLoadCallback = new EditorLoadCallback(this);
                        }

                        InterstitialAd.load(context, editorAdUnitId, AdMobManager.getInstance().getAdRequest(), editorLoadCallback);
                        return;
                    }
                }
                else
                {
                    Logger.debug("g", "[--initInterstitialAdd--]: INTERSTITIAL_2 ");
                    if(isAdLoaded(saveAd) || saveLoading)
                    {
                        return;
                    }
                    saveLoading = true;
                    if(saveLoadCallback == null)
                    {
                        saveLoadCallback = new SaveLoadCallback(this);
                    }
                    InterstitialAd.load(context, saveAdUnitId, AdMobManager.getInstance().getAdRequest(), saveLoadCallback);
                    return;
                }
            }
            else
            {
                Logger.debug("g", "[--initInterstitialAdd--]:  INTERSTITIAL_1 ");
                if(isAdLoaded(cardClickAd) || cardClickLoading)
                {
                    return;
                }

                cardClickLoading = true;
                if(cardClickLoadCallback == null)
                {
                    cardClickLoadCallback = new CardClickAdLoadCallback(this);
                }
                InterstitialAd.load(context, cardClickAdUnitId, AdMobManager.getInstance().getAdRequest(), cardClickLoadCallback);
                return;
            }
        }
    }

    /**
     * Reports only whether the reference is non-null, without asking the SDK, so a slot's ad
     * counts as loaded until a callback nulls it.
     */
    public static boolean isAdLoaded(InterstitialAd interAd)
    {
        Logger.debug("g", "isAdLoaded: ");
        if(interAd != null)
        {
            Logger.debug("g", "isAdLoaded: isLoadedInterstitialAd: TRUE");
            return true;
        }
        else
        {
            Logger.debug("g", "isAdLoaded: isLoadedInterstitialAd: FALSE");
            return false;
        }
    }

    /**
     * Events for the screen using these ads; the slot callbacks and the timer check listener for
     * null before each call, so it may stay unset.
     */
    public interface InterstitialAdListener
    {
        public void onAdLoadFailed();

        public void onTimerFinished();

        void onAdClosed();

        void onAdShowFailed();

        void onAdShown();
    }
}
