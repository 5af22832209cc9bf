/*
 * Builds the admin window: sixteen controls stacked at 56-pixel steps, each button wired to one
 * procedure. creerChamps creates the buttons as anonymous subclasses that carry their click
 * handlers. initialiserObjet sets them up and adds them in display order, and init fills the
 * fields from the project's licence and the stored POS settings. Save POS settings stores the
 * three fields and then calls LoadDefaultSettings, so the next POS command and the command port
 * use the new values at once.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDSaisie;

/**
 * WIN_AdminSettings, opened by three taps and a long press on WIN_Welcome: the admin actions that
 * nothing else starts, each a button that calls the existing procedure (with the translated label
 * or question where there is one), the licence entry, and the POS's address, port and display id
 * saved as the settings that GlobalProcedures_SOCKET.LoadDefaultSettings reads back.
 */
public class GWDFWIN_AdminSettings extends WDFenetre
{
    /** The buttons of the window, one under the other. */
    abstract class GWDBouton extends WDBouton
    {
        /**
         * Name, caption and vertical position are only kept here; initialiserObjet applies them to
         * the control.
         */
        private final String nomBouton;
        private final String libelleBouton;
        private final int position;

        GWDBouton(String nomBouton, String libelleBouton, int position)
        {
            this.nomBouton = nomBouton;
            this.libelleBouton = libelleBouton;
            this.position = position;
        }

        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWIN_AdminSettings.this.getWDFenetreThis());
            super.setNom(nomBouton);
            super.setLibelle(libelleBouton);
            // Every button sits at x 16 and is 501 by 48. The positions step by 56 (16, 72, 128…),
            // leaving 8 pixels between buttons; the last, at 856, ends at 904, inside the 920-high
            // window.
            super.setPositionInitiale(16, position);
            super.setTailleInitiale(501, 48);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0x808080);
            super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 0x606060, 0, 0x343434, 4, 4, 1, 1));
            super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xA0A0A0, 0, 0x343434, 4, 4, 1, 1));
            super.activerEcouteurClic();
            super.terminerInitialisation();
        }
    }

    /** The edit fields, their caption shown while they are empty. */
    class GWDSaisie extends WDSaisie
    {
        /**
         * Unlike the buttons, the edit fields are set up in their constructor, so the window's
         * initialiserObjet adds them without calling their own initialiserObjet.
         */
        GWDSaisie(String nomSaisie, String libelleSaisie, int position)
        {
            super.setFenetre(GWDFWIN_AdminSettings.this.getWDFenetreThis());
            super.setNom(nomSaisie);
            super.setLibelle(libelleSaisie);
            super.setPositionInitiale(16, position);
            super.setTailleInitiale(501, 48);
            super.setCouleur(0);
            super.setCouleurFond(0xFFFFFF);
        }
    }

    /**
     * Created in creerChamps and dereferenced by initialiserObjet and init, so creerChamps has to
     * run before both.
     */
    public GWDBouton mWD_BTN_SyncWithPos;
    public GWDBouton mWD_BTN_SendConfig;
    public GWDBouton mWD_BTN_DeleteDatabases;
    public GWDBouton mWD_BTN_Info;
    public GWDBouton mWD_BTN_Update;
    public GWDSaisie mWD_EDT_LicenseName;
    public GWDSaisie mWD_EDT_LicenseCode;
    public GWDSaisie mWD_EDT_LicenseFromDate;
    public GWDSaisie mWD_EDT_LicenseTillDate;
    public GWDBouton mWD_BTN_SaveLicense;
    public GWDSaisie mWD_EDT_PosSocket_IP;
    public GWDSaisie mWD_EDT_PosSocket_Port;
    public GWDSaisie mWD_EDT_Display_Config_ID;
    public GWDBouton mWD_BTN_SavePosSettings;
    public GWDBouton mWD_BTN_Quit;
    public GWDBouton mWD_BTN_Close;

    /** Asks the translated question of that label; true when the answer is yes. */
    private static boolean fWD_askLabel(String vWD_Label)
    {
        // The question shown is the text TranslateLabels holds for that key; only a yes answer
        // returns true.
        return WDAPIDialogue.ouiNon(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get(vWD_Label).getString()).opEgal(true);
    }

    @Override
    protected void creerChamps()
    {
        // Created with an empty caption; init puts the translated SYNC_WITH_POS label on it.
        mWD_BTN_SyncWithPos = new GWDBouton("BTN_SyncWithPos", "", 16)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                // Any false from LoadSettings_GUI shows the same NO_CONNECTION_TO_POS label,
                // whatever the cause of the failure.
                if (GWDCPGlobalProcedures.fWD_loadSettings_GUI().opEgal(false))
                {
                    WDAPIDialogue.erreur(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("NO_CONNECTION_TO_POS").getString());
                }
            }
        };
        mWD_BTN_SendConfig = new GWDBouton("BTN_SendConfig", WDChaineMultilangue.getString("Send config", "Configuratie verzenden"), 72)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                if (fWD_askLabel("QST_SURE_SEND_CONFIG"))
                {
                    GWDCPGlobalProcedures.fWD_sendConfig();
                }
            }
        };
        mWD_BTN_DeleteDatabases = new GWDBouton("BTN_DeleteDatabases", WDChaineMultilangue.getString("Delete databases", "Databases wissen"), 128)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                if (fWD_askLabel("QST_SURE_DELETE_DATABASES"))
                {
                    // The question has been asked once for all of them.
                    for (int i = 1; i <= WDAPITableau.tableauOccurrence(GWDPBrivenexPosCustomerDisplay.vWD_DbFileNames); i++)
                    {
                        GWDCPGlobalProcedures.fWD_deleteDatabase(GWDPBrivenexPosCustomerDisplay.vWD_DbFileNames.get(i), new WDBooleen(false));
                    }
                }
            }
        };
        mWD_BTN_Info = new GWDBouton("BTN_Info", WDChaineMultilangue.getString("Info", "Info"), 184)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                GWDCPGlobalProcedures.fWD_showMessageBox(new WDChaineA(""), new WDChaineA("_GENERAL_INFO_BOX_"));
            }
        };
        mWD_BTN_Update = new GWDBouton("BTN_Update", WDChaineMultilangue.getString("Check for an update", "Controleren op update"), 240)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                GWDCPGlobalProcedures_Webservice.fWD_getCurrentVersion();
            }
        };
        mWD_EDT_LicenseName = new GWDSaisie("EDT_LicenseName", WDChaineMultilangue.getString("Licence name", "Licentienaam"), 296);
        mWD_EDT_LicenseCode = new GWDSaisie("EDT_LicenseCode", WDChaineMultilangue.getString("Licence code", "Licentiecode"), 352);
        mWD_EDT_LicenseFromDate = new GWDSaisie("EDT_LicenseFromDate", WDChaineMultilangue.getString("Valid from (YYYYMMDD)", "Geldig vanaf (JJJJMMDD)"), 408);
        mWD_EDT_LicenseTillDate = new GWDSaisie("EDT_LicenseTillDate", WDChaineMultilangue.getString("Valid till (YYYYMMDD)", "Geldig tot (JJJJMMDD)"), 464);
        mWD_BTN_SaveLicense = new GWDBouton("BTN_SaveLicense", WDChaineMultilangue.getString("Save licence", "Licentie opslaan"), 520)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                // A licence that passes the check becomes the project's and is stored.
                WDObjet vWD_Valid = GWDCPGlobalProcedures.fWD_checkLicense(mWD_EDT_LicenseName, mWD_EDT_LicenseCode, mWD_EDT_LicenseFromDate, mWD_EDT_LicenseTillDate);
                if (vWD_Valid.opEgal(true))
                {
                    // LicenseActive is set for the running program, and saveLicense then stores
                    // the four values; an invalid entry changes neither.
                    GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.setValeur(true);
                    GWDCPGlobalProcedures.fWD_saveLicense(mWD_EDT_LicenseName, mWD_EDT_LicenseCode, mWD_EDT_LicenseFromDate, mWD_EDT_LicenseTillDate);
                }
                else
                {
                    WDAPIDialogue.erreur(WDChaineMultilangue.getString("The licence is not valid.", "De licentie is niet geldig."));
                }
            }
        };
        mWD_EDT_PosSocket_IP = new GWDSaisie("EDT_PosSocket_IP", WDChaineMultilangue.getString("POS address", "Kassa adres"), 576);
        mWD_EDT_PosSocket_Port = new GWDSaisie("EDT_PosSocket_Port", WDChaineMultilangue.getString("POS port", "Kassa poort"), 632);
        mWD_EDT_Display_Config_ID = new GWDSaisie("EDT_Display_Config_ID", WDChaineMultilangue.getString("Display id", "Display id"), 688);
        mWD_BTN_SavePosSettings = new GWDBouton("BTN_SavePosSettings", WDChaineMultilangue.getString("Save POS settings", "Kassa instellingen opslaan"), 744)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                // Values are stored as typed, without a check. An empty one makes
                // LoadDefaultSettings fall back to its default: no address, port 50000, display id
                // 1.
                GWDCPGlobalProcedures.fWD_settingSet(new WDChaineA("PosSocket_IP"), mWD_EDT_PosSocket_IP);
                GWDCPGlobalProcedures.fWD_settingSet(new WDChaineA("PosSocket_Port"), mWD_EDT_PosSocket_Port);
                GWDCPGlobalProcedures.fWD_settingSet(new WDChaineA("Display_Config_ID"), mWD_EDT_Display_Config_ID);
                // Read back at once, so that the next sync uses them.
                GWDCPGlobalProcedures_SOCKET.fWD_loadDefaultSettings();
            }
        };
        mWD_BTN_Quit = new GWDBouton("BTN_Quit", WDChaineMultilangue.getString("Quit the program", "Programma afsluiten"), 800)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                if (fWD_askLabel("QST_SURE_QUIT_PROGRAM"))
                {
                    GWDCPGlobalProcedures.fWD_endProgram_NEAT();
                }
            }
        };
        mWD_BTN_Close = new GWDBouton("BTN_Close", WDChaineMultilangue.getString("Close", "Sluiten"), 856)
        {
            @Override
            public void clicSurBoutonGauche()
            {
                super.clicSurBoutonGauche();
                // Closes only this window; the program keeps running, unlike with the Quit button.
                WDAPIFenetre.ferme(GWDFWIN_AdminSettings.this);
            }
        };
    }

    @Override
    public void initialiserObjet()
    {
        // The width of 533 leaves a 16-pixel margin on both sides of the 501-wide controls placed
        // at x 16.
        super.setNom("WIN_AdminSettings");
        super.setCouleur(0xFFFFFF);
        super.setCouleurFond(0x303030);
        super.setTailleInitiale(533, 920);
        super.setTitre(WDChaineMultilangue.getString("Settings", "Instellingen"));
        // Buttons are set up and added in display order; the edit fields between them are added
        // directly, since their constructors did their setup.
        WDBouton[] vWD_Buttons = {mWD_BTN_SyncWithPos, mWD_BTN_SendConfig, mWD_BTN_DeleteDatabases, mWD_BTN_Info, mWD_BTN_Update};
        for (WDBouton vWD_Button : vWD_Buttons)
        {
            vWD_Button.initialiserObjet();
            super.ajouter(vWD_Button.getNom(), vWD_Button);
        }
        super.ajouter("EDT_LicenseName", mWD_EDT_LicenseName);
        super.ajouter("EDT_LicenseCode", mWD_EDT_LicenseCode);
        super.ajouter("EDT_LicenseFromDate", mWD_EDT_LicenseFromDate);
        super.ajouter("EDT_LicenseTillDate", mWD_EDT_LicenseTillDate);
        mWD_BTN_SaveLicense.initialiserObjet();
        super.ajouter("BTN_SaveLicense", mWD_BTN_SaveLicense);
        super.ajouter("EDT_PosSocket_IP", mWD_EDT_PosSocket_IP);
        super.ajouter("EDT_PosSocket_Port", mWD_EDT_PosSocket_Port);
        super.ajouter("EDT_Display_Config_ID", mWD_EDT_Display_Config_ID);
        WDBouton[] vWD_LastButtons = {mWD_BTN_SavePosSettings, mWD_BTN_Quit, mWD_BTN_Close};
        for (WDBouton vWD_Button : vWD_LastButtons)
        {
            vWD_Button.initialiserObjet();
            super.ajouter(vWD_Button.getNom(), vWD_Button);
        }
        // Called only after every control has been added.
        super.terminerInitialisation();
    }

    /**
     * The translated label of the sync button, the project's licence and the POS settings as
     * stored.
     */
    @Override
    public void init()
    {
        // super.init runs first; the values are set on the controls after it.
        super.init();
        // The sync button's caption comes from the translated labels, so it follows the labels
        // received from the POS.
        mWD_BTN_SyncWithPos.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS"));
        GWDCLicenseStruct vWD_License = GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class);
        mWD_EDT_LicenseName.setValeur(vWD_License.mWD_LicenseName);
        mWD_EDT_LicenseCode.setValeur(vWD_License.mWD_LicenseCode);
        mWD_EDT_LicenseFromDate.setValeur(vWD_License.mWD_LicenseFromDate);
        mWD_EDT_LicenseTillDate.setValeur(vWD_License.mWD_LicenseTillDate);
        // The stored texts are shown as they are, not the loaded values, so a setting never saved
        // appears empty rather than as its default.
        mWD_EDT_PosSocket_IP.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("PosSocket_IP")));
        mWD_EDT_PosSocket_Port.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("PosSocket_Port")));
        mWD_EDT_Display_Config_ID.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("Display_Config_ID")));
    }
}
