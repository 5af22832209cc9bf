// Stand-in for the runtime: ToastDisplay, an Android Toast (duration 0 short, 1 long).
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

public final class WDAPIToast {
    private WDAPIToast() {
    }

    public static void toastAffiche(String message, int duree) {
        toastAffiche(message, duree, 0, 0);
    }

    public static void toastAffiche(String message, int duree, int cadrageVertical, int cadrageHorizontal) {
        Context contexte = WDAppManager.getContext();
        if (contexte == null) return;
        // Both alignment arguments are ignored and the toast keeps Android's default position,
        // unlike WLanguage's ToastDisplay, which places it as asked.
        WDChamp.surThreadPrincipal(() -> Toast.makeText(contexte, message,
                duree == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
