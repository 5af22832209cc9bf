// Stand-in for the app's runtime: prepares a procedure's parameter. A LOCAL parameter is a
// copy; a typed one (type number other than 0) is converted to that type.
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.*;

public final class WDParametre {
    private WDParametre() {
    }

    public static WDObjet traiterParametre(WDObjet parametre, int rang, boolean local, int type) {
        if (parametre == null) return null;
        WDObjet valeur = parametre.getValeurReelle();
        if (type != 0) {
            WDObjet r;
            switch (type) {
                case 8: r = new WDEntier4(); break;
                default: r = new WDChaineA();
            }
            r.setValeur(valeur);
            return r;
        }
        return local && valeur.isAlloue() ? valeur.getClone() : parametre;
    }
}
