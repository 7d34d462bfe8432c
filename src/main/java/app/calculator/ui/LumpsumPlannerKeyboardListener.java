/*
 * Forwards keyboard visibility changes from KeyboardUtils to AdMobManager, passing the fragment's
 * bannerAdLayout on open and that layout plus the activity on close. Each change is logged under
 * the tag "keyboard".
 */
package app.calculator.ui;

import android.util.Log;

import keyboard.KeyboardUtils;

/**
 * Observes keyboard visibility and passes the banner ad layout to AdMobManager.
 */
public final class LumpsumPlannerKeyboardListener implements KeyboardUtils.KeyboardListener {

    public final LumpsumPlannerFragment fragment;

    public LumpsumPlannerKeyboardListener(LumpsumPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        Log.d("keyboard", "keyboard visible: " + keyboardVisible);
        if (keyboardVisible) {
            // getInstance is called again for the actual call after the null check; when it
            // returns null this change is ignored.
            if (app.admob.AdMobManager.getInstance() != null) {
                app.admob.AdMobManager.getInstance()
                        .handleBannerAdOnKeyboardOpen(fragment.bannerAdLayout);
            }
        } else {
            // Closing also needs the fragment's activity, unlike opening.
            if (app.admob.AdMobManager.getInstance() != null) {
                app.admob.AdMobManager.getInstance()
                        .handleBannerAdOnKeyboardClose(fragment.bannerAdLayout, fragment.activity);
            }
        }
    }
}
