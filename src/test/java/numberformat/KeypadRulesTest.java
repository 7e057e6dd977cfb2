package numberformat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textutil.TextHelper;

@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {

    @Test
    public void textCuts() {
        assertEquals("1.23", TextHelper.dropLast(1, 0, "1.234"));
        assertEquals("", TextHelper.dropLast(1, 0, "7"));
        assertEquals("25", TextHelper.substringAfter('.', 1, "1.25"));
        assertEquals("", TextHelper.substringAfter(46, 1, "12."));
        assertEquals("125", TextHelper.substringAfter(46, 1, "125"));
        assertEquals("", TextHelper.substringAfter(46, 1, ""));
    }

    @Test
    public void normalizeStripsGroupingCommas() {
        assertEquals("1234567.5", CurrencyFormat.normalize(null, "12,34,567.5"));
        assertEquals(".", CurrencyFormat.normalize(null, "."));
    }

    @Test
    public void formatFollowsTheCommaSettingWithAtMostTwoDecimals() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("180", CurrencyFormat.format(context, 180.0));
        assertEquals("1,180", CurrencyFormat.format(context, 1180.0));
        assertEquals("7.5", CurrencyFormat.format(context, 7.5));
        assertEquals("0.33", CurrencyFormat.format(context, 1 / 3d));
        assertEquals("1,234,567.89", CurrencyFormat.format(context, 1234567.891));

        context.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit().putInt("set_comma_separator", 1).commit();
        // DecimalFormat groups "#,##,###" by its last interval, three, as SalaryCalcScreen notes.
        assertEquals("1,234,567.89", CurrencyFormat.format(context, 1234567.891));
        assertEquals("57.5", CurrencyFormat.format(context, 57.5));
    }
}
