/*
 * Serves one SQLite table of saved results through the content provider interface. onCreate only
 * builds the open helper; the file app.db and its table are created on the first
 * getReadableDatabase or getWritableDatabase call made by query, insert or delete. Those three
 * operations all work on the same table, whatever path the given URI has. update returns 0 and
 * getType returns null. At version 1 there are no upgrade steps.
 */
package com.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's database, offered as a content provider: one table of saved results.
 */
public class AppDbContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.sipcalculator.lumpsumcalculator.financialcalculator.database";
    public static final String TABLE_SAVED_RESULTS = "saved_results";
    /**
     * This is the URI that SavedResultsDao inserts into; insert appends the new row id to
     * whichever URI it receives.
     */
    public static final Uri SAVED_RESULTS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_SAVED_RESULTS);

    public SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), "app.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when app.db does not exist yet; id is filled by AUTOINCREMENT, so
                // callers insert rows without an id.
                db.execSQL("CREATE TABLE " + TABLE_SAVED_RESULTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "calculator_type INTEGER, request_parameters TEXT, updated_time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having clause is used; a null sortOrder leaves row order to SQLite.
        return database.getReadableDatabase().query(TABLE_SAVED_RESULTS, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written, so that case yields a
        // URI ending in /-1 and not an exception.
        return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert(TABLE_SAVED_RESULTS, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().delete(TABLE_SAVED_RESULTS, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
