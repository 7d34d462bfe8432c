/*
 * Shows a static help screen for the lumpsum calculator by inflating a fixed layout and setting
 * the toolbar title to "Help".
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

public class HelpLumpsumFragment extends BaseFragment {

    /**
     * A public constant given the value 0 in the static block below. Nothing shown in this class
     * reads it.
     */
    public static final int
            DEFAULT_ARG
            ;

    static {
        DEFAULT_ARG = 0;
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, which the fragment framework
        // requires.
        View inflate = inflater.inflate(R.layout.fragment_help_lumpsum, container, false);
        return inflate;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
