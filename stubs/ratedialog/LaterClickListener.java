// Stand-in for the rate-dialog library's "later" button: closes the dialog.
package ratedialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class LaterClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public LaterClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
