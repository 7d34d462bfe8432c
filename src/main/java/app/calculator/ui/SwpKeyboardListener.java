/*
 * Moves the SWP fragment's banner ad when KeyboardUtils reports the soft keyboard opening or
 * closing, and logs each change first.
 */
package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

public final class SwpKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final SwpFragment fragment;

    public SwpKeyboardListener(SwpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        Log.d("keyboard", String.valueOf(new StringBuilder().append("keyboard visible: ").append(isVisible)));
        if (isVisible) {
            // Each branch checks the AdMobManager singleton for null first, so without a manager
            // the banner step is skipped.
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(this.fragment.bannerAdContainer);
            }
        } else if (AdMobManager.getInstance() != null) {
            // Only the closing call also takes the activity.
            AdMobManager.getInstance().handleBannerAdOnKeyboardClose(this.fragment.bannerAdContainer, this.fragment.activity);
        }
    }
}
