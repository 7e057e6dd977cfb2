/*
 * Resolves a colour resource against the given context and sets it as the label's text colour,
 * replacing the earlier one.
 */
package helpers;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Tab styling: a colour resource as a label's text colour. */
public final class TextColorHelper {

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
