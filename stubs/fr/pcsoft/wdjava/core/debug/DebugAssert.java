// Stand-in for the app's runtime: a check that should hold (logged through WDDebug).
package fr.pcsoft.wdjava.core.debug;

public final class DebugAssert {
    private DebugAssert() {
    }

    public static void check(boolean condition, String message) {
        WDDebug.assertTrue(condition, message);
    }
}
