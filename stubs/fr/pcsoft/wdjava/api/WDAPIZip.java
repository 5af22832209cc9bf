// Stand-in for the runtime's zip archive functions, on java.util.zip: archives are known by the name given at creation or opening.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class WDAPIZip {
    private static final int OK = 0, ERR_CREATION = 1, ERR_INCONNUE = 2, ERR_AJOUT = 3, ERR_OUVERTURE = 4,
            ERR_EXTRACTION = 5;
    private static final String[] MESSAGES = {"No error", "The archive cannot be created",
            "No archive is open under this name", "A file cannot be added to the archive",
            "The archive cannot be opened", "The archive cannot be extracted"};

    /** Archives being written (created) and archives being read (opened), by name. */
    private static final Map<String, ZipOutputStream> enEcriture = new HashMap<>();
    private static final Map<String, ZipFile> enLecture = new HashMap<>();
    private static String derniereRaison = "";

    public static synchronized int zipCree(String nom, String chemin) {
        zipFerme(nom);
        try {
            enEcriture.put(nom, new ZipOutputStream(new FileOutputStream(chemin)));
            return OK;
        } catch (IOException e) {
            return echec(ERR_CREATION, chemin + ": " + e.getMessage());
        }
    }

    /**
     * Adds a file. The entry's path is the file's path relative to the given folder when it lies
     * under it; a number (0) instead keeps the file name alone.
     */
    public static synchronized int zipAjouteFichier(String nom, String fichier, WDObjet chemin) {
        WDObjet c = chemin.getValeurReelle();
        File f = new File(fichier);
        String entree = !c.isNumerique() ? relatif(f, c.getString()) : f.getName();
        return ajoute(nom, f, entree);
    }

    /**
     * Adds the folder's files, sub-folders included, under the folder's own name, or under their
     * whole path when asked.
     */
    public static synchronized int zipAjouteRepertoire(String nom, String repertoire, boolean cheminComplet) {
        File rep = new File(repertoire);
        if (!rep.isDirectory()) return echec(ERR_AJOUT, repertoire + " is no folder");
        String base = cheminComplet ? "/" : rep.getAbsoluteFile().getParent();
        return ajouteArbre(nom, rep, base == null ? "/" : base);
    }

    private static int ajouteArbre(String nom, File rep, String base) {
        File[] contenu = rep.listFiles();
        if (contenu == null) return echec(ERR_AJOUT, rep + " cannot be listed");
        java.util.Arrays.sort(contenu);
        for (File f : contenu) {
            int r = f.isDirectory() ? ajouteArbre(nom, f, base) : ajoute(nom, f, relatif(f, base));
            if (r != OK) return r;
        }
        return OK;
    }

    private static int ajoute(String nom, File f, String entree) {
        ZipOutputStream zip = enEcriture.get(nom);
        if (zip == null) return echec(ERR_INCONNUE, nom);
        try (InputStream in = new FileInputStream(f)) {
            zip.putNextEntry(new ZipEntry(entree));
            in.transferTo(zip);
            zip.closeEntry();
            return OK;
        } catch (IOException e) {
            return echec(ERR_AJOUT, f.getPath() + ": " + e.getMessage());
        }
    }

    /** The file's path under the folder, with / separators; its whole path (no leading /) when it lies elsewhere. */
    private static String relatif(File f, String repertoire) {
        String chemin = f.getAbsolutePath().replace('\\', '/');
        String rep = repertoire.replace('\\', '/');
        if (!rep.endsWith("/")) rep += "/";
        if (chemin.startsWith(rep)) return chemin.substring(rep.length());
        return chemin.replaceFirst("^/+", "");
    }

    /** Closes the archive: a created one is then complete on disk. */
    public static synchronized int zipFerme(String nom) {
        try {
            ZipOutputStream zip = enEcriture.remove(nom);
            if (zip != null) zip.close();
            ZipFile lu = enLecture.remove(nom);
            if (lu != null) lu.close();
            return OK;
        } catch (IOException e) {
            return echec(ERR_CREATION, nom + ": " + e.getMessage());
        }
    }

    public static synchronized int zipOuvre(String nom, String chemin) {
        zipFerme(nom);
        try {
            enLecture.put(nom, new ZipFile(chemin));
            return OK;
        } catch (IOException e) {
            return echec(ERR_OUVERTURE, chemin + ": " + e.getMessage());
        }
    }

    /** Extracts every entry under the folder, keeping the entries' paths. */
    public static synchronized int zipExtraitTout(String nom, WDObjet repertoire) {
        ZipFile zip = enLecture.get(nom);
        if (zip == null) return echec(ERR_INCONNUE, nom);
        File rep = new File(repertoire.getString());
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entree = e.nextElement();
                File cible = new File(rep, entree.getName());
                if (!cible.getCanonicalPath().startsWith(rep.getCanonicalPath() + File.separator))
                    return echec(ERR_EXTRACTION, entree.getName() + " lies outside " + rep);
                if (entree.isDirectory()) {
                    cible.mkdirs();
                    continue;
                }
                cible.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entree)) {
                    Files.copy(in, cible.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return OK;
        } catch (IOException e) {
            return echec(ERR_EXTRACTION, e.getMessage());
        }
    }

    /** The message of a result code, with the reason of the last failure. */
    public static synchronized WDObjet zipMsgErreur(int code) {
        if (code == OK) return new WDChaineA(MESSAGES[OK]);
        String texte = code > 0 && code < MESSAGES.length ? MESSAGES[code] : "Zip error " + code;
        return new WDChaineA(derniereRaison.isEmpty() ? texte : texte + " (" + derniereRaison + ")");
    }

    private static int echec(int code, String raison) {
        derniereRaison = raison;
        return code;
    }
}
