// Stand-in for the app's runtime: NumToString with the C-like masks the project uses
// ("%X", "02.0f").
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPINum {
    private WDAPINum() {
    }

    public static WDObjet numeriqueVersChaine(WDObjet nombre, String masque) {
        String f = masque.startsWith("%") ? masque : "%" + masque;
        char type = f.charAt(f.length() - 1);
        if (type == 'x' || type == 'X' || type == 'd' || type == 'o') return new WDChaineA(String.format(f, nombre.getLong()));
        return new WDChaineA(String.format(java.util.Locale.ROOT, f, nombre.getDouble()));
    }
}
