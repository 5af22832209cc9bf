// Stand-in for the app's runtime: a real value (the result of a division).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

public class WDReel extends WDObjet {
    private double valeur;

    public WDReel() {
    }

    public WDReel(double v) {
        valeur = v;
    }

    @Override
    public int kind() {
        return K_REAL;
    }

    @Override
    public String getString() {
        if (valeur == Math.rint(valeur) && Math.abs(valeur) < 1e15) return Long.toString((long) valeur);
        return new BigDecimal(valeur).round(new java.math.MathContext(15)).stripTrailingZeros().toPlainString();
    }

    @Override
    public double getDouble() {
        return valeur;
    }

    @Override
    public boolean getBoolean() {
        return valeur != 0;
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getDouble();
    }
}
