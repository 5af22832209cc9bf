// Stand-in for the app's runtime: an integer variable (a real assigned to it is truncated).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDEntier4 extends WDObjet {
    private long valeur;

    public WDEntier4() {
    }

    public WDEntier4(long v) {
        valeur = v;
    }

    public WDEntier4(int v) {
        valeur = v;
    }

    @Override
    public int kind() {
        return K_INT;
    }

    @Override
    public String getString() {
        return Long.toString(valeur);
    }

    @Override
    public double getDouble() {
        return valeur;
    }

    @Override
    public long getLong() {
        return valeur;
    }

    @Override
    public boolean getBoolean() {
        return valeur != 0;
    }

    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        valeur = r instanceof WDEntier4 ? ((WDEntier4) r).valeur : (long) r.getDouble();
    }

    @Override
    public void razVariable() {
        valeur = 0;
    }

    @Override
    public int getTypeVarExt() {
        return 8;
    }
}
