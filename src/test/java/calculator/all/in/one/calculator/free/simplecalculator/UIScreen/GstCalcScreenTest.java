/*
 * Robolectric tests for the GST screen, opened through the launcher's GST button. Each test types
 * on the keypad, switches mode, taps slabs or uses the slab dialog, then checks the total, GST and
 * half-GST views. The started Intent and the activity controller are kept from setup. This lets a
 * test build a second screen from the same Intent to check saved slabs, and drive pause, stop,
 * restart and resume on the same instance to check what survives leaving the screen.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GstCalcScreenTest {
    /**
     * Kept so a test can build a fresh screen as the launcher would have, for checks of persisted
     * settings.
     */
    private Intent intent;
    /**
     * The controller lets leaveAndReturn drive lifecycle calls on the same activity instance.
     */
    private ActivityController<GstCalcScreen> screen;
    private GstCalcScreen s;

    @Before
    public void openFromLauncher() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.open_gst).performClick();
        intent = shadowOf(launcher).getNextStartedActivity();
        screen = Robolectric.buildActivity(GstCalcScreen.class, intent).setup();
        s = screen.get();
    }

    /** The user leaves the screen (to settings, say) and comes back to it. */
    private void leaveAndReturn() {
        // The activity is stopped and restarted but not destroyed, so the same instance resumes
        // and rereads what it reads on resume.
        screen.pause().stop().restart().resume();
    }

    private void press(int... ids) {
        for (int id : ids) s.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private void assertResults(String total, String gst, String half) {
        assertEquals(total, text(R.id.totalView));
        assertEquals(gst, text(R.id.gstValueView));
        assertEquals(half, text(R.id.halfTotalView));
        // Both half views are checked against the same value, half the GST each.
        assertEquals(half, text(R.id.halfGstView));
    }

    @Test
    public void keypadComputesGstForBothModesAndSlabs() {
        press(R.id.digit1Button, R.id.digit0Button, R.id.doubleZeroButton);
        // With GST added at the 18% shown by default, 100 gives GST 18 and a total of 118 (18 and
        // 9 in the half views). After "00" the amount is 1000, giving 180 GST, 1,180 total and 90
        // per half.
        assertResults("1,180", "180", "90");
        assertEquals(s.getString(R.string.with_gst), text(R.id.modeLabelView));

        press(R.id.clearButton);
        // Clearing the amount shows the please-enter-amount toast.
        assertEquals(s.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
        press(R.id.digit1Button, R.id.digit1Button, R.id.digit8Button, R.id.digit0Button, R.id.modeAverageRadio);
        // The other mode treats 1180 as GST-inclusive: 1180 / 1.18 = 1000 base, 180 GST.
        assertResults("1,000", "180", "90");
        assertEquals(s.getString(R.string.without_gst), text(R.id.modeLabelView));

        press(R.id.slab1View);
        assertEquals("5%", ShadowToast.getTextOfLatestToast());
        // Tapping slab 1 toasts its label and recomputes in the current mode: 1180 / 1.05 =
        // 1123.81, GST 56.19, and half of 56.19 shows as 28.1.
        assertResults("1,123.81", "56.19", "28.1");
    }

    @Test
    public void slabDialogRelabelsSavesAndActivatesTheSlab() {
        press(R.id.digit1Button, R.id.doubleZeroButton, R.id.digit0Button, R.id.slab1View, R.id.slabEditRow);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(s.getString(R.string.change_gst),
                ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        EditText value = d.findViewById(R.id.edt_gst_value);
        // The dialog opens with slab 1's current value, the slab tapped just before.
        assertEquals("5", value.getText().toString());

        value.setText("10");
        d.findViewById(R.id.btn_set_gst_value_slab).performClick();
        assertFalse(d.isShowing());
        assertEquals("10%", text(R.id.slab1View));
        // After saving 10, slab 1 is in use: 1000 × 10% gives 100 GST and a 1,100 total.
        assertResults("1,100", "100", "50");
        // A new screen built from the same Intent still labels slab 1 as 10%, so the value was
        // persisted.
        s = Robolectric.buildActivity(GstCalcScreen.class, intent).setup().get();
        assertEquals("10%", text(R.id.slab1View));
    }

    @Test
    public void blankSlabEntryKeepsTheDialogAndChangesNothing() {
        press(R.id.slabEditRow);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_gst_value)).setText("  ");
        d.findViewById(R.id.btn_set_gst_value_slab).performClick();
        // Whitespace-only input leaves the dialog open, slab 3's 18% label unchanged, and no slab
        // 3 preference written.
        assertTrue(d.isShowing());
        assertEquals("18%", text(R.id.slab3View));
        assertNull(s.prefs.getString("set_gst_percentage_slab_3", null));
    }

    @Test
    public void helpIconShowsTheGstHelp() {
        press(R.id.helpIcon);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(s.getString(R.string.gst_help), message.getText().toString());
    }

    @Test
    public void modeSwitchRecomputesOnlyWithAResultOnScreen() {
        press(R.id.digit1Button, R.id.digit1Button, R.id.digit8Button, R.id.digit0Button,
                R.id.modeAverageRadio, R.id.modeDefaultRadio);
        // Switching back to GST-added mode recomputes the 1180 on screen: 1180 × 18% = 212.4 and
        // total 1392.4.
        assertResults("1,392.4", "212.4", "106.2");

        press(R.id.clearButton, R.id.modeAverageRadio, R.id.modeDefaultRadio);
        // With the amount cleared, switching modes leaves the results empty but still changes the
        // mode label.
        assertResults("", "", "");
        assertEquals(s.getString(R.string.with_gst), text(R.id.modeLabelView));
    }

    @Test
    public void appendDigitKeepsTheDotAndDoubleZeroLimits() {
        press(R.id.digit1Button, R.id.dotButton, R.id.dotButton, R.id.doubleZeroButton, R.id.digit5Button);
        // The second dot is dropped. "00" fills both decimals, so 5 is dropped.
        assertEquals("1.00", text(R.id.amountInput));
        press(R.id.backspaceButton, R.id.doubleZeroButton, R.id.digit5Button);
        // Backspace leaves one decimal. "00" would need two places and is dropped, while 5 fits.
        assertEquals("1.05", text(R.id.amountInput));

        press(R.id.clearButton, R.id.digit1Button);
        for (int i = 0; i < 5; i++) press(R.id.doubleZeroButton);
        // 1 followed by five "00" keys gives eleven digits.
        assertEquals("10,000,000,000", text(R.id.amountInput));
        press(R.id.doubleZeroButton, R.id.digit5Button, R.id.digit5Button, R.id.dotButton);
        // Another "00" would make thirteen digits and is dropped. One 5 reaches twelve, and the
        // next 5 and the dot are dropped.
        assertEquals("100,000,000,005", text(R.id.amountInput));
    }

    @Test
    public void backspaceRegroupsAndEmptiesTheResults() {
        press(R.id.digit1Button, R.id.digit2Button, R.id.digit3Button, R.id.digit4Button);
        assertEquals("1,234", text(R.id.amountInput));
        press(R.id.backspaceButton);
        assertEquals("123", text(R.id.amountInput));
        press(R.id.backspaceButton, R.id.backspaceButton, R.id.backspaceButton);
        // Deleting the last digit empties every result and shows the please-enter-amount toast.
        assertResults("", "", "");
        assertEquals(s.getString(R.string.please_enter_amount), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTappedSlabStaysInUseAfterLeavingAndReturning() {
        press(R.id.slab1View, R.id.digit1Button, R.id.doubleZeroButton);
        // Slab 1 at 5% on 100 gives 5 GST and 105 total.
        assertResults("105", "5", "2.5");
        leaveAndReturn();
        press(R.id.digit0Button);
        // After returning, slab 1 is still in use: 1000 gives 50 GST, 1,050 total and 25 per half.
        assertResults("1,050", "50", "25");
    }

    @Test
    public void commaSetting1TakesADotBeforeAnyDigit() {
        s.prefs.edit().putInt("set_comma_separator", 1).commit();
        // The setting is written on this instance and picked up on return, not at creation.
        leaveAndReturn();
        press(R.id.dotButton, R.id.digit5Button);
        assertEquals(".5", text(R.id.amountInput));
        // ".5" with 18% added gives 0.59.
        assertEquals("0.59", text(R.id.totalView));
    }

    @Test
    public void aKeyDuringTheClickLeavesTheSoundPlayableForTheNext() {
        s.prefs.edit().putBoolean("sound_value", true).commit();
        leaveAndReturn();
        // A player used out of its states goes to ERROR, as on a device.
        shadowOf(s.clickSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        press(R.id.digit1Button, R.id.digit2Button, R.id.digit3Button);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(s.clickSound).getState());
    }

    @Test
    public void backFinishesTheScreen() {
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }
}
