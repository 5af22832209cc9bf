// Stand-in for the app's runtime: the virtual machine's functions (ExceptionInfo,
// ErrorInfo, InTestMode, Multitask, Nation, EndProgram). Test and simulator modes are never on.
package fr.pcsoft.wdjava.api;

import android.app.Activity;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDBoucleEvenements;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

public final class WDAPIVM {
    public static final int NATION_ANGLAIS = 3;
    public static final int NATION_NEERLANDAIS = 12;

    private static volatile int nation = NATION_ANGLAIS;

    private WDAPIVM() {
    }

    /** ExceptionInfo(): the message of the exception being handled. */
    public static WDObjet exceptionInfo() {
        return new WDChaineA(WDErreurManager.getException());
    }

    /** ExceptionInfo(level): 19 (errFullDetails) adds the procedure where it was raised. */
    public static WDObjet exceptionInfo(int niveau) {
        String e = WDErreurManager.getException(), p = WDErreurManager.getProcedureException();
        return new WDChaineA(niveau == 19 && !p.isEmpty() ? e + "\r\nProcedure: " + p : e);
    }

    public static WDObjet erreurInfo() {
        return new WDChaineA(WDErreurManager.getErreur());
    }

    /** ErrorInfo(level): the same message whatever the level asked. */
    public static WDObjet erreurInfo(int niveau) {
        // The level is ignored here, unlike WLanguage's ErrorInfo, which answers per level, such
        // as the error code for errCode.
        return erreurInfo();
    }

    public static WDObjet enModeTest() {
        // Always false in this stub, unlike InTestMode, which is true when the project runs from a
        // test.
        return new WDBooleen(false);
    }

    public static WDObjet enModeSimulateur() {
        return new WDBooleen(false);
    }

    /** Multitask(-n): waits n hundredths of a second while events go on; Multitask(0) runs them. */
    public static void multitache(WDObjet duree) {
        WDBoucleEvenements.attendre(Math.abs(duree.getLong()) * 10);
    }

    public static void nation(int n) {
        nation = n;
    }

    public static int getNation() {
        return nation;
    }

    /** EndProgram: the activity in front and those below it are finished. */
    public static void finProgramme(WDObjet[] parametres) {
        Activity a = WDAppManager.getActiviteEnCours();
        if (a != null) a.finishAffinity();
    }
}
