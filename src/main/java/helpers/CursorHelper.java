/*
 * Static forwarder to helpers.ViewHelper.moveCursorToEnd with the same field, adding no behaviour.
 */
package helpers;

import android.widget.EditText;

/** ViewHelper.moveCursorToEnd under the name CalculatorFragment uses beside its braralio.ViewHelper import. */
public final class CursorHelper {

    public static void moveCursorToEnd(EditText field) {
        ViewHelper.moveCursorToEnd(field);
    }
}
