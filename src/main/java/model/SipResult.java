/*
 * Holds one compared SIP in final fields that the constructor sets once and the getters read.
 * Nothing is computed here: the invested amount, estimated returns and total value are stored as
 * the caller passes them, unchecked against the inputs.
 */
package model;

/**
 * One compared SIP: its inputs and what it comes to.
 */
public class SipResult {
    public final double monthlyInvestment;
    public final double expectedReturns;
    public final double timePeriod;
    public final double investedAmount;
    public final double estReturns;
    public final double totalValue;

    /**
     * All six parameters are doubles, so swapped arguments still compile; callers must keep this
     * order.
     */
    public SipResult(double monthlyInvestment, double expectedReturns, double timePeriod, double investedAmount, double estReturns, double totalValue) {
        this.monthlyInvestment = monthlyInvestment;
        this.expectedReturns = expectedReturns;
        this.timePeriod = timePeriod;
        this.investedAmount = investedAmount;
        this.estReturns = estReturns;
        this.totalValue = totalValue;
    }

    public double getMonthlyInvestment() {
        return monthlyInvestment;
    }

    public double getExpectedReturns() {
        return expectedReturns;
    }

    public double getTimePeriod() {
        return timePeriod;
    }

    public double getInvestedAmount() {
        return investedAmount;
    }

    public double getEstReturns() {
        return estReturns;
    }

    public double getTotalValue() {
        return totalValue;
    }
}
