/*
 * Hosts one screen at a time: onCreate reads an integer screen code and an optional argument
 * bundle from the starting intent, builds the matching fragment and places it in the host
 * container, tagged with its class name. Every later step finds the current screen by that tag.
 * onResume shows or hides the toolbar's help and share icons depending on which fragment is
 * present, and onClick sends help taps to a help screen and share taps to a share text or a
 * share-options dialog. Help screens are opened by starting a new instance of this activity with a
 * help code. The stateSaved flag, read back from the saved state, keeps a recreated activity from
 * running the fragment transaction again.
 */
package com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsManager;
import dialog.ConfirmDialog;
import dialogs.OptionsDialog;
import format.CurrencyFormatter;
import app.calculator.ui.AboutFragment;
import app.calculator.ui.BaseFragment;
import app.calculator.ui.FeedbackFragment;
import app.calculator.ui.HelpAdvanceSipFragment;
import app.calculator.ui.HelpSwpFragment;
import app.calculator.ui.HelpLumpsumFragment;
import app.calculator.ui.HelpSipFragment;
import app.calculator.ui.InvestmentResultFragment;
import app.calculator.ui.AdvanceSipFragment;
import app.calculator.ui.LumpsumFragment;
import app.calculator.ui.LumpsumPlannerFragment;
import app.calculator.ui.PieChartFragment;
import app.calculator.ui.PlannerResultFragment;
import app.calculator.ui.PrivacyPolicyFragment;
import app.calculator.ui.QuickSipFragment;
import app.calculator.ui.SettingsFragment;
import app.calculator.ui.PlannerShareOptionsListener;
import app.calculator.ui.InvestmentShareOptionsListener;
import app.calculator.ui.CompareSipFragment;
import app.calculator.ui.SipFragment;
import app.calculator.ui.SipPlannerFragment;
import app.calculator.ui.TablePreviewFragment;
import app.calculator.ui.BarChartFragment;
import app.calculator.ui.SwpFragment;
import app.helper.AppUtils;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

// Hosts a single fragment, chosen by the "EXTRA_FRAGMENT_SIGNUP" intent extra.
public class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Toolbar views looked up in onCreate; the title is cleared there, and the help and share
     * icons get this activity as their click listener.
     */
    public TextView titleView;
    public ImageView helpButton;
    public ImageView shareButton;

    /**
     * Becomes true only when onCreate finds the key written by onSaveInstanceState; on a fresh
     * launch it stays false, so the fragment transaction in onCreate runs once per new activity
     * and not again on recreation.
     */
    public boolean stateSaved = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("BaseFragmentActivity", "onCreate");

        // The layout has to be set before the lookups below; it has to provide the toolbar, title,
        // help and share views and the layoutFHostFragment container, otherwise the calls on
        // toolbar, titleView or the buttons throw a NullPointerException.
        setContentView(R.layout.activity_base);

        // A non-null bundle means the system is recreating this activity, for example after a
        // rotation; the flag read here decides whether the fragment transaction runs.
        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        } else {
            Log.e("BaseFragmentActivity", "** savedInstanceState is null **");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);

        titleView = findViewById(R.id.toolBarTitle);
        helpButton = findViewById(R.id.btnHelp);
        shareButton = findViewById(R.id.btnShare);

        // The title starts empty; the toolbar's built-in title is turned off below, so this
        // TextView is where any title appears.
        titleView.setText("");

        // Has to come before getSupportActionBar below; until the toolbar is installed as the
        // action bar, that call returns no toolbar to configure.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 21 and later finishAfterTransition lets any exit transition play before
                // the activity closes; older versions have no such call, so they finish at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    finish();
            }
        });

        // Turns on the up arrow whose click the navigation listener above handles, and hides the
        // built-in title in favour of titleView.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A missing extra gives 0, which matches no case, as does any code above 21 or below 1;
        // currentFragment then stays null, the else branch below only logs, and the container
        // stays empty.
        int screenCode = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        Fragment currentFragment = null;
        // Callers choose the screen by number. onClick below relies on 12, 17 and 21 opening
        // HelpLumpsumFragment, HelpSwpFragment and HelpAdvanceSipFragment, so renumbering a case
        // breaks those help links.
        switch (screenCode) {
            case 1: {
                currentFragment = new SipFragment();
                break;
            }
            case 2: {
                currentFragment = new InvestmentResultFragment();
                break;
            }
            case 3: {
                currentFragment = new TablePreviewFragment();
                break;
            }
            case 4: {
                currentFragment = new PieChartFragment();
                break;
            }
            case 5: {
                currentFragment = new BarChartFragment();
                break;
            }
            case 6: {
                currentFragment = new LumpsumFragment();
                break;
            }
            case 7: {
                currentFragment = new SipPlannerFragment();
                break;
            }
            case 8: {
                currentFragment = new LumpsumPlannerFragment();
                break;
            }
            case 9: {
                currentFragment = new PlannerResultFragment();
                break;
            }
            case 10: {
                currentFragment = new SwpFragment();
                break;
            }
            case 11: {
                currentFragment = new HelpSipFragment();
                break;
            }
            case 12: {
                currentFragment = new HelpLumpsumFragment();
                break;
            }
            case 13: {
                currentFragment = new SettingsFragment();
                break;
            }
            case 14: {
                currentFragment = new FeedbackFragment();
                break;
            }
            case 15: {
                currentFragment = new AboutFragment();
                break;
            }
            case 16: {
                currentFragment = new PrivacyPolicyFragment();
                break;
            }
            case 17: {
                currentFragment = new HelpSwpFragment();
                break;
            }
            case 18: {
                currentFragment = new QuickSipFragment();
                break;
            }
            case 19: {
                currentFragment = new CompareSipFragment();
                break;
            }
            case 20: {
                currentFragment = new AdvanceSipFragment();
                break;
            }
            case 21: {
                currentFragment = new HelpAdvanceSipFragment();
                break;
            }
        }

        if (currentFragment != null) {
            // The bundle extra may be absent, in which case getBundleExtra returns null and the
            // fragment gets no arguments; the help launches in onClick pass an empty bundle
            // instead.
            Bundle extra = getIntent().getBundleExtra("bundle");
            currentFragment.setArguments(extra);
            Log.i("BaseFragmentActivity", "current fragment: " + currentFragment.getClass().getName());
            // On recreation the FragmentManager restores the earlier fragment on its own; running
            // replace again would swap in this fresh instance and drop the restored one's state,
            // so the fragment built above goes unused in that case.
            if (!stateSaved) {
                Log.e("BaseFragmentActivity", "ChangeCurrentFragment");
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction next = supportFragmentManager.beginTransaction();
                // The class name as tag is what onResume and onClick pass to findFragmentByTag, so
                // changing the tag here breaks both the icon visibility and the help and share
                // actions.
                next.replace(R.id.layoutFHostFragment, currentFragment, currentFragment.getClass().getName());
                // commit is asynchronous: the fragment is not findable by tag right after this
                // line, but it is by the time onResume does its lookups.
                next.commit();
            }
            // Asks for the options menu to be rebuilt; onPrepareOptionsMenu returns true, so the
            // inflated menu_base is shown.
            invalidateOptionsMenu();
        } else {
            Log.e("BaseFragmentActivity", "fragment is null");
        }

        // Both icons share this activity's onClick, which tells them apart by view id.
        helpButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the default handling in super; this class adds nothing beyond
        // the log line.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("BaseFragmentActivity", "**onActivityResult()**");
        FragmentManager fragmentManager = getSupportFragmentManager();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // onCreate reads this key back to tell a recreation from a fresh start; super then saves
        // the fragment state into the same bundle.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
        Log.e("BaseFragmentActivity", "onSaveInstanceState");
    }

    @Override
    public final void onBackPressed() {
        // Defers to the default back handling; the transaction in onCreate does not call
        // addToBackStack, so it has no entry of its own to pop.
        super.onBackPressed();
        Log.i("BaseFragmentActivity", "onBackPressed()");
    }

    @Override
    public void onClick(View v) {

        // Each known fragment is looked up by its class-name tag; the checks below are separate
        // ifs, not an else chain, so every tag is looked up on each tap and each one that is found
        // acts.
        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (v.getId()) {
            case R.id.btnHelp:
                // The SIP input screens open help through HelpSipFragment.openHelpScreen. The
                // lumpsum, lumpsum planner, SWP and advance SIP screens instead start a new
                // instance of this activity with a help code.
                SipFragment fragmentSipHelp = (SipFragment) fragmentManager.findFragmentByTag(SipFragment.class.getName());
                // The fragment's activity field is checked with isActivityAlive before it is used
                // as the context for opening help.
                if (fragmentSipHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentSipHelp.activity))
                        HelpSipFragment.openHelpScreen(fragmentSipHelp.activity);

                LumpsumFragment fragmentLumpsumHelp = (LumpsumFragment) fragmentManager.findFragmentByTag(LumpsumFragment.class.getName());
                if (fragmentLumpsumHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentLumpsumHelp.activity)) {
                        Activity activity = fragmentLumpsumHelp.activity;
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", new Bundle());
                        // Code 12 maps to HelpLumpsumFragment in onCreate; the empty bundle gives
                        // the help screen non-null, empty arguments.
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
                        activity.startActivity(intent);
                    }

                SipPlannerFragment fragmentSipPlannerHelp = (SipPlannerFragment) fragmentManager.findFragmentByTag(SipPlannerFragment.class.getName());
                if (fragmentSipPlannerHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentSipPlannerHelp.activity))
                        HelpSipFragment.openHelpScreen(fragmentSipPlannerHelp.activity);

                LumpsumPlannerFragment fragmentLumpsumPlannerHelp = (LumpsumPlannerFragment) fragmentManager.findFragmentByTag(LumpsumPlannerFragment.class.getName());
                if (fragmentLumpsumPlannerHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentLumpsumPlannerHelp.activity)) {
                        Activity activity = fragmentLumpsumPlannerHelp.activity;
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", new Bundle());
                        // The lumpsum planner reuses code 12, so it opens the same help screen as
                        // the lumpsum calculator.
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
                        activity.startActivity(intent);
                    }

                SwpFragment fragmentSwpHelp = (SwpFragment) fragmentManager.findFragmentByTag(SwpFragment.class.getName());
                if (fragmentSwpHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentSwpHelp.activity)) {
                        Activity activity = fragmentSwpHelp.activity;
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", new Bundle());
                        // Code 17 selects HelpSwpFragment in onCreate.
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 17);
                        activity.startActivity(intent);
                    }

                QuickSipFragment fragmentQuickSipHelp = (QuickSipFragment) fragmentManager.findFragmentByTag(QuickSipFragment.class.getName());
                if (fragmentQuickSipHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentQuickSipHelp.activity))
                        HelpSipFragment.openHelpScreen(fragmentQuickSipHelp.activity);

                CompareSipFragment fragmentCompareSipHelp = (CompareSipFragment) fragmentManager.findFragmentByTag(CompareSipFragment.class.getName());
                if (fragmentCompareSipHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentCompareSipHelp.activity))
                        HelpSipFragment.openHelpScreen(fragmentCompareSipHelp.activity);

                AdvanceSipFragment fragmentAdvanceSipHelp = (AdvanceSipFragment) fragmentManager.findFragmentByTag(AdvanceSipFragment.class.getName());
                if (fragmentAdvanceSipHelp != null)
                    if (BaseFragment.isActivityAlive(fragmentAdvanceSipHelp.activity)) {
                        Activity activity = fragmentAdvanceSipHelp.activity;
                        Intent intent = new Intent(activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", new Bundle());
                        // Code 21 maps to HelpAdvanceSipFragment in onCreate.
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
                        activity.startActivity(intent);
                    }

                break;
            case R.id.btnShare:
                // Quick SIP shares plain text directly, while the two result screens below first
                // offer a choice through OptionsDialog.
                QuickSipFragment quickSipFragment = (QuickSipFragment) fragmentManager.findFragmentByTag(QuickSipFragment.class.getName());
                if (quickSipFragment != null) {

                    AnalyticsManager.getInstance().logEvent("share_click_from_quick_sip");

                    String shareText = "";
                    // Built from the quick SIP fragment's public input and result fields at the
                    // moment of the tap; money values go through CurrencyFormatter, while the rate
                    // and years are appended as they are. The store address is built from the
                    // package name, and Html.fromHtml returns a Spanned that the concatenation
                    // turns into its plain text.
                    shareText = "*SIP DETAILS*" +

                            "\n\n" + "• Monthly Investment = " + CurrencyFormatter.format(quickSipFragment.monthlyInvestment)
                            + "\n" + "• Expected Returns Rate % (p.a) = " + quickSipFragment.annualReturnRate
                            + "\n" + "• Time Period (Year) = " + quickSipFragment.years

                            + "\n\n" + "• Total Value = " + CurrencyFormatter.format(quickSipFragment.totalValue)
                            + "\n" + "• Invested Amount = " + CurrencyFormatter.format(quickSipFragment.investedAmount)
                            + "\n" + "• Est. Returns = " + CurrencyFormatter.format(quickSipFragment.estimatedReturns)

                            + "\n\n" + "I am using " + quickSipFragment.activity.getString(R.string.app_name) + " app to plan my savings."
                            + "\n\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_sip_calculator)
                            + "\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_sip_compare)
                            + "\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_lumpsum_calculator)
                            + "\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_sip_planner)
                            + "\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_lumpsum_planner)
                            + "\n" + "\u2714\ufe0f" + quickSipFragment.getString(R.string.screen_swp_calculator)

                            + "\n\n Get the " + quickSipFragment.activity.getString(R.string.app_name) + " app for free by clicking on the link below.\ud83d\udc47 \n" + Html.fromHtml("http://play.google.com/store/apps/details?id=" + quickSipFragment.activity.getPackageName());

                    // The text is assembled before this check and is passed on to
                    // AppUtils.shareAppText only while the fragment's activity is alive.
                    if (BaseFragment.isActivityAlive(quickSipFragment.activity))
                        AppUtils.shareAppText(quickSipFragment.activity, shareText, "SIP DETAILS", "Share Via");
                }

                InvestmentResultFragment investmentResultFragment = (InvestmentResultFragment) fragmentManager.findFragmentByTag(InvestmentResultFragment.class.getName());

                if (investmentResultFragment != null) {

                    // The option list and the title go into the dialog's arguments as Serializable
                    // values, which ArrayList and String both are; the listener set below decides
                    // what picking an entry does.
                    ArrayList<String> stockOptions = new ArrayList<>();
                    stockOptions.add("Text");
                    stockOptions.add("PDF Report (PRO)");

                    OptionsDialog optionsDialog = new OptionsDialog();

                    Bundle optionsDialogBundle = new Bundle();
                    optionsDialogBundle.putSerializable("stockOptions", stockOptions);
                    optionsDialogBundle.putSerializable("title", "Share Options:");
                    optionsDialog.setArguments(optionsDialogBundle);
                    // InvestmentResultFragment is served by InvestmentShareOptionsListener and
                    // PlannerResultFragment by PlannerShareOptionsListener. Each listener is given
                    // the fragment it acts on.
                    optionsDialog.listener = new InvestmentShareOptionsListener(investmentResultFragment);
                    ConfirmDialog.show(optionsDialog, investmentResultFragment.activity);

                }

                // Looked up even when a fragment above was found, so each hosted result screen
                // that is present gets its own dialog.
                PlannerResultFragment plannerResultFragment = (PlannerResultFragment) fragmentManager.findFragmentByTag(PlannerResultFragment.class.getName());

                if (plannerResultFragment != null) {

                    ArrayList<String> stockOptions = new ArrayList<>();
                    stockOptions.add("Text");
                    stockOptions.add("PDF Report (PRO)");

                    OptionsDialog optionsDialog = new OptionsDialog();

                    Bundle optionsDialogBundle = new Bundle();
                    optionsDialogBundle.putSerializable("stockOptions", stockOptions);
                    optionsDialogBundle.putSerializable("title", "Share Options");

                    optionsDialog.setArguments(optionsDialogBundle);
                    optionsDialog.listener = new PlannerShareOptionsListener(plannerResultFragment);

                    ConfirmDialog.show(optionsDialog, plannerResultFragment.activity);
                }

                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_base into the toolbar that onCreate made the action bar, returning super's
        // answer on whether to show it.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        Log.e("BaseFragmentActivity", "onCreateOptionsMenu()");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("BaseFragmentActivity", "onDestroy()");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow does not reach this method; its click goes to the toolbar navigation
        // listener set in onCreate.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true without calling super keeps the menu shown; returning false would hide
        // it.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Visibility is worked out again on every resume, after onCreate's transaction has run,
        // from which tagged fragment is present.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // fragments that show the help button
        SipFragment sipFragment = (SipFragment) fragmentManager.findFragmentByTag(SipFragment.class.getName());
        SipPlannerFragment sipPlannerFragment = (SipPlannerFragment) fragmentManager.findFragmentByTag(SipPlannerFragment.class.getName());
        LumpsumFragment lumpsumFragment = (LumpsumFragment) fragmentManager.findFragmentByTag(LumpsumFragment.class.getName());
        LumpsumPlannerFragment lumpsumPlannerFragment = (LumpsumPlannerFragment) fragmentManager.findFragmentByTag(LumpsumPlannerFragment.class.getName());
        SwpFragment swpFragment = (SwpFragment) fragmentManager.findFragmentByTag(SwpFragment.class.getName());
        QuickSipFragment quickSipFragment = (QuickSipFragment) fragmentManager.findFragmentByTag(QuickSipFragment.class.getName());
        CompareSipFragment compareSipFragment = (CompareSipFragment) fragmentManager.findFragmentByTag(CompareSipFragment.class.getName());
        AdvanceSipFragment advanceSipFragment = (AdvanceSipFragment) fragmentManager.findFragmentByTag(AdvanceSipFragment.class.getName());

        // fragments that show the share button
        InvestmentResultFragment investmentResultFragment = (InvestmentResultFragment) fragmentManager.findFragmentByTag(InvestmentResultFragment.class.getName());
        PlannerResultFragment plannerResultFragment = (PlannerResultFragment) fragmentManager.findFragmentByTag(PlannerResultFragment.class.getName());

        // Help is visible when any of the eight input-screen fragments is present; the share icon
        // is set the same way here, and the chain below then decides its final state.
        if (sipFragment == null && lumpsumFragment == null && sipPlannerFragment == null && lumpsumPlannerFragment == null && swpFragment == null && quickSipFragment == null && compareSipFragment == null && advanceSipFragment == null) {
            helpButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }

        // This chain overrides the share state set above. With SipFragment hosted, help stays
        // visible and share ends GONE; with InvestmentResultFragment hosted, help is GONE and
        // share is VISIBLE; with QuickSipFragment hosted, both are visible.
        if (quickSipFragment != null) {
            shareButton.setVisibility(View.VISIBLE);
        } else if (investmentResultFragment != null) {
            shareButton.setVisibility(View.VISIBLE);
        } else if (plannerResultFragment != null) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }
}
