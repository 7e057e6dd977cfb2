/*
 * Robolectric tests for the settings fragment, opened from the launcher's settings button into its
 * fragment container. One test picks a language in the preference's dialog and checks both the
 * saved value and the shown summary. The other checks that the premium entry stays visible and
 * answers with a toast until the paid flag is set, after which it hides.
 */
package investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import com.zipoapps.premiumhelper.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Preference keys in the settings screen all begin with this prefix.
     */
    private static final String KEY = "calculator.all.in.one.calculator.free.simplecalculator.";

    /**
     * JUnit builds a new test instance for every test, so each test gets its own launcher.
     */
    private final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();

    private SettingsFragment openSettings() {
        launcher.get().findViewById(R.id.open_settings).performClick();
        return (SettingsFragment) launcher.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @After
    public void unpaid() {
        // Resets the paid flag after each test so every test starts unpaid, which the premium test
        // checks at its start.
        c_2.setPaidForTest(false);
    }

    @Test
    public void pickedLanguageIsSavedAndShown() {
        Preference language = openSettings().findPreference(KEY + "APP_LANGUAGE");
        assertEquals("English", language.getSummary());

        language.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 4, 4); // "de"

        // The language code is stored under "lang" in the preferences file named after the app
        // package.
        assertEquals("de", RuntimeEnvironment.getApplication().getSharedPreferences(
                "calculator.all.in.one.calculator.free.simplecalculator", Context.MODE_PRIVATE).getString("lang", null));
        assertEquals("Deutsch", language.getSummary());
        assertFalse(dialog.isShowing());
        // The summary still reads Deutsch after pause and resume, so it is refreshed from the
        // stored value.
        launcher.pause().resume();
        assertEquals("Deutsch", language.getSummary());
    }

    @Test
    public void premiumEntryOffersPurchaseUntilPaid() {
        Preference premium = openSettings().findPreference(KEY + "GET_PRIMUM");
        assertTrue(premium.isVisible());
        premium.performClick();
        assertEquals("Premium purchase is not available in this build", ShadowToast.getTextOfLatestToast());

        c_2.setPaidForTest(true);
        launcher.pause().resume();
        // Once paid, resuming hides the premium entry, both on the existing fragment and on a
        // newly opened settings screen.
        assertFalse(premium.isVisible());
        assertFalse(openSettings().findPreference(KEY + "GET_PRIMUM").isVisible());
    }
}
