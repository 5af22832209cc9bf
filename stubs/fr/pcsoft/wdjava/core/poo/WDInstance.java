// Stand-in for the app's runtime: a variable that holds an object; it reads and assigns
// through to that object.
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDInstance extends WDObjet {
    private final WDObjet objet;

    public WDInstance(WDObjet objet) {
        this.objet = objet;
    }

    @Override
    public WDObjet getValeurReelle() {
        return objet.getValeurReelle();
    }

    @Override
    public String getString() {
        return objet.getString();
    }

    @Override
    public boolean getBoolean() {
        return objet.getBoolean();
    }

    @Override
    public void setValeur(WDObjet v) {
        objet.setValeur(v);
    }

    @Override
    public WDObjet get(String key) {
        return objet.get(key);
    }

    @Override
    public boolean isNull() {
        return objet.isNull();
    }
}
