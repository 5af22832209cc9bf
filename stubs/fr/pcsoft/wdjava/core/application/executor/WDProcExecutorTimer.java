// Stand-in for the WinDev Mobile runtime: runs automatic procedures and timers. Timers run on the
// main thread (a Handler of the main looper); a procedure "in a thread" runs on its own thread.
// Each is known by its name, which ends it (EndAutomatedProcedure).
package fr.pcsoft.wdjava.core.application.executor;

public class WDProcExecutorTimer {
    private static final WDProcExecutorTimer instance = new WDProcExecutorTimer();

    public static WDProcExecutorTimer getInstance() {
        return instance;
    }

    /**
     * An automatic procedure of the window being initialised: run once after delayMs, or repeated
     * every delayMs (repetition 1) — the parameters are the generated code's.
     */
    public void initExecAutoProcedure_GEN(String nom, int type, long delai, int attente, int repetition) {
        throw new UnsupportedOperationException("TODO");
    }

    /** A global procedure run as a timer every intervalleMs on the main thread. */
    public void lancerProcedureGlobale(String nom, long intervalleMs) {
        throw new UnsupportedOperationException("TODO");
    }

    /** A global procedure run once on a thread of its own. */
    public void lancerProcedureThread(String nom) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Ends the automatic procedure, timer or thread of that name ("Collection.Name" or "Name"). */
    public void finProcedure(String nom) {
        throw new UnsupportedOperationException("TODO");
    }
}
