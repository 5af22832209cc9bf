// Stand-in for the app's runtime: a collection that a FOR EACH walks by position.
package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDObjet;

public abstract class TraversableCollection extends WDObjet {
    public abstract long getElementCount();

    /** The element at a position (0-based), or null outside the collection. */
    public abstract WDObjet getElementAt(long position);
}
