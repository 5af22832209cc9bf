// Stand-in for the runtime: the frames (backgrounds) of the controls, drawn as a plain solid shape:
// a background colour, a border colour and width, rounded corners.
package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDCadreFactory {
    private WDCadreFactory() {
    }

    public static Drawable creerCadre_GEN(int type, int couleurFond, int options, int couleurBord,
                                          int rayonX, int rayonY, int epaisseurBord, int style) {
        GradientDrawable cadre = new GradientDrawable();
        cadre.setColor(WDChamp.versAndroid(couleurFond));
        cadre.setStroke(epaisseurBord, WDChamp.versAndroid(couleurBord));
        cadre.setCornerRadius(Math.max(rayonX, rayonY));
        return cadre;
    }
}
