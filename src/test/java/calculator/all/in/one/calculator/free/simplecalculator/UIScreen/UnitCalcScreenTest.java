/*
 * Robolectric tests for the unit converter screen, opened through the launcher's unit button.
 * Tests read the screen's package-visible widgets directly and use them as the keypad. The result
 * list is read row by row through its adapter, the unit picker is driven through the unit label
 * and its list, and tab highlights are checked through the resources their drawables were created
 * from. Each category tab fills the result list with that category's units, converted from the
 * unit chosen in the picker for that category.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitCalcScreenTest {

    /** The screen as the launcher's unit button starts it. */
    private static UnitCalcScreen open() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.open_unit).performClick();
        return Robolectric.buildActivity(UnitCalcScreen.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Result row i as "name|value". */
    private static String row(UnitCalcScreen s, int i) {
        // getView with a null convertView inflates a fresh row, so each row is read independently
        // of what is on screen.
        View v = s.resultList.getAdapter().getView(i, null, s.resultList);
        return ((TextView) v.findViewById(R.id.unit_row_name)).getText() + "|"
                + ((TextView) v.findViewById(R.id.unit_row_value)).getText();
    }

    private static void press(View... keys) {
        for (View key : keys) key.performClick();
    }

    /** Opens the picker from the unit label and taps its row i. */
    private static void pick(UnitCalcScreen s, int i) {
        s.selectedUnitText.performClick();
        assertTrue(s.unitDialog.isShowing());
        // The picker list's position and id are both i. The view argument is null because no row
        // view is needed.
        s.selectorList.performItemClick(null, i, i);
    }

    private static String resName(UnitCalcScreen s, Drawable d) {
        // Robolectric records the resource each drawable was loaded from, so tab and icon states
        // are checked by resource name rather than by pixels.
        return s.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
    }

    @Test
    public void convertsTheTypedValueInEveryUnitOfEachTab() {
        UnitCalcScreen s = open();
        assertEquals(13, s.resultList.getCount());
        // With nothing typed, each row converts 1 of the chosen unit, here Kilogram.
        assertEquals("Kilogram|1.0  kg", row(s, 0));
        assertEquals("Milligram|1000000.0  mg", row(s, 2));
        press(s.twoButton, s.doubleZeroButton, s.decimalButton, s.fiveButton);
        assertEquals("1,200.5", s.inputField.getText().toString());
        // 1,200.5 kg is 1,200,500 g.
        assertEquals("Gram|1200500.0  g", row(s, 1));
        press(s.backspaceButton, s.threeButton);
        // Backspace then 3 turns 1,200.5 into 1,200.3.
        assertEquals("Kilogram|1200.3  kg", row(s, 0));
        press(s.clearButton, s.backspaceButton);
        assertEquals(s.getString(R.string.unit_empty_input), ShadowToast.getTextOfLatestToast());
        press(s.decimalButton);
        assertEquals(".", s.inputField.getText().toString());
        // Exactly two toasts have been shown by now. A lone "." converts as 1, like an empty
        // field.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Kilogram|1.0  kg", row(s, 0));

        View[] tabs = {s.massTab, s.lengthTab, s.areaTab, s.timeTab, s.volumeTab, s.temperatureTab,
                s.speedTab, s.dataTab, s.powerTab, s.currentTab, s.voltageTab};
        TextView[] labels = {s.massLabel, s.lengthLabel, s.areaLabel, s.timeLabel, s.volumeLabel,
                s.temperatureLabel, s.speedLabel, s.dataLabel, s.powerLabel, s.currentLabel, s.voltageLabel};
        ImageView[] icons = {s.massIcon, s.lengthIcon, s.areaIcon, s.timeIcon, s.volumeIcon,
                s.temperatureIcon, s.speedIcon, s.dataIcon, s.powerIcon, s.currentIcon, s.voltageIcon};
        // Unit count per tab, in the order of the tabs array.
        int[] counts = {13, 14, 14, 9, 25, 3, 20, 7, 8, 9, 7};
        press(s.clearButton);
        // Tabs are clicked from last to first. For each index, "other" is the tab selected just
        // before, or mass (index 0) on the first pass, so every check also confirms the previous
        // tab was reset.
        for (int i = 10; i >= 0; i--) {
            int other = (i + 1) % 11;
            tabs[i].performClick();
            assertEquals(counts[i], s.resultList.getCount());
            assertEquals(s.getColor(R.color.unit_tab_text_selected), labels[i].getCurrentTextColor());
            assertEquals(s.getColor(R.color.unit_tab_text), labels[other].getCurrentTextColor());
            assertEquals("unit_tab_bg_selected", resName(s, tabs[i].getBackground()));
            assertEquals("unit_tab_bg", resName(s, tabs[other].getBackground()));
            assertTrue(resName(s, icons[i].getDrawable()).endsWith("_selected"));
            assertFalse(resName(s, icons[other].getDrawable()).endsWith("_selected"));
        }
        assertEquals("Kilogram|1.0  kg", row(s, 0));
    }

    @Test
    public void pickingAUnitRecomputesFromIt() {
        UnitCalcScreen s = open();
        pick(s, 5);
        assertEquals(13, s.selectorList.getCount());
        assertEquals("Pound", s.selectorList.getItemAtPosition(5));
        assertFalse(s.unitDialog.isShowing());
        assertEquals("lb", s.selectedUnitText.getText().toString());
        assertEquals("Converting from Pound to all units", s.unitInfoText.getText().toString());
        // Converting from Pound: 1 lb is 453.59237 g, shown as 453.6.
        assertEquals("Gram|453.6  g", row(s, 1));

        s.volumeTab.performClick();
        pick(s, 8);
        assertEquals("Cubic metre", s.selectorList.getItemAtPosition(8));
        assertEquals("m3", s.selectedUnitText.getText().toString());
        assertEquals("Litre|1000.0  ℓ", row(s, 0));
        // Picking Cubic metre in the volume tab: 1 m3 shows as 1000 litres.
        assertEquals("Cubic metre|1.0  m3", row(s, 8));
    }

    @Test
    public void eachCategoryRemembersItsOwnUnit() {
        UnitCalcScreen s = open();
        pick(s, 5);
        s.lengthTab.performClick();
        // Length starts from km, even though Pound was picked in mass.
        assertEquals("km", s.selectedUnitText.getText().toString());
        pick(s, 13);
        s.massTab.performClick();
        assertEquals("lb", s.selectedUnitText.getText().toString());
        // Mass keeps Pound after a visit to length, so row 5 converts 1 lb to itself.
        assertEquals("Pound|1.0  lb", row(s, 5));
        s.lengthTab.performClick();
        assertEquals("Inch|1.0  in", row(s, 13));
    }

    @Test
    public void baseUnitConversionScalesAndOffsets() {
        UnitCalcScreen s = open();
        s.temperatureTab.performClick();
        pick(s, 1);
        s.inputField.setText("212");
        assertEquals("Degrees Celsius|100.0  °C", row(s, 0));
        assertEquals("Degrees Fahrenheit|212.0  °F", row(s, 1));
        // Temperature needs an offset as well as a scale: 212 °F is 100 °C and 373.15 K.
        assertEquals("Kelvin|373.15  k", row(s, 2));
        s.dataTab.performClick();
        pick(s, 0);
        s.inputField.setText("16");
        assertEquals("Bit|16.0  bit", row(s, 0));
        assertEquals("Byte|2.0  B", row(s, 1));
        // 16 bits is 2 bytes, and 2 / 1024 = 0.001953125 KB.
        assertEquals("Kilobyte|0.001953125  KB", row(s, 2));
    }

    @Test
    public void appendDigitKeepsTwelveDigitsAndTwoDecimals() {
        UnitCalcScreen s = open();
        s.inputField.setText("99,999,999,999");
        // appendDigit returns the new text. "00" on eleven digits would make thirteen, so the text
        // stays as it was.
        assertEquals("99,999,999,999", s.appendDigit("00"));
        assertEquals("999,999,999,999", s.appendDigit("9"));
        s.inputField.setText("999,999,999,999");
        // A thirteenth digit is refused even when it is a single digit.
        assertEquals("999,999,999,999", s.appendDigit("9"));
        s.inputField.setText("1.");
        assertEquals("1.00", s.appendDigit("00"));
        s.inputField.setText("1.2");
        // "00" needs two free decimal places, so it is refused after one decimal.
        assertEquals("1.2", s.appendDigit("00"));
        assertEquals("1.23", s.appendDigit("3"));
        s.inputField.setText("1.23");
        assertEquals("1.23", s.appendDigit("4"));
    }

    @Test
    public void backImageAndSystemBackFinish() {
        UnitCalcScreen s = open();
        s.backButton.performClick();
        assertTrue(s.isFinishing());
        UnitCalcScreen t = open();
        t.onBackPressed();
        assertTrue(t.isFinishing());
    }
}
