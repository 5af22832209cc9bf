// Stand-in for the app's runtime: a variant, which takes the type of what it is given.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDVariant extends WDObjet {
    private WDObjet valeur = new WDChaineA("");

    @Override
    public WDObjet getValeurReelle() {
        return valeur.getValeurReelle();
    }

    @Override
    public int kind() {
        return K_OTHER;
    }

    @Override
    public String getString() {
        return valeur.getString();
    }

    @Override
    public double getDouble() {
        return valeur.getDouble();
    }

    @Override
    public boolean getBoolean() {
        return valeur.getBoolean();
    }

    @Override
    public byte[] getDonneeBinaire() {
        return valeur.getDonneeBinaire();
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getValeurReelle().getClone();
    }

    @Override
    public WDObjet get(String key) {
        return valeur.get(key);
    }
}
