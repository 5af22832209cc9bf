// Stand-in for the app's runtime: a time of day, as text HHMMSSCC.
package fr.pcsoft.wdjava.core.types;

public class WDHeure extends WDDateHeure {
    public WDHeure() {
    }

    public WDHeure(String s) {
        super();
        valeur = parse(s);
    }

    @Override
    public int kind() {
        return K_TIME;
    }

    @Override
    public String getString() {
        return valeur == null ? "" : heure(valeur);
    }

    @Override
    public int getTypeVarExt() {
        return 15;
    }
}
