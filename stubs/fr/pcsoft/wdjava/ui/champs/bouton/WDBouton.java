// Stand-in for the runtime: a button, an Android Button with its caption (a button without one
// shows the word of its name), its frame as a solid background, pressed or not.
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDBouton extends WDChamp {
    public void setTypeBouton(int t) {
    }

    public void setTypeActionPredefinie(int t) {
    }

    public void setBoutonOnOff(boolean b) {
    }

    @Override
    protected View creerVue(Context contexte) {
        Button bouton = new Button(contexte);
        bouton.setAllCaps(false);
        return bouton;
    }

    @Override
    protected String texteAffiche() {
        return texte.isEmpty() ? nom.replaceFirst("^BTN_", "") : super.texteAffiche();
    }
}
