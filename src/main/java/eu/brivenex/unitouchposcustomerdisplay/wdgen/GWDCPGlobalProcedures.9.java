package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPISerialise;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIZip;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Global procedures of the customer display app. Each procedure is wrapped in
 * initExecProcGlobale/finExecProcGlobale so the runtime knows which global procedure is running.
 */
class GWDCPGlobalProcedures extends WDCollProcAndroid
{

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
          
        WDObjet vWD_AndroidSDDataDatabseLocation = new WDChaineA();
        	
        	// Database directory inside the data dir
        	vWD_AndroidSDDataDatabseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));
        	
        	// Get file list of the database dir
        	WDObjet vWD_FileList = new WDChaineA();
        	// The returned list is split on CR LF below.
        	vWD_FileList.setValeur(WDAPIFichier.fListeFichier(vWD_AndroidSDDataDatabseLocation.opPlus("*.*").getString(),new WDEntier4(2)));
        	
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
              
              
            // Entries are stored relative to the parent of the data dir. vWD_ResAddDir keeps only
            // the result of the last file added, and stays 0 when no file is added.
            vWD_ResAddDir.setValeur(WDAPIZip.zipAjouteFichier(vWD_ZipName.getString(),vWD_BouclePourTout0.getVariableParcours().getString(),WDAPIFichier.fRepParent(WDAPIFichier.fRepDonnees().getString())));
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
          // A creation failure is only logged. The close below still runs, and vWD_ZipFileName_
          // keeps the built path.
          fWD_addDebugText(new WDChaineA("Error with creating backup!\r\n").opPlus(WDAPIZip.zipMsgErreur(vWD_ResCreateZip.getInt())), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false),new WDEntier4(999), new WDChaineA("CreateDataBackup"));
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
            // procedure logs, resets the cursor and returns whatever name is set at that point.
            WDAPIZip.zipFerme(vWD_ZipName.getString());
          } catch (WDException vWD_Exception){
            fWD_addDebugText(new WDChaineA("Error with creating backup!\r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CreateDataBackup"));
            
            // Hide hour glass
            if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE.opEgal(true)) {
              
              // Set normal cursor
              fWD_setHourGlass(new WDBooleen(false));
            }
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
	
}
