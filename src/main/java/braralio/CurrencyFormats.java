/*
 * Builds two shared number formats once when the class loads, both rounding half up and without
 * grouping separators. wholeNumberFormat prints 12345.6 as "12346", and twoDecimalFormat always
 * shows two places, so 7 prints as "7.00". The decimal separator follows the default locale at
 * load time.
 */
package braralio;

import java.math.RoundingMode;
import java.text.NumberFormat;

public final class CurrencyFormats {
    public static final NumberFormat wholeNumberFormat;
    public static final NumberFormat twoDecimalFormat;

    static {
        NumberFormat whole = NumberFormat.getInstance();
        wholeNumberFormat = whole;
        NumberFormat twoDecimal = NumberFormat.getInstance();
        twoDecimalFormat = twoDecimal;
        RoundingMode mode = RoundingMode.HALF_UP;
        whole.setRoundingMode(mode);
        whole.setGroupingUsed(false);
        whole.setMaximumFractionDigits(0);
        whole.setMinimumFractionDigits(0);
        twoDecimal.setRoundingMode(mode);
        twoDecimal.setGroupingUsed(false);
        twoDecimal.setMaximumFractionDigits(2);
        twoDecimal.setMinimumFractionDigits(2);
    }
}
