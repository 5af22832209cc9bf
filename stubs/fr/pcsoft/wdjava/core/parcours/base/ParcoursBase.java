// Stand-in for the app's runtime: a FOR EACH loop; the subclass finds the first/next (or
// last/previous when reversed) element and loads it, this class counts and fills the variables.
package fr.pcsoft.wdjava.core.parcours.base;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

public abstract class ParcoursBase implements IWDParcours {
    private final WDObjet source;
    protected final WDObjet variable;
    protected final WDObjet keyVariable;
    protected final WDObjet counterVariable;
    /** Only elements equal to the filter are walked (none when null). */
    protected WDObjet filter;
    /** Position of the current element (1 for the first one walked). */
    protected int position;
    /** The loop works on copies of the elements. */
    protected final boolean cloneElements;
    private final boolean inverse;

    protected ParcoursBase(WDObjet source, WDObjet variable, WDObjet keyVariable, WDObjet counterVariable,
                           boolean cloneElements, boolean inverse) {
        this.source = source;
        this.variable = variable;
        this.keyVariable = keyVariable;
        this.counterVariable = counterVariable;
        this.cloneElements = cloneElements;
        this.inverse = inverse;
    }

    @Override
    public boolean testParcours() {
        boolean suite;
        if (position == 0) {
            if (variable != null) checkVariableType();
            prepare();
            suite = inverse ? last() : first();
        } else {
            suite = inverse ? previous() : next();
        }
        if (suite) {
            position++;
            loadCurrent();
        }
        return suite;
    }

    @Override
    public void finParcours() {
    }

    public WDObjet getSource() {
        return source;
    }

    public abstract Object getElementCourant();

    protected abstract void checkVariableType();

    protected abstract void prepare();

    protected abstract void loadCurrent();

    protected abstract boolean first();

    protected abstract boolean next();

    protected abstract boolean last();

    protected abstract boolean previous();
}
