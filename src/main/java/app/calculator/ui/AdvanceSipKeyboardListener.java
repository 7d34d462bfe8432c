package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

/**
 * Moves AdvanceSipFragment's banner ad frame as the soft keyboard opens or closes. The manager may
 * be null, so each call is guarded.
 */
public final class AdvanceSipKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final AdvanceSipFragment fragment;
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        Log.d("keyboard", "keyboard visible: "+keyboardVisible);
        // all views with respect to keyboard open/close layout change
        if (keyboardVisible) {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(fragment.bannerAdFrame);
            }
        } else {
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardClose(fragment.bannerAdFrame, fragment.hostActivity);
            }
        }
    }

    public AdvanceSipKeyboardListener(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }
}
