/*
 * Drives the SIP and monthly-SIP screens of MainActivity the way a user would, under Robolectric.
 * open clicks a launcher button and takes the fragment from the container, type focuses a field
 * and clicks keypad keys, and the action button recomputes the figures. The assertions pin down
 * several things: keypad editing (leading zeros, points, backspace and clear), the grouping and
 * decimals written back into fields, and the amounts shown. They also check that every key fits a
 * narrow screen and that touching the outer layout hides the soft keyboard.
 */
package investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SipFragmentsTest {

    /**
     * JUnit 4 makes a new instance for every test method, so each test starts from a freshly
     * set-up activity and the screens' default inputs.
     */
    private final MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();

    @SuppressWarnings("unchecked")
    private <T> T open(int button) {
        launcher.findViewById(button).performClick();
        return (T) launcher.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Focuses the field and presses the keys on the fragment's keypad. */
    private static void type(EditText field, View... keys) {
        // One set of keys serves several fields of a fragment and edits the focused one, so focus
        // has to come before the clicks.
        field.requestFocus();
        for (View key : keys) key.performClick();
    }

    @Test
    public void sipKeypadAndActionButtonRecalculate() {
        InvestmentFragment f = open(R.id.open_sip);
        assertEquals("1,000", f.amountField.getText().toString()); // regrouped when first computed
        // The fragment has already computed once on opening, with its default inputs; the next
        // steps check that editing blanks that result.
        assertFalse(f.balanceText.getText().toString().isEmpty());
        // clear empties amount and years; "01" becomes "1", then "100" and "1,000"
        type(f.amountField, f.clearButton, f.key1Button, f.key00Button, f.key0Button);
        assertEquals("1,000", f.amountField.getText().toString());
        // The keypad edit has blanked the earlier balance, and it stays empty until the action
        // button recomputes.
        assertEquals("", f.balanceText.getText().toString());
        type(f.yearsField, f.key1Button);
        type(f.rateField, f.backspaceButton, f.backspaceButton, f.backspaceButton); // "12"
        f.actionButton.performClick();
        // 1,000 a month at 12 % for a year: 1000 * (1.12 - 1) / d * (1 + d), d = 1.12^(1/12) - 1
        assertEquals("₹ 12,766 /-", f.balanceText.getText().toString());
        assertEquals("₹ 12,766 /-", f.interestText.getText().toString()); // k = 0 leaves out nothing
        // The total is 25,533 and not 12,766 + 12,766 = 25,532: the two unrounded halves sum to
        // about 25,532.996, so the total is added up before it is rounded to the nearest rupee.
        assertEquals("₹ 25,533 /-", f.totalText.getText().toString());
        assertEquals("₹ 24,088 /-", f.discountedText.getText().toString());
        assertEquals("Values with the last 0 months left out", f.summaryText.getText().toString());
        // The typed "12" comes back with two decimals once it has been read.
        assertEquals("12.00", f.rateField.getText().toString());
    }

    @Test
    public void sipMonthsLeftOutLeadingZeroAndBackspace() {
        InvestmentFragment f = open(R.id.open_sip);
        f.yearsField.setText("1");
        type(f.monthsField, f.key6Button); // "06" is rewritten to "6"
        assertEquals("6", f.monthsField.getText().toString());
        f.actionButton.performClick();
        // 6,202 matches six payments instead of twelve: 1000 * (1.12^(6/12) - 1) / d * (1 + d) ≈
        // 6,202.45.
        assertEquals("₹ 6,202 /-", f.interestText.getText().toString());
        assertEquals("Values with the last 6 months left out", f.summaryText.getText().toString());

        f.rateField.setText("7.255"); // at most two decimals stay
        // The third decimal is dropped, not rounded; rounding would give 7.26.
        assertEquals("7.25", f.rateField.getText().toString());
        f.rateField.setText("");
        type(f.monthsField, f.key2Button, f.backspaceButton); // backspace checks the months, not the rate
        assertEquals("6", f.monthsField.getText().toString());
    }

    @Test
    public void monthlySipKeypadAndActionButtonRecalculate() {
        CalculatorFragment f = open(R.id.open_monthly_sip);
        type(f.yearsInput, f.deleteButton);
        // The default "10" loses its last digit.
        assertEquals("1", f.yearsInput.getText().toString());
        assertEquals("", f.futureValueText.getText().toString());
        f.actionButton.performClick();
        assertEquals("Investing ₹ 1,000 /- a month for 1 years at 12.00% a year", f.resultText.getText().toString());
        assertEquals("₹ 12,766 /-", f.futureValueText.getText().toString());
        // 12,000 is twelve payments of 1,000, and the interest 766 is 12,766 minus that; the
        // future value agrees with the SIP screen for the same inputs.
        assertEquals("₹ 12,000 /-", f.totalPaymentsText.getText().toString());
        assertEquals("Interest earned ₹ 766 /-", f.interestText.getText().toString());

        // "1" followed by 8 gives "18".
        type(f.yearsInput, f.button8); // 18 years: the total paid passes Integer.MAX_VALUE
        f.paymentInput.setText("9999999");
        f.actionButton.performClick();
        // 216 payments of 9,999,999 make 2,159,999,784, which is above Integer.MAX_VALUE =
        // 2,147,483,647, so the exact figure shows the total is not worked out in int arithmetic.
        // It is grouped Indian style: three digits, then pairs.
        assertEquals("₹ 2,15,99,99,784 /-", f.totalPaymentsText.getText().toString());
    }

    @Test
    public void fractionsTypedOnTheKeypads() {
        CalculatorFragment monthly = open(R.id.open_monthly_sip);
        // "12" loses both digits and resets to "0"; the point and 5 then give "0.5"
        type(monthly.rateInput, monthly.deleteButton, monthly.deleteButton, monthly.decimalButton, monthly.button5);
        assertEquals("0.5", monthly.rateInput.getText().toString());
        type(monthly.paymentInput, monthly.decimalButton, monthly.button5);
        monthly.actionButton.performClick();
        assertEquals("Investing ₹ 1,000.5 /- a month for 10 years at 0.50% a year", monthly.resultText.getText().toString());
        // 1,000.5 × 12 months × 10 years = 1,20,060, so the fraction takes part in the total.
        assertEquals("₹ 1,20,060 /-", monthly.totalPaymentsText.getText().toString());
        // A touch down on the payment field turns its grouped text back into plain digits for
        // editing.
        monthly.paymentInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("1000.5", monthly.paymentInput.getText().toString()); // the commas go, the fraction stays

        InvestmentFragment sip = open(R.id.open_sip);
        // clear resets the amount to "0", 5 replaces it, and a second point adds nothing
        type(sip.amountField, sip.clearButton, sip.key5Button, sip.decimalButton, sip.decimalButton);
        assertEquals("5.", sip.amountField.getText().toString());
        type(sip.amountField, sip.key5Button);
        sip.actionButton.performClick();
        // The amount is not padded to two decimals, unlike the rate's "12.00".
        assertEquals("5.5", sip.amountField.getText().toString()); // written back as it was read
    }

    @Test
    public void sipAtAZeroRateGivesWhatWasPaid() {
        InvestmentFragment f = open(R.id.open_sip);
        type(f.rateField, f.backspaceButton, f.backspaceButton, f.backspaceButton, f.backspaceButton, f.backspaceButton); // "12.00" to "", reset to "0"
        assertEquals("0", f.rateField.getText().toString());
        f.actionButton.performClick();
        // 1,000 a month for 10 years, nothing left out
        assertEquals("₹ 1,20,000 /-", f.balanceText.getText().toString());
        // At a zero rate d would be 0 and the formula 0/0. The figures are instead 1,000 × 120
        // months, and interest equals the balance because no months are left out.
        assertEquals("₹ 1,20,000 /-", f.interestText.getText().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void sipRecalculatesUnderACommaLocale() {
        InvestmentFragment f = open(R.id.open_sip);
        f.actionButton.performClick(); // reads the rate that the first computation wrote back
        // The rate stays written with a point under this locale. Ten years at 12 % give 1000 *
        // (1.12^10 - 1) / d * (1 + d) ≈ 2,24,036, still grouped Indian style rather than by the
        // locale.
        assertEquals("12.00", f.rateField.getText().toString());
        assertEquals("₹ 2,24,036 /-", f.balanceText.getText().toString());
    }

    @Test
    public void fourDigitRatesAreReadWithoutTheirComma() {
        CalculatorFragment monthly = open(R.id.open_monthly_sip);
        type(monthly.rateInput, monthly.button3, monthly.button4); // "12" grows to "1,234"
        monthly.actionButton.performClick();
        // The comma is ignored on reading: 1,234 is taken as 1234 and shown with two decimals.
        assertEquals("Investing ₹ 1,000 /- a month for 10 years at 1234.00% a year", monthly.resultText.getText().toString());

        InvestmentFragment sip = open(R.id.open_sip);
        type(sip.rateField, sip.backspaceButton, sip.backspaceButton, sip.backspaceButton, sip.key3Button, sip.key4Button);
        assertEquals("1,234", sip.rateField.getText().toString());
        sip.actionButton.performClick();
        // The rate is written back ungrouped with two decimals, unlike the grouped text typed
        // before.
        assertEquals("1234.00", sip.rateField.getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void keypadsShowEveryKeyOnANarrowScreen() {
        InvestmentFragment sip = open(R.id.open_sip);
        // Runs the posted main-looper work, so layout has happened before positions and widths are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, assertKeysShow(sip.outerLayout)); // 14 keys and the action button
        CalculatorFragment monthly = open(R.id.open_monthly_sip);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, assertKeysShow(monthly.rootLayout));
    }

    /** Each button lies inside the screen's width with its whole label; returns how many there are. */
    private static int assertKeysShow(View view) {
        if (view instanceof Button) {
            Button key = (Button) view;
            int[] at = new int[2];
            key.getLocationInWindow(at);
            // The left edge in window pixels is compared with the display width in pixels, so a
            // key pushed partly off the right side fails.
            assertTrue(key.getText() + " at " + at[0], at[0] >= 0 && at[0] + key.getWidth() <= key.getResources().getDisplayMetrics().widthPixels);
            // Total padding covers any compound drawables as well as the padding, which leaves the
            // width the label can use.
            int inner = key.getWidth() - key.getTotalPaddingLeft() - key.getTotalPaddingRight();
            // An empty label fails, and so does one whose measured width would not fit on one
            // line.
            assertTrue(key.getText() + " cut", key.length() > 0 && key.getPaint().measureText(key.getText().toString()) <= inner);
            return 1;
        }
        int keys = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) keys += assertKeysShow(((ViewGroup) view).getChildAt(i));
        }
        return keys;
    }

    @Test
    public void touchingTheOuterLayoutHidesTheKeyboard() {
        // Robolectric's shadow of this service records whether the soft input is shown.
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        InvestmentFragment sip = open(R.id.open_sip);
        assertHides(imm, sip.amountField, sip.outerLayout);
        CalculatorFragment monthly = open(R.id.open_monthly_sip);
        assertHides(imm, monthly.paymentInput, monthly.rootLayout);
    }

    private static void assertHides(InputMethodManager imm, View field, View outer) {
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The down event at (1, 1) lands on the outer layout; false means the keyboard was hidden
        // without the touch being consumed.
        assertFalse(outer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
