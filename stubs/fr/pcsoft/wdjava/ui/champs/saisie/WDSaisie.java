// Stand-in for the runtime: an edit field, an Android EditText on one line; its caption is shown
// as the hint and its value is the text typed.
package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDSaisie extends WDChamp {
    private String libelle = "";

    @Override
    public void setLibelle(String l) {
        libelle = l;
    }

    @Override
    protected View creerVue(Context contexte) {
        EditText saisie = new EditText(contexte);
        saisie.setSingleLine(true);
        saisie.setHint(libelle);
        saisie.setHintTextColor(Color.GRAY);
        saisie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int debut, int avant, int nombre) {
            }

            @Override
            public void onTextChanged(CharSequence s, int debut, int avant, int nombre) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                texte = s.toString();
            }
        });
        return saisie;
    }
}
