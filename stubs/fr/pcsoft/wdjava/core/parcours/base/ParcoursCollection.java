// Stand-in for the app's runtime: a FOR EACH over a collection walked by position.
package fr.pcsoft.wdjava.core.parcours.base;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.collection.TraversableCollection;

public class ParcoursCollection extends ParcoursBase {
    private final TraversableCollection collection;
    private long courant = -1;
    private WDObjet element;

    public ParcoursCollection(TraversableCollection collection, WDObjet variable, WDObjet keyVariable,
                              WDObjet counterVariable, boolean cloneElements, boolean inverse) {
        super(collection, variable, keyVariable, counterVariable, cloneElements, inverse);
        this.collection = collection;
    }

    @Override
    protected void checkVariableType() {
    }

    @Override
    protected void prepare() {
    }

    private boolean valide() {
        return courant >= 0 && courant < collection.getElementCount();
    }

    @Override
    protected boolean first() {
        courant = 0;
        return valide();
    }

    @Override
    protected boolean next() {
        courant++;
        return valide();
    }

    @Override
    protected boolean last() {
        courant = collection.getElementCount() - 1;
        return valide();
    }

    @Override
    protected boolean previous() {
        courant--;
        return valide();
    }

    @Override
    protected void loadCurrent() {
        element = collection.getElementAt(courant);
        if (cloneElements && element != null) element = element.getClone();
        if (keyVariable != null) keyVariable.setValeur(courant + 1);
        if (counterVariable != null) counterVariable.setValeur(position);
    }

    @Override
    public Object getElementCourant() {
        return element;
    }

    @Override
    public WDObjet getVariableParcours() {
        return element;
    }
}
