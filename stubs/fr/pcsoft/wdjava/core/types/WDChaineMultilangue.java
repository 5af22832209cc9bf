// Stand-in for the app's runtime: a text given in each of the project's languages
// (English, Dutch); the current nation (WDAPIVM.nation) picks one.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.api.WDAPIVM;

public class WDChaineMultilangue {
    private WDChaineMultilangue() {
    }

    /** The text of the current nation: 3 English (the first), 12 Dutch (the second). */
    public static String getString(String... textes) {
        int i = WDAPIVM.getNation() == WDAPIVM.NATION_NEERLANDAIS ? 1 : 0;
        String s = i < textes.length ? textes[i] : "";
        return s.isEmpty() && textes.length > 0 ? textes[0] : s;
    }
}
