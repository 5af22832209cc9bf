// Stand-in for the app's runtime: a Unicode string variable.
package fr.pcsoft.wdjava.core.types;

public class WDChaineU extends WDChaine {
    public WDChaineU() {
    }

    public WDChaineU(String s) {
        super(s);
    }
}
