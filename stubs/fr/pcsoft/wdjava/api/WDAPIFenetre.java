// Stand-in for the runtime: the window functions (OpenSister, OpenChild, Use, Close, WinStatus).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public final class WDAPIFenetre {
    /** The state asked of fenEtat(window, state) that brings the window to the front. */
    public static final int PREMIER_PLAN = 2048;

    private WDAPIFenetre() {
    }

    public static void ouvreSoeur(WDFenetre fenetre) {
        fenetre.ouvrir(null);
    }

    public static void ouvreSoeur(WDFenetre fenetre, WDObjet[] parametres) {
        fenetre.ouvrir(parametres);
    }

    public static void ouvreFille(WDFenetre fenetre) {
        fenetre.ouvrir(null);
    }

    /** Use: opens the window in front; the windows already open stay (the first runs the timers). */
    public static void utilise(WDFenetre fenetre) {
        fenetre.ouvrir(null);
    }

    public static void ferme(WDFenetre fenetre) {
        fenetre.fermer();
    }

    /** The window's state: 1 open, 8 closed. */
    public static WDObjet fenEtat(WDFenetre fenetre) {
        return new WDEntier4(fenetre.getEtat());
    }

    /** Sets the window's state: 2048 brings it to the front. Answers the state it then has. */
    public static WDObjet fenEtat(WDFenetre fenetre, WDObjet etat) {
        // Any other state is ignored here and only read back, unlike WinStatus, which also sets
        // states such as grayed or invisible.
        if (etat.getInt() == PREMIER_PLAN) fenetre.premierPlan();
        return new WDEntier4(fenetre.getEtat());
    }
}
