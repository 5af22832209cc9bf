package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIBatterie;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;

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
                        vWD_ToastDuration.setValeur(-1);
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

                if (vWD_WriteToLogTextFile.opEgal(false)) {

                }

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
                if (vWD_DoAnAppShutdown.opEgal(true)) {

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

}
