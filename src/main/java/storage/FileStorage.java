/*
 * Holds a Context; createDirectory makes a path with its missing parents and returns false if
 * nothing was made.
 */
package storage;

import android.content.Context;

import java.io.File;

/**
 * The app's private files.
 */
public class FileStorage {
    public final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public static boolean createDirectory(String path) {
        return new File(path).mkdirs();
    }
}
