package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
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
				IWDParcours parcours14 = null;
				try {
					WDObjet vWD_ToCheckFile = WDParcoursFactory.creerVariableParcours(vWD_ToCheckFiles);
					parcours14 = WDParcoursFactory.pourTout(vWD_ToCheckFiles, vWD_ToCheckFile, null, null, null, 0, 2);
					while (parcours14.testParcours()) {
						vWD_NbOfLogFiles.opInc() ;
						fWD_writeLog(new WDChaineA("Checking log file '").opPlus(parcours14.getVariableParcours()).opPlus("'..."),new WDEntier4(100),new WDChaineA("CheckOldLogFiels"),new WDBooleen(false));
						vWD_ToCheckFileName.setValeur(WDAPIFichier.fExtraitChemin((parcours14.getVariableParcours()).getString(),4)) ;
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
								vWD_DateOfToDeleteFile.get(vWD_ToCheckFileName).setValeur(vWD_FileDate) ;
								vWD_OldFileAddedToArray.setValeur(false) ;
								// Insertion sort by date, newest first: the file goes in before
								// the first entry whose date is equal or older. If no such entry
								// exists, it is appended below.
								for (vWD_i.setValeur(1) ; !((vWD_i.opSup(vWD_ToDeleteFiles.getProp(EWDPropriete.PROP_OCCURRENCE)))) ; vWD_i.opInc()) {
									//newest date first, so the newest old files come first
									if ((vWD_FileDate.opSupEgal(vWD_DateOfToDeleteFile.get(vWD_ToDeleteFiles.get(vWD_i))))) {
										WDAPITableau.tableauInsere(vWD_ToDeleteFiles,vWD_i,parcours14.getVariableParcours());
										vWD_OldFileAddedToArray.setValeur(true) ;
										break;
									}
									
								}
								
								if ((vWD_OldFileAddedToArray.opEgal(false))) {
									WDAPITableau.tableauAjoute(vWD_ToDeleteFiles,parcours14.getVariableParcours());
								}
								
							}
							
						}
						
						catch (WDException excep)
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
					if (parcours14 != null)
						parcours14.finParcours();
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
		
		catch (WDException excep)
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
	
}
