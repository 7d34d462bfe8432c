package app.analytics;

import android.util.Log;

import com.MainApplication;

import d3.b_2;

import g7.e_2;

import h7.f_2;

import p4.d;
import p4.i_2;
import p4.l_2;

public final class RemoteConfigFetchListener implements d<Void> {

    public final RemoteConfigManager manager;

    public RemoteConfigFetchListener(RemoteConfigManager configManager) {
        this.manager = configManager;
    }

    /**
     * Runs for both outcomes. Only a successful task reads and logs remote values.
     */
    @Override
    public void onComplete(i_2<Void> task) {
        String msg = "";
        if (task.m()) {
            e_2 remoteConfig = manager.configClient;
            i_2<f_2> configValuesTask = remoteConfig.d.b();
            i_2<f_2> configValuesTask2 = remoteConfig.e.b();
            l_2.g(configValuesTask, configValuesTask2).h(remoteConfig.c, new b_2(remoteConfig, configValuesTask, configValuesTask2, 3));
            msg = " task is successful";
            Log.i("RemoteHelperConfigManager", "onComplete: isInterstitialAdsEnable : " + manager.isInterstitialAdsEnabled());
            Log.i("RemoteHelperConfigManager", "onComplete: isAppOpenAdsEnable : " + manager.isAppOpenAdsEnabled());
            Log.i("RemoteHelperConfigManager", "onComplete: isPreLoadRewardAd : " + manager.isPreLoadRewardAd());
            Log.i("RemoteHelperConfigManager", "onComplete: ask_rate_frequency_type : " + manager.getAskRateFrequencyType());
            // Uses the same fallback as isEarlyAdsEligible: the local default applies only while
            // no config client exists. A non-numeric remote value throws here.
            Log.i("RemoteHelperConfigManager", "onComplete: show_ads_hide_rate_after_app_startup : " + (manager.configClient != null ? Integer.parseInt(manager.configClient.a("show_ads_hide_rate_after_app_startup")) : manager.defaultStartupThreshold));
            Log.i("RemoteHelperConfigManager", "onComplete: qualify_rate_count_to_enable_ads_early : " + (manager.configClient != null ? Integer.parseInt(manager.configClient.a("qualify_rate_count_to_enable_ads_early")) : manager.defaultEarlyRateCount));
            Log.i("RemoteHelperConfigManager", "onComplete: isPreLoadRewardAd : " + manager.isPreLoadRewardAd());

        } else {
            msg = "task is canceled";
        }
        // Called after a failed fetch as well as a successful one.
        MainApplication.onRemoteConfigFetched();
        Log.i("RemoteHelperConfigManager", "onComplete: MSG > " + msg);

    }
}
