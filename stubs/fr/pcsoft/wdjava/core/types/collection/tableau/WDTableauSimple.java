// Stand-in for the app's runtime: a one-dimension dynamic array, indexed from 1.
package fr.pcsoft.wdjava.core.types.collection.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.util.ArrayList;
import java.util.List;

public class WDTableauSimple extends WDTableau {
    private List<WDObjet> elements = new ArrayList<>();

    /**
     * Only tailles[0] is used and nbDimensions and options are ignored, so this stub always builds
     * a one-dimension array, while the runtime's array can have several dimensions.
     */
    public WDTableauSimple(int nbDimensions, int[] tailles, int options, int typeElement) {
        super(typeElement, null);
        for (int i = 0; i < tailles[0]; i++) elements.add(creerElement());
    }

    public WDTableauSimple(int nbDimensions, int[] tailles, int options, IWDAllocateur allocateur) {
        super(0, allocateur);
        for (int i = 0; i < tailles[0]; i++) elements.add(creerElement());
    }

    @Override
    public List<WDObjet> elements() {
        return elements;
    }

    @Override
    public WDObjet get(long index) {
        if (index < 1 || index > elements.size())
            throw new WDException("Index " + index + " out of the array (" + elements.size() + " elements)");
        return elements.get((int) index - 1);
    }

    @Override
    public WDObjet get(String key) {
        return get((long) parseNumber(key));
    }

    /** Adds a copy of the value at the end; returns its index. */
    public int ajoute(WDObjet v) {
        elements.add(copieElement(v));
        return elements.size();
    }

    public void insere(int index, WDObjet v) {
        elements.add(Math.max(0, Math.min(index - 1, elements.size())), copieElement(v));
    }

    public void supprimeTout() {
        elements.clear();
    }

    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        if (!(r instanceof WDTableau)) throw new WDException("An array cannot take " + r.getNomType());
        List<WDObjet> copie = new ArrayList<>();
        for (WDObjet o : ((WDTableau) r).elements()) copie.add(copieElement(o));
        elements.clear();
        elements.addAll(copie);
    }

    @Override
    public WDObjet getClone() {
        WDTableauSimple c = (WDTableauSimple) super.getClone();
        c.elements = new ArrayList<>();
        for (WDObjet o : elements) c.elements.add(copieElement(o));
        return c;
    }

    @Override
    public void razVariable() {
        elements.clear();
    }
}
