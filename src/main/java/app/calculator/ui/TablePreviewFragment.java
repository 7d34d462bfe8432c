/*
 * Shows a calculation's result table. onCreate reads the calculator type, inputs and row list from
 * the fragment arguments, and onCreateView finds the list, the three toolbars and the banner
 * container. On each resume, onResume loads a banner, binds the rows to the adapter for the type
 * and shows only that type's toolbar. Type 4 uses the advance SIP adapter and toolbar, 3 the SWP
 * ones, and any other value the SIP ones.
 */
package app.calculator.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdvanceSipResultAdapter;
import app.adapter.SipResultAdapter;
import app.adapter.SwpResultAdapter;
import app.admob.AdMobManager;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;
import model.ResultRow;

import java.util.ArrayList;

public class TablePreviewFragment extends BaseFragment {

    /**
     * Copied from the base fragment's activity field right after super.onAttach; onResume builds
     * the adapters with it.
     */
    public BaseFragmentActivity hostActivity;
    public RecyclerView recyclerView;

    public LinearLayout sipToolbar;
    public LinearLayout swpToolbar;
    public LinearLayout advanceSipToolbar;

    public SipResultAdapter sipAdapter;
    public SwpResultAdapter swpAdapter;
    public AdvanceSipResultAdapter advanceSipAdapter;
    public FrameLayout bannerAdFrameLayout;

    public double monthlyInvestment;
    public double expectedReturns;
    public double timePeriod;
    /**
     * Stays 0 when no arguments are given, which onResume treats as SIP.
     */
    public int investmentType;

    /**
     * onCreate replaces this with the list stored under sip_result_list; Bundle gives null for a
     * missing key.
     */
    public ArrayList<ResultRow> sipResultList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Report");

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys read as 0, so a bundle without investment_type also takes the SIP
            // branch.
            investmentType = arguments.getInt("investment_type");
            arguments.getDouble("total_investment", 0.0D);
            monthlyInvestment = arguments.getDouble("monthly_investment");
            expectedReturns = arguments.getDouble("expected_returns");
            timePeriod = arguments.getDouble("time_period");
            sipResultList = (ArrayList<ResultRow>) arguments.getSerializable("sip_result_list");
        }

        Log.i("SIPResultFragment", "monthlyInvestment: " + monthlyInvestment);
        Log.i("SIPResultFragment", "expectedReturns: " + expectedReturns);
        Log.d("SIPResultFragment", "timePeriod: " + timePeriod);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A banner load is requested on every resume, into the container found in onCreateView,
        // before the table is bound.
        if (AdMobManager.getInstance() != null) {
            AdMobManager
                    .getInstance()
                    .loadAdaptiveBannerAd(bannerAdFrameLayout, hostActivity);
        }

        // The adapter and layout manager are rebuilt on each resume. When the activity is not
        // alive, only the adapter step is skipped; the toolbars are still switched.
        if (investmentType == 4) {
            if (isActivityAlive(hostActivity)) {
                advanceSipAdapter = new AdvanceSipResultAdapter(hostActivity, sipResultList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(advanceSipAdapter);
            }
            sipToolbar.setVisibility(View.GONE);
            swpToolbar.setVisibility(View.GONE);
            advanceSipToolbar.setVisibility(View.VISIBLE);
        } else if (investmentType == 3) {
            if (isActivityAlive(hostActivity)) {
                swpAdapter = new SwpResultAdapter(hostActivity, sipResultList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(swpAdapter);
            }

            sipToolbar.setVisibility(View.GONE);
            swpToolbar.setVisibility(View.VISIBLE);
            advanceSipToolbar.setVisibility(View.GONE);
        } else {
            if (isActivityAlive(hostActivity)) {
                sipAdapter = new SipResultAdapter(hostActivity, sipResultList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(sipAdapter);
            }

            sipToolbar.setVisibility(View.VISIBLE);
            swpToolbar.setVisibility(View.GONE);
            advanceSipToolbar.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(   @NonNull final LayoutInflater inflater,
                                @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        final View view = inflater.inflate(R.layout.fragment_table_preview,
                container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.listSIPResult);
        sipToolbar = (LinearLayout) view.findViewById(R.id.laySIPResultToolbar);
        swpToolbar = (LinearLayout) view.findViewById(R.id.laySWPResultToolbar);
        advanceSipToolbar = (LinearLayout) view.findViewById(R.id.layAdvanceSIPResultToolbar);
        bannerAdFrameLayout=(FrameLayout) view.findViewById(R.id.bannerAdFrameLayout);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
