package model;

import java.io.Serializable;

/**
 * One row of a result table: a year of a SIP or lumpsum (investment and value at its end), or a
 * month of an SWP or advance SIP (balance at begin, withdrawal or instalment, interest, balance at
 * end).
 */
public class ResultRow implements Serializable {
    public int year;
    public int month;
    public double investment;
    public double futureReturns;
    public double balanceAtBegin;
    public double withdrawal;
    public double monthlyInvestment;
    public double interestEarned;
    public double balanceAtEnd;

    public ResultRow(int year, double investment, double futureReturns) {
        this.year = year;
        this.investment = investment;
        this.futureReturns = futureReturns;
    }

    public ResultRow(int year, int month, double balanceAtBegin, double withdrawal, double interestEarned, double balanceAtEnd) {
        this.year = year;
        this.month = month;
        this.balanceAtBegin = balanceAtBegin;
        this.withdrawal = withdrawal;
        this.interestEarned = interestEarned;
        this.balanceAtEnd = balanceAtEnd;
    }

    /** The advance SIP row; marker only tells this form from the SWP one. */
    public ResultRow(int year, int month, double balanceAtBegin, double monthlyInvestment, double interestEarned, double balanceAtEnd, int marker) {
        this.year = year;
        this.month = month;
        this.balanceAtBegin = balanceAtBegin;
        this.monthlyInvestment = monthlyInvestment;
        this.interestEarned = interestEarned;
        this.balanceAtEnd = balanceAtEnd;
    }

    public int getYear() {
        return year;
    }

    public int getNoOfYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getNoOfMonths() {
        return month;
    }

    public double getInvestment() {
        return investment;
    }

    public double getYearlyInvestment() {
        return investment;
    }

    public double getFutureReturns() {
        return futureReturns;
    }

    public double getYearlyReturns() {
        return futureReturns;
    }

    public Double getTotalAmount() {
        return futureReturns;
    }

    public double getWithdrawal() {
        return withdrawal;
    }

    public double getWithdrawals() {
        return withdrawal;
    }

    public double getMonthlyInvestment() {
        return monthlyInvestment;
    }

    public double getBalanceAtBegin() {
        return balanceAtBegin;
    }

    public double getInterestEarned() {
        return interestEarned;
    }

    public double getBalanceAtEnd() {
        return balanceAtEnd;
    }
}
