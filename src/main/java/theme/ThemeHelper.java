/*
 * Reads the night bits of the activity's current configuration to tell whether the dark theme is
 * in effect.
 */
package theme;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

/** Theme checks on the activity's configuration. */
public final class ThemeHelper {

    /** True when the activity runs in night mode. */
    public static boolean isDarkTheme(FragmentActivity activity) {
        // The mask keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED or NO both count as not
        // dark.
        int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
