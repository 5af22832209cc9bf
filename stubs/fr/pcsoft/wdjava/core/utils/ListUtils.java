// Stand-in for the app's runtime: moves and swaps elements of a list (0-based positions).
package fr.pcsoft.wdjava.core.utils;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    private static void verifier(List<?> list, int position) {
        if (position < 0 || position >= list.size()) throw new InvalidIndexException(position + 1);
    }

    /** Takes the element at 'from' out and puts it back at 'to'. */
    public static <T> void move(List<T> list, int from, int to) {
        verifier(list, from);
        verifier(list, to);
        list.add(to, list.remove(from));
    }

    public static <T> void swap(List<T> list, int first, int second) {
        verifier(list, first);
        verifier(list, second);
        Collections.swap(list, first, second);
    }
}
