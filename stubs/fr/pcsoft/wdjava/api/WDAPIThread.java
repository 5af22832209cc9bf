// Stand-in for the app's runtime: signals between threads (SignalModify,
// ThreadWaitSignal) and handing a procedure to the main thread (ExecuteMainThread).
package fr.pcsoft.wdjava.api;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import java.util.HashMap;
import java.util.Map;

public class WDAPIThread {
    private static final Object verrou = new Object();
    /** How often each signal was raised. */
    private static final Map<String, Long> signaux = new HashMap<>();
    /** For each thread, the raises of each signal it has already seen. */
    private static final ThreadLocal<Map<String, Long>> vus = ThreadLocal.withInitial(HashMap::new);

    /** SignalModify: raises the signal (the generated code passes 0); each waiting thread sees it once. */
    public static void signalModifie(String nom, int action) {
        // The action argument is ignored and every call raises the signal, unlike WLanguage's
        // SignalModify, whose action can also open or close a signal.
        synchronized (verrou) {
            signaux.merge(nom, 1L, Long::sum);
            verrou.notifyAll();
        }
    }

    /**
     * ThreadWaitSignal: true when the signal is raised after this thread first waited on it, within
     * the time-out (milliseconds, 0 only looks). A thread that is being ended (interrupted) stops
     * waiting as if signalled.
     */
    public static WDObjet threadAttendSignal(String nom, int delai) {
        synchronized (verrou) {
            long leves = signaux.getOrDefault(nom, 0L);
            long vu = vus.get().computeIfAbsent(nom, k -> leves);
            long fin = System.currentTimeMillis() + Math.max(0, delai);
            while (signaux.getOrDefault(nom, 0L) == vu) {
                long reste = fin - System.currentTimeMillis();
                if (Thread.currentThread().isInterrupted()) return new WDBooleen(true);
                if (reste <= 0) return new WDBooleen(false);
                try {
                    verrou.wait(reste);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return new WDBooleen(true);
                }
            }
            vus.get().put(nom, signaux.get(nom));
            return new WDBooleen(true);
        }
    }

    /** ExecuteMainThread: the global procedure runs on the main thread, after the events before it. */
    public static void executeThreadPrincipal(String procedure, WDObjet... parametres) {
        new Handler(Looper.getMainLooper()).post(() -> WDCollProc.callWLProcedure(procedure, (Object[]) parametres));
    }
}
