// Stand-in for the app's runtime: an ANSI string variable.
package fr.pcsoft.wdjava.core.types;

public class WDChaineA extends WDChaine {
    public WDChaineA() {
    }

    public WDChaineA(String s) {
        super(s);
    }
}
