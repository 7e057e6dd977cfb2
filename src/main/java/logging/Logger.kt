/*
 * Writes debug-level logcat messages under the fixed tag "Logger".
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
