// Stand-in for the rate-dialog library's shared state and helpers: whether the store step of the
// dialog has been reached, the selected star count, the stored ask time and the button colour shade.
package ratedialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public final class RateAppHelper {

    static final String PREFS = "rate_app";

    /** Set once the dialog has moved on to asking for a store rating; cleared for each new dialog. */
    public static boolean dialogShown;
    /** Stars chosen in the dialog, 1 to 5 (0 before any choice). */
    public static int selectedStars;

    private RateAppHelper() {
    }

    static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLaunchTime(Activity activity, long time) {
        prefs(activity).edit().putLong("launch_time", time).apply();
    }

    /** A darker shade of "#RRGGBB": each channel at two thirds, as "#rrggbb". */
    public static String toSecondaryColor(String color) {
        int c = Color.parseColor(color);
        return String.format("#%02x%02x%02x", Color.red(c) * 2 / 3, Color.green(c) * 2 / 3, Color.blue(c) * 2 / 3);
    }

    /** The dialog's owner; it is told nothing beyond being handed to the dialog. */
    public interface RateAppCallback {
    }
}
