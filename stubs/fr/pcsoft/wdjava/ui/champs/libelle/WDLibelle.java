// Stand-in for the runtime: a static text, an Android TextView showing the control's value.
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDLibelle extends WDChamp {
    private boolean chasseFixe;

    /** The text is shown in a fixed-width font (rows padded to columns). */
    public void setChasseFixe(boolean c) {
        chasseFixe = c;
    }

    @Override
    protected View creerVue(Context contexte) {
        TextView t = new TextView(contexte);
        if (chasseFixe) t.setTypeface(android.graphics.Typeface.MONOSPACE);
        return t;
    }
}
