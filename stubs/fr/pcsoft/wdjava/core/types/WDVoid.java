// Stand-in for the app's runtime: what a procedure returns when it returns nothing.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDVoid extends WDObjet {
    private final String procedure;

    public WDVoid(String procedure) {
        this.procedure = procedure;
    }

    @Override
    public String getNomType() {
        return "void (" + procedure + ")";
    }
}
