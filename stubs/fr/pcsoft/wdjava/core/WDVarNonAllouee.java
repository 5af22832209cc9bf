// Stand-in for the app's runtime: the value of a variable not allocated yet.
package fr.pcsoft.wdjava.core;

public final class WDVarNonAllouee extends WDObjet {
    public static final WDVarNonAllouee ref = new WDVarNonAllouee();

    private WDVarNonAllouee() {
    }

    @Override
    public boolean isAlloue() {
        return false;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
