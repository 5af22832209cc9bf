// Stand-in for the runtime: Hourglass (an endless wheel shown over the activity's content) and
// EndAutomatedProcedure.
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDAPIDivers {
    /** The tag of the hourglass's view. */
    public static final String SABLIER = "sablier";

    private WDAPIDivers() {
    }

    /** Hourglass(1) shows the wheel over everything, Hourglass(0) takes it away. */
    public static void sablier(int afficher) {
        Activity activite = WDAppManager.getActiviteEnCours();
        if (activite == null) return;
        WDChamp.surThreadPrincipal(() -> {
            ViewGroup contenu = activite.findViewById(android.R.id.content);
            ProgressBar roue = contenu.findViewWithTag(SABLIER);
            if (afficher != 0 && roue == null) {
                roue = new ProgressBar(activite);
                roue.setTag(SABLIER);
                contenu.addView(roue, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else if (afficher != 0) {
                roue.bringToFront();
            } else if (roue != null) {
                contenu.removeView(roue);
            }
        });
    }

    /** Ends the automatic procedure, timer or thread procedure of that name. */
    public static void finAutomatismeProcedure(WDObjet nom) {
        WDProcExecutorTimer.getInstance().finProcedure(nom.getString());
    }
}
