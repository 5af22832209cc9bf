// Stand-in for the app's runtime: a collection of typed elements (an XML node's attributes,
// namespaces or children). Positions given as ints are the generated code's (1-based).
package fr.pcsoft.wdjava.core.types.collection;

import fr.pcsoft.wdjava.core.WDIterateur;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class WDAbstractCollection extends TraversableCollection {
    public abstract int addElement(WDObjet element);

    public abstract int addElements(WDIterateur iterateur, int maxElement, int index, WDObjet[] elements);

    public abstract int insertElements(int index, WDObjet[] elements);

    public abstract WDObjet createElement();

    public abstract WDObjet getElementByName(String nom, boolean casse);

    public abstract IWDParcours createParcours(WDObjet variable, WDObjet cle, WDObjet compteur, WDObjet filtre,
                                               boolean cloneElements, boolean inverse);

    public abstract void moveElement(int position, int nouvellePosition);

    public abstract void insertElementAt(int position, WDIterateur iterateur);

    public abstract void removeAll();

    public abstract void swapElements(int position, int autrePosition);

    public abstract boolean isAllocated();

    public abstract void shuffle();

    public abstract int getElementType();

    public abstract void reverse();

    public abstract Class getElementClass();

    public abstract void insertElement(WDObjet element, WDObjet occurrence);

    public abstract int removeElement(WDObjet occurrence);
}
