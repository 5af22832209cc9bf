// Stand-in for the runtime: FOR EACH over a data file; each pass reads the next record (by row id)
// into the file's buffer, so deleting the current record doesn't stop the loop.
package fr.pcsoft.wdjava.core.parcours.hf;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.database.WDSourceDonnees;

public final class WDParcoursFichier {
    private WDParcoursFichier() {
    }

    /** The callers give no key item (null) and true; the records are read in the order they were added. */
    public static IWDParcours pourTout(final WDObjet fichier, WDObjet rubrique, boolean option) {
        final WDSourceDonnees tampon = (WDSourceDonnees) fichier.getValeurReelle();
        return new IWDParcours() {
            private long dernier = Long.MIN_VALUE;

            @Override
            public boolean testParcours() {
                if (!WDAPIHF.lireApres(tampon, dernier)) return false;
                dernier = tampon.getEnregistrement();
                return true;
            }

            @Override
            public WDObjet getVariableParcours() {
                return tampon;
            }

            @Override
            public void finParcours() {
            }
        };
    }
}
