// Stand-in for the app's runtime: HashString. Algorithm 0 (HA_MD5_128) is MD5.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBuffer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class WDAPIHash {
    private WDAPIHash() {
    }

    /**
     * Any algorithm but 0 throws in this stub, while HashString also computes other hashes.
     */
    public static WDObjet hashChaine(int algorithme, WDObjet chaine) {
        if (algorithme != 0) throw new WDException("Hash algorithm " + algorithme + " is not available");
        try {
            return new WDBuffer(MessageDigest.getInstance("MD5").digest(chaine.getDonneeBinaire()));
        } catch (NoSuchAlgorithmException e) {
            throw new WDException(e.toString(), e);
        }
    }
}
