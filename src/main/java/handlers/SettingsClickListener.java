/*
 * Preference click listener that holds the settings fragment. A tap passes the fragment's activity
 * to the premium helper's showSettings and reports the click handled.
 */
package handlers;

import androidx.preference.Preference;

import investment.SettingsFragment;

/** Tap on the settings screen's PH_SETTINGS entry (its caller passes 2): opens the premium helper's settings. */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int action) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireActivity throws IllegalStateException if the fragment is not attached when
        // tapped.
        com.zipoapps.premiumhelper.c_2.showSettings(fragment.requireActivity());
        return true;
    }
}
