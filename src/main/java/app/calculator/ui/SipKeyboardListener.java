/*
 * Moves the banner ad as the soft keyboard opens or closes, passing the fragment's banner layout
 * to the AdMob manager singleton; closing also passes the host activity.
 */
package app.calculator.ui;

import android.util.Log;

import app.admob.AdMobManager;
import keyboard.KeyboardUtils;

public final class SipKeyboardListener implements KeyboardUtils.KeyboardListener
{
    public final SipFragment fragment;

    public SipKeyboardListener(SipFragment f) { fragment = f; }

    @Override public void onKeyboardVisibilityChanged(boolean visible)
    {
        Log.d("keyboard", "keyboard visible: " + visible);
        if (visible)
        {
            // The singleton is looked up on each change; if it is null the change is only logged.
            if (AdMobManager.getInstance() != null)
                     AdMobManager.getInstance().handleBannerAdOnKeyboardOpen(fragment.bannerAdLayout);
        }
        else
        {
            if (AdMobManager.getInstance() != null)
                    AdMobManager.getInstance().handleBannerAdOnKeyboardClose(fragment.bannerAdLayout, fragment.hostActivity);
        }
    }
}
