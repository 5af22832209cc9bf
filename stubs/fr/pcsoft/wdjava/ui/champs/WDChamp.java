// Stand-in for the runtime: the base of the windows and their controls. Each is a plain Android view
// placed at its initial position and size, with its caption, colours and visibility; the events
// that the generated code overrides (click, press, long press, focus) come from the view's listeners.
package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.concurrent.FutureTask;

public abstract class WDChamp extends WDObjet {
    /** A font as the generated code describes it (name, size in points, style). */
    public static final class Police {
        public final String nom;
        public final int taille;
        public final int style;

        public Police(String nom, int taille, int style) {
            this.nom = nom;
            this.taille = taille;
            this.style = style;
        }
    }

    protected WDFenetre fenetre;
    protected String nom = "";
    protected int x, y, largeur, hauteur;
    protected boolean visible = true;
    protected String texte = "";
    /** Colours as the language numbers them (red in the low byte); -1: the view's own. */
    protected int couleur = -1, couleurFond = -1;
    protected float policeTaille;
    protected int cadrageHorizontal = -1;
    protected boolean ecouteClic, ecouteFocus, ecouteAppuiLong;
    protected Drawable cadreRepos, cadreEnfonce;
    protected View vue;

    // ---- what the generated code sets while it initialises the object

    public void initialiserObjet() {
    }

    public void terminerInitialisation() {
    }

    public void activerEcoute() {
    }

    public void activerEcouteurClic() {
        ecouteClic = true;
    }

    public void activerEcouteurFocus() {
        ecouteFocus = true;
    }

    public void activerEcouteurLongPress() {
        ecouteAppuiLong = true;
    }

    public void setFenetre(WDFenetre f) {
        fenetre = f;
    }

    public void setNom(String n) {
        nom = n;
    }

    public String getNom() {
        return nom;
    }

    public void setLibelle(String l) {
        texte = l;
    }

    public void setPositionInitiale(int px, int py) {
        x = px;
        y = py;
    }

    public void setTailleInitiale(int l, int h) {
        largeur = l;
        hauteur = h;
    }

    public void setVisibleInitial(boolean v) {
        visible = v;
    }

    public void setCouleur(int c) {
        couleur = c;
    }

    public void setCouleurFond(int c) {
        couleurFond = c;
    }

    public void setStyleLibelleRepos(int couleurTexte, Police police, int style, int couleurOmbre) {
        couleur = couleurTexte;
        if (police != null) policeTaille = Math.abs(police.taille);
    }

    public void setStyleLibelleSurvol(int couleurTexte, Police police, int style, int couleurOmbre) {
    }

    public void setStyleLibelleEnfonce(int couleurTexte, Police police, int style, int couleurOmbre) {
    }

    public void setCadreRepos(Drawable cadre) {
        cadreRepos = cadre;
    }

    public void setCadreSurvol(Drawable cadre) {
    }

    public void setCadreEnfonce(Drawable cadre) {
        cadreEnfonce = cadre;
    }

    public void setLibelleHAlign(int a) {
        cadrageHorizontal = a;
    }

    public Police creerPolice_GEN(String nomPolice, int taille, int style) {
        return new Police(nomPolice, taille, style);
    }

    // Settings the generated code gives that this plain stand-in has no use for.
    public void setQuid(long q) {
    }

    public void setChecksum(String c) {
    }

    public void setType(int t) {
    }

    public void setMenuContextuelSysteme() {
    }

    public void setNote(String note, String noteTraduite) {
    }

    public void setNavigable(boolean n) {
    }

    public void setEtatInitial(int e) {
    }

    public void setPlan(int p) {
    }

    public void setImageEtat(int e) {
    }

    public void setImageFondEtat(int e) {
    }

    public void setTailleMin(int l, int h) {
    }

    public void setTailleMax(int l, int h) {
    }

    public void setAltitude(int a) {
    }

    public void setAncrageInitial(int type, int l, int h, int x, int y, int options) {
    }

    public void setNumTab(int n) {
    }

    public void setLettreAppel(int l) {
    }

    public void setTauxParallaxe(int x, int y) {
    }

    public void setLibelleVAlign(int a) {
    }

    public void setPresenceLibelle(boolean p) {
    }

    public void setImage(String image, int mode, int etats, int options, Object a, Object b, Object c) {
    }

    public void setImageFond9Images(int[] modes, int gauche, int haut, int droite, int bas) {
    }

    public void setImageFond(String image, int mode, int etats, int options) {
    }

    public void setImageFond(String image, int mode, int etats, int options, int alpha) {
    }

    // ---- events: the overriding code runs, then nothing more here

    public void clicSurBoutonGauche() {
    }

    public void appuiSurBoutonGauche() {
    }

    public void appuiLong() {
    }

    public void priseDeFocus() {
    }

    // ---- the view

    /** Makes the Android view of this object. */
    protected abstract View creerVue(Context contexte);

    /** The bottom of the object at its initial position and size. */
    public int getBas() {
        return y + hauteur;
    }

    public View getVue() {
        return vue;
    }

    /** Makes the view, places it at its initial position and size, and hooks its events. */
    public View construireVue(Context contexte) {
        vue = creerVue(contexte);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(largeur, hauteur);
        lp.leftMargin = x;
        lp.topMargin = y;
        lp.gravity = Gravity.TOP | Gravity.START;
        vue.setLayoutParams(lp);
        if (cadreRepos != null) {
            StateListDrawable fond = new StateListDrawable();
            if (cadreEnfonce != null) fond.addState(new int[]{android.R.attr.state_pressed}, cadreEnfonce);
            fond.addState(new int[0], cadreRepos);
            vue.setBackground(fond);
        }
        brancherEcouteurs(vue);
        appliquer();
        return vue;
    }

    protected void brancherEcouteurs(View v) {
        if (ecouteClic) {
            v.setOnTouchListener((cible, e) -> {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) evenement(this::appuiSurBoutonGauche);
                return false;
            });
            v.setOnClickListener(cible -> evenement(this::clicSurBoutonGauche));
        }
        if (ecouteAppuiLong) v.setOnLongClickListener(cible -> {
            evenement(this::appuiLong);
            return true;
        });
    }

    /** Runs an event's code as the window's own. */
    protected void evenement(Runnable code) {
        if (fenetre == null) {
            code.run();
            return;
        }
        WDFenetre.entrer(fenetre);
        try {
            code.run();
        } finally {
            WDFenetre.sortir();
        }
    }

    /** Shows the object's state on its view (on the main thread). */
    protected void appliquer() {
        if (vue == null) return;
        surThreadPrincipal(() -> {
            vue.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (couleurFond >= 0 && cadreRepos == null) vue.setBackgroundColor(versAndroid(couleurFond));
            if (vue instanceof TextView) {
                TextView t = (TextView) vue;
                if (!t.getText().toString().equals(texteAffiche())) t.setText(texteAffiche());
                if (couleur >= 0) t.setTextColor(versAndroid(couleur));
                if (policeTaille > 0) t.setTextSize(TypedValue.COMPLEX_UNIT_PT, policeTaille);
                if (cadrageHorizontal == 0) t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                else if (cadrageHorizontal == 1) t.setGravity(Gravity.CENTER);
                else if (cadrageHorizontal == 2) t.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
        });
    }

    protected String texteAffiche() {
        return texte.replace("\r\n", "\n");
    }

    /** A colour as the language numbers it (0xBBGGRR) as Android's. */
    public static int versAndroid(int c) {
        return Color.rgb(c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF);
    }

    public static boolean isThreadPrincipal() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the code on the main thread: now when already there, else posted. */
    public static void surThreadPrincipal(Runnable code) {
        if (isThreadPrincipal()) code.run();
        else new Handler(Looper.getMainLooper()).post(code);
    }

    /** Runs the code on the main thread and waits for it to end. */
    public static void surThreadPrincipalEtAttendre(Runnable code) {
        if (isThreadPrincipal()) {
            code.run();
            return;
        }
        FutureTask<Void> tache = new FutureTask<>(code, null);
        new Handler(Looper.getMainLooper()).post(tache);
        try {
            tache.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- value and properties

    @Override
    public String getString() {
        return texte;
    }

    @Override
    public WDObjet getValeurReelle() {
        return new WDChaineA(getString());
    }

    @Override
    public void setValeur(WDObjet v) {
        texte = v.getString();
        appliquer();
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        switch (p) {
            case PROP_LARGEUR:
                return new WDEntier4(vue != null && vue.getWidth() > 0 ? vue.getWidth() : largeur);
            case PROP_HAUTEUR:
                return new WDEntier4(vue != null && vue.getHeight() > 0 ? vue.getHeight() : hauteur);
            case PROP_VISIBLE:
                return new WDBooleen(visible);
            case PROP_COULEUR:
                return new WDEntier4(couleur);
            case PROP_POLICETAILLE:
                return new WDEntier4(Math.round(policeTaille));
            case PROP_CADRAGEHORIZONTAL:
                return new WDEntier4(cadrageHorizontal);
            default:
                return super.getProp(p);
        }
    }

    @Override
    public void setProp(EWDPropriete p, WDObjet v) {
        switch (p) {
            case PROP_LARGEUR:
                largeur = v.getInt();
                redimensionner();
                return;
            case PROP_HAUTEUR:
                hauteur = v.getInt();
                redimensionner();
                return;
            case PROP_VISIBLE:
                visible = v.getBoolean();
                break;
            case PROP_COULEUR:
                couleur = v.getInt();
                break;
            case PROP_POLICETAILLE:
                policeTaille = (float) v.getDouble();
                break;
            case PROP_CADRAGEHORIZONTAL:
                cadrageHorizontal = v.getInt();
                break;
            default:
                super.setProp(p, v);
        }
        appliquer();
    }

    private void redimensionner() {
        if (vue == null) return;
        surThreadPrincipal(() -> {
            vue.getLayoutParams().width = largeur;
            vue.getLayoutParams().height = hauteur;
            vue.requestLayout();
        });
    }
}
