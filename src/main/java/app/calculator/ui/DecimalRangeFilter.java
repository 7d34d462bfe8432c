package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input whose resulting text would fall outside min to max, with both bounds inclusive.
 */
public final class DecimalRangeFilter implements InputFilter
{

    // Declaring min and max values
    // as min and max of range
    public final double min;
    public final double max;
    public DecimalRangeFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public CharSequence filter(CharSequence source,
                               int start,
                               int end, Spanned dest,
                               int dstart, int dend) {
        try {
            // Text as it will read once this edit is applied
            String newVal = RangeInputFilter.afterEdit(source, start, end, dest, dstart, dend);
            if (isInRange(newVal)) {
                // null keeps the edit and "" drops it. With a range of 1 to 30 and "3" shown,
                // typing "5" checks "35" and is dropped, while typing "0" checks "30" and is kept.
                return null;
            }
            return "";
        } catch (Exception nfe) {
            nfe.printStackTrace();
            // Text that cannot be parsed is let through.
            return null;
        }
    }

    // Checking if the input
    // in given range or not
    private boolean isInRange(String value)
    {
        // Empty text or a lone point counts as out of range.
        if (value.isEmpty() || value.equals(".")) {
            return false;
        } else {
            double input
                    = Double.parseDouble(value);
            return (!(input < min) && !(input > max));
        }
    }
}
