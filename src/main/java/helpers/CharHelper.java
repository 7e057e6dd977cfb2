/*
 * Static helpers: one appends a character to a string, the other resolves a drawable resource into
 * an ImageView.
 */
package helpers;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Keypad helpers on characters, and the unit converter's tab icon setter. */
public final class CharHelper {

    /** The text with the character appended. */
    public static String concat(String text, char c) {
        // A null text becomes "null" followed by c, by Java string concatenation.
        return text + c;
    }

    /** Tab styling: a drawable resource as an image view's image. */
    public static void setImage(Context context, int drawableRes, ImageView view) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
