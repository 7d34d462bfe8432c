package com;

import android.app.Application;

import app.admob.AdMobManager;
import app.analytics.AnalyticsManager;
import app.analytics.RemoteConfigManager;
import logging.Logger;
import tracking.EventTracker;

/**
 * Starts the app's services before any screen: app state, analytics, remote config and the ads.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        EventTracker.init(this);
        EventTracker.getInstance().countAppStartup();
        AnalyticsManager.getInstance().initialize(this);
        RemoteConfigManager.getInstance().fetchRemoteConfig(this);
        AdMobManager adMobManager = AdMobManager.getInstance();
        adMobManager.initAdMob(this);
        adMobManager.initAppOpenAdHandler();
        adMobManager.initBannerAdHandler();
        adMobManager.initInterstitialHandler();
        adMobManager.initRewardedAdHelper();
    }

    /** Called once remote config has fetched and activated its values. */
    public static void onRemoteConfigFetched() {
        Logger.log("MainApplication", "onRemoteConfigFetched: remote config is active");
    }
}
