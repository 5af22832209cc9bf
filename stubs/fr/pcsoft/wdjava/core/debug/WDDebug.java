// Stand-in for the app's runtime: the runtime's own error log and checks (Android's log).
package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

public final class WDDebug {
    private static final String TAG = "WDDebug";

    private WDDebug() {
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    /** A check that should hold: logs when it fails, the work goes on. */
    public static void assertTrue(boolean condition, String message) {
        if (!condition) Log.e(TAG, "Check failed: " + message);
    }
}
