// Stand-in for the app's runtime: the string functions the project calls.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;

import java.io.File;

public final class WDAPIChaine {
    /** What ExtractString returns past the last part. */
    public static final String EOT = "\u0004";

    private WDAPIChaine() {
    }

    private static boolean isBuffer(WDObjet o) {
        return o.getValeurReelle() instanceof WDBuffer;
    }

    /** Length, in bytes for a buffer. */
    public static WDObjet taille(WDObjet s) {
        return new WDEntier4(isBuffer(s) ? s.getDonneeBinaire().length : s.getString().length());
    }

    public static WDObjet gauche(WDObjet s, int n) {
        String v = s.getString();
        return new WDChaineA(v.substring(0, Math.max(0, Math.min(n, v.length()))));
    }

    public static WDObjet droite(WDObjet s, int n) {
        String v = s.getString();
        return new WDChaineA(v.substring(v.length() - Math.max(0, Math.min(n, v.length()))));
    }

    /** Middle(s, start, length), start from 1. */
    public static WDObjet milieu(WDObjet s, int debut, int longueur) {
        String v = s.getString();
        int d = Math.max(0, debut - 1);
        if (d >= v.length()) return new WDChaineA("");
        return new WDChaineA(v.substring(d, (int) Math.min(v.length(), (long) d + Math.max(0, longueur))));
    }

    public static WDObjet extraitChaine(WDObjet s, int rang, WDObjet separateur) {
        return extraitChaine(s, rang, separateur, 0);
    }

    /** ExtractString: the rank-th part between separators, counted from the end with direction 1. */
    public static WDObjet extraitChaine(WDObjet s, int rang, WDObjet separateur, int sens) {
        String v = s.getString(), sep = separateur.getString();
        java.util.List<String> parts = new java.util.ArrayList<>();
        int debut = 0, i;
        while (!sep.isEmpty() && (i = v.indexOf(sep, debut)) >= 0) {
            parts.add(v.substring(debut, i));
            debut = i + sep.length();
        }
        parts.add(v.substring(debut));
        if (rang < 1 || rang > parts.size()) return new WDChaineA(EOT);
        return new WDChaineA(parts.get(sens == 1 ? parts.size() - rang : rang - 1));
    }

    public static WDObjet remplace(WDObjet s, WDObjet ancien, WDObjet nouveau) {
        String a = ancien.getString();
        return new WDChaineA(a.isEmpty() ? s.getString() : s.getString().replace(a, nouveau.getString()));
    }

    public static WDObjet majuscule(WDObjet s) {
        return new WDChaineA(s.getString().toUpperCase());
    }

    /** NoSpace: without the spaces and tabs at both ends. */
    public static WDObjet sansEspace(WDObjet s) {
        return new WDChaineA(s.getString().replaceAll("^[ \\t]+|[ \\t]+$", ""));
    }

    public static WDObjet complete(WDObjet s, int longueur) {
        return complete(s, longueur, " ");
    }

    /** Complete(s, length, filler): padded on the right, or cut, to the length. */
    public static WDObjet complete(WDObjet s, int longueur, String remplissage) {
        StringBuilder b = new StringBuilder(s.getString());
        String r = remplissage.isEmpty() ? " " : remplissage;
        while (b.length() < longueur) b.append(r);
        return new WDChaineA(b.substring(0, longueur));
    }

    /** CompleteDir: the path with a separator at its end. */
    public static WDObjet completeRep(String chemin) {
        return new WDChaineA(chemin.isEmpty() || chemin.endsWith("/") || chemin.endsWith("\\") ? chemin : chemin + File.separator);
    }

    public static WDObjet caract(int code) {
        return new WDChaineA(String.valueOf((char) code));
    }

    public static WDObjet asc(WDObjet s) {
        if (isBuffer(s)) {
            byte[] b = s.getDonneeBinaire();
            return new WDEntier4(b.length == 0 ? 0 : b[0] & 0xFF);
        }
        String v = s.getString();
        return new WDEntier4(v.isEmpty() ? 0 : v.charAt(0));
    }

    public static WDObjet val(WDObjet s) {
        double d = WDObjet.parseNumber(s.getString());
        return d == Math.rint(d) ? new WDEntier4((long) d) : new WDReel(d);
    }

    public static WDObjet chaineCommencePar(WDObjet s, WDObjet debut) {
        return new WDBooleen(s.getString().startsWith(debut.getString()));
    }

    public static WDObjet chaineFinitPar(WDObjet s, WDObjet fin) {
        return new WDBooleen(s.getString().endsWith(fin.getString()));
    }

    /** Contains(s, searched, options): option 4 (IgnoreCase) compares without case. */
    public static WDObjet contient(WDObjet s, WDObjet cherche, int options) {
        String a = s.getString(), b = cherche.getString();
        if ((options & 4) != 0) {
            a = a.toLowerCase();
            b = b.toLowerCase();
        }
        return new WDBooleen(a.contains(b));
    }

    /** StringBuild: %1, %2… take the parameters. */
    public static WDObjet chaineConstruit(WDObjet format, WDObjet... parametres) {
        String[] p = new String[parametres.length];
        for (int i = 0; i < p.length; i++) p[i] = parametres[i].getString();
        return chaineConstruit(format, p);
    }

    public static WDObjet chaineConstruit(WDObjet format, String[] parametres) {
        String f = format.getString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < f.length(); i++) {
            char c = f.charAt(i);
            if (c == '%' && i + 1 < f.length() && Character.isDigit(f.charAt(i + 1))) {
                int j = i + 1;
                while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
                int n = Integer.parseInt(f.substring(i + 1, j));
                if (n >= 1 && n <= parametres.length) {
                    b.append(parametres[n - 1]);
                    i = j - 1;
                    continue;
                }
            }
            b.append(c);
        }
        return new WDChaineA(b.toString());
    }
}
