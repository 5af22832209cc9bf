// Stand-in for the runtime: the system functions SysIMEI and SysAndroidVersion, from Android's own
// values.
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPISys {
    private WDAPISys() {
    }

    /** The device's IMEI; "" where the device gives none (no telephony, or no permission to read it). */
    @SuppressWarnings("deprecation")
    public static WDObjet sysIMEI(String carte) {
        Context c = WDAppManager.getContext();
        TelephonyManager t = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            if (t != null) imei = Build.VERSION.SDK_INT >= 26 ? t.getImei() : t.getDeviceId();
        } catch (SecurityException | UnsupportedOperationException e) {
            imei = null;
        }
        return new WDChaineA(imei == null ? "" : imei);
    }

    /** 1: the version number ("15"), 3: its code name, 6: the API level. */
    public static WDObjet sysVersionAndroid(int information) {
        switch (information) {
            case 1: return new WDChaineA(Build.VERSION.RELEASE);
            case 3: return new WDChaineA(Build.VERSION.CODENAME);
            case 6: return new WDChaineA(Integer.toString(Build.VERSION.SDK_INT));
            default: return new WDChaineA("");
        }
    }
}
