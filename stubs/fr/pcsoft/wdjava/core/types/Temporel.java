// Stand-in for the app's runtime: date and time values that '+' and '-' work on.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Temporel {
    WDObjet plus(WDObjet o);

    WDObjet minus(WDObjet o);
}
