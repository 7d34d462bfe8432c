/*
 * Static wrappers over android.util.Log: log, debug and logDebug all write at debug level, info
 * writes at info level and error at error level. The one-argument log uses the shared TAG.
 */
package logging;

import android.util.Log;

/**
 * The app's log: thin static wrappers over android.util.Log.
 */
public final class Logger {
    /**
     * Used only by the one-argument log; every other method takes its tag from the caller.
     */
    public static final String TAG = "SipCalculator";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
