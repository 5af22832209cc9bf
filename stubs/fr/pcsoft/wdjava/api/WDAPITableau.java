// Stand-in for the app's runtime: the array functions the project calls.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableau;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public final class WDAPITableau {
    private WDAPITableau() {
    }

    private static WDTableauSimple simple(WDObjet t) {
        WDObjet v = t.getValeurReelle();
        if (!(v instanceof WDTableauSimple)) throw new WDException(v.getNomType() + " is no array");
        return (WDTableauSimple) v;
    }

    /** ArrayAdd: returns the new element's index. */
    public static WDObjet tableauAjoute(WDObjet tableau, WDObjet valeur) {
        return new WDEntier4(simple(tableau).ajoute(valeur));
    }

    public static void tableauInsere(WDObjet tableau, WDObjet indice, WDObjet valeur) {
        simple(tableau).insere(indice.getInt(), valeur);
    }

    public static void tableauSupprimeTout(WDObjet tableau) {
        simple(tableau).supprimeTout();
    }

    public static int tableauOccurrence(WDObjet tableau) {
        WDObjet v = tableau.getValeurReelle();
        if (!(v instanceof WDTableau)) throw new WDException(v.getNomType() + " is no array");
        return ((WDTableau) v).getOccurrence();
    }

    /** StringToArray: the array is emptied, then takes each part of the string. */
    public static void chaineVersTableau(WDObjet chaine, WDObjet tableau, String separateur) {
        WDTableauSimple t = simple(tableau);
        t.supprimeTout();
        String s = chaine.getString();
        if (s.isEmpty()) return;
        int debut = 0, i;
        while ((i = s.indexOf(separateur, debut)) >= 0) {
            t.ajoute(new fr.pcsoft.wdjava.core.types.WDChaineA(s.substring(debut, i)));
            debut = i + separateur.length();
        }
        t.ajoute(new fr.pcsoft.wdjava.core.types.WDChaineA(s.substring(debut)));
    }
}
