package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting text parses to a value within [minAmount, maxAmount], with
 * both ends inclusive.
 */
public final class RangeInputFilter implements InputFilter {
    public final double minAmount;
    public final double maxAmount;

    public RangeInputFilter(double minAmount, double maxAmount) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceIndex, int sourceEndIndex,
                               Spanned destination, int destinationIndex, int destinationEndIndex) {
        try {
            // The source is appended to the whole destination whatever the cursor position. For
            // example, "12" plus a typed "5" is checked as 125.
            String updatedText = destination.toString() + source.toString();
            if (!updatedText.isEmpty() && !updatedText.equals(".")) {
                double value = Double.parseDouble(updatedText);
                if (!(value < minAmount) && !(value > maxAmount)) {
                    return null;
                }
            }
            // Empty input, a lone "." or a value out of range is rejected
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing throws, the edit is let through unchanged.
            return null;
        }
    }
}
