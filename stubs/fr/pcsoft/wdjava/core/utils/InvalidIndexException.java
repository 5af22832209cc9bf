// Stand-in for the app's runtime: an index outside a list (the index, 1-based).
package fr.pcsoft.wdjava.core.utils;

public class InvalidIndexException extends RuntimeException {
    private final int index;

    public InvalidIndexException(int index) {
        super("Invalid index " + index);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
