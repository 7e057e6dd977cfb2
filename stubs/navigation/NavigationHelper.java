// Stand-in for the ad library's interstitial that the screens show on back: it shows nothing, and
// the screen's own back handling then finishes it.
package navigation;

import android.app.Activity;

public final class NavigationHelper {

    public static void onBack(Activity activity) {
    }
}
