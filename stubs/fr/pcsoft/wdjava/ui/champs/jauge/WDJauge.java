// Stand-in for the runtime: a progress bar, an Android ProgressBar: a horizontal bar with its
// maximum and value, or an endless wheel.
package fr.pcsoft.wdjava.ui.champs.jauge;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public class WDJauge extends WDChamp {
    private boolean infinie;
    private int borneMax = 100;
    private int valeur;

    /** An endless wheel rather than a bar. */
    public void setInfinie(boolean i) {
        infinie = i;
    }

    @Override
    protected View creerVue(Context contexte) {
        return infinie ? new ProgressBar(contexte)
                : new ProgressBar(contexte, null, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected void appliquer() {
        super.appliquer();
        if (vue == null || infinie) return;
        surThreadPrincipal(() -> {
            ProgressBar barre = (ProgressBar) vue;
            barre.setMax(borneMax);
            barre.setProgress(valeur);
        });
    }

    @Override
    public String getString() {
        return Integer.toString(valeur);
    }

    @Override
    public WDObjet getValeurReelle() {
        return new WDEntier4(valeur);
    }

    @Override
    public void setValeur(WDObjet v) {
        valeur = v.getInt();
        appliquer();
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        return p == EWDPropriete.PROP_BORNEMAX ? new WDEntier4(borneMax) : super.getProp(p);
    }

    @Override
    public void setProp(EWDPropriete p, WDObjet v) {
        if (p != EWDPropriete.PROP_BORNEMAX) {
            super.setProp(p, v);
            return;
        }
        borneMax = v.getInt();
        appliquer();
    }
}
