// Stand-in for the app's runtime: a collection seen as a one-dimension array (an XML
// node's children). Positions given as ints are the generated code's (1-based).
package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.ExecutionContext;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class CollectionBase extends WDObjet {
    public abstract void refresh();

    public abstract WDObjet getElementByKey(String cle, boolean creation);

    /** The element at a position (0-based), or null outside the collection. */
    public abstract WDObjet getElementAt(long position);

    public abstract WDObjet newElement();

    public abstract int addValues(ExecutionContext context, int debut, int nombre, WDObjet[] valeurs);

    public abstract int insertElements(int position, WDObjet[] elements);

    public abstract void removeElement(int position, ExecutionContext context);

    public abstract void setElement(WDObjet element, WDObjet valeur);

    public abstract void removeElements(int position, int nombre);

    public abstract Class getElementClass();

    public abstract IWDParcours createParcours(WDObjet variable, WDObjet cle, WDObjet compteur, WDObjet filtre,
                                               boolean cloneElements, boolean inverse);

    public abstract void moveElements(int position, int nouvellePosition);

    public abstract int findElement(WDObjet element);

    public abstract void clearElements();

    public abstract int addElement(WDObjet element);

    public abstract boolean isTyped();

    public abstract void reset();

    public abstract long getCount();

    public abstract int getDimension();
}
