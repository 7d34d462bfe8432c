package state;

/**
 * Ad-related state of this run of the app.
 */
public final class AdsState {
    public static boolean splashShown;
}
