/*
 * Turns a share-dialog choice on the planner result screen into a PDF share or a plain-text
 * summary. Action 1 checks the EventTracker pro flag at click time and calls createAndSharePdf for
 * pro users and sharePdf for everyone else. Action 0 logs an analytics event for the planner type.
 * It then builds a bulleted summary from the PlannerResultFragment fields and appends a promotion
 * with localised feature names and a store link. The text goes to AppUtils.shareAppText only while
 * the activity is alive. Each value is read from the planner when the action arrives, so the text
 * reflects whatever the fragment holds at that moment.
 */
package app.calculator.ui;

import app.analytics.AnalyticsManager;
import app.helper.AppUtils;
import com.sipcalculator.lumpsumcalculator.financialcalculator.R;
import format.CurrencyFormatter;
import dialog.ActionListener;
import tracking.EventTracker;

/**
 * Handles share actions from the planner result screen: 0 shares plain text, 1 shares the PDF, and
 * any other value does nothing.
 */
public final class PlannerShareOptionsListener implements ActionListener {
    /**
     * Source of every figure in the message and of the activity used for string lookups, the
     * package name and sharing.
     */
    public final PlannerResultFragment planner;

    public PlannerShareOptionsListener(PlannerResultFragment planner) {
        this.planner = planner;
    }

    @Override
    public final void onAction(int action) {
        // Only action 0 falls through to the text share below.
        if (action != 0) {
            if (action == 1) {
                // The pro flag is read on every tap rather than cached, so a change of status
                // takes effect on the next share.
                if (EventTracker.getInstance().isProUser()) {
                    planner.createAndSharePdf();
                } else {
                    planner.sharePdf();
                }
            }
            return;
        }

        // Declared without a value because types other than 1 and 2 never assign it. It is used
        // only to log the event inside each branch.
        AnalyticsManager analytics;

        // An analytics event is logged only for types 1 and 2. Other types share without logging.
        if (planner.investmentType == 1) {
            analytics = AnalyticsManager.getInstance();
            analytics.logEvent("share_click_from_sip_planner");
        } else if (planner.investmentType == 2) {
            analytics = AnalyticsManager.getInstance();
            analytics.logEvent("share_click_from_lumpsum_planner");
        }

        String message;
        // Type 1 (SIP planner) adds a Monthly Investment line. Type 2 (lumpsum) omits it and
        // labels the invested amount "Total Investment".
        switch (planner.investmentType) {
            case 1:
                // Money amounts are rounded to whole units before formatting, e.g. 123456.7
                // becomes 123457. Monthly investment, rate and period keep two decimals.
                message = "\u2022 Target Amount = " +
                        CurrencyFormatter.format(Math.round(planner.targetAmountValue)) +
                        "\n" +
                        "\u2022 Expected Returns Rate % (p.a) = " +
                        planner.roundToTwoDecimals(planner.expectedReturns) +
                        "\n" +
                        "\u2022 Time Period (Year) = " +
                        planner.roundToTwoDecimals(planner.timePeriod) +
                        " Yr\n\n" +
                        "\u2022 Monthly Investment = " +
                        CurrencyFormatter.format(planner.roundToTwoDecimals(planner.monthlyInvestment)) +
                        "\n" +
                        "\u2022 Invested Amount = " +
                        CurrencyFormatter.format(Math.round(planner.investedAmount)) +
                        "\n" +
                        "\u2022 Est. Returns = " +
                        CurrencyFormatter.format(Math.round(planner.estimatedReturns));

                // Layout is the heading in asterisks, a blank line, the detail lines, a blank
                // line, then the promotion. A line break and an empty line separate the period
                // from the money lines.
                String s = "*" + "SIP PLANNER DETAILS" + "*\n\n" + message + "\n\nI am using ";
                // Both the app name and the feature list come from string resources, so the shared
                // text follows the app's localisation.
                s = new StringBuilder().append(s + planner.activity.getString(R.string.app_name))
                        .append(" app to plan my savings.").append("\n")
                        .append("\n\u2714\ufe0f").append(planner.getString(R.string.screen_sip_calculator)).append("\n")
                        .append("\u2714\ufe0f").append(planner.getString(R.string.screen_sip_compare)).append("\n")
                        .append("\u2714\ufe0f").append(planner.getString(R.string.screen_lumpsum_calculator)).append("\n")
                        .append("\u2714\ufe0f").append(planner.getString(R.string.screen_sip_planner)).append("\n")
                        .append("\u2714\ufe0f").append(planner.getString(R.string.screen_lumpsum_planner)).append("\n")
                        .append("\u2714\ufe0f").append(planner.getString(R.string.screen_swp_calculator)).append("\n")
                        .append("\n").toString();
                // The fromHtml result is concatenated, so only its plain text reaches the message.
                s = s + " Get the " + planner.activity.getString(R.string.app_name) +
                        " app for free by clicking on the link below.\uD83D\uDC47 " +
                        "\n" + android.text.Html.fromHtml("http://play.google.com/store/apps/details?id=" +
                        planner.activity.getPackageName());

                // The message is built first, but it is handed to the share sheet only while the
                // activity is alive.
                if (BaseFragment.isActivityAlive(planner.activity)) {
                    // The heading appears both in the text and as its own argument, next to the
                    // "Share Via" label.
                    AppUtils.shareAppText(planner.activity, s, "SIP PLANNER DETAILS", "Share Via");
                }
                // Returning here has the same effect as the breaks in the other cases, because
                // nothing follows the switch.
                return;

            // The detail lines match case 1 except for the monthly line. For example,
            // targetAmountValue 2500000.5 rounds to 2500001 before formatting, and investedAmount
            // is labelled as the total.
            case 2:
                message = "\u2022 Target Amount = " +
                        CurrencyFormatter.format(Math.round(planner.targetAmountValue)) +
                        "\n" +
                        "\u2022 Expected Returns Rate % (p.a) = " +
                        planner.roundToTwoDecimals(planner.expectedReturns) +
                        "\n" +
                        "\u2022 Time Period (Year) = " +
                        planner.roundToTwoDecimals(planner.timePeriod) +
                        " Yr\n\n" +
                        "\u2022 Total Investment = " +
                        CurrencyFormatter.format(Math.round(planner.investedAmount)) +
                        "\n" +
                        "\u2022 Est. Returns = " +
                        CurrencyFormatter.format(Math.round(planner.estimatedReturns));


                // The promotional tail is built before the heading but appended last, so the final
                // order of the text matches case 1.
                String s2 = " Get the " + planner.activity.getString(R.string.app_name) + " app for free by clicking on the link below.\uD83D\uDC47 \n" +
                        android.text.Html.fromHtml("http://play.google.com/store/apps/details?id=" + planner.activity.getPackageName());
                // s is declared under case 1, but the whole switch body is one scope, so this case
                // can assign it without declaring it again. It is a plain concatenation rather
                // than a StringBuilder, yet the result has the same shape.
                s = "*" + "LUMPSUM PLANNER DETAILS" + "*\n\n" +
                        message +
                        "\n\n" +
                        "I am using " +
                        planner.activity.getString(R.string.app_name) + " app to plan my savings." +
                        "\n" +
                        "\n\u2714\ufe0f" + planner.getString(R.string.screen_sip_calculator) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_sip_compare) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_lumpsum_calculator) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_sip_planner) +
                        "\n" +
                        "\u2714\ufe0f" +  planner.getString(R.string.screen_lumpsum_planner) +
                        "\n" +
                        "\u2714\ufe0f" +  planner.getString(R.string.screen_swp_calculator) +
                        "\n\n" + s2;

                // The same liveness guard as case 1. If the activity is gone, the message is
                // dropped without an error.
                if (BaseFragment.isActivityAlive(planner.activity)) {
                    AppUtils.shareAppText(planner.activity, s, "LUMPSUM PLANNER DETAILS", "Share Via");
                }
                break;

            default:
                // Any other type still shares the app promotion, with an empty title line ("**")
                // and no planner details.
                message = "";

                // This tail is identical to s2 in case 2 and to the end of case 1. Editing the
                // promotional wording means changing all three places.
                String tail = " Get the " + planner.activity.getString(R.string.app_name) + " app for free by clicking on the link below.\uD83D\uDC47 \n" +
                        android.text.Html.fromHtml("http://play.google.com/store/apps/details?id=" + planner.activity.getPackageName());
                // message is empty here, so the detail section collapses into the blank lines
                // around it.
                s = "*" + "" + "*\n\n" +
                        message +
                        "\n\n" +
                        "I am using " +
                        planner.activity.getString(R.string.app_name) + " app to plan my savings." +
                        "\n" +
                        "\n\u2714\ufe0f" + planner.getString(R.string.screen_sip_calculator) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_sip_compare) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_lumpsum_calculator) +
                        "\n" +
                        "\u2714\ufe0f" +  planner.getString(R.string.screen_sip_planner) +
                        "\n" +
                        "\u2714\ufe0f" +  planner.getString(R.string.screen_lumpsum_planner) +
                        "\n" +
                        "\u2714\ufe0f" + planner.getString(R.string.screen_swp_calculator) +
                        "\n\n" + tail;

                if (BaseFragment.isActivityAlive(planner.activity)) {
                    // An empty string is passed where the other cases pass their heading, matching
                    // the empty asterisk title in the text.
                    AppUtils.shareAppText(planner.activity, s, "", "Share Via");
                }
                break;
        }
    }
}
