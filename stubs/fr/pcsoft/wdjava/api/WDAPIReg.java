// Stand-in for the app's runtime: INIRead on a text file ([section] and key=value lines).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class WDAPIReg {
    private WDAPIReg() {
    }

    /** The value of the key in the section (names compared without case), else the default. */
    public static WDObjet iniLit(String section, String cle, String defaut, String fichier) {
        try {
            boolean dansSection = false;
            for (String ligne : Files.readAllLines(Paths.get(fichier), StandardCharsets.ISO_8859_1)) {
                String l = ligne.trim();
                if (l.startsWith("[") && l.endsWith("]")) {
                    dansSection = l.substring(1, l.length() - 1).trim().equalsIgnoreCase(section);
                } else if (dansSection && l.indexOf('=') > 0 && l.substring(0, l.indexOf('=')).trim().equalsIgnoreCase(cle)) {
                    return new WDChaineA(ligne.substring(ligne.indexOf('=') + 1));
                }
            }
        } catch (IOException e) {
            // no file: the default
        }
        return new WDChaineA(defaut);
    }
}
