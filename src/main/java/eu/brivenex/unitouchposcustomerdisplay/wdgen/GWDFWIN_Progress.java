/*
 * Progress window: a bold header, a status line, a bar and a wheel control. declarerGlobale takes
 * the optional header and status texts and writes them straight into the two labels, so the texts
 * show as soon as the window opens. The wheel starts hidden, so the bar is what shows until the
 * visibility of the two is changed. creerChamps must run before declarerGlobale and
 * initialiserObjet, which both use the controls it creates.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.jauge.WDJauge;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

/**
 * WIN_Progress: the progress window of ShowProgress and ManageDownload. It is opened with the
 * header and the status text, and shows a bar (PROGBAR_Progress), a wheel (PROGBAR_ProgressWheel)
 * or neither, as ShowProgress sets them.
 */
public class GWDFWIN_Progress extends WDFenetre
{
    /**
     * Header label, centred, in a bold font larger than the status line's.
     */
    class GWDSTC_Hdr extends WDLibelle
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_Progress.this.getWDFenetreThis());
            super.setNom("STC_Hdr");
            super.setPositionInitiale(16, 120);
            super.setTailleInitiale(501, 48);
            super.setLibelleHAlign(1);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -14, 1), 0, 0);
            super.terminerInitialisation();
        }
    }

    /**
     * Status label below the bar, 96 high so that a status text of a few lines fits.
     */
    class GWDSTC_Info extends WDLibelle
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_Progress.this.getWDFenetreThis());
            super.setNom("STC_Info");
            super.setPositionInitiale(16, 248);
            super.setTailleInitiale(501, 96);
            super.setLibelleHAlign(1);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0);
            super.terminerInitialisation();
        }
    }

    class GWDPROGBAR_Progress extends WDJauge
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_Progress.this.getWDFenetreThis());
            super.setNom("PROGBAR_Progress");
            // The bar spans the same 501 width as the labels and sits between the header (ending
            // at 168) and the status text (starting at 248).
            super.setPositionInitiale(16, 196);
            super.setTailleInitiale(501, 24);
            super.terminerInitialisation();
        }
    }

    class GWDPROGBAR_ProgressWheel extends WDJauge
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_Progress.this.getWDFenetreThis());
            super.setNom("PROGBAR_ProgressWheel");
            // Being infinite, the wheel shows ongoing activity without a value.
            super.setInfinie(true);
            // 242 + 48/2 = 266 puts the wheel at the middle of the 533-wide window; at heights 184
            // to 232 it covers the bar's band, 196 to 220.
            super.setPositionInitiale(242, 184);
            super.setTailleInitiale(48, 48);
            // The wheel starts hidden so that the bar alone is shown by default.
            super.setVisibleInitial(false);
            super.terminerInitialisation();
        }
    }

    public GWDSTC_Hdr mWD_STC_Hdr;
    public GWDSTC_Info mWD_STC_Info;
    public GWDPROGBAR_Progress mWD_PROGBAR_Progress;
    public GWDPROGBAR_ProgressWheel mWD_PROGBAR_ProgressWheel;
    public WDObjet vWD_HeaderText = WDVarNonAllouee.ref;
    public WDObjet vWD_StatusText = WDVarNonAllouee.ref;

    /**
     * The parameters: the header and the status text, both optional.
     */
    @Override
    public void declarerGlobale(WDObjet[] WD_tabParam)
    {
        super.declarerGlobale(WD_tabParam);
        // A null array counts as no arguments.
        int WD_nbArg = WD_tabParam != null ? WD_tabParam.length : 0;
        vWD_HeaderText = new WDChaineA();
        vWD_StatusText = new WDChaineA();
        // Without a first argument the header stays an empty string; without a second, the status
        // text does.
        if (WD_nbArg > 0)
        {
            vWD_HeaderText.setValeur(WD_tabParam[0]);
        }
        if (WD_nbArg > 1)
        {
            vWD_StatusText.setValeur(WD_tabParam[1]);
        }
        // The labels take the texts here, not in an init, so they depend on the controls already
        // existing when the parameters arrive.
        mWD_STC_Hdr.setValeur(vWD_HeaderText);
        mWD_STC_Info.setValeur(vWD_StatusText);
    }

    @Override
    protected void creerChamps()
    {
        mWD_STC_Hdr = new GWDSTC_Hdr();
        mWD_STC_Info = new GWDSTC_Info();
        mWD_PROGBAR_Progress = new GWDPROGBAR_Progress();
        mWD_PROGBAR_ProgressWheel = new GWDPROGBAR_ProgressWheel();
    }

    @Override
    public void initialiserObjet()
    {
        super.setNom("WIN_Progress");
        super.setCouleur(0xFFFFFF);
        super.setCouleurFond(0);
        // Same 533 by 452 size as the message box and the customer screen.
        super.setTailleInitiale(533, 452);
        super.setTitre(WDChaineMultilangue.getString("Progress", "Voortgang"));
        // The bar is added before the wheel that overlaps it, and the status label last.
        mWD_STC_Hdr.initialiserObjet();
        super.ajouter("STC_Hdr", mWD_STC_Hdr);
        mWD_PROGBAR_Progress.initialiserObjet();
        super.ajouter("PROGBAR_Progress", mWD_PROGBAR_Progress);
        mWD_PROGBAR_ProgressWheel.initialiserObjet();
        super.ajouter("PROGBAR_ProgressWheel", mWD_PROGBAR_ProgressWheel);
        mWD_STC_Info.initialiserObjet();
        super.ajouter("STC_Info", mWD_STC_Info);
        super.terminerInitialisation();
    }
}
