/*
 * moveCursorToEnd selects the empty range at the text's length, so an empty field gets position 0.
 */
package helpers;

import android.widget.EditText;

/** Keypad helpers on views. */
public final class ViewHelper {

    /** Puts the cursor after the last character, so the next key press passes the end-of-text check. */
    public static void moveCursorToEnd(EditText field) {
        field.setSelection(field.getText().length());
    }
}
