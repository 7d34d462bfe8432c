/*
 * Shows a fixed help screen: onCreate sets the toolbar title to "Help" and onCreateView inflates
 * the fragment_help_swp layout, with no views bound afterwards.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

public class HelpSwpFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Help");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help_swp, container, false);
    }

    /**
     * Binds nothing and does not call super; the layout is shown as inflated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Only calls super, as onAttach does.
     */
    @Override
    public void onStart() {
        super.onStart();
    }



}
