package format;

import java.text.DecimalFormat;

/**
 * Amounts and weights shown with two decimals.
 */
public class MoneyUtil {

    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * A number is shown with two decimals, other text as it is; null gives "".
     */
    public static String format(String value) {
        if (value == null) {
            return "";
        }
        String number = formatString(value);
        return number.isEmpty() ? value : number;
    }

    /**
     * A number is shown with two decimals; anything else (such as "null") gives "".
     */
    public static String formatString(String value) {
        try {
            return format(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
