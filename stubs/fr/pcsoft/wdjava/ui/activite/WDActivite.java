// Stand-in for the runtime: the activity that shows the project's windows. It runs the project's
// start code once, then opens its window full screen; the windows opened later go over it.
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.List;

public abstract class WDActivite extends Activity {
    /** The window this activity shows. */
    protected abstract WDFenetre getFenetre();

    @Override
    protected void onCreate(Bundle etat) {
        super.onCreate(etat);
        WDAppManager.setActiviteEnCours(this);
        // The first call loads the project's class, whose start code then runs.
        WDFenetre avant = getFenetre();
        List<WDFenetre> anciennes = WDFenetre.getFenetresOuvertes();
        WDProjet.lancer(getApplication());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View contenu = findViewById(android.R.id.content);
        WDFenetre fenetre = getFenetre();
        if (fenetre == avant && fenetre.isOuverte()) {
            // The activity is made anew (the device turned): the open windows move over to it.
            for (WDFenetre f : WDFenetre.getFenetresOuvertes()) f.afficherDans(contenu);
        } else {
            // A new start: windows of an earlier run are no longer shown.
            WDFenetre.oublierFenetres(anciennes);
            fenetre.ouvrir(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WDAppManager.setActiviteEnCours(this);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && WDAppManager.getActiviteEnCours() == this) {
            List<WDFenetre> ouvertes = WDFenetre.getFenetresOuvertes();
            for (int i = ouvertes.size() - 1; i >= 0; i--) ouvertes.get(i).fermer();
        }
        super.onDestroy();
    }
}
