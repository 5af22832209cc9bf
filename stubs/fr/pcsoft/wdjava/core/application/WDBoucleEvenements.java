// Stand-in for the app's runtime: the nested event loop of waits (Multitask, modal
// dialogs). On the main thread it dispatches the main looper's due messages and lets time pass with
// SystemClock.sleep (which advances the clock under Robolectric); elsewhere it sleeps.
package fr.pcsoft.wdjava.core.application;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class WDBoucleEvenements {
    private WDBoucleEvenements() {
    }

    private static boolean surThreadPrincipal() {
        return Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the main looper's messages that are due now; true when one ran. */
    public static boolean traiterMessages() {
        if (!surThreadPrincipal()) return false;
        boolean traite = false;
        try {
            MessageQueue file = Looper.getMainLooper().getQueue();
            Field tete = MessageQueue.class.getDeclaredField("mMessages");
            tete.setAccessible(true);
            Field quand = Message.class.getDeclaredField("when");
            quand.setAccessible(true);
            Field apres = Message.class.getDeclaredField("next");
            apres.setAccessible(true);
            Method suivant = MessageQueue.class.getDeclaredMethod("next");
            suivant.setAccessible(true);
            for (int n = 0; n < 1000; n++) {
                Message m = (Message) tete.get(file);
                // Behind a barrier (a view waiting to be laid out) only asynchronous messages pass,
                // as in the looper: the one that lays the views out lifts it.
                if (m != null && m.getTarget() == null)
                    do m = (Message) apres.get(m); while (m != null && !m.isAsynchronous());
                if (m == null || quand.getLong(m) > SystemClock.uptimeMillis()) break;
                Message msg = (Message) suivant.invoke(file);
                if (msg == null) break;
                msg.getTarget().dispatchMessage(msg);
                traite = true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot run the main looper's messages", e);
        }
        return traite;
    }

    /** Waits the given milliseconds while the events go on. */
    public static void attendre(long millis) {
        long fin = SystemClock.uptimeMillis() + millis;
        do {
            traiterMessages();
            long reste = fin - SystemClock.uptimeMillis();
            if (reste <= 0) break;
            long pas = Math.min(reste, 10);
            if (surThreadPrincipal()) {
                SystemClock.sleep(pas);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                try {
                    Thread.sleep(pas);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } while (true);
    }

    /** Waits, the events going on, until the condition holds. */
    public static void attendreQue(java.util.function.BooleanSupplier condition) {
        while (!condition.getAsBoolean()) attendre(10);
    }
}
