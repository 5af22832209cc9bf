// Stand-in for the app's runtime: a procedure collection of an Android project, with the
// Android context at hand.
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;

public class WDCollProcAndroid extends WDCollProc {
    public static Context getContexteApplication() {
        return WDAppManager.getContext();
    }

    public static Context getApplicationContext() {
        return WDAppManager.getContext();
    }

    public static Activity getCurrentActivity() {
        return WDAppManager.getActiviteEnCours();
    }
}
