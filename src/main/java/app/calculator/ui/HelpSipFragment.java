/*
 * Shows the help screen for the SIP calculator. It can also open that screen itself in a new
 * BaseFragmentActivity, which picks the fragment to host from an integer extra.
 */
package app.calculator.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

public class HelpSipFragment extends BaseFragment {

    /**
     * Starts a fresh BaseFragmentActivity instance rather than swapping fragments inside the
     * calling activity.
     */
    public static void openHelpScreen(BaseFragmentActivity activity) {

        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        // An empty bundle goes under the "bundle" key, so this screen receives no arguments.
        intent.putExtra("bundle", new Bundle());
        // Code 11 selects this fragment in BaseFragmentActivity.onCreate.
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
        activity.startActivity(intent);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle("Help");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle bundle) {
        // Inflates without attaching, as the fragment framework expects.
        return inflater.inflate(R.layout.fragment_help_sip, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // no op
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
