// Stand-in for the app's runtime: FOR EACH STRING over the parts of a separated string.
package fr.pcsoft.wdjava.core.parcours.chaine;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

import java.util.ArrayList;
import java.util.List;

public final class WDParcoursSousChaine {
    private WDParcoursSousChaine() {
    }

    public static IWDParcours pourTout(final WDObjet variable, WDObjet cle, WDObjet compteur, WDObjet source,
                                       String separateur, int mode) {
        final List<String> parts = new ArrayList<>();
        String s = source.getString();
        if (!s.isEmpty()) {
            int debut = 0, i;
            while ((i = s.indexOf(separateur, debut)) >= 0) {
                parts.add(s.substring(debut, i));
                debut = i + separateur.length();
            }
            parts.add(s.substring(debut));
        }
        return new IWDParcours() {
            private int position = -1;

            @Override
            public boolean testParcours() {
                position++;
                if (position >= parts.size()) return false;
                variable.setValeur(parts.get(position));
                if (cle != null) cle.setValeur(position + 1);
                return true;
            }

            @Override
            public WDObjet getVariableParcours() {
                return variable;
            }

            @Override
            public void finParcours() {
            }
        };
    }
}
