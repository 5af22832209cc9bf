// Stand-in for the app's runtime: FOR EACH over an array; the loop variable is the element
// itself, the key variable gets the key (associative array) or the index.
package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableau;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;

import java.util.ArrayList;
import java.util.List;

public final class WDParcoursFactory {
    private WDParcoursFactory() {
    }

    public static WDObjet creerVariableParcours(WDObjet collection) {
        WDObjet c = collection.getValeurReelle();
        return c instanceof WDTableau ? ((WDTableau) c).creerElement() : new WDChaineA();
    }

    public static IWDParcours pourTout(WDObjet collection, WDObjet variable, WDObjet cle, WDObjet debut, WDObjet fin,
                                       int options, int mode) {
        WDObjet c = collection.getValeurReelle();
        if (!(c instanceof WDTableau)) throw new WDException("FOR EACH needs an array, not " + c.getNomType());
        final List<WDObjet> elements = ((WDTableau) c).elements();
        final List<String> cles = c instanceof WDTableauAssociatif ? ((WDTableauAssociatif) c).cles() : new ArrayList<>();
        return new IWDParcours() {
            private int position = -1;

            @Override
            public boolean testParcours() {
                position++;
                if (position >= elements.size()) return false;
                if (cle != null) cle.setValeur(cles.isEmpty() ? Integer.toString(position + 1) : cles.get(position));
                return true;
            }

            @Override
            public WDObjet getVariableParcours() {
                return elements.get(position);
            }

            @Override
            public void finParcours() {
            }
        };
    }
}
