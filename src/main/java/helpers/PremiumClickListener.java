/*
 * Stateless preference click listener. A tap opens the purchase offer with the preference's own
 * context and reports the click handled.
 */
package helpers;

import androidx.preference.Preference;

/** Tap on the settings screen's GET_PRIMUM entry (its caller passes 12): opens the premium purchase offer. */
public final class PremiumClickListener implements Preference.OnPreferenceClickListener {

    public PremiumClickListener(int action) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        com.zipoapps.premiumhelper.c_2.showPurchaseOffer(preference.getContext());
        return true;
    }
}
