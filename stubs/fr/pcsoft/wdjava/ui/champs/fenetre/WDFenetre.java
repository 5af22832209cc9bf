// Stand-in for the runtime: a window. Opening it creates its controls, makes its view (the controls
// placed on a plain solid background, scrolling when taller than the screen) over the activity's
// content, then runs its global declarations and its init code; closing runs its closing code,
// ends its automatic procedures and takes the view away. The last window opened or brought to the
// front is on top.
package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public abstract class WDFenetre extends WDChamp {
    public static final int ETAT_ACTIF = 1, ETAT_FERME = 8;

    private static final List<WDFenetre> ouvertes = new ArrayList<>();
    private static final ThreadLocal<Deque<WDFenetre>> enCours = ThreadLocal.withInitial(ArrayDeque::new);

    private final List<WDChamp> champs = new ArrayList<>();
    private volatile boolean ouverte;
    private ViewGroup cadre;
    private String titre = "";

    /** Runs the global procedure stack of the core for the window's local procedures. */
    private static final class Pile extends WDCollProc {
        static void entrer(String nom) {
            initExecProcGlobale(nom);
        }

        static void sortir() {
            finExecProcGlobale();
        }
    }

    // ---- the window whose code runs

    public static void entrer(WDFenetre f) {
        enCours.get().push(f);
    }

    public static void sortir() {
        Deque<WDFenetre> p = enCours.get();
        if (!p.isEmpty()) p.pop();
    }

    /** The window whose code runs on this thread, else the one in front. */
    public static WDFenetre getFenetreEnCours() {
        WDFenetre f = enCours.get().peek();
        return f != null ? f : getFenetrePremierPlan();
    }

    public static synchronized WDFenetre getFenetrePremierPlan() {
        return ouvertes.isEmpty() ? null : ouvertes.get(ouvertes.size() - 1);
    }

    public static synchronized List<WDFenetre> getFenetresOuvertes() {
        return new ArrayList<>(ouvertes);
    }

    /** Windows of an earlier run of the program, no longer shown (no closing code runs). */
    public static synchronized void oublierFenetres(List<WDFenetre> anciennes) {
        ouvertes.removeAll(anciennes);
    }

    // ---- what the generated code calls and overrides

    protected void creerChamps() {
    }

    public void declarerGlobale(WDObjet[] parametres) {
    }

    public void init() {
    }

    public void fermetureFenetre() {
    }

    public void ajouterVariableGlobale(String nomVariable, WDObjet variable) {
    }

    public void ajouter(String nomChamp, WDChamp champ) {
        champ.setFenetre(this);
        if (!champs.contains(champ)) champs.add(champ);
    }

    public WDFenetre getWDFenetreThis() {
        return this;
    }

    public void initExecProcLocale(String nomProcedure) {
        entrer(this);
        Pile.entrer(nom + "." + nomProcedure);
    }

    public void finExecProcLocale() {
        Pile.sortir();
        sortir();
    }

    public void setTitre(String t) {
        titre = t;
    }

    public String getTitre() {
        return titre;
    }

    public void setPositionFenetre(int p) {
    }

    public void setPersistant(boolean p) {
    }

    public void setGFI(boolean g) {
    }

    public void setAnimationFenetre(int a) {
    }

    public void setCouleurTexteAutomatique(int c) {
    }

    public void setCouleurBarreSysteme(int c) {
    }

    public boolean isUniteAffichageLogique() {
        return false;
    }

    public int getModeActionBar() {
        return 0;
    }

    public boolean isMaximisee() {
        return true;
    }

    public boolean isAvecBarreDeTitre() {
        return false;
    }

    public int getModeBarreSysteme() {
        return 0;
    }

    public boolean isAvecAscenseurAuto() {
        return true;
    }

    public boolean isThemeDark() {
        return true;
    }

    public boolean isMasquageAutomatiqueActionBar() {
        return false;
    }

    public String getNomGabarit() {
        return "";
    }

    // ---- opening, closing, state

    public boolean isOuverte() {
        return ouverte;
    }

    public int getEtat() {
        return ouverte ? ETAT_ACTIF : ETAT_FERME;
    }

    /** Opens the window in front with its parameters; an open window only comes to the front. */
    public void ouvrir(WDObjet[] parametres) {
        if (ouverte) {
            premierPlan();
            return;
        }
        surThreadPrincipalEtAttendre(() -> {
            synchronized (WDFenetre.class) {
                ouvertes.add(this);
            }
            ouverte = true;
            champs.clear();
            fenetre = this;
            creerChamps();
            initialiserObjet();
            Activity activite = WDAppManager.getActiviteEnCours();
            construireVue(activite != null ? activite : WDAppManager.getContext());
            if (activite != null) afficherDans(activite.findViewById(android.R.id.content));
            entrer(this);
            try {
                declarerGlobale(parametres);
                init();
            } finally {
                sortir();
            }
        });
    }

    /** Puts the window's view over the others of the activity's content. */
    public void afficherDans(View contenu) {
        if (cadre.getParent() != null) ((ViewGroup) cadre.getParent()).removeView(cadre);
        ((ViewGroup) contenu).addView(cadre, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void fermer() {
        if (!ouverte) return;
        surThreadPrincipalEtAttendre(() -> {
            if (!ouverte) return;
            entrer(this);
            try {
                fermetureFenetre();
            } finally {
                sortir();
            }
            ouverte = false;
            synchronized (WDFenetre.class) {
                ouvertes.remove(this);
            }
            WDProcExecutorTimer.getInstance().finProcedures(this);
            if (cadre != null && cadre.getParent() != null) ((ViewGroup) cadre.getParent()).removeView(cadre);
            WDFenetre haut = getFenetrePremierPlan();
            if (haut != null && haut.ecouteFocus) haut.evenement(haut::priseDeFocus);
        });
    }

    public void premierPlan() {
        if (!ouverte) return;
        synchronized (WDFenetre.class) {
            ouvertes.remove(this);
            ouvertes.add(this);
        }
        surThreadPrincipal(() -> {
            if (cadre != null) cadre.bringToFront();
        });
    }

    /** The window's surface: its press and long-press events see each press in it, those on its fields too. */
    @Override
    protected View creerVue(Context contexte) {
        return new FrameLayout(contexte) {
            private final Runnable appuiLong = () -> evenement(WDFenetre.this::appuiLong);

            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (ecouteClic) evenement(WDFenetre.this::appuiSurBoutonGauche);
                    if (ecouteAppuiLong) postDelayed(appuiLong, ViewConfiguration.getLongPressTimeout());
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    removeCallbacks(appuiLong);
                }
                return super.dispatchTouchEvent(e);
            }
        };
    }

    @Override
    public View construireVue(Context contexte) {
        FrameLayout surface = (FrameLayout) creerVue(contexte);
        vue = surface;
        int bas = 0;
        for (WDChamp champ : champs) {
            surface.addView(champ.construireVue(contexte));
            bas = Math.max(bas, champ.getBas());
        }
        surface.setMinimumHeight(bas);
        surface.setBackgroundColor(versAndroid(Math.max(couleurFond, 0)));
        // The window takes the touches that reach it, so that those of a window underneath don't.
        surface.setClickable(true);
        ScrollView defilement = new ScrollView(contexte) {
            @Override
            public void onWindowFocusChanged(boolean focus) {
                super.onWindowFocusChanged(focus);
                if (focus && ecouteFocus && getFenetrePremierPlan() == WDFenetre.this) evenement(WDFenetre.this::priseDeFocus);
            }
        };
        defilement.setFillViewport(true);
        defilement.setVerticalScrollBarEnabled(isAvecAscenseurAuto());
        defilement.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cadre = defilement;
        return cadre;
    }

    @Override
    protected void appliquer() {
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        if (p == EWDPropriete.PROP_LARGEUR || p == EWDPropriete.PROP_HAUTEUR) {
            boolean l = p == EWDPropriete.PROP_LARGEUR;
            if (cadre != null && cadre.getWidth() > 0) return new WDEntier4(l ? cadre.getWidth() : cadre.getHeight());
            Context c = WDAppManager.getContext();
            if (isMaximisee() && c != null) {
                android.util.DisplayMetrics m = c.getResources().getDisplayMetrics();
                return new WDEntier4(l ? m.widthPixels : m.heightPixels);
            }
            return new WDEntier4(l ? largeur : hauteur);
        }
        return super.getProp(p);
    }
}
