package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a background thread and hands its result to the callback on the main thread; an
 * exception goes to the error callback, when there is one.
 */
public class BackgroundTask<T> {
    public interface BackgroundWork<T> {
        T execute();
    }

    public interface TaskResultCallback {
        void onResult(Object result);
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

    public BackgroundWork<T> work;
    public TaskResultCallback callback;
    public ErrorCallback errorCallback;

    public void execute() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = work.execute();
                mainHandler.post(() -> callback.onResult(result));
            } catch (Exception e) {
                if (errorCallback != null) {
                    mainHandler.post(() -> errorCallback.onError(e));
                }
            }
        }).start();
    }
}
