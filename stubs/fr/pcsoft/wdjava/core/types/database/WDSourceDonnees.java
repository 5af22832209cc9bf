// Stand-in for the runtime: a data source, that is the record buffer of a data file (its items and
// its current record) or an SQL query with the rows it read. WDAPIHF fills and reads it.
package fr.pcsoft.wdjava.core.types.database;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WDSourceDonnees extends WDObjet {
    private String nomSource = "";
    /** The items, by their name without case or accents, in the order of the description. */
    private final Map<String, WDObjet> rubriques = new LinkedHashMap<>();
    private final Map<String, String> nomsRubriques = new LinkedHashMap<>();
    /** The current record of a data file (its row id), -1 when there is none. */
    private long enregistrement = -1;
    private boolean enDehors = true;
    /** The rows an SQL query read. */
    private final List<Object[]> lignes = new ArrayList<>();

    public WDSourceDonnees() {
    }

    public WDSourceDonnees(String nomSource) {
        this.nomSource = nomSource;
    }

    /** A name compared as the runtime compares names: without case and accents. */
    public static String sansCasseNiAccent(String nom) {
        String n = Normalizer.normalize(nom, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.toLowerCase(Locale.ROOT);
    }

    public void setNomSource(String nom) {
        nomSource = nom;
    }

    public String getNomSource() {
        return nomSource;
    }

    public void ajouterRubrique(String nom, WDObjet valeur) {
        rubriques.put(sansCasseNiAccent(nom), valeur);
        nomsRubriques.put(sansCasseNiAccent(nom), nom);
    }

    public void supprimerRubriques() {
        rubriques.clear();
        nomsRubriques.clear();
    }

    /** The items in the order of the description, by their own name. */
    public Map<String, WDObjet> getRubriques() {
        Map<String, WDObjet> r = new LinkedHashMap<>();
        for (Map.Entry<String, WDObjet> e : rubriques.entrySet()) r.put(nomsRubriques.get(e.getKey()), e.getValue());
        return r;
    }

    /** The item's own name (as the description writes it), or null when the source has no such item. */
    public String getNomRubrique(String nom) {
        return nomsRubriques.get(sansCasseNiAccent(nom));
    }

    public WDObjet getRubriqueSansCasseNiAccent(String nom) {
        WDObjet r = rubriques.get(sansCasseNiAccent(nom));
        if (r == null) throw new WDException("Item '" + nom + "' is unknown in '" + nomSource + "'");
        return r;
    }

    @Override
    public WDObjet get(String nom) {
        return getRubriqueSansCasseNiAccent(nom);
    }

    public long getEnregistrement() {
        return enregistrement;
    }

    public void setEnregistrement(long rowId) {
        enregistrement = rowId;
    }

    public boolean isEnDehors() {
        return enDehors;
    }

    public void setEnDehors(boolean b) {
        enDehors = b;
    }

    public List<Object[]> getLignes() {
        return lignes;
    }
}
