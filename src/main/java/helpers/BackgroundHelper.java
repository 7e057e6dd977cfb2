/*
 * Resolves a drawable resource against the given context and sets it as the view's background,
 * replacing the earlier one.
 */
package helpers;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Tab styling: a drawable resource as a view's background. */
public final class BackgroundHelper {

    public static void setBackground(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
