// Stand-in for the WinDev Mobile runtime: walks values one after another.
package fr.pcsoft.wdjava.core;

public interface WDIterateur {
    boolean hasNext();

    WDObjet next();
}
