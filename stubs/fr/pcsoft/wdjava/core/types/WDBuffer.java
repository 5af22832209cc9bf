// Stand-in for the app's runtime: a buffer of bytes (its text is read as ISO-8859-1, one
// character a byte).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.nio.charset.StandardCharsets;

public class WDBuffer extends WDObjet {
    private byte[] valeur = new byte[0];

    public WDBuffer() {
    }

    public WDBuffer(byte[] v) {
        valeur = v == null ? new byte[0] : v;
    }

    @Override
    public int kind() {
        return K_BUF;
    }

    @Override
    public String getString() {
        return new String(valeur, StandardCharsets.ISO_8859_1);
    }

    @Override
    public byte[] getDonneeBinaire() {
        return valeur;
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getDonneeBinaire().clone();
    }

    @Override
    public void razVariable() {
        valeur = new byte[0];
    }
}
