// Stand-in for the app's runtime: the generated code's optional string [sep]. In a + [sep] + b the
// separator is added only when a is not empty, a does not end with it and b does not begin with it.
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDChaineOptionnelle extends WDChaine {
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
    public WDChaine opPlus(WDObjet o) {
        return new WDChaineOptionnelle(separateur, suite + o.getString());
    }
}
