// Stand-in for the runtime: the data file functions (HReadSeek, HReset, HAdd, HModify, HDelete,
// HCreationIfNotFound, HModifyStructure, HChangeDir, HClose, HExecuteSQLQuery, HReadFirst, HOut,
// HCancelDeclaration, HErrorInfo) on Android's own SQLite. Each data file is one database
// "<file>.fic" in the folder its description points at; the descriptions are the app's
// res/raw/<file>.sql (the file's CREATE TABLE statement).
package fr.pcsoft.wdjava.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.types.database.WDSourceDonnees;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WDAPIHF {
    /** A data file: its description, the folder it is in, its open database and its record buffer. */
    private static final class Fichier {
        String nom;
        String creation;
        final List<String[]> rubriques = new ArrayList<>();
        WDSourceDonnees tampon;
        String rep;
        SQLiteDatabase base;
    }

    private static final Map<String, Fichier> fichiers = new HashMap<>();
    /** The application the files are open for: a new start of the program starts anew. */
    private static Context application;
    private static volatile String erreur = "";

    private WDAPIHF() {
    }

    /** The record buffer of a data file, named without case or accents. */
    public static synchronized WDSourceDonnees getFichierSansCasseNiAccent(String nom) {
        return fichier(nom).tampon;
    }

    /** An item named without case or accents, as the file functions take it. */
    public static WDObjet getRubriqueSansCasseNiAccent(String nom) {
        return new WDChaineA(nom);
    }

    /** HReadSeek: the first record whose item equals the value exactly (the callers pass hIdentical). */
    public static synchronized WDObjet hLitRecherche(WDObjet fichier, WDObjet rubrique, WDObjet valeur, long options) {
        Fichier f = debut(fichier);
        String colonne = f.tampon.getNomRubrique(rubrique.getString());
        if (colonne == null) return echec(f, "HReadSeek", "item '" + rubrique.getString() + "' is unknown");
        // The options are never read, so the search is always exact, unlike HReadSeek, which
        // searches generically when hIdentical is not given.
        try (Cursor c = ouvrir(f).rawQuery("SELECT rowid, * FROM " + f.nom + " WHERE " + colonne + " = ? ORDER BY rowid LIMIT 1",
                new String[]{valeur.getString()})) {
            return new WDBooleen(lire(f, c));
        } catch (SQLException e) {
            return echec(f, "HReadSeek", e.getMessage());
        }
    }

    /** The first record after the given row id goes into the buffer (FOR EACH over a file). */
    public static synchronized boolean lireApres(WDObjet fichier, long rowId) {
        Fichier f = debut(fichier);
        try (Cursor c = ouvrir(f).rawQuery("SELECT rowid, * FROM " + f.nom + " WHERE rowid > ? ORDER BY rowid LIMIT 1",
                new String[]{Long.toString(rowId)})) {
            return lire(f, c);
        } catch (SQLException e) {
            echec(f, "FOR EACH", e.getMessage());
            return false;
        }
    }

    /** HReset: the items get their empty values and the buffer holds no record. */
    public static synchronized WDObjet hRaz(WDObjet fichier) {
        Fichier f = debut(fichier);
        for (WDObjet r : f.tampon.getRubriques().values()) r.razVariable();
        f.tampon.setEnregistrement(-1);
        return new WDBooleen(true);
    }

    /** HAdd: the buffer becomes a new record, and the current one. */
    public static synchronized WDObjet hAjoute(WDObjet fichier) {
        Fichier f = debut(fichier);
        try {
            f.tampon.setEnregistrement(ouvrir(f).insertOrThrow(f.nom, null, valeurs(f)));
            f.tampon.setEnDehors(false);
            return new WDBooleen(true);
        } catch (SQLException e) {
            return echec(f, "HAdd", e.getMessage());
        }
    }

    /** HModify: the current record gets the buffer's values. */
    public static synchronized WDObjet hModifie(WDObjet fichier) {
        Fichier f = debut(fichier);
        if (f.tampon.getEnregistrement() == -1) return echec(f, "HModify", "there is no current record");
        try {
            int n = ouvrir(f).update(f.nom, valeurs(f), "rowid = ?", new String[]{Long.toString(f.tampon.getEnregistrement())});
            return n == 1 ? new WDBooleen(true) : echec(f, "HModify", "the current record no longer exists");
        } catch (SQLException e) {
            return echec(f, "HModify", e.getMessage());
        }
    }

    /** HDelete: the current record is removed. */
    public static synchronized WDObjet hSupprime(WDObjet fichier) {
        Fichier f = debut(fichier);
        if (f.tampon.getEnregistrement() == -1) return echec(f, "HDelete", "there is no current record");
        try {
            int n = ouvrir(f).delete(f.nom, "rowid = ?", new String[]{Long.toString(f.tampon.getEnregistrement())});
            return n == 1 ? new WDBooleen(true) : echec(f, "HDelete", "the current record no longer exists");
        } catch (SQLException e) {
            return echec(f, "HDelete", e.getMessage());
        }
    }

    /** HCreationIfNotFound: the file is created with its description when missing; an error is raised when it can't be. */
    public static synchronized WDObjet hCreationSiInexistant(WDObjet fichier) {
        ouvrir(debut(fichier));
        return new WDBooleen(true);
    }

    /** HModifyStructure: an existing file gets the items that its description added. */
    public static synchronized WDObjet hModifieStructure(WDObjet fichier, int options) {
        Fichier f = debut(fichier);
        if (!chemin(f).exists()) return new WDBooleen(true);
        try {
            SQLiteDatabase base = ouvrir(f);
            Set<String> presentes = new HashSet<>();
            try (Cursor c = base.rawQuery("PRAGMA table_info(" + f.nom + ")", null)) {
                while (c.moveToNext()) presentes.add(WDSourceDonnees.sansCasseNiAccent(c.getString(c.getColumnIndexOrThrow("name"))));
            }
            // Only items missing from the file are added here, and the options are ignored: items
            // the description drops or retypes stay as they are in the file, unlike
            // HModifyStructure, which brings the whole file to its description.
            for (String[] r : f.rubriques) {
                if (!presentes.contains(WDSourceDonnees.sansCasseNiAccent(r[0])))
                    base.execSQL("ALTER TABLE " + f.nom + " ADD COLUMN " + r[0] + " " + r[1]);
            }
            return new WDBooleen(true);
        } catch (SQLException e) {
            return echec(f, "HModifyStructure", e.getMessage());
        }
    }

    /** HChangeDir: the file's description points at another folder (the file is closed first). */
    public static synchronized WDObjet hChangeRep(WDObjet fichier, String rep) {
        erreur = "";
        Fichier f = trouver(nomDe(fichier));
        if (f == null) {
            erreur = "HChangeDir: the data file '" + nomDe(fichier) + "' is not described";
            return new WDBooleen(false);
        }
        fermer(f);
        f.rep = rep;
        return new WDBooleen(true);
    }

    /** HClose: the file's database is closed; the next access opens it again. */
    public static synchronized WDObjet hFerme(WDObjet fichier) {
        fermer(debut(fichier));
        return new WDBooleen(true);
    }

    /** HExecuteSQLQuery: runs the SQL on the data file it reads FROM and keeps the rows in the source. */
    public static synchronized WDObjet hExecuteRequeteSQL(WDObjet requete, WDObjet sql) {
        erreur = "";
        WDSourceDonnees q = (WDSourceDonnees) requete.getValeurReelle();
        q.getLignes().clear();
        q.supprimerRubriques();
        q.setEnDehors(true);
        Matcher m = Pattern.compile("(?i)\\bFROM\\s+(\\w+)").matcher(sql.getString());
        Fichier f = m.find() ? trouver(m.group(1)) : null;
        if (f == null) {
            erreur = "HExecuteSQLQuery '" + q.getNomSource() + "': the query reads no described data file";
            return new WDBooleen(false);
        }
        try (Cursor c = ouvrir(f).rawQuery(sql.getString(), null)) {
            for (String colonne : c.getColumnNames()) q.ajouterRubrique(colonne, new WDChaineA(""));
            while (c.moveToNext()) {
                Object[] ligne = new Object[c.getColumnCount()];
                for (int i = 0; i < ligne.length; i++) ligne[i] = valeur(c, i);
                q.getLignes().add(ligne);
            }
            return new WDBooleen(true);
        } catch (SQLException e) {
            erreur = "HExecuteSQLQuery '" + q.getNomSource() + "': " + e.getMessage();
            return new WDBooleen(false);
        }
    }

    /** HReadFirst: the first row of a query (or the first record of a file) goes into the buffer. */
    public static synchronized WDObjet hLitPremier(WDObjet source) {
        WDSourceDonnees q = (WDSourceDonnees) source.getValeurReelle();
        Fichier f = trouver(q.getNomSource());
        if (f != null && f.tampon == q) return new WDBooleen(lireApres(q, Long.MIN_VALUE));
        erreur = "";
        q.setEnDehors(q.getLignes().isEmpty());
        if (q.isEnDehors()) return new WDBooleen(false);
        int i = 0;
        for (String colonne : q.getRubriques().keySet()) q.ajouterRubrique(colonne, WDObjet.wrap(q.getLignes().get(0)[i++]));
        return new WDBooleen(true);
    }

    /** HOut: true when the last read found nothing. */
    public static synchronized WDObjet hEnDehors(WDObjet source) {
        return new WDBooleen(((WDSourceDonnees) source.getValeurReelle()).isEnDehors());
    }

    /** HCancelDeclaration: the query and its rows are released. */
    public static synchronized WDObjet hAnnuleDeclaration(WDObjet requete) {
        WDSourceDonnees q = (WDSourceDonnees) requete.getValeurReelle();
        q.getLignes().clear();
        q.supprimerRubriques();
        q.setEnDehors(true);
        return new WDBooleen(true);
    }

    /** HErrorInfo: what the last file function that failed reported, "" when the last one went well. */
    public static WDObjet hErreurInfo() {
        return new WDChaineA(erreur);
    }

    // ---- the files

    private static String nomDe(WDObjet fichier) {
        WDObjet v = fichier.getValeurReelle();
        return v instanceof WDSourceDonnees ? ((WDSourceDonnees) v).getNomSource() : v.getString();
    }

    private static Fichier debut(WDObjet fichier) {
        erreur = "";
        return fichier(nomDe(fichier));
    }

    private static Fichier fichier(String nom) {
        Fichier f = trouver(nom);
        if (f == null) throw new WDException("The data file '" + nom + "' is not described");
        return f;
    }

    /** The file's description, read from res/raw/<file>.sql on first use; null when there is none. */
    private static Fichier trouver(String nom) {
        Context app = WDAppManager.getContext();
        if (app == null) throw new WDException("No running application for the data files");
        if (app != application) {
            for (Fichier f : fichiers.values()) fermer(f);
            fichiers.clear();
            application = app;
        }
        String cle = WDSourceDonnees.sansCasseNiAccent(nom);
        Fichier f = fichiers.get(cle);
        if (f != null || !cle.matches("[a-z_][a-z0-9_]*")) return f;
        int id = app.getResources().getIdentifier(cle, "raw", app.getPackageName());
        if (id == 0) return null;
        String texte;
        try (InputStream in = app.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            texte = out.toString(StandardCharsets.UTF_8.name()).replaceAll("--[^\n]*", "");
        } catch (IOException e) {
            throw new WDException("The description of '" + nom + "' can't be read: " + e.getMessage());
        }
        Matcher m = Pattern.compile("(?is)CREATE\\s+TABLE\\s+(\\w+)\\s*\\((.*)\\)").matcher(texte);
        if (!m.find()) throw new WDException("The description of '" + nom + "' holds no CREATE TABLE");
        f = new Fichier();
        f.nom = m.group(1);
        f.creation = m.group(0);
        f.tampon = new WDSourceDonnees(f.nom);
        for (String definition : m.group(2).split(",")) {
            String[] r = definition.trim().split("\\s+", 2);
            r = new String[]{r[0], r.length > 1 ? r[1] : ""};
            f.rubriques.add(r);
            String type = r[1].toUpperCase();
            f.tampon.ajouterRubrique(r[0], type.contains("INT") ? new WDEntier4() : type.contains("REAL") ? new WDReel()
                    : type.contains("BLOB") ? new WDBuffer() : new WDChaineA());
        }
        f.rep = app.getFilesDir().getPath();
        fichiers.put(cle, f);
        return f;
    }

    private static File chemin(Fichier f) {
        return new File(f.rep, f.nom + ".fic");
    }

    /** The file's database, opened (and created from the description when missing) on first access. */
    private static SQLiteDatabase ouvrir(Fichier f) {
        if (f.base != null && f.base.isOpen()) return f.base;
        File fic = chemin(f);
        SQLiteDatabase base = null;
        try {
            base = SQLiteDatabase.openDatabase(fic.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
            try (Cursor c = base.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{f.nom})) {
                if (!c.moveToFirst()) base.execSQL(f.creation);
            }
            f.base = base;
            return base;
        } catch (SQLException e) {
            if (base != null) base.close();
            erreur = "The data file '" + f.nom + "' can't be opened (" + fic.getPath() + "): " + e.getMessage();
            throw new WDException(erreur);
        }
    }

    private static void fermer(Fichier f) {
        if (f.base != null) {
            try {
                f.base.close();
            } catch (RuntimeException e) {
                // a database of an ended start: nothing more to release
            }
            f.base = null;
        }
        f.tampon.setEnregistrement(-1);
    }

    /** Reads the cursor's first row into the buffer, and makes it the current record. */
    private static boolean lire(Fichier f, Cursor c) {
        if (!c.moveToFirst()) {
            f.tampon.setEnDehors(true);
            return false;
        }
        for (int i = 1; i < c.getColumnCount(); i++) {
            String nom = f.tampon.getNomRubrique(c.getColumnName(i));
            if (nom == null) continue;
            WDObjet r = f.tampon.getRubriqueSansCasseNiAccent(nom);
            Object v = valeur(c, i);
            if (v == null) r.razVariable();
            else r.setValeur(WDObjet.wrap(v));
        }
        f.tampon.setEnregistrement(c.getLong(0));
        f.tampon.setEnDehors(false);
        return true;
    }

    private static Object valeur(Cursor c, int i) {
        switch (c.getType(i)) {
            case Cursor.FIELD_TYPE_NULL: return null;
            case Cursor.FIELD_TYPE_INTEGER: return c.getLong(i);
            case Cursor.FIELD_TYPE_FLOAT: return c.getDouble(i);
            case Cursor.FIELD_TYPE_BLOB: return c.getBlob(i);
            default: return c.getString(i);
        }
    }

    /** The buffer's items as the description types them. */
    private static ContentValues valeurs(Fichier f) {
        ContentValues v = new ContentValues();
        for (String[] r : f.rubriques) {
            WDObjet valeur = f.tampon.getRubriqueSansCasseNiAccent(r[0]);
            String type = r[1].toUpperCase();
            if (type.contains("INT")) v.put(r[0], valeur.getLong());
            else if (type.contains("REAL")) v.put(r[0], valeur.getDouble());
            else if (type.contains("BLOB")) v.put(r[0], valeur.getDonneeBinaire());
            else v.put(r[0], valeur.getString());
        }
        return v;
    }

    private static WDBooleen echec(Fichier f, String fonction, String message) {
        erreur = fonction + " on '" + f.nom + "': " + message;
        return new WDBooleen(false);
    }
}
