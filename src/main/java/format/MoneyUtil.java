/*
 * Formats numbers as two-decimal text through BigDecimal, rounding half up; the String forms parse
 * first and return unparseable text unchanged.
 */
package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts and quantities as text with two decimals.
 */
public class MoneyUtil {

    public static String format(double value) {
        // Building from the double's shortest text keeps 2.675 exact, so it rounds to 2.68 instead
        // of the binary value's 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Like formatString; null gives "". */
    public static String format(String value) {
        return value == null ? "" : formatString(value);
    }

    /** A number in text form with two decimals; text that is no number comes back unchanged. */
    public static String formatString(String value) {
        try {
            // "3" becomes "3.00" and "1.005" becomes "1.01"; "abc" fails to parse and comes back
            // as "abc".
            return format(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
