// Stand-in for the app's runtime: InternetConnected, on Android's ConnectivityManager.
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;

public final class WDAPINet {
    private WDAPINet() {
    }

    /** True when the device has a connected network. */
    public static WDObjet internetConnecte() {
        ConnectivityManager cm = (ConnectivityManager) WDAppManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo reseau = cm == null ? null : cm.getActiveNetworkInfo();
        return new WDBooleen(reseau != null && reseau.isConnected());
    }
}
