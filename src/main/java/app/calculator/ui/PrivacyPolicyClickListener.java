/*
 * Click handler that shows the owner's progress indicator and loads the privacy policy page again
 * in its WebView, as onViewCreated does on first display.
 */
package app.calculator.ui;

import android.view.View;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final PrivacyPolicyFragment owner;

    public PrivacyPolicyClickListener(PrivacyPolicyFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.showProgress();
        owner.webView.loadUrl("https://appmaker.example/privacy_policy");
    }
}
