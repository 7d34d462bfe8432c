package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed. While paused, pauseTimeRemaining holds the time
 * left; resume() counts down from it and onFinish() runs on the main thread when it reaches zero.
 */
public abstract class CountdownTimer {
    public long millisInFuture = 2000;
    public long pauseTimeRemaining;
    public long stopTimeInFuture;
    public boolean runAtStart = true;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    removeMessages(1);
                    onFinish();
                } else {
                    sendEmptyMessageDelayed(1, left);
                }
            }
        }
    };

    public abstract void onFinish();

    public synchronized void resume() {
        if (pauseTimeRemaining > 0) {
            millisInFuture = pauseTimeRemaining;
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            pauseTimeRemaining = 0;
            handler.sendEmptyMessage(1);
        }
    }
}
