// Stand-in for the app's runtime: the binary functions.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public final class WDAPIMath {
    private WDAPIMath() {
    }

    public static WDObjet etBinaire(int a, int b) {
        return new WDEntier4(a & b);
    }
}
