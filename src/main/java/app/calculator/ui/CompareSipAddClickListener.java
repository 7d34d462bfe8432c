/*
 * Checks the compare dialog's three inputs in a fixed order, then computes SIP totals from the
 * owner's stored fields, not the text just checked. Those fields must already hold the current
 * values. The three totals are written back into the owner and appended to its results list as a
 * SipResult. The empty view is then refreshed and the dialog dismissed. This listener keeps no
 * state of its own beyond the owner reference.
 */
package app.calculator.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import model.SipResult;
import app.util.DebugLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CompareSipAddClickListener implements View.OnClickListener {
    /**
     * Every value read or written on a click goes through this fragment.
     */
    public final CompareSipFragment owner;

    public CompareSipAddClickListener(CompareSipFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Checks monthly amount, then rate, then time. It stops at the first failure and focuses that
     * field. The time lower bound depends on periodToggle.
     */
    public void onClick(View view) {
        // When the host activity is not alive the click is ignored entirely: nothing is validated,
        // focused or added.
        if (BaseFragment.isActivityAlive(this.owner.host)) {
            // Stays null unless a check fails, so non-null later means a field needs focus.
            EditText editText = null;
            String monthlyText = this.owner.monthlyInput.getText().toString();
            boolean proceed = false;
            StringBuilder builder;
            // Float.parseFloat runs only after isValidNumber returned true, thanks to
            // short-circuit evaluation. Only the lower bound is compared, e.g. "50" fails against
            // a minInvestment of 100.
            if (!this.owner.isValidNumber(monthlyText) || Float.parseFloat(monthlyText) < ((float) this.owner.minInvestment)) {
                editText = this.owner.monthlyInput;
                DebugLog.setErrorText(new StringBuilder("Investment must be greater then ").append(this.owner.minInvestment).append(" and smaller then "), this.owner.maxInvestment, ".", this.owner.monthlyInput);
            } else {
                String rateText = this.owner.returnsInput.getText().toString();
                if (!this.owner.isValidNumber(rateText) || Float.parseFloat(rateText) < ((float) this.owner.minExpectedReturns)) {
                    editText = this.owner.returnsInput;
                    DebugLog.setErrorText(new StringBuilder("Rate must be greater then ").append(this.owner.minExpectedReturns).append(" and smaller then "), this.owner.maxExpectedReturns, ".", this.owner.returnsInput);
                } else {
                    String timeText = this.owner.timeInput.getText().toString();
                    // The lower bound follows periodToggle. Checked compares with
                    // minTimePeriodYears (1 by default), unchecked with minTimePeriodMonths (12).
                    // So "6" fails in month mode but passes in year mode.
                    if (!this.owner.isValidNumber(timeText) || Float.parseFloat(timeText) < ((float) (this.owner.periodToggle.isChecked() ? this.owner.minTimePeriodYears : this.owner.minTimePeriodMonths))) {
                        // maxPeriod is used only to build the error message, not to reject the
                        // value.
                        double maxPeriod;
                        if (this.owner.periodToggle.isChecked()) {
                            builder = new StringBuilder("Time Period must be greater then ");
                            builder.append(this.owner.minTimePeriodYears);
                            builder.append(" and smaller then ");
                            maxPeriod = this.owner.maxTimePeriodYears;
                        } else {
                            builder = new StringBuilder("Time Period must be greater then ");
                            builder.append(this.owner.minTimePeriodMonths);
                            builder.append(" and smaller then ");
                            maxPeriod = this.owner.maxTimePeriodMonths;
                        }
                        editText = this.owner.timeInput;
                        DebugLog.setErrorText(builder, maxPeriod, ".", editText);
                    } else {
                        proceed = true;
                    }
                }
            }
            // Only the first failing field gets focus, because later checks are skipped once one
            // fails.
            if (editText != null) {
                editText.requestFocus();
            }
            // The calculation uses the owner's stored fields, not the text parsed above.
            if (proceed) {
                DebugLog.logValue(new StringBuilder("onClick: \nmonthlyInvestment : ").append(this.owner.monthlyInvestment).append(" \nexpectedReturns : ").append(this.owner.expectedReturns).append(" \ntimePeriod "), this.owner.timePeriod, "SIPFragment");
                // Example with monthly 1000, rate 12, timePeriod 1: investedAmount = 12000 and
                // ratePerMonth = 0.01. totalValue = (1.01^12 − 1) × 1000 / 0.01 × 1.01 ≈ 12809.33,
                // with each payment counted at the start of its month. estimatedReturns ≈ 809.33.
                this.owner.investedAmount = this.owner.timePeriod * this.owner.monthlyInvestment * 12.0d;
                // totalValue divides by ratePerMonth, so an expectedReturns of 0 yields NaN.
                double ratePerMonth = (this.owner.expectedReturns / 12.0d) / 100.0d;
                double growth = ratePerMonth + 1.0d;
                // The exponent is the number of months, timePeriod × 12. A fractional timePeriod
                // such as 1.5 gives 18.
                this.owner.totalValue = (Math.pow(growth, this.owner.timePeriod * 12.0d) - 1.0d) * this.owner.monthlyInvestment / ratePerMonth * growth;
                this.owner.estimatedReturns = this.owner.totalValue - this.owner.investedAmount;
                DebugLog.logValue(new StringBuilder("calculateSPI: \n FINAL INVESTMENT AMOUNT : ").append(this.owner.investedAmount).append(" \n FINAL ESTIMATED RETURNS : ").append(this.owner.estimatedReturns).append(" \n FINAL TOTAL VALUE : "), this.owner.totalValue, "SIPFragment");
                if (this.owner.results != null) {
                    // Rate and period are stored rounded half-even to two decimals. If results is
                    // null nothing is added, but refreshEmptyState and the dismiss still run.
                    this.owner.results.add(new SipResult(this.owner.monthlyInvestment, new BigDecimal(this.owner.expectedReturns).setScale(2, RoundingMode.HALF_EVEN).doubleValue(), new BigDecimal(this.owner.timePeriod).setScale(2, RoundingMode.HALF_EVEN).doubleValue(), this.owner.investedAmount, this.owner.estimatedReturns, this.owner.totalValue));
                }
                // Runs after the add, so the empty view is hidden as soon as the first result
                // exists.
                this.owner.refreshEmptyState();
                // The dialog reference is read once into a local and null-checked before
                // dismissing, so a click with no dialog set does not throw.
                Dialog dialog = this.owner.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
