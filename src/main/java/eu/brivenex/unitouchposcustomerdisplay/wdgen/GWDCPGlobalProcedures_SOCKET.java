/*
 * Connects the customer display to the POS over TCP. LoadDefaultSettings fills the POS address,
 * port and display id, and the command port's port, from the stored settings. LoadSettings and
 * POS_GetTime build command elements and hand them to PosSocketCommands, which owns the one client
 * socket and returns a keyed array that callers read at keys -1, -100 and 1. ReadSettingsData
 * parses the fetched file into the shared settings structure. TCP_SERVER_CommandPort runs on its
 * own thread and watches CommandPort_Port, which LoadDefaultSettings writes, so calling
 * LoadDefaultSettings again moves the server. PosSocketCommands_BUSY lets only one
 * PosSocketCommands run at a time.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPISocket;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * The link with the POS (the till): the settings the app starts with, the configuration file and
 * the time from the POS, the commands sent to it, and the command port where the POS sends what
 * the customer sees.
 *
 * A command element is "command[#_NF_#]reply[#_NF2_#]seconds[#_NF2_#]reply[#_NF2_#]seconds...":
 * the command goes out as one line (a line feed is added when it has none; the element after a
 * BINDATAPUT header is its data, sent as it is), then each reply step is read in turn, waiting
 * "seconds" for each line (0 or less: PosSocket_TimeOut). A step with one expected reply takes one
 * line, which must begin with it (empty: any line). A step with several, separated by commas,
 * reads lines until one begins with one of them: the last ends the step, an earlier one aborts the
 * commands (_ABORT_SEARCH_FOUND_). The data of a command is what its last step read.
 */
class GWDCPGlobalProcedures_SOCKET extends WDCollProcAndroid
{
	// The port of the command port, from the setting "CommandPort_Port" (default 50001)
	static WDObjet vWD_CommandPort_Port = new WDEntier4();
	// Each run of the command port names its server socket anew
	static WDObjet vWD_CommandPort_RunCounter = new WDEntier4();

	/**
	 * Read through the project's Settings on every call, not cached, so each use sees the
	 * structure the project holds at that moment.
	 */
	private static GWDCPosSettingsStruct posSettings()
	{
		return GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class);
	}

	/**
	 * Logs the current exception, the last error and the last database error as one debug text
	 * with code 9001, tagged with the procedure name so the log shows where it arose.
	 */
	private static void logException(String procedure)
	{
		GWDCPGlobalProcedures.fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA(procedure));
	}

	/**
	 * The settings the app starts with, then the POS's address, port and display id as the admin
	 * window saved them, and the port of the command port.
	 */
	public static void fWD_loadDefaultSettings()
	{
		// Paired with finExecProcGlobale in the finally below, so the runtime's procedure context
		// is closed on every exit.
		initExecProcGlobale("LoadDefaultSettings");
		try
		{
			WDObjet vWD_Value = new WDChaineA();
			try
			{
				GWDCSettingsStruct vWD_S = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class);
				// Defaults are written first, so a setting missing from storage still has a known
				// value: port 50000, display id 1, timeout 5000 ms, no clock offset.
				vWD_S.mWD_FullDebug.setValeur(false);
				vWD_S.mWD_FullDebug_WriteToFile.setValeur(false);
				vWD_S.mWD_DontShowDeleted.setValeur(false);
				posSettings().mWD_VersionNumber.setValeur("");
				posSettings().mWD_PosSocket_IP.setValeur("");
				posSettings().mWD_PosSocket_Port.setValeur(50000);
				posSettings().mWD_Display_Config_ID.setValeur(1);
				posSettings().mWD_PosSocket_TimeOut.setValeur(5000);
				posSettings().mWD_SplitTables.setValeur(false);
				posSettings().mWD_DateTime_OFFSET_Seconds.setValeur(0);

				// A stored value replaces its default only when it is not empty, so a field
				// cleared in WIN_AdminSettings gives the default back instead of an empty address
				// or port 0.
				vWD_Value.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("PosSocket_IP")));
				if (vWD_Value.opDiff(""))
				{
					posSettings().mWD_PosSocket_IP.setValeur(vWD_Value);
				}
				vWD_Value.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("PosSocket_Port")));
				if (vWD_Value.opDiff(""))
				{
					posSettings().mWD_PosSocket_Port.setValeur(WDAPIChaine.val(vWD_Value));
				}
				vWD_Value.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("Display_Config_ID")));
				if (vWD_Value.opDiff(""))
				{
					posSettings().mWD_Display_Config_ID.setValeur(WDAPIChaine.val(vWD_Value));
				}
				// The command port follows this value (TCP_SERVER_CommandPort moves to a new port)
				vWD_Value.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("CommandPort_Port")));
				if (vWD_Value.opDiff(""))
				{
					vWD_CommandPort_Port.setValeur(WDAPIChaine.val(vWD_Value));
				}
				else
				{
					// Set here as well, so a stored port that is later cleared moves the server
					// back to 50001 on the next call.
					vWD_CommandPort_Port.setValeur(50001);
				}
			}
			catch (WDException e)
			{
				// Only WDException is caught; the settings keep the defaults or values that were
				// set before the failure.
				logException("LoadDefaultSettings");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Fetches UCD_<Display_Config_ID>.UCDF from the POS, keeps it in TempDir and fills the settings
	 * and labels from it. Its layout: "[Settings]" (FullDebug, FullDebug_WriteToFile,
	 * DontShowDeleted), "[PosSettings]" (VersionNumber, PosSocket_TimeOut, SplitTables),
	 * "[Labels]" and "[Translations]" (any key), one "Name=Value" a line. True only when the
	 * settings arrived. Silent: failures are only logged; ShowProgress: shows its own progress.
	 */
	public static WDObjet fWD_loadSettings(WDObjet vWD_Silent, WDObjet vWD_ShowProgress)
	{
		initExecProcGlobale("LoadSettings");
		try
		{
			vWD_Silent = WDParametre.traiterParametre(vWD_Silent, 1, true, 0);
			vWD_ShowProgress = WDParametre.traiterParametre(vWD_ShowProgress, 2, true, 0);
			WDObjet vWD_Result = new WDBooleen(false);
			WDObjet vWD_FileName = new WDChaineA();
			WDObjet vWD_Commands = new WDTableauSimple(1, new int[] { 0 }, 0, 19);
			WDObjet vWD_ReceivedData = new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, 19);
			WDObjet vWD_Status = new WDChaineA();
			WDObjet vWD_Data = new WDChaineA();
			WDObjet vWD_Message = new WDChaineA();
			try
			{
				// Raised for the whole run and lowered after the catch, so it also drops when a
				// WDException was logged.
				GWDPBrivenexPosCustomerDisplay.vWD_LoadSettings_BUSY.setValeur(true);
				if (vWD_ShowProgress.opEgal(true))
				{
					GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), new WDChaineA(WDChaineMultilangue.getString("Sync with POS", "Sync met kassa")), new WDChaineA(WDChaineMultilangue.getString("Busy receiving the settings from the POS...", "Bezig met het ophalen van de instellingen van de kassa...")), new WDEntier4(-999), new WDEntier4(0));
				}
				// With Display_Config_ID 3 the name is UCD_3.UCDF, both on the POS and in TempDir.
				vWD_FileName.setValeur(new WDChaineA("UCD_").opPlus(posSettings().mWD_Display_Config_ID).opPlus(".UCDF"));
				// Two reply steps. First, 201 Ready within 2 s. Then lines are read until one
				// begins with //END, which ends the file, or with 410 File not found, which aborts
				// with _ABORT_SEARCH_FOUND_; each line again has 2 s. The trailing [#_NF2_#]
				// leaves an empty last item, which the pair loop in PosSocketCommands ignores.
				WDAPITableau.tableauAjoute(vWD_Commands, new WDChaineA("DATAGET ").opPlus(vWD_FileName).opPlus("[#_NF_#]201 Ready[#_NF2_#]2[#_NF2_#]410 File not found,//END[#_NF2_#]2[#_NF2_#]"));
				// CloseSocket true: the connection is closed after this single command.
				vWD_ReceivedData.setValeur(fWD_posSocketCommands(vWD_Commands, GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_FullDebug, new WDBooleen(true)));
				// Status is the part of key -1 before [#_NF_#], e.g. true or _NO_CONNECTION_.
				vWD_Status.setValeur(WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-1), 1, new WDChaineA("[#_NF_#]")));
				// Key 1 holds what the last step of DATAGET read: the file body followed by its
				// //END line.
				vWD_Data.setValeur(vWD_ReceivedData.get(1));
				// The file counts as complete only when its last six characters are //END and a
				// line feed.
				if (vWD_Status.opEgal(true) && WDAPIChaine.droite(vWD_Data, 6).opEgal(new WDChaineA("//END").opPlus(WDAPIChaine.caract(10))))
				{
					// Removes that six-character terminator: a 1,000-character reply keeps its
					// first 994 characters.
					vWD_Data.setValeur(WDAPIChaine.gauche(vWD_Data, WDAPIChaine.taille(vWD_Data).getInt() - 6));
					// The copy in TempDir is written before parsing, so it holds the file as
					// received even when parsing then fails.
					WDAPIFichier.fSauveTexte(GWDPBrivenexPosCustomerDisplay.vWD_TempDir.opPlus(vWD_FileName).getString(), vWD_Data);
					fWD_readSettingsData(vWD_Data);
					// The labels of the file become the translated labels
					GWDCPGlobalProcedures.fWD_loadTranslateLabels();
					// An empty failed date for LoadSettings marks the last attempt as a success;
					// the else branch stamps the time of a failure instead.
					GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").setValeur("");
					vWD_Result.setValeur(true);
				}
				else
				{
					GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
					// The message depends on the status. It reports no connection, a configuration
					// missing on the POS (the 410 reply), or any other failure, with the detail
					// after [#_NF_#] appended.
					if (vWD_Status.opEgal("_NO_CONNECTION_"))
					{
						vWD_Message.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU(WDChaineMultilangue.getString("There was no connection to the POS (IP %1 /  port %2)!", "Er was geen verbinding naar de kassa (IP %1 / poort %2)!")), posSettings().mWD_PosSocket_IP, posSettings().mWD_PosSocket_Port));
					}
					else if (vWD_Status.opEgal("_ABORT_SEARCH_FOUND_"))
					{
						vWD_Message.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU(WDChaineMultilangue.getString("Configuration for ID %1 not found on POS!", "Configuratie voor ID %1 niet gevonden op kassa!")), posSettings().mWD_Display_Config_ID));
					}
					else
					{
						vWD_Message.setValeur(WDAPIChaine.chaineConstruit(new WDChaineU(WDChaineMultilangue.getString("There was a problem with communication to the POS (IP %1 /  port %2): ", "Er was een probleem met de communicatie met de kassa (IP %1 / poort %2): ")), posSettings().mWD_PosSocket_IP, posSettings().mWD_PosSocket_Port).opPlus("\r\n").opPlus(WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-1), 2, new WDChaineA("[#_NF_#]"))));
					}
					// Logged with code 951; the third argument is true only when Silent is false,
					// which is what keeps silent failures to the log.
					GWDCPGlobalProcedures.fWD_addDebugText(vWD_Message, new WDBooleen(true), new WDBooleen(vWD_Silent.opEgal(false)), new WDBooleen(true), new WDEntier4(951), new WDChaineA("LoadSettings"));
				}
				if (vWD_ShowProgress.opEgal(true))
				{
					// Progress goes from 0 at the start to 99 here, with empty texts.
					GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
				}
			}
			catch (WDException e)
			{
				logException("LoadSettings");
				vWD_Result.setValeur(false);
			}
			GWDPBrivenexPosCustomerDisplay.vWD_LoadSettings_BUSY.setValeur(false);
			return vWD_Result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/** Fills the settings from the lines of the configuration file. */
	static void fWD_readSettingsData(WDObjet vWD_Data)
	{
		initExecProcGlobale("ReadSettingsData");
		try
		{
			GWDCSettingsStruct vWD_S = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class);
			WDObjet vWD_Section = new WDChaineA();
			WDObjet vWD_Line = new WDChaineA();
			WDObjet vWD_Name = new WDChaineA();
			WDObjet vWD_Value = new WDChaineA();
			IWDParcours vWD_Lines = null;
			try
			{
				// Carriage returns are removed first, so files with CRLF and with LF line ends
				// split the same way on line feed.
				vWD_Lines = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, WDAPIChaine.remplace(vWD_Data, new WDChaineA("\r"), new WDChaineA("")), "\n", 2);
				while (vWD_Lines.testParcours())
				{
					vWD_Line.setValeur(vWD_Lines.getVariableParcours());
					// A line beginning with [ switches the section: "[Labels]" gives "Labels]"
					// after the [, then "Labels" before the ].
					if (WDAPIChaine.chaineCommencePar(vWD_Line, new WDChaineA("[")).opDiff(0))
					{
						vWD_Section.setValeur(WDAPIChaine.extraitChaine(WDAPIChaine.extraitChaine(vWD_Line, 2, new WDChaineA("[")), 1, new WDChaineA("]")));
						continue;
					}
					// Lines without = (blank lines and any other text) are skipped.
					if (WDAPIChaine.contient(vWD_Line, new WDChaineA("="), 0).opEgal(false))
					{
						continue;
					}
					// The name is trimmed, but the value is cut by length. For "Title = A=B" (11
					// characters), the part before the first = is "Title " (6), so the value is
					// the last 11-6-1 = 4 characters, " A=B". It keeps its leading space and any
					// later =.
					vWD_Name.setValeur(WDAPIChaine.sansEspace(WDAPIChaine.extraitChaine(vWD_Line, 1, new WDChaineA("="))));
					vWD_Value.setValeur(WDAPIChaine.droite(vWD_Line, WDAPIChaine.taille(vWD_Line).getInt() - WDAPIChaine.taille(WDAPIChaine.extraitChaine(vWD_Line, 1, new WDChaineA("="))).getInt() - 1));
					if (vWD_Section.opEgal("Labels"))
					{
						// Labels and Translations accept any key; a key that repeats keeps its
						// last value.
						vWD_S.mWD_Labels.get(vWD_Name.getString()).setValeur(vWD_Value);
					}
					else if (vWD_Section.opEgal("Translations"))
					{
						vWD_S.mWD_Translations.get(vWD_Name.getString()).setValeur(vWD_Value);
					}
					else if (vWD_Section.opEgal("Settings") && (vWD_Name.opEgal("FullDebug") || vWD_Name.opEgal("FullDebug_WriteToFile") || vWD_Name.opEgal("DontShowDeleted")))
					{
						// Only these three names are written into Settings by name, and only the
						// three below into PosSettings. Any other key in those sections is
						// ignored, as is any line before the first section.
						vWD_S.get(vWD_Name.getString()).setValeur(vWD_Value);
					}
					else if (vWD_Section.opEgal("PosSettings") && (vWD_Name.opEgal("VersionNumber") || vWD_Name.opEgal("PosSocket_TimeOut") || vWD_Name.opEgal("SplitTables")))
					{
						posSettings().get(vWD_Name.getString()).setValeur(vWD_Value);
					}
				}
			}
			finally
			{
				// Lines is null only when pourTout itself failed, so the walk is ended only when
				// it was started.
				if (vWD_Lines != null)
				{
					vWD_Lines.finParcours();
				}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Asks the POS for its time ("TIMEGET", answered "201<TAB><seconds since 1970>"), keeps the
	 * offset to the device's clock in DateTime_OFFSET_Seconds and sets the device's clock. Skipped
	 * while a transfer holds the POS socket (LockPosSocketcommands).
	 */
	public static WDObjet fWD_pOS_GetTime()
	{
		initExecProcGlobale("POS_GetTime");
		try
		{
			WDObjet vWD_Commands = new WDTableauSimple(1, new int[] { 0 }, 0, 19);
			WDObjet vWD_ReceivedData = new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, 19);
			WDObjet vWD_PosDateTime = new WDDateHeure();
			WDObjet vWD_DeviceDateTime = new WDDateHeure();
			try
			{
				// While a transfer holds the POS socket this returns false at once, without
				// touching the socket.
				if (GWDPBrivenexPosCustomerDisplay.vWD_LockPosSocketcommands.opEgal(true))
				{
					return new WDBooleen(false);
				}
				// One step: a line beginning with 201 within 2 s.
				WDAPITableau.tableauAjoute(vWD_Commands, new WDChaineA("TIMEGET[#_NF_#]201[#_NF2_#]2[#_NF2_#]"));
				vWD_ReceivedData.setValeur(fWD_posSocketCommands(vWD_Commands, GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_FullDebug, new WDBooleen(true)));
				// Any status but true is logged with the whole of key -1 and returns false; the
				// device's clock is left as it is.
				if (WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-1), 1, new WDChaineA("[#_NF_#]")).opDiff(true))
				{
					GWDCPGlobalProcedures.fWD_writeLog(new WDChaineA("No time from the POS: ").opPlus(vWD_ReceivedData.get(-1)), new WDEntier4(100), new WDChaineA("POS_GetTime"), new WDBooleen(false));
					return new WDBooleen(false);
				}
				vWD_DeviceDateTime.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
				// Key -100 is the last reply line, "201<TAB><seconds>": the field after the tab
				// becomes a number, and qNXTimeStamp turns it into a date-time.
				vWD_PosDateTime.setValeur(GWDCPGlobalProcedures.fWD_qNXTimeStamp(WDAPIChaine.val(WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-100), 2, new WDChaineA("\t")))));
				// The offset is the difference between the device's time, read just after the
				// reply, and the POS time, in seconds.
				posSettings().mWD_DateTime_OFFSET_Seconds.setValeur(WDAPIDate.dateHeureDifference(vWD_DeviceDateTime, vWD_PosDateTime).getProp(EWDPropriete.PROP_ENSECONDES));
				// The device's clock takes the POS's time (toolbox date: YYYYMMDD.HHMMSS)
				GWDCPGlobalProcedures_JAVA.JAVA_SetDateTime(WDAPIChaine.gauche(vWD_PosDateTime, 8).opPlus(".").opPlus(WDAPIChaine.milieu(vWD_PosDateTime, 9, 6)).getString());
				return new WDBooleen(true);
			}
			catch (WDException e)
			{
				logException("POS_GetTime");
				return new WDBooleen(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * Runs each command element (see the class comment) over one connection to the POS. The
	 * result: key -1 "<status>[#_NF_#]<detail>" (status true, _NO_CONNECTION_, _DEAMON_NOT_READY_
	 * or _ABORT_SEARCH_FOUND_), -100 the last reply line, 1… the data of each command. With
	 * CloseSocket false and success, the socket stays open under Last_PosSocket_NAME.
	 */
	public static WDObjet fWD_posSocketCommands(WDObjet vWD_Commands, WDObjet vWD_LogCommands, WDObjet vWD_CloseSocket)
	{
		initExecProcGlobale("PosSocketCommands");
		try
		{
			vWD_LogCommands = WDParametre.traiterParametre(vWD_LogCommands, 2, true, 0);
			vWD_CloseSocket = WDParametre.traiterParametre(vWD_CloseSocket, 3, true, 0);
			// Keys -1 and -100 are filled after the try, also after a logged WDException; keys 1
			// and up are set only for commands that were sent.
			WDObjet vWD_Result = new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, 19);
			// One fixed socket name, so a socket left open by an earlier run is found and closed
			// before connecting.
			WDObjet vWD_SocketName = new WDChaineA("PosSocket");
			WDObjet vWD_Status = new WDChaineA("true");
			WDObjet vWD_Detail = new WDChaineA("");
			WDObjet vWD_LastLine = new WDChaineA("");
			WDObjet vWD_Element = new WDChaineA();
			WDObjet vWD_Replies = new WDChaineA();
			WDObjet vWD_Command = new WDChaineA();
			WDObjet vWD_PreviousCommand = new WDChaineA();
			WDObjet vWD_Steps = new WDTableauSimple(1, new int[] { 0 }, 0, 19);
			WDObjet vWD_Expected = new WDTableauSimple(1, new int[] { 0 }, 0, 19);
			WDObjet vWD_StepData = new WDChaineA();
			WDObjet vWD_Line = new WDChaineA();
			WDObjet vWD_Wait = new WDEntier4();
			WDObjet vWD_Found = new WDEntier4();
			try
			{
				// One run at a time
				while (GWDPBrivenexPosCustomerDisplay.vWD_PosSocketCommands_BUSY.opEgal(true))
				{
					// multitache(-1) lets other work run while waiting; the finally clears the
					// flag again, also after a WDException.
					WDAPIVM.multitache(new WDEntier4(-1));
				}
				GWDPBrivenexPosCustomerDisplay.vWD_PosSocketCommands_BUSY.setValeur(true);
				GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.setValeur(vWD_SocketName);
				if (WDAPISocket.socketExiste(vWD_SocketName.getString()).opEgal(true))
				{
					WDAPISocket.socketFerme(vWD_SocketName.getString());
				}
				// The connect timeout is PosSocket_TimeOut. On failure the status is no longer
				// true, so the command loop never starts and the socket is closed at the end.
				if (WDAPISocket.socketConnecte(vWD_SocketName.getString(), posSettings().mWD_PosSocket_Port.getInt(), posSettings().mWD_PosSocket_IP.getString(), posSettings().mWD_PosSocket_TimeOut).opEgal(false))
				{
					vWD_Status.setValeur("_NO_CONNECTION_");
					vWD_Detail.setValeur(WDAPIVM.erreurInfo());
				}
				else
				{
					// From here on, reads return one line at a time, up to a line feed.
					WDAPISocket.socketChangeModeTransmission(vWD_SocketName.getString(), 0, "\n");
				}
				// The loop stops at the first command whose status is not true; later commands are
				// not sent.
				for (int i = 1; vWD_Status.opEgal("true") && i <= vWD_Commands.getProp(EWDPropriete.PROP_OCCURRENCE).getInt(); i++)
				{
					vWD_Element.setValeur(vWD_Commands.get(i));
					// The replies are the text after the last [#_NF_#], and the command is what
					// lies before it. For "TIMEGET[#_NF_#]201[#_NF2_#]2[#_NF2_#]" (37 characters)
					// the replies take 22. The command is then the first 37-22-8 = 7 characters,
					// TIMEGET; 8 is the length of [#_NF_#].
					vWD_Replies.setValeur(WDAPIChaine.extraitChaine(vWD_Element, 1, new WDChaineA("[#_NF_#]"), 1));
					vWD_Command.setValeur(WDAPIChaine.gauche(vWD_Element, WDAPIChaine.taille(vWD_Element).getInt() - WDAPIChaine.taille(vWD_Replies).getInt() - 8));
					// The element after a BINDATAPUT header is its data: it goes as it is
					if (WDAPIChaine.chaineCommencePar(vWD_PreviousCommand, new WDChaineA("BINDATAPUT ")).opEgal(0) && WDAPIChaine.droite(vWD_Command, 1).opDiff(WDAPIChaine.caract(10)))
					{
						vWD_Command.setValeur(vWD_Command.opPlus(WDAPIChaine.caract(10)));
					}
					// Kept after the line feed is added, so the next element can check whether
					// this one was a BINDATAPUT header.
					vWD_PreviousCommand.setValeur(vWD_Command);
					if (vWD_LogCommands.opEgal(true))
					{
						// Only the first 80 characters are logged, which keeps long data elements
						// short in the log.
						GWDCPGlobalProcedures.fWD_writeLog(new WDChaineA("POS command: ").opPlus(WDAPIChaine.gauche(vWD_Command, 80)), new WDEntier4(100), new WDChaineA("PosSocketCommands"), new WDBooleen(false));
					}
					if (WDAPISocket.socketEcrit(vWD_SocketName.getString(), vWD_Command).opEgal(false))
					{
						// A failed write ends the run, and this command gets no entry under its
						// key.
						vWD_Status.setValeur("_DEAMON_NOT_READY_");
						vWD_Detail.setValeur(WDAPIVM.erreurInfo());
						break;
					}
					// "201[#_NF2_#]2[#_NF2_#]" gives the items 201, 2 and an empty third; the pair
					// loop takes items 1 and 2 and stops, because 3+1 exceeds 3.
					WDAPITableau.chaineVersTableau(vWD_Replies, vWD_Steps, "[#_NF2_#]");
					vWD_StepData.setValeur("");
					for (int j = 1; vWD_Status.opEgal("true") && j + 1 <= vWD_Steps.getProp(EWDPropriete.PROP_OCCURRENCE).getInt(); j += 2)
					{
						// Line feeds are removed before splitting on commas, so "410 File not
						// found,//END" gives two choices.
						WDAPITableau.chaineVersTableau(WDAPIChaine.remplace(vWD_Steps.get(j), WDAPIChaine.caract(10), new WDChaineA("")), vWD_Expected, ",");
						// Seconds become milliseconds: "2" gives 2000. Zero, a negative value or
						// text that val reads as 0 falls back to PosSocket_TimeOut.
						vWD_Wait.setValeur(WDAPIChaine.val(vWD_Steps.get(j + 1)).opMult(1000));
						if (vWD_Wait.opInfEgal(0))
						{
							vWD_Wait.setValeur(posSettings().mWD_PosSocket_TimeOut);
						}
						// Each step starts empty, so a command's data is only what its last step
						// read.
						vWD_StepData.setValeur("");
						while (true)
						{
							// An empty read means nothing arrived within Wait milliseconds.
							vWD_Line.setValeur(WDAPISocket.socketLit(vWD_SocketName.getString(), false, vWD_Wait));
							if (vWD_Line.opEgal(""))
							{
								vWD_Status.setValeur("_DEAMON_NOT_READY_");
								vWD_Detail.setValeur(new WDChaineA("No reply from the POS to '").opPlus(WDAPIChaine.gauche(vWD_Command, 40)).opPlus("'"));
								break;
							}
							// StepData keeps each line as read. LastLine is the same line without
							// CR and LF; it is used for matching and ends up under key -100.
							vWD_StepData.setValeur(vWD_StepData.opPlus(vWD_Line));
							vWD_LastLine.setValeur(WDAPIChaine.remplace(WDAPIChaine.remplace(vWD_Line, WDAPIChaine.caract(10), new WDChaineA("")), WDAPIChaine.caract(13), new WDChaineA("")));
							if (vWD_Expected.getProp(EWDPropriete.PROP_OCCURRENCE).opEgal(0))
							{
								// No expected reply: any line
								break;
							}
							vWD_Found.setValeur(0);
							for (int k = 1; k <= vWD_Expected.getProp(EWDPropriete.PROP_OCCURRENCE).getInt(); k++)
							{
								// The first expected reply that the line begins with wins; its
								// index tells the end of the step (the last one) from an abort (an
								// earlier one).
								if (WDAPIChaine.chaineCommencePar(vWD_LastLine, vWD_Expected.get(k)).opDiff(0))
								{
									vWD_Found.setValeur(k);
									break;
								}
							}
							if (vWD_Found.opEgal(0) && vWD_Expected.getProp(EWDPropriete.PROP_OCCURRENCE).opSup(1))
							{
								// Data before the end of the reply
								continue;
							}
							// With one expected reply, a line that doesn't begin with it fails the
							// run, with that line as the detail.
							if (vWD_Found.opEgal(0))
							{
								vWD_Status.setValeur("_DEAMON_NOT_READY_");
								vWD_Detail.setValeur(vWD_LastLine);
							}
							else if (vWD_Found.opInf(vWD_Expected.getProp(EWDPropriete.PROP_OCCURRENCE)))
							{
								vWD_Status.setValeur("_ABORT_SEARCH_FOUND_");
								vWD_Detail.setValeur(vWD_LastLine);
							}
							break;
						}
					}
					// Set even when this command failed, so the caller sees what was read before
					// the failure.
					vWD_Result.get(i).setValeur(vWD_StepData);
				}
				if (vWD_Status.opEgal("true"))
				{
					vWD_Detail.setValeur(vWD_Commands.getProp(EWDPropriete.PROP_OCCURRENCE).opPlus(" command(s) done"));
					// Run counters kept on the project: one more success or one more failure per
					// call.
					GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_SUCCESS.opInc();
				}
				else
				{
					GWDPBrivenexPosCustomerDisplay.vWD_NbOfDaemonSocketCommands_FAIL.opInc();
				}
				if (vWD_LogCommands.opEgal(true))
				{
					GWDCPGlobalProcedures.fWD_writeLog(new WDChaineA("POS commands: ").opPlus(vWD_Status).opPlus(" ").opPlus(vWD_Detail), new WDEntier4(100), new WDChaineA("PosSocketCommands"), new WDBooleen(false));
				}
				// A failed run always closes the socket; only a successful run with CloseSocket
				// false leaves it open.
				if (vWD_CloseSocket.opEgal(true) || vWD_Status.opDiff("true"))
				{
					WDAPISocket.socketFerme(vWD_SocketName.getString());
				}
			}
			catch (WDException e)
			{
				logException("PosSocketCommands");
				vWD_Status.setValeur("_DEAMON_NOT_READY_");
				vWD_Detail.setValeur(WDAPIVM.exceptionInfo());
				// Closed here because the status after an exception is always a failure.
				WDAPISocket.socketFerme(vWD_SocketName.getString());
			}
			finally
			{
				GWDPBrivenexPosCustomerDisplay.vWD_PosSocketCommands_BUSY.setValeur(false);
			}
			// Key -1 reads, e.g., "true[#_NF_#]1 command(s) done" or
			// "_NO_CONNECTION_[#_NF_#]<error text>".
			vWD_Result.get(-1).setValeur(vWD_Status.opPlus("[#_NF_#]").opPlus(vWD_Detail));
			vWD_Result.get(-100).setValeur(vWD_LastLine);
			return vWD_Result;
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	/**
	 * The command port: a server on the display's own port where the POS sends, one line each,
	 * "1<TAB>text" (a line of receipt text) and "2<TAB>value" (a scale value); each line is answered
	 * "201 Ready" and handed to the main thread (AddReceiptText, AddScaleData). It moves when
	 * LoadDefaultSettings gives another port, and ends on the signal TERM_SERVER_SOCKETS or when
	 * its thread is ended.
	 */
	public static void fWD_tCP_SERVER_CommandPort()
	{
		initExecProcGlobale("TCP_SERVER_CommandPort");
		try
		{
			WDObjet vWD_ServerName = new WDChaineA();
			WDObjet vWD_ServerPort = new WDEntier4(0);
			WDObjet vWD_ClientName = new WDChaineA("");
			WDObjet vWD_Line = new WDChaineA();
			WDObjet vWD_Type = new WDChaineA();
			WDObjet vWD_Text = new WDChaineA();
			try
			{
				// A new name on each run, e.g. CommandPort_SERVER_2 on the second, so a run never
				// reuses the name of an earlier run's server socket.
				vWD_CommandPort_RunCounter.opInc();
				vWD_ServerName.setValeur(new WDChaineA("CommandPort_SERVER_").opPlus(vWD_CommandPort_RunCounter));
				// A timeout of 0 only checks for the signal; the waits in one pass of the loop are
				// the 200 ms ones below.
				while (WDAPIThread.threadAttendSignal("TERM_SERVER_SOCKETS", 0).opEgal(false))
				{
					// On the first pass ServerPort is 0, so any port from LoadDefaultSettings
					// differs and the server is created; a later change of CommandPort_Port closes
					// the old server and opens the new one.
					if (vWD_ServerPort.opDiff(vWD_CommandPort_Port))
					{
						WDAPISocket.socketFerme(vWD_ServerName.getString());
						vWD_ServerPort.setValeur(0);
						// A port of 0 or a failed create leaves ServerPort at 0, and the next pass
						// tries again because it still differs from CommandPort_Port.
						if (vWD_CommandPort_Port.opSup(0) && WDAPISocket.socketCree(vWD_ServerName.getString(), vWD_CommandPort_Port.getInt()).opEgal(true))
						{
							vWD_ServerPort.setValeur(vWD_CommandPort_Port);
						}
					}
					if (vWD_ServerPort.opEgal(0))
					{
						// No port yet, or the port is still taken: tried again a moment later
						if (WDAPIThread.threadAttendSignal("TERM_SERVER_SOCKETS", 200).opEgal(true))
						{
							break;
						}
						continue;
					}
					// One client at a time: while a client is connected, no other connection is
					// accepted.
					if (vWD_ClientName.opEgal(""))
					{
						if (WDAPISocket.socketAttendConnexion(vWD_ServerName.getString(), 200).opEgal(true))
						{
							vWD_ClientName.setValeur(WDAPISocket.socketAccepte(vWD_ServerName.getString()));
							WDAPISocket.socketChangeModeTransmission(vWD_ClientName.getString(), 0, "\n");
							GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_CONNECTED.opInc();
						}
						continue;
					}
					// The 200 ms read timeout returns control to the loop, so the signal and the
					// port are checked about five times a second.
					vWD_Line.setValeur(WDAPISocket.socketLit(vWD_ClientName.getString(), false, new WDEntier4(200)));
					if (vWD_Line.opDiff(""))
					{
						// For "1<TAB>Total" (7 characters) the type is 1 and the text is the last
						// 7-1-1 = 5 characters, "Total".
						vWD_Line.setValeur(WDAPIChaine.remplace(WDAPIChaine.remplace(vWD_Line, WDAPIChaine.caract(10), new WDChaineA("")), WDAPIChaine.caract(13), new WDChaineA("")));
						vWD_Type.setValeur(WDAPIChaine.extraitChaine(vWD_Line, 1, new WDChaineA("\t")));
						vWD_Text.setValeur(WDAPIChaine.droite(vWD_Line, WDAPIChaine.taille(vWD_Line).getInt() - WDAPIChaine.taille(vWD_Type).getInt() - 1));
						if (vWD_Type.opEgal("1"))
						{
							// A copy is handed over because vWD_Text is overwritten by the next
							// line read on this thread.
							WDAPIThread.executeThreadPrincipal("GlobalProcedures.AddReceiptText", vWD_Text.getClone());
						}
						else if (vWD_Type.opEgal("2"))
						{
							WDAPIThread.executeThreadPrincipal("GlobalProcedures.AddScaleData", vWD_Text.getClone());
						}
						// Every non-empty line is acknowledged, also one of an unknown type that
						// is not passed on.
						WDAPISocket.socketEcrit(vWD_ClientName.getString(), new WDChaineA("201 Ready\n"));
					}
					if (WDAPISocket.socketExiste(vWD_ClientName.getString()).opEgal(false))
					{
						// The POS closed its connection
						vWD_ClientName.setValeur("");
						GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_DISCONNECTED.opInc();
					}
				}
			}
			catch (WDException e)
			{
				logException("TCP_SERVER_CommandPort");
			}
			finally
			{
				// Closing on every exit, whether by the signal or after a logged WDException,
				// frees the port for a later run.
				if (vWD_ClientName.opDiff(""))
				{
					WDAPISocket.socketFerme(vWD_ClientName.getString());
				}
				WDAPISocket.socketFerme(vWD_ServerName.getString());
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
