package dialog;

/**
 * Told which button (DialogInterface.BUTTON_*) or which option index the user chose in a dialog.
 */
public interface ActionListener {
    void onAction(int which);
}
