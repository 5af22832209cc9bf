// Stand-in for the app's runtime: the string value that WDChaineA, WDChaineU and the
// optional string share; '+' on a string concatenates.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDChaine extends WDObjet {
    protected String valeur = "";

    public WDChaine() {
    }

    public WDChaine(String s) {
        valeur = s == null ? "" : s;
    }

    @Override
    public int kind() {
        return K_STR;
    }

    @Override
    public String getString() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getString();
    }

    @Override
    public void razVariable() {
        valeur = "";
    }

    @Override
    public WDChaine opPlus(WDObjet o) {
        WDObjet b = o.getValeurReelle();
        if (b instanceof WDChaineOptionnelle) {
            WDChaineOptionnelle opt = (WDChaineOptionnelle) b;
            String left = getString(), sep = opt.separateur, rest = opt.suite;
            boolean skip = left.isEmpty() || left.endsWith(sep) || rest.startsWith(sep);
            return new WDChaineA(left + (skip ? "" : sep) + rest);
        }
        return new WDChaineA(getString() + b.getString());
    }

    @Override
    public WDChaine opPlus(String s) {
        return opPlus(new WDChaineA(s));
    }

    @Override
    public WDChaine opPlus(int v) {
        return opPlus(new WDEntier4(v));
    }
}
