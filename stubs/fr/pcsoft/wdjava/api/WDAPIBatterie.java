// Stand-in for the runtime: SysScreenSaver/sleep of the screen. Type 1 lets the screen go off
// (the window no longer keeps it on), type 2 turns its brightness down to off; a value of 0 undoes it.
package fr.pcsoft.wdjava.api;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDAPIBatterie {
    private WDAPIBatterie() {
    }

    public static void sysMiseEnVeille(int type, int veille) {
        Activity activite = WDAppManager.getActiviteEnCours();
        if (activite == null) return;
        WDChamp.surThreadPrincipal(() -> {
            Window fenetre = activite.getWindow();
            if (type == 1) {
                if (veille != 0) fenetre.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                else fenetre.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                WindowManager.LayoutParams attributs = fenetre.getAttributes();
                attributs.screenBrightness = veille != 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
                        : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                fenetre.setAttributes(attributs);
            }
        });
    }
}
