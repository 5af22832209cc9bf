// Stand-in for the runtime: a list box, an Android ListView of text rows (row 1 first).
package fr.pcsoft.wdjava.ui.champs.liste;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

import java.util.ArrayList;
import java.util.List;

public class WDListe extends WDChamp {
    private final List<String> lignes = new ArrayList<>();
    private ArrayAdapter<String> adaptateur;

    @Override
    protected View creerVue(Context contexte) {
        ListView liste = new ListView(contexte);
        adaptateur = new ArrayAdapter<>(contexte, android.R.layout.simple_list_item_1, lignes);
        liste.setAdapter(adaptateur);
        return liste;
    }

    /** Adds a row at the end and shows it. */
    public void ajouter(WDObjet ligne) {
        surThreadPrincipal(() -> {
            lignes.add(ligne.getString());
            if (adaptateur == null) return;
            adaptateur.notifyDataSetChanged();
            ((ListView) vue).setSelection(lignes.size() - 1);
        });
    }

    @Override
    public WDObjet get(long indice) {
        return new WDChaineA(indice >= 1 && indice <= lignes.size() ? lignes.get((int) indice - 1) : "");
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        return p == EWDPropriete.PROP_OCCURRENCE ? new WDEntier4(lignes.size()) : super.getProp(p);
    }
}
