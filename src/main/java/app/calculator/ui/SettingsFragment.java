/*
 * Runs a settings screen of five clickable rows. onCreateView binds the rows, onViewCreated makes
 * the fragment their single click listener, and onClick dispatches on the view id. The actions are
 * a rate dialog, feedback, sharing, or starting BaseFragmentActivity with a distinct integer under
 * EXTRA_FRAGMENT_SIGNUP for each of two rows. Each action runs only after isActivityAlive(host)
 * passes.
 */
package app.calculator.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

public class SettingsFragment extends BaseFragment implements View.OnClickListener
{
    public LinearLayout rateUsButton, feedbackButton, aboutUsButton, privacyPolicyButton, shareButton;
    public BaseFragmentActivity host;
    public static final int INITIAL_STATE = 0;

    public SettingsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Caches the base class's activity; every click action uses it.
        host = activity;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Settings");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        rateUsButton = view.findViewById(R.id.btnRateUs);
        feedbackButton = view.findViewById(R.id.btnFeedback);
        aboutUsButton = view.findViewById(R.id.btnAboutUs);
        shareButton = view.findViewById(R.id.btnShare);
        privacyPolicyButton = view.findViewById(R.id.btnPrivacyPolicy);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        // One listener serves all five rows, and onClick tells them apart by id.
        rateUsButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        privacyPolicyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Ids outside these five cases fall through with no action.
        switch (v.getId())
        {
            case R.id.btnRateUs:
                // Each case checks that host is alive before showing a dialog or starting anything
                // from it.
                if (isActivityAlive(host))
                    AppUtils.showRateDialog(host);
                break;

            case R.id.btnFeedback:
                if (isActivityAlive(host))
                    FeedbackFragment.openFeedback(host);
                break;

            case R.id.btnAboutUs:
                if (isActivityAlive(host))
                {
                    Intent intent = new Intent(host, BaseFragmentActivity.class);
                    // An empty bundle is attached under the "bundle" key alongside the integer
                    // extra.
                    Bundle bundle = new Bundle();
                    intent.putExtra("bundle", bundle);
                    // This intent and the privacy-policy one target the same activity class and
                    // differ only in this value, 15 here and 16 below.
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 15);
                    host.startActivity(intent);
                }
                break;

            case R.id.btnShare:
                if (isActivityAlive(host))
                    AppUtils.shareAppText(host, "", "", "");
                break;

            case R.id.btnPrivacyPolicy:
                if (isActivityAlive(host))
                {
                    Intent intent = new Intent(host, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 16);
                    host.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume()
    {
        // Adds nothing beyond the base class's onResume.
        super.onResume();
    }
}
