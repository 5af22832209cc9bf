// Stand-in for the runtime: the indirection {name}; the callers name data files, so it gives the
// file's record buffer.
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.api.WDAPIHF;

public final class WDIndirection {
    private WDIndirection() {
    }

    public static WDObjet get(String nom) {
        // Only data files are resolved here, unlike WLanguage's indirection, which also reaches
        // controls and variables.
        return WDAPIHF.getFichierSansCasseNiAccent(nom);
    }
}
