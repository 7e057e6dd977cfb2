/*
 * Formats amounts with at most two decimals, using a grouping pattern picked by an int setting in
 * the private "pref_main" preferences. It also strips commas from typed text so the text can be
 * parsed.
 */
package numberformat;

import android.content.Context;

import java.text.DecimalFormat;

/** Amounts on the calculator screens, grouped as the "set_comma_separator" setting says. */
public final class CurrencyFormat {

    /**
     * At most two decimals, grouped in threes (setting 0) or with the screens' "#,##,###" pattern
     * (setting 1): 1180.0 shows as "1,180".
     */
    public static String format(Context context, double amount) {
        // A missing setting reads as 0, and any value other than 1 takes the plain "#,###.##"
        // pattern.
        int style = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).getInt("set_comma_separator", 0);
        return new DecimalFormat(style == 1 ? "#,##,###.##" : "#,###.##").format(amount);
    }

    /** Typed text without its grouping commas, ready to parse. */
    public static String normalize(Context context, String text) {
        return text.replace(",", "");
    }
}
