/*
 * Dismiss listener whose callback does nothing, set on the bottom-sheet rate dialog.
 */
package app.helper;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
