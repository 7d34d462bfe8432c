/*
 * Shows the strings under "stockOptions" as a list that can be tapped, and reports the tapped
 * position to listener, counted from 0 in list order.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import dialog.ActionListener;

/**
 * A titled list of options ("title", "stockOptions" in the arguments); the listener is told the
 * index picked.
 */
public class OptionsDialog extends DialogFragment {
    public ActionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The options must be stored as a Serializable ArrayList of String; if the key is missing,
        // options is null and the toArray call throws.
        ArrayList<String> options = (ArrayList<String>) requireArguments().getSerializable("stockOptions");
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    // Picking an item closes the dialog whether or not a listener is set.
                    if (listener != null) {
                        listener.onAction(which);
                    }
                })
                .create();
    }
}
