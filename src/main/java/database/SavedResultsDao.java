/*
 * Writes one SavedResult as a row in the provider's saved_results table: its calculator type, its
 * calculation serialised to JSON, and the current time in milliseconds. The Gson instance is
 * created on the first save and reused after that.
 */
package database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.core.database.providers.AppDbContentProvider;
import com.google.gson.Gson;

import model.SavedResult;

/**
 * Stores saved results through the app's content provider; the inputs go in as Gson JSON.
 */
public class SavedResultsDao {
    public final ContentResolver contentResolver;
    public Gson gson;

    public SavedResultsDao(Context context) {
        contentResolver = context.getContentResolver();
    }

    /** Returns the new row's id. */
    public String save(SavedResult savedResult) {
        if (gson == null) {
            gson = new Gson();
        }
        ContentValues values = new ContentValues();
        values.put("calculator_type", savedResult.getCalculatorType());
        values.put("request_parameters", gson.toJson(savedResult.getCalculationResult()));
        values.put("updated_time", System.currentTimeMillis());
        Uri uri = contentResolver.insert(AppDbContentProvider.SAVED_RESULTS_URI, values);
        // The provider's insert appends the new row id to the URI, so the last segment is that id
        // as text, or "-1" when the row was not written.
        return uri.getLastPathSegment();
    }
}
