package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes on an activity: the keyboard is taken as
 * open while the window's visible frame leaves more than 15% of the screen below it. The first layout
 * reports the starting state.
 */
public final class KeyboardUtils {
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    public static void addKeyboardListener(Activity activity, KeyboardListener listener) {
        View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            Boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                boolean nowVisible = height - frame.bottom > height * 0.15;
                if (visible == null || nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardVisibilityChanged(nowVisible);
                }
            }
        });
    }
}
