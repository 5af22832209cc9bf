// Stand-in for the app's runtime: the project, whose start code runs once for each
// running application, before its first window opens.
package fr.pcsoft.wdjava.core.application;

import android.app.Application;

public abstract class WDProjet {
    private static WDProjet instance;
    private static Application lanceePour;

    protected WDProjet() {
        instance = this;
    }

    /** Runs the project's start code, once for each application (a new process starts anew). */
    public static synchronized void lancer(Application application) {
        if (instance == null || lanceePour == application) return;
        if (lanceePour != null) fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer.getInstance().finTout();
        lanceePour = application;
        // A new process starts in the project's first language.
        fr.pcsoft.wdjava.api.WDAPIVM.nation(fr.pcsoft.wdjava.api.WDAPIVM.NATION_ANGLAIS);
        instance.initProjet();
    }

    /** The project's start code: its globals, then what it runs before its first window. */
    protected abstract void initProjet();
}
