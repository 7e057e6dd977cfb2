/*
 * Compares a field's current text with String.equals, so case and whitespace both count.
 */
package helpers;

import android.widget.TextView;

/** Keypad checks on field texts. */
public final class InputChecks {

    /** Exact equality, so "." matches only a lone dot. */
    public static boolean textEquals(TextView field, String text) {
        return field.getText().toString().equals(text);
    }
}
