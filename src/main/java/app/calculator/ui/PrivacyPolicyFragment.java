/*
 * Shows the privacy policy page in a WebView. onCreateView inflates the layout and binds the
 * WebView. onViewCreated enables JavaScript, shows a progress indicator and starts loading. The
 * web client then calls onPageLoaded to dismiss the indicator.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

public class PrivacyPolicyFragment extends BaseFragment {

    public static final int defaultIndex = 0;
    public WebView webView;
    public View rootView;
    public BaseFragmentActivity host;

    /**
     * The WebView is paused here and resumed in onResume, so it follows the fragment's own pause and
     * resume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // webView is assigned in onCreateView, so this and onResume assume the view has already
        // been created.
        this.webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.host = this.activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle("Privacy Policy");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_privacy_policy, viewGroup, false);
        this.rootView = inflate;
        this.webView = (WebView) inflate.findViewById(R.id.webview);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgress();
        // The client is installed before loadUrl, so the end of this first load can reach
        // onPageLoaded and dismiss the indicator shown just above.
        this.webView.setWebViewClient(new PrivacyPolicyWebClient(this));
        this.webView.loadUrl("https://appmaker.example/privacy_policy");
    }

    /** Called by PrivacyPolicyWebClient when the page has finished loading. */
    public final void onPageLoaded() {
        dismissProgressDialog();
    }
}
