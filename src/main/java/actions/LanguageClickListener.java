/*
 * Reads the stored tag under "lang" (default "en"), turns each tag of R.array.languages into that
 * language's own name, and checks the matching entry in a single-choice dialog. A pick saves the
 * tag, sets the fragment's languagePreference summary to the name, and dismisses the dialog.
 */
package actions;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import calculator.all.in.one.calculator.free.simplecalculator.R;

import investment.SettingsFragment;

import java.util.Locale;

/**
 * Tap on the settings screen's language entry (its caller passes 4): lets the user pick a language
 * of R.array.languages, saves its tag under "lang" and shows its name as the entry's summary.
 */
public final class LanguageClickListener implements Preference.OnPreferenceClickListener {

    private final SettingsFragment fragment;

    public LanguageClickListener(SettingsFragment fragment, int action) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = fragment.requireContext();
        SharedPreferences prefs = context.getSharedPreferences(
                "calculator.all.in.one.calculator.free.simplecalculator", Context.MODE_PRIVATE);
        // With nothing stored, "en" counts as current, so an "en" entry in the array starts
        // checked.
        String current = prefs.getString("lang", "en");
        String[] tags = context.getResources().getStringArray(R.array.languages);
        String[] names = new String[tags.length];
        // Stays -1 when the stored tag is not in the array, and then no item starts checked.
        int checked = -1;
        for (int i = 0; i < tags.length; i++) {
            // Named in its own language, as the fragment shows it.
            Locale locale = Locale.forLanguageTag(tags[i]);
            names[i] = locale.getDisplayLanguage(locale);
            // String.equals is case-sensitive, so a stored tag that differs only in case leaves
            // nothing checked.
            if (tags[i].equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // tags and names are parallel, so which indexes both. apply updates the
                    // in-memory preferences at once and writes to disk later.
                    prefs.edit().putString("lang", tags[which]).apply();
                    fragment.languagePreference.setSummary(names[which]);
                    dialog.dismiss();
                })
                .show();
        // true marks the click as handled.
        return true;
    }
}
