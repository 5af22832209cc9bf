// Stand-in for the app's runtime: what the simple and the associative array share, the
// creation of an element of the array's type.
package fr.pcsoft.wdjava.core.types.collection.tableau;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.types.*;

import java.util.List;

public abstract class WDTableau extends WDObjet {
    private final int typeElement;
    private final IWDAllocateur allocateur;

    protected WDTableau(int typeElement, IWDAllocateur allocateur) {
        this.typeElement = typeElement;
        this.allocateur = allocateur;
    }

    /** A new element: from the allocator, else by the type number. */
    public WDObjet creerElement() {
        if (allocateur != null) return allocateur.creerInstance();
        // Only type numbers 1, 8 and 24 are known here; any other number gives a string element in
        // this stub, whereas the runtime creates an element of the array's own type.
        switch (typeElement) {
            case 1: return new WDBooleen();
            case 8: return new WDEntier4();
            case 24: return new WDDateHeure();
            default: return new WDChaineA();
        }
    }

    /** The elements in their order. */
    public abstract List<WDObjet> elements();

    public int getOccurrence() {
        return elements().size();
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        if (p == EWDPropriete.PROP_OCCURRENCE) return new WDEntier4(getOccurrence());
        return super.getProp(p);
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        for (WDObjet o : elements()) b.append(b.length() > 0 ? "\r\n" : "").append(o.getString());
        return b.toString();
    }

    protected WDObjet copieElement(WDObjet source) {
        WDObjet e = creerElement();
        e.setValeur(source);
        return e;
    }
}
