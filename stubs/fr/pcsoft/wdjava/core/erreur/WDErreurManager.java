// Stand-in for the app's runtime: keeps the last error and the last exception, as
// ErrorInfo and ExceptionInfo read them, and raises the generated code's errors.
package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.application.WDCollProc;

public final class WDErreurManager {
    private static String derniereErreur = "";
    private static String derniereException = "";
    private static String procedureException = "";

    private WDErreurManager() {
    }

    static synchronized void signaler(WDException e) {
        derniereException = e.getMessage() == null ? e.toString() : e.getMessage();
        derniereErreur = derniereException;
        procedureException = WDCollProc.getProcedureCourante();
    }

    static synchronized void resetException() {
        derniereException = "";
        procedureException = "";
    }

    /** Records an error that a function reports by its result (no exception). */
    public static synchronized void setErreur(String message) {
        derniereErreur = message == null ? "" : message;
    }

    public static synchronized String getErreur() {
        return derniereErreur;
    }

    public static synchronized String getException() {
        return derniereException;
    }

    public static synchronized String getProcedureException() {
        return procedureException;
    }

    public static void raiseError(String message) {
        throw new WDException(message);
    }
}
