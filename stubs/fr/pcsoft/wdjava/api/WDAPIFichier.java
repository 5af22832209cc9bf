// Stand-in for the runtime's external file functions (open/write/close, folders, lists, load/save), on java.io.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WDAPIFichier {
    /** Parts of a path that fExtraitChemin returns: the folder, the name, the extension. */
    private static final int PART_REPERTOIRE = 2, PART_NOM = 4, PART_EXTENSION = 8;
    /** The low bits of fOuvre's mode that ask to write at the end of the file (created if missing). */
    private static final int MODE_AJOUT = 3;

    private static final Map<Integer, OutputStream> ouverts = new HashMap<>();
    private static int prochainId = 1;

    /**
     * Opens a file to write: the mode's low bits 3 write at its end, creating it when missing
     * (the log's 2307); otherwise it is created or emptied (2304). -1 when it cannot be opened.
     */
    public static synchronized int fOuvre(String chemin, int mode) {
        try {
            // Every mode opens the file to write here: a mode that asks only to read still creates
            // the file or empties it, where fOpen would open it read-only and keep its content.
            OutputStream flux = new FileOutputStream(chemin, (mode & MODE_AJOUT) == MODE_AJOUT);
            ouverts.put(prochainId, flux);
            return prochainId++;
        } catch (IOException e) {
            return erreur("Cannot open the file " + chemin + ": " + e.getMessage(), -1);
        }
    }

    /** Writes the text and a CR LF. */
    public static boolean fEcritLigne(int id, String ligne) {
        return ecrire(id, (ligne + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Writes the buffer's bytes as they are. */
    public static boolean fEcrit(int id, WDObjet donnees) {
        return ecrire(id, donnees.getDonneeBinaire());
    }

    public static synchronized boolean fFerme(int id) {
        OutputStream flux = ouverts.remove(id);
        if (flux == null) return erreur("No file is open under " + id, false);
        try {
            flux.close();
            return true;
        } catch (IOException e) {
            return erreur(e.getMessage(), false);
        }
    }

    private static synchronized boolean ecrire(int id, byte[] octets) {
        OutputStream flux = ouverts.get(id);
        if (flux == null) return erreur("No file is open under " + id, false);
        try {
            flux.write(octets);
            return true;
        } catch (IOException e) {
            return erreur(e.getMessage(), false);
        }
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static WDObjet fRepCree(String chemin) {
        File rep = new File(chemin);
        if (rep.mkdirs() || rep.isDirectory()) return new WDBooleen(true);
        return new WDBooleen(erreur("Cannot create the folder " + chemin, false));
    }

    /** The full paths of the files matching the pattern ("folder/*.txt"), one a line, CR LF between. */
    public static WDObjet fListeFichier(String motif) {
        List<String> chemins = new ArrayList<>();
        for (File f : correspondants(motif)) chemins.add(f.getPath());
        return new WDChaineA(String.join("\r\n", chemins));
    }

    /** The option the callers pass changes nothing here: the list never enters sub-folders. */
    public static WDObjet fListeFichier(String motif, WDObjet option) {
        return fListeFichier(motif);
    }

    /** The name of the first file matching the pattern, "" when there is none. */
    public static WDObjet fRep(String motif, int attributs) {
        // The attributes are never read, so only files are found, unlike fDir, which also finds
        // folders when its attributes ask for them.
        List<File> fichiers = correspondants(motif);
        return new WDChaineA(fichiers.isEmpty() ? "" : fichiers.get(0).getName());
    }

    /** Deletes the file, or every file matching a pattern with * or ?; false when one cannot be deleted. */
    public static WDObjet fSupprime(String chemin) {
        List<File> fichiers = chemin.contains("*") || chemin.contains("?")
                ? correspondants(chemin) : List.of(new File(chemin));
        boolean ok = true;
        for (File f : fichiers) {
            if (!f.delete()) ok = erreur("Cannot delete the file " + f.getPath(), false);
        }
        return new WDBooleen(ok);
    }

    public static WDObjet fRenomme(String ancien, String nouveau) {
        if (new File(ancien).renameTo(new File(nouveau))) return new WDBooleen(true);
        return new WDBooleen(erreur("Cannot rename " + ancien + " to " + nouveau, false));
    }

    /** The parts asked by adding PART_REPERTOIRE (with its separator), PART_NOM and PART_EXTENSION (with its dot). */
    public static WDObjet fExtraitChemin(String chemin, int parties) {
        int sep = Math.max(chemin.lastIndexOf('/'), chemin.lastIndexOf('\\'));
        String nomComplet = chemin.substring(sep + 1);
        int point = nomComplet.lastIndexOf('.');
        if (point < 0) point = nomComplet.length();
        StringBuilder r = new StringBuilder();
        if ((parties & PART_REPERTOIRE) != 0) r.append(chemin, 0, sep + 1);
        if ((parties & PART_NOM) != 0) r.append(nomComplet, 0, point);
        if ((parties & PART_EXTENSION) != 0) r.append(nomComplet.substring(point));
        return new WDChaineA(r.toString());
    }

    public static WDObjet fChargeBuffer(String chemin) {
        try {
            return new WDBuffer(Files.readAllBytes(new File(chemin).toPath()));
        } catch (IOException e) {
            erreur("Cannot read the file " + chemin + ": " + e.getMessage(), false);
            return new WDBuffer();
        }
    }

    public static WDObjet fChargeTexte(String chemin) {
        return new WDChaineA(new String(fChargeBuffer(chemin).getDonneeBinaire(), StandardCharsets.UTF_8));
    }

    /** Writes a buffer's bytes as they are, a text in UTF-8; the file is replaced. */
    public static WDObjet fSauveTexte(String chemin, WDObjet contenu) {
        WDObjet valeur = contenu.getValeurReelle();
        byte[] octets = valeur instanceof WDBuffer ? valeur.getDonneeBinaire()
                : valeur.getString().getBytes(StandardCharsets.UTF_8);
        try {
            Files.write(new File(chemin).toPath(), octets);
            return new WDBooleen(true);
        } catch (IOException e) {
            return new WDBooleen(erreur("Cannot write the file " + chemin + ": " + e.getMessage(), false));
        }
    }

    public static WDObjet fFichierExiste(String chemin) {
        File f = new File(chemin);
        return new WDBooleen(f.exists() && !f.isDirectory());
    }

    /** The folder holding the given file or folder (a final separator is ignored). */
    public static WDObjet fRepParent(String chemin) {
        String parent = new File(chemin).getParent();
        return new WDChaineA(parent == null ? "" : parent);
    }

    /** The app's own data folder. */
    public static WDObjet fRepDonnees() {
        return new WDChaineA(WDAppManager.getContext().getFilesDir().getAbsolutePath());
    }

    /** The files (not folders) of the pattern's folder whose name matches its last part, sorted by name. */
    private static List<File> correspondants(String motif) {
        int sep = Math.max(motif.lastIndexOf('/'), motif.lastIndexOf('\\'));
        File rep = new File(sep < 0 ? "." : motif.substring(0, sep + 1));
        StringBuilder regex = new StringBuilder();
        for (char c : motif.substring(sep + 1).toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern p = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        File[] fichiers = rep.listFiles(f -> f.isFile() && p.matcher(f.getName()).matches());
        if (fichiers == null) return new ArrayList<>();
        Arrays.sort(fichiers);
        return new ArrayList<>(Arrays.asList(fichiers));
    }

    private static <T> T erreur(String message, T resultat) {
        WDErreurManager.setErreur(message);
        return resultat;
    }
}
