// Stand-in for the app's runtime: a boolean variable (as a number 1 or 0).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDBooleen extends WDObjet {
    private boolean valeur;

    public WDBooleen() {
    }

    public WDBooleen(boolean v) {
        valeur = v;
    }

    @Override
    public int kind() {
        return K_BOOL;
    }

    @Override
    public String getString() {
        return valeur ? "1" : "0";
    }

    @Override
    public double getDouble() {
        return valeur ? 1 : 0;
    }

    @Override
    public boolean getBoolean() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getBoolean();
    }

    @Override
    public void razVariable() {
        valeur = false;
    }

    @Override
    public int getTypeVarExt() {
        return 1;
    }
}
