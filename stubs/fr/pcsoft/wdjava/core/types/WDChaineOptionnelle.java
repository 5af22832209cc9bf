// Stand-in for the app's runtime: the generated code's optional string [sep]. In a + [sep] + b the
// separator is added only when a is not empty and ends with it neither does b begin with it.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDChaineOptionnelle extends w {
    final String separateur;
    final String suite;

    public WDChaineOptionnelle(String separateur) {
        this(separateur, "");
    }

    private WDChaineOptionnelle(String separateur, String suite) {
        super(separateur + suite);
        this.separateur = separateur;
        this.suite = suite;
    }

    /** [sep] + b keeps the separator optional for what stands on its left. */
    @Override
    public w opPlus(WDObjet o) {
        return new WDChaineOptionnelle(separateur, suite + o.getString());
    }
}
