package model;

/**
 * A saved calculation: its row id, its calculator type (1 SIP, 2 lumpsum, 3 SWP, 4 advance SIP,
 * 5 SIP planner, 6 lumpsum planner) and its inputs. The screens that save it name the type and
 * the inputs differently; each name writes the same field.
 */
public class SavedResult {
    public Integer id;
    public Integer calculatorType;
    public CalculationResult calculationResult;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getCalculatorType() {
        return calculatorType;
    }

    public void setCalculatorType(int calculatorType) {
        this.calculatorType = calculatorType;
    }

    public void setInvestmentType(int investmentType) {
        setCalculatorType(investmentType);
    }

    public void setType(int type) {
        setCalculatorType(type);
    }

    public CalculationResult getCalculationResult() {
        return calculationResult;
    }

    public void setRequestParameters(CalculationResult calculationResult) {
        this.calculationResult = calculationResult;
    }

    public void setCalculation(CalculationResult calculationResult) {
        setRequestParameters(calculationResult);
    }

    public void setResult(CalculationResult calculationResult) {
        setRequestParameters(calculationResult);
    }
}
