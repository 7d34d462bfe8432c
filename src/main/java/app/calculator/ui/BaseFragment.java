/*
 * Base fragment that holds its host activity between attach and detach, and manages one lazily
 * created, non-cancelable spinner dialog used by its show and dismiss methods. onAttach stores the
 * host and onDetach clears it, so the toolbar and dialog helpers depend on being called while
 * attached. onDestroy dismisses any open dialog before the fragment goes away.
 */
package app.calculator.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.Serializable;

public class BaseFragment extends Fragment implements Serializable {
    public BaseFragmentActivity activity;
    public ProgressDialog progressDialog;

    /**
     * Reads activity directly, so calling this before onAttach or after onDetach throws
     * NullPointerException; only a missing title view is tolerated.
     */
    public final void setToolbarTitle(String title) {
        TextView titleView = activity.titleView;
        if (titleView != null)
            titleView.setText(title);
    }

    public static boolean isActivityAlive(BaseFragmentActivity activity) {
        if (activity == null)
            return false;
        else return (!activity.isDestroyed() && !activity.isFinishing());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // context.
        activity = (BaseFragmentActivity) context;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        activity = null;
        super.onDetach();
    }

    public final void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Dismissing keeps the instance in progressDialog, so a later show call reuses it instead of
     * building a new one.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        } else {
            // A second show call while the dialog is up does nothing, and this method never resets
            // the message, so a reused dialog keeps the text it was last given.
            if (progressDialog.isShowing())
                return;
        }
        progressDialog.show();
    }

    public final void showProgressWithMessage(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog.isShowing())
                return;
        }
        // The dialog is reused, so a later call with another message (the PDF after the ad) sets it.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

}
