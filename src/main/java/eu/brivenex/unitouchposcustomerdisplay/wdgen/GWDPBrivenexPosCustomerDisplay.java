/*
 * The project object: a static singleton that holds the program's globals, builds its windows and
 * runs its start-up. initProjet registers the procedure collections, then declarerGlobales sets
 * every global, then the windows are built. After that it sets up the storage folders, reads the
 * device facts and opens the databases. It then starts the periodic TIMER_VariousActions_MAIN and
 * the command-port thread that feeds DataQueue_Type1 and DataQueue_Type2, which Win_Type0's timer
 * empties. FunctionsBusy is the shared table of flags that the queue writers and readers use to
 * take turns.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDReel;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * The project: its globals, its windows and its start code. The globals are static, so that they
 * are read both through the class and through ms_Project.
 */
public class GWDPBrivenexPosCustomerDisplay extends WDProjet {
    /**
     * Created once, when the class is loaded.
     */
    public static final GWDPBrivenexPosCustomerDisplay ms_Project = new GWDPBrivenexPosCustomerDisplay();

    // Windows
    public static GWDFWIN_Welcome mWD_WIN_Welcome;
    public static GWDFWIN_Progress mWD_WIN_Progress;
    public static GWDFWIN_MessageBox mWD_WIN_MessageBox;
    public static GWDFWIN_AdminSettings mWD_WIN_AdminSettings;
    public static GWDFWin_Type0 mWD_Win_Type0;

    /**
     * Returns the one window object made in initProjet; it is null before initProjet runs.
     */
    public static GWDFWIN_Progress getWIN_Progress() {
        return mWD_WIN_Progress;
    }

    public static GWDFWIN_MessageBox getWIN_MessageBox() {
        return mWD_WIN_MessageBox;
    }

    // Settings, licence and databases
    public static WDObjet vWD_Settings;
    public static WDObjet vWD_License;
    public static WDObjet vWD_DbFileNames;
    public static WDObjet vWD_DatabaseNameToHumanName;
    public static WDObjet vWD_VariousActionsDone;
    public static WDObjet vWD_VersionString;
    public static WDObjet vWD_THIS_MAC;
    public static WDObjet vWD_DeviceType;
    public static WDObjet vWD_DeviceBuildNr;
    public static WDObjet vWD_DpiReal;
    public static WDObjet vWD_FixedValues;
    public static WDObjet vWD_AppStart_DT;

    // Folders and log
    public static WDObjet vWD_AndroidSDDataLocation;
    public static WDObjet vWD_LogFilesDir;
    public static WDObjet vWD_TempDir;
    public static WDObjet vWD_ExeDir;
    public static WDObjet vWD_Current_LogIdentifier;
    public static WDObjet vWD_CleanLog_LastDateTime;

    // Messages and progress
    public static WDObjet vWD_ErrorBuildString;
    public static WDObjet vWD_MessageBuildString;
    public static WDObjet vWD_ToShowProgress_HEADER;
    public static WDObjet vWD_ToShowProgress_INFO;
    public static WDObjet vWD_ShowProgress_NoHide;
    public static WDObjet vWD_HourGlass_TRUE;
    public static WDObjet vWD_TranslateLabels;
    public static WDObjet vWD_AccountTypeToString;

    // State of the program
    public static WDObjet vWD_EndProgramRequested;
    public static WDObjet vWD_InterfaceLoaded;
    public static WDObjet vWD_FunctionsBusy;
    public static WDObjet vWD_ProcedureBusy;
    public static WDObjet vWD_LoadSettings_BUSY;
    public static WDObjet vWD_PosSocketCommands_BUSY;
    public static WDObjet vWD_EffectiveScreen_Width;
    public static WDObjet vWD_EffectiveScreen_Height;

    // Link with the POS
    public static WDObjet vWD_NbOfRetries_ConfigFile;
    public static WDObjet vWD_SocketFailedDates;
    public static WDObjet vWD_Last_PosSocket_NAME;
    public static WDObjet vWD_LockPosSocketcommands;
    public static WDObjet vWD_NbOfDaemonSocketCommands_SUCCESS;
    public static WDObjet vWD_NbOfDaemonSocketCommands_FAIL;
    public static WDObjet vWD_NB_OfAccountComPorts_CONNECTED;
    public static WDObjet vWD_NB_OfAccountComPorts_DISCONNECTED;
    public static WDObjet vWD_TIMER_VariousActions_PosSync_COUNTER;
    public static WDObjet vWD_IP_InfoStringFetched;
    public static WDObjet vWD_IpAddressAlreadyFetched;

    // What the POS sends to the customer's screen
    public static WDObjet vWD_DataQueue_Type1;
    public static WDObjet vWD_DataQueue_Type2;
    public static WDObjet vWD_DataQueue_Type2_LAST_VALUE;
    public static WDObjet vWD_LastActivity_DataQueue_DT;

    // Web service and update
    public static WDObjet vWD_WebserviceHost;
    public static WDObjet vWD_WebServiceSocketConnected;
    public static WDObjet vWD_FtpLoginName;
    public static WDObjet vWD_FtpLoginPass;
    public static WDObjet vWD_FtpLoginPort;
    public static WDObjet vWD_UseOfflineMode;
    public static WDObjet vWD_UseOfflineMode_OfflineMinutes;
    public static WDObjet vWD_useOfflineMode_DT;

    private static WDObjet booleen(boolean b) {
        return new WDBooleen(b);
    }

    private static WDObjet chaine(String s) {
        return new WDChaineA(s);
    }

    /**
     * The element type is passed through; the code uses 19 for tables filled with text, such as
     * DatabaseNameToHumanName, and 1 for FunctionsBusy, whose entries hold true or false.
     */
    private static WDObjet tableauAssociatif(int typeElement) {
        return new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, typeElement);
    }

    /** The globals, as the project declares them. */
    private static void declarerGlobales() {
        // Every global is replaced with a fresh object here, so this must run before anything
        // reads them; initProjet calls it before creating the windows.
        vWD_Settings = new GWDCSettingsStruct();
        vWD_License = new GWDCLicenseStruct();
        // A one-dimensional list starting empty; its single entry names the settings database, and
        // the next table maps that name to the text Settings.
        vWD_DbFileNames = new WDTableauSimple(1, new int[]{0}, 0, 19);
        WDAPITableau.tableauAjoute(vWD_DbFileNames, chaine("UCD_Settings"));
        vWD_DatabaseNameToHumanName = tableauAssociatif(19);
        vWD_DatabaseNameToHumanName.get("UCD_Settings").setValeur("Settings");
        vWD_VariousActionsDone = tableauAssociatif(1);
        vWD_VersionString = chaine("");
        vWD_THIS_MAC = chaine("");
        vWD_DeviceType = chaine("");
        vWD_DeviceBuildNr = chaine("");
        vWD_DpiReal = new WDReel();
        vWD_FixedValues = tableauAssociatif(19);
        vWD_AppStart_DT = new WDDateHeure();

        vWD_AndroidSDDataLocation = chaine("");
        vWD_LogFilesDir = chaine("");
        vWD_TempDir = chaine("");
        vWD_ExeDir = chaine("");
        // The log identifier starts as UCD.
        vWD_Current_LogIdentifier = chaine("UCD");
        vWD_CleanLog_LastDateTime = new WDDateHeure();

        vWD_ErrorBuildString = chaine("");
        vWD_MessageBuildString = chaine("");
        vWD_ToShowProgress_HEADER = chaine("");
        vWD_ToShowProgress_INFO = chaine("");
        vWD_ShowProgress_NoHide = booleen(false);
        vWD_HourGlass_TRUE = booleen(false);
        vWD_TranslateLabels = tableauAssociatif(19);
        vWD_AccountTypeToString = tableauAssociatif(19);

        vWD_EndProgramRequested = booleen(false);
        // Keyed tables of flags, filled by name as they are used; Win_Type0 uses keys such as
        // COPY_DataQueue_Type1 and AddScaleData in FunctionsBusy.
        vWD_InterfaceLoaded = tableauAssociatif(1);
        vWD_FunctionsBusy = tableauAssociatif(1);
        vWD_ProcedureBusy = booleen(false);
        vWD_LoadSettings_BUSY = booleen(false);
        vWD_PosSocketCommands_BUSY = booleen(false);
        vWD_EffectiveScreen_Width = new WDEntier4();
        vWD_EffectiveScreen_Height = new WDEntier4();

        vWD_NbOfRetries_ConfigFile = new WDEntier4();
        vWD_SocketFailedDates = tableauAssociatif(19);
        vWD_Last_PosSocket_NAME = chaine("");
        vWD_LockPosSocketcommands = booleen(false);
        vWD_NbOfDaemonSocketCommands_SUCCESS = new WDEntier4();
        vWD_NbOfDaemonSocketCommands_FAIL = new WDEntier4();
        vWD_NB_OfAccountComPorts_CONNECTED = new WDEntier4();
        vWD_NB_OfAccountComPorts_DISCONNECTED = new WDEntier4();
        vWD_TIMER_VariousActions_PosSync_COUNTER = new WDEntier4();
        vWD_IP_InfoStringFetched = chaine("");
        vWD_IpAddressAlreadyFetched = booleen(false);

        // Both queues start empty and are filled elsewhere; Win_Type0's timer takes from both and
        // then empties them.
        vWD_DataQueue_Type1 = new WDTableauSimple(1, new int[]{0}, 0, 19);
        vWD_DataQueue_Type2 = new WDTableauSimple(1, new int[]{0}, 0, 19);
        // The newest scale value is kept apart from the queue, which is emptied after each pass.
        vWD_DataQueue_Type2_LAST_VALUE = chaine("");
        vWD_LastActivity_DataQueue_DT = new WDDateHeure();

        vWD_WebserviceHost = chaine("update.example");
        vWD_WebServiceSocketConnected = tableauAssociatif(1);
        vWD_FtpLoginName = chaine("UCD_UPDATE");
        vWD_FtpLoginPass = chaine("FTP_PASSWORD");
        vWD_FtpLoginPort = new WDEntier4(60101);
        vWD_UseOfflineMode = booleen(false);
        // The offline mode starts off, with 30 as its number of minutes.
        vWD_UseOfflineMode_OfflineMinutes = new WDEntier4(30);
        vWD_useOfflineMode_DT = new WDDateHeure();
    }

    /**
     * The project's start: globals and windows, the folders on the app's storage, the device facts,
     * the crash handler and the databases; then the timer of TIMER_VariousActions_MAIN and the
     * command port where the POS sends what the customer sees.
     */
    @Override
    protected void initProjet() {
        // The three procedure collections are registered first, before any code that runs global
        // procedures, including the procedure names launched at the end.
        WDCollProc.ajouterCollection(GWDCPGlobalProcedures.class);
        WDCollProc.ajouterCollection(GWDCPGlobalProcedures_SOCKET.class);
        WDCollProc.ajouterCollection(GWDCPGlobalProcedures_Webservice.class);
        declarerGlobales();
        // Windows are built only after the globals exist, because their code reads them, for
        // example Win_Type0 reading TranslateLabels and the queues.
        mWD_WIN_Welcome = new GWDFWIN_Welcome();
        mWD_WIN_Progress = new GWDFWIN_Progress();
        mWD_WIN_MessageBox = new GWDFWIN_MessageBox();
        mWD_WIN_AdminSettings = new GWDFWIN_AdminSettings();
        mWD_Win_Type0 = new GWDFWin_Type0();

        // The start time combines today's date with the current time of day.
        vWD_AppStart_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
        GWDCPGlobalProcedures_JAVA.JAVA_Classes();

        // Folders of the app's own storage
        if (GWDCPGlobalProcedures_JAVA.checkSdCard()) {
            // completeRep gives the folder its trailing separator, so Log/ and Temp/ can be
            // appended directly.
            vWD_AndroidSDDataLocation.setValeur(WDAPIChaine.completeRep(GWDCPGlobalProcedures_JAVA.GetSdCardPath_KitKat()));
        } else {
            vWD_AndroidSDDataLocation.setValeur(WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()));
        }
        vWD_LogFilesDir.setValeur(vWD_AndroidSDDataLocation.opPlus("Log/"));
        vWD_TempDir.setValeur(vWD_AndroidSDDataLocation.opPlus("Temp/"));
        // ExeDir is the same folder as the data location.
        vWD_ExeDir.setValeur(vWD_AndroidSDDataLocation);
        // The log and temp folders are created at every start, before anything writes to them.
        WDAPIFichier.fRepCree(vWD_LogFilesDir.getString());
        WDAPIFichier.fRepCree(vWD_TempDir.getString());

        // Device facts
        vWD_VersionString.setValeur(WDAPIExe.exeInfo("VERSION"));
        vWD_DeviceType.setValeur(GWDCPGlobalProcedures_JAVA.Java_GetDevice());
        vWD_DeviceBuildNr.setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetBuildNumber());
        // fWD_getMAC_1 is called with argument 1, and the result is kept as this device's MAC.
        vWD_THIS_MAC.setValeur(GWDCPGlobalProcedures.fWD_getMAC_1(new WDEntier4(1)));

        // The databases are connected after the folders and device facts are set.
        GWDCPGlobalProcedures.fWD_setDbConnections();

        // The periodic main procedure starts last, once the settings, folders and databases are
        // ready.
        WDProcExecutorTimer.getInstance().lancerProcedureGlobale("TIMER_VariousActions_MAIN", 60000L);
        // The command port runs in its own thread, so the window code keeps running while it waits
        // for the POS.
        WDProcExecutorTimer.getInstance().lancerProcedureThread("GlobalProcedures_SOCKET.TCP_SERVER_CommandPort");
    }
}
