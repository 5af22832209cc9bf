// Stand-in for the app's runtime: a collection of global procedures. Procedures run by
// name (callWLProcedure, timers, FTP progress) are found among the registered collections as
// fWD_<name with its first letter in lower case>.
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WDCollProc {
    private static final List<Class<?>> collections = new CopyOnWriteArrayList<>();
    private static final ThreadLocal<Deque<String>> pile = ThreadLocal.withInitial(ArrayDeque::new);

    /** The project makes its procedure collections known at start. */
    public static void ajouterCollection(Class<?> collection) {
        if (!collections.contains(collection)) collections.add(collection);
    }

    protected static void initExecProcGlobale(String nom) {
        pile.get().push(nom);
    }

    protected static void finExecProcGlobale() {
        Deque<String> p = pile.get();
        if (!p.isEmpty()) p.pop();
    }

    /** The global or local procedure running on this thread, "" outside any. */
    public static String getProcedureCourante() {
        Deque<String> p = pile.get();
        return p.isEmpty() ? "" : p.peek();
    }

    /** The method that runs a procedure named "Name" or "Collection.Name", null if none. */
    public static Method trouverProcedure(String nom, int nbParametres) {
        String collection = null;
        int point = nom.lastIndexOf('.');
        if (point >= 0) {
            collection = nom.substring(0, point);
            nom = nom.substring(point + 1);
        }
        String methode = "fWD_" + Character.toLowerCase(nom.charAt(0)) + nom.substring(1);
        for (Class<?> c : collections) {
            if (collection != null && !c.getSimpleName().endsWith(collection)) continue;
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(methode) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == nbParametres) {
                    m.setAccessible(true);
                    return m;
                }
        }
        return null;
    }

    /** Runs a global procedure by name with Java values as its parameters. */
    public static WDObjet callWLProcedure(String nom, Object... parametres) {
        Method m = trouverProcedure(nom, parametres.length);
        if (m == null) throw new WDException("Procedure " + nom + " with " + parametres.length + " parameters not found");
        Object[] args = new Object[parametres.length];
        for (int i = 0; i < args.length; i++) args[i] = WDObjet.wrap(parametres[i]);
        try {
            Object r = m.invoke(null, args);
            return r instanceof WDObjet ? (WDObjet) r : null;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new WDException(String.valueOf(e.getCause()), e.getCause());
        } catch (IllegalAccessException e) {
            throw new WDException(e.toString(), e);
        }
    }
}
