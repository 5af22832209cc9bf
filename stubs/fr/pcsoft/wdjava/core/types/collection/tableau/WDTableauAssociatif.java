// Stand-in for the app's runtime: an associative array; reading a missing key creates its
// element (with the array's type), keys keep the order they were added in.
package fr.pcsoft.wdjava.core.types.collection.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WDTableauAssociatif extends WDTableau {
    private LinkedHashMap<String, WDObjet> elements = new LinkedHashMap<>();
    private final WDObjet defaut;

    /**
     * options, typeCle and optionsCle are ignored, so keys are always compared as exact strings in
     * this stub, whereas the runtime's associative array takes its key type and key options from
     * them.
     */
    public WDTableauAssociatif(int options, WDObjet defaut, int typeCle, int optionsCle, int typeElement) {
        super(typeElement, null);
        this.defaut = defaut;
    }

    @Override
    public List<WDObjet> elements() {
        return new ArrayList<>(elements.values());
    }

    public List<String> cles() {
        return new ArrayList<>(elements.keySet());
    }

    public Map<String, WDObjet> map() {
        return elements;
    }

    @Override
    public WDObjet creerElement() {
        WDObjet e = super.creerElement();
        if (defaut != null && !defaut.getString().isEmpty()) e.setValeur(defaut);
        return e;
    }

    @Override
    public WDObjet get(String key) {
        return elements.computeIfAbsent(key, k -> creerElement());
    }

    @Override
    public WDObjet get(long key) {
        return get(Long.toString(key));
    }

    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        if (!(r instanceof WDTableauAssociatif)) throw new WDException("An associative array cannot take " + r.getNomType());
        LinkedHashMap<String, WDObjet> copie = new LinkedHashMap<>();
        for (Map.Entry<String, WDObjet> e : ((WDTableauAssociatif) r).elements.entrySet())
            copie.put(e.getKey(), copieElement(e.getValue()));
        elements.clear();
        elements.putAll(copie);
    }

    @Override
    public WDObjet getClone() {
        WDTableauAssociatif c = (WDTableauAssociatif) super.getClone();
        c.elements = new LinkedHashMap<>();
        for (Map.Entry<String, WDObjet> e : elements.entrySet()) c.elements.put(e.getKey(), copieElement(e.getValue()));
        return c;
    }

    @Override
    public void razVariable() {
        elements.clear();
    }
}
