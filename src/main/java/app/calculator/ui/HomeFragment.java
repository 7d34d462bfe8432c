/*
 * Home menu that turns a tap on one of nine cards into either a calculator screen or a store link.
 * onCreateView finds the cards and onViewCreated registers this fragment as their click listener,
 * so the two must run in that order. onClick records the chosen screen in pendingScreen. It then
 * either opens that screen at once through openPendingScreen or, for two of the cards, asks the
 * host AppMainActivityNew to show an interstitial and leaves pendingScreen set for a later
 * openPendingScreen call. Each screen is a BaseFragmentActivity started with an integer
 * EXTRA_FRAGMENT_SIGNUP code.
 */
package app.calculator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.analytics.AnalyticsManager;
import app.helper.AppUtils;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.AppMainActivityNew;
import com.ui.activity.BaseFragmentActivity;

public class HomeFragment extends DefaultFragment implements View.OnClickListener {
    /**
     * Second reference to the host, copied from attachedActivity in onAttach; onClick uses this
     * one while openPendingScreen uses attachedActivity.
     */
    public Activity activity;

    /**
     * Filled by onCreateView and given click listeners in onViewCreated; these stay null until
     * onCreateView has run.
     */
    public CardView quickSipCard;
    public CardView sipCard;
    public CardView advanceSipCard;
    public CardView compareSipCard;
    public CardView lumpsumCard;
    public CardView sipPlannerCard;
    public CardView lumpsumPlannerCard;
    public CardView swpCard;
    public CardView emiCard;

    public int pendingScreen = 0; // 0 = none, 1 = Quick SIP, 2 = SIP Calculator , 3 = adv sip , 4 = compare sip, 5 = lumpsum, 6 = sip planner, 7 = lumpsum planner, 8 = swp

    /**
     * Starts the screen stored in pendingScreen: it logs the matching option name, then launches
     * BaseFragmentActivity with an empty bundle and a fixed EXTRA_FRAGMENT_SIGNUP code for each
     * case. A value of 0, or any value outside 1 to 8, matches no case, so nothing opens. It never
     * resets pendingScreen, so calling it twice opens the same screen twice.
     */
    public void openPendingScreen() {
        // Returns silently when the host is gone, so a late call after detach starts nothing.
        if (!AppUtils.isActivityAlive(attachedActivity)) return;

        switch (pendingScreen) {
            case 1: { // Quick SIP
                AnalyticsManager.getInstance().logOptionSelect("quick_sip");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                // The code is passed as it stands and is not the pendingScreen number:
                // pendingScreen 1 sends 18, while pendingScreen 2 sends 1.
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 18);
                attachedActivity.startActivity(intent);
                break;
            }

            case 2: { // SIP Calculator
                AnalyticsManager.getInstance().logOptionSelect("sip_cal");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                attachedActivity.startActivity(intent);
                break;
            }

            case 3: { // Advance SIP Calculator
                AnalyticsManager.getInstance().logOptionSelect("advance_sip_cal");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 20);
                attachedActivity.startActivity(intent);
                break;
            }

            case 4: { // Compare SIP
                AnalyticsManager.getInstance().logOptionSelect("compare_sip");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 19);
                attachedActivity.startActivity(intent);
                break;
            }

            case 5: { // Lumpsum Calculator
                AnalyticsManager.getInstance().logOptionSelect("lumpsum_cal");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 6);
                attachedActivity.startActivity(intent);
                break;
            }

            case 6: { // SIP Planner
                AnalyticsManager.getInstance().logOptionSelect("sip_planner");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 7);
                attachedActivity.startActivity(intent);
                break;
            }

            case 7: { // Lumpsum Planner
                AnalyticsManager.getInstance().logOptionSelect("lumpsum_planner");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 8);
                attachedActivity.startActivity(intent);
                break;
            }

            case 8: { // SWP Calculator
                AnalyticsManager.getInstance().logOptionSelect("swp_cal");
                Intent intent = new Intent(attachedActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", new Bundle());
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                attachedActivity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = attachedActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        quickSipCard = view.findViewById(R.id.btnQuickSIPCalculator);
        sipCard = view.findViewById(R.id.btnSIPCalculator);
        advanceSipCard = view.findViewById(R.id.btnAdvanceSIPCalculator);
        compareSipCard = view.findViewById(R.id.btnCompareSIP);
        lumpsumCard = view.findViewById(R.id.btnLumpSumCalculator);
        sipPlannerCard = view.findViewById(R.id.btnSIPPlanner);
        lumpsumPlannerCard = view.findViewById(R.id.btnLumpsumPlanner);
        swpCard = view.findViewById(R.id.btnSWPCalculator);
        emiCard = view.findViewById(R.id.btnEMICalculator);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        quickSipCard.setOnClickListener(this);
        sipCard.setOnClickListener(this);
        advanceSipCard.setOnClickListener(this);
        compareSipCard.setOnClickListener(this);
        lumpsumCard.setOnClickListener(this);
        sipPlannerCard.setOnClickListener(this);
        lumpsumPlannerCard.setOnClickListener(this);
        swpCard.setOnClickListener(this);
        emiCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reset first, so a click from a view whose id matches no card leaves 0, which
        // openPendingScreen ignores.
        pendingScreen = 0;

        // Identify pending screen based on clicked view
        int viewId = view.getId();
        if (viewId == R.id.btnQuickSIPCalculator) pendingScreen = 1;
        else if (viewId == R.id.btnSIPCalculator) pendingScreen = 2;
        else if (viewId == R.id.btnAdvanceSIPCalculator) pendingScreen = 3;
        else if (viewId == R.id.btnCompareSIP) pendingScreen = 4;
        else if (viewId == R.id.btnLumpSumCalculator) pendingScreen = 5;
        else if(viewId == R.id.btnSIPPlanner ) pendingScreen = 6;
        else if (viewId == R.id.btnLumpsumPlanner) pendingScreen = 7;
        else if (viewId == R.id.btnSWPCalculator) pendingScreen = 8;
        else if (viewId == R.id.btnEMICalculator) {
            // The EMI card never sets pendingScreen; it logs, hands a fixed package name to
            // AppUtils.openPlayStore, and returns before the ad and screen logic.
            AnalyticsManager.getInstance().logOptionSelect("ad_emi_cal");
            AppUtils.openPlayStore(activity, "com.emi.calculator.homeloan.carloan.personalloan");
            return;
        }

        // Quick SIP and Compare SIP go through the main activity first
        if (pendingScreen == 1 || pendingScreen == 4) {
            // When the host is alive, this branch requires it to be an AppMainActivityNew because
            // of the cast. After showInterstitialAd it returns without opening anything, which
            // leaves pendingScreen at 1 or 4 for a later openPendingScreen call.
            if (AppUtils.isActivityAlive(activity)) {
                AppMainActivityNew appMainActivity = (AppMainActivityNew) activity;
                appMainActivity.showInterstitialAd();
                return;
            }
        }

        // Reached for cards 2, 3 and 5 to 8. Cards 1 and 4 also reach it when the host is not
        // alive, and then openPendingScreen checks attachedActivity again and stops.
        openPendingScreen();
    }


}
