/*
 * Shows a block of text rows in a fixed-width font whose size is computed to fit the rows.
 * declarerGlobale copies the up to six open parameters into typed members. init, and any later
 * direct call to fWD_init, puts MessageBoxData into STC_Message and resizes the font from
 * MaxRowChars and NbofRows. creerChamps must build the two controls before initialiserObjet sets
 * them up and adds them, since it calls into both. The OK button's click closes the window.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;

/**
 * WIN_MessageBox: shows the rows of the text ShowMessageBox gives it, in a fixed-width font sized
 * so that the widest row (MaxRowChars) and all the rows (NbofRows) fit. It is opened with six
 * parameters (data, type, MaxRowChars, NbofRows, SpecialParentObject, CustomWidthHeight); while it
 * is open ShowMessageBox sets the members and calls init again. BTN_OK closes it.
 */
public class GWDFWIN_MessageBox extends WDFenetre
{
    /**
     * The fixed-width setting matters because fWD_init's size formula assumes every character is
     * equally wide; the 501 by 360 box is the width and height that formula divides.
     */
    class GWDSTC_Message extends WDLibelle
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_MessageBox.this.getWDFenetreThis());
            super.setNom("STC_Message");
            super.setChasseFixe(true);
            super.setPositionInitiale(16, 16);
            super.setTailleInitiale(501, 360);
            super.setLibelleHAlign(0);
            // The initial size of -9 stays in effect whenever fWD_init skips resizing, that is
            // when MaxRowChars or NbofRows is not above zero.
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans Mono", -9, 0), 0, 0);
            super.terminerInitialisation();
        }
    }

    /**
     * The only button; it is centred under the message box, since 183 + 160/2 = 263, near half of
     * the window's 533 width.
     */
    class GWDBTN_OK extends WDBouton
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_MessageBox.this.getWDFenetreThis());
            super.setNom("BTN_OK");
            super.setLibelle(WDChaineMultilangue.getString("OK", "OK"));
            super.setPositionInitiale(183, 388);
            super.setTailleInitiale(160, 48);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0x808080);
            super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0x606060, 0, 0x343434, 4, 4, 1, 1));
            super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xA0A0A0, 0, 0x343434, 4, 4, 1, 1));
            super.activerEcouteurClic();
            super.terminerInitialisation();
        }

        @Override
        public void clicSurBoutonGauche()
        {
            super.clicSurBoutonGauche();
            // Closing goes through the window object itself, so the same call works whether the
            // window was opened with parameters or refreshed through fWD_init.
            WDAPIFenetre.ferme(GWDFWIN_MessageBox.this);
        }
    }

    public GWDSTC_Message mWD_STC_Message;
    public GWDBTN_OK mWD_BTN_OK;
    public WDObjet vWD_MessageBoxData = WDVarNonAllouee.ref;
    public WDObjet vWD_MessageBoxType = WDVarNonAllouee.ref;
    public WDObjet vWD_MaxRowChars = WDVarNonAllouee.ref;
    public WDObjet vWD_NbofRows = WDVarNonAllouee.ref;
    public WDObjet vWD_SpecialParentObject = WDVarNonAllouee.ref;
    public WDObjet vWD_CustomWidthHeight = WDVarNonAllouee.ref;
    /**
     * BoxType is created in declarerGlobale but is not in the list of members filled from the
     * parameters, so it keeps its initial value there.
     */
    public WDObjet vWD_BoxType = WDVarNonAllouee.ref;

    @Override
    public void declarerGlobale(WDObjet[] WD_tabParam)
    {
        super.declarerGlobale(WD_tabParam);
        // A null parameter array counts as zero arguments, so every member keeps its empty or zero
        // value.
        int WD_nbArg = WD_tabParam != null ? WD_tabParam.length : 0;
        vWD_MessageBoxData = new WDChaineA();
        vWD_MessageBoxType = new WDChaineA();
        vWD_MaxRowChars = new WDEntier4();
        vWD_NbofRows = new WDEntier4();
        vWD_SpecialParentObject = new WDChaineA();
        vWD_CustomWidthHeight = new WDChaineA();
        vWD_BoxType = new WDEntier4();
        // The array holds the same objects as the fields, in the parameter order, so setValeur on
        // an element fills the field itself.
        WDObjet[] vWD_Members = {vWD_MessageBoxData, vWD_MessageBoxType, vWD_MaxRowChars, vWD_NbofRows, vWD_SpecialParentObject, vWD_CustomWidthHeight};
        // Math.min copies only the arguments given and ignores extra ones; with three arguments,
        // NbofRows stays 0 and fWD_init leaves the font size alone.
        for (int i = 0; i < Math.min(WD_nbArg, vWD_Members.length); i++)
        {
            vWD_Members[i].setValeur(WD_tabParam[i]);
        }
    }

    @Override
    public void init()
    {
        super.init();
        fWD_init();
    }

    /**
     * Shows the message's rows; the font size fits MaxRowChars characters (a fixed-width character
     * is about 0.6 of the size wide) in the text's width and NbofRows rows (1.2 of the size high)
     * in its height, at most 12 points.
     */
    public void fWD_init()
    {
        initExecProcLocale("Init");
        try
        {
            // The text is set before the size test, so it is shown even when no resizing happens.
            mWD_STC_Message.setValeur(vWD_MessageBoxData);
            // Both counts must be positive, which also keeps the two divisions below from dividing
            // by zero.
            if (vWD_MaxRowChars.opSup(0) && vWD_NbofRows.opSup(0))
            {
                // Example: width 501 and 40 characters give 501 / 24 = 20.875; height 360 and 10
                // rows give 360 / 12 = 30; the smaller, 20.875 pixels, limits the size.
                double vWD_Pixels = Math.min(mWD_STC_Message.getProp(EWDPropriete.PROP_LARGEUR).getDouble() / (vWD_MaxRowChars.getDouble() * 0.6),
                        mWD_STC_Message.getProp(EWDPropriete.PROP_HAUTEUR).getDouble() / (vWD_NbofRows.getDouble() * 1.2));
                // Java_GetDPI gives the display's scale: 1.0 at 160 dots per inch; a point is 1/72 inch.
                double vWD_Scale = WDAPIChaine.val(new WDChaineA(GWDCPGlobalProcedures_JAVA.Java_GetDPI())).getDouble();
                // Continuing the example at scale 1.0: 20.875 * 72 / 160 gives about 9.4 points; a
                // scale of 0 or text that does not read as a number is treated as 1.
                double vWD_Points = vWD_Pixels * 72 / (160 * (vWD_Scale > 0 ? vWD_Scale : 1));
                // Few rows would give a large font, so the result is capped at 12 points.
                mWD_STC_Message.setProp(EWDPropriete.PROP_POLICETAILLE, new WDReel(Math.min(vWD_Points, 12)));
            }
        }
        finally
        {
            // The finally block pairs finExecProcLocale with initExecProcLocale even when a call
            // inside throws.
            finExecProcLocale();
        }
    }

    @Override
    protected void creerChamps()
    {
        mWD_STC_Message = new GWDSTC_Message();
        mWD_BTN_OK = new GWDBTN_OK();
    }

    @Override
    public void initialiserObjet()
    {
        super.setNom("WIN_MessageBox");
        super.setCouleur(0xFFFFFF);
        super.setCouleurFond(0x202020);
        super.setTailleInitiale(533, 452);
        super.setTitre(WDChaineMultilangue.getString("Message", "Bericht"));
        mWD_STC_Message.initialiserObjet();
        super.ajouter("STC_Message", mWD_STC_Message);
        mWD_BTN_OK.initialiserObjet();
        super.ajouter("BTN_OK", mWD_BTN_OK);
        super.terminerInitialisation();
    }
}
