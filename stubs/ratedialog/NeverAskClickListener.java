// Stand-in for the rate-dialog library's "never ask again" button: stores that choice, then closes
// the dialog.
package ratedialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NeverAskClickListener implements View.OnClickListener {

    private final Activity activity;
    private final AlertDialog dialog;

    public NeverAskClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RateAppHelper.prefs(activity).edit().putBoolean("never_ask", true).apply();
        dialog.dismiss();
    }
}
