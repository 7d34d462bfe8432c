/*
 * Packs the four texts into a Bundle under the keys that ConfirmDialog.onCreateDialog reads, so
 * the fragment keeps them in its arguments; the caller then sets the listener and shows the
 * dialog.
 */
package dialog;

import android.os.Bundle;

/**
 * Builds the app's confirmation dialogs.
 */
public final class DialogFactory {
    public static ConfirmDialog create(String title, String message, String positive, String negative) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
