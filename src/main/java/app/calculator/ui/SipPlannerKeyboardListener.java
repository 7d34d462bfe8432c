/*
 * Forwards keyboard visibility changes from KeyboardUtils to AdMobManager, using
 * SipPlannerFragment's bannerAdContainer, plus its activity on close. Each change is logged under
 * the tag "keyboard".
 */
package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

public final class SipPlannerKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final SipPlannerFragment fragment;

    public SipPlannerKeyboardListener(SipPlannerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        Log.d("keyboard", "keyboard visible: " + keyboardVisible);

        if (keyboardVisible) { // KEYBOARD OPENED

            // getInstance is called again after the null check; a null result skips the change.
            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(fragment.bannerAdContainer);
            }

        } else { // KEYBOARD CLOSED

            if (AdMobManager.getInstance() != null) {
                AdMobManager.getInstance().handleBannerAdOnKeyboardClose(fragment.bannerAdContainer, fragment.activity);
            }

        }
    }
}
