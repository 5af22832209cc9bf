// Stand-in for the app's runtime: ExeInfo. "VERSION" is the app's versionName.
package fr.pcsoft.wdjava.api;

import android.content.Context;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPIExe {
    private WDAPIExe() {
    }

    public static WDObjet exeInfo(String information) {
        if (!information.equalsIgnoreCase("VERSION")) throw new WDException("ExeInfo(" + information + ") is not available");
        Context c = WDAppManager.getContext();
        try {
            String v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            return new WDChaineA(v == null ? "" : v);
        } catch (Exception e) {
            throw new WDException("ExeInfo: " + e, e);
        }
    }
}
