package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.database.WDSourceDonnees;

class GWDCPGlobalProcedures extends WDCollProcAndroid {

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
			catch (WDException __WD_e) {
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
	public static WDObjet fWD_qNXTimeStamp(WDObjet __WD_vWD_TimeStampValue) {
		initExecProcGlobale("QNXTimeStamp");
		try {
			WDObjet vWD_TimeStampValue = WDParametre.traiterParametre(__WD_vWD_TimeStampValue,1,true,8);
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
			catch (WDException __WD_e) {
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
	 * When no row is read the maximum stays 0, so the first ID is 1.
	 */
	public static WDObjet fWD_newID(WDObjet __WD_vWD_DbName) {
		initExecProcGlobale("NewID");
		try {
			/* ********************************************************************************************************************
			The record identifier starts with ID__ followed with the table name and then ID.
			*********************************************************************************************************************/
			WDObjet vWD_DbName = WDParametre.traiterParametre(__WD_vWD_DbName,1,true,0);
			WDObjet vWD_RecordIdentifier = new WDChaineA();
			WDObjet vWD_NewID_Result = new WDEntier4();
			try {
				vWD_RecordIdentifier.setValeur(new WDChaineA("ID__").opPlus(vWD_DbName).opPlus("ID"));
				vWD_NewID_Result.setValeur(fWD_findMaxID(vWD_DbName,new WDEntier4(-1),vWD_RecordIdentifier).opPlus(1));
			}
			catch (WDException __WD_e) {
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
	public static WDObjet fWD_findMaxID(WDObjet __WD_vWD_DatabaseName, WDObjet __WD_vWD_ID__BoPosID_, WDObjet __WD_vWD_Column) {
		return fWD_findMaxID(__WD_vWD_DatabaseName, __WD_vWD_ID__BoPosID_, __WD_vWD_Column, new WDEntier4(0), new WDEntier4(0), new WDEntier4(0));
	}

	public static WDObjet fWD_findMaxID(WDObjet __WD_vWD_DatabaseName, WDObjet __WD_vWD_ID__BoPosID_, WDObjet __WD_vWD_Column, WDObjet __WD_vWD_Start) {
		return fWD_findMaxID(__WD_vWD_DatabaseName, __WD_vWD_ID__BoPosID_, __WD_vWD_Column, __WD_vWD_Start, new WDEntier4(0), new WDEntier4(0));
	}

	public static WDObjet fWD_findMaxID(WDObjet __WD_vWD_DatabaseName, WDObjet __WD_vWD_ID__BoPosID_, WDObjet __WD_vWD_Column, WDObjet __WD_vWD_Start, WDObjet __WD_vWD_Ceiling) {
		return fWD_findMaxID(__WD_vWD_DatabaseName, __WD_vWD_ID__BoPosID_, __WD_vWD_Column, __WD_vWD_Start, __WD_vWD_Ceiling, new WDEntier4(0));
	}

	/**
	 * Returns MAX(Column) from DatabaseName, 0 when the query gives no row, and -98 when the query
	 * fails or throws. Only a POS id above 0 filters by POS, while Start, Ceiling and NodeNr
	 * filter when they are not 0.
	 */
	public static WDObjet fWD_findMaxID(WDObjet __WD_vWD_DatabaseName, WDObjet __WD_vWD_ID__BoPosID_, WDObjet __WD_vWD_Column, WDObjet __WD_vWD_Start, WDObjet __WD_vWD_Ceiling, WDObjet __WD_vWD_NodeNr) {
		initExecProcGlobale("FindMaxID");
		try {
			WDObjet vWD_DatabaseName = WDParametre.traiterParametre(__WD_vWD_DatabaseName,1,true,0);
			WDObjet vWD_ID__BoPosID_ = WDParametre.traiterParametre(__WD_vWD_ID__BoPosID_,2,true,0);
			WDObjet vWD_Column = WDParametre.traiterParametre(__WD_vWD_Column,3,true,0);
			WDObjet vWD_Start = WDParametre.traiterParametre(__WD_vWD_Start,4,true,0);
			WDObjet vWD_Ceiling = WDParametre.traiterParametre(__WD_vWD_Ceiling,5,true,0);
			WDObjet vWD_NodeNr = WDParametre.traiterParametre(__WD_vWD_NodeNr,6,true,0);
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
				if (vWD_ID__BoPosID_.opSup(0)) {
					//There is a POS record identifier, only search records of this POS
					vWD_PosFilter.setValeur(new WDChaineA(" WHERE ID__BoPosID = ").opPlus(vWD_ID__BoPosID_));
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
			catch (WDException __WD_e) {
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
}
