package app.util;

import android.util.Log;
import android.widget.TextView;

/**
 * Finishes a message that the caller has begun with its value, then logs it, shows it in a field,
 * or sets it as the field's error. The value is appended as its own type, so 10 reads "10" and
 * 10.0 reads "10.0".
 */
public final class DebugLog {
    public static void logValue(StringBuilder message, Object value, String tag) {
        Log.i(tag, message.append(value).toString());
    }

    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        logValue(message, value, tag);
    }

    public static void logDebug(StringBuilder message, Object value, String tag) {
        logValue(message, value, tag);
    }

    public static void log(StringBuilder message, Object value, String tag) {
        logValue(message, value, tag);
    }

    public static void appendAndSetText(StringBuilder message, Object value, TextView view) {
        view.setText(message.append(value).toString());
    }

    public static void setFormattedText(StringBuilder message, Object value, TextView view) {
        appendAndSetText(message, value, view);
    }

    public static void appendToText(StringBuilder message, Object value, TextView view) {
        appendAndSetText(message, value, view);
    }

    public static void setErrorText(StringBuilder message, Object value, String end, TextView view) {
        view.setError(message.append(value).append(end).toString());
    }

    public static void appendAndSetError(StringBuilder message, Object value, String end, TextView view) {
        setErrorText(message, value, end, view);
    }

    public static void appendAndShowError(StringBuilder message, Object value, String end, TextView view) {
        setErrorText(message, value, end, view);
    }
}
