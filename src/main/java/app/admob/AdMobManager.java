/*
 * Coordinates AdMob ads through one shared AdMobManager that getInstance creates lazily, together
 * with its banner, interstitial, rewarded and app-open handlers. initAdMob stores the context,
 * reads the rewarded failure messages, adds a test device id, starts the Mobile Ads SDK and builds
 * the shared AdRequest. The per-type init methods then copy test or production ad unit ids from
 * string resources according to testAdEnabled, so disableTestAds must run before them.
 * Interstitial display picks one of five slots by AbTestHelper.ordinal(1) and starts a countdown
 * timer that pauseTimer, resumeTimer and cancelTimer also drive. purchaseAdFree blocks rewarded
 * shows, interstitial callback setup and banners.
 */
package app.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import logging.Logger;

import app.admob.InterstitialAdManager.InterstitialAdListener;

import timer.CountdownTimer;

import helper.AbTestHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;

@SuppressWarnings("unused")
public final class AdMobManager {

    private static final String TAG = "c";

    /**
     * Set by the first getInstance call. Because the field is public, assigning it replaces the
     * object that every later getInstance call returns.
     */
    public static AdMobManager instance;
    /**
     * Set by initAdMob. The init methods skip their resource lookups while isContextValid rejects
     * it, for example before initAdMob runs or when it holds a finishing Activity.
     */
    public Context context;

    /**
     * Starts true, so test ad unit ids are chosen until disableTestAds clears it. The init methods
     * copy the ids once, so clearing it afterwards does not change ids already stored.
     */
    public boolean testAdEnabled = true;
    //FOR CONSENT FORM

    public ConsentForm consentForm;
    public boolean forceConsentForm = false;

    /**
     * Set through setPurchaseAdFree. When true, rewarded ads are not shown, the interstitial timer
     * and callbacks are not prepared, and AdaptiveBannerHelper hides the banner container.
     */
    public boolean purchaseAdFree = false;
    public boolean adDisabled = false;

    public AdaptiveBannerHelper bannerHandler;
    /**
     * Set to true at the start of initAppOpenAdHandler, even when the context is invalid and no ad
     * unit id is chosen.
     */
    public boolean appOpenInitialized = false;

    public InterstitialAdManager interstitialHandler;
    public RewardedAdHandler rewardedHandler;
    public AppOpenAdHandler appOpenHandler;

    /**
     * Built lazily by getAdRequest and rebuilt by setTestDeviceList. AdaptiveBannerHelper loads
     * every banner with this one request.
     */
    public AdRequest adRequest;
    /**
     * Accumulates ids: initAdMob and setTestDeviceList append without removing duplicates, and
     * buildAdRequest copies the whole list into the global request configuration.
     */
    public ArrayList<String> testDeviceIds = new ArrayList<>();

    public String consentTestId = "";

    /**
     * Filled from string resources by initAdMob and empty until then.
     */
    public String rewardedLoadFailMsg = "";
    public String rewardedShowFailMsg = "";

    /**
     * These three stay empty until the matching init method runs. loadAdaptiveBanner treats an
     * empty banner id as missing and hides the container.
     */
    public String bannerAdUnitId = "";
    public String rewardedAdUnitId = "";
    public String appOpenAdUnitId = "";

    public ConsentInformation consentClient;

    /**
     * Arms the interstitial handler with the activity, listener, ad type 1 and
     * requiredNewInterstitial, then selects the slot for the current AbTestHelper.ordinal(1). A
     * loaded slot triggers onAdShown and the countdown timer. An empty or unloaded slot starts a
     * new type 1 load and reports onAdShowFailed so the caller can carry on.
     */
    public final void showInterstitialAd(Activity activity, InterstitialAdListener progressCallback) {
        Logger.debug(TAG, " showInterstitialAd : ");
        InterstitialAdManager interstitialManager = getInterstitialHandler();
        Logger.debug("g", " showInterstitialAd : ");
        interstitialManager.activity = activity;
        Logger.debug("g", " setInterstitialAdHandlerListener : ");
        interstitialManager.listener = progressCallback;
        interstitialManager.adType = 1;
        interstitialManager.requiredNewInterstitial = true;
        Logger.debug("g", " showInterstitialAd : isRequiredNewInterstitial:true");
        // Ordinals 0 to 4 map to the card-click, save, editor, fourth and fifth slots. Any other
        // value leaves interstitialAd as it was from an earlier call.
        switch (AbTestHelper.ordinal(1)) {
            case 0:
                Logger.debug("g", " showInterstitialAd : INTERSTITIAL_1");
                interstitialManager.interstitialAd = interstitialManager.cardClickAd;
                break;
            case 1:
                Logger.debug("g", " showInterstitialAd : INTERSTITIAL_2");
                interstitialManager.interstitialAd = interstitialManager.saveAd;
                break;
            case 2:
                Logger.debug("g", " showInterstitialAd : INTERSTITIAL_3");
                interstitialManager.interstitialAd = interstitialManager.editorAd;
                break;
            case 3:
                Logger.debug("g", " showInterstitialAd : INTERSTITIAL_4");
                interstitialManager.interstitialAd = interstitialManager.interstitial4Ad;
                break;
            case 4:
                Logger.debug("g", " showInterstitialAd : INTERSTITIAL_5");
                interstitialManager.interstitialAd = interstitialManager.interstitial5Ad;
                break;
        }
        InterstitialAd currentAd = interstitialManager.interstitialAd;
        if (currentAd != null && InterstitialAdManager.isAdLoaded(currentAd)) {
            if (progressCallback != null) {
                Logger.debug("g", " showInterstitialAd : showProgressDialog");
                progressCallback.onAdShown();
            }
            Logger.debug("g", " startTimer : ");
            // Under the timer's lock, a non-positive duration finishes at once. Otherwise the full
            // duration goes into pauseTimeRemaining, the same field pauseTimer fills, before
            // resume is called when runAtStart is set; for example, a millisInFuture of 3000
            // stores 3000.
            interstitialManager.initTimer();
            CountdownTimer timer = interstitialManager.timer;
            if (timer != null) {
                synchronized (timer) {
                    long millisInFuture = timer.millisInFuture;
                    if (millisInFuture <= 0L) {
                        timer.onFinish();
                    } else {
                        timer.pauseTimeRemaining = millisInFuture;
                    }
                    if (timer.runAtStart) {
                        timer.resume();
                    }
                }
            }
        } else {
            Logger.debug("g", " showInterstitialAd : requestNewInterstitialAd CALL");
            // requiredNewInterstitial was set to true at the top of this method, so this path
            // requests a fresh type 1 load.
            if (interstitialManager.requiredNewInterstitial) {
                Logger.debug("g", " showInterstitialAd : isRequiredNewInterstitial = TRUE");
                interstitialManager.requestInterstitialAd(1);
            }
            if (progressCallback != null) {
                Logger.debug("g", " showInterstitialAd : notLoadedYetGoAhead CALLBACK SEND");
                progressCallback.onAdShowFailed();
            }
        }
    }

    /**
     * The caller hears about the retry before the new load starts. retryRewardedAdShowing marks the
     * load so the ad is shown once it arrives.
     */
    public final void showRetryRewardedAd(RewardedAdHandler.RewardedAdListener rewardedAdCallback) {
        Logger.debug(TAG, " showRetryRewardedAd : ");
        RewardedAdHandler handler = getRewardedHandler();
        Logger.debug("t", "setAdHandlerListener: ");
        handler.listener = rewardedAdCallback;
        // A null callback throws NullPointerException here, after handler.listener has already
        // been set to null.
        rewardedAdCallback.showRetryRewardedAdProgress();
        handler.retryRewardedAdShowing = true;
        Logger.debug("t", "loadRewardedVideoAd: ");
        Logger.debug("t", "setAdHandlerListener: ");
        handler.listener = rewardedAdCallback;
        handler.loadAd();
    }

    /**
     * Does nothing when the activity is null, destroyed or finishing. The ad is shown only if the
     * user is not ad-free and the handler holds a loaded RewardedAd; the reward listener is
     * created on first need and then reused. A null callback throws at the getClass call.
     */
    public final void showRewardedAd(RewardedAdHandler.RewardedAdListener rewardedCallback,
                                     Activity baseFragmentActivity) {
        Logger.debug(TAG, " showRewardedAd : ");
        if (isContextValid(baseFragmentActivity)) {
            RewardedAdHandler handler = getRewardedHandler();
            Logger.debug("t", "showRewardedAd FROM : " + rewardedCallback.getClass().getName());
            Logger.debug("t", "setAdHandlerListener: ");
            handler.listener = rewardedCallback;
            if (!getInstance().isPurchaseAdFree() && isContextValid(baseFragmentActivity)
                    && handler.rewardedAd != null && handler.isLoaded()) {
                RewardedAd rewardedAd = handler.rewardedAd;
                if (handler.rewardListener == null) {
                    handler.rewardListener = new RewardEarnedListener(handler);
                }
                rewardedAd.show(baseFragmentActivity, handler.rewardListener);
            } else {
                // The logged reason comes from the first check that matches: ad-free, then not
                // loaded, then a missing reward listener, otherwise the activity. For example, a
                // user who is not ad-free with nothing loaded gets AD NOT LOADED YET.
                Logger.error("t",
                        getInstance().isPurchaseAdFree() ? "ALREADY PRO USER."
                        : !handler.isLoaded() ? "AD NOT LOADED YET."
                        : handler.rewardListener == null ? "rewardedAdCallback GETTING NULL." : "activity GETTING NULL.");
            }
        }
    }

    /**
     * Removes the timer's queued messages with what 1 and drops the reference. After that,
     * pauseTimer and resumeTimer do nothing until a timer is set on the handler again.
     */
    public final void cancelTimer() {
        Logger.debug(TAG, " cancelTimer : ");
        InterstitialAdManager interstitialManager = getInterstitialHandler();
        Logger.debug("g", " cancelTimer : ");
        CountdownTimer timer = interstitialManager.timer;
        if (timer != null) {
            timer.handler.removeMessages(1);
            interstitialManager.timer = null;
        }
    }

    /**
     * Pushes a copy of the singleton's testDeviceIds into MobileAds.setRequestConfiguration, which
     * applies to every later request in the process. It then returns a request carrying an empty
     * AdMobAdapter extras bundle.
     */
    public final AdRequest buildAdRequest() {
        Logger.debug(TAG, "initAdRequest: ");
        final Bundle extras = new Bundle();
        final AdRequest.Builder builder = new AdRequest.Builder();

        RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
        AdMobManager manager = getInstance();
        Logger.debug(TAG, " getTestDeviceList : ");
        // A snapshot: ids appended later reach the SDK only after another build, which
        // setTestDeviceList performs.
        ArrayList<String> requestTestDeviceIds = new ArrayList<>();
        requestTestDeviceIds.addAll(manager.testDeviceIds);
        requestConfigurationBuilder.setTestDeviceIds(requestTestDeviceIds);
        RequestConfiguration requestConfiguration = requestConfigurationBuilder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // This request is built only for the log line; the returned request is built separately
        // below.
        Logger.debug(TAG, " -*-*-*-*-*-*-*-*-*-*-*-*-*- initAdRequest isTestDevice == "
                + builder.build().isTestDevice(context) + " -*-*-*-*-*-*-*-*-*-*-*-*-*- ");
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * The ad unit id is chosen before getAppOpenAdHandler, because the handler receives it only
     * when first created. If an earlier call ran with an invalid context, the existing handler
     * keeps the empty id and this call does not pass the new id to it.
     */
    public final void initAppOpenAdHandler() {

        Logger.debug(TAG, " initAppOpenAdHandler : ");
        appOpenInitialized = true;
        if (isContextValid(context)) {
            Logger.debug(TAG, " isTestAdEnable : ");
            if (testAdEnabled) {

                appOpenAdUnitId = context.getString(R.string.test_app_open_ad1);

            } else {
                appOpenAdUnitId = context.getString(R.string.app_open_ad1);
            }
        }

        getAppOpenAdHandler();
    }

    /**
     * The helper's loading method is static and takes the id on each call, so creating the helper
     * before setting bannerAdUnitId does not affect which id later loads use.
     */
    public final void initBannerAdHandler() {
        Logger.debug(TAG, " initBannerAdHandler : ");
        getBannerAdHandler();

        if (isContextValid(context)) {
            Logger.debug(TAG, " isTestAdEnable : ");
            if (testAdEnabled) {

                bannerAdUnitId = context.getString(R.string.test_banner_ad1);
            } else {
                bannerAdUnitId = context.getString(R.string.banner_ad1);
            }
        }
    }

    /**
     * Requires a valid context; otherwise nothing changes. It copies the context and five ad unit
     * ids into the interstitial handler. Then, unless the user is ad-free, it prepares the timer
     * and the load and full-screen callbacks.
     */
    public final void initInterstitialHandler() {

        Logger.debug(TAG, " initInterstitialHandler : ");

        if (isContextValid(context)) {
            InterstitialAdManager interstitialManager = getInterstitialHandler();
            Context appContext = context;
            Logger.debug("g", " initInterstitialAdHandler : ");
            interstitialManager.context = appContext;
            AdMobManager manager = getInstance();
            Logger.debug(TAG, " isTestAdEnable : ");
            // Holds the resource for the fifth slot so both branches share the single assignment
            // below: the test id in test mode, interstitial_ad5 otherwise.
            int adUnitRes;
            if (manager.testAdEnabled) {
                Logger.debug("g", " initInterstitialAdHandler : Test Ad Enable");
                adUnitRes = R.string.test_interstitial_ad;
                interstitialManager.cardClickAdUnitId = appContext.getString(R.string.test_interstitial_ad);
                interstitialManager.saveAdUnitId = appContext.getString(R.string.test_interstitial_ad);
                interstitialManager.editorAdUnitId = appContext.getString(R.string.test_interstitial_ad);
                interstitialManager.interstitial4AdUnitId = appContext.getString(R.string.test_interstitial_ad);
            } else {
                Logger.debug("g", " initInterstitialAdHandler : Test Ad Disable");
                interstitialManager.cardClickAdUnitId = appContext.getString(R.string.interstitial_ad1);
                interstitialManager.saveAdUnitId = appContext.getString(R.string.interstitial_ad2);
                interstitialManager.editorAdUnitId = appContext.getString(R.string.interstitial_ad3);
                interstitialManager.interstitial4AdUnitId = appContext.getString(R.string.interstitial_ad4);
                adUnitRes = R.string.interstitial_ad5;
            }
            interstitialManager.interstitial5AdUnitId = appContext.getString(adUnitRes);
            if (getInstance().isPurchaseAdFree()) {
                Logger.debug("g", " initInterstitialAdHandler : App is already purchased!");
            } else {
                interstitialManager.initTimer();
                // Each slot also prepares the callbacks of all lower slots
                switch (AbTestHelper.ordinal(1)) {
                    case 4:
                        Logger.debug("g", " ** initInterstitialAdd ** : 5");
                        if (interstitialManager.interstitial5LoadCallback == null) {
                            interstitialManager.interstitial5LoadCallback = new Interstitial5LoadCallback(interstitialManager);
                        }
                        if (interstitialManager.interstitial5FullScreenCallback == null) {
                            interstitialManager.interstitial5FullScreenCallback = new Interstitial5FullScreenCallback(interstitialManager);
                        }
                    case 3:
                        Logger.debug("g", " ** initInterstitialAdd ** : 4");
                        if (interstitialManager.interstitial4LoadCallback == null) {
                            interstitialManager.interstitial4LoadCallback = new Interstitial4LoadCallback(interstitialManager);
                        }
                        if (interstitialManager.interstitial4FullScreenCallback == null) {
                            interstitialManager.interstitial4FullScreenCallback = new Interstitial4FullScreenCallback(interstitialManager);
                        }
                    case 2:
                        Logger.debug("g", " ** initInterstitialAdd ** : 3");
                        if (interstitialManager.editorLoadCallback == null) {
                            interstitialManager.editorLoadCallback = new EditorLoadCallback(interstitialManager);
                        }
                        if (interstitialManager.editorFullScreenCallback == null) {
                            interstitialManager.editorFullScreenCallback = new EditorFullScreenCallback(interstitialManager);
                        }
                    case 1:
                        Logger.debug("g", " ** initInterstitialAdd ** :  2 ");
                        if (interstitialManager.saveLoadCallback == null) {
                            interstitialManager.saveLoadCallback = new SaveLoadCallback(interstitialManager);
                        }
                        if (interstitialManager.saveFullScreenCallback == null) {
                            interstitialManager.saveFullScreenCallback = new SaveFullScreenCallback(interstitialManager);
                        }
                    case 0:
                        Logger.debug("g", " ** initInterstitialAdHandler ** : 1");
                        if (interstitialManager.cardClickLoadCallback == null) {
                            interstitialManager.cardClickLoadCallback = new CardClickAdLoadCallback(interstitialManager);
                        }
                        if (interstitialManager.cardClickFullScreenCallback == null) {
                            interstitialManager.cardClickFullScreenCallback = new CardClickFullScreenCallback(interstitialManager);
                        }
                        break;
                    // Ordinals outside 0 to 4 create no callbacks.
                    default:
                        return;
                }
            }
        }
    }

    /**
     * With a valid context, picks the test or production id and passes it, along with the context,
     * to the rewarded handler. Repeat calls overwrite the context and id but keep the callbacks
     * already created.
     */
    public final void initRewardedAdHelper() {

        Logger.debug(TAG, " initRewardedAdHelper : ");

        if (isContextValid(context)) {
            Logger.debug(TAG, " isTestAdEnable : ");
            if (testAdEnabled) {

                rewardedAdUnitId = context.getString(R.string.test_rewarded_video_ad1);
            } else {
                rewardedAdUnitId = context.getString(R.string.rewarded_video_ad1);
            }
            RewardedAdHandler handler = getRewardedHandler();
            Context appContext = context;
            String adUnitId = rewardedAdUnitId;
            Logger.debug("t", "initRewardedAdHandler: ");
            handler.context = appContext;
            handler.adUnitId = adUnitId;
            if (handler.loadCallback == null) {
                handler.loadCallback = new RewardedLoadCallback(handler);
            }
            if (handler.fullScreenCallback == null) {
                handler.fullScreenCallback = new RewardedFullScreenCallback(handler);
            }
            if (handler.rewardListener == null) {
                handler.rewardListener = new RewardEarnedListener(handler);
            }
        }

    }

    /**
     * Freezes the running countdown: the remaining time is the stop time minus
     * SystemClock.elapsedRealtime, clamped at zero. For example, a stop time of 10000 ms with now
     * at 8500 ms stores 1500 and removes the queued what 1 messages. A stored positive remainder
     * is left untouched, so a second pause does not overwrite it.
     */
    public final void pauseTimer() {
        Logger.debug(TAG, " pauseTimer : ");
        InterstitialAdManager interstitialManager = getInterstitialHandler();
        Logger.debug("g", " pauseTimer : ");
        CountdownTimer timer = interstitialManager.timer;
        if (timer != null) {
            long remaining = timer.pauseTimeRemaining;
            // A timer is running while no paused remainder is stored
            if (remaining <= 0L) {
                remaining = timer.stopTimeInFuture - SystemClock.elapsedRealtime();
                // An overdue timer gives a negative difference, which is stored as 0.
                if (remaining < 0L) {
                    remaining = 0L;
                }
                timer.pauseTimeRemaining = remaining;
                timer.handler.removeMessages(1);
            }
        }
    }

    /**
     * Creates the manager on the first call and returns the same object afterwards, unless
     * instance is reassigned.
     */
    public static AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    /**
     * Null is invalid. An Activity is valid only while it is neither destroyed nor finishing, and
     * any other Context, such as the application context, counts as valid.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public final void setPurchaseAdFree(final boolean z) {
        Logger.debug(TAG, " setPurchaseAdFree : ");
        purchaseAdFree = z;
    }

    public final void disableTestAds() {
        Logger.debug(TAG, " setTestAdEnable TestIdsUsed: " + false);
        testAdEnabled = false;
    }

    /**
     * An empty list is ignored. Otherwise the ids are appended, duplicates included, and the
     * shared request is rebuilt so the new configuration reaches the SDK. A null list throws
     * NullPointerException.
     */
    public final void setTestDeviceList(ArrayList<String> list) {
        Logger.debug(TAG, " setTestDeviceList : ");
        if (list.size() > 0) {
            testDeviceIds.addAll(list);
            adRequest = buildAdRequest();
        }
    }

    public final AdaptiveBannerHelper getBannerAdHandler() {
        Logger.debug(TAG, " getGJAdMobBannerAdHandler : '");
        if (bannerHandler == null) {
            bannerHandler = new AdaptiveBannerHelper();
        }
        return bannerHandler;
    }

    public final InterstitialAdManager getInterstitialHandler() {

        Logger.debug(TAG, " getGJAdMobInterstitialHandler : ");
        if (interstitialHandler == null) {
            interstitialHandler = new InterstitialAdManager();
        }
        return interstitialHandler;
    }

    public final RewardedAdHandler getRewardedHandler() {

        Logger.debug(TAG, " getAdMobHelperRewardedHandler : ");
        if (rewardedHandler == null) {
            rewardedHandler = new RewardedAdHandler();
        }
        return rewardedHandler;
    }

    public final AdRequest getAdRequest() {
        if (adRequest == null) {
            adRequest = buildAdRequest();
        }
        return adRequest;
    }

    /**
     * Creates the handler with the current appOpenAdUnitId on first use only.
     */
    public final AppOpenAdHandler getAppOpenAdHandler() {

        Logger.debug(TAG, " getAdmobHelperAppOpenAdHandler : ");

        if (appOpenHandler == null) {
            appOpenHandler = new AppOpenAdHandler(appOpenAdUnitId);
        }
        return appOpenHandler;
    }

    /**
     * With a valid activity and a non-null container, shows the container again and resumes the
     * AdView that AdaptiveBannerHelper tagged BANNER_AD_VIEW. If no such view is present, a fresh
     * banner is loaded with the current bannerAdUnitId.
     */
    public final void handleBannerAdOnKeyboardClose
            (FrameLayout layBannerAd, Activity activity) {

        Logger.debug(TAG, " handleBannerAdOnKeyboardClose : ");

        if (isContextValid(activity)) {
            getBannerAdHandler();
            String adUnitId = bannerAdUnitId;
            if (layBannerAd != null) {
                layBannerAd.setVisibility(View.VISIBLE);
                View adView = layBannerAd.findViewWithTag("BANNER_AD_VIEW");
                if (adView != null) {
                    ((AdView) adView).resume();
                    Log.i("b", "handleBannerAdOnKeyboardClose: Resume Banner Ad");
                } else {
                    AdaptiveBannerHelper.loadAdaptiveBanner(layBannerAd, activity, adUnitId);
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the banner's space in the layout while the keyboard is
     * open, and the tagged AdView is paused. Unlike the close handler, this makes no activity
     * check.
     */
    public final void handleBannerAdOnKeyboardOpen(FrameLayout layBannerAd) {
        Logger.debug(TAG, " handleBannerAdOnKeyboardOpen : ");
        getBannerAdHandler();
        if (layBannerAd != null) {
            layBannerAd.setVisibility(View.INVISIBLE);
            View adView = layBannerAd.findViewWithTag("BANNER_AD_VIEW");
            if (adView != null) {
                ((AdView) adView).pause();
                Log.i("b", "handleBannerAdOnKeyboardOpen: Pause & Destroy Banner Ad");
            }
        }
    }

    /**
     * Must run before the other init methods, because they read the context set here. Each call
     * appends the test device id again.
     */
    public final void initAdMob(Context context) {

        Logger.debug(TAG, "initGJAdMobConfigManager: ");
        this.context = context;
        this.rewardedLoadFailMsg = context.getString(R.string.admob_msg_rewarded_ad_fail_to_load);
        this.rewardedShowFailMsg = context.getString(R.string.admob_msg_rewarded_ad_fail_to_show);
        // Add a test device hashed ID.
        testDeviceIds.add("B664FC4F8D66E1FEE788E85CF08818BG");
        Logger.debug(TAG, " initGJAdMobConfigManager set  PUBLISHER_ID ");
        context.getString(R.string.publisher_id);

        // Initialization is asynchronous; completion reaches InitializationListener, which only
        // logs it.
        MobileAds.initialize(context, new InitializationListener());
        // Built after the test id is added, so the request configuration includes it. On a repeat
        // call the request already exists and is not rebuilt.
        getAdRequest();
    }

    public final boolean isRewardedAdLoaded() {
        Logger.debug(TAG, " isAdLoadedRewardedAd : ");
        return getRewardedHandler().isLoaded();
    }

    public final boolean isPurchaseAdFree() {
        Logger.debug(TAG, " isPurchaseAdFree : ");
        return purchaseAdFree;
    }

    /**
     * An invalid activity leaves the container untouched. bannerAdUnitId stays empty until
     * initBannerAdHandler runs, and until then AdaptiveBannerHelper hides the container.
     */
    public final void loadAdaptiveBannerAd(FrameLayout layBannerAd, Activity activity) {
        Logger.debug(TAG, " loadAdaptiveBannerAd : ");
        if (isContextValid(activity)) {
            getBannerAdHandler();
            String adUnitId = bannerAdUnitId;
            AdaptiveBannerHelper.loadAdaptiveBanner(layBannerAd, activity, adUnitId);
        }
    }

    /**
     * Starts the same type 1 load that showInterstitialAd falls back to when no slot is ready.
     */
    public final void requestNewInterstitialAd() {
        Logger.debug(TAG, " requestNewInterstitialAd : ");
        getInterstitialHandler().requestInterstitialAd(1);
    }

    /**
     * Does nothing when no timer exists, for example after cancelTimer.
     */
    public final void resumeTimer() {
        Logger.debug(TAG, " resumeTimer : ");
        InterstitialAdManager interstitialManager = getInterstitialHandler();
        Logger.debug("g", " resumeTimer : ");
        CountdownTimer timer = interstitialManager.timer;
        if (timer != null) {
            timer.resume();
        }
    }

    public final void clearAdDisabled() {
        adDisabled = false;
    }

    /**
     * Stores a fixed hashed device id for consent testing.
     */
    public final void setConsentTestId() {
        Logger.debug(TAG, " setConsentTestID : ");
        consentTestId = "4F3B64A55E4C38BD0ABDB5B7F0266C16";
    }

    public final void disableForceConsentForm() {
        Logger.debug(TAG, " setForceEnableConsentForm : ");
        forceConsentForm = false;

    }

    public final void setPrivacyPolicyLink() {
        Logger.debug(TAG, " setPrivacyPolicyLink : ");
    }
}
