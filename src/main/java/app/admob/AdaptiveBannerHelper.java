/*
 * Builds an anchored adaptive banner inside a caller's FrameLayout. It inflates a layout with
 * loading and failed views and two dividers, puts a new AdView sized for the screen width into it,
 * and sets divider visibility from AbTestHelper.ordinal(1). It then loads the manager's shared
 * AdRequest with a BannerAdListener that swaps the loading and failed views. Missing inputs, an
 * ad-free user or a failed inflation end with the container set GONE, except that a null container
 * just returns.
 */
package app.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import logging.Logger;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import helper.AbTestHelper;

public final class AdaptiveBannerHelper {

    private static final String TAG = "b";

    public static final int TAG_INDEX;

    public static void loadAdaptiveBanner(final FrameLayout layBannerAd,
                                          final Activity activity, final String bannerAdUnitId) {

        Logger.debug(TAG, " loadAdaptiveBanner : ");

        // A null container returns at once; a missing activity or an empty id falls through to the
        // GONE at the end.
        if (layBannerAd == null || !AdMobManager.isContextValid(activity) || bannerAdUnitId == null
                || bannerAdUnitId.isEmpty()) {
            Logger.debug(TAG, " Some parameters is missing!");
            if (layBannerAd == null) {
                return;
            }
        } else {

            if (!AdMobManager.getInstance().isPurchaseAdFree()) {

                Logger.debug(TAG, " loadAdaptiveBanner : App is not Purchases!!");
                layBannerAd.setVisibility(View.VISIBLE);
                // Clears any earlier banner so repeated calls leave a single ad layout in the
                // container.
                layBannerAd.removeAllViews();

                final LayoutInflater layoutInflater = activity.getLayoutInflater();
                if (layoutInflater != null) {
                    AdSize adSize = null;
                    final View adLayout = layoutInflater.inflate(R.layout.admob_helper_banner_ad_fix_height, null);
                    if (adLayout != null) {
                        layBannerAd.addView(adLayout);

                        final AdView adView = new AdView(activity);
                        // The keyboard handlers in AdMobManager find this view by its tag to pause
                        // or resume it.
                        adView.setTag("BANNER_AD_VIEW");
                        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        adView.setAdUnitId(bannerAdUnitId);

                        final FrameLayout adViewContainer = adLayout.findViewById(R.id.adViewContainer);
                        final View dividerTop = adLayout.findViewById(R.id.dividerTop);
                        final View dividerBottom = adLayout.findViewById(R.id.dividerBottom);

                        final LinearLayout layLoadingView = adLayout.findViewById(R.id.layLoadingView);
                        final LinearLayout layFailedView = adLayout.findViewById(R.id.layFailedView);

                        // Anchored adaptive size for the current screen width in dp
                        Logger.debug(TAG, " getAdSize : ");
                        if (AdMobManager.isContextValid(activity)) {
                            final WindowManager windowManager = activity.getWindowManager();
                            if (windowManager != null) {
                                final Display display = windowManager.getDefaultDisplay();
                                final DisplayMetrics outMetrics = new DisplayMetrics();
                                display.getMetrics(outMetrics);
                                // Width in dp is pixels divided by density; for example, 1080 px
                                // at density 2.75 gives 392 dp.
                                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                                        (int) (outMetrics.widthPixels / outMetrics.density));
                            }
                        }
                        adViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                                adSize.getWidthInPixels(activity),
                                adSize.getHeightInPixels(activity)));

                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);

                        // Ordinal 0 shows only the top divider, 1 only the bottom, 2 both; other
                        // values keep the layout's defaults.
                        switch (AbTestHelper.ordinal(1)) {
                            case 0:
                                dividerTop.setVisibility(View.VISIBLE);
                                dividerBottom.setVisibility(View.GONE);
                                break;
                            case 1:
                                dividerTop.setVisibility(View.GONE);
                                dividerBottom.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                dividerTop.setVisibility(View.VISIBLE);
                                dividerBottom.setVisibility(View.VISIBLE);
                                break;
                        }

                        // The loading view stays visible until BannerAdListener hides it on load
                        // or failure.
                        layLoadingView.setVisibility(View.VISIBLE);

                        adView.setAdSize(adSize);

                        adView.loadAd(AdMobManager.getInstance().getAdRequest());
                        adView.setAdListener(new BannerAdListener(layLoadingView,
                                layFailedView, layBannerAd));
                        return;
                    }
                    Logger.debug(TAG, " adLayout is missing! ");
                } else {
                    Logger.debug(TAG, " layoutInflater is missing! ");
                }

            } else {
                Logger.debug(TAG, " App is already purchased! ");
            }
        }
        // Every path with a non-null container that stops before the banner is built ends here.
        layBannerAd.setVisibility(View.GONE);

    }

    static {
        TAG_INDEX = 0;
    }
}
