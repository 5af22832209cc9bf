// Stand-in for the app's runtime: the running application, its context and its activity in
// front.
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class WDAppManager {
    private static Activity activite;

    private WDAppManager() {
    }

    public static Context getContext() {
        if (activite != null) return activite.getApplicationContext();
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Activity getActiviteEnCours() {
        return activite;
    }

    public static void setActiviteEnCours(Activity a) {
        activite = a;
    }
}
