/*
 * Watches the privacy policy WebView for its owning fragment. It reports finished page loads to
 * the fragment and keeps followed links inside the same WebView. On a load error it shows a
 * snackbar with a retry action, but only while the fragment's activity and root view still exist.
 */
package app.calculator.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

public final class PrivacyPolicyWebClient extends WebViewClient {
    public final PrivacyPolicyFragment fragment;

    public PrivacyPolicyWebClient(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("PrivacyPolicyFragment", "Finished loading URL: " + url);
        fragment.onPageLoaded();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("PrivacyPolicyFragment", "Error: " + description);
        PrivacyPolicyFragment fragment = this.fragment;
        // The snackbar is skipped when the activity is gone or the root view is null, since it
        // needs a view to attach to.
        if (BaseFragment.isActivityAlive(fragment.activity)) {
            View rootView = fragment.rootView;
            if (rootView != null) {
                // Indefinite snackbar offering to reload the page
                Snackbar snackbar = Snackbar.make(rootView, fragment.getString(R.string.err_process_webView), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Try Again!", new PrivacyPolicyClickListener(fragment));
                snackbar.show();
            }
        }
    }
}
