// Stand-in for the app's runtime: walks values one after another.
package fr.pcsoft.wdjava.core;

public interface WDIterateur {
    boolean hasNext();

    WDObjet next();
}
