package helpers;

import android.widget.EditText;

/** ViewHelper.moveCursorToEnd under the name CalculatorFragment uses beside formatting's ViewHelper. */
public final class CursorHelper {

    public static void moveCursorToEnd(EditText field) {
        ViewHelper.moveCursorToEnd(field);
    }
}
