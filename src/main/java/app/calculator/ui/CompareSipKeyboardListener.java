/*
 * Forwards soft-keyboard visibility changes on the compare screen to AdMobManager's banner
 * handlers, passing the fragment's ad container.
 */
package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

public final class CompareSipKeyboardListener implements KeyboardUtils.KeyboardListener {
    public final CompareSipFragment owner;
    public CompareSipKeyboardListener(CompareSipFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean isOpen) {
        Log.d("keyboard", "keyboard visible: " + isOpen);
        if (isOpen) {
            // Either branch does nothing when no AdMobManager instance exists; only the close
            // handler also gets the host activity.
            if (AdMobManager.getInstance() != null)
                AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(owner.adContainer);
        } else {
            if (AdMobManager.getInstance() != null)
                AdMobManager.getInstance().handleBannerAdOnKeyboardClose(owner.adContainer, owner.host);
        }
    }
}
