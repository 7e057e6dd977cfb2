/*
 * Robolectric tests that drive the percentage, salary and tip screens as a user would. Each screen
 * is opened by clicking its launcher button and building the Intent that click started. Keys are
 * then clicked in order, and field text, results and the latest toast are read back. Settings are
 * written to the "pref_main" preferences and committed before a screen is opened, because a screen
 * reads them when it is built. A media info provider is registered before every test so the
 * click-sound player can be prepared.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalcScreensTest {

    @Before
    public void media() {
        // MediaInfo(100, 0) gives any data source a 100 ms duration and no preparation delay.
        // ShadowMediaPlayer needs this to prepare a player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Opens a screen as the launcher does: its button starts an Intent, which is then built. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(button).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Checking the class name also tests which screen each launcher button routes to.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the started Intent hands it whatever extras the launcher put
        // in.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static SharedPreferences.Editor settings() {
        // The editor is returned uncommitted, so callers must commit before opening the screen
        // they test.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit();
    }

    private static void press(Activity screen, int... keys) {
        for (int key : keys) screen.findViewById(key).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertToast(Activity screen, Object message) {
        // An Integer is read as a string resource id, and anything else as the literal toast text.
        // The salary screen's toasts are checked as literals.
        String expected = message instanceof Integer ? screen.getString((Integer) message) : (String) message;
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void percentageShowsValueTimesPercentOnEveryChange() {
        PercentageCalcScreen s = open(R.id.open_percentage, PercentageCalcScreen.class);
        // The value field has focus when the screen opens, so keys go there until percentField is
        // focused.
        assertTrue(s.valueField.isFocused());
        press(s, R.id.btn_eight, R.id.btn_zero);
        assertEquals("80", text(s, R.id.et_value));
        assertToast(s, R.string.empty_percent_field_msg);
        s.percentField.requestFocus();
        press(s, R.id.btn_two);
        // The result updates on each key, with no calculate button: 80 × 2% = 1.6.
        assertEquals("1.6", text(s, R.id.tv_result));
        press(s, R.id.btn_five);
        // Typing 5 makes the percent 25, and 80 × 25% = 20.
        assertEquals("20", text(s, R.id.tv_result));
        press(s, R.id.btn_clear);
        // Clear empties both inputs and the result, then toasts that the value is empty.
        assertEquals("", text(s, R.id.et_value) + text(s, R.id.et_percent) + text(s, R.id.tv_result));
        assertToast(s, R.string.empty_value_field_msg);
        s.findViewById(R.id.iv_app_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void percentageValueTakesTwoDigitsAndTwoDecimalsAndPercentIsGrouped() {
        PercentageCalcScreen s = open(R.id.open_percentage, PercentageCalcScreen.class);
        press(s, R.id.btn_five, R.id.btn_00, R.id.btn_three, R.id.btn_one);
        // The value keeps two integer digits. "00" after 5 would make three and is dropped, 3
        // fits, and 1 is dropped.
        assertEquals("53", text(s, R.id.et_value));
        press(s, R.id.btn_decimal, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_decimal);
        // The second decimal 2 fits, then 3 and the second dot are both dropped.
        assertEquals("53.12", text(s, R.id.et_value));
        s.percentField.requestFocus();
        press(s, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        assertEquals("1,234", text(s, R.id.et_percent));
        // 53.12 × 1234% = 655.5008, which is shown as 655.5.
        assertEquals("655.5", text(s, R.id.tv_result));
        press(s, R.id.btn_delete);
        // Delete removes the last digit and regroups 1,23 as 123.
        assertEquals("123", text(s, R.id.et_percent));

        // the "#,##,###" setting (1) groups by three too: DecimalFormat takes the last interval
        s.getSharedPreferences("pref_main", Context.MODE_PRIVATE).edit().putInt("set_comma_separator", 1).commit();
        // A fresh screen is opened because the comma setting is read when a screen is created.
        PercentageCalcScreen t = open(R.id.open_percentage, PercentageCalcScreen.class);
        press(t, R.id.btn_nine, R.id.btn_nine);
        t.percentField.requestFocus();
        press(t, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        assertEquals("1,234", text(t, R.id.et_percent));
        // 99 × 1234% = 1221.66, grouped by three as 1,221.66.
        assertEquals("1,221.66", text(t, R.id.tv_result));
    }

    @Test
    public void percentageChecksTheValueFirstAndOnlyClearsOnALoneDot() {
        PercentageCalcScreen s = open(R.id.open_percentage, PercentageCalcScreen.class);
        press(s, R.id.btn_decimal);
        s.percentField.requestFocus();
        press(s, R.id.btn_five);
        // With a lone "." as the value, a percent key gives no result, and the toast shown is the
        // percent message.
        assertEquals("", text(s, R.id.tv_result));
        assertToast(s, R.string.empty_percent_field_msg);
        press(s, R.id.btn_delete);
        s.valueField.requestFocus();
        press(s, R.id.btn_delete);
        // Deleting the dot leaves the value empty, which brings the value-empty toast.
        assertToast(s, R.string.empty_value_field_msg);
    }

    @Test
    public void salaryShowsInterestAndNetSalary() {
        SalaryCalcScreen s = open(R.id.open_salary, SalaryCalcScreen.class);
        // The rate field starts at "1", so a later zero key makes it 10.
        assertEquals("1", text(s, R.id.rate_input));
        press(s, R.id.five_button, R.id.zero_button, R.id.double_zero_button, R.id.zero_button);
        assertEquals("50,000", text(s, R.id.salary_input));
        s.rateInput.requestFocus();
        press(s, R.id.zero_button, R.id.calculate_button);
        // Salary needs the calculate key. At 10%, 50,000 gives 5,000 interest and 45,000 net.
        assertEquals("5,000", text(s, R.id.interest_view));
        assertEquals("45,000", text(s, R.id.net_salary));
        press(s, R.id.all_clear_button);
        assertEquals("", text(s, R.id.salary_input) + text(s, R.id.rate_input) + text(s, R.id.interest_view)
                + text(s, R.id.net_salary));
        s.findViewById(R.id.inrCalc_backBtn).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void salaryKeepsTwoDecimalsRegroupsOnBackspaceAndCapsTheRateAtThree() {
        SalaryCalcScreen s = open(R.id.open_salary, SalaryCalcScreen.class);
        press(s, R.id.one_button, R.id.two_button, R.id.three_button, R.id.four_button, R.id.backspace);
        // Backspace on 1,234 regroups the rest as 123.
        assertEquals("123", text(s, R.id.salary_input));
        press(s, R.id.four_button, R.id.decimal_button, R.id.five_button, R.id.six_button, R.id.seven_button);
        // Two decimals are kept, so 7 is dropped.
        assertEquals("1,234.56", text(s, R.id.salary_input));
        s.rateInput.requestFocus();
        press(s, R.id.double_zero_button, R.id.five_button, R.id.decimal_button);
        // The rate takes three characters. "1" plus "00" makes 100, then 5 and the dot are
        // dropped.
        assertEquals("100", text(s, R.id.rate_input));
    }

    @Test
    public void salaryChecksEmptyFieldsBeforeALoneDot() {
        SalaryCalcScreen s = open(R.id.open_salary, SalaryCalcScreen.class);
        press(s, R.id.decimal_button);
        s.rateInput.requestFocus();
        press(s, R.id.backspace, R.id.calculate_button);
        // The rate is checked before the salary. With a lone "." as the salary, the empty rate is
        // reported first.
        assertToast(s, "Please Enter the Interest Rate");
        press(s, R.id.two_button, R.id.calculate_button);
        // Once a rate exists, the lone "." salary is reported as invalid.
        assertToast(s, "Invalid Salary Amount");
        press(s, R.id.all_clear_button, R.id.calculate_button);
        // All clear empties the salary, so the empty-salary message shows.
        assertToast(s, "Please Enter the Salary Amount");
    }

    @Test
    public void tipSplitsBillAndTipAmongPeople() {
        TipCalcScreen s = open(R.id.open_tip, TipCalcScreen.class);
        // Tip percent and people start at 10 and 1, so each needs backspaces before new digits.
        assertEquals("10", text(s, R.id.tipPercentInput));
        assertEquals("1", text(s, R.id.peopleInput));
        press(s, R.id.button2, R.id.button00);
        s.tipPercentInput.requestFocus();
        press(s, R.id.buttonBackspace, R.id.buttonBackspace, R.id.button1, R.id.button5);
        s.peopleInput.requestFocus();
        press(s, R.id.buttonBackspace, R.id.button4, R.id.buttonCalculate);
        // 15% of 200 is 30, and the total is 230.
        assertEquals("30", text(s, R.id.tipAmount));
        assertEquals("230", text(s, R.id.total));
        assertEquals("7.5", text(s, R.id.tipPerPerson));
        // Both are split among 4 people: 30 / 4 = 7.5 and 230 / 4 = 57.5.
        assertEquals("57.5", text(s, R.id.perPersonTotal));
        press(s, R.id.buttonClear);
        assertEquals("", text(s, R.id.billInput) + text(s, R.id.tipPercentInput) + text(s, R.id.peopleInput)
                + text(s, R.id.tipAmount) + text(s, R.id.total));
        s.findViewById(R.id.imgBackTipCalc).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void tipFieldsKeepTheirLimitsAndTheBillRegroupsOnBackspace() {
        TipCalcScreen s = open(R.id.open_tip, TipCalcScreen.class);
        press(s, R.id.button1, R.id.button2, R.id.button3, R.id.button4);
        assertEquals("1,234", text(s, R.id.billInput));
        press(s, R.id.buttonBackspace, R.id.buttonDot, R.id.button4, R.id.button5, R.id.button6);
        // The bill keeps two decimals, so 6 is dropped after 123.45.
        assertEquals("123.45", text(s, R.id.billInput));
        s.tipPercentInput.requestFocus();
        press(s, R.id.button5, R.id.buttonDot, R.id.button2, R.id.button5, R.id.button7);
        // The tip starts at "10" and takes two integer digits, so 5 is dropped. Then .2 and 5 fit,
        // and 7 is dropped.
        assertEquals("10.25", text(s, R.id.tipPercentInput));
        s.peopleInput.requestFocus();
        press(s, R.id.button2, R.id.button3, R.id.button4, R.id.buttonDot);
        // People is whole numbers of up to three digits: "1" becomes 123, and 4 and the dot are
        // dropped.
        assertEquals("123", text(s, R.id.peopleInput));
    }

    @Test
    public void tipChecksEveryEmptyFieldBeforeAnyLoneDot() {
        TipCalcScreen s = open(R.id.open_tip, TipCalcScreen.class);
        // Every empty field is reported, in bill, tip, people order, before any field holding only
        // "." is reported as invalid.
        press(s, R.id.buttonClear, R.id.buttonCalculate);
        assertToast(s, R.string.key_tip_calc_bill_amount_required);
        press(s, R.id.buttonDot, R.id.buttonCalculate);
        assertToast(s, R.string.key_tip_calc_tip_percent_required);
        s.tipPercentInput.requestFocus();
        press(s, R.id.buttonDot, R.id.buttonCalculate);
        assertToast(s, R.string.key_tip_calc_people_required);
        s.peopleInput.requestFocus();
        press(s, R.id.button3, R.id.buttonCalculate);
        // All three fields now hold something, so the lone "." bill is the first invalid one.
        assertToast(s, R.string.key_tip_calc_valid_bill_amount);
        s.billInput.requestFocus();
        press(s, R.id.button5, R.id.buttonCalculate);
        // The bill is now ".5", so the lone "." tip percent is reported next.
        assertToast(s, R.string.key_tip_calc_valid_tip_percent);
    }

    @Test
    public void commaSetting1TakesADotBeforeAnyDigit() {
        // With comma setting 1, each screen accepts a dot as the first key.
        settings().putInt("set_comma_separator", 1).commit();
        PercentageCalcScreen p = open(R.id.open_percentage, PercentageCalcScreen.class);
        press(p, R.id.btn_eight, R.id.btn_zero);
        p.percentField.requestFocus();
        press(p, R.id.btn_decimal, R.id.btn_five);
        // ".5" percent of 80 is 0.4.
        assertEquals("0.4", text(p, R.id.tv_result));
        SalaryCalcScreen s = open(R.id.open_salary, SalaryCalcScreen.class);
        press(s, R.id.decimal_button, R.id.five_button);
        assertEquals(".5", text(s, R.id.salary_input));
        TipCalcScreen t = open(R.id.open_tip, TipCalcScreen.class);
        press(t, R.id.buttonDot, R.id.button5);
        assertEquals(".5", text(t, R.id.billInput));
        press(t, R.id.buttonBackspace);
        // Backspace on ".5" leaves the dot in place rather than clearing the field.
        assertEquals(".", text(t, R.id.billInput));
    }

    @Test
    public void aKeyDuringTheClickLeavesTheSoundPlayableForTheNext() {
        // Sound is switched on before the screens are built, which is when they read it.
        settings().putBoolean("sound_value", true).commit();
        PercentageCalcScreen p = open(R.id.open_percentage, PercentageCalcScreen.class);
        // A player used out of its states goes to ERROR, as on a device.
        shadowOf(p.clickSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        press(p, R.id.btn_one, R.id.btn_two, R.id.btn_three);
        // After three quick keys the player is still STARTED. No key hit an invalid state, which
        // EMULATE would have turned into ERROR.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(p.clickSound).getState());
        TipCalcScreen t = open(R.id.open_tip, TipCalcScreen.class);
        shadowOf(t.clickSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        press(t, R.id.button1, R.id.button2, R.id.button3);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(t.clickSound).getState());
    }
}
