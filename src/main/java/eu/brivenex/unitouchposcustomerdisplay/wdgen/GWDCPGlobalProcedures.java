package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIBatterie;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHash;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPISerialise;
import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZip;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.types.database.WDSourceDonnees;

/**
 * Global procedures for on-screen debug messages, the daily text log and an ordered shutdown or
 * restart of the app.
 */
class GWDCPGlobalProcedures extends WDCollProcAndroid {

    /**
     * Shows and/or logs one message. Verbose decides whether it is displayed, as a toast or an
     * info dialog. WriteToLogFile decides whether it goes to the log. With both false the call has
     * no visible effect. The identifier is handed to the log without going through
     * traiterParametre.
     */
    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_,
                                        WDObjet vWD_Verbose_,
                                        WDObjet vWD_UseToast_,
                                        WDObjet vWD_LogCode_,
                                        WDObjet vWD_Identifier_,
                                        WDObjet vWD_ToastDuration_) {
        // Every entry registered here is closed by finExecProcGlobale in the finally block, so the
        // pair stays balanced even when an exception leaves the procedure.
        initExecProcGlobale("AddDebugText");
        try {
            // PARAMETRES
            final WDObjet vWD_ToWriteData = WDParametre.traiterParametre(
                    vWD_ToWriteData_,
                    1,
                    true,
                    0);
            final WDObjet vWD_WriteToLogFile = WDParametre.traiterParametre(
                    vWD_WriteToLogFile_,
                    2,
                    true,
                    0);
            final WDObjet vWD_Verbose = WDParametre.traiterParametre(
                    vWD_Verbose_,
                    3,
                    true,
                    0);
            final WDObjet vWD_UseToast = WDParametre.traiterParametre(
                    vWD_UseToast_,
                    4,
                    true,
                    0);
            final WDObjet vWD_LogCode = WDParametre.traiterParametre(
                    vWD_LogCode_,
                    5,
                    true,
                    0);
            final WDObjet vWD_ToastDuration = WDParametre.traiterParametre(
                    vWD_ToastDuration_,
                    7,
                    true,
                    8);

            // A WDException from display or logging is passed back into this procedure with
            // WriteToLogFile true, Verbose false, code 9001 and identifier AddDebugText. The
            // failure reaches the file without a second dialog or toast.
            try {
                // AFFICHER le message ?
                if (vWD_Verbose.opEgal(true)) {
                    if (vWD_UseToast.opEgal(true)) {
                        if (vWD_ToastDuration.opInfEgal(3000)) {
                            WDAPIToast.toastAffiche(vWD_ToWriteData.getString(),
                                    0,
                                    2,
                                    1);
                        } else {
                            WDAPIToast.toastAffiche(vWD_ToWriteData.getString(),
                                    1,
                                    2,
                                    1);
                        }
                    } else {
                        WDAPIDialogue.info(vWD_ToWriteData.getString());
                    }
                }

                // ECRIRE dans le fichier log
                if (vWD_WriteToLogFile.opEgal(true)) {
                    // The last argument true asks writeLog for the plain text file.
                    fWD_writeLog(
                            vWD_ToWriteData,
                            vWD_LogCode,
                            vWD_Identifier_,
                            new WDBooleen(true));
                }
            } catch (final WDException e) {
                // ECRIRE DANS LE FICHIER LOG
                fWD_addDebugText(
                        new WDChaineA("EXCEPTION: \r\n").opPlus(
                                        WDAPIVM.exceptionInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIVM.erreurInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIHF.hErreurInfo()),
                        new WDBooleen(true),
                        new WDBooleen(false),
                        new WDBooleen(false),
                        new WDEntier4(9001),
                        new WDChaineA("AddDebugText"));
            }
        } finally {
            finExecProcGlobale();
        }
    }

    /**
     * Defaults are no log file, shown as an info dialog, code 100, the current log identifier and
     * toast duration 3000. Each shorter overload below fills only the trailing parameters it
     * omits, with these same values.
     */
    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_) {
        final WDObjet vWD_WriteToLogFile = new WDBooleen(false);
        final WDObjet vWD_Verbose = new WDBooleen(true);
        final WDObjet vWD_UseToast = new WDBooleen(false);
        final WDObjet vWD_LogCode = new WDEntier4(100);
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile,
                vWD_Verbose,
                vWD_UseToast,
                vWD_LogCode,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDEntier4(3000));
    }

    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_) {
        final WDObjet vWD_Verbose = new WDBooleen(true);
        final WDObjet vWD_UseToast = new WDBooleen(false);
        final WDObjet vWD_LogCode = new WDEntier4(100);
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile_,
                vWD_Verbose,
                vWD_UseToast,
                vWD_LogCode,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDEntier4(3000));
    }

    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_,
                                        WDObjet vWD_Verbose_) {
        final WDObjet vWD_UseToast = new WDBooleen(false);
        final WDObjet vWD_LogCode = new WDEntier4(100);
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile_,
                vWD_Verbose_,
                vWD_UseToast,
                vWD_LogCode,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDEntier4(3000));
    }

    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_,
                                        WDObjet vWD_Verbose_,
                                        WDObjet vWD_UseToast_) {
        final WDObjet vWD_LogCode = new WDEntier4(100);
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile_,
                vWD_Verbose_,
                vWD_UseToast_,
                vWD_LogCode,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDEntier4(3000));
    }

    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_,
                                        WDObjet vWD_Verbose_,
                                        WDObjet vWD_UseToast_,
                                        WDObjet vWD_LogCode_) {
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile_,
                vWD_Verbose_,
                vWD_UseToast_,
                vWD_LogCode_,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDEntier4(3000));
    }

    /**
     * Only the toast duration is defaulted here, to 3000.
     */
    public static void fWD_addDebugText(WDObjet vWD_ToWriteData_,
                                        WDObjet vWD_WriteToLogFile_,
                                        WDObjet vWD_Verbose_,
                                        WDObjet vWD_UseToast_,
                                        WDObjet vWD_LogCode_,
                                        WDObjet vWD_Identifier_) {
        fWD_addDebugText(
                vWD_ToWriteData_,
                vWD_WriteToLogFile_,
                vWD_Verbose_,
                vWD_UseToast_,
                vWD_LogCode_,
                vWD_Identifier_,
                new WDEntier4(3000));
    }

    /**
     * Appends one line to today's text log. The log code is right-padded with spaces to six
     * characters. With code 100, identifier ID and text Started, the line reads "dd-mm-yyyy
     * HH:MM:SS => 100   :  [ID] Started". The two spaces before the bracket come from ": "
     * followed by " [".
     */
    public static void fWD_writeLog(WDObjet vWD_ToWriteData_,
                                    WDObjet vWD_LogCode_,
                                    WDObjet vWD_Identifier_,
                                    WDObjet vWD_WriteToLogTextFile_) {
        initExecProcGlobale("WriteLog");
        try {
            WDObjet vWD_WriteToLogTextFileBecauseDbError = new WDBooleen();
            // PARAMETRES
            final WDObjet vWD_ToWriteData = WDParametre.traiterParametre(
                    vWD_ToWriteData_,
                    1,
                    true,
                    0);
            final WDObjet vWD_LogCode = WDParametre.traiterParametre(
                    vWD_LogCode_,
                    2,
                    true,
                    0);
            final WDObjet vWD_WriteToLogTextFile = WDParametre.traiterParametre(
                    vWD_WriteToLogTextFile_,
                    4,
                    true,
                    0);

            // A WDException here is reported through addDebugText with WriteToLogFile false and
            // Verbose true. A failing log write is therefore shown on screen instead of calling
            // writeLog again.
            try {
                vWD_WriteToLogTextFileBecauseDbError.setValeur(false);

                vWD_WriteToLogTextFile.setValeur(true);

                // LE TEXTE EST ECRIT DANS UN FICHIER TEXTE CLASSIQUE
                if (vWD_WriteToLogTextFileBecauseDbError.opEgal(true) | vWD_WriteToLogTextFile.opEgal(true)) {
                    final WDObjet vWD_FileID = new WDEntier4();
                    // There is one file per day, named LogFilesDir + the date as yyyy-mm-dd +
                    // "_LOG_UCD.txt". No separator is inserted, so LogFilesDir has to end with
                    // one.
                    vWD_FileID.setValeur(WDAPIFichier.fOuvre(GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.opPlus(
                                            WDAPIDate.dateVersChaine(
                                                    WDAPIDate.dateSys(),
                                                    new WDChaineA(
                                                            "yyyy-mm-dd").getString())).opPlus(
                                            "_LOG_UCD.txt")
                                    .getString(),
                            2307));
                    // fOuvre returns -1 when the file cannot be opened. The line is then dropped
                    // and no error is raised.
                    if (vWD_FileID.opDiff(-1)) {
                        final WDObjet vWD_ToWriteLine = new WDChaineA();

                        // horodatage avec centièmes de seconde en mode debug complet
                        if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(
                                        GWDCSettingsStruct.class).mWD_FullDebug.opEgal(
                                true)) {
                            vWD_ToWriteLine.setValeur(WDAPIDate.dateVersChaine(
                                    WDAPIDate.dateSys(),
                                    new WDChaineA("dd-mm-yyyy").getString()).opPlus(
                                            " ").opPlus(
                                            WDAPIDate.heureVersChaine(
                                                    WDAPIDate.heureSys(),
                                                    new WDChaineA(
                                                            "HH:MM:SS.CC").getString()))
                                    .opPlus(
                                            " => "));
                        } else {
                            vWD_ToWriteLine.setValeur(WDAPIDate.dateVersChaine(
                                    WDAPIDate.dateSys(),
                                    new WDChaineA("dd-mm-yyyy").getString()).opPlus(
                                            " ").opPlus(
                                            WDAPIDate.heureVersChaine(
                                                    WDAPIDate.heureSys(),
                                                    new WDChaineA(
                                                            "HH:MM:SS").getString()))
                                    .opPlus(
                                            " => "));
                        }
                        final WDObjet vWD_ResWrite = new WDBooleen();
                        // Starts true so the main line is written when no error line came first.
                        // If a preceding error line fails to write (false), the main line is
                        // skipped.
                        vWD_ResWrite.setValeur(true);

                        if (vWD_WriteToLogTextFileBecauseDbError.opEgal(true)) {
                            vWD_ResWrite.setValeur(WDAPIFichier.fEcritLigne(
                                    vWD_FileID.getInt(),
                                    vWD_ToWriteLine.opPlus(
                                                    WDAPIChaine.complete(
                                                            new WDEntier4(9001),
                                                            6,
                                                            new WDChaineA(
                                                                    " ").getString()))
                                            .opPlus(
                                                    ": ")
                                            .opPlus(
                                                    "Error creating db log: ")
                                            .opPlus(
                                                    WDAPIHF.hErreurInfo())
                                            .getString()));
                        }
                        if (!vWD_ResWrite.opEgal(false)) {
                            vWD_ResWrite.setValeur(WDAPIFichier.fEcritLigne(
                                    vWD_FileID.getInt(),
                                    vWD_ToWriteLine.opPlus(
                                                    WDAPIChaine.complete(
                                                            vWD_LogCode,
                                                            6,
                                                            new WDChaineA(
                                                                    " ").getString()))
                                            .opPlus(
                                                    ": ")
                                            .opPlus(
                                                    " [")
                                            .opPlus(
                                                    vWD_Identifier_)
                                            .opPlus(
                                                    "] ")
                                            .opPlus(
                                                    vWD_ToWriteData)
                                            .getString()));
                        }
                        // The file is opened and closed for every line, so no handle is held
                        // between calls.
                        WDAPIFichier.fFerme(vWD_FileID.getInt());
                    }
                }
            } catch (final WDException e) {
                fWD_addDebugText(
                        new WDChaineA("EXCEPTION:\r\n").opPlus(
                                        WDAPIVM.exceptionInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIVM.erreurInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIHF.hErreurInfo()),
                        new WDBooleen(false),
                        new WDBooleen(true),
                        new WDBooleen(false),
                        new WDEntier4(9001),
                        new WDChaineA("WriteLog"));
            }
        } finally {
            finExecProcGlobale();
        }
    }

    public static void fWD_writeLog(WDObjet vWD_ToWriteData_) {
        final WDObjet vWD_LogCode = new WDEntier4(100);
        fWD_writeLog(
                vWD_ToWriteData_,
                vWD_LogCode,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDBooleen(false));
    }

    public static void fWD_writeLog(WDObjet vWD_ToWriteData_,
                                    WDObjet vWD_LogCode_) {
        fWD_writeLog(
                vWD_ToWriteData_,
                vWD_LogCode_,
                GWDPBrivenexPosCustomerDisplay.vWD_Current_LogIdentifier,
                new WDBooleen(false));
    }

    public static void fWD_writeLog(WDObjet vWD_ToWriteData_,
                                    WDObjet vWD_LogCode_,
                                    WDObjet vWD_Identifier_) {
        fWD_writeLog(
                vWD_ToWriteData_,
                vWD_LogCode_,
                vWD_Identifier_,
                new WDBooleen(false));
    }

    /**
     * Stops the socket handling. When DoAnAppShutdown is true it also ends the program. When it is
     * false, only the restart progress is shown and the sockets are signalled. NoSocketClose is
     * read without traiterParametre and matters only on shutdown.
     */
    public static void fWD_endProgram_NEAT(WDObjet vWD_NoSocketClose_,
                                           WDObjet vWD_ProgressShow_,
                                           WDObjet vWD_DoAnAppShutdown_) {
        initExecProcGlobale("EndProgram_NEAT");
        try {
            // PARAMETRES
            final WDObjet vWD_ProgressShow = WDParametre.traiterParametre(
                    vWD_ProgressShow_,
                    2,
                    true,
                    0);
            final WDObjet vWD_DoAnAppShutdown = WDParametre.traiterParametre(
                    vWD_DoAnAppShutdown_,
                    3,
                    true,
                    0);

            try {
                // Header and info texts are chosen by language through WDChaineMultilangue. They
                // are stored in the globals before those globals are handed to fWD_showProgress.
                if (vWD_ProgressShow.opEgal(true)) {
                    if (vWD_DoAnAppShutdown.opEgal(true)) {
                        GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(
                                WDChaineMultilangue.getString(
                                        "Exit",
                                        "Afsluiten"));
                        GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(
                                WDChaineMultilangue.getString(
                                        "Programm is being closed. Please wait...",
                                        "Programma wordt afgesloten. Een moment geduld aub..."));
                        fWD_showProgress(
                                new WDEntier4(0),
                                GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
                                GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
                                new WDEntier4(-999),
                                new WDEntier4(0));
                    } else {
                        GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(
                                WDChaineMultilangue.getString(
                                        "Restarting",
                                        "Herstarten"));
                        GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(
                                WDChaineMultilangue.getString(
                                        "App is being restarted. One moment please...",
                                        "App wordt herstart. Een moment geduld aub..."));
                        fWD_showProgress(
                                new WDEntier4(0),
                                GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
                                GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
                                new WDEntier4(-999),
                                new WDEntier4(0));
                    }
                }

                if (vWD_DoAnAppShutdown.opEgal(true)) {
                    // Set before the socket handling is stopped, so the flag already holds during
                    // the pauses below.
                    GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(
                            true);
                }
                // FIN DES TRAITEMENT ASYNCHRONE DE LA SOCKET
                WDAPIDivers.finAutomatismeProcedure(new WDChaineA("GlobalProcedures_SOCKET.TCP_SERVER_CommandPort"));
                // Short pause between ending the command-port procedure and raising the
                // termination signal.
                WDAPIVM.multitache(new WDEntier4(-10));
                // Raises TERM_SERVER_SOCKETS for whatever waits on that signal. The name must
                // match the waiting side exactly.
                WDAPIThread.signalModifie(
                        new WDChaineA("TERM_SERVER_SOCKETS").getString(),
                        0);

                if (vWD_DoAnAppShutdown.opEgal(true)) {
                    if (vWD_NoSocketClose_.opEgal(false)) {
                        // A longer pause (150 against 10 above), taken only on shutdown when
                        // sockets are to be closed, before the screen and the program are ended.
                        WDAPIVM.multitache(new WDEntier4(-150));
                    }
                }
                // mise en veille de l'écran, sauf sur les appareils listés et en mode test
                if (vWD_DoAnAppShutdown.opEgal(true)) {
                    if (!GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "rk3188_15N#APPC-15DSQ#rk3188_15N") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "rk3188_MB542#ABPC542#rk3188_MB542") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "rk3188_10P_R#APPC-10DSQ#rk3188_10P_R") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "rk3188_10P_A#APPC-10DS#rk3188_10P_A") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "rk3188#rk3188#rk3188") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "ecol_qr#EcoPlus-QR#ecol_qr") && !GWDPBrivenexPosCustomerDisplay.vWD_DeviceType.opEgal(
                            "gtaxlwifi#SM-T580#gtaxlwifixx") && !WDAPIVM.enModeTest().getBoolean()) {
                        // Both calls run only on shutdown, never on restart.
                        WDAPIBatterie.sysMiseEnVeille(
                                1,
                                1);
                        WDAPIBatterie.sysMiseEnVeille(
                                2,
                                1);
                    }
                }

                if (vWD_DoAnAppShutdown.opEgal(true)) {
                    // Shutdown is the only case in which the program is ended here.
                    WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
                }
            } catch (final WDException e) {
                // The failure is logged to the file only, with code 9001. The end of program is
                // repeated below, so an exception in the steps above still ends the app when
                // shutdown was requested.
                fWD_addDebugText(
                        new WDChaineA("EXCEPTION: ").opPlus(
                                        WDAPIVM.exceptionInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIVM.erreurInfo())
                                .opPlus(
                                        new WDChaineOptionnelle("\r\n"))
                                .opPlus(
                                        WDAPIHF.hErreurInfo()),
                        new WDBooleen(true),
                        new WDBooleen(false),
                        new WDBooleen(false),
                        new WDEntier4(9001),
                        new WDChaineA("EndProgram_NEAT"));

                if (vWD_DoAnAppShutdown.opEgal(true)) {
                    WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
                }
            }
        } finally {
            finExecProcGlobale();
        }
    }

    /**
     * Default is a full shutdown with progress shown and the socket wait taken. The shorter
     * overloads below default the omitted trailing values the same way.
     */
    public static void fWD_endProgram_NEAT() {
        final WDObjet vWD_NoSocketClose = new WDBooleen(false);
        final WDObjet vWD_ProgressShow = new WDBooleen(true);
        final WDObjet vWD_DoAnAppShutdown = new WDBooleen(true);
        fWD_endProgram_NEAT(
                vWD_NoSocketClose,
                vWD_ProgressShow,
                vWD_DoAnAppShutdown);
    }

    public static void fWD_endProgram_NEAT(WDObjet vWD_NoSocketClose_) {
        final WDObjet vWD_ProgressShow = new WDBooleen(true);
        final WDObjet vWD_DoAnAppShutdown = new WDBooleen(true);
        fWD_endProgram_NEAT(
                vWD_NoSocketClose_,
                vWD_ProgressShow,
                vWD_DoAnAppShutdown);
    }

    public static void fWD_endProgram_NEAT(WDObjet vWD_NoSocketClose_,
                                           WDObjet vWD_ProgressShow_) {
        final WDObjet vWD_DoAnAppShutdown = new WDBooleen(true);
        fWD_endProgram_NEAT(
                vWD_NoSocketClose_,
                vWD_ProgressShow_,
                vWD_DoAnAppShutdown);
    }


	
	/**
	 * Shows, updates or closes the progress window. ProgressMax -1 hides both bars, -999 shows
	 * only the wheel, and any other value sets the bar's maximum and position. FontAlign accepts
	 * only "LEFT", "CENTER" or "RIGHT"; any other value, including "", leaves the alignment as it
	 * was.
	 */
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_, WDObjet vWD_ProgressMax_, WDObjet vWD_ProgressValue_, WDObjet vWD_FontSize_, WDObjet vWD_FontColor_, WDObjet vWD_FontAlign_)
	{
		initExecProcGlobale("ShowProgress");
		try
		{
			WDObjet vWD_ShowHideType = WDParametre.traiterParametre(vWD_ShowHideType_, 1, true, 0);
			WDObjet vWD_HeaderText = WDParametre.traiterParametre(vWD_HeaderText_, 2, true, 0);
			WDObjet vWD_StatusText = WDParametre.traiterParametre(vWD_StatusText_, 3, true, 0);
			WDObjet vWD_ProgressMax = WDParametre.traiterParametre(vWD_ProgressMax_, 4, true, 0);
			WDObjet vWD_ProgressValue = WDParametre.traiterParametre(vWD_ProgressValue_, 5, true, 0);
			WDObjet vWD_FontSize = WDParametre.traiterParametre(vWD_FontSize_, 6, true, 0);
			WDObjet vWD_FontColor = WDParametre.traiterParametre(vWD_FontColor_, 7, true, 0);
			WDObjet vWD_FontAlign = WDParametre.traiterParametre(vWD_FontAlign_, 8, true, 0);
			
			try
			{
				if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8) && WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opEgal(8))
					vWD_ShowHideType.setValeur(99);
				
				try
				{
					// A type of 99 closes the progress window; any other value opens it or updates
					// the open one.
					if (vWD_ShowHideType.opEgal(99))
					{
						// In "no hide" mode the progress window is left open
						if (GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ShowProgress_NoHide.opEgal(true))
						{
							return;
						}
						// Closes and yields repeatedly until the window state reads 8, so a close
						// that only takes effect after pending events run is waited for before
						// returning.
						while (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress).opDiff(8))
						{
							WDAPIFenetre.ferme(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress);
							WDAPIVM.multitache(new WDEntier4(-1));
						}
						WDAPIVM.multitache(new WDEntier4(-1));
						return;
					}
					else
					{
						// The window is opened with the header and status texts only when fenEtat
						// reports 8. In any other state it is only set to 2048 and reused.
						if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress).opEgal(8))
						{
							WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDObjet[]{vWD_HeaderText, vWD_StatusText});
						}
						else
						{
							WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDEntier4(2048));
						}


						if (vWD_ProgressMax.opEgal(-1))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, false);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, false);
						}
						else if (vWD_ProgressMax.opEgal(-999))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, false);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, true);
						}
						else
						{

							// The maximum is set before the value, so a position above the old
							// maximum is not applied against the old bound.
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_BORNEMAX, vWD_ProgressMax);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setValeur(vWD_ProgressValue);

							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, true);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, false);

							
						}
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Hdr.setValeur(vWD_HeaderText);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setValeur(vWD_StatusText);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_POLICETAILLE, vWD_FontSize);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_COULEUR, vWD_FontColor);
						// Yields to pending events so the new texts and bar state are drawn before
						// alignment is applied.
						WDAPIVM.multitache(new WDEntier4(-1));

						if (vWD_FontAlign.opEgal("LEFT"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 0);
						}
						else if (vWD_FontAlign.opEgal("CENTER"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 1);
						}
						else if (vWD_FontAlign.opEgal("RIGHT"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 2);
						}
					}
				}
				catch (WDException e)
				{
				}
				finally
				{
					WDException.reset();
				}
				WDAPIVM.multitache(new WDEntier4(-1));
			}
			catch (WDException e)
			{
				fWD_addDebugText(new WDChaineA("EXCEPTION:\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("ShowProgress"));
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	
	/**
	 * The shorter overloads fill defaults: no bar (-1), value 0, font size 6, white text and ""
	 * for alignment, which leaves it unchanged.
	 */
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_)
	{
		fWD_showProgress(vWD_ShowHideType_, vWD_HeaderText_, vWD_StatusText_, new WDEntier4(-1), new WDEntier4(0), new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_, WDObjet vWD_ProgressMax_)
	{
		fWD_showProgress(vWD_ShowHideType_, vWD_HeaderText_, vWD_StatusText_, vWD_ProgressMax_, new WDEntier4(0), new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_, WDObjet vWD_ProgressMax_, WDObjet vWD_ProgressValue_)
	{
		fWD_showProgress(vWD_ShowHideType_, vWD_HeaderText_, vWD_StatusText_, vWD_ProgressMax_, vWD_ProgressValue_, new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_, WDObjet vWD_ProgressMax_, WDObjet vWD_ProgressValue_, WDObjet vWD_FontSize_)
	{
		fWD_showProgress(vWD_ShowHideType_, vWD_HeaderText_, vWD_StatusText_, vWD_ProgressMax_, vWD_ProgressValue_, vWD_FontSize_, WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType_, WDObjet vWD_HeaderText_, WDObjet vWD_StatusText_, WDObjet vWD_ProgressMax_, WDObjet vWD_ProgressValue_, WDObjet vWD_FontSize_, WDObjet vWD_FontColor_)
	{
		fWD_showProgress(vWD_ShowHideType_, vWD_HeaderText_, vWD_StatusText_, vWD_ProgressMax_, vWD_ProgressValue_, vWD_FontSize_, vWD_FontColor_, new WDChaineA("")) ;
	}
	
	
	/**
	 * Runs once per session. The flag is set before any work, so a failure partway through is not
	 * retried on a later call.
	 */
	public static void fWD_setDbConnections()
	{
		initExecProcGlobale("SetDbConnections");
		try
		{
			WDObjet vWD_AndroidSDDataDatabaseLocation = new WDChaineA();
			
			try
			{
				if (!GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_VariousActionsDone.get("SetDbConnections").opEgal(true))
				{
					GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_VariousActionsDone.get("SetDbConnections").setValeur(true);
					WDObjet vWD_TMP_DbFileNames = new WDTableauSimple(1, new int[]{0}, 0, 19);
					// Builds the folder path with trailing separators, for example "/sdcard/App"
					// becomes "/sdcard/App/Database/".
					vWD_AndroidSDDataDatabaseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));

					if (WDAPIFichier.fRepCree(vWD_AndroidSDDataDatabaseLocation.getString()).opEgal(true))
					{

						IWDParcours parcoursDbFileNames = null;
						try
						{
							WDObjet vWD_DbFileName = WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DbFileNames);
							parcoursDbFileNames = WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DbFileNames, vWD_DbFileName, null, null, null, 0, 2);
							while (parcoursDbFileNames.testParcours())
							{
								// A failed move is reported, but the loop still closes, checks and
								// creates that file in whatever folder it now uses.
								if (WDAPIHF.hChangeRep(parcoursDbFileNames.getVariableParcours(), vWD_AndroidSDDataDatabaseLocation.getString()).opEgal(false))
								{
									WDAPIDialogue.erreur(new WDChaineA("Error moving DbFileName:  '").opPlus(parcoursDbFileNames.getVariableParcours()).opPlus("' to location ").opPlus(vWD_AndroidSDDataDatabaseLocation).opPlus("!").opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()).getString()) ;
								}
								// The temporary array holds exactly one name, so
								// fWD_checkStructures runs on the current file only. The file is
								// closed before that check.
								WDAPITableau.tableauSupprimeTout(vWD_TMP_DbFileNames);
								WDAPITableau.tableauAjoute(vWD_TMP_DbFileNames, parcoursDbFileNames.getVariableParcours());
								WDAPIHF.hFerme(parcoursDbFileNames.getVariableParcours());

								fWD_checkStructures(vWD_TMP_DbFileNames);
								
								try
								{

									// Creation failures are caught per file, so one bad database
									// does not stop the others.
									WDAPIHF.hCreationSiInexistant(parcoursDbFileNames.getVariableParcours());
								}
								catch (WDException e)
								{
									WDAPIDialogue.erreur(new WDChaineU(WDChaineMultilangue.getString("Error with creating database '", "Fout met aanmaken van de database '")).opPlus(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DatabaseNameToHumanName.get(parcoursDbFileNames.getVariableParcours())).opPlus("'! ").opPlus("\r\n").opPlus(WDAPIVM.exceptionInfo()).getString()) ;
									if ( WDAPIDialogue.ouiNon(new WDEntier4(0), new String[]{WDChaineMultilangue.getString("Sometimes the database cannot be created because there are 'remains' of an old database, do you want to delete these?", "Soms kan de database niet aangemaakt worden wegens 'resten' van een oude database, deze verwijderen?")}) .opEgal(true))
									{
										// The remains are deleted, but creation is not retried in
										// this pass.
										fWD_deleteDatabase(parcoursDbFileNames.getVariableParcours(), new WDBooleen(false)) ;
									}
								}
								finally
								{
									WDException.reset();
								}
							}
						}
						finally
						{
							// Ends the iteration even when an exception leaves the loop.
							if (parcoursDbFileNames != null)
								parcoursDbFileNames.finParcours();
						}
					}
					else
					{
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ErrorBuildString.setValeur(WDChaineMultilangue.getString("Cannot create folder '%1' for local databases!", "Kan de map '%1' voor lokale databases niet aanmaken!"));
						// Replaces %1 in the message with the folder that could not be created.
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ErrorBuildString.setValeur(WDAPIChaine.chaineConstruit(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ErrorBuildString, vWD_AndroidSDDataDatabaseLocation));
						WDAPIDialogue.erreur(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ErrorBuildString.opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()).getString()) ;
					}
				}
			}
			catch (WDException e)
			{
				// Unlike fWD_showProgress, failures here are both logged and shown to the user.
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("SetDbConnections"));
				WDAPIDialogue.erreur(new WDChaineU(WDChaineMultilangue.getString("Error setting database connections: ", "Fout met instellen van database connecties: ")).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).getString()) ;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


public static void fWD_checkStructures( final WDObjet vWD_ToCheckDbFileNames )
{
	
	initExecProcGlobale("CheckStructures");
	try
	{
		try
		{

			WDObjet vWD_ResultString= new WDChaineA();

			//Parcours des fichiers à vérifier
			IWDParcours parcoursDbFileNames = null;
			try
			{
				WDObjet vWD_DBFileName = WDParcoursFactory.creerVariableParcours( vWD_ToCheckDbFileNames);
				//Parcours des fichiers à vérifier
				parcoursDbFileNames = WDParcoursFactory.pourTout( vWD_ToCheckDbFileNames, vWD_DBFileName, null, null, null, 0, 2);
				while(parcoursDbFileNames.testParcours())
				{
					//Le fichier/table n'a pas été trouvé...ignorer celui-ci!
					if (!parcoursDbFileNames.getVariableParcours().opEgal(""))
					{
						try
						{
							try
							{

								//Problème avec les tables?
								if (WDAPIHF.hModifieStructure( parcoursDbFileNames.getVariableParcours() , 2).opEgal(false))
								{
									// The message is only collected here and shown once, after
									// every file has been handled.
									vWD_ResultString.setValeur(vWD_ResultString.opPlus(new WDChaineOptionnelle("\r\n")).opPlus(new WDChaineU(WDChaineMultilangue.getString("Error modifying structures!","Fout bij updaten van database structuren!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo())));
								}

								continue;
							}

							//Erreur de connexion au fichier?
							catch (WDException e)
							{

								//Erreur mise à jour database - Essayer supprimer database...
								//Log aanmaken
								fWD_writeLog(new WDChaineA( "Error with updating database structures: \r\n").opPlus(WDAPIVM.exceptionInfo()), new WDEntier4(999), new WDChaineA("CheckStructures"));

								//Database...
								if (parcoursDbFileNames.getVariableParcours() .opEgal("DisplaySettings"))
								{

								}

								//Supprimer database...
								else
								{

									// The prompt is still shown here, so a declined prompt also
									// returns false and the file is then emptied record by record
									// instead.
									if (fWD_deleteDatabase( parcoursDbFileNames.getVariableParcours() , new WDBooleen( true)).opEgal(false))
									{
										//Suppression impossible : supprimer tous les enregistrements du fichier
										IWDParcours parcoursRecords = null;
										try
										{
											// Each pass deletes the current record, so the loop
											// empties the file.
											parcoursRecords = WDParcoursFichier.pourTout(WDIndirection.get( parcoursDbFileNames.getVariableParcours().getString() ), null, true);
											while(parcoursRecords.testParcours())
											{
												WDAPIHF.hSupprime(WDIndirection.get( parcoursDbFileNames.getVariableParcours().getString() ));
											}
										}
										finally
										{
											if( parcoursRecords != null)
											{
												parcoursRecords.finParcours();
											}
										}
									}
								}


							}

						}
						finally
						{
							// Clears the exception state so the next file starts clean. This also
							// runs after the continue.
							WDException.reset();
						}
					}
				}
			}
			finally
			{
				if( parcoursDbFileNames != null)
				{
					parcoursDbFileNames.finParcours();
				}
			}


			//Message d'erreur
			if (vWD_ResultString.opDiff(""))
			{
				// At most one error dialog is shown per call.
				WDAPIDialogue.erreur( vWD_ResultString.getString());
			}

		}
		//EXCEPTION ordinaire?
		catch (WDException e)
		{
			fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CheckStructures"));
		}
	}
	finally
	{
		finExecProcGlobale();
	}
}

public static WDObjet fWD_deleteDatabase(final WDObjet vWD_DataBaseName_)
{
	// Defaults to asking the user before deleting.
	return fWD_deleteDatabase(vWD_DataBaseName_, new WDBooleen(true));
}

public static WDObjet fWD_deleteDatabase(final WDObjet vWD_DataBaseName_,final WDObjet vWD_AskQuestion_/*=  True*/)
{

	initExecProcGlobale("DeleteDatabase");
	try
	{


		WDObjet vWD_Proceed= new WDBooleen();

		WDObjet vWD_DataBaseName= WDParametre.traiterParametre(vWD_DataBaseName_, 1, true, 0);
		WDObjet vWD_AskQuestion= WDParametre.traiterParametre(vWD_AskQuestion_, 2, true, 0);


		//Informer que la base va être détruite... OK?
		try
		{

			//Vérifier si la question de suppression doit être posée...
			if (vWD_AskQuestion.opEgal(true))
			{

				GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur(WDChaineMultilangue.getString("Do you want to delete the %1 database?","Wilt u de %1 database wissen?"));
				// %1 is replaced by the readable name that vWD_DatabaseNameToHumanName holds for
				// this file name.
				GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur(WDAPIChaine.chaineConstruit( GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString , GWDPBrivenexPosCustomerDisplay.vWD_DatabaseNameToHumanName.get( vWD_DataBaseName)));

				//Proposer la suppression de la database
				if (WDAPIDialogue.ouiNon( GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.getString()).opEgal(true))
				{
					vWD_Proceed.setValeur(true);
				}
			}

			else
			{

				//Force la suppression de la database
				vWD_Proceed.setValeur(true);
			}

			{
				//Procéder avec la suppression de la database
				if (vWD_Proceed.opEgal(true))
				{

					//Créer chemin de la database
					WDObjet vWD_AndroidSDDataDatabaseLocation= new WDChaineA();

					// Two completeRep calls give a trailing separator both before and after
					// "Database", e.g. "/data/" + "Database" + "/".
					vWD_AndroidSDDataDatabaseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep( GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));

					//Erreur bij verwijderen database?
					WDObjet vWD_ErrorsOccurred= new WDBooleen();

					vWD_ErrorsOccurred.setValeur(false);

					//Créer un sous-répertoire pour permettre l'effacement de fichier
					{
						WDAPIFichier.fRepCree(WDAPIChaine.completeRep( vWD_AndroidSDDataDatabaseLocation.opPlus("tmp").getString()).getString());
					}

					//Deplacer temporairement le fichier vers tmp
					WDObjet vWD_ChangeResult= new WDBooleen();

					// Points the file's description at tmp. The delete further down then removes
					// the files in the Database folder itself, not the ones the description now
					// uses.
					vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( vWD_DataBaseName, WDAPIChaine.completeRep( vWD_AndroidSDDataDatabaseLocation.opPlus("tmp").getString()).getString()));

					//Fichier déplacé vers tmp?
					if (vWD_ChangeResult.opEgal(true))
					{

						//Créer le fichier s'il n'existe pas
						WDAPIHF.hCreationSiInexistant( vWD_DataBaseName);

						//Lire le premier enregistrement du fichier
						IWDParcours parcoursFile = null;
						try
						{
							parcoursFile = WDParcoursFichier.pourTout(WDIndirection.get(  vWD_DataBaseName.getString() ), null, true);
		// Only the first record is read and the result is ignored. The read opens the file so that
		// hFerme below has an open file to close.
		parcoursFile.testParcours();
						}
						finally
						{
							if( parcoursFile != null)
							{
								parcoursFile.finParcours();
							}
						}

						//Fermer le fichier?
						if (WDAPIHF.hFerme( vWD_DataBaseName).opEgal(true))
						{

							//Parcours de fichiers dans le sous-répertoire
							WDObjet vWD_ToDeleteFiles= new WDChaineA();

							vWD_ToDeleteFiles.setValeur(WDAPIFichier.fListeFichier(vWD_AndroidSDDataDatabaseLocation.opPlus( vWD_DataBaseName).opPlus(".*").getString()));
							IWDParcours parcoursFileNames = null;
							try
							{

								WDObjet vWD_ToDeleteFile= new WDChaineA();

								// fListeFichier returns one path per line, so the list is split on
								// CRLF.
								parcoursFileNames = WDParcoursSousChaine.pourTout(vWD_ToDeleteFile, null, null, vWD_ToDeleteFiles, "\r\n", 2);
								// A failed delete is logged and flagged, and the loop carries on
								// with the remaining files.
								while(parcoursFileNames.testParcours())
								{
									// The single | operators evaluate all three suffix tests, and
									// && means a file is deleted only if one of them matches. The
									// match ignores case, so "Orders.FIC" matches "ORDERS.FIC".
									// Other files listed by the name.* pattern are kept.
									if (((WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( vWD_DataBaseName.opPlus(".fic"))).opDiff(0) | WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( vWD_DataBaseName.opPlus(".ndx"))).opDiff(0)) | WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( vWD_DataBaseName.opPlus(".mmo"))).opDiff(0)) && (WDAPIFichier.fSupprime( parcoursFileNames.getVariableParcours().getString()).opEgal(false)) )
									{

										fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));
										vWD_ErrorsOccurred.setValeur(true);
									}


								}

							}
							finally
							{
								if( parcoursFileNames != null)
								{
									parcoursFileNames.finParcours();
								}
							}

							//Redéplacer le fichier vers son dossier d'origine
							{
								// Restores the original folder whatever the delete outcome. The
								// result of this move is not checked. True means every matching
								// file was removed, which includes the case where none matched.
								vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( vWD_DataBaseName, vWD_AndroidSDDataDatabaseLocation.getString()));
								//Erreur bij verwijderen database?
								if (vWD_ErrorsOccurred.opEgal(true))
								{

									return new WDBooleen( false );
								}
								//Pas d'erreur bij verwijderen database
								else
								{

									return new WDBooleen( true );
								}

							}


						}

						else
						{
							//Redéplacer le fichier vers son dossier d'origine
							vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( vWD_DataBaseName, vWD_AndroidSDDataDatabaseLocation.getString()));

							fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));

							return new WDBooleen( false );
						}


					}

					else
					{
						//Redéplacer le fichier vers son dossier d'origine
						vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( vWD_DataBaseName, vWD_AndroidSDDataDatabaseLocation.getString()));

						fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));

						return new WDBooleen( false );
					}


				}

				else
				{

					// A declined prompt counts as failure for the caller.
					return new WDBooleen( false );
				}

			}

		}

		//EXCEPTION ordinaire?
		catch (WDException e)
		{

			fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( false), new WDBooleen( false), new WDEntier4(9001), new WDChaineA("DeleteDatabase"));
			// Any runtime exception becomes a false result after its details are logged.
			return new WDBooleen( false );
		}
	}
	finally
	{
		finExecProcGlobale();
	}
}

	/**
	 * Fills vWD_TranslateLabels and vWD_AccountTypeToString from built-in defaults and
	 * per-language overrides in the settings labels. The only path back returns true.
	 */
	public static WDObjet fWD_loadTranslateLabels()
	{
		initExecProcGlobale("LoadTranslateLabels");

		try
		{
			WDObjet vWD_LanguagePrefix = new WDChaineA();
			WDObjet vWD_LabelList = new WDChaineA();

			// Default texts of the translatable labels
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("SYNC_WITH_POS")
					.setValeur(WDChaineMultilangue.getString("Sync with POS", "Sync met kassa"));
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("QST_SURE_QUIT_PROGRAM")
					.setValeur(WDChaineMultilangue.getString("Are you sure you want to quit the program?",
							"Weet u zeker dat u het programma wilt afsluiten?"));
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("NO_CONNECTION_TO_POS")
					.setValeur(WDChaineMultilangue.getString("No connection to POS!", "Geen verbinding naar kassa!"));
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("QST_SURE_SEND_CONFIG")
					.setValeur(WDChaineMultilangue.getString("Are you sure you want to send the config?",
							"Weet u zeker dat u de configuratie wilt verzenden?"));
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("QST_SURE_DELETE_DATABASES")
					.setValeur(WDChaineMultilangue.getString("Are you sure you want to delete the databases?",
							"Weet u zeker dat u de databases wilt wissen?"));
			GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("Translate_SeqNr")
					.setValeur(WDChaineMultilangue.getString("Receipt", "Bon"));

			// Language prefix of the label keys
			WDObjet vWD_Language = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Language;
			// Settings label keys take a language prefix. Language 2 uses "EN". Language 1 and
			// every other value use "NL", so "SYNC_WITH_POS" is looked up as "NL.SYNC_WITH_POS".
			if (vWD_Language.opEgal(1))
			{
				vWD_LanguagePrefix.setValeur("NL");
			}
			else if (vWD_Language.opEgal(2))
			{
				vWD_LanguagePrefix.setValeur("EN");
			}
			else
			{
				vWD_LanguagePrefix.setValeur("NL");
			}

			// Keys are comma-separated. Each key here is translated by the loop below, so a new
			// label needs both a default above and an entry in this list.
			vWD_LabelList.setValeur("SYNC_WITH_POS,QST_SURE_QUIT_PROGRAM,NO_CONNECTION_TO_POS,QST_SURE_SEND_CONFIG,QST_SURE_DELETE_DATABASES");
			vWD_LabelList.setValeur(vWD_LabelList.opPlus(",BOXACTION.SetRankToDone"));
			vWD_LabelList.setValeur(vWD_LabelList.opPlus(",Translate_SeqNr"));

			// Loop trough all labels and translate them
			IWDParcours parcours1 = null;
			try
			{
				parcours1 = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, vWD_LabelList, ",", 2);
				while (parcours1.testParcours())
				{
					// A stored label overrides the default text, otherwise the default text is stored
					if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vWD_LanguagePrefix.opPlus(".").opPlus(parcours1.getVariableParcours())).opDiff(""))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get(parcours1.getVariableParcours())
								.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
										.get(vWD_LanguagePrefix.opPlus(".").opPlus(parcours1.getVariableParcours())));
						// Skips the write-back so the stored override is not replaced by the
						// default it just overwrote.
						continue;
					}
					// An empty stored label gets the current default, so later runs find a stored
					// value for this key.
					GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vWD_LanguagePrefix.opPlus(".").opPlus(parcours1.getVariableParcours()))
							.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get(parcours1.getVariableParcours()));
				}
			}
			finally
			{
				if (parcours1 != null)
				{
					parcours1.finParcours();
				}
			}

			// Clear the list
			vWD_LabelList.setValeur("");

			vWD_LabelList.setValeur(vWD_LabelList.opPlus("Translate_AccountType_1"));
			vWD_LabelList.setValeur(vWD_LabelList.opPlus(",Translate_AccountType_2"));
			vWD_LabelList.setValeur(vWD_LabelList.opPlus(",Translate_AccountType_4"));
			vWD_LabelList.setValeur(vWD_LabelList.opPlus(",Translate_AccountType_16"));

			// Resets every account type name to its default. It must run before the override loop,
			// or it would discard the stored names just applied.
			fWD_setAccountTypeToString();

			// Loop trough all account type labels
			IWDParcours parcours2 = null;
			try
			{
				WDObjet vWD_Label = new WDChaineA();
				parcours2 = WDParcoursSousChaine.pourTout(vWD_Label, null, null, vWD_LabelList, ",", 2);
				while (parcours2.testParcours())
				{
					// Unlike the first loop, an empty stored label is left empty here and the
					// default is not written back.
					if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vWD_LanguagePrefix.opPlus(".").opPlus(parcours2.getVariableParcours())).opDiff(""))
					{
						// The account type number is the part after the "_"
						GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
								.get(WDAPIChaine.val(WDAPIChaine.extraitChaine(parcours2.getVariableParcours(), 1, new WDChaineA("_"), 1)))
								.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
										.get(vWD_LanguagePrefix.opPlus(".").opPlus(parcours2.getVariableParcours())));
					}
				}
			}
			finally
			{
				if (parcours2 != null)
				{
					parcours2.finParcours();
				}
			}

			return new WDBooleen(true);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Account types 1, 2, 4, 8 and 16 get default names in the current language. Type 8 has no
	 * entry in the override list above, so it always keeps its default.
	 */
	public static void fWD_setAccountTypeToString()
	{
		initExecProcGlobale("SetAccountTypeToString");

		try {
			// Default names per account type
			GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
					.get(1)
					.setValeur(WDChaineMultilangue.getString("Table", "Tafel"));
			GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
					.get(2)
					.setValeur(WDChaineMultilangue.getString("Room", "Kamer"));
			GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
					.get(4)
					.setValeur(
							WDChaineMultilangue.getString("Customer", "Klant"));
			GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
					.get(8)
					.setValeur(WDChaineMultilangue.getString("Cash", "Contant"));
			GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
					.get(16)
					.setValeur(
							WDChaineMultilangue.getString("Order", "Bestelling"));
		} finally {
			finExecProcGlobale();
		}
	}

	/**
	 * Returns the stored value for the setting, or "" when no record has that name.
	 */
	public static WDObjet fWD_settingGet(WDObjet vWD_SettingName)
	{
		initExecProcGlobale("SettingGet");

		try
		{
			vWD_SettingName = WDParametre.traiterParametre(vWD_SettingName, 1, true, 0);
			try
			{
				// get from table
				if (WDAPIHF
						.hLitRecherche(
								WDAPIHF.getFichierSansCasseNiAccent("ucd_settings"),
								WDAPIHF.getRubriqueSansCasseNiAccent("settingname"),
								vWD_SettingName,
								524288L)
						.opEgal(true)) {
					// The value is read from the current record, which the search above just
					// positioned.
					return WDAPIHF
							.getFichierSansCasseNiAccent("ucd_settings")
							.getRubriqueSansCasseNiAccent("settingvalue");
				}
				return new WDChaineA("");
			} catch (final WDException exception) {

				fWD_addDebugText(
						new WDChaineA("EXCEPTION: \r\n")
								.opPlus(WDAPIVM.exceptionInfo())
								.opPlus(new WDChaineOptionnelle("\r\n"))
								.opPlus(WDAPIVM.erreurInfo())
								.opPlus(new WDChaineOptionnelle("\r\n"))
								.opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true),
						new WDBooleen(true), new WDBooleen(false), new WDEntier4(
								9001), new WDChaineA("SettingGet")
						);

				// On an exception the error is logged with code 9001 and a void result is
				// returned, not "".
				return new WDVoid("fWD_settingGet");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Updates the value of an existing setting or adds a new record for it. Returns true on
	 * success and false when the write fails.
	 */
	public static WDObjet fWD_settingSet(WDObjet vWD_SettingName,
			WDObjet vWD_SettingValue)
	{
		initExecProcGlobale("SettingSet");

		try
		{
			WDObjet vWD_RecordFound = new WDBooleen() ;

			vWD_SettingName = WDParametre.traiterParametre(vWD_SettingName, 1, true, 0);
			vWD_SettingValue = WDParametre.traiterParametre(vWD_SettingValue, 2, true, 0);
			try
			{
				// Set in the table
				vWD_RecordFound.setValeur(false);

				if (WDAPIHF
						.hLitRecherche(
								WDAPIHF.getFichierSansCasseNiAccent("ucd_settings"),
								WDAPIHF.getRubriqueSansCasseNiAccent("settingname"),
								vWD_SettingName,
								524288L)
						.opEgal(true)) {
					vWD_RecordFound.setValeur(true);
				} else {
					// Clears the record buffer so the new record carries no fields left over from
					// a previously read record.
					WDAPIHF.hRaz(WDAPIHF
							.getFichierSansCasseNiAccent("ucd_settings"));
					// A new record needs its own ID and name. An existing record keeps both.
					WDAPIHF.getFichierSansCasseNiAccent("ucd_settings")
							.getRubriqueSansCasseNiAccent("id__ucd_settingsid")
							.setValeur(
									fWD_newID(new WDChaineA("UCD_Settings")));
					WDAPIHF.getFichierSansCasseNiAccent("ucd_settings")
							.getRubriqueSansCasseNiAccent("settingname")
							.setValeur(vWD_SettingName);
				}

				// The value is set after the branch so it applies to both the update and the
				// insert.
				WDAPIHF.getFichierSansCasseNiAccent("ucd_settings")
						.getRubriqueSansCasseNiAccent("settingvalue")
						.setValeur(vWD_SettingValue);

				// A found record is modified in place. Adding it again would duplicate the setting
				// name.
				if (vWD_RecordFound.opEgal(true)) {
					if (WDAPIHF
							.hModifie(
									WDAPIHF.getFichierSansCasseNiAccent("ucd_settings")).opEgal(false)) {
						fWD_addDebugText(
								new WDChaineU(
										WDChaineMultilangue
												.getString("Error saving the DisplaySettings record: ",
														"Fout met opslaan van de instelling!"))
										.opPlus("\r\n").opPlus(
												WDAPIHF.hErreurInfo()),
								new WDBooleen(true), new WDBooleen(true),
								new WDBooleen(false), new WDEntier4(999),
								new WDChaineA("SettingSet"));
						return new WDBooleen(false);
					} else {
						return new WDBooleen(true);
					}
				}

				if (WDAPIHF
						.hAjoute(
								WDAPIHF.getFichierSansCasseNiAccent("ucd_settings")).opEgal(false)) {
					fWD_addDebugText(
							new WDChaineU(
									WDChaineMultilangue
											.getString("Error saving the DisplaySettings record: ",
													"Fout met opslaan van de instelling!"))
									.opPlus("\r\n").opPlus(
											WDAPIHF.hErreurInfo()),
							new WDBooleen(true), new WDBooleen(true),
							new WDBooleen(false), new WDEntier4(999),
							new WDChaineA("SettingSet"));
					return new WDBooleen(false);
				} else {
					return new WDBooleen(true);
				}
			} catch (final WDException exception) {

				fWD_addDebugText(
						new WDChaineA("EXCEPTION: \r\n")
								.opPlus(WDAPIVM.exceptionInfo())
								.opPlus(new WDChaineOptionnelle("\r\n"))
								.opPlus(WDAPIVM.erreurInfo())
								.opPlus(new WDChaineOptionnelle("\r\n"))
								.opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(
								true), new WDBooleen(true), new WDBooleen(
								false), new WDEntier4(9001), new WDChaineA("SettingSet")
						);

				// The exception path returns void rather than false, so a caller that only checks
				// for false will not see this failure.
				return new WDVoid("fWD_settingSet");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}


	/**
	 * Returns true only when the settings arrived from the POS. The retry counter counts failed
	 * attempts in a row and goes back to 0 after a success.
	 */
	public static WDObjet fWD_loadSettings_GUI() {
		initExecProcGlobale("LoadSettings_GUI");
		try {
			WDObjet vWD_LoadSettings_GUI_Result = new WDBooleen();
			try {
				vWD_LoadSettings_GUI_Result.setValeur(false);
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(WDChaineMultilangue.getString("Sync with POS","Sync met kassa"));
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(WDChaineMultilangue.getString("Busy receiving the settings from the POS...","Bezig met het ophalen van de instellingen van de kassa..."));
				// The retry count goes into the header, so the third attempt shows "Sync with POS
				// -> 2".
				if (GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.opSup(0)) {
					GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.opPlus(new WDChaineA(" -> ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile)));
				}
				fWD_showProgress(new WDEntier4(0),GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,new WDEntier4(-999),new WDEntier4(0));
				// Both branches are the same except for the first flag passed to LoadSettings,
				// which is the opposite of FullDebug.
				if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_FullDebug.opEgal(true)) {
					if (GWDCPGlobalProcedures_SOCKET.fWD_loadSettings(new WDBooleen(false),new WDBooleen(false)).opEgal(true)) {
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(WDChaineMultilangue.getString("Synchronising time with POS...","Tijd synchroniseren met kassa..."));
						fWD_showProgress(new WDEntier4(0),GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,new WDEntier4(-999),new WDEntier4(0));
						// Time sync runs only after the settings loaded, and its outcome does not
						// change the result.
						GWDCPGlobalProcedures_SOCKET.fWD_pOS_GetTime();
						vWD_LoadSettings_GUI_Result.setValeur(true);
						if (GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.opEgal(false)) {
						}
						GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.setValeur(0);
					} else {
						// The counter is raised on failure so the next call shows the attempt
						// number in the header.
						GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.opInc();
					}
				} else {
					if (GWDCPGlobalProcedures_SOCKET.fWD_loadSettings(new WDBooleen(true),new WDBooleen(false)).opEgal(true)) {
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(WDChaineMultilangue.getString("Synchronising time with POS...","Tijd synchroniseren met kassa..."));
						fWD_showProgress(new WDEntier4(0),GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,new WDEntier4(-999),new WDEntier4(0));
						GWDCPGlobalProcedures_SOCKET.fWD_pOS_GetTime();
						vWD_LoadSettings_GUI_Result.setValeur(true);
						if (GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.opEgal(false)) {
						}
						GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.setValeur(0);
					} else {
						GWDPBrivenexPosCustomerDisplay.vWD_NbOfRetries_ConfigFile.opInc();
					}
				}
				// Runs after both success and failure, but not when an exception jumps to the
				// handler.
				fWD_showProgress(new WDEntier4(99),new WDChaineA(""),new WDChaineA(""));
			}
			catch (WDException e) {
				// Exceptions are logged with code 9001 and the procedure name, and the caller gets
				// false.
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("LoadSettings_GUI"));
				return new WDBooleen(false);
			}
			return vWD_LoadSettings_GUI_Result;
		}
		finally {
			finExecProcGlobale();
		}
	}

	/**
	 * Turns a count of seconds since 1970-01-01 00:00:00 into a date-time. On an exception it
	 * returns the text "19700101000000" instead of a date-time.
	 */
	public static WDObjet fWD_qNXTimeStamp(WDObjet vWD_TimeStampValue_) {
		initExecProcGlobale("QNXTimeStamp");
		try {
			WDObjet vWD_TimeStampValue = WDParametre.traiterParametre(vWD_TimeStampValue_,1,true,8);
			WDObjet vWD_DaysFrom1970 = new WDEntier4();
			WDObjet vWD_SecondsRemaining = new WDEntier4();
			WDObjet vWD_QNXTimeStamp_Result = new WDDateHeure();
			WDObjet vWD_Time = new WDHeure();
			try {
				// Whole days go into an integer and the remainder becomes the time of day. For
				// example, 90061 gives 1 day and 3661 seconds, which is 1970-01-02 01:01:01.
				vWD_DaysFrom1970.setValeur(vWD_TimeStampValue.opDiv(86400));
				vWD_SecondsRemaining.setValeur(vWD_TimeStampValue.opMoins(vWD_DaysFrom1970.opMult(86400)));
				vWD_QNXTimeStamp_Result.setValeur(WDAPIDate.chaineVersDate(new WDChaineA("19700101").getString(),new WDChaineA("YYYYMMDD").getString()));
				vWD_QNXTimeStamp_Result.opIncProp(EWDPropriete.PROP_JOUR,vWD_DaysFrom1970);
				// EntierVersHeure counts in hundredths of a second, so 3661 seconds is passed as
				// 366100 to get 01:01:01.
				vWD_Time.setValeur(WDAPIDate.entierVersHeure(vWD_SecondsRemaining.opMult(100).getInt()));
				vWD_QNXTimeStamp_Result.opIncProp(EWDPropriete.PROP_HEURE,vWD_Time.getProp(EWDPropriete.PROP_HEURE));
				vWD_QNXTimeStamp_Result.opIncProp(EWDPropriete.PROP_MINUTE,vWD_Time.getProp(EWDPropriete.PROP_MINUTE));
				vWD_QNXTimeStamp_Result.opIncProp(EWDPropriete.PROP_SECONDE,vWD_Time.getProp(EWDPropriete.PROP_SECONDE));
			}
			catch (WDException e) {
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("QNXTimeStamp"));
				return new WDChaineA("19700101000000");
			}
			return vWD_QNXTimeStamp_Result;
		}
		finally {
			finExecProcGlobale();
		}
	}

	/**
	 * Returns the highest value in column ID__<DbName>ID plus 1, searched across all POS records
	 * (the -1 turns off the POS filter). For example, DbName "Orders" reads column ID__OrdersID.
	 * When no row is read the maximum stays 0, so the first ID is 1. A failed lookup gives its -98.
	 */
	public static WDObjet fWD_newID(WDObjet vWD_DbName_) {
		initExecProcGlobale("NewID");
		try {
			/* ********************************************************************************************************************
			The record identifier starts with ID__ followed with the table name and then ID.
			*********************************************************************************************************************/
			WDObjet vWD_DbName = WDParametre.traiterParametre(vWD_DbName_,1,true,0);
			WDObjet vWD_RecordIdentifier = new WDChaineA();
			WDObjet vWD_NewID_Result = new WDEntier4();
			try {
				vWD_RecordIdentifier.setValeur(new WDChaineA("ID__").opPlus(vWD_DbName).opPlus("ID"));
				vWD_NewID_Result.setValeur(fWD_findMaxID(vWD_DbName,new WDEntier4(-1),vWD_RecordIdentifier));
				if (vWD_NewID_Result.opDiff(-98)) {
					vWD_NewID_Result.opInc();
				}
			}
			catch (WDException e) {
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("NewID"));
				// On an exception the caller gets a void value, not a number.
				return new WDVoid("fWD_newID");
			}
			return vWD_NewID_Result;
		}
		finally {
			finExecProcGlobale();
		}
	}

	/**
	 * In these overloads a missing Start, Ceiling or NodeNr defaults to 0, which means that filter
	 * is not applied.
	 */
	public static WDObjet fWD_findMaxID(WDObjet vWD_DatabaseName_, WDObjet vWD_ID__BoPosID_, WDObjet vWD_Column_) {
		return fWD_findMaxID(vWD_DatabaseName_, vWD_ID__BoPosID_, vWD_Column_, new WDEntier4(0), new WDEntier4(0), new WDEntier4(0));
	}

	public static WDObjet fWD_findMaxID(WDObjet vWD_DatabaseName_, WDObjet vWD_ID__BoPosID_, WDObjet vWD_Column_, WDObjet vWD_Start_) {
		return fWD_findMaxID(vWD_DatabaseName_, vWD_ID__BoPosID_, vWD_Column_, vWD_Start_, new WDEntier4(0), new WDEntier4(0));
	}

	public static WDObjet fWD_findMaxID(WDObjet vWD_DatabaseName_, WDObjet vWD_ID__BoPosID_, WDObjet vWD_Column_, WDObjet vWD_Start_, WDObjet vWD_Ceiling_) {
		return fWD_findMaxID(vWD_DatabaseName_, vWD_ID__BoPosID_, vWD_Column_, vWD_Start_, vWD_Ceiling_, new WDEntier4(0));
	}

	/**
	 * Returns MAX(Column) from DatabaseName, 0 when the query gives no row, and -98 when the query
	 * fails or throws. Only a POS id above 0 filters by POS, while Start, Ceiling and NodeNr
	 * filter when they are not 0.
	 */
	public static WDObjet fWD_findMaxID(WDObjet vWD_DatabaseName_, WDObjet vWD_ID__BoPosID_, WDObjet vWD_Column_, WDObjet vWD_Start_, WDObjet vWD_Ceiling_, WDObjet vWD_NodeNr_) {
		initExecProcGlobale("FindMaxID");
		try {
			WDObjet vWD_DatabaseName = WDParametre.traiterParametre(vWD_DatabaseName_,1,true,0);
			WDObjet vWD_ID__BoPosID = WDParametre.traiterParametre(vWD_ID__BoPosID_,2,true,0);
			WDObjet vWD_Column = WDParametre.traiterParametre(vWD_Column_,3,true,0);
			WDObjet vWD_Start = WDParametre.traiterParametre(vWD_Start_,4,true,0);
			WDObjet vWD_Ceiling = WDParametre.traiterParametre(vWD_Ceiling_,5,true,0);
			WDObjet vWD_NodeNr = WDParametre.traiterParametre(vWD_NodeNr_,6,true,0);
			WDObjet vWD_FindMaxID_Result = new WDEntier4();
			/* ********************************************************************************************************************
			Find the highest local id 
			*********************************************************************************************************************/
			WDObjet vWD_PosFilter = new WDChaineA();
			WDObjet vWD_StartFilter = new WDChaineA();
			WDObjet vWD_CeilingFilter = new WDChaineA();
			WDObjet vWD_NodeNrFilter = new WDChaineA();
			WDObjet vWD_Qry_FindRecord = new WDSourceDonnees();
			try {
				vWD_FindMaxID_Result.setValeur(0);
				vWD_PosFilter.setValeur(new WDChaineA(""));
				// The first filter that is used starts with WHERE and every later one with AND.
				// The conditions are built in a fixed order: POS, Start, Ceiling, then NodeNr.
				if (vWD_ID__BoPosID.opSup(0)) {
					//There is a POS record identifier, only search records of this POS
					vWD_PosFilter.setValeur(new WDChaineA(" WHERE ID__BoPosID = ").opPlus(vWD_ID__BoPosID));
				}
				vWD_StartFilter.setValeur(new WDChaineA(""));
				if (vWD_Start.opDiff(0)) {
					if (vWD_PosFilter.opEgal("")) {
						vWD_StartFilter.setValeur(new WDChaineA(" WHERE ").opPlus(vWD_Column).opPlus(" >= ").opPlus(vWD_Start));
					} else {
						vWD_StartFilter.setValeur(new WDChaineA(" AND ").opPlus(vWD_Column).opPlus(" >= ").opPlus(vWD_Start));
					}
				}
				vWD_CeilingFilter.setValeur(new WDChaineA(""));
				if (vWD_Ceiling.opDiff(0)) {
					if ((vWD_PosFilter.opEgal("") & vWD_StartFilter.opEgal(""))) {
						// For example, POS 3, Start 1000 and Ceiling 2000 give " WHERE ID__BoPosID
						// = 3 AND Col >= 1000 AND Col < 2000". Start is inclusive and Ceiling is
						// exclusive.
						vWD_CeilingFilter.setValeur(new WDChaineA(" WHERE ").opPlus(vWD_Column).opPlus(" < ").opPlus(vWD_Ceiling));
					} else {
						vWD_CeilingFilter.setValeur(new WDChaineA(" AND ").opPlus(vWD_Column).opPlus(" < ").opPlus(vWD_Ceiling));
					}
				}
				vWD_NodeNrFilter.setValeur(new WDChaineA(""));
				if (vWD_NodeNr.opDiff(0)) {
					if ((vWD_PosFilter.opEgal("") & vWD_StartFilter.opEgal("") & vWD_CeilingFilter.opEgal(""))) {
						vWD_NodeNrFilter.setValeur(new WDChaineA(" WHERE NodeNr = ").opPlus(vWD_NodeNr));
					} else {
						vWD_NodeNrFilter.setValeur(new WDChaineA(" AND NodeNr = ").opPlus(vWD_NodeNr));
					}
				}
				((WDSourceDonnees) vWD_Qry_FindRecord).setNomSource("Qry_FindRecord");
				if (!(WDAPIHF.hExecuteRequeteSQL(vWD_Qry_FindRecord,new WDChaineA("SELECT MAX(").opPlus(vWD_Column).opPlus(") AS MaxColumnValue FROM ").opPlus(vWD_DatabaseName).opPlus(vWD_PosFilter).opPlus(vWD_StartFilter).opPlus(vWD_CeilingFilter).opPlus(vWD_NodeNrFilter)).getBoolean())) {
					// A query that fails to start is logged with code 999, not 9001, so it can be
					// told apart from an exception.
					fWD_addDebugText(new WDChaineA("Error initializing the query: ").opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(999),new WDChaineA("FindMaxID"));
					vWD_FindMaxID_Result.setValeur(-98);
				} else {
					WDAPIHF.hLitPremier(vWD_Qry_FindRecord);
					if (!WDAPIHF.hEnDehors(vWD_Qry_FindRecord).getBoolean()) {
						vWD_FindMaxID_Result.setValeur(vWD_Qry_FindRecord.get("MaxColumnValue"));
					}
					// The query is released only on the success path, after its single row has
					// been read.
					WDAPIHF.hAnnuleDeclaration(vWD_Qry_FindRecord);
				}
			}
			catch (WDException e) {
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("FindMaxID"));
				vWD_FindMaxID_Result.setValeur(-98);
			}
			return vWD_FindMaxID_Result;
		}
		finally {
			// This runs on every return, including those from the exception handlers, so every
			// InitExecProcGlobale is matched.
			finExecProcGlobale();
		}
	}

	/**
	 * Returns true when the given dotted version is newer than this executable's own VERSION,
	 * comparing components from the left. Any exception also yields true.
	 */
	public static WDObjet fWD_compareVersions(WDObjet vWD_ToCompare_VersionString)
	{
		initExecProcGlobale("CompareVersions");
		try
		{
			WDObjet vWD_ComparedVersionIsNewer = new WDBooleen();

			vWD_ToCompare_VersionString = WDParametre.traiterParametre(vWD_ToCompare_VersionString, 1, true,
					0);
			try
			{
				WDObjet vWD_VersionLocalArray = new WDTableauSimple(1, new int[] { 0 }, 0, 8);
				WDObjet vWD_VersionOnlineArray = new WDTableauSimple(1, new int[] { 0 }, 0, 8);
				WDObjet vWD_i;

				// The local version comes from the running executable and the compared one from
				// the parameter. Both are split on ".".
				WDAPITableau.chaineVersTableau(WDAPIExe.exeInfo(new WDChaineA("VERSION").getString()),
						vWD_VersionLocalArray, new WDChaineA(".").getString());
				WDAPITableau.chaineVersTableau(vWD_ToCompare_VersionString, vWD_VersionOnlineArray,
						new WDChaineA(".").getString());
				// Pad both version arrays with zeros so every component can be compared
				for (vWD_i = new WDEntier4(WDAPITableau.tableauOccurrence(vWD_VersionLocalArray)); vWD_i
						.opInfEgal(8); vWD_i.opInc())
				{
					WDAPITableau.tableauAjoute(vWD_VersionLocalArray, new WDEntier4(0));
				}

				// The loop runs from the current count up to 8, so each array ends up with at
				// least nine entries. For example, "1.2" gets seven zeros appended.
				for (vWD_i = new WDEntier4(WDAPITableau.tableauOccurrence(vWD_VersionOnlineArray)); vWD_i.opInfEgal(
						8); vWD_i.opInc())
				{
					WDAPITableau.tableauAjoute(vWD_VersionOnlineArray, new WDEntier4(0));
				}

				vWD_ComparedVersionIsNewer.setValeur(false);
				WDObjet vWD_NbVersionParts = new WDEntier4(WDAPITableau.tableauOccurrence(vWD_VersionOnlineArray));
				// The first differing component decides, and if all components are equal the
				// result stays false. For local "1.2" and given "1.2.1", the third component 1
				// beats the padded 0, so the result is true.
				for (vWD_i = new WDEntier4(1); vWD_i.opInfEgal(vWD_NbVersionParts); vWD_i.opInc())
				{
					if (vWD_VersionOnlineArray.get(vWD_i).opSup(vWD_VersionLocalArray.get(vWD_i)))
					{
						vWD_ComparedVersionIsNewer.setValeur(true);
						break;
					}

					if (vWD_VersionOnlineArray.get(vWD_i).opInf(vWD_VersionLocalArray.get(vWD_i)))
					{
						break;
					}

				}

			}
			catch (WDException e)
			{
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo())
						.opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo())
						.opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true),
						new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001),
						new WDChaineA("CompareVersions"));
				// After logging, a failed comparison is reported as newer.
				vWD_ComparedVersionIsNewer = new WDBooleen(true);
			}

			return vWD_ComparedVersionIsNewer;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Returns the text before the first "#", with tabs optionally removed, and trimmed unless
	 * KeepSpacesBefore is true. Any exception yields an empty string.
	 */
	public static WDObjet fWD_extractIniValue(WDObjet vWD_ToConvertValue, WDObjet vWD_RemoveTabs,
			WDObjet vWD_KeepSpacesBefore)
	{
		initExecProcGlobale("ExtractIniValue");
		try
		{
			WDObjet vWD_result = new WDChaineA();
			vWD_ToConvertValue = WDParametre.traiterParametre(vWD_ToConvertValue, 1, true, 0);
			vWD_RemoveTabs = WDParametre.traiterParametre(vWD_RemoveTabs, 2, true, 0);
			vWD_KeepSpacesBefore = WDParametre.traiterParametre(vWD_KeepSpacesBefore, 3, true, 0);
			try
			{
				vWD_result.setValeur(WDAPIChaine.extraitChaine(vWD_ToConvertValue, 1, new WDChaineA("#")));
				if (vWD_RemoveTabs.opEgal(true))
				{
					vWD_result.setValeur(
							WDAPIChaine.remplace(vWD_result, new WDChaineA("\t"), new WDChaineA("")));
				}

				if (vWD_KeepSpacesBefore.opEgal(true))
				{
					// Guard leading/trailing spaces with a marker so trimming keeps them
					WDObjet vWD_LeftOrRightHasSpace = new WDBooleen();
					vWD_LeftOrRightHasSpace.setValeur(false);
					if (WDAPIChaine.gauche(vWD_result, 1).opEgal(" "))
					{
						vWD_LeftOrRightHasSpace.setValeur(true);
						vWD_result.setValeur(new WDChaineA("[_@SPACE@_]").opPlus(vWD_result));
					}

					if (WDAPIChaine.droite(vWD_result, 1).opEgal(" "))
					{
						vWD_LeftOrRightHasSpace.setValeur(true);
						vWD_result.setValeur(vWD_result.opPlus("[_@SPACE@_]"));
					}

					// The marker sits outside any edge space, so the trim removes nothing here.
					// The spaces survive once the marker is stripped.
					vWD_result.setValeur(WDAPIChaine.sansEspace(vWD_result));
					if (vWD_LeftOrRightHasSpace.opEgal(true))
					{
						vWD_result.setValeur(
								WDAPIChaine.remplace(vWD_result, new WDChaineA("[_@SPACE@_]"), new WDChaineA("")));
					}

				}
				else
				{
					if (vWD_KeepSpacesBefore.opEgal(false))
					{
						vWD_result.setValeur(WDAPIChaine.sansEspace(vWD_result));
					}

				}

			}
			catch (WDException e)
			{
				fWD_addDebugText(
						new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(
								new WDChaineOptionnelle("\r\n"))
								.opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(
								WDAPIHF.hErreurInfo()),
						new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001),
						new WDChaineA("ExtractIniValue"));
				return new WDChaineA("");
			}

			return vWD_result;
		}
		finally
		{
			// This runs on the early empty-string return too, so every initExecProcGlobale is
			// matched.
			finExecProcGlobale();
		}
	}

	/**
	 * By default tabs are removed and surrounding spaces are trimmed.
	 */
	public static WDObjet fWD_extractIniValue(WDObjet vWD_ToConvertValue)
	{
		return fWD_extractIniValue(vWD_ToConvertValue, new WDBooleen(true), new WDBooleen(false));
	}

	/**
	 * By default surrounding spaces are trimmed.
	 */
	public static WDObjet fWD_extractIniValue(WDObjet vWD_ToConvertValue, WDObjet vWD_RemoveTabs)
	{
		return fWD_extractIniValue(vWD_ToConvertValue, vWD_RemoveTabs, new WDBooleen(false));
	}

	/*
	 * Backs up the configuration and uploads it over FTP; when the connection
	 * or the upload fails, the backup can be sent to the POS instead.
	 */
	public static WDObjet fWD_sendConfig(WDObjet vWD_SendDbAlso_,
			WDObjet vWD_NoQuestionIfNeedToSendToPOS_) {
		// Paired with finExecProcGlobale in the outer finally, so the pairing holds on every exit,
		// including the early return from the catch.
		initExecProcGlobale("SendConfig");
		WDObjet vWD_LogSendByFTPSucceed;
		try {
			vWD_LogSendByFTPSucceed = new WDBooleen();
			WDObjet vWD_ZipFileName_ = new WDChaineA();
			WDObjet vWD_ProceedFtp = new WDBooleen();
			WDObjet vWD_SendDbAlso = WDParametre.traiterParametre(
					vWD_SendDbAlso_, 1, true, 0);
			WDObjet vWD_NoQuestionIfNeedToSendToPOS = WDParametre.traiterParametre(
					vWD_NoQuestionIfNeedToSendToPOS_, 2, true, 0);
			try {
				// The hourglass is only switched on when it is not already on, and every exit path
				// switches it off only when it is on, so the state is left as found.
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(false)) {
					fWD_setHourGlass(new WDBooleen(true));
				}

				fWD_addDebugText(new WDChaineA("Send config (Send database also: ").opPlus(vWD_SendDbAlso).opPlus(") initiated"), 
						new WDBooleen(true), new WDBooleen(false), new WDBooleen(false),new WDEntier4(100), new WDChaineA("VARIOUS"));	
				
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER
						.setValeur(WDChaineMultilangue.getString(
								"Send configuration",
								"Configuratie zenden"));
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO
						.setValeur(WDChaineMultilangue.getString(
								"Creating backup...",
								"Backup maken..."));
				fWD_showProgress(
						new WDEntier4(0),
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
						new WDEntier4(-999),
						new WDEntier4(0));
				// Both flags start false, so the method returns true only when the FTP upload
				// itself succeeded.
				vWD_LogSendByFTPSucceed.setValeur(false);				
				vWD_ProceedFtp.setValeur(false);
				vWD_ZipFileName_.setValeur(fWD_createDataBackup(
						new WDChaineA("UCD_Backup"), vWD_SendDbAlso));		
				// The backup call returns "-1" on failure; then no connection is tried, nothing is
				// sent and no file is deleted.
				if (vWD_ZipFileName_.opDiff("-1")) {
					WDAPIVM.multitache(new WDEntier4(-1));
					fWD_showProgress(
									new WDEntier4(0),
									GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
									new WDChaineU(
											WDChaineMultilangue
													.getString(
															"Connecting to ftp...",
															"Verbinden met ftp...")),
									new WDEntier4(-999), new WDEntier4(0));
					WDObjet vWD_Connection = new WDEntier4();					
					vWD_Connection
							.setValeur(WDAPIFtp
									.ftpConnecte(
											new WDChaineA(
													"logbackup.example").getString(),
											new WDChaineA(
													"LOG_USER").getString(),
											new WDChaineA("FTP_PASSWORD").getString(),
											60101,
											new WDBooleen(true).getInt(), 20));
				
					// A result of -1 marks a failed connection; that case skips the upload and
					// goes straight to the POS fallback below.
					if (vWD_Connection.opDiff(-1)) {
						WDObjet vWD_FtpRemotePath = new WDChaineA();						
						// The appended variable is still empty here, so the path is just the fixed
						// backup folder.
						vWD_FtpRemotePath
								.setValeur(new WDChaineA("/LOG_USER/_UCD_LOG_BACKUP/")
										.opPlus(vWD_FtpRemotePath));
						WDObjet vWD_AttDir = new WDChaineA();
						vWD_AttDir
								.setValeur(WDAPIFtp
										.ftpAttribut(
												vWD_Connection.getInt(),
												vWD_FtpRemotePath.getString()));
						// An attribute of "D" means the folder already exists; otherwise it is
						// created, and the upload proceeds only if creation reported true.
						if (vWD_AttDir.opDiff("D")) {							
							if (WDAPIFtp
									.ftpRepCree(vWD_Connection.getInt(),
											vWD_FtpRemotePath.getString())
									.opEgal(true)) {								
								vWD_ProceedFtp.setValeur(true);
							}
						} else {							
							vWD_ProceedFtp.setValeur(true);													
						}
						if (vWD_ProceedFtp.opEgal(true)) {							
							// The remote name is the backup folder plus "/" plus the file name
							// taken from the local zip path, the same value later appended to
							// vWD_FtpRemotePath.
							if (WDAPIFtp
									.ftpEnvoie(
											vWD_Connection.getInt(),
											vWD_ZipFileName_
													.getString(),
											vWD_FtpRemotePath
													.opPlus("/")
													.opPlus(
															WDAPIFichier
																	.fExtraitChemin(
																			vWD_ZipFileName_
																					.getString(),
																			12)).getString(),
											new WDChaineA(
													"ManageDownload"),
											0).opEgal(
									false)) {
								fWD_addDebugText(
										new WDChaineU(
												WDChaineMultilangue
														.getString(
																"The transfer failed!",
																"Het ftp verzenden is mislukt!"))
												.opPlus("\r\n")
												.opPlus(
														WDAPIVM.erreurInfo()),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(900),
										new WDChaineA("VARIOUS"));
							} else {								
								// This is the only place the success flag is set to true; a failed
								// transfer or a failed folder creation leaves it false and
								// triggers the POS fallback.
								vWD_LogSendByFTPSucceed
										.setValeur(true);							
								vWD_FtpRemotePath
										.setValeur(vWD_FtpRemotePath
												.opPlus(new WDChaineA(
														"/")
														.opPlus(
																WDAPIFichier
																		.fExtraitChemin(
																				vWD_ZipFileName_
																						.getString(),
																				12))));										
																										
								if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
										.opEgal(true)) {
									fWD_setHourGlass(new WDBooleen(false));
								}
								// The two calls differ only in the third argument, which is
								// switched by NoQuestionIfNeedToSendToPOS.
								if (vWD_NoQuestionIfNeedToSendToPOS.opEgal(true))
								{
									fWD_addDebugText(new WDChaineU(
										WDChaineMultilangue
												.getString(
														"Log send...",
														"Log verzonden...")),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDBooleen(false),
										new WDEntier4(100),
										new WDChaineA("VARIOUS"));											
								} else {
									fWD_addDebugText(new WDChaineU(
										WDChaineMultilangue
												.getString(
														"Log send...",
														"Log verzonden...")),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(100),
										new WDChaineA("VARIOUS"));											
								}								
							}
						} else {							
							fWD_addDebugText(
									new WDChaineU(
											WDChaineMultilangue
													.getString(
															"Error creating folder on log backup server!",
															"Fout met aanmaken map op log backup server!"))
											.opPlus(
													WDAPIVM.erreurInfo(1)),
									new WDBooleen(true),
									new WDBooleen(true),
									new WDBooleen(false),
									new WDEntier4(900), new WDChaineA("VARIOUS")
									);
						}
						WDAPIFtp.ftpDeconnecte(vWD_Connection.getInt());
						fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
								new WDChaineA(""));
					}					
					// Runs both when the connection failed and when it succeeded but the upload
					// did not, so a failed folder creation also ends up here.
					if (vWD_Connection.opEgal(-1)
							| vWD_LogSendByFTPSucceed.opEgal(false)) {
						WDObjet vWD_Proceed = new WDBooleen();
						vWD_Proceed.setValeur(false);
						// With NoQuestionIfNeedToSendToPOS set, the POS fallback starts without
						// asking the user.
						if (vWD_NoQuestionIfNeedToSendToPOS.opEgal(true))
						{
							vWD_Proceed.setValeur(true);							
						}
						else {
														
							vWD_Proceed.setValeur(WDAPIDialogue
								.ouiNon(new WDEntier4(1),
										new String[] { WDChaineMultilangue
												.getString(
														"Failed to connect to server (no internet?), do you want to send the log to the POS?",
														"Het is mislukt om te verbinden met de server (geen internet?), wilt u de log naar de kassa sturen?") }));
						}
											
						// The error is logged whether or not the user agrees to send to the POS.
						fWD_addDebugText(
								new WDChaineU(WDChaineMultilangue
										.getString("Error connecting to log backup server!",
												"Fout met verbinden met log backup server!"))
										.opPlus("\r\n")
										.opPlus(WDAPIVM.erreurInfo(0))
										.opPlus(
												new WDChaineOptionnelle("\r\n"))
										.opPlus("LogSendByFTPSucceed: ")
										.opPlus(vWD_LogSendByFTPSucceed),
								new WDBooleen(true), new WDBooleen(true),
								new WDBooleen(false), new WDEntier4(900),
								new WDChaineA("VARIOUS")
								);
						if (vWD_Proceed.opEgal(true)) {
							if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
									.opEgal(false)) {
								fWD_setHourGlass(new WDBooleen(true));
							}							
							GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER
									.setValeur(WDChaineMultilangue
											.getString(
													"Configuration/log to POS",
													"Configuratie/log naar kassa"));
							GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO
									.setValeur(WDChaineMultilangue
											.getString(
													"Busy sending the configuration/log to the POS...",
													"Bezig met het verzenden van de configuratie/log naar de kassa..."));
							fWD_showProgress(
											new WDEntier4(0),
											GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
											GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
											new WDEntier4(-999),
											new WDEntier4(0));
							WDAPIVM.multitache(new WDEntier4(-20));
							WDObjet vWD_ZipFileName_BINARY_BUFFER = new WDBuffer();							
							vWD_ZipFileName_BINARY_BUFFER
									.setValeur(WDAPIFichier
											.fChargeBuffer(vWD_ZipFileName_
													.getString()));
							WDObjet vWD_ReceivedData = new WDTableauAssociatif(
									0, new WDChaineA(""), 19, 0, 19), vWD_Commands = new WDTableauSimple(
									1, new int[] { 0 }, 0, 19), vWD_ZipFileNameOnly = new WDChaineA();
							// In test mode the path is split on backslashes, on the device on
							// slashes, to get the bare file name.
							if (WDAPIVM.enModeTest().getBoolean()) {
								vWD_ZipFileNameOnly
										.setValeur(WDAPIChaine.extraitChaine(
												vWD_ZipFileName_, 1, new WDChaineA(
														"\\"), 1));
							} else {
								vWD_ZipFileNameOnly
								.setValeur(WDAPIChaine.extraitChaine(
										vWD_ZipFileName_, 1, new WDChaineA(
												"/"), 1));								
							}								
							// Spaces are removed because the header command is space-separated; a
							// name with a space would shift the size field. Example: "UCD
							// Backup.zip" of 5000 bytes is sent as "BINDATAPUT UCDBackup.zip
							// 5000".
							vWD_ZipFileNameOnly
									.setValeur(WDAPIChaine.remplace(
											vWD_ZipFileNameOnly,
											new WDChaineA(" "),
											new WDChaineA("")));
							// Command header: file name and size, then the expected reply
							WDAPITableau
									.tableauAjoute(
											vWD_Commands,
											new WDChaineA("BINDATAPUT ")
													.opPlus(vWD_ZipFileNameOnly)
													.opPlus(" ")
													.opPlus(
															WDAPIChaine
																	.taille(vWD_ZipFileName_BINARY_BUFFER))
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF_#]")
													.opPlus("201 Ready ")
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF2_#]")
													.opPlus(
															"2"));							
							// The second command is the raw zip buffer, with the same
							// expected-reply suffix as the header.
							WDAPITableau
									.tableauAjoute(
											vWD_Commands,
											vWD_ZipFileName_BINARY_BUFFER
													.opPlus("[#_NF_#]")
													.opPlus("201 Ready ")
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF2_#]")
													.opPlus(
															"2"));							
							
							// Only the part before "[#_NF_#]" of the header is logged, never the
							// binary command.
							fWD_writeLog(new WDChaineA("Doing command '")
									.opPlus(WDAPIChaine.extraitChaine(vWD_Commands
											.get(1), 1, new WDChaineA("[#_NF_#]"))).opPlus("' "),
									new WDEntier4(100),
									new WDChaineA("SendConfig -> send to POS"),
									new WDBooleen(false));
							vWD_ReceivedData
									.setValeur(GWDCPGlobalProcedures_SOCKET
											.fWD_posSocketCommands(
													vWD_Commands,
													new WDBooleen(false),
													new WDBooleen(true)));												
							// The first "[#_NF_#]" field of the last received entry holds the
							// result: true, "_NO_CONNECTION_", "_DEAMON_NOT_READY_" or anything
							// else; the second field holds the detail text used in the messages
							// below.
							WDObjet vWD_SendResult = WDAPIChaine
									.extraitChaine(
											vWD_ReceivedData
													.get(-1),
											1,
											new WDChaineA("[#_NF_#]"));
							if (vWD_SendResult.opEgal(true)) {
								if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
										.opEgal(true)) {
									fWD_setHourGlass(new WDBooleen(false));
								}
								WDAPIDialogue
										.info(WDChaineMultilangue
												.getString(
														"Configuration/log has been put on the POS!",
														"Configuratie/log op kassa gezet."));
							} else if (vWD_SendResult
									.opEgal("_NO_CONNECTION_")) {
								WDChaineU vWD_MessageTemplate = new WDChaineU(
										WDChaineMultilangue
												.getString(
														"There was no connection to the POS (IP %1 /  port %2)!",
														"Er was geen verbinding naar de kassa (IP %1 / poort %2)!"));
								String[] vWD_MessageParams = new String[2];
								// The IP and port from the POS settings fill %1 and %2 of the
								// message.
								vWD_MessageParams[0]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString();
								vWD_MessageParams[1]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString();
								fWD_addDebugText(WDAPIChaine.chaineConstruit(vWD_MessageTemplate, vWD_MessageParams),
												new WDBooleen(true),
												new WDBooleen(true),
												new WDBooleen(false),
												new WDEntier4(951),
												new WDChaineA("SendConfig -> send to POS")
												);
								// Stores the current date and time under the result code, so the
								// time of the latest failure of each kind is kept.
								GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates
										.get("_NO_CONNECTION_")
										.setValeur(
												WDAPIDate
														.dateSys()
														.opPlus(
																WDAPIDate
																		.heureSys()));
							} else if (vWD_SendResult
									.opEgal("_DEAMON_NOT_READY_")) {
								WDChaineU vWD_MessageTemplate = new WDChaineU(
										WDChaineMultilangue
												.getString(
														"There was a problem with communication to the POS (IP %1 /  port %2): ",
														"(IP %1 /  poort %2): "));
								String[] vWD_MessageParams = new String[2];
								vWD_MessageParams[0]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString();
								vWD_MessageParams[1]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString();
								fWD_addDebugText(WDAPIChaine
												.chaineConstruit(
														vWD_MessageTemplate,
														vWD_MessageParams)
												.opPlus("\r\n")
												.opPlus(
														WDAPIChaine
																.extraitChaine(
																		vWD_ReceivedData
																				.get(-1),
																		2,
																		new WDChaineA("[#_NF_#]"))),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(952),
										new WDChaineA("SendConfig -> send to POS")
										);
								GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates
										.get("_DEAMON_NOT_READY_")
										.setValeur(
												WDAPIDate
														.dateSys()
														.opPlus(
																WDAPIDate
																		.heureSys()));
							} else {
								fWD_addDebugText(
										new WDChaineU(
												WDChaineMultilangue
														.getString(
																"And error occured when sending to the POS: ",
																"Er is een fout opgetreden met het zenden naar de kassa: "))
												.opPlus("\r\n")
												.opPlus(
														WDAPIChaine
																.extraitChaine(
																		vWD_ReceivedData
																				.get(-1),
																		2,
																		new WDChaineA("[#_NF_#]"))),
										new WDBooleen(true),				
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(953),
										new WDChaineA("SendConfig -> send to POS")
										);
							}
							fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
									new WDChaineA(""));
						}
					}
					// The zip is deleted once the backup exists, whatever the outcome of the FTP
					// upload or the POS send.
					WDAPIFichier.fSupprime(vWD_ZipFileName_.getString());
				}
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(true)) {
					fWD_setHourGlass(new WDBooleen(false));
				}
				WDAPIVM.multitache(new WDEntier4(-10));
			} catch (WDException e) {
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n")
						.opPlus(WDAPIVM.exceptionInfo())
						.opPlus(new WDChaineOptionnelle("\r\n"))
						.opPlus(WDAPIVM.erreurInfo())
						.opPlus(new WDChaineOptionnelle("\r\n"))
						.opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),
						new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("SendConfig"));
				fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
						new WDChaineA(""));
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(true)) {
					fWD_setHourGlass(new WDBooleen(false));
				}
				WDAPIVM.multitache(new WDEntier4(-10));
				return vWD_LogSendByFTPSucceed;
			}
		} finally {
			finExecProcGlobale();
		}
		return vWD_LogSendByFTPSucceed;
	}

	/**
	 * Neither the database nor the no-question option is used by default.
	 */
	public static WDObjet fWD_sendConfig() {
		return fWD_sendConfig(new WDBooleen(false), new WDBooleen(false));
	}

	/**
	 * The POS fallback asks the user by default.
	 */
	public static WDObjet fWD_sendConfig(WDObjet vWD_SendDbAlso) {
		return fWD_sendConfig(vWD_SendDbAlso, new WDBooleen(false));
	}

	public static void fWD_setHourGlass(WDObjet vWD_HourGlassValue,WDObjet vWD_Ignore_WinOnTopState)
	{
		initExecProcGlobale("SetHourGlass");
		try
		{

			if (WDAPIVM.enModeTest().getBoolean())
			{
	            vWD_Ignore_WinOnTopState.setValeur("");
			}
			// Only a value equal to false hides the hourglass; any other value takes the show
			// path, and the one-argument overloads pass true.
			if ( vWD_HourGlassValue.opEgal(false))
			{
				 GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(false);

			    WDAPIDivers.sablier(new WDBooleen(false).getInt());
			}
			else
			{
				WDObjet vWD_Show_HourGlass = new WDBooleen();
		        vWD_Show_HourGlass.setValeur(true);
				// The hour glass is not shown while the admin settings window state differs from 8,
				// unless Ignore_WinOnTopState is true
				if (vWD_Show_HourGlass.opEgal(true)&& !vWD_Ignore_WinOnTopState.opEgal(true)&& vWD_Show_HourGlass.opEgal(true)&&WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8))
				{
		            vWD_Show_HourGlass.setValeur(false);
				}
				if (vWD_Show_HourGlass.opEgal(true))
				{
		         	GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(true);
	                WDAPIDivers.sablier(new WDBooleen(true).getInt());
		    		WDAPIVM.multitache(new WDEntier4(-1));
				}
				else
				{

				 	// Only the flag is cleared here; an hourglass already on screen is not turned
				 	// off until a call with false.
				 	GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(false);

				}
			}
		}
		catch (WDException e)
		{
		   // Errors are logged under 9001 and not rethrown, so callers always continue.
		   fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("SetHourGlass"));
		}
		finally
		{
			// Pairs with initExecProcGlobale and runs even when an exception was caught.
			finExecProcGlobale();
		}
	}
	public static void fWD_setHourGlass()
	{
		fWD_setHourGlass(new WDBooleen(true),new WDChaineA(""));
	}
	public static void fWD_setHourGlass(WDObjet vWD_HourGlassValue)
	{
		fWD_setHourGlass(vWD_HourGlassValue,new WDChaineA(""));
	}

  ////////////////////////////////////////////////////
  ////////////////////////////////////////////////////
  ////////////////////////////////////////////////////
  // GWDCPGlobalProcedures.createDataBackup
  /**
   * Create data backup ZIP<br>
  */
  public static WDObjet fWD_createDataBackup(WDObjet vWD_ZipName,WDObjet vWD_SendDbAlso)
  {
    // Paired with finExecProcGlobale in the outer finally, so the procedure context is closed on
    // every return and exception path.
    initExecProcGlobale("CreateDataBackup");
    try
    {
      WDObjet vWD_ZipFileName_ = new WDChaineA();
      WDObjet vWD_ZipToFolder = new WDChaineA();
      WDObjet vWD_ResAddDir = new WDEntier4();
      WDObjet vWD_ResCreateZip = new WDEntier4();

      vWD_ZipName=WDParametre.traiterParametre(vWD_ZipName, 1, true, 19);
      vWD_SendDbAlso=WDParametre.traiterParametre(vWD_SendDbAlso, 2, true, 0);
      try
      {
        
        // Do debugging
    		fWD_addDebugText(new WDChaineA("Database/files backup (Send database also: ").opPlus(vWD_SendDbAlso).opPlus(") initiated"), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(100), new WDChaineA("VARIOUS"));
        
        
        // "-1" is the failure value returned to callers. It is overwritten with the real path once
        // the name is built, and set back to "-1" when adding a file fails or an exception is
        // caught.
        vWD_ZipFileName_.setValeur("-1");
        
        
        // Show hour glass?
        if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.opEgal(false)) {
          // Set hour glass
          fWD_setHourGlass(new WDBooleen(true));
        }
        
        
        // Close settings file
        WDAPIHF.hFerme(WDAPIHF.getFichierSansCasseNiAccent("ucd_settings"));
        
        
        // Zip folder
        vWD_ZipToFolder.setValeur(WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.opPlus("Backups").getString()));
        
        // Create new folder when not exists (<data dir>/Backups/)
        WDAPIFichier.fRepCree(vWD_ZipToFolder.getString());
        
        
        // Append license name to ZIP file?
        if (vWD_ZipName.opEgal("UCD_Backup")) {
          // Append license name to ZIP file
          WDObjet vWD_File_LicenseName = new WDChaineA();
          // The file-name form of the license name is used here, not the display name.
          vWD_File_LicenseName.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName_FOR_FILENAME);
          
          
          // In test mode the real license name is replaced by a fixed marker.
          if ((WDAPIVM.enModeTest().getBoolean())){
            vWD_File_LicenseName.setValeur("TEST_MODE");
          }
          
          // Strip double spaces!
          vWD_File_LicenseName.setValeur(WDAPIChaine.remplace(vWD_File_LicenseName,new WDChaineA("  "),new WDChaineA(" ")));
          
          // The file-string conversion is only applied outside test mode, so "TEST_MODE" is used
          // as it stands.
          if (!((WDAPIVM.enModeTest().getBoolean()))){
            vWD_File_LicenseName.setValeur(GWDCPGlobalProcedures_JAVA.String_To_FileString(vWD_File_LicenseName.getString()));
          }
          
          // Builds <Backups dir>UCD_Backup_<system date><first 8 chars of system time>__<license>
          // [<display config id>].zip. For example, config id 3 gives a name ending in
          // "__<license> [3].zip".
          vWD_ZipFileName_.setValeur(vWD_ZipToFolder.opPlus(vWD_ZipName).opPlus("_").opPlus(WDAPIDate.dateSys()).opPlus(WDAPIChaine.gauche(WDAPIDate.heureSys(),8)).opPlus("__").opPlus(vWD_File_LicenseName).opPlus(" [").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID).opPlus("]").opPlus(".zip"));
          
          
        } else {
          
          // Any other zip name gets only the date and time suffix, with no license or config id.
          vWD_ZipFileName_.setValeur(vWD_ZipToFolder.opPlus(vWD_ZipName).opPlus("_").opPlus(WDAPIDate.dateSys()).opPlus(WDAPIChaine.gauche(WDAPIDate.heureSys(),8)).opPlus(".zip"));
          
          
        }
        
        
        // vWD_ZipName is the archive handle. Every later zip call refers to the archive by this
        // name, not by the file path. 0 means the archive was created.
        vWD_ResCreateZip.setValeur(WDAPIZip.zipCree(vWD_ZipName.getString(),vWD_ZipFileName_.getString()));
        if (vWD_ResCreateZip.opEgal(0)){
          
        WDObjet vWD_AndroidSDDataDatabaseLocation = new WDChaineA();
        	
        	// Database directory inside the data dir
        	vWD_AndroidSDDataDatabaseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));
        	
        	// Get file list of the database dir
        	WDObjet vWD_FileList = new WDChaineA();
        	// The returned list is split on CR LF below.
        	vWD_FileList.setValeur(WDAPIFichier.fListeFichier(vWD_AndroidSDDataDatabaseLocation.opPlus("*.*").getString(),new WDEntier4(2)));
        	
        	// Split file list into an array
        	WDObjet vWD_ToZipFiles = new WDTableauSimple(1, new int[]{0}, 0, 19);
        	WDAPITableau.chaineVersTableau(vWD_FileList,vWD_ToZipFiles,new WDChaineA("\r\n").getString());
        	
        	WDObjet vWD_ToZipFile = null;
        	IWDParcours vWD_BouclePourTout0 = null;
        	try {
        	vWD_ToZipFile = WDParcoursFactory.creerVariableParcours(vWD_ToZipFiles);
        	vWD_BouclePourTout0 = WDParcoursFactory.pourTout(vWD_ToZipFiles,vWD_ToZipFile,null,null,null, 0, 2);
          while (vWD_BouclePourTout0.testParcours()){
          		Continue_Tout1: {
              // The application package is never put into the backup.
              if ((WDAPIChaine.chaineFinitPar(vWD_BouclePourTout0.getVariableParcours(),new WDChaineA("BrivenexPosCustomerDisplay.apk"))).getBoolean()){
                break Continue_Tout1;
              }
              
              
              // When the database should not be sent, skip database files...
              if ((vWD_SendDbAlso.opEgal(false))){
                // Without the database flag, files ending in .fic, .ndx or .mmo are skipped, so
                // only the other files of the database dir are added.
                if ((WDAPIChaine.chaineFinitPar(vWD_BouclePourTout0.getVariableParcours(),new WDChaineA(".fic"))).getBoolean()
                    || (WDAPIChaine.chaineFinitPar(vWD_BouclePourTout0.getVariableParcours(),new WDChaineA(".ndx"))).getBoolean()
                    || (WDAPIChaine.chaineFinitPar(vWD_BouclePourTout0.getVariableParcours(),new WDChaineA(".mmo"))).getBoolean()){
                  break Continue_Tout1;
                }
              }
              
              
            // Entries are stored relative to the parent of the data dir. vWD_ResAddDir keeps the
            // result of the first file that failed, and stays 0 when every file is added.
            int vWD_ResAddFile = WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_BouclePourTout0.getVariableParcours().getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()));
            if (vWD_ResAddDir.opEgal(0)) vWD_ResAddDir.setValeur(vWD_ResAddFile);
          		}
          }
        	}finally{
          if (vWD_BouclePourTout0 != null) {
            vWD_BouclePourTout0.finParcours();
          }
        	}
        	
        	
        	// Add log dir
        	WDAPIZip.zipAjouteRepertoire(vWD_ZipName.getString(),GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()).getBoolean());
        	
        	// Add config file
        	WDObjet vWD_PosSettingsFile = new WDChaineA();
        	vWD_PosSettingsFile.setValeur(new WDChaineA("UCD_").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID).opPlus(".UCDF"));
        	
        	WDObjet vWD_PosSettingsFilePath = new WDChaineA();
        	vWD_PosSettingsFilePath.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_TempDir.opPlus(vWD_PosSettingsFile));
        	
        	// The config file in the temp dir is optional. It is only added when it already
        	// exists.
        	if ((WDAPIFichier.fFichierExiste(vWD_PosSettingsFilePath.getString())).opEgal(true)){
        	WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_PosSettingsFilePath.getString(),new WDEntier4(0));
        	}
        	
        	// Add STRUCT_Settings.xml
        	WDObjet vWD_STRUCT_SettingsFile = new WDChaineA();
        	WDObjet vWD_STRUCT_SettingsData = new WDBuffer();
        	// Each XML file is written into the data location and left there after zipping. A
        	// failure only logs. The reset in finally lets the backup continue with the next file.
        	try {
            vWD_STRUCT_SettingsFile.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.opPlus("STRUCT_Settings.xml"));
            WDAPISerialise.serialise(GWDPBrivenexPosCustomerDisplay.vWD_Settings,vWD_STRUCT_SettingsData,512);
            WDAPIFichier.fSauveTexte(vWD_STRUCT_SettingsFile.getString(),vWD_STRUCT_SettingsData);
            if ((WDAPIFichier.fFichierExiste(vWD_STRUCT_SettingsFile.getString())).opEgal(true)){
              	WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_STRUCT_SettingsFile.getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()));
            }
        	} catch (WDException vWD_Exception){
            fWD_addDebugText(new WDChaineA("Error with STRUCT_Settings.xml!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
        	}
        	finally{
            // Clears the error state so the caught failure does not affect the later steps.
            WDException.reset();
        	}
        	
        	// Add socket failed dates file
        	WDObjet vWD_ARRAY_SocketFailedDatesFile = new WDChaineA();
        	WDObjet vWD_ARRAY_SocketFailedDatesData = new WDBuffer();
        	try {
            vWD_ARRAY_SocketFailedDatesFile.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.opPlus("ARRAY_SocketFailedDates.xml"));
            WDAPISerialise.serialise(GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates,vWD_ARRAY_SocketFailedDatesData,512);
            WDAPIFichier.fSauveTexte(vWD_ARRAY_SocketFailedDatesFile.getString(),vWD_ARRAY_SocketFailedDatesData);
            if ((WDAPIFichier.fFichierExiste(vWD_ARRAY_SocketFailedDatesFile.getString())).opEgal(true)){
              	WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_ARRAY_SocketFailedDatesFile.getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()));
            }
        	} catch (WDException vWD_Exception){
            fWD_addDebugText(new WDChaineA("Error with ARRAY_SocketFailedDates.xml!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
        	}
        	finally{
            WDException.reset();
        	}
        	
        	// Add STRUCT_License.xml & adapt name
        	{
            // The original license name is saved before it is overwritten below. It must be
            // restored on both the success and the error path, or the global license keeps the
            // file-name form.
            WDObjet vWD_TMP_LicenseName = new WDChaineU();
            vWD_TMP_LicenseName.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName);
            WDObjet vWD_STRUCT_LicenseFile = new WDChaineA();
            WDObjet vWD_STRUCT_LicenseData = new WDBuffer();
            try {
          		vWD_STRUCT_LicenseFile.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.opPlus("STRUCT_License.xml"));
              // The serialized license carries the file-name form of the name in place of the real
              // name.
              GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName_FOR_FILENAME);
              WDAPISerialise.serialise(GWDPBrivenexPosCustomerDisplay.vWD_License,vWD_STRUCT_LicenseData,512);
              WDAPIFichier.fSauveTexte(vWD_STRUCT_LicenseFile.getString(),vWD_STRUCT_LicenseData);
              if ((WDAPIFichier.fFichierExiste(vWD_STRUCT_LicenseFile.getString())).opEgal(true)){
              	WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_STRUCT_LicenseFile.getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()));
              }
              // Restores the global license name after the XML has been written and zipped.
              GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName.setValeur(vWD_TMP_LicenseName);
            } catch (WDException vWD_Exception){
            	  // Same restore on failure, done before logging so the global state is right even
            	  // if logging fails.
            	  GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName.setValeur(vWD_TMP_LicenseName);
              fWD_addDebugText(new WDChaineA("Error with STRUCT_License.xml!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
            }
            finally{
              WDException.reset();
            }
        	}
        	
        	// Add general info text
        	WDObjet vWD_InfoText = new WDChaineU();
        	// The general info text is written to a temporary file in the exe dir, added to the
        	// archive, then deleted.
        	vWD_InfoText.setValeur(fWD_showMessageBox(new WDChaineA(""), new WDChaineA("_GENERAL_INFO_BOX_"), new WDChaineA(""), new WDBooleen(true)));
        	WDAPIFichier.fSauveTexte(GWDPBrivenexPosCustomerDisplay.vWD_ExeDir.opPlus("_CONFIG_Info.txt").getString(),vWD_InfoText);
        	WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),GWDPBrivenexPosCustomerDisplay.vWD_ExeDir.opPlus("_CONFIG_Info.txt").getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString()));
        	WDAPIFichier.fSupprime(GWDPBrivenexPosCustomerDisplay.vWD_ExeDir.opPlus("_CONFIG_Info.txt").getString());
          
        } else {
          // A creation failure is logged and returns "-1". The close below still runs.
          fWD_addDebugText(new WDChaineA("Error with creating backup!\r\n").opPlus(WDAPIZip.zipMsgErreur(vWD_ResCreateZip.getInt())), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false),new WDEntier4(999), new WDChaineA("CreateDataBackup"));
          vWD_ZipFileName_.setValeur("-1");
        }
        // A failed file add shows an error dialog, writes a log entry and makes the procedure
        // return "-1".
        if (vWD_ResAddDir.opDiff(0)){
          WDAPIDialogue.erreur(WDAPIZip.zipMsgErreur(vWD_ResAddDir.getInt()).getString());
        // Add error in log
          fWD_writeLog(new WDChaineA("Backup error: ").opPlus(WDAPIZip.zipMsgErreur(vWD_ResAddDir.getInt())),new WDEntier4(900));
        // Return no file
        vWD_ZipFileName_.setValeur("-1");
        }
        
        
        //// CLOSE
        try {
            // The archive must be closed before the file is complete. If closing fails, the
            // procedure logs, resets the cursor and returns "-1".
            WDAPIZip.zipFerme(vWD_ZipName.getString());
          } catch (WDException vWD_Exception){
            fWD_addDebugText(new WDChaineA("Error with creating backup!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
            
            // Hide hour glass
            if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.opEgal(true)) {
              
              // Set normal cursor
              fWD_setHourGlass(new WDBooleen(false));
            }
            vWD_ZipFileName_.setValeur("-1");
            return vWD_ZipFileName_;
        }
          finally{
            WDException.reset();
          }
        
        
      // Reached only when the close succeeded.
      fWD_addDebugText(new WDChaineA("Database/files backup (Send database also: ").opPlus(vWD_SendDbAlso).opPlus(") done..."), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(100), new WDChaineA("CreateDataBackup"));
        
        // Hide hour glass
        if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.opEgal(true)) {
          
          // Set normal cursor
          fWD_setHourGlass(new WDBooleen(false));
        }
        return vWD_ZipFileName_;
        
        
      } catch (WDException vWD_Exception){
      fWD_addDebugText(new WDChaineA("Error with creating backup!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
      // Closes the archive opened under vWD_ZipName after an unexpected error, then returns "-1".
      WDAPIZip.zipFerme(vWD_ZipName.getString());
      
      // Hide hour glass
      if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.opEgal(true)) {
        
        // Set normal cursor
        fWD_setHourGlass(new WDBooleen(false));
      }
      vWD_ZipFileName_=new WDChaineA("-1");
      return vWD_ZipFileName_;
      }
    }finally{
      finExecProcGlobale();
    }
  }
  /**
   * Defaults: the "UCD_Backup" name, which selects the license-name file naming, with database
   * files excluded.
   */
  public static  WDObjet fWD_createDataBackup()
  {
  	return fWD_createDataBackup(new WDChaineA("UCD_Backup"), new WDBooleen(false));
  }
  /**
   * The database files are excluded unless the two-argument form is used.
   */
  public static  WDObjet fWD_createDataBackup(final WDObjet vWD_ZipName)
  {
  	return fWD_createDataBackup(vWD_ZipName, new WDBooleen(false));
  }
	

    public static WDObjet fWD_showMessageBox(WDObjet vWD_MessageBoxData,WDObjet vWD_MessageBoxType,WDObjet vWD_SpecialParentObject,WDObjet vWD_OnlyResultTheData,WDObjet vWD_CustomWidthHeight)
    {
        initExecProcGlobale("ShowMessageBox");
        try 
        {
            WDObjet vWD_MaxLength=new WDEntier4();
            WDObjet vWD_TmpLength=new WDEntier4();
            WDObjet vWD_MessageRowData=new WDChaineU();
            WDObjet vWD_NbofRows=new WDEntier4();
            
            vWD_MessageBoxData=WDParametre.traiterParametre(vWD_MessageBoxData, 1, true, 0);
            vWD_MessageBoxType=WDParametre.traiterParametre(vWD_MessageBoxType, 2, true, 0);
            vWD_SpecialParentObject=WDParametre.traiterParametre(vWD_SpecialParentObject, 3, true, 0);
            vWD_OnlyResultTheData=WDParametre.traiterParametre(vWD_OnlyResultTheData, 4, true, 0);
            vWD_CustomWidthHeight=WDParametre.traiterParametre(vWD_CustomWidthHeight, 5, true, 0);
            
            try 
            {
                if (WDAPIVM.enModeTest().getBoolean()){
                    vWD_SpecialParentObject.setValeur("");
                }
                if (WDAPIVM.enModeTest().getBoolean()){
                    vWD_CustomWidthHeight.setValeur("");
                }
                
                if (vWD_MessageBoxType.opEgal("_IS_LOOPER_MESSAGBOX")){
                    vWD_MessageBoxData=new WDChaineA("1");
                    return vWD_MessageBoxData;
                }else {
                    if (vWD_MessageBoxType.opEgal("_AS_GIVEN_")){
                        IWDParcours parcours1 = null; /* déclaration d'un parcours sur chaine             */
                        try
                        {
                            WDObjet vWD_RowString=new WDChaineA();
                            parcours1=WDParcoursSousChaine.pourTout(vWD_RowString, null, null, vWD_MessageBoxData, "\r\n", 2);
                            while(parcours1.testParcours()) {
                                if (!(parcours1.getVariableParcours().opEgal("") | parcours1.getVariableParcours().opEgal("\u0004"))){
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(parcours1.getVariableParcours()));
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_NbofRows.opInc(); // je crée des lignes
                                }
                            } // fin du while (boucle de parcours)
                        } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                        finally {
                            if (null!=parcours1){
                                parcours1.finParcours();
                            }
                        }

                    }else {
                        if (vWD_MessageBoxType.opEgal("_GENERAL_INFO_BOX_")){
                            
                            // width of the label column
                            WDObjet vWD_ColumnCharWidths=new WDTableauSimple(1,new int[]{0},0, 8);
                            WDAPITableau.tableauAjoute(vWD_ColumnCharWidths,new WDEntier4(23));
                            
                            WDObjet vWD_IPAddresses=new WDChaineA();
                            if (WDAPIVM.enModeTest().getBoolean()){
                                vWD_IPAddresses.setValeur("0.0.0.0");
                                GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.setValeur(true);
                            }else {
                                if (GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.opEgal(false)){
                                    vWD_IPAddresses.setValeur(GWDCPGlobalProcedures_JAVA.GetIP_Addresses());
                                }
                            }
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Version"," Versie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_VersionString));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur(((vWD_MessageRowData)));
                            
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Display config ID"," Display config ID")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License name"," Licentie naam")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License code"," Licentie code")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseCode));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License from date"," Licentie van datum")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseFromDate, WDChaineMultilangue.getString("yyyy/mm/dd","dd/mm/yyyy"))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License till date"," Licentie tot datum")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseTillDate, WDChaineMultilangue.getString("yyyy/mm/dd","dd/mm/yyyy"))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" MAC license"," MAC licentie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_THIS_MAC));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((((((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" App resolution"," App resolutie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_EffectiveScreen_Width)).opPlus(" x ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_EffectiveScreen_Height))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            if (!WDAPIVM.enModeTest().getBoolean()){
                                GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.setValeur(GWDCPGlobalProcedures_JAVA.Java_GetDPI());
                                WDObjet vWD_DpiString=new WDChaineA();
                                vWD_DpiString.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_DpiReal);
                                // density scale factor to Android density bucket
                                if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(0.75)){
                                    vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - ldpi"));
                                }else {
                                    if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(1)){
                                        vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - mdpi"));
                                    }else {
                                        if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(1.5)){
                                            vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - hdpi"));
                                        }else {
                                            if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(2)){
                                                vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xhdpi"));
                                            }else {
                                                if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(3)){
                                                    vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xxhdpi"));
                                                }else {
                                                    if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(4)){
                                                        vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xxxhdpi"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineA(" DPI"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(vWD_DpiString));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device ID"," Apparaat ID")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_DeviceType));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device build number"," Apparaat build nr")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_DeviceBuildNr));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                            } // Modetest
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Path for data"," Pad voor data")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation));
                            
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS / port"," Kassa / poort")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS commands (S/F)"," Kassa commando's (G/M)")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_SUCCESS).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_FAIL));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            // IP rows are built once and reused afterwards
                            if (GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.opEgal(false)){
                                WDObjet vWD_IP_InfoString=new WDChaineA();
                                vWD_IP_InfoString.setValeur("");
                                IWDParcours parcours2 = null; /* déclaration d'un parcours sur chaine             */
                                try
                                {
                                    WDObjet vWD_Ipaddress=new WDChaineA();
                                    parcours2=WDParcoursSousChaine.pourTout(vWD_Ipaddress, null, null, vWD_IPAddresses, "[*#13*]", 2);
                                    while(parcours2.testParcours()) {
                                        if (!parcours2.getVariableParcours().opEgal("")){
                                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" IP address"," IP adres")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(parcours2.getVariableParcours()));
                                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                            
                                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                                vWD_MaxLength.setValeur(vWD_TmpLength);
                                            }
                                            
                                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                            vWD_IP_InfoString.setValeur((vWD_IP_InfoString.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                            vWD_NbofRows.opInc();
                                        }
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours2){
                                        parcours2.finParcours();
                                    }
                                }
                                
                                GWDPBrivenexPosCustomerDisplay.vWD_IP_InfoStringFetched.setValeur(vWD_IP_InfoString);
                                GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.setValeur(true);
                            }else {
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_IP_InfoStringFetched)))));
                            }
                            
                            WDObjet vWD_DateTimeNow=new WDDateHeure();
                            vWD_DateTimeNow.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
                            
                            vWD_MessageRowData.setValeur(((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device date/time"," Apparaat datum/tijd")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateTimeNow,8), WDChaineMultilangue.getString("yyyy-mm-dd","dd-mm-yyyy")))).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.milieu(vWD_DateTimeNow,9,6), new WDChaineA("HH:MM:SS").getString())));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur(((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS date/time"," Kassa datum/tijd")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateTimeNow,8), WDChaineMultilangue.getString("yyyy-mm-dd","dd-mm-yyyy")))).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.milieu(vWD_DateTimeNow,9,6), new WDChaineA("HH:MM:SS").getString())).opPlus(" (OFFSET sec: ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_DateTime_OFFSET_Seconds).opPlus(")"));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" App uptime"," App uptime")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(fWD_appUptime()));
                            
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            if (!WDAPIVM.enModeTest().getBoolean()){
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opEgal("")){ // sensor platforn check only onces
                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorTypes());
                                    if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opEgal("")){
                                        GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur("[*ERROR*]");
                                    }else {
                                        // drop a leading ", " separator
                                        if (WDAPIChaine.gauche(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"),2).opEgal(", ")){
                                            GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur(WDAPIChaine.droite(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"),(WDAPIChaine.taille(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes")).opMoins(2)).getInt()));
                                        }
                                        
                                        IWDParcours parcours3 = null; /* déclaration d'un parcours sur chaine             */
                                        try
                                        {
                                            WDObjet vWD_SensorString=new WDChaineA();
                                            parcours3=WDParcoursSousChaine.pourTout(vWD_SensorString, null, null, GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"), ", ", 2);
                                            while(parcours3.testParcours()) {
                                                if (parcours3.getVariableParcours().opEgal("Temperature")){
                                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").setValeur(true);
                                                }
                                                if (parcours3.getVariableParcours().opEgal("Ambient Temperature")){
                                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").setValeur(true);
                                                }
                                            } // fin du while (boucle de parcours)
                                        } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                        finally {
                                            if (null!=parcours3){
                                                parcours3.finParcours();
                                            }
                                        }
                                    }
                                }
                                
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opDiff("[*ERROR*]")){
                                    vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Sensors"," Sensors")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes")));
                                    
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                    
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                    vWD_NbofRows.opInc();
                                }
                                
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").opEgal(true) | GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").opEgal(true)){
                                    WDObjet vWD_SensorsResultString=new WDChaineA();
                                    vWD_SensorsResultString.setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorData());
                                    
                                    WDObjet vWD_SensorResultString=new WDChaineA();
                                    WDObjet vWD_SensorStatus=WDAPIChaine.extraitChaine(vWD_SensorsResultString,1,new WDChaineA("[#_NF_#]"));
                                    if(vWD_SensorStatus.opEgal(1)){
                                        vWD_SensorResultString.setValeur(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]")));
                                    }else {
                                        if(vWD_SensorStatus.opEgal(0)){
                                            vWD_SensorResultString.setValeur(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]")));
                                        }else {
                                            vWD_SensorResultString.setValeur(new WDChaineA("Exception: ").opPlus(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]"))));
                                        }
                                    }
                                    
                                    vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Temperature"," Temperatuur")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(vWD_SensorResultString));
                                    
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                    
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                    vWD_NbofRows.opInc();
                                }
                            } // end modeTest later
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((WDAPIChaine.complete(new WDChaineA(" Comm. port create/del"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_CONNECTED).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_DISCONNECTED)))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((WDAPIChaine.complete(new WDChaineA(" API level"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPISys.sysVersionAndroid(6))))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((WDAPIChaine.complete(new WDChaineA(" Version number"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPISys.sysVersionAndroid(1)).opPlus(" [name: '").opPlus(WDAPISys.sysVersionAndroid(3)).opPlus("'] ")))));
                            vWD_NbofRows.opInc();
                            
                            if (vWD_OnlyResultTheData.opEgal(true)){
                                WDObjet vWD_ColumnCharWidth=new WDEntier4();
                                vWD_ColumnCharWidth.setValeur(32);
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n\r\n"));
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                IWDParcours parcours4 = null; /* déclaration d'un parcours sur tableau            */
                                try
                                {
                                    WDObjet vWD_BoolValue=WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy);
                                    WDChaineA vWD_FunctionName=new WDChaineA();
                                    parcours4=WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy, vWD_BoolValue, vWD_FunctionName, null, null, 0, 2);
                                    while(parcours4.testParcours()) {
                                        vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" FunctionsBusy"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(WDAPIChaine.complete(vWD_FunctionName,45,new WDChaineA(" ").getString())).opPlus(" -> ").opPlus(parcours4.getVariableParcours())))));
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours4){
                                        parcours4.finParcours();
                                    }
                                }
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                IWDParcours parcours5 = null; /* déclaration d'un parcours sur tableau            */
                                try
                                {
                                    WDObjet vWD_BoolValue=WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.vWD_InterfaceLoaded);
                                    WDChaineA vWD_InterfaceName=new WDChaineA();
                                    parcours5=WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.vWD_InterfaceLoaded, vWD_BoolValue, vWD_InterfaceName, null, null, 0, 2);
                                    while(parcours5.testParcours()) {
                                        vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" InterfaceLoaded"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(WDAPIChaine.complete(vWD_InterfaceName,45,new WDChaineA(" ").getString())).opPlus(" -> ").opPlus(parcours5.getVariableParcours())))));
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours5){
                                        parcours5.finParcours();
                                    }
                                }
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" PosSocketCommands_BUSY"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_PosSocketCommands_BUSY)))));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" LoadSetttings_BUSY"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_LoadSettings_BUSY)))));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" ProcedureBusy"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_ProcedureBusy)))));
                            }
                        }else {
                            IWDParcours parcours6 = null; /* déclaration d'un parcours sur chaine             */
                            try
                            {
                                WDObjet vWD_RowString=new WDChaineA();
                                parcours6=WDParcoursSousChaine.pourTout(vWD_RowString, null, null, vWD_MessageBoxData, "\r\n", 2);
                                while(parcours6.testParcours()) {
                                    if (!(parcours6.getVariableParcours().opEgal("") | parcours6.getVariableParcours().opEgal("\u0004"))){
                                        vWD_TmpLength.setValeur(WDAPIChaine.taille(parcours6.getVariableParcours()));
                                        if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                            vWD_MaxLength.setValeur(vWD_TmpLength);
                                        }
                                        vWD_NbofRows.opInc();
                                    }
                                } // fin du while (boucle de parcours)
                            } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                            finally {
                                if (null!=parcours6){
                                    parcours6.finParcours();
                                }
                            }
                            
                        }
                    }
                }
                
                if (vWD_OnlyResultTheData.opEgal(false)){
                    if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox).opDiff(8)){
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MessageBoxData.setValeur(vWD_MessageBoxData);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MessageBoxType.setValeur(vWD_MessageBoxType);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MaxRowChars.setValeur(vWD_MaxLength);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_NbofRows.setValeur(vWD_NbofRows);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_SpecialParentObject.setValeur(vWD_SpecialParentObject);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_CustomWidthHeight.setValeur(vWD_CustomWidthHeight);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_BoxType.setValeur(0);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().fWD_init();
                        
                        WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox, new WDEntier4(2048));
                    }else {
                        WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox,new WDObjet[]{vWD_MessageBoxData, 
                                                                                            vWD_MessageBoxType, 
                                                                                            vWD_MaxLength, 
                                                                                            vWD_NbofRows, 
                                                                                            vWD_SpecialParentObject,vWD_CustomWidthHeight });
                    }
                }
                return vWD_MessageBoxData;
                
            }
            catch(WDException e){
                fWD_addDebugText(((((new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("ShowMessageBox"));
                vWD_MessageBoxData=new WDChaineA("");
            }
            return vWD_MessageBoxData;
        }finally {
            finExecProcGlobale();
        }
    }

	public static WDObjet fWD_showMessageBox(WDObjet vWD_MessageBoxData)
	{
		return fWD_showMessageBox(vWD_MessageBoxData, new WDChaineA("_AS_GIVEN_"),new WDChaineA(""),new WDBooleen(false),new WDChaineA(""));
	}


	public static WDObjet fWD_showMessageBox(WDObjet vWD_MessageBoxData, WDObjet vWD_MessageBoxType)
	{
		return fWD_showMessageBox(vWD_MessageBoxData, vWD_MessageBoxType,new WDChaineA(""),new WDBooleen(false),new WDChaineA(""));
	}


	public static WDObjet fWD_showMessageBox(WDObjet vWD_MessageBoxData, WDObjet vWD_MessageBoxType, WDObjet vWD_SpecialParentObject)
	{
		return fWD_showMessageBox(vWD_MessageBoxData, vWD_MessageBoxType, vWD_SpecialParentObject,new WDBooleen(false),new WDChaineA(""));
	}

	public static WDObjet fWD_showMessageBox(final WDObjet vWD_MessageBoxData,
	                                          final WDObjet vWD_MessageBoxType,
	                                          final WDObjet vWD_SpecialParentObject,
	                                          final WDObjet vWD_OnlyResultTheData) {
		return fWD_showMessageBox(vWD_MessageBoxData,vWD_MessageBoxType,vWD_SpecialParentObject,vWD_OnlyResultTheData,new WDChaineA(""));
	}

	public static WDObjet fWD_appUptime(WDObjet vWD_ResultType_) {
		initExecProcGlobale("AppUptime");
		WDObjet vWD_Result_AppUptime_ = new WDVoid("fWD_appUptime");

		try
		{
			WDObjet vWD_DateTimeNow = new WDDateHeure();
			WDObjet vWD_DiffString = new WDChaineA();
			WDObjet vWD_Days = new WDEntier4();
			WDObjet vWD_Hours = new WDEntier4();
			WDObjet vWD_Minutes = new WDEntier4();
			WDObjet vWD_Seconds = new WDEntier4();
			WDObjet vWD_ExceptionString = new WDChaineA();
			WDObjet vWD_ResultType = WDParametre.traiterParametre(vWD_ResultType_, 1, true, 0);
			try
			{
				vWD_DateTimeNow.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
				vWD_DiffString.setValeur(WDAPIDate.dateHeureDifference(GWDPBrivenexPosCustomerDisplay.vWD_AppStart_DT, WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys())));
				if (vWD_ResultType.opEgal(1))
				{
					//get uptime in text
					vWD_Days.setValeur(WDAPIChaine.gauche(vWD_DiffString, 8));
					vWD_Hours.setValeur(WDAPIChaine.milieu(vWD_DiffString, 9, 2));
					vWD_Minutes.setValeur(WDAPIChaine.milieu(vWD_DiffString, 11, 2));
					vWD_Seconds.setValeur(WDAPIChaine.milieu(vWD_DiffString, 13, 2));
					vWD_Result_AppUptime_ = new WDChaineA();

					if (vWD_Days.opSup(0)) {
						if (vWD_Days.opEgal(1)) {
							vWD_Result_AppUptime_.setValeur(vWD_Result_AppUptime_.opPlus(vWD_Days.opPlus(WDChaineMultilangue.getString(" day", " dag"))));
						}
						else {
							vWD_Result_AppUptime_.setValeur(vWD_Result_AppUptime_.opPlus(vWD_Days.opPlus(WDChaineMultilangue.getString(" days", " dagen"))));
						}
					}

					vWD_Result_AppUptime_.setValeur(vWD_Result_AppUptime_.opPlus(new WDChaineOptionnelle(", ").opPlus(WDAPINum.numeriqueVersChaine(vWD_Hours, new WDChaineA("02.0f").getString()).opPlus(":").opPlus(WDAPINum.numeriqueVersChaine(vWD_Minutes, new WDChaineA("02.0f").getString())).opPlus(":").opPlus(WDAPINum.numeriqueVersChaine(vWD_Seconds, new WDChaineA("02.0f").getString())))));
				}
				else if (vWD_ResultType.opEgal(2))
				{
					//get uptime in duration
					vWD_Result_AppUptime_ = new WDDuree();
					vWD_Result_AppUptime_.setValeur(vWD_DateTimeNow.opMoins(GWDPBrivenexPosCustomerDisplay.vWD_AppStart_DT));
				}
			}
			catch (final WDException e)
			{
				vWD_ExceptionString.setValeur((new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()));
				fWD_addDebugText(
						vWD_ExceptionString,
						new WDBooleen(true),
						new WDBooleen(false),
						new WDBooleen(false),
						new WDEntier4(9001),
						new WDChaineA("AppUptime"));

				if (vWD_ResultType.opEgal(1)) {
					vWD_Result_AppUptime_ = WDAPIChaine.remplace(vWD_ExceptionString, new WDChaineA("\r\n"), new WDChaineA(" [CR] "));
				}
				else if (vWD_ResultType.opEgal(2)) {
					vWD_Result_AppUptime_ = new WDDuree();
				}
			}

			return vWD_Result_AppUptime_;
		}
		finally	{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_appUptime(){
		return fWD_appUptime(new WDEntier4(1));
	}

	public static WDObjet fWD_checkLicense(final WDObjet _vWD_ToCheck_LicenseName,
	                                        final WDObjet _vWD_ToCheck_LicenseCode,
	                                        final WDObjet _vWD_ToCheck_FromDate,
	                                        final WDObjet _vWD_ToCheck_TillDate,
	                                        final WDObjet _vWD_CheckOnly) {
		initExecProcGlobale("CheckLicense");
		try
		{
			WDObjet vWD_LicenseValid = new WDBooleen();
			WDObjet vWD_CompanyName = new WDChaineA();
			WDObjet vWD_StringToHash = new WDChaineA();
			WDObjet vWD_DateEnd = new WDDate();
			WDObjet vWD_DateStart = new WDDate();
			WDObjet vWD_ToCheckMac = new WDChaineA();
			WDObjet vWD_ToCheck_LicenseName = WDParametre.traiterParametre(_vWD_ToCheck_LicenseName, 1, true, 0);
			WDObjet vWD_ToCheck_LicenseCode = WDParametre.traiterParametre(_vWD_ToCheck_LicenseCode, 2, true, 0);
			WDObjet vWD_ToCheck_FromDate = WDParametre.traiterParametre(_vWD_ToCheck_FromDate, 3, true, 0);
			WDObjet vWD_ToCheck_TillDate = WDParametre.traiterParametre(_vWD_ToCheck_TillDate, 4, true, 0);
			WDObjet vWD_CheckOnly = WDParametre.traiterParametre(_vWD_CheckOnly, 5, true, 0);
			try
			{
				vWD_LicenseValid.setValeur(false);
				// in test mode the license is always accepted
				if (WDAPIVM.enModeTest().getBoolean()) {
					return new WDBooleen(true);
				}
				// missing license data is read from the settings
				if (vWD_ToCheck_LicenseName.opEgal("") | vWD_ToCheck_LicenseCode.opEgal("") | vWD_ToCheck_FromDate.opEgal("") | vWD_ToCheck_TillDate.opEgal("")) {
					vWD_ToCheck_LicenseName.setValeur(fWD_settingGet(new WDChaineA("License.LicenseName")));
					vWD_ToCheck_LicenseCode.setValeur(fWD_settingGet(new WDChaineA("License.LicenseCode")));
					WDObjet vWD_tmpString = new WDChaineA();
					vWD_tmpString.setValeur(fWD_settingGet(new WDChaineA("License.LicenseFromDate")));
					if (WDAPIChaine.val(vWD_tmpString).opSup(0)) {
						vWD_ToCheck_FromDate.setValeur(vWD_tmpString);
					}
					vWD_tmpString.setValeur(fWD_settingGet(new WDChaineA("License.LicenseTillDate")));
					if (WDAPIChaine.val(vWD_tmpString).opSup(0)) {
						vWD_ToCheck_TillDate.setValeur(vWD_tmpString);
					}
				}
				vWD_CompanyName.setValeur(vWD_ToCheck_LicenseName);
				vWD_ToCheckMac.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_THIS_MAC);
				// first pass uses the stored MAC, the second one the identifier of fWD_getMAC_1 type 2
				WDObjet vWD_i = new WDEntier4(1);
				while (vWD_i.opInfEgal(2)) {
					vWD_DateStart.setValeur(vWD_ToCheck_FromDate);
					vWD_DateEnd.setValeur(vWD_ToCheck_TillDate);
					if (vWD_i.opEgal(2)) {
						vWD_ToCheckMac.setValeur(fWD_getMAC_1(new WDEntier4(2)));
					}
					vWD_StringToHash.setValeur(WDAPIChaine.gauche(vWD_ToCheckMac, 4));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus(vWD_CompanyName));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus(WDAPIChaine.milieu(vWD_ToCheckMac, 5, 4)));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateStart, 8), new WDChaineA("dd-mm-yyyy").getString())));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateEnd, 8), new WDChaineA("YYYYMMDD").getString())));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus(WDAPIChaine.milieu(vWD_ToCheckMac, 9, 4)));
					vWD_StringToHash.setValeur(vWD_StringToHash.opPlus("-6"));
					WDObjet vWD_HashString_ = new WDBuffer();
					WDObjet vWD_HashStringReadable = new WDChaineA();
					vWD_HashString_.setValeur(WDAPIHash.hashChaine(0, vWD_StringToHash).getDonneeBinaire());
					vWD_HashStringReadable.setValeur(fWD_hashToHashReadable(vWD_HashString_));
					vWD_HashStringReadable.setValeur(WDAPIChaine.gauche(vWD_HashStringReadable, 6));
					if (vWD_HashStringReadable.opEgal(vWD_ToCheck_LicenseCode)) {
						vWD_LicenseValid.setValeur(true);
						break;
					}
					vWD_i.opInc();
				}
				// a valid license is stored in the project unless only a check was asked for
				if (vWD_CheckOnly.opEgal(false) && vWD_LicenseValid.opEgal(true)) {
					GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName.setValeur(vWD_ToCheck_LicenseName);
					GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseCode.setValeur(vWD_ToCheck_LicenseCode);
					GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseFromDate.setValeur(vWD_ToCheck_FromDate);
					GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseTillDate.setValeur(vWD_ToCheck_TillDate);
					WDObjet vWD_LicenseName_FOR_FILENAME = GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName_FOR_FILENAME;
					vWD_LicenseName_FOR_FILENAME.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName);
				}
				return vWD_LicenseValid;
			}
			catch (final WDException e)
			{
				fWD_addDebugText(
						new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
						new WDBooleen(true),
						new WDBooleen(false),
						new WDBooleen(false),
						new WDEntier4(9001),
						new WDChaineA("CheckLicense"));
				return new WDVoid("fWD_checkLicense");
			}
		}
		finally	{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_checkLicense(){
		return fWD_checkLicense(new WDChaineA(""),
				new WDChaineA(""),
				new WDChaineA(""),
				new WDChaineA(""),
				new WDBooleen(false));
	}
	public static WDObjet fWD_checkLicense(WDObjet _vWD_ToCheck_LicenseName){
		return fWD_checkLicense(_vWD_ToCheck_LicenseName,
				new WDChaineA(""),
				new WDChaineA(""),
				new WDChaineA(""),
				new WDBooleen(false));
	}

	public static WDObjet fWD_checkLicense(WDObjet _vWD_ToCheck_LicenseName, WDObjet _vWD_ToCheck_LicenseCode){
		return fWD_checkLicense(_vWD_ToCheck_LicenseName,
				_vWD_ToCheck_LicenseCode,
				new WDChaineA(""),
				new WDChaineA(""),
				new WDBooleen(false));
	}

	public static WDObjet fWD_checkLicense(WDObjet _vWD_ToCheck_LicenseName, WDObjet _vWD_ToCheck_LicenseCode, WDObjet _vWD_ToCheck_FromDate){
		return fWD_checkLicense(_vWD_ToCheck_LicenseName,
				_vWD_ToCheck_LicenseCode,
				_vWD_ToCheck_FromDate,
				new WDChaineA(""),
				new WDBooleen(false));
	}

	public static WDObjet fWD_checkLicense(WDObjet _vWD_ToCheck_LicenseName, WDObjet _vWD_ToCheck_LicenseCode, WDObjet _vWD_ToCheck_FromDate, WDObjet _vWD_ToCheck_TillDate){
		return fWD_checkLicense(_vWD_ToCheck_LicenseName,
				_vWD_ToCheck_LicenseCode,
				_vWD_ToCheck_FromDate,
				_vWD_ToCheck_TillDate,
				new WDBooleen(false));
	}

	public static WDObjet fWD_getMAC_1(WDObjet vWD_MAC_type)
	{
		initExecProcGlobale("GetMAC_1");
		WDObjet vWD_MAC=new WDChaineA();
		try	{
			try
			{
				if (vWD_MAC_type.opEgal(1))
				{
					vWD_MAC.setValeur(GWDCPGlobalProcedures_JAVA.GetMAC_Adress());
					if(vWD_MAC.opEgal("") && WDAPIFichier.fFichierExiste(new WDChaineA("/sys/class/net/eth0/address").getString()).getBoolean() )
					{
						vWD_MAC.setValeur(WDAPIFichier.fChargeTexte(new WDChaineA("/sys/class/net/eth0/address").getString()));
					}
				}
				else if (vWD_MAC_type.opEgal(2))
				{
					vWD_MAC.setValeur(WDAPIChaine.majuscule(WDAPISys.sysIMEI(new WDChaineA("").getString())));
				}

				// nothing found: try the other source
				if(vWD_MAC.opEgal(""))
				{
					if (vWD_MAC_type.opEgal(1))
					{
						vWD_MAC.setValeur(WDAPIChaine.majuscule(WDAPISys.sysIMEI(new WDChaineA("").getString())));
					}
					else if (vWD_MAC_type.opEgal(2))
					{
						vWD_MAC.setValeur(GWDCPGlobalProcedures_JAVA.GetMAC_Adress());
						if(vWD_MAC.opEgal("") && WDAPIFichier.fFichierExiste(new WDChaineA("/sys/class/net/eth0/address").getString()).getBoolean() )
						{
							vWD_MAC.setValeur(WDAPIFichier.fChargeTexte(new WDChaineA("/sys/class/net/eth0/address").getString()));
						}
					}
				}

				if(vWD_MAC.opEgal("")) {
					vWD_MAC.setValeur(GWDCPGlobalProcedures_JAVA.GetMAC_Adress());
				}
				else
				{
					vWD_MAC.setValeur(WDAPIChaine.remplace(vWD_MAC,new WDChaineA(":"),new WDChaineA("")));
					vWD_MAC.setValeur(WDAPIChaine.remplace(vWD_MAC,new WDChaineA(" "),new WDChaineA("")));
					vWD_MAC.setValeur(WDAPIChaine.remplace(vWD_MAC,new WDChaineA("-"),new WDChaineA("")));
					vWD_MAC.setValeur(WDAPIChaine.droite(vWD_MAC,12));
				}

				if(vWD_MAC.opEgal("ERROR")) {
					fWD_addDebugText(
							new WDChaineA("GetMacAddress_lv23 result is ERROR!!!\r\n" + "GetMAC_Type: ").opPlus(vWD_MAC_type),
							new WDBooleen(true),
							new WDBooleen(true),
							new WDBooleen(true),
							new WDEntier4(999),
							new WDChaineA("GetMAC_1"));

					vWD_MAC.setValeur("");
					return vWD_MAC;
				}
				else {
					vWD_MAC.setValeur(WDAPIChaine.remplace(vWD_MAC,new WDChaineA(":"),new WDChaineA("")));
				}
			}
			catch (final WDException e)
			{
				fWD_addDebugText(
						new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
						new WDBooleen(true),
						new WDBooleen(false),
						new WDBooleen(false),
						new WDEntier4(9001),
						new WDChaineA("GetMAC_1"));

				vWD_MAC=new WDVoid("fWD_getMAC_1");
			}

			return vWD_MAC;
		}
		finally	{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_getMAC_1(){
		return fWD_getMAC_1(new WDEntier4(1));
	}

	public static WDObjet fWD_saveLicense(WDObjet vWD_Lic_Name, WDObjet vWD_Lic_Code, WDObjet vWD_Lic_FromDate, WDObjet vWD_Lic_TillDate) {
		initExecProcGlobale("SaveLicense");
		WDObjet vWD_vSaveOk;
		try {
			vWD_vSaveOk = new WDBooleen();
			WDObjet vWD_vOrgSetting = new WDChaineA();
			try
			{
				// Starts out true and is only ever cleared. A failed write does not stop the
				// remaining settings from being attempted.
				vWD_vSaveOk.setValeur(true) ;
				{
					vWD_vOrgSetting.setValeur(fWD_settingGet(new WDChaineA("License.LicenseName"))) ;
					// A setting is only written when the stored value differs, so unchanged values
					// cause no write, only a debug line.
					if ((vWD_vOrgSetting.opDiff(vWD_Lic_Name))) {
						if ((fWD_settingSet(new WDChaineA("License.LicenseName"), vWD_Lic_Name).opEgal(false))) {
							vWD_vSaveOk.setValeur(false) ;
						} else {
							fWD_addDebugText(
							    new WDChaineA("Setting License.LicenseName changed from '").opPlus(vWD_vOrgSetting).opPlus("' to '").opPlus(vWD_Lic_Name).opPlus("'")
							    ,new WDBooleen(true)
							    ,new WDBooleen(false)
							    ,new WDBooleen(false)
							    ,new WDEntier4(100)
							    ,new WDChaineA("SaveLicense")
								);
						}
						
					} else {
						fWD_addDebugText(
						    new WDChaineA("No need to change setting License.LicenseName, value '").opPlus(vWD_Lic_Name).opPlus("' is the same...")
						    ,new WDBooleen(true)
						    ,new WDBooleen(false)
						    ,new WDBooleen(false)
						    ,new WDEntier4(100)
						    ,new WDChaineA("SaveLicense")
							);
					}
					
					vWD_vOrgSetting.setValeur(fWD_settingGet(new WDChaineA("License.LicenseCode"))) ;
					if ((vWD_vOrgSetting.opDiff(vWD_Lic_Code))) {
						if ((fWD_settingSet(new WDChaineA("License.LicenseCode"), vWD_Lic_Code).opEgal(false))) {
							vWD_vSaveOk.setValeur(false) ;
						} else {
							fWD_addDebugText(
							    new WDChaineA("Setting License.LicenseCode changed from '").opPlus(vWD_vOrgSetting).opPlus("' to '").opPlus(vWD_Lic_Code).opPlus("'")
							    ,new WDBooleen(true)
							    ,new WDBooleen(false)
							    ,new WDBooleen(false)
							    ,new WDEntier4(100)
							    ,new WDChaineA("SaveLicense")
								);
						}
						
					} else {
						fWD_addDebugText(
						    new WDChaineA("No need to change setting License.LicenseCode, value '").opPlus(vWD_Lic_Code).opPlus("' is the same...")
						    ,new WDBooleen(true)
						    ,new WDBooleen(false)
						    ,new WDBooleen(false)
						    ,new WDEntier4(100)
						    ,new WDChaineA("SaveLicense")
							);
					}
					
					vWD_vOrgSetting.setValeur(fWD_settingGet(new WDChaineA("License.LicenseFromDate"))) ;
					if ((vWD_vOrgSetting.opDiff(vWD_Lic_FromDate))) {
						if ((fWD_settingSet(new WDChaineA("License.LicenseFromDate"), vWD_Lic_FromDate).opEgal(false))) {
							vWD_vSaveOk.setValeur(false) ;
						} else {
							fWD_addDebugText(
							    new WDChaineA("Setting License.LicenseFromDate changed from '").opPlus(vWD_vOrgSetting).opPlus("' to '").opPlus(vWD_Lic_FromDate).opPlus("'")
							    ,new WDBooleen(true)
							    ,new WDBooleen(false)
							    ,new WDBooleen(false)
							    ,new WDEntier4(100)
							    ,new WDChaineA("SaveLicense")
								);
						}
						
					} else {
						fWD_addDebugText(
						    new WDChaineA("No need to change setting License.LicenseFromDate, value '").opPlus(vWD_Lic_FromDate).opPlus("' is the same...")
						    ,new WDBooleen(true)
						    ,new WDBooleen(false)
						    ,new WDBooleen(false)
						    ,new WDEntier4(100)
						    ,new WDChaineA("SaveLicense")
							);
					}
					
					vWD_vOrgSetting.setValeur(fWD_settingGet(new WDChaineA("License.LicenseTillDate"))) ;
					if ((vWD_vOrgSetting.opDiff(vWD_Lic_TillDate))) {
						if ((fWD_settingSet(new WDChaineA("License.LicenseTillDate"), vWD_Lic_TillDate).opEgal(false))) {
							vWD_vSaveOk.setValeur(false) ;
						} else {
							fWD_addDebugText(
							    new WDChaineA("Setting License.LicenseTillDate changed from '").opPlus(vWD_vOrgSetting).opPlus("' to '").opPlus(vWD_Lic_TillDate).opPlus("'")
							    ,new WDBooleen(true)
							    ,new WDBooleen(false)
							    ,new WDBooleen(false)
							    ,new WDEntier4(100)
							    ,new WDChaineA("SaveLicense")
								);
						}
						
					} else {
						fWD_addDebugText(
						    new WDChaineA("No need to change setting License.LicenseTillDate, value '").opPlus(vWD_Lic_TillDate).opPlus("' is the same...")
						    ,new WDBooleen(true)
						    ,new WDBooleen(false)
						    ,new WDBooleen(false)
						    ,new WDEntier4(100)
						    ,new WDChaineA("SaveLicense")
							);
					}
					
					fWD_addDebugText(
					    new WDChaineA("Done with SaveLicense, result: ").opPlus(vWD_vSaveOk)
					    ,new WDBooleen(true)
					    ,new WDBooleen(false)
					    ,new WDBooleen(false)
					    ,new WDEntier4(100)
					    ,new WDChaineA("SaveLicense")
						);
				}
				
			}
			
			catch (WDException excep)
			{
				fWD_addDebugText(
				    new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo())
				    ,new WDBooleen(true)
				    ,new WDBooleen(false)
				    ,new WDBooleen(false)
				    ,new WDEntier4(9001)
				    ,new WDChaineA("SaveLicense")
					);
				// Any exception reports failure, even if some settings were already written before
				// it was raised.
				return new WDBooleen(false);
			}
		}
		
		finally
		{
			// Pairs with initExecProcGlobale and runs on every exit path, including the early
			// return in the catch block.
			finExecProcGlobale();
		}
		return vWD_vSaveOk;
	}
	
	public static WDObjet fWD_hashToHashReadable(WDObjet vWD_Hash_) {
		initExecProcGlobale("HashToHashReadable");
		WDObjet vWD_HashReadable;
		try {
			WDObjet vWD_i = new WDEntier4();
			vWD_HashReadable = new WDChaineA();
			WDObjet vWD_tmpChar = new WDChaineA();
			WDObjet vWD_Hash = WDParametre.traiterParametre(vWD_Hash_, 1, true, 0);
			try
			{
				vWD_i.setValeur(1) ;
				vWD_HashReadable.setValeur("") ;
				vWD_tmpChar.setValeur("") ;
				// Positions are 1-based, up to and including the string length. An empty input
				// returns "".
				while ((vWD_i.opInfEgal(WDAPIChaine.taille(vWD_Hash)))) {
					// Each character code is converted to uppercase hex, and one-digit results are
					// padded with a leading 0. Example: codes 10 and 255 give "0AFF".
					vWD_tmpChar.setValeur(WDAPINum.numeriqueVersChaine(WDAPIChaine.asc(vWD_Hash.extraireChaine(vWD_i.getInt())),new WDChaineA("%X").getString())) ;
					if ((WDAPIChaine.taille(vWD_tmpChar).opEgal(1))) {
						vWD_tmpChar.setValeur(new WDChaineA("0").opPlus(vWD_tmpChar)) ;
					}
					
					vWD_HashReadable.setValeur(vWD_HashReadable.opPlus(vWD_tmpChar)) ;
					vWD_i.opInc() ;
				}
				
			}
			
			catch (WDException excep)
			{
				fWD_addDebugText(
				    new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo())
				    ,new WDBooleen(true)
				    ,new WDBooleen(false)
				    ,new WDBooleen(false)
				    ,new WDEntier4(9001)
				    ,new WDChaineA("HashToHashReadable")
					);
				// On an exception, a void value is returned instead of the partly built string.
				return new WDVoid("fWD_hashToHashReadable");
			}
		}
		
		finally
		{
			finExecProcGlobale();
		}
		return vWD_HashReadable;
	}
	
	public static void fWD_tIMER_VariousActions_MAIN() {
		initExecProcGlobale("TIMER_VariousActions_MAIN");
		try
		{
			// The finally block still closes the procedure on this early exit.
			if ((GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.opEgal(true))) {
				//Exit without doing anything
				return ;
			}
			
			// The stamp is set before cleaning starts, so the cleanup runs at most once per
			// calendar day, even if it fails halfway.
			if ((GWDPBrivenexPosCustomerDisplay.vWD_CleanLog_LastDateTime.opInf(WDAPIDate.dateSys()))) {
				GWDPBrivenexPosCustomerDisplay.vWD_CleanLog_LastDateTime.setValeur(WDAPIDate.dateSys()) ;
				fWD_addDebugText(
				    new WDChaineU(WDChaineMultilangue.getString("Doing a clean of old log files (older than 14 days)...","Bezig met een clean van oude log bestanden (ouder als 14 dagen)..."))
				    ,new WDBooleen(true)
				    ,new WDBooleen(false)
				    ,new WDBooleen(false)
				    ,new WDEntier4(100)
				    ,new WDChaineA("TIMER_VariousActions_MAIN")
					);
				WDObjet vWD_FileList = new WDChaineA();
				// The file list comes back as a single string with one path per line; the next
				// line splits it on CRLF.
				vWD_FileList.setValeur(WDAPIFichier.fListeFichier((GWDPBrivenexPosCustomerDisplay.vWD_LogFilesDir.opPlus("*_LOG_UCD.txt")).getString(),new WDEntier4(2))) ;
				WDObjet vWD_ToCheckFiles = new WDTableauSimple(1,new int[]{0},0,19);
				WDAPITableau.chaineVersTableau(vWD_FileList,vWD_ToCheckFiles,new WDChaineA("\r\n").getString());
				WDObjet vWD_ToCheckFileName = new WDChaineA();
				WDObjet vWD_FileDate = new WDDate();
				WDObjet vWD_NbOfLogFiles = new WDEntier4();
				vWD_NbOfLogFiles.setValeur(0) ;
				WDObjet vWD_LogDateDuration = new WDDuree();
				WDObjet vWD_DateTimeNow = new WDDate();
				//all days calculation is done from now
				vWD_DateTimeNow.setValeur(WDAPIDate.dateSys()) ;
				//Keep old files from 14 days, remove other older files
				WDObjet vWD_ToDeleteFiles = new WDTableauSimple(1,new int[]{0},0,19);
				WDObjet vWD_DateOfToDeleteFile = new WDTableauAssociatif(0,new WDChaineU(""),19,0,24);
				WDObjet vWD_i = new WDEntier4();
				WDObjet vWD_OldFileAddedToArray = new WDBooleen();
				IWDParcours parcours1 = null;
				try {
					WDObjet vWD_ToCheckFile = WDParcoursFactory.creerVariableParcours(vWD_ToCheckFiles);
					parcours1 = WDParcoursFactory.pourTout(vWD_ToCheckFiles, vWD_ToCheckFile, null, null, null, 0, 2);
					while (parcours1.testParcours()) {
						vWD_NbOfLogFiles.opInc() ;
						fWD_writeLog(new WDChaineA("Checking log file '").opPlus(parcours1.getVariableParcours()).opPlus("'..."),new WDEntier4(100),new WDChaineA("CheckOldLogFiels"),new WDBooleen(false));
						vWD_ToCheckFileName.setValeur(WDAPIFichier.fExtraitChemin((parcours1.getVariableParcours()).getString(),4)) ;
						try
						{
							// The date is the part of the file name before "_LOG_UCD", read as
							// yyyy-mm-dd. A name that does not parse raises an exception that is
							// only logged, so that file is neither kept nor counted for deletion.
							vWD_FileDate.setValeur(WDAPIDate.chaineVersDate(WDAPIChaine.extraitChaine(vWD_ToCheckFileName,1,new WDChaineA("_LOG_UCD")).getString(),new WDChaineA("yyyy-mm-dd").getString())) ;
							vWD_LogDateDuration.setValeur(vWD_DateTimeNow.opMoins(vWD_FileDate)) ;
							// Strictly more than 14 days, so a file exactly 14 days old is still
							// treated as recent.
							if ((vWD_LogDateDuration.getProp(EWDPropriete.PROP_ENJOURS).opSup(14))) {
								// Dates are stored per file so the sort loop can compare the
								// current file with entries already in the array.
								vWD_DateOfToDeleteFile.get(parcours1.getVariableParcours()).setValeur(vWD_FileDate) ;
								vWD_OldFileAddedToArray.setValeur(false) ;
								// Insertion sort by date, newest first: the file goes in before
								// the first entry whose date is equal or older. If no such entry
								// exists, it is appended below.
								for (vWD_i.setValeur(1) ; !((vWD_i.opSup(vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE)))) ; vWD_i.opInc()) {
									//newest date first, so the newest old files come first
									if ((vWD_FileDate.opSupEgal(vWD_DateOfToDeleteFile.get(vWD_ToDeleteFiles.get(vWD_i))))) {
										WDAPITableau.tableauInsere(vWD_ToDeleteFiles,vWD_i,parcours1.getVariableParcours());
										vWD_OldFileAddedToArray.setValeur(true) ;
										break;
									}
									
								}
								
								if ((vWD_OldFileAddedToArray.opEgal(false))) {
									WDAPITableau.tableauAjoute(vWD_ToDeleteFiles,parcours1.getVariableParcours());
								}
								
							}
							
						}
						
						catch (WDException e)
						{
							fWD_writeLog(new WDChaineA("EXCEPTION testing file '").opPlus(vWD_ToCheckFileName).opPlus("'!").opPlus("\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()),new WDEntier4(9001),new WDChaineA("CheckOldLogFiels"));
						}
						
						finally
						{
							// Clears the error state after each file, so one bad name does not
							// affect the files that follow.
							WDException.reset();
						}
					}
					
				} finally {
					if (parcours1 != null)
						parcours1.finParcours();
				}
				
				//delete the too old files
				if ((vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE).opSup(0))) {
					WDObjet vWD_ToKeepOldFiles = new WDEntier4();
					vWD_ToKeepOldFiles.setValeur(0) ;
					// Deletion keeps at most 14 log files in total, counting recent ones first.
					// Example: 20 files, of which 10 are older than 14 days, leaves 10 recent
					// ones; 10 < 14, so the 4 newest old files are kept and entries 5 to 10 are
					// deleted. With 14 or more recent files, every old file is deleted.
					if ((vWD_NbOfLogFiles.opMoins(vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE)).opInf(14))) {
						vWD_ToKeepOldFiles.setValeur(new WDEntier4(14).opMoins(vWD_NbOfLogFiles.opMoins(vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE)))) ;
						fWD_writeLog(new WDChaineA("Keeping ").opPlus(vWD_ToKeepOldFiles).opPlus(" old files to get a total of ").opPlus(14).opPlus(" files..."),new WDEntier4(100),new WDChaineA("CheckOldLogFiels"),new WDBooleen(false));
					}
					
					// Starts after the kept entries. This relies on ToDeleteFiles being sorted
					// newest first, so the files skipped here are the newest of the old ones.
					for (vWD_i.setValeur(vWD_ToKeepOldFiles.opPlus(1)) ; !((vWD_i.opSup(vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE)))) ; vWD_i.opInc()) {
						fWD_writeLog(new WDChaineA("Deleting old log file: '").opPlus(vWD_ToDeleteFiles.get(vWD_i)).opPlus("'..."),new WDEntier4(100),new WDChaineA("CheckOldLogFiels"),new WDBooleen(false));
						WDAPIFichier.fSupprime(vWD_ToDeleteFiles.get(vWD_i).getString());
					}
					
				}
				
			}
			
			//Check the sensors every 10 timer runs
			if ((GWDPBrivenexPosCustomerDisplay.vWD_TIMER_VariousActions_PosSync_COUNTER.opSup(10))) {
				if ((GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").opEgal(""))) {
					GWDPBrivenexPosCustomerDisplay.vWD_TIMER_VariousActions_PosSync_COUNTER.setValeur(1) ;
					//No failure recorded for the settings: reset the counter and ask the POS for its time
					GWDCPGlobalProcedures_SOCKET.fWD_pOS_GetTime();
				}
				
				// Sensors are not read in test mode.
				if (!(WDAPIVM.enModeTest().getBoolean())) {
					//Only read the sensors when a temperature sensor was found
					if (((GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").opEgal(true)) | GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").opEgal(true))) {
						WDObjet vWD_SensorsResultString = new WDChaineA();
						vWD_SensorsResultString.setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorData()) ;
						if ((WDAPIChaine.contient(vWD_SensorsResultString,new WDChaineA("No temperature sensor available"), 4).opEgal(true))) {
							//No Temperature sensor available, don't test this again...
							GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").setValeur(false) ;
							GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").setValeur(false) ;
							// Returning here still runs finExecProcGlobale in the finally block.
							return;
						} else {
							fWD_addDebugText(
							    new WDChaineA("Result of temperature sensor(s): ").opPlus(vWD_SensorsResultString)
							    ,new WDBooleen(true)
							    ,new WDBooleen(false)
							    ,new WDBooleen(false)
							    ,new WDEntier4(100)
							    ,new WDChaineA("SENSOR_DATA")
								);
						}
						
					}
					
				}
				
			} else {
				GWDPBrivenexPosCustomerDisplay.vWD_TIMER_VariousActions_PosSync_COUNTER.opInc() ;
			}
			
		}
		
		catch (WDException e)
		{
			fWD_addDebugText(
			    new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo())
			    ,new WDBooleen(true)
			    ,new WDBooleen(false)
			    ,new WDBooleen(false)
			    ,new WDEntier4(9001)
			    ,new WDChaineA("TIMER_VariousActions_MAIN")
				);
			return;
		}
		
		finally
		{
			finExecProcGlobale();
		}
	}
	

	// PROC_GLOB_ImportantWindowsToFront
	// The important windows will be moved to the front
	public static void fWD_importantWindowsToFront()
	{
		// Every global procedure opens with initExecProcGlobale and closes it in the finally
		// block, so the pair stays balanced on every exit path.
		initExecProcGlobale("ImportantWindowsToFront");
		// A WDException here is logged with code 9001 and the procedure name and is not rethrown,
		// so callers get no error signal.
		try
		{

			{
				// handle any exceptions
				try
				{
					// Each window is handled on its own: if one fails, it should not influence the others.

					// Only move the AdminSettings window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings, new WDEntier4(2048));
					}

					// Only move the MessageBox window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox, new WDEntier4(2048));
					}

					// Only move the Progress window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDEntier4(2048));
					}
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("ImportantWindowsToFront"));
				}

			}
		}
		finally
		{
			// Runs on normal exit and on any exception type, keeping the procedure bracket opened
			// by initExecProcGlobale closed.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_AddReceiptText
	// Add text to the receipt
	public static void fWD_addReceiptText(WDObjet vWD_ReceiptDataText_)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("AddReceiptText");
		try
		{
			// parameter(s)
			WDObjet vWD_ReceiptDataText = WDParametre.traiterParametre(vWD_ReceiptDataText_, 1, true, 0);


			{
				// handle any exceptions
				try
				{
					// detect that the function is executing and wait for
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("COPY_DataQueue_Type1").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-1));
					}
					// mark execution busy
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(true);

					// The last-activity stamp is date plus time and is set before the append.
					GWDPBrivenexPosCustomerDisplay.vWD_LastActivity_DataQueue_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));

					// Now do what ever we came here for
					WDAPITableau.tableauAjoute(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1, vWD_ReceiptDataText);

					// mark execution unbusy, so another execution can be entered
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(false);
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("AddReceiptText"));
					// Make sure that the busy status is opened again
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(false);
				}

			}
		}
		finally
		{
			// Also reached when the catch block logs and swallows the exception.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_AddScaleData
	// The value to be added to the queue
	public static void fWD_addScaleData(WDObjet vWD_ScaleDataText)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("AddScaleData");
		// Any exception is logged and swallowed, and the busy flag is cleared before logging.
		try
		{

			{
				// handle any exceptions
				try
				{
					// detect that the function is executing and wait for
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-10));
					}
					// Waits until no other AddScaleData call is busy and the Type2 queue handler
					// is not running, so values are never appended while that queue is being
					// handled.
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("HandleDataQueue_DataQueue_Type2").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-10));
					}
					// mark execution busy
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(true);

					// Only add when different than the previous value
					if (vWD_ScaleDataText.opDiff(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2_LAST_VALUE))
					{
						// The stamp and the last value change only for a new value, so repeated
						// identical readings leave both untouched and queue nothing.
						GWDPBrivenexPosCustomerDisplay.vWD_LastActivity_DataQueue_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
						// The new value becomes the comparison base before the append; the next
						// identical reading is skipped even if this append fails.
						GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2_LAST_VALUE.setValeur(vWD_ScaleDataText);

						// Now do what ever we came here for
						WDAPITableau.tableauAjoute(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2, vWD_ScaleDataText);
					}
					// mark execution unbusy, so another execution can be entered
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(false);
				}
				catch (WDException e)
				{
					// make sure the busy status is not permanent ON!
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(false);

					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("AddScaleData"));
				}

			}
		}
		finally
		{
			// Pairs with initExecProcGlobale above.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_BitValueCheck
	// Bit Flag value
	// Bit value to be tested
	public static WDObjet fWD_bitValueCheck(WDObjet vWD_Flag_, WDObjet vWD_ToTestValue_)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("BitValueCheck");
		try
		{
			// Stays false unless every tested bit is set.
			WDObjet vWD_Result = new WDBooleen();
			// parameter(s)
			WDObjet vWD_Flag = WDParametre.traiterParametre(vWD_Flag_, 1, false, 8);
			// The tested value is converted with val for the AND but compared as given, so both
			// forms must match.
			WDObjet vWD_ToTestValue = WDParametre.traiterParametre(vWD_ToTestValue_, 2, false, 8);


			{
				// handle any exceptions
				try
				{
					// We can assume that the result cannot be true: so set a default
					vWD_Result.setValeur(false);

					// Do the test
					if (WDAPIMath.etBinaire(vWD_Flag.getInt(), WDAPIChaine.val(vWD_ToTestValue).getInt()).opEgal(vWD_ToTestValue))
					{
						// All tested bits are set in the flag
						vWD_Result.setValeur(true);
					}
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("BitValueCheck"));
					// Provide a default result
					return new WDBooleen(false);
				}

			}

			// Example: flag 13 (1101) and test 5 (0101) give 13 AND 5 = 5, so true; test 6 gives
			// 4, so false; test 0 is always true.
			return (vWD_Result);
		}
		finally
		{
			// Also runs after the early return in the catch block.
			finExecProcGlobale();
		}
	}
}
