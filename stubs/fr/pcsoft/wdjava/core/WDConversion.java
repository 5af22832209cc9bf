// Stand-in for the app's runtime: conversions of indexes and numbers given as strings.
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.utils.InvalidIndexException;

public final class WDConversion {
    private WDConversion() {
    }

    /** An index (1-based) as a Java position (0-based). */
    public static int convertIndex(int index) {
        if (index < 1) throw new InvalidIndexException(index);
        return index - 1;
    }

    public static long toLong(String s) {
        return (long) WDObjet.parseNumber(s);
    }
}
