package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

/**
 * Same keyboard handling for LumpsumFragment, which is a separate class exposing
 * bannerAdFrameLayout and hostActivity.
 */
public final class LumpsumKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final LumpsumFragment fragment;

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        Log.d("keyboard", "keyboard visible: "+keyboardVisible);
        // all views with respect to keyboard open/close layout change
        if (keyboardVisible) {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(fragment.bannerAdFrameLayout);
            }
        } else {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardClose(fragment.bannerAdFrameLayout, fragment.hostActivity);
            }
        }
    }

    public LumpsumKeyboardListener(LumpsumFragment fragment) {
        this.fragment = fragment;
    }
}
