/*
 * Turns a menu choice on the result screen into a shared text message or a PDF share. For the
 * text, investmentType selects the analytics event, the detail lines and the header. Fixed parts
 * add the app name, six screen names and a store link built from the package name. Every value is
 * read from the InvestmentResultFragment at the moment onAction runs, so the message matches the
 * result the fragment holds then. The PDF choice depends on whether EventTracker reports a pro
 * user.
 */
package app.calculator.ui;

import android.text.Html;

import app.helper.AppUtils;
import app.analytics.AnalyticsManager;
import format.CurrencyFormatter;
import dialog.ActionListener;
import tracking.EventTracker;

import com.sipcalculator.lumpsumcalculator.financialcalculator.R;

/**
 * Handles the result screen's menu actions. Index 0 shares a text summary of the current
 * calculation, index 1 gets the PDF report as the PDF button does, and any other index does nothing.
 */
public final class InvestmentShareOptionsListener implements ActionListener {
    /**
     * Source of every figure in the message and of the activity used for the app name, package
     * name and share call.
     */
    public final InvestmentResultFragment investmentResultFragment;

    @Override
    public final void onAction(int i) {
        if (i == 0) {
            // These stay empty when investmentType is not 1 to 4. The shared message then starts
            // with a bare "**" header and has no detail lines, but it is still shared.
            String str = "";
            String str2 = "";
            // This switch only logs analytics; the event names tie 1 to SIP, 2 to lumpsum, 3 to
            // SWP and 4 to advance SIP, and any other type logs nothing.
            switch (investmentResultFragment.investmentType) {
                case 1:
                    // Logging happens before the message is built and before the alive check, so
                    // the event is recorded even when no share follows.
                    AnalyticsManager.getInstance().logEvent("share_click_from_sip_cal");
                    break;
                case 2:
                    AnalyticsManager.getInstance().logEvent("share_click_from_lumpsum_cal");
                    break;
                case 3:
                    AnalyticsManager.getInstance().logEvent("share_click_from_swp_cal");
                    break;
                case 4:
                    AnalyticsManager.getInstance().logEvent("share_click_from_advance_sip_cal");
                    break;
            }
            StringBuilder stringBuilder2;
            // This switch builds the body. Each case lists the inputs, then a blank line from
            // "\n\n", then the results, and sets the header that is later shown between asterisks.
            switch (investmentResultFragment.investmentType) {
                case 1:
                    // Money values are rounded to whole units before formatting, so 1234.5 becomes
                    // 1235. Rate and period go through roundTwo, to two decimals.
                    stringBuilder2 = new StringBuilder("\u2022 Monthly Investment = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.monthlyInvestment)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Expected Returns Rate % (p.a) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.expectedReturns));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Time Period (Year) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.timePeriod));
                    stringBuilder2.append(" Yr");
                    stringBuilder2.append("\n\n");
                    stringBuilder2.append("\u2022 Total Value = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalValue)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Invested Amount = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.investedAmount)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Est. Returns = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.estReturns)));
                    str2 = stringBuilder2.toString();
                    str = "SIP DETAILS";
                    break;
                case 2:
                    // Lumpsum lists invested amount first and has no monthly line, and its results
                    // stop at total value and estimated returns.
                    stringBuilder2 = new StringBuilder("\u2022 Invested Amount = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.investedAmount)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Expected Returns Rate % (p.a) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.expectedReturns));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Time Period (Year) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.timePeriod));
                    stringBuilder2.append(" Yr");
                    stringBuilder2.append("\n\n");
                    stringBuilder2.append("\u2022 Total Value = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalValue)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Est. Returns = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.estReturns)));
                    str2 = stringBuilder2.toString();
                    str = "LUMPSUM DETAILS";
                    break;
                case 3:
                    // SWP adds total withdrawal among the inputs and reports totalValue as balance
                    // at end and totalProfit in place of estimated returns.
                    stringBuilder2 = new StringBuilder("\u2022 Invested Amount = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.investedAmount)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Total Withdrawal = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalWithdrawal)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Expected Returns Rate % (p.a) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.expectedReturns));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Time Period (Year) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.timePeriod));
                    stringBuilder2.append(" Yr");
                    stringBuilder2.append("\n\n");
                    stringBuilder2.append("\u2022 Balance at End = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalValue)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Total Profit = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalProfit)));
                    str2 = stringBuilder2.toString();
                    str = "SWP DETAILS";
                    break;
                case 4:
                    // Advance SIP reuses the SIP header and adds initial investment, inflation and
                    // step-up lines; the period line ends with a single newline so inflation
                    // follows without a gap.
                    stringBuilder2 = new StringBuilder("\u2022 Initial Investment = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.initialInvestment)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Monthly Investment = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.monthlyInvestment)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Expected Returns Rate % (p.a) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.expectedReturns));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Time Period (Year) = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.timePeriod));
                    stringBuilder2.append(" Yr");
                    stringBuilder2.append("\n");
                    // Inflation goes through roundTwo like the rate, not through the currency
                    // formatter.
                    stringBuilder2.append("\u2022 Inflation Rate = ");
                    stringBuilder2.append(investmentResultFragment.roundTwo(investmentResultFragment.inflationRate));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Step Up = ");
                    StringBuilder stringBuilder3;
                    // With topUpType 1 the step-up is shown as a raw amount with no currency
                    // formatting. Any other type shows topUpPercentage followed by a percent sign.
                    if (investmentResultFragment.topUpType == 1) {
                        stringBuilder3 = new StringBuilder("");
                        stringBuilder3.append(investmentResultFragment.topUpAmount);
                    } else {
                        stringBuilder3 = new StringBuilder();
                        // topUpPercentage is appended in its Java string form right before the
                        // percent sign, with no rounding applied.
                        stringBuilder3.append(investmentResultFragment.topUpPercentage);
                        stringBuilder3.append("%");
                    }
                    stringBuilder2.append(stringBuilder3.toString());
                    stringBuilder2.append("\n\n");
                    stringBuilder2.append("\u2022 Total Value = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.totalValue)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Invested Amount = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.investedAmount)));
                    stringBuilder2.append("\n");
                    stringBuilder2.append("\u2022 Est. Returns = ");
                    stringBuilder2.append(CurrencyFormatter.format(Math.round(investmentResultFragment.estReturns)));
                    str2 = stringBuilder2.toString();
                    str = "SIP DETAILS";
                    break;
                default:
                    break;
            }
            // The message opens with the header between asterisks, e.g. "*SWP DETAILS*" for type
            // 3, then a blank line and the body.
            StringBuilder x = new StringBuilder();
            x.append("*");
            x.append(str);
            x.append("*\n\n");
            x.append(str2);
            // The app name is read from the activity's string resources twice, here and again in
            // the closing line before the link.
            x.append("\n\nI am using ");
            x.append(investmentResultFragment.activity.getString(R.string.app_name));
            x.append(" app to plan my savings.\n\n");
            // Six screen names follow, each on its own line behind a check mark, read from the
            // fragment's text resources; the last is followed by a blank line.
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_sip_calculator));
            x.append("\n");
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_sip_compare));
            x.append("\n");
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_lumpsum_calculator));
            x.append("\n");
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_sip_planner));
            x.append("\n");
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_lumpsum_planner));
            x.append("\n");
            x.append("\u2714\uFE0F");
            x.append(investmentResultFragment.getText(R.string.screen_swp_calculator));
            x.append("\n\n");
            x.append(" Get the ");
            x.append(investmentResultFragment.activity.getString(R.string.app_name));
            x.append(" app for free by clicking on the link below.\uD83D\uDC47 \n");
            // The URL has no markup, so Html.fromHtml gives back the same characters, which are
            // appended as plain text with the package name at the end.
            x.append(Html.fromHtml("http://play.google.com/store/apps/details?id=" + investmentResultFragment.activity.getPackageName()));
            String sb = x.toString();
            // The share is only started while the activity is alive; otherwise the built message
            // is dropped.
            if (BaseFragment.isActivityAlive(investmentResultFragment.activity)) {
                AppUtils.shareAppText(investmentResultFragment.activity, sb, str, "Share Via");
            }
        } else if (i == 1) {
            // The pro check runs on each click, so a change in status applies without rebuilding
            // the listener.
            if (EventTracker.getInstance().isProUser()) {
                // Pro users reach sharePdf directly; everyone else goes through onSharePdfClicked.
                investmentResultFragment.sharePdf();
            } else {
                investmentResultFragment.onSharePdfClicked();
            }
        }
    }


    /**
     * Keeps the fragment reference for the listener's lifetime; nothing is read from it until
     * onAction.
     */
    public InvestmentShareOptionsListener(InvestmentResultFragment investmentResultFragment) {
        this.investmentResultFragment = investmentResultFragment;
    }
}
