/*
 * Carries the inputs of one calculation as public boxed fields, each with a getter that returns
 * the boxed value and a setter that takes a primitive. Because every setter takes a primitive, a
 * field is null only until its setter runs, and no setter can put it back to null.
 */
package model;

/**
 * The inputs of one calculation, saved as JSON with a saved result. A value the calculator does
 * not use stays null.
 */
public class CalculationResult {
    /**
     * The fields are public, so code can also read or write them directly without the setters, and
     * a direct write is the only way here to store null again.
     */
    public Double monthlyInvestment;
    public Double expectedReturns;
    public Double timePeriod;
    public Double totalInvestment;
    public Double monthlyWithdrawal;
    public Double initialInvestment;
    public Double inflationRate;
    public Double topUpAmount;
    public Double topUpPercentage;
    /**
     * This is the one Integer field; every other input is a Double.
     */
    public Integer topUpType;
    public Double targetAmount;

    /**
     * Returns null for a field that was never set, so unboxing the result straight into a double
     * throws NullPointerException.
     */
    public Double getMonthlyInvestment() {
        return monthlyInvestment;
    }

    /**
     * Autoboxes the argument, as every setter below does.
     */
    public void setMonthlyInvestment(double monthlyInvestment) {
        this.monthlyInvestment = monthlyInvestment;
    }

    public Double getExpectedReturns() {
        return expectedReturns;
    }

    public void setExpectedReturns(double expectedReturns) {
        this.expectedReturns = expectedReturns;
    }

    public Double getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(double timePeriod) {
        this.timePeriod = timePeriod;
    }

    public Double getTotalInvestment() {
        return totalInvestment;
    }

    public void setTotalInvestment(double totalInvestment) {
        this.totalInvestment = totalInvestment;
    }

    public Double getMonthlyWithdrawal() {
        return monthlyWithdrawal;
    }

    public void setMonthlyWithdrawal(double monthlyWithdrawal) {
        this.monthlyWithdrawal = monthlyWithdrawal;
    }

    public Double getInitialInvestment() {
        return initialInvestment;
    }

    public void setInitialInvestment(double initialInvestment) {
        this.initialInvestment = initialInvestment;
    }

    public Double getInflationRate() {
        return inflationRate;
    }

    public void setInflationRate(double inflationRate) {
        this.inflationRate = inflationRate;
    }

    public Double getTopUpAmount() {
        return topUpAmount;
    }

    public void setTopUpAmount(double topUpAmount) {
        this.topUpAmount = topUpAmount;
    }

    public Double getTopUpPercentage() {
        return topUpPercentage;
    }

    public void setTopUpPercentage(double topUpPercentage) {
        this.topUpPercentage = topUpPercentage;
    }

    public Integer getTopUpType() {
        return topUpType;
    }

    public void setTopUpType(int topUpType) {
        this.topUpType = topUpType;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(double targetAmount) {
        this.targetAmount = targetAmount;
    }
}
