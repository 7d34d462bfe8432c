/*
 * Works out and shows the result of a goal-based investment plan. From a target amount, an annual
 * return rate and a number of years, it finds either the monthly SIP amount (investmentType 1) or
 * the one-off lumpsum (any other type) needed to reach the target, and builds a year-by-year row
 * list. Inputs come from the fragment arguments in onCreate, the maths and screen text run in
 * onViewCreated, and the results sit in shared fields that the click handler hands to the table,
 * chart, save and PDF actions. The PDF is built on a background task with iText, with header,
 * footer and page count drawn by PdfReportPageEvents. Pro users get it at once; others get it
 * after a rewarded ad, where onRewarded sets rewardEarned and onRewardedAdClosed then starts the
 * build.
 */
package app.calculator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfBorderArray;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import com.ui.activity.BaseFragmentActivity;

import app.admob.AdMobManager;
import app.admob.RewardedAdHandler;
import app.analytics.AnalyticsManager;
import app.analytics.RemoteConfigManager;
import app.helper.AppUtils;
import database.SavedResultsDao;
import dialog.ActionListener;
import dialog.ConfirmDialog;
import dialog.DialogFactory;
import format.CurrencyFormatter;
import logging.Logger;
import model.CalculationResult;
import model.ResultRow;
import model.SavedResult;
import tracking.EventTracker;
import storage.FileStorage;
import task.BackgroundTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Handles clicks for its own buttons and the rewarded-ad callbacks, so the shared rewarded handler
 * reports to this instance while its listener points here.
 */
public class PlannerResultFragment extends BaseFragment
        implements View.OnClickListener, RewardedAdHandler.RewardedAdListener {

    public static final int FLAG_UNUSED = 0;
    public View monthlyDivider;
    public LinearLayout sharePdfLayout, monthlyLayout;
    public TextView sharePdfText, resultParagraph;
    public FrameLayout bannerAdFrameLayout;
    /**
     * Set once in onCreate, from either the embedded Montserrat font or the Helvetica fallback,
     * and read by every PDF cell builder and by the page events.
     */
    public Font headerFont, bodyFont, headingFont, footerFont;

    /**
     * resumeCount starts at 2, so the first onResume makes it 3 and the rate dialog can show on the
     * 1st, 4th, 7th… resume.
     */
    public int investmentType, rateDialogInterval = 3, resumeCount = rateDialogInterval - 1;
    /**
     * targetAmountValue keeps the goal exactly as passed in; targetAmount is the copy used for the
     * shown results, the charts and the multiplier.
     */
    public double targetAmountValue;
    public TextView monthlyText, expectedReturnsText, timePeriodText, investedAmountText, estReturnsText,
            totalValueText;
    public Button tableViewButton, pieChartButton, barChartButton, savedResultButton;
    /**
     * Filled by onViewCreated. In SIP mode monthlyInvestment is recomputed and totalInvestment
     * keeps its argument value; in lumpsum mode totalInvestment and investedAmount both become the
     * required lumpsum and monthlyInvestment keeps its argument value.
     */
    public double totalInvestment, monthlyInvestment, expectedReturns, timePeriod, investedAmount, estimatedReturns,
            targetAmount;
    /**
     * savedResultId stays empty until the first save, which blocks repeat saves; pdfTitle is
     * written by the background PDF work and read again by the share callback.
     */
    public String savedResultId = "", appLink = "",
            appTitle = "Investment Calculator",
            appSubtitle = "SIP, Lumpsum, SWP, SIP Planner, Lumpsum Planner, Compare SIPs",
            appTagline = "Super Easy-To-Use SIP Calculator App.\nTap here to plan your investments.",
            pdfTitle = "";
    public FileStorage fileHelper;
    /**
     * Copied from the base class in onAttach, which Android runs before onCreate, so onCreate can
     * read the package name from it.
     */
    public BaseFragmentActivity activity;
    /**
     * Created on first use by getInvestmentRepository.
     */
    public SavedResultsDao investmentRepository;

    /**
     * Set in onRewarded and cleared in onRewardedAdClosed, so a PDF is built only if the reward
     * came before the ad closed, and only once per reward.
     */
    public boolean rewardEarned = false;
    /**
     * When 1, onViewCreated hides the save button.
     */
    public int isComeFromMyDesign = 0;
    /**
     * Year rows rebuilt in onViewCreated and passed to the table and bar chart screens and to the
     * PDF year table.
     */
    public ArrayList<ResultRow> sipResultList = new ArrayList<>();

    /**
     * Reads the plan inputs from the arguments, builds the store link from the package name and
     * prepares the PDF fonts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.screen_planner_result));

        Bundle bundleObj = getArguments();
        // Every missing key reads as 0, including investment_type, and type 0 takes the lumpsum
        // branch in onViewCreated.
        if (bundleObj != null) {
            isComeFromMyDesign = bundleObj.getInt("is_come_from_my_design", 0);
            investmentType = bundleObj.getInt("investment_type");
            targetAmountValue = bundleObj.getDouble("target_amount", 0.0);
            totalInvestment = bundleObj.getDouble("total_investment", 0.0);
            monthlyInvestment = bundleObj.getDouble("monthly_investment", 0.0);
            expectedReturns = bundleObj.getDouble("expected_returns");
            timePeriod = bundleObj.getDouble("time_period");
        }

        // Used as the link target of the logo, title, badge and tagline cells in the PDF.
        appLink = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();

        fileHelper = new FileStorage(activity);

        Log.i("PlannerResultFragment", "isComeFromMyDesign: " + isComeFromMyDesign);
        Log.i("PlannerResultFragment", "investmentType: " + investmentType);
        Log.i("PlannerResultFragment", "targetAmount: " + targetAmountValue);
        Log.i("PlannerResultFragment", "lumpsumInvestment: " + totalInvestment);
        Log.i("PlannerResultFragment", "monthlyInvestment: " + monthlyInvestment);
        Log.i("PlannerResultFragment", "expectedReturns: " + expectedReturns);
        Log.i("PlannerResultFragment", "timePeriod: " + timePeriod);

        // Loads Montserrat from assets with IDENTITY_H encoding and embeds it in the PDF, so the
        // text looks the same in any reader.
        try {
            String fontPath = "assets/font/montserrat_regular.otf";
            BaseFont baseFont = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);

            Log.i("TAG", "onCreate: baseFont created");

            Font normalFont = new Font(baseFont, 14, Font.NORMAL);
            headingFont = new Font(baseFont, 14, Font.BOLD);
            headerFont = new Font(baseFont, 14, Font.BOLD, BaseColor.WHITE);
            bodyFont = new Font(baseFont, 14, Font.NORMAL);
            Font footerBoldFont = new Font(baseFont, 14, Font.BOLD);
            footerFont = new Font(baseFont, 8, Font.NORMAL);

            Log.i("PlannerResultFragment", "loadFontsForPDF: PDF Fonts loaded successfully");
        } catch (Throwable e) {

            // Any Throwable, not only exceptions, falls back to the built-in Helvetica; here the
            // body font is 10 points against 14 for Montserrat.
            Font.FontFamily fontFamily = Font.FontFamily.HELVETICA;
            Font normalFont = new Font(fontFamily, 14, Font.NORMAL);
            headingFont = new Font(fontFamily, 14, Font.BOLD);
            headerFont = new Font(fontFamily, 14, Font.BOLD, BaseColor.WHITE);
            bodyFont = new Font(fontFamily, 10, Font.NORMAL);
            Font footerBoldFont = new Font(fontFamily, 10, Font.NORMAL);
            footerFont = new Font(fontFamily, 8, Font.NORMAL);

            e.printStackTrace();
            // Location code 4 marks font loading in the crash report.
            logNonFatal(4, e);
        }
    }

    @Override
    public void onDestroy() {
        AdMobManager adMobManager = AdMobManager.getInstance();
        Logger.debug("c", " cancelRetryRewardedAdShowing : ");
        // Stops the shared rewarded handler from retrying a show, or calling back, once this
        // fragment is destroyed.
        adMobManager.getRewardedHandler().retryRewardedAdShowing = false;
        // Clears the listener only if it still points to this fragment, so another screen that has
        // since registered on the shared handler keeps its callbacks.
        if (adMobManager.getRewardedHandler().listener == this)
            adMobManager.getRewardedHandler().listener = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeCount++;

        // Besides the interval, the dialog needs a live activity and remote-config consent, and it
        // is posted 500 ms later rather than shown inside onResume.
        if (isActivityAlive(activity) && resumeCount % rateDialogInterval == 0 && RemoteConfigManager.getInstance().shouldAskRate()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showRateDialog(activity);
                }
            }, 500L);
        }
    }

    /**
     * Results are computed and shown once the view exists, from the inputs read in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The banner is requested each time the view is created, into the frame bound in
        // onCreateView.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().loadAdaptiveBannerAd(bannerAdFrameLayout, activity);
        }

        // Preloads a rewarded ad only when remote config asks for it and none is loaded yet; the
        // listener is set before loadAd so load results reach this fragment.
        if (AdMobManager.getInstance() != null && RemoteConfigManager.getInstance().isPreLoadRewardAd() && !AdMobManager.getInstance().isRewardedAdLoaded()) {
            AdMobManager adMobManager = AdMobManager.getInstance();
            Logger.debug("c", " loadRewardedVideoAd : ");
            RewardedAdHandler rewardedAdHandler = adMobManager.getRewardedHandler();
            Logger.debug("t", "loadRewardedVideoAd: ");
            Logger.debug("t", "setAdHandlerListener: ");
            rewardedAdHandler.listener = this;
            rewardedAdHandler.loadAd();
        }

        tableViewButton.setOnClickListener(PlannerResultFragment.this);
        pieChartButton.setOnClickListener(PlannerResultFragment.this);
        barChartButton.setOnClickListener(PlannerResultFragment.this);
        savedResultButton.setOnClickListener(PlannerResultFragment.this);
        sharePdfLayout.setOnClickListener(PlannerResultFragment.this);

        // Non-pro users see the PRO tag; for them onClick goes through the rewarded-ad dialog
        // instead of building the PDF at once.
        if (EventTracker.getInstance().isProUser()) {
            sharePdfText.setText("Get PDF Report \u279f");
        } else {
            sharePdfText.setText("Get PDF Report (PRO) \u279f");
        }

        if (isComeFromMyDesign == 1) {
            savedResultButton.setVisibility(View.GONE);
        } else {
            savedResultButton.setVisibility(View.VISIBLE);
        }

        // Only types 1 and 2 are logged, while the maths below treats every type other than 1 as
        // lumpsum.
        if (investmentType == 1) {
            AnalyticsManager.getInstance().logEvent("result_open_from_sip_planner");
        } else if (investmentType == 2) {
            AnalyticsManager.getInstance().logEvent("result_open_from_lumpsum_planner");
        }

        String investedText;
        Spanned spanned;
        if (investmentType != 1) {
            monthlyLayout.setVisibility(View.GONE);
            monthlyDivider.setVisibility(View.GONE);
            investedAmountText.setTypeface(investedAmountText.getTypeface(), Typeface.BOLD);

            // onViewCreated runs again when the view is recreated, so the rows are cleared before
            // being rebuilt to avoid duplicates.
            sipResultList.clear();

            // The lumpsum needed today is target / (1 + r)^years, compounded once a year. For a
            // target of 100000 at 10% over 2 years, growth is 1.1, 1.1^2 = 1.21, so the lumpsum is
            // about 82644.63 and the estimated returns about 17355.37. A 0% rate gives growth 1,
            // so the lumpsum equals the target.
            double annualRate = expectedReturns / 100.0;
            targetAmount = targetAmountValue;
            double growthFactor = annualRate / 1.0 + 1.0;
            double lumpsumAmount = targetAmount / Math.pow(growthFactor, timePeriod * 1.0);
            totalInvestment = lumpsumAmount;
            investedAmount = lumpsumAmount;
            estimatedReturns = targetAmount - lumpsumAmount;

            Log.i("PlannerResultFragment", "calculateLumpsum: \n FINAL INVESTMENT AMOUNT : " + investedAmount
                    + " \n FINAL ESTIMATED RETURNS : " + estimatedReturns + " \n FINAL TOTAL VALUE : " + targetAmount);

            // One row per whole year: i runs while i <= timePeriod, so 2.5 years gives rows for
            // years 1 and 2 only, and 0 years gives no rows. Only year 1 carries the investment.
            for (int i = 1; i <= timePeriod; i++) {
                double yearlyInvestment;
                if (i == 1) {
                    yearlyInvestment = totalInvestment;
                } else {
                    yearlyInvestment = 0.0;
                }
                // Each row's value is the lumpsum grown for i years; in the example above year 1
                // shows about 90909.09 and year 2 reaches 100000.
                double yearlyReturns = Math.pow(growthFactor, i * 1.0) * totalInvestment;
                sipResultList.add(new ResultRow(i, yearlyInvestment, yearlyReturns));
                Log.i("PlannerResultFragment",
                        "calculateLumpsum: \n YEAR : " + i + " \n YEARLY INVESTMENT : " + yearlyInvestment + " \n YEARLY RETURNS : "
                                + yearlyReturns);
            }

            // Amounts are rounded to whole units, timePeriod is a double and prints as, say, 10.0,
            // and the multiplier is target divided by invested amount, 1.21 in the example above.
            investedText = "<p><font color=#666666>Maturity amount would be </font><font color=#0173B7><b><u>"
                    + Math.round(targetAmount)
                    + "</u></b></font><font color=#666666> after Lumpsum investment of </font><font color=#0173B7><b><u>"
                    + Math.round(investedAmount)
                    + "</u></b></font><font color=#666666> for tenure of </font><font color=#0173B7><b><u>"
                    + timePeriod
                    + "</u></b></font><font color=#666666> Years.</font><font color=#666666><br><br>Your money would be multiply by </font><font color=#0173B7><b><u>"
                    + roundToTwoDecimals(targetAmount / investedAmount) + "</u></b></font><font color=#666666> Times.</font></p>";
        } else {
            // SIP branch: the monthly row is shown and bolded, and the list is cleared for the
            // same reason as in the lumpsum branch.
            monthlyLayout.setVisibility(View.VISIBLE);
            monthlyDivider.setVisibility(View.VISIBLE);
            monthlyText.setTypeface(monthlyText.getTypeface(), Typeface.BOLD);

            sipResultList.clear();

            // Months are years * 12, and the monthly rate is the annual percentage / 12 / 100.
            double totalMonths = timePeriod * 12.0;
            double monthlyRate = expectedReturns / 12.0 / 100.0;
            targetAmount = targetAmountValue;
            double growthFactor = monthlyRate + 1.0;
            // Solves the annuity-due future value FV = P * ((1 + i)^n - 1) / i * (1 + i) for P, so
            // each payment also earns interest in its own month. For 100000 at 12% over 1 year: i
            // = 0.01, n = 12, 1.01^12 ≈ 1.126825, the factor is 12.6825 * 1.01 ≈ 12.8093, so P ≈
            // 7806.8. A 0% rate makes i zero and the factor 0/0, which is NaN.
            double requiredMonthly = targetAmount / ((Math.pow(growthFactor, totalMonths) - 1.0) / monthlyRate * growthFactor);
            monthlyInvestment = requiredMonthly;
            // The invested amount is just the payments made, years * P * 12: about 93681.6 in the
            // example, leaving about 6318.4 as returns.
            investedAmount = timePeriod * requiredMonthly * 12.0;
            estimatedReturns = targetAmount - investedAmount;

            Log.i("PlannerResultFragment", "calculateSPI: \n FINAL INVESTMENT AMOUNT : " + investedAmount
                    + " \n FINAL ESTIMATED RETURNS : " + estimatedReturns + " \n FINAL TOTAL VALUE : " + targetAmount);

            // Each row holds the payments so far, P * 12i, and the annuity-due value after 12i
            // months; when timePeriod is whole, the last row equals the target.
            for (int i = 1; i <= timePeriod; i++) {
                double monthCount = i * 12;
                double yearlyInvestment = monthlyInvestment * monthCount;
                double yearlyReturns = (Math.pow(growthFactor, monthCount) - 1.0) * requiredMonthly / monthlyRate * growthFactor;
                sipResultList.add(new ResultRow(i, yearlyInvestment, yearlyReturns));
                Log.i("PlannerResultFragment",
                        "calculateSPI: \n YEAR : " + i + " \n YEARLY INVESTMENT : " + yearlyInvestment + " \n YEARLY RETURNS : "
                                + yearlyReturns);
            }

            // Same text as the lumpsum result, plus the monthly amount rounded to two decimals in
            // brackets.
            investedText = "<p><font color=#666666>Maturity amount would be </font><font color=#0173B7><b><u>"
                    + Math.round(targetAmount)
                    + "</u></b></font><font color=#666666> after Total investment of </font><font color=#0173B7><b><u>"
                    + Math.round(investedAmount) + "</u></b> ( Monthly " + roundToTwoDecimals(monthlyInvestment)
                    + " )</font><font color=#666666> for tenure of </font><font color=#0173B7><b><u>" + timePeriod
                    + "</u></b></font><font color=#666666> Years.</font><font color=#666666><br><br>Your money will be multiply by </font><font color=#0173B7><b><u>"
                    + roundToTwoDecimals(targetAmount / investedAmount) + "</u></b></font><font color=#666666> Times.</font></p>";
        }

        // Both paths give legacy HTML parsing: HtmlCompat on API 24 and above, the older
        // single-argument Html.fromHtml on earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // HTML parsing used on API 24 and above
            spanned = HtmlCompat.fromHtml(investedText, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(investedText);
        }
        resultParagraph.setText(spanned);

        // The monthly field keeps two decimals, and the invested, returns and total fields are
        // rounded to whole units; in lumpsum mode the monthly field shows the argument value, but
        // its row is hidden.
        monthlyText.setText("" + roundToTwoDecimals(monthlyInvestment));
        expectedReturnsText.setText("" + expectedReturns);
        timePeriodText.setText(timePeriod + " Yr");
        investedAmountText.setText("" + Math.round(investedAmount));
        estReturnsText.setText("" + Math.round(estimatedReturns));
        totalValueText.setText("" + Math.round(targetAmount));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_planner_result, container, false);

        // Binds the views that onViewCreated and onClick use; the system calls onViewCreated after
        // this returns the root view.
        sharePdfText = rootview.findViewById(R.id.txtSharePDF);
        resultParagraph = rootview.findViewById(R.id.txtResultParagraph);
        monthlyLayout = rootview.findViewById(R.id.layMonthlyInvestment);
        monthlyDivider = rootview.findViewById(R.id.dividerMonthlyInvestment);
        monthlyText = rootview.findViewById(R.id.txtMonthlyInvestment);
        expectedReturnsText = rootview.findViewById(R.id.txtExpectedReturns);
        timePeriodText = rootview.findViewById(R.id.txtTimePeriod);
        investedAmountText = rootview.findViewById(R.id.txtInvestedAmount);
        estReturnsText = rootview.findViewById(R.id.txtEstReturns);
        totalValueText = rootview.findViewById(R.id.txtTotalValue);
        tableViewButton = rootview.findViewById(R.id.btnTableView);
        pieChartButton = rootview.findViewById(R.id.btnPieChart);
        barChartButton = rootview.findViewById(R.id.btnBarChart);
        savedResultButton = rootview.findViewById(R.id.btnSavedResult);
        sharePdfLayout = rootview.findViewById(R.id.btnSharePDF);
        ProgressBar progress = rootview.findViewById(R.id.retryLoader);

        bannerAdFrameLayout = rootview.findViewById(R.id.bannerAdFrameLayout);

        return rootview;
    }

    /**
     * Turns a PDF table cell into a link. When iText lays out the cell, a URI link annotation is
     * added over the cell's exact rectangle with no highlight and a zero border, so the cell looks
     * unchanged but opens the URL when tapped.
     */
    public final class LinkCellEvent implements PdfPCellEvent {

        public String url;

        public LinkCellEvent(String url) {
            this.url = url;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                               PdfContentByte[] canvases) {
            // canvases[0] serves only to reach the writer that owns the page.
            PdfWriter writer = canvases[0].getPdfWriter();
            PdfAction action = new PdfAction(url);
            PdfAnnotation annotation = PdfAnnotation.createLink(writer,
                    position, PdfAnnotation.HIGHLIGHT_NONE, action);
            annotation.setBorder(new PdfBorderArray(0, 0, 0));
            writer.addAnnotation(annotation);
        }
    }

    /**
     * Formats through CurrencyFormatter and deletes every ".00" in the text, so if the formatter
     * writes two decimals, an amount already rounded with Math.round shows none, while a value
     * such as 7806.8 keeps its decimals.
     */
    public String formatAmount(double totalPayment) {
        return CurrencyFormatter.format(totalPayment).replace(".00", "");
    }

    /**
     * Rounds half-even through new BigDecimal(d), which takes the exact binary value of the
     * double: 2.675 is stored slightly below 2.675, so it rounds to 2.67. NaN or infinite input
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    public double roundToTwoDecimals(double d) {
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copied from the base class field once super.onAttach has run; onCreate and all later
        // callbacks read this copy.
        this.activity = super.activity;
    }

    @Override
    public void onClick(View view) {

        // Each navigation case opens BaseFragmentActivity with the values in a nested "bundle"
        // extra and an EXTRA_FRAGMENT_SIGNUP number: 3 for the table, 4 for the pie chart and 5
        // for the bar chart. Nothing opens when the activity check fails.
        switch (view.getId()) {
            case R.id.btnTableView:

                if (investmentType == 1) {
                    AnalyticsManager.getInstance().logEvent("report_open_from_sip_planner");
                } else if (investmentType == 2) {
                    AnalyticsManager.getInstance().logEvent("report_open_from_lumpsum_planner");
                }

                if (isActivityAlive(activity)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("total_investment", totalInvestment);
                    bundle.putDouble("monthly_investment", monthlyInvestment);
                    bundle.putDouble("expected_returns", expectedReturns);
                    bundle.putDouble("time_period", timePeriod);
                    // The rows travel as a Serializable ArrayList; the pie chart bundle below
                    // sends only the totals.
                    bundle.putSerializable("sip_result_list", sipResultList);
                    bundle.putInt("investment_type", investmentType);
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                    activity.startActivity(intent);
                }

                break;

            case R.id.btnPieChart:
                if (investmentType == 1) {
                    AnalyticsManager.getInstance().logEvent("pie_chart_open_from_sip_planner");
                } else if (investmentType == 2) {
                    AnalyticsManager.getInstance().logEvent("pie_chart_open_from_lumpsum_planner");
                }

                if (isActivityAlive(activity)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("total_investment", totalInvestment);
                    bundle.putDouble("total_investment_amount", investedAmount);
                    bundle.putDouble("total_estimated_returns", estimatedReturns);
                    bundle.putDouble("total_amount", targetAmount);
                    bundle.putInt("investment_type", investmentType);
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    activity.startActivity(intent);
                }

                break;

            case R.id.btnBarChart:
                if (investmentType == 1) {
                    AnalyticsManager.getInstance().logEvent("bar_chart_open_from_sip_planner");
                } else if (investmentType == 2) {
                    AnalyticsManager.getInstance().logEvent("bar_chart_open_from_lumpsum_planner");
                }

                if (isActivityAlive(activity)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("total_investment", totalInvestment);
                    bundle.putDouble("total_investment_amount", investedAmount);
                    bundle.putDouble("total_estimated_returns", estimatedReturns);
                    bundle.putDouble("total_amount", targetAmount);
                    bundle.putSerializable("sip_result_list", sipResultList);
                    bundle.putInt("investment_type", investmentType);
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
                    activity.startActivity(intent);
                }

                break;

            case R.id.btnSavedResult:
                SavedResult calculatorResult;
                // The saved entry holds only the inputs: the target, rate and time, with type 5
                // for the SIP planner and 6 for the lumpsum planner.
                if (investmentType == 1) {
                    AnalyticsManager.getInstance().logEvent("saved_result_click_from_sip_planner");

                    calculatorResult = new SavedResult();
                    CalculationResult investment = new CalculationResult();
                    calculatorResult.setType(5);
                    investment.setTargetAmount(targetAmountValue);
                    investment.setExpectedReturns(expectedReturns);
                    investment.setTimePeriod(timePeriod);
                    calculatorResult.setResult(investment);

                    // Saves at most once per fragment instance: the returned id is kept, so later
                    // taps build the entry but skip the save and the toast.
                    if (savedResultId.isEmpty()) {
                        savedResultId = getInvestmentRepository().save(calculatorResult);

                        showSavedToast();
                    }


                } else if (investmentType == 2) {
                    AnalyticsManager.getInstance().logEvent("saved_result_click_from_lumpsum_planner");

                    calculatorResult = new SavedResult();
                    CalculationResult investment = new CalculationResult();
                    calculatorResult.setType(6);
                    investment.setTargetAmount(targetAmountValue);
                    investment.setExpectedReturns(expectedReturns);
                    investment.setTimePeriod(timePeriod);
                    calculatorResult.setResult(investment);

                    if (savedResultId.isEmpty()) {
                        savedResultId = getInvestmentRepository().save(calculatorResult);

                        showSavedToast();
                    }
                }

                break;

            case R.id.btnSharePDF:
                // Pro users get the PDF straight away; others go through the rewarded-ad dialog,
                // and their PDF is built in onRewardedAdClosed.
                if (EventTracker.getInstance().isProUser()) {
                    createAndSharePdf();
                } else {
                    sharePdf();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Logs the request, then asks the user to watch a rewarded ad. On the positive button, with
     * network and a live activity, it shows an already loaded ad, or asks the manager to retry
     * with this fragment as the callback target; anything thrown there is printed and swallowed.
     */
    public void sharePdf() {
        if (investmentType == 1) {
            AnalyticsManager.getInstance().logEvent("share_pdf_from_sip_planner");
        } else if (investmentType == 2) {
            AnalyticsManager.getInstance().logEvent("share_pdf_from_lumpsum_planner");
        }

        try {
            ConfirmDialog confirmDialog = DialogFactory.create("Get PDF Report", "Watch a video ad to get this PDF. \n\nNote: You will get only 1 PDF after successfully watching a video ad.",
                    "Watch a Video Ad", "Cancel");
            confirmDialog.listener = new ActionListener() {
                @Override
                public void onAction(int actionType) {
                    // Only the positive button acts; cancel leaves the screen as it was.
                    if (actionType == DialogInterface.BUTTON_POSITIVE) {
                        if (AppUtils.isNetworkConnected(activity) && AppUtils.isActivityAlive(activity)) {
                            try {
                                if (AdMobManager.getInstance().isRewardedAdLoaded()) {
                                    AdMobManager.getInstance().showRewardedAd(PlannerResultFragment.this, activity);
                                } else {
                                    AdMobManager.getInstance().showRetryRewardedAd(PlannerResultFragment.this);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            // The dialog appears only while the activity is alive and the fragment is attached, so
            // a tap that lands during teardown does nothing.
            if (AppUtils.isActivityAlive(activity) && PlannerResultFragment.this.isAdded()) {
                ConfirmDialog.show(confirmDialog, activity);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the report off the main thread and shares it from the callback. A progress dialog is
     * shown first and is dismissed in the callback whatever the result.
     */
    public void createAndSharePdf() {

        showProgressWithMessage(getString(R.string.please_wait));

        BackgroundTask.BackgroundWork<String> backgroundWork =
                new BackgroundTask.BackgroundWork<String>() {
                    @Override
                    public String execute() {
                        // Background work here
                        String pdfExportFilePath = "";
                        if (isActivityAlive(activity)) {
                            // The file name is fixed, so each new report replaces the previous one
                            // in the exported_pdf folder under the app's internal files directory.
                            String uniqueFileName = "SIP_Calculator_Report";
                            if (fileHelper == null)
                                fileHelper = new FileStorage(activity);

                            String exportPdfAbsoluteFolderPath = fileHelper.context.getFilesDir().getAbsolutePath()
                                    + File.separator
                                    + "exported_pdf";
                            String exportPdfAbsoluteFilePath = exportPdfAbsoluteFolderPath + File.separator + uniqueFileName + ".pdf";
                            // The path is assigned before anything is written. The callback
                            // receives an empty string when the activity was gone or the PDF could
                            // not be written.
                            pdfExportFilePath = exportPdfAbsoluteFilePath;

                            boolean folderCreated, fileDeleted;
                            // Creates the folder on first use; otherwise deletes the old report
                            // before writing the new one.
                            if (!new File(exportPdfAbsoluteFolderPath).exists()) {
                                folderCreated = FileStorage.createDirectory(exportPdfAbsoluteFolderPath);
                                Log.i("PlannerResultFragment", "createPDF: Is Folder Created : " + folderCreated);
                            } else {
                                if (new File(exportPdfAbsoluteFilePath).exists()) {
                                    fileDeleted = new File(exportPdfAbsoluteFilePath).delete();
                                    Log.i("PlannerResultFragment", "createPDF: Is Old File Deleted : " + fileDeleted);
                                }
                            }


                            // pdfTitle is shared state: written here on the background thread,
                            // then read by addPdfContent for the title row and by the callback as
                            // the share title. For any type other than 1 or 2 it keeps its earlier
                            // value.
                            if (investmentType == 1) {
                                pdfTitle = "SIP Planner Report";
                            } else if (investmentType == 2) {
                                pdfTitle = "Lumpsum Planner Report";
                            }

                            FileOutputStream pdfStream = null;
                            try {

                                // Any failure while loading or casting these drawables lands in
                                // the catch below, which empties the path so nothing is shared.
                                Bitmap bitmapBackground = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.app_logo_with_shadow)).getBitmap();
                                Bitmap bitmapBadge = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.google_play_badge)).getBitmap();

                                // creating instance of Document class
                                Document mDoc = new Document(PageSize.A4, 36f, 36f, 90f, 48f);


                                // On the A4 page, the 90-point top margin and 48-point bottom
                                // margin keep body content clear of the header drawn from y 803
                                // down and the footer drawn from y 50 down. The page event must be
                                // set before open, because opening calls onOpenDocument, which
                                // creates the page-count template.
                                PdfWriter writer = PdfWriter.getInstance(mDoc, pdfStream = new FileOutputStream(exportPdfAbsoluteFilePath));
                                PdfReportPageEvents event = new PdfReportPageEvents(bitmapBackground, bitmapBadge);
                                writer.setPageEvent(event);

                                // open the above created document
                                mDoc.open();

                                // Adds the title, input summary and year table; if it throws,
                                // close is skipped and the catch runs.
                                addPdfContent(mDoc);


                                // Closing the document also closes the writer and its file stream,
                                // and triggers onCloseDocument, which fills in the total page
                                // count.
                                mDoc.close();
                            } catch (Throwable e) {
                                e.printStackTrace();

                                // Code 1 marks a failure while writing the file; the empty path
                                // tells the callback not to share, and the open stream is closed
                                // by hand.
                                logNonFatal(1, e);
                                pdfExportFilePath = "";
                                if (pdfStream != null) {
                                    try {
                                        pdfStream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                        return pdfExportFilePath; // return the result here
                    }
                };

        BackgroundTask.TaskResultCallback callback = new BackgroundTask.TaskResultCallback() {
            @Override
            public void onResult(Object resultObject) {
                // Handle the result received here
                // Use the result variable to access the result of doWork()
                String result = (String) resultObject;
                // Dismissed before the result is checked, so the dialog also closes after a
                // failure.
                dismissDialog();

                if (isActivityAlive(activity) && !result.isEmpty()) {

                    if (fileHelper == null)
                        fileHelper = new FileStorage(activity);
                    // Shared as a content URI through the app's FileProvider authority rather than
                    // as a raw file path.
                    File pdfFile = new File(result.replace(" file:///", ""));
                    Uri pdfUri = FileProvider.getUriForFile(activity,
                            "com.sipcalculator.lumpsumcalculator.financialcalculator.provider", pdfFile);
                    AppUtils.shareFile(activity, pdfUri, pdfTitle);


                }
            }

        };


        // errorCallback stays null; write failures are caught inside execute and come back as an
        // empty path.
        BackgroundTask backgroundTask = new BackgroundTask<String>();
        backgroundTask.work = backgroundWork;
        backgroundTask.callback = callback;
        backgroundTask.errorCallback = null;
        backgroundTask.execute();
    }

    /**
     * Adds three blocks in order: a one-cell title bar in the accent colour, a two-column label
     * and value summary, and a three-column year table with a repeating header row, with a blank
     * paragraph between blocks. Type 1 also lists the monthly investment; types other than 1 and 2
     * get no summary rows and no year table. All tables are locked to 527 points wide.
     */
    public void addPdfContent(Document mDoc) throws DocumentException {

        PdfPTable titleTable = new PdfPTable(1);

        titleTable.setWidths(new int[]{1});
        titleTable.setTotalWidth(527);
        titleTable.setLockedWidth(true);

        PdfPCell pdfCell = null;

        pdfCell = new PdfPCell(new Phrase(pdfTitle, headerFont));
        pdfCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfCell.setBackgroundColor(new BaseColor(ContextCompat.getColor(activity, R.color.colorAccent)));

        // optional padding
        pdfCell.setPaddingBottom(10);
        pdfCell.setPaddingTop(5);
        pdfCell.setBorder(Rectangle.NO_BORDER);

        titleTable.addCell(pdfCell);


        // add table
        mDoc.add(titleTable);


        // create line separator
        Paragraph lineParagraph = new Paragraph();
        for (int i = 0; i < 1; i++) {
            lineParagraph.add(new Paragraph(" "));
        }

        mDoc.add(lineParagraph);


        PdfPTable headerTable = new PdfPTable(2);

        // Label and value split the width 7:3, about 369 and 158 points of the 527.
        headerTable.setWidths(new int[]{7, 3});
        headerTable.setTotalWidth(527);
        headerTable.setLockedWidth(true);
        headerTable.getDefaultCell().setFixedHeight(20);
        headerTable.getDefaultCell().setBorder(Rectangle.TOP);
        headerTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

        if (investmentType == 1) {


            headerTable.addCell(createLabelCell("Target Amount"));
            // Money values are rounded to whole units before formatting; the rate, time and
            // monthly amount keep two decimals.
            headerTable.addCell(createValueCell(formatAmount(Math.round(targetAmountValue))));

            headerTable.addCell(createLabelCell("Expected Returns Rate % (p.a)"));
            headerTable.addCell(createValueCell("" + roundToTwoDecimals(expectedReturns)));


            headerTable.addCell(createLabelCell("Time Period (Year)"));
            headerTable.addCell(createValueCell(roundToTwoDecimals(timePeriod) + " Yr"));

            headerTable.addCell(createLabelCell("Monthly Investment"));
            headerTable.addCell(createValueCell(formatAmount(roundToTwoDecimals(monthlyInvestment))));


            headerTable.addCell(createLabelCell("Invested Amount"));
            headerTable.addCell(createValueCell(formatAmount(Math.round(investedAmount))));


            headerTable.addCell(createLabelCell("Est. Returns"));
            headerTable.addCell(createValueCell(formatAmount(Math.round(estimatedReturns))));
        } else if (investmentType == 2) {

            headerTable.addCell(createLabelCell("Target Amount"));
            headerTable.addCell(createValueCell(formatAmount(Math.round(targetAmountValue))));

            headerTable.addCell(createLabelCell("Expected Returns Rate % (p.a)"));
            headerTable.addCell(createValueCell("" + roundToTwoDecimals(expectedReturns)));


            headerTable.addCell(createLabelCell("Time Period (Year)"));
            headerTable.addCell(createValueCell(roundToTwoDecimals(timePeriod) + " Yr"));


            headerTable.addCell(createLabelCell("Total Investment"));
            headerTable.addCell(createValueCell(formatAmount(Math.round(investedAmount))));


            headerTable.addCell(createLabelCell("Est. Returns"));
            headerTable.addCell(createValueCell(formatAmount(Math.round(estimatedReturns))));
        }

        // add table
        mDoc.add(headerTable);

        // create line separator
        lineParagraph = new Paragraph();
        for (int i = 0; i < 1; i++) {
            lineParagraph.add(new Paragraph(" "));
        }
        mDoc.add(lineParagraph);


        if (investmentType == 1) {

            // Three equal columns; setHeaderRows(1) repeats the column titles at the top of each
            // page the table spans.
            PdfPTable customersTable = new PdfPTable(3);


            try {
                customersTable.setWidths(new int[]{1, 1, 1});
                customersTable.setTotalWidth(527);
                customersTable.setLockedWidth(true);
                customersTable.getDefaultCell().setFixedHeight(20);
                customersTable.getDefaultCell().setBorder(Rectangle.TOP);
                customersTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // write the column titles in a Cell
                customersTable.addCell(createHeaderCell("Years"));

                customersTable.addCell(createHeaderCell("Investment"));

                customersTable.addCell(createHeaderCell("Future Returns"));


                //set header row
                customersTable.setHeaderRows(1);


                // Rows alternate white and light grey, starting white for year 1; an empty list
                // leaves only the header row.
                if (sipResultList != null && sipResultList.size() > 0) {

                    for (int i = 0; i < sipResultList.size(); i++) {
                        int rowBgColor = Color.parseColor("#FFFFFF");

                        if (i % 2 == 0) {
                            rowBgColor = Color.parseColor("#FFFFFF");
                        } else {
                            rowBgColor = Color.parseColor("#D9D9D9");
                        }

                        // Adding row data

                        customersTable.addCell(createDataCell(rowBgColor, "" + Math.round(sipResultList.get(i).getYear())));

                        customersTable.addCell(createDataCell(rowBgColor, formatAmount(Math.round(sipResultList.get(i).getInvestment()))));

                        customersTable.addCell(createDataCell(rowBgColor, formatAmount(Math.round(sipResultList.get(i).getFutureReturns()))));

                    }
                }
                mDoc.add(customersTable);
            } catch (Throwable throwable) {
                throwable.printStackTrace();

                // Codes 5 and 6 tell the SIP and lumpsum table failures apart; a failure here
                // drops only the year table, and the rest of the document is still written.
                logNonFatal(5, throwable);
            }
        } else if (investmentType == 2) {


            // Same layout and data as the SIP table; only the error code differs.
            PdfPTable customersTable = new PdfPTable(3);


            try {
                customersTable.setWidths(new int[]{1, 1, 1});
                customersTable.setTotalWidth(527);
                customersTable.setLockedWidth(true);
                customersTable.getDefaultCell().setFixedHeight(20);
                customersTable.getDefaultCell().setBorder(Rectangle.TOP);
                customersTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // write the column titles in a Cell
                customersTable.addCell(createHeaderCell("Years"));

                customersTable.addCell(createHeaderCell("Investment"));

                customersTable.addCell(createHeaderCell("Future Returns"));


                //set header row
                customersTable.setHeaderRows(1);


                if (sipResultList != null && sipResultList.size() > 0) {

                    for (int i = 0; i < sipResultList.size(); i++) {
                        int rowBgColor = Color.parseColor("#FFFFFF");

                        if (i % 2 == 0) {
                            rowBgColor = Color.parseColor("#FFFFFF");
                        } else {
                            rowBgColor = Color.parseColor("#D9D9D9");
                        }

                        // Adding row data

                        customersTable.addCell(createDataCell(rowBgColor, "" + Math.round(sipResultList.get(i).getYear())));

                        customersTable.addCell(createDataCell(rowBgColor, formatAmount(Math.round(sipResultList.get(i).getInvestment()))));

                        customersTable.addCell(createDataCell(rowBgColor, formatAmount(Math.round(sipResultList.get(i).getFutureReturns()))));

                    }
                }
                mDoc.add(customersTable);

            } catch (Throwable throwable) {
                throwable.printStackTrace();

                logNonFatal(6, throwable);
            }


        }


    }


    /**
     * Draws a fixed header and footer on every page and fills in the total page count at the end.
     * onOpenDocument creates a small template that each footer shows as an image, and
     * onCloseDocument writes the final count into it, so every page shows the same total even
     * though the total is unknown while the pages are drawn.
     */
    public final class PdfReportPageEvents extends PdfPageEventHelper {
        /**
         * tpl and templateImage are set in onOpenDocument and must exist before the first
         * onEndPage.
         */
        public PdfTemplate tpl;
        public Image templateImage;
        public Bitmap logoBitmap;
        public Bitmap badgeBitmap;


        public PdfReportPageEvents(Bitmap logoBitmap, Bitmap badgeBitmap) {
            this.logoBitmap = logoBitmap;
            this.badgeBitmap = badgeBitmap;
        }

        /**
         * Runs as each page ends and writes both tables straight onto the page's direct content,
         * each in its own try so a failure in one does not stop the other.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            PdfPTable headerTable = new PdfPTable(3);

            try {
                // Columns 4:36:11 of 527 points give about 41, 372 and 114 points to the logo, the
                // titles and the store badge.
                headerTable.setWidths(new int[]{4, 36, 11});
                headerTable.setTotalWidth(527);
                headerTable.setLockedWidth(true);
                headerTable.getDefaultCell().setFixedHeight(40);
                headerTable.getDefaultCell().setBorder(Rectangle.BOTTOM);
                headerTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                // Each bitmap is re-encoded as lossless PNG on every page, and each image cell
                // gets a link to the store page.
                if (logoBitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // Compressing the bitmap
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    // Converting the Bitmap to waterMarkImage
                    // image to be stored in Pdf Document.
                    Image waterMarkImage = Image.getInstance(stream.toByteArray());

                    PdfPCell waterMarkCell = new PdfPCell();
                    waterMarkCell.setBorder(Rectangle.BOTTOM);
                    waterMarkCell.setBorderColor(BaseColor.LIGHT_GRAY);

                    waterMarkCell.addElement(waterMarkImage);
                    waterMarkCell.setCellEvent(new PlannerResultFragment.LinkCellEvent(appLink));


                    headerTable.addCell(waterMarkCell);
                }


                PdfPCell appTitleCell = new PdfPCell();
                appTitleCell.setPaddingBottom(10);
                appTitleCell.setPaddingLeft(5);
                appTitleCell.setBorder(Rectangle.BOTTOM);
                appTitleCell.setBorderColor(BaseColor.LIGHT_GRAY);

                // The title in the bold heading font sits above the subtitle in the small footer
                // font.
                appTitleCell.addElement(new Phrase(appTitle, headingFont));
                appTitleCell.addElement(new Phrase(appSubtitle, footerFont));

                appTitleCell.setCellEvent(new PlannerResultFragment.LinkCellEvent(appLink));


                headerTable.addCell(appTitleCell);


                if (badgeBitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    // Compressing the bitmap
                    badgeBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    // Converting the Bitmap to an image
                    // to be stored in Pdf Document.
                    Image qrCodeImage = Image.getInstance(stream.toByteArray());

                    PdfPCell qrCodeCell = new PdfPCell();
                    qrCodeCell.addElement(qrCodeImage);
                    qrCodeCell.setBorder(Rectangle.BOTTOM);
                    qrCodeCell.setBorderColor(BaseColor.LIGHT_GRAY);
                    qrCodeCell.setCellEvent(new PlannerResultFragment.LinkCellEvent(appLink));


                    headerTable.addCell(qrCodeCell);
                }


                // Written at x 34 with its top at y 803 (820 - 17), inside the 842-point A4 height
                // and above the 90-point top margin of the body.
                headerTable.writeSelectedRows(0, -1, 34, 820 - 17, writer.getDirectContent());
            } catch (Throwable throwable) {
                throwable.printStackTrace();

                // Code 2 marks header failures; the footer is still drawn.
                logNonFatal(2, throwable);

            }


            PdfPTable footerTable = new PdfPTable(3);


            try {
                // Columns 18:3:2 hold the tagline, then "Page N of" right-aligned, then the
                // total-count template.
                footerTable.setWidths(new int[]{18, 3, 2});
                footerTable.setTotalWidth(527);
                footerTable.setLockedWidth(true);

                footerTable.getDefaultCell().setFixedHeight(40);
                footerTable.getDefaultCell().setBorder(Rectangle.TOP);
                footerTable.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);


                // The tagline cell links to the store page as well.
                PdfPCell appTitleCell = new PdfPCell(new Phrase(appTagline, footerFont));
                appTitleCell.setBorder(Rectangle.TOP);
                appTitleCell.setBorderColor(BaseColor.LIGHT_GRAY);


                appTitleCell.setCellEvent(new PlannerResultFragment.LinkCellEvent(appLink));


                footerTable.addCell(appTitleCell);

                footerTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                String fotterLine1 = "Page %d of";
                // The current page number is filled in now; the total after "of" comes from
                // templateImage, which is only written when the document closes.
                footerTable.addCell(new Phrase(String.format(fotterLine1, writer.getPageNumber()), footerFont));
                PdfPCell pageNoCell = new PdfPCell(templateImage);
                pageNoCell.setBorder(Rectangle.TOP);
                pageNoCell.setBorderColor(BaseColor.LIGHT_GRAY);

                footerTable.addCell(pageNoCell);


                // write the rows out
                PdfContentByte cb = writer.getDirectContent();
                // Marked as an artifact so tagged-PDF readers treat the footer as pagination
                // rather than content.
                cb.beginMarkedContentSequence(PdfName.ARTIFACT);
                // The footer's top is at y 50, just above the 48-point bottom margin of the body.
                footerTable.writeSelectedRows(0, -1, 34, 50,
                        cb);
                cb.endMarkedContentSequence();


            } catch (Throwable e) {
                e.printStackTrace();

                logNonFatal(3, e);
            }
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            // A 30 by 16 point template that stays blank until onCloseDocument. ExceptionConverter
            // rethrows iText's checked exception unchecked, because the overridden method cannot
            // declare it.
            tpl = writer.getDirectContent().createTemplate(30, 16);
            try {
                templateImage = Image.getInstance(tpl);
                templateImage.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            // Right-aligns the count at x = digits * 5 inside the template, 6 points up: 12 pages
            // give two digits and x 10.
            int totalLength = String.valueOf(writer.getPageNumber()).length();
            int totalWidth = totalLength * 5;
            ColumnText.showTextAligned(tpl, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()),
                            footerFont),
                    totalWidth, 6, 0);
        }
    }

    /**
     * Wraps the error text and the location code in a new Throwable and records it with
     * Crashlytics without crashing. The new Throwable's stack trace points here, not at the
     * failure, so the code and message identify the source.
     */
    public void logNonFatal(int fromLocation, Throwable throwable) {
        Throwable myThrowable = new Throwable("INVESTMENT PLANNER > FROM : " + fromLocation + " Logs : " + throwable.toString());
        Logger.debug("PlannerResultFragment", "LogNonFatal > " + myThrowable.toString());

        // record the error with the crash reporter
        FirebaseCrashlytics.getInstance().recordException(myThrowable);
    }

    /**
     * Left-aligned label with a light grey bottom rule and 5 points of bottom padding;
     * createValueCell is the right-aligned match.
     */
    public PdfPCell createLabelCell(String value) {
        PdfPCell cell = new PdfPCell(new Phrase(value, bodyFont));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setPaddingBottom(5);
        return cell;
    }

    public PdfPCell createValueCell(String value) {
        PdfPCell cell = new PdfPCell(new Phrase(value, bodyFont));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(5);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        return cell;
    }

    /**
     * bgColor is an Android ARGB int from Color.parseColor and goes to BaseColor as it is.
     */
    public PdfPCell createDataCell(int bgColor, String value) {
        PdfPCell cell = new PdfPCell(new Phrase(value, bodyFont));
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cell.setBorder(Rectangle.TOP);
        cell.setPaddingBottom(5);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(new BaseColor(bgColor));
        return cell;
    }

    /**
     * Uses the app's accent colour when the activity is alive and a fixed colour otherwise, since
     * the colour resource needs a context.
     */
    public PdfPCell createHeaderCell(String value) {
        PdfPCell cell;
        if (isActivityAlive(activity)) {
            cell = new PdfPCell(new Phrase(value, headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(new BaseColor(ContextCompat.getColor(activity, R.color.colorAccent)));
        } else {
            cell = new PdfPCell(new Phrase(value, headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);

            cell.setBackgroundColor(new BaseColor(Color.parseColor("#0B66C3")));
        }

        // optional padding
        cell.setPaddingTop(5);
        cell.setPaddingBottom(10);
        cell.setBorder(Rectangle.NO_BORDER);

        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        return cell;
    }


    /**
     * Opens BaseFragmentActivity with the caller's bundle and EXTRA_FRAGMENT_SIGNUP 9.
     */
    public static void openResultActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 9);
        activity.startActivity(intent);
    }


    /**
     * Creates the DAO on first use, only while the activity is alive, and keeps it for later
     * saves; otherwise it returns null.
     */
    public SavedResultsDao getInvestmentRepository() {
        if (investmentRepository == null) {
            if (AppUtils.isActivityAlive(activity))
                investmentRepository = new SavedResultsDao(activity);
        }

        return investmentRepository;
    }

    public void showSavedToast() {
        // The toast shows only while the activity is alive and the views are bound.
        if (AppUtils.isActivityAlive(activity) && savedResultButton != null) {
            Toast.makeText(activity, activity.getString(R.string.result_saved_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad() {
        Log.i("PlannerResultFragment", "RewardCallback: onRewardedVideoAdFailedToLoad: ");
    }

    @Override
    public void onAdFailedToShow(AdError adError, String showAdError) {
        Log.i("PlannerResultFragment", "RewardCallback: onAdFailedToShow: ");
        if (adError != null && adError.toString() != null && adError.toString().length() > 0) {
            Logger.debug("PlannerResultFragment", " onAdFailedToShow : adError: " + adError.toString());
        }

        // Closes any progress dialog, then shows the given message only if it is non-empty and the
        // fragment is still attached.
        dismissDialog();

        if (AppUtils.isActivityAlive(activity) && PlannerResultFragment.this.isAdded()) {
            if (showAdError != null && showAdError.length() > 0) {
                Toast.makeText(activity, showAdError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("PlannerResultFragment", "RewardCallback: onRewardedVideoAdLoaded: ");
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i("PlannerResultFragment", "RewardCallback: onRewardedAdClosed: ");

        // Closing after a reward builds the PDF once and clears the flag; closing without a reward
        // does nothing.
        if (rewardEarned) {
            rewardEarned = false;
            Logger.debug("PlannerResultFragment", "Rewarded video Successfully completed.");
            createAndSharePdf();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.i("PlannerResultFragment", "RewardCallback: onRewarded: ");
        String currency = rewardItem.getType();
        int amount = rewardItem.getAmount();

        Logger.debug("PlannerResultFragment", "onRewarded! currency: " + currency + "  amount: " + amount);

        // Only records the reward; the PDF starts when the ad closes.
        rewardEarned = true;
    }

    @Override
    public void showRetryRewardedAd() {
        Log.i("PlannerResultFragment", "RewardCallback: showRetryRewardedAd: ");
        // Dismisses the wait dialog, then asks the manager to show the rewarded ad while the
        // activity is alive.
        dismissDialog();
        if (AppUtils.isActivityAlive(activity)) {
            AdMobManager.getInstance().showRewardedAd(PlannerResultFragment.this, activity);
        }
    }

    @Override
    public void showRetryRewardedAdProgress() {
        Log.i("PlannerResultFragment", "RewardCallback: showRetryRewardedAdProgress: ");
        // Uses the same progress dialog as createAndSharePdf, with an ad-loading message.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String showAdError) {
        Log.i("PlannerResultFragment", "RewardCallback: hideRetryRewardedAdProgressDueToFailToLoad: ");
        // Closes the wait dialog and shows the given message only if it is non-empty and the
        // fragment is still attached.
        dismissDialog();

        if (AppUtils.isActivityAlive(activity) && PlannerResultFragment.this.isAdded()) {
            if (showAdError != null && showAdError.length() > 0) {
                Toast.makeText(activity, showAdError, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
