package format;

import android.icu.text.NumberFormat;
import android.icu.util.ULocale;

/**
 * Writes an amount in rupees with Indian digit grouping and two decimals, e.g. ₹2,32,339.00.
 */
public final class CurrencyFormatter {
    public static String format(double amount) {
        return NumberFormat.getCurrencyInstance(new ULocale("en_IN")).format(amount);
    }
}
