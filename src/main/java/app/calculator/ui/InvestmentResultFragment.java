/*
 * Computes and shows the result of one of four investment calculations, which the analytics event
 * names label SIP, lumpsum, SWP and advance SIP, chosen by an integer type from the fragment
 * arguments. onViewCreated fills public fields with totals and with per-year or per-month rows.
 * Those fields then feed the on-screen texts, the bundles for the table and chart screens, the
 * saved-result record and a PDF report. The PDF is built on a background task by populateDocument
 * with PdfPageDecorator drawing each page's header and footer, and is then shared through a
 * FileProvider uri. Users who are not pro must first finish a rewarded ad, whose callbacks come
 * back to this fragment.
 */
package app.calculator.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.admob.AdMobManager;
import app.admob.RewardedAdHandler;
import app.analytics.AnalyticsManager;
import app.analytics.RemoteConfigManager;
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
import app.helper.AppUtils;

/**
 * Receives the clicks of its five buttons through onClick and the rewarded-ad callbacks through
 * RewardedAdListener. Its state lives in public fields that the calculation, the click handlers,
 * the background PDF work and the static populateDocument all read and write.
 */
public class InvestmentResultFragment extends BaseFragment implements View.OnClickListener,
        RewardedAdHandler.RewardedAdListener {


    //region VARIABLES

    private static final String debugTag = "Inv_ResultFragment";
    /**
     * Copied in onAttach and used as the Context everywhere, including inside the background PDF
     * work. Code that may run after the screen closes first checks it with isActivityAlive.
     */
    public BaseFragmentActivity hostActivity;
    public TextView resultParagraphText, monthlyInvestmentText, expectedReturnsText, timePeriodText, investedAmountText,
            estReturnsText, totalValueText, totalProfitText, titleFinalResultText,
            sharePdfText, advanceTotalValueText, advanceEstReturnsText, advanceInvestedAmountText,
            totalWithdrawalText, advanceInitialInvestmentText, advanceMonthlyInvestmentText,
            advanceExpectedReturnsText, advanceInflationRateText, advanceTimePeriodText, advanceStepUpText;
    public LinearLayout commonResultLayout, advanceResultLayout, monthlyInvestmentLayout, totalWithdrawalLayout,
            estReturnsLayout, totalProfitLayout;
    public LinearLayout sharePdfButton;
    public Button tableViewButton, pieChartButton, barChartButton, savedResultButton;
    /**
     * isComeFromMyDesign set to 1 hides the saved-result button. investmentType picks the branch
     * in every switch here. Values outside 1 to 4 fall to the default branches, so no results,
     * analytics or saved records are produced.
     */
    public int isComeFromMyDesign = 0, investmentType, topUpType;
    /**
     * Calculation inputs read from the arguments in onCreate. onViewCreated never overwrites them,
     * so the display, the saved record and the PDF show what the user entered.
     */
    public double totalInvestment, monthlyInvestment, totalWithdrawal, expectedReturns, timePeriod;
    public double initialInvestment, inflationRate, topUpAmount, topUpPercentage;
    public double monthlyWithdrawal;
    /**
     * Outputs written by onViewCreated and read later by the texts, the chart bundles and the PDF.
     * They stay 0 until then, and they stay 0 for a type that matches no case.
     */
    public double investedAmount, estReturns, totalValue, totalProfit;
    /**
     * One row per year for types 1 and 2 and one row per month for types 3 and 4. It is passed to
     * the table screen and printed as the PDF detail table.
     */
    public ArrayList<ResultRow> resultRows = new ArrayList<>();
    /**
     * Per-year rows passed to the bar chart. For types 1 and 2 its rows match resultRows. Type 3
     * neither clears nor fills it, and that branch hides the bar-chart button.
     */
    public ArrayList<ResultRow> yearlyRows = new ArrayList<>();
    public View monthlyInvestmentDivider, totalWithdrawalDivider, totalProfitDivider, estReturnsDivider;
    /**
     * resumeCount starts at rateDialogInterval - 1, so the first onResume() already reaches a
     * multiple of rateDialogInterval. With 3 the rate prompt is considered on calls 1, 4, 7 and so
     * on.
     */
    public int rateDialogInterval = 3, resumeCount = rateDialogInterval - 1;
    /**
     * Container that AdMobManager fills with an adaptive banner in onViewCreated.
     */
    public FrameLayout bannerAdFrameLayout;
    /**
     * An empty savedResultId means this result has not been stored yet; onClick keeps the id that
     * save returns and uses it to block further saves. playStoreUrl is built in onCreate and
     * becomes the link target of the PDF header and footer cells. reportTitle is set by the
     * background PDF work and read by the share callback.
     */
    public String savedResultId = "", playStoreUrl = "", appTitle = "Investment Calculator", appKeywords = "SIP, Lumpsum, SWP, SIP Planner, Lumpsum Planner, Compare SIPs",
            appDescription = "Super Easy-To-Use SIP Calculator App.\nTap here to plan your investments.", reportTitle = "";
    /**
     * Set by onRewarded and consumed by onRewardedAdClosed, so a PDF is shared only after an ad
     * that actually granted its reward.
     */
    public boolean rewardEarned = false;
    /**
     * Created lazily by getSavedResultsDao; read the field through that method.
     */
    public SavedResultsDao savedResultsDao;

    public FileStorage fileStorage;

    /**
     * Assigned in onCreate, from the embedded font or from the Helvetica fallback. The PDF cell
     * helpers and PdfPageDecorator depend on them, so a PDF must not be built before onCreate has
     * run.
     */
    public Font smallFont, regularFont, boldFont, whiteBoldFont;


    //endregion

    public static void openResultScreen(Activity activity, Bundle bundle) {

        // Opens BaseFragmentActivity with the caller's arguments under "bundle" and the number 2
        // under EXTRA_FRAGMENT_SIGNUP. onClick starts the table, pie and bar screens the same way
        // with 3, 4 and 5. The bundle keys must match the ones onCreate reads, such as
        // investment_type.
        Intent mIntent = new Intent(activity, BaseFragmentActivity.class);
        mIntent.putExtra("bundle", bundle);
        mIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
        activity.startActivity(mIntent);
    }

    /**
     * onAttach runs before onCreate. Copying the base class's activity here lets onCreate already
     * use hostActivity for the package name and for FileStorage.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = activity;
    }

    /**
     * Only inflates the layout and binds the view fields; nothing is filled in yet. onViewCreated
     * runs after this returns and writes every field bound here. The layout is inflated with
     * attachToRoot false because the fragment framework adds the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.fragment_investment_result,
                container, false);
        resultParagraphText = vw.findViewById(R.id.txtResultParagraph);

        commonResultLayout = vw.findViewById(R.id.layCommonInvestmentResult);
        advanceResultLayout = vw.findViewById(R.id.layAdvanceSIPResult);
        monthlyInvestmentLayout = vw.findViewById(R.id.layMonthlyInvestment);
        totalWithdrawalLayout = vw.findViewById(R.id.layTotalWithdrawal);
        estReturnsLayout = vw.findViewById(R.id.layEstReturns);
        totalProfitLayout = vw.findViewById(R.id.layTotalProfit);


        monthlyInvestmentDivider = vw.findViewById(R.id.dividerMonthlyInvestment);
        totalWithdrawalDivider = vw.findViewById(R.id.dividerTotalWithdrawal);
        totalProfitDivider = vw.findViewById(R.id.dividerTotalProfit);
        estReturnsDivider = vw.findViewById(R.id.dividerEstReturns);

        monthlyInvestmentText = vw.findViewById(R.id.txtMonthlyInvestment);
        totalWithdrawalText = vw.findViewById(R.id.txtTotalWithdrawal);
        expectedReturnsText = vw.findViewById(R.id.txtExpectedReturns);
        timePeriodText = vw.findViewById(R.id.txtTimePeriod);
        investedAmountText = vw.findViewById(R.id.txtInvestedAmount);
        estReturnsText = vw.findViewById(R.id.txtEstReturns);
        totalValueText = vw.findViewById(R.id.txtTotalValue);
        totalProfitText = vw.findViewById(R.id.txtTotalProfit);
        advanceTotalValueText = vw.findViewById(R.id.advanceTxtTotalValue);
        advanceEstReturnsText = vw.findViewById(R.id.advanceTxtEstReturns);
        advanceInvestedAmountText = vw.findViewById(R.id.advanceTxtInvestedAmount);
        advanceInitialInvestmentText = vw.findViewById(R.id.advanceTxtInitialInvestment);
        advanceMonthlyInvestmentText = vw.findViewById(R.id.advanceTxtMonthlyInvestment);
        advanceExpectedReturnsText = vw.findViewById(R.id.advanceTxtExpectedReturns);
        advanceTimePeriodText = vw.findViewById(R.id.advanceTxtTimePeriod);
        advanceInflationRateText = vw.findViewById(R.id.advanceTxtInflationRate);
        advanceStepUpText = vw.findViewById(R.id.advanceTxtStepUp);
        titleFinalResultText = vw.findViewById(R.id.txtTitleFinalResult);
        sharePdfText = vw.findViewById(R.id.txtSharePDF);
        tableViewButton = vw.findViewById(R.id.btnTableView);
        pieChartButton = vw.findViewById(R.id.btnPieChart);
        barChartButton = vw.findViewById(R.id.btnBarChart);
        savedResultButton = vw.findViewById(R.id.btnSavedResult);
        sharePdfButton = vw.findViewById(R.id.btnSharePDF);
        final ProgressBar retryLoader = vw.findViewById(R.id.retryLoader);
        bannerAdFrameLayout = vw.findViewById(R.id.bannerAdFrameLayout);

        return vw;

    }

    /**
     * Reads the inputs, builds the store link and FileStorage, and loads the PDF fonts.
     * hostActivity must already be set, which onAttach guarantees.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.screen_investment_result));

        Bundle arguments = getArguments();
        if (arguments != null) {

            // Missing arguments default to 0. An investment_type of 0 matches no case in onViewCreated, so
            // nothing is calculated.
            isComeFromMyDesign = arguments.getInt("is_come_from_my_design", 0);
            investmentType = arguments.getInt("investment_type");
            totalInvestment = arguments.getDouble("total_investment", 0);
            monthlyInvestment = arguments.getDouble("monthly_investment", 0);
            monthlyWithdrawal = arguments.getDouble("monthly_withdrawal", 0);
            expectedReturns = arguments.getDouble("expected_returns");
            timePeriod = arguments.getDouble("time_period");

            initialInvestment = arguments.getDouble("initial_investment", 0);
            inflationRate = arguments.getDouble("inflation_rate", 0);
            topUpAmount = arguments.getDouble("top_up_amount", 0);
            topUpPercentage = arguments.getDouble("top_up_percentage", 0);
            // Type 2 means the yearly step-up is a percentage of the current monthly investment.
            // Any other value adds topUpAmount as a fixed amount. Case 4 of onViewCreated computes
            // it this way, and the texts show the amount only when the type is 1.
            topUpType = arguments.getInt("top_up_type");
        }

        // Built from the running package name, so the PDF links point to this app's own store
        // page.
        playStoreUrl = "http://play.google.com/store/apps/details?id=" + hostActivity.getPackageName();

        fileStorage = new FileStorage(hostActivity);

        Log.i(debugTag, " ** isComeFromMyDesign: " + isComeFromMyDesign);
        Log.i(debugTag, " ** investmentType: " + investmentType);
        Log.i(debugTag, " ** lumpsumInvestment: " + totalInvestment);
        Log.i(debugTag, " ** monthlyInvestment: " + monthlyInvestment);
        Log.i(debugTag, " ** monthlyWithdrawal: " + monthlyWithdrawal);
        Log.i(debugTag, " ** expectedReturns: " + expectedReturns);
        Log.i(debugTag, " ** timePeriod: " + timePeriod);
        Log.i(debugTag, " ** initialInvestment: " + initialInvestment);
        Log.i(debugTag, " ** inflationRate: " + inflationRate);
        Log.i(debugTag, " ** topUpInvestmentType: " + topUpType);
        Log.i(debugTag, " ** topUpInvestmentInAmountOnly: " + topUpAmount);
        Log.i(debugTag, " ** topUpInvestmentInPercentageOnly: " + topUpPercentage);

        //------------------------------------------------------------------------------

        try {
            // load the otf font used for the PDF report
            BaseFont baseFont =
                    BaseFont.createFont("assets/font/montserrat_regular.otf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            Log.i("TAG", "onCreate: baseFont created");
            Font font = new Font(baseFont, 14, Font.NORMAL);

            // IDENTITY_H with EMBEDDED makes iText embed the font in the PDF, so the report shows
            // the same glyphs on any reader. Every font here is 14 pt except smallFont at 8 pt,
            // which the keywords, the description and the page numbers use.
            boldFont = new Font(baseFont, 14, Font.BOLD);

            whiteBoldFont = new Font(baseFont, 14, Font.BOLD, BaseColor.WHITE);
            regularFont = new Font(baseFont, 14, Font.NORMAL);

            new Font(baseFont, 14, Font.BOLD);

            smallFont = new Font(baseFont, 8, Font.NORMAL);

            Log.i(debugTag, "loadFontsForPDF: PDF Fonts loaded successfully");
        } catch (Throwable e) {
            // fall back to the built-in Helvetica family
            Font font = new Font(Font.FontFamily.HELVETICA, 14, Font.NORMAL);

            // Reached on any Throwable while loading the font file. Helvetica is one of the
            // standard PDF fonts, so nothing is embedded. In this branch regular text drops to 10
            // pt while the bold fonts stay at 14 pt.
            boldFont = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);

            whiteBoldFont = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.WHITE);
            regularFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);

            new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);

            smallFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);

            e.printStackTrace();
            // Code 4 in the Crashlytics message marks a font-loading failure.
            logNonFatal(4, e);

        }
    }

    /**
     * Creates the DAO on first use, and only while the activity is alive. It returns null if the
     * activity is gone before any DAO exists, so callers get nothing to save with.
     */
    public final SavedResultsDao getSavedResultsDao() {
        if (savedResultsDao == null && AppUtils.isActivityAlive(hostActivity)) {
            savedResultsDao = new SavedResultsDao(hostActivity);
        }
        return savedResultsDao;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The banner loads for every result type. It is skipped when AdMobManager has no instance.
        if (AdMobManager.getInstance() != null) {
            AdMobManager.getInstance().loadAdaptiveBannerAd(
                    bannerAdFrameLayout, hostActivity);
        }

        // Preloads a rewarded ad only when remote config asks for it and none is loaded yet.
        // Registering this fragment as the handler's listener routes the load and reward callbacks
        // here, and onDestroy removes that registration again.
        if (AdMobManager.getInstance() != null
                && RemoteConfigManager.getInstance().isPreLoadRewardAd()
                && !AdMobManager.getInstance().isRewardedAdLoaded()) {
            AdMobManager adMobManager = AdMobManager.getInstance();
            Logger.logDebug("c", " loadRewardedVideoAd : ");
            RewardedAdHandler rewardedAdHandler = adMobManager.getRewardedHandler();
            Logger.logDebug("t", "loadRewardedVideoAd: ");
            Logger.logDebug("t", "setAdHandlerListener: ");
            rewardedAdHandler.listener = this;
            rewardedAdHandler.loadAd();
        }

        // All five buttons share onClick, which tells them apart by view id.
        tableViewButton.setOnClickListener(this);
        pieChartButton.setOnClickListener(this);
        barChartButton.setOnClickListener(this);
        savedResultButton.setOnClickListener(this);
        sharePdfButton.setOnClickListener(this);

        // The label tells non-pro users that the PDF is a pro feature. onClick uses the same
        // isProUser check to choose between sharing at once and the ad dialog.
        if (EventTracker.getInstance().isProUser()) {
            sharePdfText.setText("Get PDF Report ➟");
        } else {
            sharePdfText.setText("Get PDF Report (PRO) ➟");
        }


        // A value of 1 hides the save button for results opened with that flag, so they cannot be
        // stored a second time from here.
        if (isComeFromMyDesign == 1) {
            savedResultButton.setVisibility(View.GONE);
        } else {
            savedResultButton.setVisibility(View.VISIBLE);
        }


        // Logs which calculator opened this screen; a type of 0 or above 4 logs nothing.
        switch (investmentType) {
            case 1: {
                AnalyticsManager.getInstance().logEvent("result_open_from_sip_cal");
                break;
            }
            case 2: {
                AnalyticsManager.getInstance().logEvent("result_open_from_lumpsum_cal");
                break;
            }
            case 3: {
                AnalyticsManager.getInstance().logEvent("result_open_from_swp_cal");
                break;
            }
            case 4: {
                AnalyticsManager.getInstance().logEvent("result_open_from_advance_sip_cal");
                break;
            }
            default:
                break;
        }


        // Each case sets which layouts are visible, fills the output fields and rebuilds the row
        // lists. The texts after the switch then show the fields for every type.
        switch (investmentType) {
            case 1: {

                commonResultLayout.setVisibility(View.VISIBLE);
                advanceResultLayout.setVisibility(View.GONE);

                monthlyInvestmentLayout.setVisibility(View.VISIBLE);
                monthlyInvestmentDivider.setVisibility(View.VISIBLE);
                totalWithdrawalLayout.setVisibility(View.GONE);
                totalWithdrawalDivider.setVisibility(View.GONE);

                // onViewCreated runs again when the fragment's view is recreated while the fields
                // survive. Clearing the lists first keeps the rows from being added twice.
                resultRows.clear();
                yearlyRows.clear();

                double TIME_PERIOD = timePeriod, MONTHLY_INVESTMENT = monthlyInvestment,

                        // divide by 12 months of year and by 100 to convert into a fraction
                        monthlyRateWholePercentage = expectedReturns / 12.0 / 100.0;
                investedAmount = TIME_PERIOD * MONTHLY_INVESTMENT * 12.0;
                // With 1000 a month at 12% for 1 year: r is 0.01, 1.01^12 is about 1.126825, so
                // totalValue is 0.126825 × 1000 / 0.01 × 1.01, about 12809.33. The invested amount
                // is 12000 and estReturns is about 809.33. The final (1 + r) factor lets each
                // instalment earn interest in the month it is paid. A 0% rate makes r 0, the
                // division gives NaN, and Math.round shows it as 0.
                double ratePlusOne = monthlyRateWholePercentage + 1.0;

                // SIP future value: ((1 + r) ^ months - 1) * monthly investment / r * (1 + r)
                totalValue = (Math.pow(ratePlusOne, TIME_PERIOD * 12.0) - 1.0) * MONTHLY_INVESTMENT
                        / monthlyRateWholePercentage * ratePlusOne;
                estReturns = totalValue - investedAmount;
                Log.i(debugTag, "calculateSPI: " +
                        "\n FINAL INVESTMENT AMOUNT : " + investedAmount + " " +
                        "\n FINAL ESTIMATED RETURNS : " + estReturns + " " +
                        "\n FINAL TOTAL VALUE : " + totalValue);

                // The loop counts whole years only, because i is compared with a double: a
                // 2.5-year term yields rows for years 1 and 2, while totalValue above uses all 30
                // months. Each row repeats the future-value formula with i × 12 months, and each
                // list gets its own row object.
                for (int i = 1; i <= timePeriod; i++) {
                    double NO_OF_MONTHS = i * 12;
                    double YEARLY_INVESTMENT = monthlyInvestment * NO_OF_MONTHS;
                    double YEARLY_RETURNS = (Math.pow(ratePlusOne, NO_OF_MONTHS) - 1.0) * MONTHLY_INVESTMENT
                            / monthlyRateWholePercentage * ratePlusOne;
                    resultRows.add(new ResultRow(i, YEARLY_INVESTMENT, YEARLY_RETURNS));
                    yearlyRows.add(new ResultRow(i, YEARLY_INVESTMENT, YEARLY_RETURNS));

                    Log.i(debugTag, "calculateSPI: " +
                            "\n YEAR : " + i +
                            " \n YEARLY INVESTMENT : " + YEARLY_INVESTMENT +
                            " \n YEARLY RETURNS : " + YEARLY_RETURNS);
                }


                // Amounts are rounded to whole numbers and the term to two decimals. The
                // multiplier is totalValue / investedAmount rounded by roundTwo, so the example
                // above prints 12809.33 / 12000 as 1.07 Times.
                String totalamount = "<p><font color=#666666>Maturity amount would be </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(totalValue) + "</u></b></font>" +
                        "<font color=#666666> after Total investment of </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(investedAmount) + "</u></b> " +
                        "( Monthly " + Math.round(monthlyInvestment) +
                        " )</font>" +
                        "<font color=#666666> for tenure of </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(timePeriod) +
                        "</u></b></font>" +
                        "<font color=#666666> Years.</font>" +
                        "<font color=#666666><br><br>Your money will be multiply by </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(totalValue / investedAmount) +
                        "</u></b></font>" +
                        "<font color=#666666> Times.</font></p>";
                // The flag-taking Html.fromHtml exists only from API 24 (N); older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultParagraphText.setText(Html.fromHtml(totalamount, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    resultParagraphText.setText(Html.fromHtml(totalamount));
                }

                break;
            }
            case 2: {


                commonResultLayout.setVisibility(View.VISIBLE);
                advanceResultLayout.setVisibility(View.GONE);

                monthlyInvestmentLayout.setVisibility(View.GONE);
                monthlyInvestmentDivider.setVisibility(View.GONE);
                totalWithdrawalLayout.setVisibility(View.GONE);
                totalWithdrawalDivider.setVisibility(View.GONE);

                resultRows.clear();
                yearlyRows.clear();
                // Lumpsum compounds once a year, so the rate is the annual percentage as a
                // fraction, without the division by 12.
                double wholePercentage = expectedReturns / 100.0;
                investedAmount = totalInvestment;
                double BEGIN_INVESTMENT = totalInvestment;
                double ratePlusOne = wholePercentage / 1.0 + 1.0;

                // 100000 at 10% for 2 years gives 1.1^2 × 100000 = 121000, and estReturns is
                // 21000. Because the exponent is timePeriod itself, a fractional term such as 2.5
                // years compounds for the fractional year too.
                totalValue = Math.pow(ratePlusOne, timePeriod * 1.0) * BEGIN_INVESTMENT;
                estReturns = totalValue - investedAmount;
                Log.i(debugTag, "calculateLumpsum: " +
                        "\n FINAL INVESTMENT AMOUNT : " + investedAmount + " " +
                        "\n FINAL ESTIMATED RETURNS : " + estReturns + " " +
                        "\n FINAL TOTAL VALUE : " + totalValue);


                // For the example, year 1 shows investment 100000 and returns 110000, and year 2
                // shows investment 0 and returns 121000. Only whole years get rows.
                for (int i = 1; i <= timePeriod; i++) {
                    // the lumpsum is invested only in the first year
                    double YEARLY_INVESTMENT;
                    if (i == 1) {
                        YEARLY_INVESTMENT = totalInvestment;
                    } else {
                        YEARLY_INVESTMENT = 0.0;
                    }
                    double YEARLY_RETURNS = Math.pow(ratePlusOne, i * 1.0) * totalInvestment;

                    resultRows.add(new ResultRow(i, YEARLY_INVESTMENT, YEARLY_RETURNS));
                    yearlyRows.add(new ResultRow(i, YEARLY_INVESTMENT, YEARLY_RETURNS));

                    Log.i(debugTag, "calculateLumpsum: " +
                            "\n YEAR : " + i +
                            " \n YEARLY INVESTMENT : " + YEARLY_INVESTMENT +
                            " \n YEARLY RETURNS : " + YEARLY_RETURNS
                    );
                }


                String maturityAmount = "<p><font color=#666666>Maturity amount would be </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(totalValue) + "</u></b></font>" +
                        "<font color=#666666> after Lumpsum investment of </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(investedAmount) + "</u></b></font>" +
                        "<font color=#666666> for tenure of </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(timePeriod) + "</u></b></font>" +
                        "<font color=#666666> Years.</font>" +
                        "<font color=#666666><br><br>Your money would be multiply by </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(totalValue / investedAmount) +
                        "</u></b></font>" +
                        "<font color=#666666> Times.</font></p>";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultParagraphText.setText(Html.fromHtml(maturityAmount, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    resultParagraphText.setText(Html.fromHtml(maturityAmount));
                }


                break;
            }
            case 3: {

                commonResultLayout.setVisibility(View.VISIBLE);
                advanceResultLayout.setVisibility(View.GONE);

                // SWP reports the balance left after withdrawals, so the heading changes. The
                // summary paragraph, the estimated returns and both chart buttons are hidden for
                // this type.
                titleFinalResultText.setText("Balance at End");
                resultParagraphText.setVisibility(View.GONE);

                monthlyInvestmentLayout.setVisibility(View.GONE);
                monthlyInvestmentDivider.setVisibility(View.GONE);
                estReturnsLayout.setVisibility(View.GONE);
                estReturnsDivider.setVisibility(View.GONE);
                totalProfitDivider.setVisibility(View.VISIBLE);
                totalProfitLayout.setVisibility(View.VISIBLE);
                pieChartButton.setVisibility(View.GONE);
                barChartButton.setVisibility(View.GONE);
                // Only resultRows is rebuilt here; SWP writes monthly rows to it and never touches
                // yearlyRows.
                resultRows.clear();

                // Counts every scheduled withdrawal without looking at the balance: 1000 a month
                // for 2 years gives 24000.
                totalWithdrawal = monthlyWithdrawal * timePeriod * 12.0;
                investedAmount = totalInvestment;
                estReturns = totalInvestment - totalInvestment;
                Log.i(debugTag, "calculateSWP: " +
                        "\n FINAL INVESTMENT AMOUNT : " + investedAmount + " " +
                        "\n FINAL WITHDRAWAL AMOUNT : " + totalWithdrawal + " " +
                        "\n FINAL VALUE : " + totalValue);


                double balanceAtBegin = investedAmount;

                // divide by 12 months of year and by 100 to convert into a fraction
                double monthlyRateWholePercentage = expectedReturns / 12.0 / 100.0;

                // Reset before the loop because it adds up each month's returns.
                totalProfit = 0;
                // Runs timePeriod × 12 months, so 1.5 years gives 18 monthly rows.
                for (int i = 1; i <= timePeriod * 12.0; i++) {

                    // balance at begin - monthly withdrawal
                    double BALANCE_AFTER_WITHDRAWAL = balanceAtBegin - monthlyWithdrawal;

                    double ratePlusOne = monthlyRateWholePercentage + 1.0;

                    // With the exponent 1 this simplifies to the balance after withdrawal times (1
                    // + r). For 100000 with 1000 withdrawn at 12% a year, month 1 ends at 99000 ×
                    // 1.01 = 99990. A 0% rate gives 0 / 0 = NaN, and that NaN carries into every
                    // later month.
                    double BALANCE_AT_END = (Math.pow(ratePlusOne, 1.0) - 1.0) * BALANCE_AFTER_WITHDRAWAL
                            / monthlyRateWholePercentage * ratePlusOne;

                    // monthly withdrawal + balance at end - balance at begin = monthly returns
                    double MONTHLY_RETURNS = monthlyWithdrawal + BALANCE_AT_END - balanceAtBegin;
                    // In the example the month's returns are 1000 + 99990 − 100000 = 990, which is
                    // the interest on the 99000 left after the withdrawal. The monthly sum becomes
                    // totalProfit.
                    totalProfit = totalProfit + MONTHLY_RETURNS;


                    // Maps a month to its year: months 1 to 12 give 1 and month 13 gives 2.
                    int NO_OF_YEAR = (int) Math.ceil(i / 12.0);
                    // Each row carries the year, the month, the opening balance, the withdrawal,
                    // the month's returns and the closing balance. The SWP detail table in the PDF
                    // prints one line per row.
                    resultRows.add(new ResultRow(NO_OF_YEAR, i, balanceAtBegin,
                            monthlyWithdrawal, MONTHLY_RETURNS, BALANCE_AT_END));

                    Log.i(debugTag, "calculateLumpsum: " +
                            "\n NO_OF_YEAR : " + NO_OF_YEAR +
                            " \n NO_OF_MONTH : " + i +
                            " \n BALANCE AT BEGIN : " + balanceAtBegin +
                            " \n WITHDRAWAL : " + monthlyWithdrawal +
                            " \n MONTHLY_RETURNS : " + MONTHLY_RETURNS +
                            " \n BALANCE AT END : " + BALANCE_AT_END +
                            " \n TOTAL PROFIT : " + totalProfit);

                    // BALANCE AT BEGIN in next month = BALANCE at END
                    balanceAtBegin = BALANCE_AT_END;

                }
                // After the loop, balanceAtBegin holds the last month's closing balance.
                totalValue = balanceAtBegin;

                break;
            }
            case 4: {

                // This type has its own result panel, so the common panel is hidden and the texts
                // are written separately below.
                commonResultLayout.setVisibility(View.GONE);
                advanceResultLayout.setVisibility(View.VISIBLE);

                resultRows.clear();
                yearlyRows.clear();

                // The monthly rate is the real rate, expected return minus inflation. Expecting
                // 12% with 6% inflation gives 6 / 12 / 100 = 0.005. Equal rates give r = 0, and
                // the balance then grows only by contributions, since nothing here divides by r.
                double MONTHLY_INVESTMENT = monthlyInvestment,

                        timePeriodMonth = timePeriod * 12.0,

                        inflationRate_ = inflationRate,

                        // monthly real rate (expected return minus inflation) as a fraction
                        monthlyRateWholePercentage = (expectedReturns - inflationRate_) / 12.0 / 100.0;

                // Local copies hold the stepped-up monthly amount, so the fields keep the user's
                // starting inputs for the texts, the saved record and the PDF.
                double TOP_UP_AMOUNT = topUpAmount, TOP_UP_PERCENTAGE = topUpPercentage;

                double balanceAtBegin = initialInvestment;
                // The initial investment counts as invested, so invested starts there and grows by
                // each monthly contribution.
                double INVESTED_AMOUNT_ = initialInvestment;
                for (int i = 1; i <= timePeriodMonth; i++) {
                    // balance at begin + monthly investment
                    double MONTHLY_RETURNS = balanceAtBegin + MONTHLY_INVESTMENT;

                    // monthly returns * monthly Rate
                    double INTEREST_EARNED = MONTHLY_RETURNS * monthlyRateWholePercentage;

                    // The contribution is added at the start of the month, so it earns that
                    // month's interest. With an initial 10000, 1000 a month and r = 0.005, month 1
                    // holds 11000, earns 55 and ends at 11055, with 11000 invested.
                    double BALANCE_AT_END = MONTHLY_RETURNS + INTEREST_EARNED;

                    INVESTED_AMOUNT_ = INVESTED_AMOUNT_ + MONTHLY_INVESTMENT;


                    int NO_OF_YEAR = (int) Math.ceil(i / 12.0);
                    resultRows.add(new ResultRow(NO_OF_YEAR, i, balanceAtBegin,
                            MONTHLY_INVESTMENT, INTEREST_EARNED, BALANCE_AT_END, 0));


                    // Writes a yearly row at each twelfth month and at the final month of a
                    // fractional term. 2.5 years gives rows at months 12, 24 and 30, labelled
                    // years 1, 2 and 3. A 24-month term adds month 24 once, since the two tests
                    // share one if.
                    if (i % 12 == 0 || (double) i == timePeriodMonth) {
                        yearlyRows.add(new ResultRow(NO_OF_YEAR, INVESTED_AMOUNT_, BALANCE_AT_END));
                    }

                    // The step-up applies after months 12, 24 and so on, so the raised amount
                    // starts in month 13. For type 2 it is recomputed from the current amount each
                    // year: 10% on 1000 gives 1100, then 1210. Other types add the fixed
                    // topUpAmount, and a negative amount can lower the contribution but never
                    // below 0.
                    if (i % 12 == 0) {
                        // yearly step up given as a percentage of the current monthly investment
                        if (topUpType == 2) {
                            TOP_UP_AMOUNT = TOP_UP_PERCENTAGE / 100.0 * MONTHLY_INVESTMENT;
                        }

                        MONTHLY_INVESTMENT = MONTHLY_INVESTMENT + TOP_UP_AMOUNT;
                        if (MONTHLY_INVESTMENT < 0) {
                            MONTHLY_INVESTMENT = 0;
                        }

                    }
                    // BALANCE AT BEGIN in next month = BALANCE at END
                    balanceAtBegin = BALANCE_AT_END;

                }
                // totalValue is the last closing balance, and estReturns is that balance minus
                // everything invested, the initial amount included.
                totalValue = balanceAtBegin;
                estReturns = balanceAtBegin - INVESTED_AMOUNT_;
                investedAmount = INVESTED_AMOUNT_;

                Log.e("Inv_ResultFragment", "calculateTopUpSIP: " +
                        "END_RESULT_INVESTMENT : " + INVESTED_AMOUNT_);
                Log.e("Inv_ResultFragment", "calculateTopUpSIP: " +
                        "END_RESULT_TOTAL_VALUE : " + String.format("%.0f", balanceAtBegin));
                Log.e("Inv_ResultFragment", "calculateTopUpSIP: " +
                        "END_RESULT_EXPECTED_RETURN : " + String.format("%.0f", estReturns));


                // The paragraph shows the starting monthly amount from the field, not the
                // stepped-up one, followed by the step-up as an amount or a percentage depending
                // on topUpType.
                String cumamount = "<p><font color=#666666>Maturity amount would be </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(totalValue) + "</u></b></font>" +
                        "<font color=#666666> after Total investment of </font>" +
                        "<font color=#0173B7><b><u>" + Math.round(investedAmount) + "</u></b> " +
                        "( Monthly " + Math.round(monthlyInvestment) + " with " +
                        (topUpType == 1 ? topUpAmount :
                                topUpPercentage + "%") +
                        " Yearly Step Up)</font>" +
                        "<font color=#666666> for tenure of </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(timePeriod) +
                        "</u></b></font>" +
                        "<font color=#666666> Years.</font>" +
                        "<font color=#666666><br><br>Your money will be multiply by </font>" +
                        "<font color=#0173B7><b><u>" + roundTwo(totalValue / investedAmount) +
                        "</u></b></font>" +
                        "<font color=#666666> Times.</font></p>";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultParagraphText.setText(Html.fromHtml(cumamount, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    resultParagraphText.setText(Html.fromHtml(cumamount));
                }


                // Fills the advance panel; type 4 does not show the common texts below because
                // their panel is hidden.
                advanceTotalValueText.setText("" + Math.round(totalValue));
                advanceEstReturnsText.setText("" + Math.round(estReturns));
                advanceInvestedAmountText.setText("" + Math.round(investedAmount));

                advanceInitialInvestmentText.setText("" + Math.round(initialInvestment));
                advanceMonthlyInvestmentText.setText("" + Math.round(monthlyInvestment));
                advanceExpectedReturnsText.setText("" + roundTwo(expectedReturns) + "%");
                advanceTimePeriodText.setText("" + roundTwo(timePeriod) + " Yr");
                advanceInflationRateText.setText("" + roundTwo(inflationRate) + "%");
                advanceStepUpText.setText(topUpType == 1 ?
                        "" + topUpAmount : "" + topUpPercentage + "%");

                break;
            }
            default:
                break;
        }


        // Runs for every type, including those whose panels or rows are hidden. A type with no
        // case shows zeros.
        monthlyInvestmentText.setText("" + Math.round(monthlyInvestment));
        expectedReturnsText.setText("" + roundTwo(expectedReturns));
        timePeriodText.setText("" + roundTwo(timePeriod) + " Yr");
        investedAmountText.setText("" + Math.round(investedAmount));
        totalWithdrawalText.setText("" + Math.round(totalWithdrawal));
        estReturnsText.setText("" + Math.round(estReturns));
        totalValueText.setText("" + Math.round(totalValue));
        totalProfitText.setText("" + Math.round(totalProfit));

    }

    /**
     * Wraps the failure in a new Throwable whose message carries the code and e.toString(); the
     * recorded stack trace is this method's, not the original's. The codes used here: 1 PDF
     * export, 2 page header, 3 page footer, 4 font loading, 5 to 7 the SIP, lumpsum and SWP detail
     * tables, 8 the monthly table.
     */
    public final void logNonFatal(int requestCode, Throwable e) {
        Throwable exception =
                new Throwable("INVESTMENT RESULT > FROM : " + requestCode + " Logs : " + e.toString());

        Logger.logDebug(debugTag, "LogNonFatal > " + exception.toString());

        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumeCount++;
        // The rate prompt also needs a live activity and the remote-config switch. new Handler()
        // binds to the looper of the thread calling onResume, so the dialog opens 500 ms later on
        // the main thread.
        if (isActivityAlive(hostActivity)) {
            if (resumeCount % rateDialogInterval == 0) {
                if (RemoteConfigManager.getInstance().shouldAskRate()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showRateDialog(hostActivity);
                        }
                    }, 500);
                }
            }
        }

    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
            // Pro users get the PDF at once. Everyone else goes through the ad dialog, and
            // onRewardedAdClosed later calls sharePdf once the reward was earned.
            case R.id.btnSharePDF:
                if (EventTracker.getInstance().isProUser()) {
                    sharePdf();
                } else {
                    onSharePdfClicked();
                }
                break;

            case R.id.btnTableView:
                switch (investmentType) {
                    case 1:
                        AnalyticsManager.getInstance().logEvent(
                                "report_open_from_sip_cal");
                        break;
                    case 2:
                        AnalyticsManager.getInstance().logEvent(
                                "report_open_from_lumpsum_cal");
                        break;
                    case 3:
                        AnalyticsManager.getInstance().logEvent(
                                "report_open_from_swp_cal");
                        break;
                    case 4:
                        AnalyticsManager.getInstance().logEvent(
                                "report_open_from_advance_sip_cal");
                        break;
                }
                // The table screen gets resultRows, which holds yearly rows for types 1 and 2 and
                // monthly rows for 3 and 4. The ArrayList goes through putSerializable, so its
                // ResultRow elements are serialized with it.
                if (isActivityAlive(hostActivity)) {
                    Bundle bundle_ = new Bundle();
                    bundle_.putDouble("total_investment", totalInvestment);
                    bundle_.putDouble("monthly_investment", monthlyInvestment);
                    bundle_.putDouble("expected_returns", expectedReturns);
                    bundle_.putDouble("time_period", timePeriod);
                    bundle_.putSerializable("sip_result_list"
                            , resultRows);
                    bundle_.putInt("investment_type", investmentType);
                    Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle_);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                    hostActivity.startActivity(intent);

                }

                break;

            case R.id.btnPieChart:
                switch (investmentType) {
                    case 1:
                        AnalyticsManager.getInstance().logEvent(
                                "pie_chart_open_from_sip_cal");
                        break;
                    case 2:
                        AnalyticsManager.getInstance().logEvent(
                                "pie_chart_open_from_lumpsum_cal");
                        break;
                    case 3:
                        AnalyticsManager.getInstance().logEvent(
                                "pie_chart_open_from_swp_cal");
                        break;
                    case 4:
                        AnalyticsManager.getInstance().logEvent(
                                "pie_chart_open_from_advance_sip_cal");
                        break;
                }
                // The pie chart receives only the four totals and the type, no rows.
                if (isActivityAlive(hostActivity)) {
                    Bundle bundle_ = new Bundle();
                    bundle_.putDouble("total_investment", totalInvestment);
                    bundle_.putDouble("total_investment_amount", investedAmount);
                    bundle_.putDouble("total_estimated_returns", estReturns);
                    bundle_.putDouble("total_amount", totalValue);
                    bundle_.putInt("investment_type", investmentType);
                    Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle_);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    hostActivity.startActivity(intent);
                }
                break;
            case R.id.btnBarChart:
                switch (investmentType) {
                    case 1:
                        AnalyticsManager.getInstance().logEvent(
                                "bar_chart_open_from_sip_cal");
                        break;
                    case 2:
                        AnalyticsManager.getInstance().logEvent(
                                "bar_chart_open_from_lumpsum_cal");
                        break;
                    case 3:
                        AnalyticsManager.getInstance().logEvent(
                                "bar_chart_open_from_swp_cal");
                        break;
                    case 4:
                        AnalyticsManager.getInstance().logEvent(
                                "bar_chart_open_from_advance_sip_cal");
                        break;
                }
                // The bar chart receives the per-year rows; type 3 hides this button, since it
                // never fills yearlyRows.
                if (isActivityAlive(hostActivity)) {
                    Bundle bundle_ = new Bundle();
                    bundle_.putDouble("total_investment", totalInvestment);
                    bundle_.putDouble("total_investment_amount", investedAmount);
                    bundle_.putDouble("total_estimated_returns", estReturns);
                    bundle_.putDouble("total_amount", totalValue);
                    bundle_.putSerializable("sip_result_list"
                            , yearlyRows);
                    bundle_.putInt("investment_type", investmentType);
                    Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", bundle_);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
                    hostActivity.startActivity(intent);
                }
                break;
            case R.id.btnSavedResult:
                // Each case stores only the inputs of its calculator, not the computed totals or
                // rows. A type with no case stores nothing.
                SavedResult newRecord;
                switch (investmentType) {
                    case 1:
                        AnalyticsManager.getInstance().logEvent(
                                "saved_result_click_from_sip_cal");
                        newRecord = new SavedResult();
                        CalculationResult mCalculation = new CalculationResult();
                        newRecord.setInvestmentType(1);
                        mCalculation.setMonthlyInvestment(monthlyInvestment);
                        mCalculation.setExpectedReturns(expectedReturns);
                        mCalculation.setTimePeriod(timePeriod);
                        newRecord.setCalculation(mCalculation);

                        // Saves once per fragment instance: after the first save savedResultId is
                        // no longer empty, so later taps do nothing and show no toast.
                        if (savedResultId.isEmpty()) {
                            savedResultId = getSavedResultsDao().save(newRecord);
                            showSavedToast();
                        }
                        break;
                    case 2:
                        AnalyticsManager.getInstance().logEvent(
                                "saved_result_click_from_lumpsum_cal");
                        newRecord = new SavedResult();
                        mCalculation = new CalculationResult();
                        newRecord.setInvestmentType(2);
                        mCalculation.setTotalInvestment(totalInvestment);
                        mCalculation.setExpectedReturns(expectedReturns);
                        mCalculation.setTimePeriod(timePeriod);
                        newRecord.setCalculation(mCalculation);

                        if (savedResultId.isEmpty()) {
                            savedResultId = getSavedResultsDao().save(newRecord);
                            showSavedToast();
                        }
                        break;
                    case 3:
                        AnalyticsManager.getInstance().logEvent(
                                "saved_result_click_from_swp_cal");
                        newRecord = new SavedResult();
                        mCalculation = new CalculationResult();
                        newRecord.setInvestmentType(3);
                        mCalculation.setTotalInvestment(totalInvestment);
                        mCalculation.setMonthlyWithdrawal(monthlyWithdrawal);
                        mCalculation.setExpectedReturns(expectedReturns);
                        mCalculation.setTimePeriod(timePeriod);
                        newRecord.setCalculation(mCalculation);

                        if (savedResultId.isEmpty()) {
                            savedResultId = getSavedResultsDao().save(newRecord);
                            showSavedToast();
                        }

                        break;
                    case 4:
                        AnalyticsManager.getInstance().logEvent(
                                "saved_result_click_from_advance_sip_cal");
                        newRecord = new SavedResult();
                        mCalculation = new CalculationResult();
                        newRecord.setInvestmentType(4);

                        mCalculation.setInitialInvestment(initialInvestment);
                        mCalculation.setMonthlyInvestment(monthlyInvestment);
                        mCalculation.setExpectedReturns(expectedReturns);
                        mCalculation.setTimePeriod(timePeriod);
                        mCalculation.setInflationRate(inflationRate);
                        mCalculation.setTopUpAmount(topUpAmount);
                        mCalculation.setTopUpPercentage(topUpPercentage);
                        mCalculation.setTopUpType(topUpType);
                        newRecord.setCalculation(mCalculation);

                        if (savedResultId.isEmpty()) {
                            savedResultId = getSavedResultsDao().save(newRecord);
                            showSavedToast();
                        }

                        break;
                }

                break;

            default:
                break;
        }
    }

    public final void showSavedToast() {
        // The toast needs a live activity and a bound save button, so it is skipped once the
        // screen is gone.
        if (AppUtils.isActivityAlive(hostActivity) && savedResultButton != null) {
            Toast.makeText(hostActivity,
                    hostActivity.getString(R.string.result_saved_success),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the given url when the cell is tapped in the PDF.
     */
    public final class LinkCellEvent implements PdfPCellEvent {
        public String url;

        /**
         * Made for the header and footer cells, which all link to playStoreUrl.
         */
        public LinkCellEvent(String url) {
            this.url = url;
        }

        @Override
        public final void cellLayout(PdfPCell cell, Rectangle position,
                                     PdfContentByte[] canvases) {
            // canvases[0] is the cell's base canvas; its writer owns the page the annotation is
            // added to.
            PdfWriter writer = canvases[0].getPdfWriter();
            PdfAction action = new PdfAction(url);
            // The link covers the cell's rectangle on the page. HIGHLIGHT_NONE and the zero border
            // leave the cell's look unchanged while it stays clickable.
            PdfAnnotation link =
                    PdfAnnotation.createLink(writer, position, PdfAnnotation.HIGHLIGHT_NONE,
                            action);
            link.setBorder(new PdfBorderArray(0, 0, 0));
            writer.addAnnotation(link);
        }
    }

    /**
     * Draws the header and the "Page x of y" footer on every PDF page.
     */
    public final class PdfPageDecorator extends PdfPageEventHelper {

        /**
         * pageTemplate is a small canvas reserved for the total page count. Each page's footer
         * places the same pageTemplateImage, so writing the count once in onCloseDocument updates
         * every page.
         */
        public PdfTemplate pageTemplate;
        public Image pageTemplateImage;
        public Bitmap appLogo, playBadge;

        public PdfPageDecorator(Bitmap header, Bitmap footer) {
            super();
            this.appLogo = header;
            this.playBadge = footer;
        }

        @Override
        public final void onOpenDocument(PdfWriter writer, Document document) {
            PdfContentByte cb = writer.getDirectContent();
            // placeholder for the total page count, filled in on close
            pageTemplate = cb.createTemplate(30, 16);
            try {
                // Wrapping the template in an Image lets it sit in a table cell. The ARTIFACT role
                // marks it as page decoration rather than content in a tagged PDF.
                pageTemplateImage = Image.getInstance(pageTemplate);
                pageTemplateImage.setRole(PdfName.ARTIFACT);
            } catch (DocumentException de) {
                // The override cannot throw a checked exception, so DocumentException is rethrown
                // as iText's unchecked ExceptionConverter.
                throw new ExceptionConverter(de);
            }
        }

        @Override
        public final void onEndPage(PdfWriter writer, Document document) {
            // Header and footer are built in separate try blocks, so a failure in one is logged
            // (code 2 or 3) and the other is still drawn.
            PdfPTable header = new PdfPTable(3);
            try {
                // set defaults
                float padding = 5f;
                // The ratio 4:36:11 of 527 points gives about 41, 372 and 114 points for the logo,
                // the title and the badge.
                header.setWidths(new int[]{4, 36, 11});
                // writeSelectedRows places the table at an absolute position, which needs a fixed
                // total width; setLockedWidth keeps it at 527 points.
                header.setTotalWidth(527);
                header.setLockedWidth(true);
                header.getDefaultCell().setFixedHeight(40);
                header.getDefaultCell().setBorder(Rectangle.BOTTOM);
                header.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                if (appLogo != null) {
                    // Android Bitmaps are turned into PNG bytes because iText builds its Image
                    // from encoded image data.
                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                    appLogo.compress(Bitmap.CompressFormat.PNG, 100, stream2);

                    Image headerImage = Image.getInstance(stream2.toByteArray());
                    PdfPCell header_cell_logo = new PdfPCell();
                    header_cell_logo.setBorder(Rectangle.BOTTOM);
                    header_cell_logo.setBorderColor(BaseColor.LIGHT_GRAY);
                    header_cell_logo.addElement(headerImage);
                    header_cell_logo.setCellEvent(new LinkCellEvent(playStoreUrl));
                    header.addCell(header_cell_logo);
                }
                PdfPCell headerTitle = new PdfPCell();
                headerTitle.setPaddingBottom(padding * 2);
                headerTitle.setPaddingLeft(padding);
                headerTitle.setBorder(Rectangle.BOTTOM);
                headerTitle.setBorderColor(BaseColor.LIGHT_GRAY);
                headerTitle.addElement(new Phrase(appTitle, boldFont));
                headerTitle.addElement(new Phrase(appKeywords, smallFont));
                headerTitle.setCellEvent(new LinkCellEvent(playStoreUrl));
                header.addCell(headerTitle);

                if (playBadge != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    playBadge.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    Image img = Image.getInstance(stream.toByteArray());
                    PdfPCell cell = new PdfPCell();
                    cell.addElement(img);
                    cell.setBorder(Rectangle.BOTTOM);
                    cell.setBorderColor(BaseColor.LIGHT_GRAY);
                    cell.setCellEvent(new LinkCellEvent(playStoreUrl));
                    header.addCell(cell);
                }


                PdfContentByte cb = writer.getDirectContent();
                // Draws every row with its top-left corner at x 34, y 803 on A4 (595 × 842
                // points), so the rows go down from near the top edge. The 90-point top margin set
                // in sharePdf keeps body text below this band.
                header.writeSelectedRows(0, -1, 34, 803, cb);

            } catch (Throwable e) {
                e.printStackTrace();
                logNonFatal(2, e);
            }

            PdfPTable footer = new PdfPTable(3);
            try {
                // set defaults
                footer.setWidths(new int[]{18, 3, 2});
                footer.setTotalWidth(527);
                footer.setLockedWidth(true);
                footer.getDefaultCell().setFixedHeight(40);
                footer.getDefaultCell().setBorder(Rectangle.TOP);
                footer.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);
                PdfPCell cellApp = new PdfPCell(new Phrase(appDescription, smallFont));
                cellApp.setBorder(Rectangle.TOP);
                cellApp.setBorderColor(BaseColor.LIGHT_GRAY);
                cellApp.setCellEvent(new LinkCellEvent(playStoreUrl));
                footer.addCell(cellApp);
                // Changes the default cell only after cellApp was added, so it aligns just the
                // page-number phrase that addCell wraps in a default cell.
                footer.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                // getPageNumber here is the page being finished, so page 3 shows "Page 3 of",
                // followed by the template that later holds the total.
                Phrase pageNumber = new Phrase(String.format("Page %d of", writer.getPageNumber()),
                        smallFont);
                footer.addCell(pageNumber);
                PdfPCell cellPageTemplateImage = new PdfPCell(pageTemplateImage);
                cellPageTemplateImage.setBorder(Rectangle.TOP);
                cellPageTemplateImage.setBorderColor(BaseColor.LIGHT_GRAY);
                footer.addCell(cellPageTemplateImage);

                PdfContentByte cb2 = writer.getDirectContent();
                // Marks the footer as an artifact so a tagged PDF does not treat it as reading
                // content.
                cb2.beginMarkedContentSequence(PdfName.ARTIFACT);
                footer.writeSelectedRows(0, -1, 34, 50, cb2);
                cb2.endMarkedContentSequence();

            } catch (Throwable e) {
                e.printStackTrace();
                logNonFatal(3, e);
            }
        }

        @Override
        public final void onCloseDocument(PdfWriter writer, Document document) {
            // Runs once after the last page, so the count written into the shared template shows
            // on every page. The text is right-aligned at x = digits × 5 inside the 30-point
            // template: 12 pages gives x 10, baseline 6.
            int len = String.valueOf(writer.getPageNumber()).length();
            ColumnText.showTextAligned(pageTemplate, Element.ALIGN_RIGHT,
                    new Phrase(String.valueOf(writer.getPageNumber()), smallFont),
                    len * 5, 6, 0);
        }


    }

    public final void onSharePdfClicked() {

        // Logs which calculator asked for the PDF before the ad dialog is shown.
        switch (investmentType) {
            case 1:
                AnalyticsManager.getInstance().logEvent("share_pdf_from_sip_cal");
                break;
            case 2:
                AnalyticsManager.getInstance().logEvent("share_pdf_from_lumpsum_cal");
                break;
            case 3:
                AnalyticsManager.getInstance().logEvent("share_pdf_from_swp_cal");
                break;
            case 4:
                AnalyticsManager.getInstance().logEvent("share_pdf_from_advance_sip_cal");
                break;
        }

        try {

            ConfirmDialog watchAdDialog = DialogFactory.create(
                    "Get PDF Report",
                    "Watch a video ad to get this PDF. \n\nNote: You will get only 1 PDF after successfully watching a video ad.",
                    "Watch a Video Ad", "Cancel");
            watchAdDialog.listener = new ActionListener() {
                @Override
                public final void onAction(int which) {
                    // Only the positive button acts. It needs a network connection and a live
                    // activity, otherwise it shows the internet error toast.
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        if (AppUtils.isNetworkConnected(hostActivity) && AppUtils.isActivityAlive(hostActivity)) {
                            try {
                                // A preloaded ad is shown at once. Otherwise the retry path loads
                                // one and reports through showRetryRewardedAdProgress and then
                                // showRetryRewardedAd or a failure callback.
                                if (AdMobManager.getInstance().isRewardedAdLoaded()) {
                                    AdMobManager.getInstance().showRewardedAd(InvestmentResultFragment.this, hostActivity);
                                } else {
                                    AdMobManager.getInstance().showRetryRewardedAd(InvestmentResultFragment.this);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(hostActivity, hostActivity.getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            // The dialog is shown only while the activity is alive and the fragment is added.
            if (AppUtils.isActivityAlive(hostActivity) && isAdded()) {
                ConfirmDialog.show(watchAdDialog, hostActivity);
            }
        } catch (Throwable throwable) {
            // Failures while building or showing the dialog are printed only, so the tap does
            // nothing.
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        Log.i(debugTag, "RewardCallback: onRewarded: ");
        Logger.logDebug(debugTag, "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount());
        // Reward the user.
        rewardEarned = true;
    }

    @Override
    public final void onRewardedVideoAdLoaded() {

        Log.i(debugTag, "RewardCallback: onRewardedVideoAdLoaded: ");
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad() {
        Log.i(debugTag, "RewardCallback: onRewardedVideoAdFailedToLoad: ");
    }

    @Override
    public final void onRewardedAdClosed() {
        Log.i(debugTag, "RewardCallback: onRewardedAdClosed: ");
        // Closing an ad without a reward shares nothing. Resetting the flag first gives one PDF
        // per earned reward, as the dialog promises.
        if (rewardEarned) {
            rewardEarned = false;
            Logger.logDebug(debugTag, "Rewarded video Successfully completed.");
            sharePdf();
        }
    }

    public final void sharePdf() {
        // Shows a progress dialog, writes the PDF on a BackgroundTask and shares it from the
        // result callback, which also dismisses the dialog.
        showProgressWithMessage(getString(R.string.please_wait));

        BackgroundTask.BackgroundWork<String> backgroundWork = new BackgroundTask.BackgroundWork<String>() {
            @Override
            public final String execute() {

                String newFile;
                // Runs off the main thread. It returns an empty path when the activity is gone or
                // the PDF could not be written, and the result callback treats an empty path as
                // nothing to share.
                if (isActivityAlive(hostActivity)) {
                    if (fileStorage == null) {
                        fileStorage = new FileStorage(hostActivity);
                    }

                    // The report goes to a subfolder of the app's private files directory under
                    // one fixed name, so each export replaces the last.
                    String createdFolderPath = fileStorage.context.getFilesDir().getAbsolutePath()
                            + File.separator + "exported_pdf";

                    newFile = createdFolderPath + File.separator + "SIP_Calculator_Report.pdf";

                    boolean isFolderCreated;
                    boolean isFileDeleted;

                    // Creates the folder when it is missing, otherwise deletes an earlier report.
                    // The FileOutputStream below would truncate an existing file anyway.
                    if (!new File(createdFolderPath).exists()) {
                        isFolderCreated = FileStorage.createDirectory(createdFolderPath);
                        Log.i(debugTag, "createPDF: Is Folder Created : " +
                                isFolderCreated);
                    } else if (new File(newFile).exists()) {
                        isFileDeleted = new File(newFile).delete();
                        Log.i(debugTag, "createPDF: Is Old File Deleted : " +
                                isFileDeleted);

                    }
                    // reportTitle is set here on the worker thread and read in onResult as the
                    // share title. Types 1 and 4 share a title.
                    switch (investmentType) {
                        case 1:
                            reportTitle = "SIP Investment Report";
                            break;
                        case 2:
                            reportTitle = "Lumpsum Investment Report";
                            break;
                        case 3:
                            reportTitle = "SWP Investment Report";
                            break;
                        case 4:
                            reportTitle = "SIP Investment Report";
                            break;
                    }


                    FileOutputStream pdfStream = null;
                    try {

                        // Both drawables are cast to BitmapDrawable. Any other drawable type
                        // throws here, and the catch below turns that into an empty path.
                        Bitmap appLogo = ((BitmapDrawable) ContextCompat.getDrawable(hostActivity, R.drawable.app_logo_with_shadow)).getBitmap();
                        Bitmap playStoreIcon = ((BitmapDrawable) ContextCompat.getDrawable(hostActivity, R.drawable.google_play_badge)).getBitmap();
                        // A4 with 36-point side margins, a 90-point top margin and a 48-point
                        // bottom margin; the header and footer drawn in onEndPage sit in those top
                        // and bottom bands.
                        Document document = new Document(PageSize.A4, 36, 36, 90, 48);

                        PdfWriter writer = PdfWriter.getInstance(document, pdfStream = new FileOutputStream(newFile));
                        PdfPageDecorator event = new PdfPageDecorator(appLogo, playStoreIcon);
                        // The page event is registered before document.open, so onOpenDocument
                        // creates the page-count template before the first page ends.
                        writer.setPageEvent(event);

                        document.open();
                        populateDocument(InvestmentResultFragment.this, document);

                        // Closing the document ends the last page and fires onCloseDocument, which
                        // writes the total page count into the footers.
                        document.close();


                    } catch (Throwable c) {
                        c.printStackTrace();
                        logNonFatal(1, c);
                        // A report that failed to write is not shared.
                        newFile = "";
                        if (pdfStream != null) {
                            try {
                                pdfStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    newFile = "";
                }
                return newFile;
            }
        };

        BackgroundTask.TaskResultCallback resultCallback = new BackgroundTask.TaskResultCallback() {
            @Override
            public final void onResult(Object result) {
                String newFile = (String) result;
                // Runs after the background work; the progress dialog is dismissed whether or not
                // a file was made.
                dismissProgressDialog();

                if (isActivityAlive(hostActivity) && !newFile.isEmpty()) {
                    if (fileStorage == null) {
                        fileStorage = new FileStorage(hostActivity);
                    }
                    File file = new File(newFile.replace(" file:///", ""));
                    // FileProvider turns the private file path into a content uri that other apps
                    // can open. The authority string must match a provider declared in the app
                    // manifest whose paths cover the exported_pdf folder.
                    Uri uri = FileProvider.getUriForFile(hostActivity,
                            "com.sipcalculator.lumpsumcalculator.financialcalculator.provider", file);
                    AppUtils.shareFile(hostActivity, uri, reportTitle);
                }
            }
        };

        BackgroundTask<String> backgroundTask = new BackgroundTask<>();
        backgroundTask.work = backgroundWork;
        backgroundTask.callback = resultCallback;
        // No error callback is set; execute itself catches failures and returns an empty path.
        backgroundTask.errorCallback = null;
        backgroundTask.execute();

    }

    /**
     * Static, reading everything from the fragment passed in. It writes the title band, a blank
     * line, the summary table, another blank line and the detail table, in that order.
     */
    public static void populateDocument(final InvestmentResultFragment irf, Document document) throws DocumentException {

        // Title row
        String reporTitle = irf.reportTitle;
        PdfPTable titleTable = new PdfPTable(1);
        titleTable.setWidths(new int[]{1});
        titleTable.setTotalWidth(527);
        titleTable.setLockedWidth(true);
        PdfPCell headerTitle = new PdfPCell(new Phrase(reporTitle,
                irf.whiteBoldFont));
        headerTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The accent colour is read through the activity, so this line needs a live hostActivity,
        // unlike headerCell, which has a fixed fallback colour.
        headerTitle.setBackgroundColor(new BaseColor(ContextCompat.getColor(irf.hostActivity, R.color.colorAccent)));
        headerTitle.setPaddingBottom(10);
        headerTitle.setPaddingTop(5);
        headerTitle.setBorder(Rectangle.NO_BORDER);
        titleTable.addCell(headerTitle);

        document.add(titleTable);


        Paragraph pdfParagraph = new Paragraph();
        // Runs once, adding one blank line as a spacer.
        for (int i = 0; i < 1; i++) {
            pdfParagraph.add(new Paragraph(" "));
        }
        document.add(pdfParagraph);


        // summary of the inputs and results
        PdfPTable tableResult = new PdfPTable(2);
        // 7:3 of 527 points gives about 369 points for labels and 158 for values.
        tableResult.setWidths(new int[]{7, 3});
        tableResult.setTotalWidth(527);
        tableResult.setLockedWidth(true);
        tableResult.getDefaultCell().setFixedHeight(20);
        tableResult.getDefaultCell().setBorder(Rectangle.TOP);
        tableResult.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

        // The summary lists the inputs first and the results after them. A type with no case adds
        // an empty table.
        switch (irf.investmentType) {

            case 1: {

                tableResult.addCell(irf.labelCell("Monthly Investment"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.monthlyInvestment))));
                tableResult.addCell(irf.labelCell("Expected Returns Rate % (p.a)"));
                // The rate is printed as a plain number; its label carries the percent sign.
                tableResult.addCell(irf.valueCell("" + irf.roundTwo(irf.expectedReturns)));
                tableResult.addCell(irf.labelCell("Time Period (Year)"));
                tableResult.addCell(irf.valueCell(irf.roundTwo(irf.timePeriod) + " Yr"));

                tableResult.addCell(irf.labelCell("Total Value"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalValue))));
                tableResult.addCell(irf.labelCell("Invested Amount"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.investedAmount))));
                tableResult.addCell(irf.labelCell("Est. Returns"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.estReturns))));
                break;
            }
            case 2: {

                tableResult.addCell(irf.labelCell("Invested Amount"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.investedAmount))));

                tableResult.addCell(irf.labelCell("Expected Returns Rate % (p.a)"));
                tableResult.addCell(irf.valueCell("" + irf.roundTwo(irf.expectedReturns)));
                tableResult.addCell(irf.labelCell("Time Period (Year)"));
                tableResult.addCell(irf.valueCell(irf.roundTwo(irf.timePeriod) + " Yr"));

                tableResult.addCell(irf.labelCell("Total Value"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalValue))));

                tableResult.addCell(irf.labelCell("Est. Returns"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.estReturns))));

                break;
            }
            case 3: {

                tableResult.addCell(irf.labelCell("Invested Amount"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.investedAmount))));
                tableResult.addCell(irf.labelCell("Total Withdrawal"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalWithdrawal))));

                tableResult.addCell(irf.labelCell("Expected Returns Rate % (p.a)"));
                tableResult.addCell(irf.valueCell("" + irf.roundTwo(irf.expectedReturns)));
                tableResult.addCell(irf.labelCell("Time Period (Year)"));
                tableResult.addCell(irf.valueCell(irf.roundTwo(irf.timePeriod) + " Yr"));

                tableResult.addCell(irf.labelCell("Balance at End"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalValue))));

                tableResult.addCell(irf.labelCell("Total Profit"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalProfit))));

                break;
            }
            case 4: {

                tableResult.addCell(irf.labelCell("Initial Investment"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.initialInvestment))));

                tableResult.addCell(irf.labelCell("Monthly Investment"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.monthlyInvestment))));

                tableResult.addCell(irf.labelCell("Expected Returns Rate % (p.a)"));
                tableResult.addCell(irf.valueCell("" + irf.roundTwo(irf.expectedReturns)));

                tableResult.addCell(irf.labelCell("Time Period (Year)"));
                tableResult.addCell(irf.valueCell(irf.roundTwo(irf.timePeriod) + " Yr"));

                tableResult.addCell(irf.labelCell("Inflation Rate"));
                tableResult.addCell(irf.valueCell("" + irf.roundTwo(irf.inflationRate)));

                tableResult.addCell(irf.labelCell("Step Up"));
                // Shows a fixed step-up amount for type 1 and a percentage for any other type,
                // matching the on-screen text.
                tableResult.addCell(irf.valueCell((irf.topUpType == 1 ? "" + irf.topUpAmount : "" + irf.topUpPercentage + "%")));

                tableResult.addCell(irf.labelCell("Total Value"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.totalValue))));

                tableResult.addCell(irf.labelCell("Invested Amount"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.investedAmount))));

                tableResult.addCell(irf.labelCell("Est. Returns"));
                tableResult.addCell(irf.valueCell(irf.formatAmount(Math.round(irf.estReturns))));

                break;
            }
        }
        document.add(tableResult);

        Paragraph pdfParagraph1 = new Paragraph();
        for (int i = 0; i < 1; i++) {
            pdfParagraph1.add(new Paragraph(" "));
        }
        document.add(pdfParagraph1);

        // detailed table of every row of the calculation

        switch (irf.investmentType) {
            case 1: {

                // setHeaderRows(1) makes iText repeat the header row at the top of every page the
                // table spans.
                PdfPTable tableInvestment = new PdfPTable(3);
                try {
                    tableInvestment.setWidths(new int[]{1, 1, 1});
                    tableInvestment.setTotalWidth(527);
                    tableInvestment.setLockedWidth(true);
                    tableInvestment.getDefaultCell().setFixedHeight(20);
                    tableInvestment.getDefaultCell().setBorder(Rectangle.TOP);
                    tableInvestment.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                    tableInvestment.addCell(irf.headerCell("Years"));
                    tableInvestment.addCell(irf.headerCell("Investment"));
                    tableInvestment.addCell(irf.headerCell("Future Returns"));
                    tableInvestment.setHeaderRows(1);
                    if (irf.resultRows != null && irf.resultRows.size() > 0) {

                        for (int i = 0; i < irf.resultRows.size(); i++) {
                            int currentBGColor;
                            // Even rows are white and odd rows light grey, counted from 0 after
                            // the header.
                            if (i % 2 == 0) {
                                currentBGColor = Color.parseColor("#FFFFFF");
                            } else {
                                currentBGColor = Color.parseColor("#D9D9D9");
                            }

                            tableInvestment.addCell(irf.coloredCell(currentBGColor, "" + Math.round(irf.resultRows.get(i).getYear())));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getInvestment()))));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getFutureReturns()))));
                        }

                    }
                    document.add(tableInvestment);
                } catch (Throwable c) {
                    c.printStackTrace();
                    irf.logNonFatal(5, c);
                }

                break;
            }
            case 2: {

                PdfPTable tableInvestment = new PdfPTable(3);
                try {
                    tableInvestment.setWidths(new int[]{1, 1, 1});
                    tableInvestment.setTotalWidth(527);
                    tableInvestment.setLockedWidth(true);
                    tableInvestment.getDefaultCell().setFixedHeight(20);
                    tableInvestment.getDefaultCell().setBorder(Rectangle.TOP);
                    tableInvestment.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                    tableInvestment.addCell(irf.headerCell("Years"));
                    tableInvestment.addCell(irf.headerCell("Investment"));
                    tableInvestment.addCell(irf.headerCell("Future Returns"));
                    tableInvestment.setHeaderRows(1);
                    if (irf.resultRows != null && irf.resultRows.size() > 0) {

                        for (int i = 0; i < irf.resultRows.size(); i++) {
                            int currentBGColor;
                            if (i % 2 == 0) {
                                currentBGColor = Color.parseColor("#FFFFFF");
                            } else {
                                currentBGColor = Color.parseColor("#D9D9D9");
                            }
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, "" + Math.round(irf.resultRows.get(i).getYear())));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getInvestment()))));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getFutureReturns()))));
                        }

                    }
                    document.add(tableInvestment);
                } catch (Throwable c) {
                    c.printStackTrace();
                    irf.logNonFatal(6, c);
                }

                break;
            }
            case 3: {

                // SWP prints one line per month with the withdrawal and the interest on the
                // reduced balance.
                PdfPTable tableInvestment = new PdfPTable(6);
                try {
                    tableInvestment.setWidths(new int[]{1, 1, 1, 1, 1, 1});
                    tableInvestment.setTotalWidth(527);
                    tableInvestment.setLockedWidth(true);
                    tableInvestment.getDefaultCell().setFixedHeight(20);
                    tableInvestment.getDefaultCell().setBorder(Rectangle.TOP);
                    tableInvestment.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

                    tableInvestment.addCell(irf.headerCell("Years"));
                    tableInvestment.addCell(irf.headerCell("Month"));
                    tableInvestment.addCell(irf.headerCell("Balance at Begin"));
                    tableInvestment.addCell(irf.headerCell("Withdrawal"));
                    tableInvestment.addCell(irf.headerCell("Interest Earned"));
                    tableInvestment.addCell(irf.headerCell("Balance at End"));
                    tableInvestment.setHeaderRows(1);
                    if (irf.resultRows != null && irf.resultRows.size() > 0) {

                        for (int i = 0; i < irf.resultRows.size(); i++) {
                            int currentBGColor;
                            if (i % 2 == 0) {
                                currentBGColor = Color.parseColor("#FFFFFF");
                            } else {
                                currentBGColor = Color.parseColor("#D9D9D9");
                            }
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, "" + Math.round(irf.resultRows.get(i).getYear())));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, "" + Math.round(irf.resultRows.get(i).getMonth())));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getBalanceAtBegin()))));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getWithdrawal()))));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getInterestEarned()))));
                            tableInvestment.addCell(irf.coloredCell(currentBGColor, irf.formatAmount(Math.round(irf.resultRows.get(i).getBalanceAtEnd()))));
                        }

                    }
                    document.add(tableInvestment);
                } catch (Throwable c) {
                    c.printStackTrace();
                    irf.logNonFatal(7, c);
                }
                break;
            }
            case 4: {

                // Type 4 has its own monthly table, because its fourth column is the contribution
                // rather than a withdrawal.
                irf.addMonthlyTable(document);

                break;
            }
        }

    }

    public final PdfPCell labelCell(String labelName) {

        // Labels are left-aligned in the summary's wide column, and valueCell right-aligns the
        // matching value.
        PdfPCell pdfPCell = new PdfPCell(new Phrase(labelName, regularFont));
        pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        pdfPCell.setBorder(Rectangle.BOTTOM);
        pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);
        pdfPCell.setPaddingBottom(5.0f);

        return pdfPCell;
    }

    @Override
    public final void showRetryRewardedAdProgress() {
        Log.i(debugTag, "RewardCallback: showRetryRewardedAdProgress: ");
        // Called while the retry path loads an ad; the dialog stays until showRetryRewardedAd or a
        // failure callback dismisses it.
        showProgressWithMessage(getString(R.string.admob_msg_banner_ad_load));
    }

    @Override
    public final void showRetryRewardedAd() {
        Log.i(debugTag, "RewardCallback: showRetryRewardedAd: ");
        // The retried ad has loaded. The progress dialog is closed before the ad is shown, and
        // only while the activity is alive.
        dismissProgressDialog();
        if (AppUtils.isActivityAlive(hostActivity)) {
            AdMobManager.getInstance().showRewardedAd(this, hostActivity);

        }
    }

    @Override
    public final void hideRetryRewardedAdProgressDueToFailToLoad(String msgOfFailToShow) {
        Log.i(debugTag, "RewardCallback: hideRetryRewardedAdProgressDueToFailToLoad: ");
        dismissProgressDialog();
        // The message toast appears only while the screen is alive and attached, and only if the
        // message has text.
        if (AppUtils.isActivityAlive(hostActivity) && isAdded() &&
                msgOfFailToShow != null && !msgOfFailToShow.isEmpty()) {
            Toast.makeText(hostActivity, msgOfFailToShow, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onAdFailedToShow(AdError adError, String msgOfFailToShow) {
        Log.i(debugTag, "RewardCallback: onAdFailedToShow: ");
        // The error is logged only when it renders to non-empty text; the progress dialog is
        // dismissed either way.
        if (adError != null && adError.toString() != null && adError.toString().length() > 0) {
            Logger.logDebug(debugTag, " onAdFailedToShow : adError: " + adError.toString());
        }
        dismissProgressDialog();
        if (AppUtils.isActivityAlive(hostActivity) && isAdded()) {
            if (msgOfFailToShow != null && !msgOfFailToShow.isEmpty()) {
                Toast.makeText(hostActivity, msgOfFailToShow, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Clears the handler's retry flag, and its listener when it is this fragment, before
     * delegating to the base implementation.
     */
    @Override
    public final void onDestroy() {
        AdMobManager adMobManager = AdMobManager.getInstance();
        Logger.logDebug("c", " cancelRetryRewardedAdShowing : ");
        // Stops any pending retry from showing an ad for this screen once it is destroyed.
        adMobManager.getRewardedHandler().retryRewardedAdShowing = false;
        if (adMobManager.getRewardedHandler().listener == this)
            adMobManager.getRewardedHandler().listener = null;

        super.onDestroy();
    }

    // -----------------------------------------------------------------------------------

    public final PdfPCell headerCell(String cellValue) {
        PdfPCell pdfPCell;
        // The background PDF work may reach this after the activity has gone. A fixed blue then
        // replaces the themed accent so the header cell can still be built.
        if (isActivityAlive(hostActivity)) {
            pdfPCell = new PdfPCell(new Phrase(cellValue, whiteBoldFont));
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setBackgroundColor(new BaseColor(ContextCompat.getColor(hostActivity, R.color.colorAccent)));
        } else {
            pdfPCell = new PdfPCell(new Phrase(cellValue, whiteBoldFont));
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setBackgroundColor(new BaseColor(Color.parseColor("#0B66C3")));
        }
        pdfPCell.setPaddingTop(5.0f);
        pdfPCell.setPaddingBottom(10.0f);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);

        return pdfPCell;
    }

    public final PdfPCell coloredCell(int currentBGColor, String cellValue) {
        // Rows get their stripe colour from the caller; the Android colour int is wrapped in
        // iText's BaseColor.
        PdfPCell cell = new PdfPCell(new Phrase(cellValue, regularFont));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.TOP);
        cell.setPaddingBottom(5.0f);
        cell.setBorderColor(BaseColor.LIGHT_GRAY);
        cell.setBackgroundColor(new BaseColor(currentBGColor));
        return cell;
    }

    public final PdfPCell valueCell(String leftValue) {
        PdfPCell pdfPCell = new PdfPCell(new Phrase(leftValue, regularFont));
        pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pdfPCell.setBorder(Rectangle.BOTTOM);
        pdfPCell.setPaddingBottom(5.0f);
        pdfPCell.setBorderColor(BaseColor.LIGHT_GRAY);

        return pdfPCell;
    }

    /**
     * Add monthly table
     */
    public final void addMonthlyTable(Document document) {

        // Same layout as the SWP table in populateDocument, but the fourth column reads
        // getMonthlyInvestment. Each row therefore shows that month's contribution after any
        // yearly step-up. A failure is logged with code 8 and the table is left out.
        PdfPTable tableInvestment = new PdfPTable(6);
        try {
            tableInvestment.setWidths(new int[]{1, 1, 1, 1, 1, 1});
            tableInvestment.setTotalWidth(527);
            tableInvestment.setLockedWidth(true);
            tableInvestment.getDefaultCell().setFixedHeight(20);
            tableInvestment.getDefaultCell().setBorder(Rectangle.TOP);
            tableInvestment.getDefaultCell().setBorderColor(BaseColor.LIGHT_GRAY);

            tableInvestment.addCell(headerCell("Years"));
            tableInvestment.addCell(headerCell("Month"));
            tableInvestment.addCell(headerCell("Balance at Begin"));
            tableInvestment.addCell(headerCell("Monthly Investment"));
            tableInvestment.addCell(headerCell("Interest Earned"));
            tableInvestment.addCell(headerCell("Balance at End"));
            tableInvestment.setHeaderRows(1);
            if (resultRows != null && resultRows.size() > 0) {

                for (int i = 0; i < resultRows.size(); i++) {
                    int currentBGColor;
                    if (i % 2 == 0) {
                        currentBGColor = Color.parseColor("#FFFFFF");
                    } else {
                        currentBGColor = Color.parseColor("#D9D9D9");
                    }
                    tableInvestment.addCell(coloredCell(currentBGColor, "" + Math.round(resultRows.get(i).getYear())));
                    tableInvestment.addCell(coloredCell(currentBGColor, "" + Math.round(resultRows.get(i).getMonth())));
                    tableInvestment.addCell(coloredCell(currentBGColor, formatAmount(Math.round(resultRows.get(i).getBalanceAtBegin()))));
                    tableInvestment.addCell(coloredCell(currentBGColor, formatAmount(Math.round(resultRows.get(i).getMonthlyInvestment()))));
                    tableInvestment.addCell(coloredCell(currentBGColor, formatAmount(Math.round(resultRows.get(i).getInterestEarned()))));
                    tableInvestment.addCell(coloredCell(currentBGColor, formatAmount(Math.round(resultRows.get(i).getBalanceAtEnd()))));
                }

            }
            document.add(tableInvestment);
        } catch (Throwable c) {
            c.printStackTrace();
            logNonFatal(8, c);
        }
    }

    public final double roundTwo(double value) {
        // new BigDecimal(double) works on the exact binary value before HALF_EVEN rounding to two
        // places, so 1.0674 becomes 1.07 and 2.0 stays 2.0. A NaN or infinite argument makes the
        // BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    public final String formatAmount(double value) {
        // Removes every ".00" from the formatted text, so a whole amount shows no zero decimals.
        // The callers pass Math.round results, which never have a fraction.
        return CurrencyFormatter.format(value).replace(".00", "");

    }

}
