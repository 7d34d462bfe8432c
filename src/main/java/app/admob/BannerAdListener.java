/*
 * Updates a banner's loading and failed views as AdMob reports load results. A successful load
 * hides both views and hides the whole container if the user became ad-free in the meantime. A
 * failed load shows the failed view and logs the error code by name. Each callback also forwards
 * to delegate when it is set, and to the base AdListener.
 */
package app.admob;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import logging.Logger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    private static final String TAG = "b";

    /**
     * Final, and null in every instance built by the only constructor.
     */
    public final AdListener delegate;
    public final FrameLayout bannerContainer;

    public final LinearLayout loadingView;
    public final LinearLayout failedView;

    public BannerAdListener(final LinearLayout loadingView, final LinearLayout failedView,
                            final FrameLayout adLayout) {
        this.delegate = null;
        this.loadingView = loadingView;
        this.failedView = failedView;
        this.bannerContainer = adLayout;
    }

    @Override
    public final void onAdOpened() {
        Logger.debug(TAG, "onAdOpened()");
        if (this.delegate != null) {
            this.delegate.onAdOpened();
        }
        super.onAdOpened();
    }

    @Override
    public final void onAdLoaded() {
        Logger.debug(TAG, "onAdLoaded()");
        this.loadingView.setVisibility(View.GONE);
        this.failedView.setVisibility(View.GONE);
        // Checked when the load completes, so a user who became ad-free after the request started
        // still gets the container hidden.
        if (AdMobManager.getInstance().isPurchaseAdFree()) {
            this.bannerContainer.setVisibility(View.GONE);
        }
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }
        super.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        this.loadingView.setVisibility(View.GONE);
        this.failedView.setVisibility(View.VISIBLE);
        // Codes 0 to 3 are logged by name; any other code is not logged but still shows the failed
        // view.
        switch (loadAdError.getCode()) {
            case 0:
                Logger.debug(TAG, "onAdFailedToLoad()"
                        + "-> ERROR_CODE_INTERNAL_ERROR");
                break;
            case 1:
                Logger.debug(TAG, "onAdFailedToLoad()"
                        + "-> ERROR_CODE_INVALID_REQUEST");
                break;
            case 2:
                Logger.debug(TAG, "onAdFailedToLoad()"
                        + "-> ERROR_CODE_NETWORK_ERROR");
                break;
            case 3:
                Logger.debug(TAG, "onAdFailedToLoad()"
                        + "-> ERROR_CODE_NO_FILL");
        }
        if (this.delegate != null) {
            this.delegate.onAdFailedToLoad(loadAdError);
        }
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public final void onAdClosed() {
        Logger.debug(TAG, "onAdClosed()");
        if (this.delegate != null) {
            this.delegate.onAdClosed();
        }
        super.onAdClosed();
    }
}
