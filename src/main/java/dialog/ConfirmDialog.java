/*
 * Builds an AlertDialog from the title, message and button labels in its arguments and forwards
 * either button's which value to listener. The arguments are read with requireArguments, so they
 * must be set before the dialog is shown, as DialogFactory does.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A title, a message and two buttons; the listener is told which button was pressed.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * Not stored in the arguments, so the caller sets it after creating the dialog; while it is
     * null, pressing a button only closes the dialog.
     */
    public ActionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), (dialog, which) -> onAction(which))
                .setNegativeButton(args.getString("negative"), (dialog, which) -> onAction(which))
                .create();
    }

    private void onAction(int which) {
        if (listener != null) {
            listener.onAction(which);
        }
    }

    public static void show(DialogFragment dialog, Activity activity) {
        // The activity must be a FragmentActivity; the tag is the class simple name, for example
        // "ConfirmDialog".
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
