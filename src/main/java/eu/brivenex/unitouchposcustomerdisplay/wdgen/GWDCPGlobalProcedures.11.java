package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHash;
import fr.pcsoft.wdjava.api.WDAPINum;
import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	public static WDObjet fWD_showMessageBox(WDObjet _vWD_MessageBoxData)
	{
		return fWD_showMessageBox(_vWD_MessageBoxData, new WDChaineA("_AS_GIVEN_"),new WDChaineA(""),new WDBooleen(false),new WDChaineA(""));
	}


	public static WDObjet fWD_showMessageBox(WDObjet _vWD_MessageBoxData, WDObjet _vWD_MessageBoxType)
	{
		return fWD_showMessageBox(_vWD_MessageBoxData, _vWD_MessageBoxType,new WDChaineA(""),new WDBooleen(false),new WDChaineA(""));
	}


	public static WDObjet fWD_showMessageBox(WDObjet _vWD_MessageBoxData, WDObjet _vWD_MessageBoxType, WDObjet _vWD_SpecialParentObject)
	{
		return fWD_showMessageBox(_vWD_MessageBoxData, _vWD_MessageBoxType, _vWD_SpecialParentObject,new WDBooleen(false),new WDChaineA(""));
	}

	public static WDObjet fWD_showMessageBox(final WDObjet _vWD_MessageBoxData,
	                                          final WDObjet _vWD_MessageBoxType,
	                                          final WDObjet _vWD_SpecialParentObject,
	                                          final WDObjet _vWD_OnlyResultTheData) {
		return fWD_showMessageBox(_vWD_MessageBoxData,_vWD_MessageBoxType,_vWD_SpecialParentObject,_vWD_OnlyResultTheData,new WDChaineA(""));
	}

	public static WDObjet fWD_appUptime(WDObjet _vWD_ResultType) {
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
			WDObjet vWD_ResultType = WDParametre.traiterParametre(_vWD_ResultType, 1, true, 0);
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



}
