/*
 * Builds the about screen: onCreateView inflates the layout and binds the version and email text
 * views, and onViewCreated fills them once they exist. The version label is written only while the
 * host activity is alive. The email text gets a click listener that reads that same host when
 * tapped and passes it to AppUtils.sendSupportEmail.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

public class AboutFragment extends BaseFragment {

    /**
     * Both views are bound in onCreateView, so they stay null until it runs; onViewCreated depends
     * on that order.
     */
    public TextView versionText, emailText;
    public BaseFragmentActivity host;

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The version line is filled only while host is alive. host is set in onAttach from
        // activity.
        if (isActivityAlive(host)) {
            AppUtils.getVersionCode(host);
            // Joins the version name and code with a dot, so name 2.1 and code 7 read as Version:
            // 2.1.7.
            versionText.setText("Version: " + AppUtils.getVersionName(host) + "." + AppUtils.getVersionCode(host));
        }
        emailText.setText("contact@appmaker.example");
        emailText.setOnClickListener(new EmailClickListener(AboutFragment.this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        host = activity;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("About Us");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        versionText = rootView.findViewById(R.id.txtVersion);
        emailText = rootView.findViewById(R.id.txtEmail);
        return rootView;
    }
}
