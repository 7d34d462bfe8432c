package app.calculator.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import model.SipResult;
import app.util.DebugLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CompareSipAddClickListener implements View.OnClickListener {
    public final CompareSipFragment owner;

    public CompareSipAddClickListener(CompareSipFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Checks monthly amount, then rate, then time. It stops at the first failure and focuses that
     * field. The time lower bound depends on periodToggle.
     */
    public void onClick(View view) {
        if (BaseFragment.isActivityAlive(this.owner.host)) {
            CompareSipFragment fragment = this.owner;
            EditText editText = null;
            String monthlyText = fragment.monthlyInput.getText().toString();
            boolean proceed = false;
            StringBuilder builder;
            if (!this.owner.isValidNumber(monthlyText) || Float.parseFloat(monthlyText) < ((float) this.owner.maxReturnRate)) {
                editText = this.owner.monthlyInput;
                DebugLog.setErrorText(new StringBuilder("Investment must be greater then ").append(this.owner.maxReturnRate).append(" and smaller then "), this.owner.maxMonthlyInvestment, ".", this.owner.monthlyInput);
            } else {
                String rateText = this.owner.returnsInput.getText().toString();
                if (!this.owner.isValidNumber(rateText) || Float.parseFloat(rateText) < ((float) this.owner.minReturnRate)) {
                    editText = this.owner.returnsInput;
                    DebugLog.setErrorText(new StringBuilder("Rate must be greater then ").append(this.owner.minReturnRate).append(" and smaller then "), this.owner.maxTimePeriod, ".", this.owner.returnsInput);
                } else {
                    String timeText = this.owner.timeInput.getText().toString();
                    if (!this.owner.isValidNumber(timeText) || Float.parseFloat(timeText) < ((float) (this.owner.periodToggle.isChecked() ? this.owner.minTimePeriod : this.owner.defaultTimePeriod))) {
                        double maxPeriod;
                        if (this.owner.periodToggle.isChecked()) {
                            builder = new StringBuilder("Time Period must be greater then ");
                            builder.append(this.owner.minTimePeriod);
                            builder.append(" and smaller then ");
                            maxPeriod = this.owner.minMonthlyInvestment;
                        } else {
                            builder = new StringBuilder("Time Period must be greater then ");
                            builder.append(this.owner.defaultTimePeriod);
                            builder.append(" and smaller then ");
                            maxPeriod = this.owner.defaultMonthly;
                        }
                        editText = this.owner.timeInput;
                        DebugLog.setErrorText(builder, maxPeriod, ".", editText);
                    } else {
                        proceed = true;
                    }
                }
            }
            if (editText != null) {
                editText.requestFocus();
            }
            // The calculation uses the owner's stored fields, not the text parsed above.
            if (proceed) {
                DebugLog.logValue(new StringBuilder("onClick: \nmonthlyInvestment : ").append(this.owner.monthlyInvestment).append(" \nexpectedReturns : ").append(this.owner.expectedReturns).append(" \ntimePeriod "), this.owner.timePeriod, "SIPFragment");
                // Example with monthly 1000, rate 12, timePeriod 1: maturityValue = 12000 and
                // ratePerMonth = 0.01. estimatedGain = (1.01^12 − 1) × 1000 / 0.01 × 1.01 ≈
                // 12809.33, with each payment counted at the start of its month. totalInvested ≈
                // 809.33.
                this.owner.maturityValue = this.owner.timePeriod * (this.owner.monthlyInvestment * 1.0d) * 12.0d;
                // estimatedGain divides by ratePerMonth, so an expectedReturns of 0 yields NaN.
                double ratePerMonth = (this.owner.expectedReturns / 12.0d) / 100.0d;
                double growth = ratePerMonth + 1.0d;
                this.owner.estimatedGain = (Math.pow(growth, this.owner.timePeriod * 12.0d) - 1.0d) * this.owner.monthlyInvestment / ratePerMonth * growth;
                this.owner.totalInvested = this.owner.estimatedGain - this.owner.maturityValue;
                DebugLog.logValue(new StringBuilder("calculateSPI: \n FINAL INVESTMENT AMOUNT : ").append(this.owner.maturityValue).append(" \n FINAL ESTIMATED RETURNS : ").append(this.owner.totalInvested).append(" \n FINAL TOTAL VALUE : "), this.owner.estimatedGain, "SIPFragment");
                if (this.owner.results != null) {
                    // Rate and period are stored rounded half-even to two decimals. If results is
                    // null nothing is added, but refreshEmptyState and the dismiss still run.
                    this.owner.results.add(new SipResult(this.owner.monthlyInvestment, new BigDecimal(this.owner.expectedReturns).setScale(2, RoundingMode.HALF_EVEN).doubleValue(), new BigDecimal(this.owner.timePeriod).setScale(2, RoundingMode.HALF_EVEN).doubleValue(), this.owner.maturityValue, this.owner.totalInvested, this.owner.estimatedGain));
                }
                this.owner.refreshEmptyState();
                Dialog dialog = this.owner.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
