// Stand-in for the runtime: runs automatic procedures and timers. Timers run on the main thread
// (posted to a Handler of the main looper, so the nested waits run them too); a procedure "in a
// thread" runs on its own thread. Each is known by its name, which ends it (EndAutomatedProcedure).
package fr.pcsoft.wdjava.core.application.executor;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WDProcExecutorTimer {
    private static final WDProcExecutorTimer instance = new WDProcExecutorTimer();

    private final List<Tache> taches = new ArrayList<>();
    private Handler handler;

    public static WDProcExecutorTimer getInstance() {
        return instance;
    }

    /** A running automatic procedure, timer or thread procedure. */
    private final class Tache implements Runnable {
        final String nom;
        final Object proprietaire;
        final Runnable code;
        final long intervalle;
        final boolean repetee;
        volatile boolean finie;
        Thread thread;

        Tache(String nom, Object proprietaire, Runnable code, long intervalle, boolean repetee) {
            this.nom = nom;
            this.proprietaire = proprietaire;
            this.code = code;
            this.intervalle = intervalle;
            this.repetee = repetee;
        }

        /** One run on the main thread; the next is planned once this one has ended. */
        @Override
        public void run() {
            if (finie) return;
            try {
                code.run();
            } finally {
                if (repetee && !finie) handler().postDelayed(this, intervalle);
                else retirer(this);
            }
        }
    }

    /** The Handler of the main looper that runs the timers. */
    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    private synchronized void ajouter(Tache t) {
        taches.add(t);
    }

    private synchronized void retirer(Tache t) {
        t.finie = true;
        taches.remove(t);
    }

    /** "Collection.Name" and "Name" name the same procedure. */
    private static boolean memeNom(String a, String b) {
        return a.equalsIgnoreCase(b) || a.substring(a.lastIndexOf('.') + 1).equalsIgnoreCase(b.substring(b.lastIndexOf('.') + 1));
    }

    private static Runnable appel(Method m, Object cible) {
        return () -> {
            try {
                m.invoke(cible);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                throw new WDException(String.valueOf(e.getCause()), e.getCause());
            } catch (IllegalAccessException e) {
                throw new WDException(e.toString(), e);
            }
        };
    }

    /**
     * An automatic procedure of the window whose code runs (fWD_[name]_autoWX): run once after
     * delai ms, or every delai ms when repetition is 1. Starting it again replaces the earlier run.
     */
    public void initExecAutoProcedure_GEN(String nom, int type, long delai, int attente, int repetition) {
        WDFenetre fenetre = WDFenetre.getFenetreEnCours();
        if (fenetre == null) throw new WDException("No window for the automatic procedure " + nom);
        Method m;
        try {
            m = fenetre.getClass().getMethod("fWD_" + Character.toLowerCase(nom.charAt(0)) + nom.substring(1) + "_autoWX");
        } catch (NoSuchMethodException e) {
            throw new WDException("Automatic procedure " + nom + " not found in " + fenetre.getNom());
        }
        synchronized (this) {
            for (Tache t : new ArrayList<>(taches))
                if (t.proprietaire == fenetre && memeNom(t.nom, nom)) retirer(t);
        }
        Tache t = new Tache(nom, fenetre, appel(m, fenetre), delai, repetition == 1);
        ajouter(t);
        handler().postDelayed(t, delai);
    }

    /** A global procedure run as a timer every intervalleMs on the main thread. */
    public void lancerProcedureGlobale(String nom, long intervalleMs) {
        Method m = WDCollProc.trouverProcedure(nom, 0);
        if (m == null) throw new WDException("Procedure " + nom + " not found");
        finProcedure(nom);
        Tache t = new Tache(nom, null, appel(m, null), intervalleMs, true);
        ajouter(t);
        handler().postDelayed(t, intervalleMs);
    }

    /** A global procedure run once on a thread of its own. */
    public void lancerProcedureThread(String nom) {
        Method m = WDCollProc.trouverProcedure(nom, 0);
        if (m == null) throw new WDException("Procedure " + nom + " not found");
        Tache t = new Tache(nom, null, appel(m, null), 0, false);
        t.thread = new Thread(() -> {
            try {
                t.code.run();
            } finally {
                retirer(t);
            }
        }, nom);
        t.thread.setDaemon(true);
        ajouter(t);
        t.thread.start();
    }

    /** Ends the automatic procedure, timer or thread of that name ("Collection.Name" or "Name"). */
    public void finProcedure(String nom) {
        for (Tache t : copie())
            if (memeNom(t.nom, nom)) finir(t);
    }

    /** Ends the automatic procedures of a window that closes. */
    public void finProcedures(WDFenetre fenetre) {
        for (Tache t : copie())
            if (t.proprietaire == fenetre) finir(t);
    }

    /** A new start of the program: every timer and thread of the earlier run ends. */
    public void finTout() {
        for (Tache t : copie()) {
            finir(t);
            if (t.thread != null) {
                try {
                    t.thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private synchronized List<Tache> copie() {
        return new ArrayList<>(taches);
    }

    private void finir(Tache t) {
        retirer(t);
        if (t.thread != null) t.thread.interrupt();
        else handler().removeCallbacks(t);
    }
}
