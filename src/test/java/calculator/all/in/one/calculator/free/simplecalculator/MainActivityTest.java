/*
 * Robolectric test that the launcher starts, that MainApplication.instance is the application
 * Robolectric created, and that its GST button starts the GST screen.
 */
package calculator.all.in.one.calculator.free.simplecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import calculator.all.in.one.calculator.free.simplecalculator.MainUtil.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensAScreen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.instance);

        // Clicking the button records the started Intent on the shadow; the screen itself is not
        // built here.
        launcher.findViewById(R.id.open_gst).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The full class name is compared, so moving or renaming the GST screen class fails this
        // test even if the button still works.
        assertEquals("calculator.all.in.one.calculator.free.simplecalculator.UIScreen.GstCalcScreen",
                started.getComponent().getClassName());
    }
}
