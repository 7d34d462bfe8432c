package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit when the resulting text parses to a number outside [min, max]. Returning ""
 * drops the typed characters, and null keeps them.
 */
public final class RangeInputFilter implements InputFilter {
    public final double min, max;

    public RangeInputFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Text as it will read once this edit is applied
            String newInput = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Empty input or a lone decimal point is not a number
            if (newInput.isEmpty() || newInput.equals(".")) {
                return ""; // Reject invalid input
            }

            // Parse input and check if within the range
            double value = Double.parseDouble(newInput);
            // The check runs on partial text. For example, min 10 rejects the first "1" of "15".
            if (value < min || value > max) {
                return ""; // Reject input if out of range
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Text that cannot be parsed, such as a lone "-", is let through rather than blocked.
            return null; // Accept input that cannot be parsed
        }

        return null; // Accept input if valid
    }
}
