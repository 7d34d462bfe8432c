/*
 * Closes the owning CompareSipFragment's alertDialog when the attached view is clicked, and does
 * nothing while that dialog field is still null.
 */
package app.calculator.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CompareSipFragment owner;

    public DismissClickListener(CompareSipFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View view) {
        Dialog dialog = this.owner.alertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
