// Stand-in for the app's runtime: the date and time functions the project calls. Dates
// are YYYYMMDD, times HHMMSSCC; masks use YYYY, MM, DD for dates and HH, MM, SS, CC for times.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.time.LocalDateTime;
import java.time.ZoneId;

public final class WDAPIDate {
    private WDAPIDate() {
    }

    private static LocalDateTime maintenant() {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(System.currentTimeMillis()), ZoneId.systemDefault());
    }

    public static WDObjet dateSys() {
        LocalDateTime n = maintenant();
        return new WDDate(String.format("%04d%02d%02d", n.getYear(), n.getMonthValue(), n.getDayOfMonth()));
    }

    public static WDObjet heureSys() {
        LocalDateTime n = maintenant();
        return new WDHeure(String.format("%02d%02d%02d%02d", n.getHour(), n.getMinute(), n.getSecond(), n.getNano() / 10_000_000));
    }

    private static String chiffres(WDObjet v, int longueur) {
        String s = v.getString().trim();
        return s.length() >= longueur ? s.substring(0, longueur) : s + "00000000".substring(0, longueur - s.length());
    }

    /** DateToString(date, mask); an empty date gives "". */
    public static WDObjet dateVersChaine(WDObjet date, String masque) {
        String d = date.getString().trim();
        if (d.isEmpty()) return new WDChaineA("");
        d = chiffres(date, 8);
        String r = masque.replaceAll("(?i)yyyy", d.substring(0, 4)).replaceAll("(?i)mm", d.substring(4, 6))
                .replaceAll("(?i)dd", d.substring(6, 8)).replaceAll("(?i)yy", d.substring(2, 4));
        return new WDChaineA(r);
    }

    /** TimeToString(time, mask). */
    public static WDObjet heureVersChaine(WDObjet heure, String masque) {
        String h = chiffres(heure, 8);
        String r = masque.replaceAll("(?i)hh", h.substring(0, 2)).replaceAll("(?i)mm", h.substring(2, 4))
                .replaceAll("(?i)ss", h.substring(4, 6)).replaceAll("(?i)cc", h.substring(6, 8));
        return new WDChaineA(r);
    }

    /** StringToDate(text, mask): raises an error when the text does not fit the mask. */
    public static WDObjet chaineVersDate(String texte, String masque) {
        String m = masque.toUpperCase();
        int y = m.indexOf("YYYY"), mo = m.indexOf("MM"), d = m.indexOf("DD");
        if (texte.length() != masque.length() || y < 0 || mo < 0 || d < 0)
            throw new WDException("'" + texte + "' is no date of the mask " + masque);
        String s = texte.substring(y, y + 4) + texte.substring(mo, mo + 2) + texte.substring(d, d + 2);
        WDDate r = new WDDate(s);
        if (!r.getString().equals(s)) throw new WDException("'" + texte + "' is no date of the mask " + masque);
        return r;
    }

    /** IntegerToTime: hundredths of a second since midnight. */
    public static WDObjet entierVersHeure(int centiemes) {
        int c = Math.floorMod(centiemes, 8_640_000);
        return new WDHeure(String.format("%02d%02d%02d%02d", c / 360_000, c / 6000 % 60, c / 100 % 60, c % 100));
    }

    /** DateTimeDifference(start, end): the duration from start to end. */
    public static WDObjet dateHeureDifference(WDObjet debut, WDObjet fin) {
        WDDateHeure a = new WDDateHeure(), b = new WDDateHeure();
        a.setValeur(debut);
        b.setValeur(fin);
        return b.minus(a);
    }
}
