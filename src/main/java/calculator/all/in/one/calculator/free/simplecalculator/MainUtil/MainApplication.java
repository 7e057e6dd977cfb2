/*
 * Stores the application context in a static field when the app starts.
 */
package calculator.all.in.one.calculator.free.simplecalculator.MainUtil;

import android.app.Application;
import android.content.Context;

/** The app's Application: keeps the application context for code that has no context of its own. */
public class MainApplication extends Application {

    /**
     * Null until Application.onCreate runs, so code that runs earlier must not read it.
     */
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MainApplication.class) {
            instance = getApplicationContext();
        }
    }
}
