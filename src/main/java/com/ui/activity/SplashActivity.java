/*
 * Shows the splash layout with the app version, then, after a delay, either shows an app open ad
 * or moves on to AppMainActivityNew. When remote config enables app open ads, an ad is requested
 * at once and checked after 5 seconds; if none is loaded yet, a user who is not pro gets one more
 * 5-second wait before the app continues. With ads disabled, the app just moves on after 5
 * seconds. The handler, the two runnables and secondTryDone are the shared state, and onDestroy
 * clears any callback still pending.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import app.admob.AdMobManager;
import app.admob.AppOpenAdHandler;
import app.admob.AppOpenShowCallback;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;

import logging.Logger;

import androidx.appcompat.app.AppCompatActivity;

import tracking.EventTracker;

import state.AdsState;

public class SplashActivity extends AppCompatActivity implements AppOpenAdHandler.AppOpenAdListener {

    /**
     * firstTryRunnable reposts itself at most once, tracked by secondTryDone, so the ad check runs
     * at most twice, 5 seconds apart.
     */
    public Runnable firstTryRunnable;
    public Runnable timeoutRunnable;
    /**
     * The no-argument Handler binds to the thread that creates the activity, which is the main
     * thread, so the runnables run on the UI thread.
     */
    public Handler handler = new Handler();
    public boolean secondTryDone = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView appVersion = findViewById(R.id.appVersion);

        // Name and code are joined with a dot; for example, name 1.4 and code 12 show as 1.4.12.
        appVersion.setText(AppUtils.getVersionName(SplashActivity.this) + "." + AppUtils.getVersionCode(SplashActivity.this));

        AdsState.splashShown = true;

        firstTryRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i("SplashActivity", "run: 1st Try");
                // When an ad is loaded but remote config disables app open ads, the else below
                // goes straight to the main screen.
                if (AdMobManager.getInstance().getAppOpenAdHandler().isAppOpenAdAvailable()) {
                    SplashActivity activity = SplashActivity.this;
                    // Show the loaded app open ad, or continue to the main screen
                    if (AdMobManager.getInstance().getAppOpenAdHandler().isAppOpenAdAvailable() && RemoteConfigManager.getInstance().isAppOpenAdsEnabled()) {
                        AdMobManager adMobManager = AdMobManager.getInstance();
                        Logger.log("c", " >>> showAdIfAvailable <<< :  -> ");
                        AppOpenAdHandler adHandler = adMobManager.getAppOpenAdHandler();
                        // Registering this activity on the shared handler is what the cast to
                        // SplashActivity further down depends on.
                        adHandler.listener = activity;
                        if (adHandler.isShowing) {
                            Logger.log("w", "The app open ad is already showing.");
                            if (adHandler.listener != null) {
                                Logger.log("SplashActivity", " >>> onAdShowing <<< :  -> ");
                            }
                        } else if (!adHandler.isAppOpenAdAvailable()) {
                            Logger.log("w", "The app open ad is not ready yet.");
                            AppOpenAdHandler.AppOpenAdListener callback = adHandler.listener;
                            if (callback != null) {
                                SplashActivity callbackActivity = (SplashActivity) callback;
                                Logger.log("SplashActivity", " >>> notLoadedYetGoAhead <<< :  -> ");
                                callbackActivity.startMainActivity();
                            }
                            // A new request is sent only when none is already loading, so repeated
                            // passes do not stack up duplicate loads.
                            if (!adHandler.isLoading) {
                                adHandler.requestAppOpenAd(activity, true);
                            }
                        } else {
                            Logger.log("w", "Will show ad.");
                            AppOpenAd appOpenAd = adHandler.appOpenAd;
                            // The show callback is created once per handler and reused on later
                            // shows.
                            if (adHandler.fullScreenCallback == null) {
                                adHandler.fullScreenCallback = new AppOpenShowCallback(adHandler, activity);
                            }
                            appOpenAd.setFullScreenContentCallback(adHandler.fullScreenCallback);
                            adHandler.appOpenAd.show(activity);
                        }
                    } else {
                        activity.startMainActivity();
                    }
                } else {
                    if (!secondTryDone) {
                        Log.i("SplashActivity", "run: 2nd Try");
                        secondTryDone = true;
                        // The retry happens only for a user who is not pro; a pro user moves on
                        // after the first 5 seconds.
                        if (handler != null && firstTryRunnable != null && !EventTracker.getInstance().isProUser()) {
                            handler.postDelayed(firstTryRunnable, 5000L);
                        } else
                            startMainActivity();
                    } else {
                        Log.i("SplashActivity", "run: After 2nd Try start business logic");
                        startMainActivity();
                    }
                }
            }
        };

        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        };

        // Requesting here gives the ad the full 5 seconds to load before firstTryRunnable first
        // checks.
        if (RemoteConfigManager.getInstance().isAppOpenAdsEnabled()) {
            AdMobManager.getInstance().getAppOpenAdHandler().requestAppOpenAd(this, false);
            if (handler != null && firstTryRunnable != null)
                handler.postDelayed(firstTryRunnable, 5000L);
            else
                startMainActivity();
        } else {
            if (handler != null && timeoutRunnable != null)
                handler.postDelayed(timeoutRunnable, 5000L);
            else
                startMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left before its wait ends opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void startMainActivity() {
        // Posts the navigation to the current thread's looper
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Starting the next screen and then finishing keeps the splash out of the task, so
                // pressing back on the main screen does not return here.
                Intent intent = new Intent(SplashActivity.this, AppMainActivityNew.class);
                startActivity(intent);
                finish(); // Close the splash activity
            }
        });
    }
}
