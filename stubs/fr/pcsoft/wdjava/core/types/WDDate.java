// Stand-in for the app's runtime: a date, as text YYYYMMDD.
package fr.pcsoft.wdjava.core.types;

public class WDDate extends WDDateHeure {
    public WDDate() {
    }

    public WDDate(String s) {
        super(s);
        if (valeur != null) valeur = valeur.toLocalDate().atStartOfDay();
    }

    @Override
    public int kind() {
        return K_DATE;
    }

    @Override
    public String getString() {
        return valeur == null ? "" : date(valeur);
    }

    @Override
    public int getTypeVarExt() {
        return 14;
    }
}
