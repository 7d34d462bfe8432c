/*
 * Receives the result of the remote config fetch. On success it activates the fetched values, and
 * once activation finishes it logs them and calls MainApplication.onRemoteConfigFetched. On
 * failure it calls that method right away, so the application is notified on both paths. The
 * manager field gives access to the config client and its typed getters.
 */
package app.analytics;

import android.util.Log;

import com.MainApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    public final RemoteConfigManager manager;

    public RemoteConfigFetchListener(RemoteConfigManager configManager) {
        this.manager = configManager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        String msg = "";
        if (task.isSuccessful()) {
            msg = " task is successful";
            // The values are logged, and the app told, once activate has completed.
            manager.configClient.activate().addOnCompleteListener(activateTask -> {
                Log.i("RemoteHelperConfigManager", "onComplete: isInterstitialAdsEnable : " + manager.isInterstitialAdsEnabled());
                Log.i("RemoteHelperConfigManager", "onComplete: isAppOpenAdsEnable : " + manager.isAppOpenAdsEnabled());
                Log.i("RemoteHelperConfigManager", "onComplete: isPreLoadRewardAd : " + manager.isPreLoadRewardAd());
                Log.i("RemoteHelperConfigManager", "onComplete: ask_rate_frequency_type : " + manager.getAskRateFrequencyType());
                // Repeats the threshold lookups from RemoteConfigManager.isEarlyAdsEligible, with
                // the same in-class defaults used when there is no client.
                Log.i("RemoteHelperConfigManager", "onComplete: show_ads_hide_rate_after_app_startup : " + (manager.configClient != null ? Integer.parseInt(manager.configClient.getString("show_ads_hide_rate_after_app_startup")) : manager.defaultStartupThreshold));
                Log.i("RemoteHelperConfigManager", "onComplete: qualify_rate_count_to_enable_ads_early : " + (manager.configClient != null ? Integer.parseInt(manager.configClient.getString("qualify_rate_count_to_enable_ads_early")) : manager.defaultEarlyRateCount));
                Log.i("RemoteHelperConfigManager", "onComplete: isPreLoadRewardAd : " + manager.isPreLoadRewardAd());
                MainApplication.onRemoteConfigFetched();
            });
        } else {
            msg = "task is canceled";
            MainApplication.onRemoteConfigFetched();
        }
        // Runs as soon as onComplete returns, so on success this line appears before the value
        // logs in the activation callback.
        Log.i("RemoteHelperConfigManager", "onComplete: MSG > " + msg);

    }
}
