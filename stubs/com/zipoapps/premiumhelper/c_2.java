// Stand-in for the zipoapps premium helper (an ad and billing library that no registry here serves):
// only the premium check the app calls, plus the purchase offer and settings its listeners open.
// It answers unpaid; its offer and settings only say they are not available, buy and grant nothing.
package com.zipoapps.premiumhelper;

import android.content.Context;
import android.widget.Toast;

public final class c_2 {

    private static boolean paid;

    private c_2() {
    }

    /** Whether a premium purchase is active: false, unless a test has called {@link #setPaidForTest}. */
    public static boolean b() {
        return paid;
    }

    /** For tests only: nothing in the app calls this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void showPurchaseOffer(Context context) {
        Toast.makeText(context, "Premium purchase is not available in this build", Toast.LENGTH_SHORT).show();
    }

    public static void showSettings(Context context) {
        Toast.makeText(context, "Premium helper settings are not available in this build", Toast.LENGTH_SHORT).show();
    }
}
