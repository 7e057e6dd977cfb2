/*
 * Builds the settings screen from an XML preference resource and wires three entries to click
 * listeners. The language entry's summary shows the saved "lang" tag as that language's own name.
 * The entry held in premiumPreference is either hidden or given a listener, depending on
 * com.zipoapps.premiumhelper.c_2.b(). onResume recomputes that visibility and the language
 * summary, and it relies on onCreatePreferences having set both fields first.
 */
package investment;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;

import calculator.all.in.one.calculator.free.simplecalculator.R;

import calculator.all.in.one.calculator.free.simplecalculator.MainUtil.MainApplication;

import helpers.PremiumClickListener;

import handlers.SettingsClickListener;

import actions.LanguageClickListener;

import java.util.Locale;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

    public Preference languagePreference;
    public Preference premiumPreference;
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);


        languagePreference = findPreference("calculator.all.in.one.calculator.free.simplecalculator.APP_LANGUAGE");

        Context context;
        // The application context is read from MainApplication.instance inside a block
        // synchronized on the MainApplication class.
        synchronized (MainApplication.class) {
            context = MainApplication.instance;
        }
        // A missing "lang" entry falls back to "en". getDisplayLanguage(locale) names the language
        // in itself, so "en" shows "English".
        Locale locale = Locale.forLanguageTag(
                context.getSharedPreferences("calculator.all.in.one.calculator.free.simplecalculator", Context.MODE_PRIVATE)
                        .getString("lang", "en")
        );
        languagePreference.setSummary(locale.getDisplayLanguage(locale));
        languagePreference.setOnPreferenceClickListener(new LanguageClickListener(this, 4));
        premiumPreference = findPreference("calculator.all.in.one.calculator.free.simplecalculator.GET_PRIMUM");

        // When c_2.b() returns true, the entry is hidden and no listener is set; otherwise it
        // stays visible with a click listener.
        if (com.zipoapps.premiumhelper.c_2.b())
            premiumPreference.setVisible(false);
        else {
            premiumPreference.setOnPreferenceClickListener(new PremiumClickListener(12));
        }

        Preference phsettings = findPreference("calculator.all.in.one.calculator.free.simplecalculator.PH_SETTINGS");
        phsettings.setOnPreferenceClickListener(new SettingsClickListener(this, 2));


    }

    @Override
    public final void onResume() {
        super.onResume();

        // Recomputed on every resume, so a result of c_2.b() that changed while the screen was
        // away is reflected here.
        premiumPreference.setVisible(!com.zipoapps.premiumhelper.c_2.b());
        Context context;
        synchronized (MainApplication.class) {
            context = MainApplication.instance;
        }
        Locale locale = Locale.forLanguageTag(
                context.getSharedPreferences("calculator.all.in.one.calculator.free.simplecalculator",
                        Context.MODE_PRIVATE).getString("lang", "en")
        );
        languagePreference.setSummary(locale.getDisplayLanguage(locale));



    }
}
