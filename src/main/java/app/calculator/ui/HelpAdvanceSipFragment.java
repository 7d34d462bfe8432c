/*
 * Shows a static help screen for the advance SIP calculator. The fragment inflates its layout and
 * sets the toolbar title, and it adds no other behaviour.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

public class HelpAdvanceSipFragment extends BaseFragment {


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the fragment container, so the
        // view is returned unattached.
        View inflate = inflater.inflate(R.layout.fragment_help_advance_sip, container, false);
        return inflate;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title is set in onCreate, before any view exists.
        setToolbarTitle("Help");

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
