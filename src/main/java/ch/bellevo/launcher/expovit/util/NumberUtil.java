package ch.bellevo.launcher.expovit.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats use Swiss German conventions: "." as decimal point and the apostrophe as grouping
 * mark, e.g. 1’234.50.
 */
public class NumberUtil {

    private static final Locale SWISS = Locale.of("de", "CH");

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInteger(String str) {
        return Integer.parseInt(str);
    }

    /**
     * Parses whole numbers only, and parse returns a Long.
     */
    public static NumberFormat createIntegerFormat() {
        return NumberFormat.getIntegerInstance(SWISS);
    }

    /**
     * Each call builds a new format, so callers may change its fraction digits.
     */
    public static DecimalFormat createNumberFormat() {
        return (DecimalFormat) NumberFormat.getNumberInstance(SWISS);
    }
}
