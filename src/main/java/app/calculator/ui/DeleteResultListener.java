/*
 * Deletes one saved result by id when the dialog's positive button is chosen, then reloads the
 * fragment's list. If the fragment has no DAO yet, one is created and stored back on the fragment
 * so later deletes reuse it.
 */
package app.calculator.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import app.helper.AppUtils;
import com.core.database.providers.AppDbContentProvider;
import database.SavedResultsDao;
import dialog.ActionListener;

public final class DeleteResultListener implements ActionListener {
    public final Integer resultId;
    public final SavedResultsFragment fragment;

    @Override
    public void onAction(int selection) {
        // Other buttons do nothing, not even a reload.
        if (selection == DialogInterface.BUTTON_POSITIVE) {
            // The DAO is only created while the activity is alive; otherwise it stays null and the
            // delete is skipped.
            if (fragment.savedResultsDao == null && AppUtils.isActivityAlive(fragment.activity)) {
                fragment.savedResultsDao = new SavedResultsDao(fragment.activity);
            }
            SavedResultsDao savedResultsDao = fragment.savedResultsDao;
            // A null resultId appends as the text "null", which then matches no row.
            String id = new StringBuilder("").append(resultId).toString();
            Uri uri = AppDbContentProvider.SAVED_RESULTS_URI;
            if (uri != null && savedResultsDao != null) {
                ContentResolver contentResolver = (ContentResolver) savedResultsDao.contentResolver;
                if (contentResolver != null) {
                    // delete returns the number of rows removed, so the log shows 0 when the id
                    // was not found.
                    Log.e("SavedResultsDAO", "deleted Saved Result @ " + contentResolver.delete(uri, "id = ?", new String[]{id}));
                }
            }
            // The reload runs even when nothing was deleted, for example when the URI, DAO or
            // resolver is null.
            fragment.loadSavedResults();
        }
    }

    public DeleteResultListener(SavedResultsFragment fragment, Integer resultId) {
        this.fragment = fragment;
        this.resultId = resultId;
    }
}
