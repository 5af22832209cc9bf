package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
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
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	/**
	 * Fills vWD_TranslateLabels and vWD_AccountTypeToString from built-in defaults and
	 * per-language overrides in the settings labels. The only path back returns true.
	 */
	public static WDObjet fWD_loadTranslateLabels()
	{
		initExecProcGlobale("LoadTranslateLabels");

		try
		{
			WDObjet vLlocIdxNL = new WDChaineA();
			WDObjet vLlocLabelList = new WDChaineA();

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
			WDObjet vLlocLanguage = GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Language;
			// Settings label keys take a language prefix. Language 2 uses "EN". Language 1 and
			// every other value use "NL", so "SYNC_WITH_POS" is looked up as "NL.SYNC_WITH_POS".
			if (vLlocLanguage.opEgal(1))
			{
				vLlocIdxNL.setValeur("NL");
			}
			else if (vLlocLanguage.opEgal(2))
			{
				vLlocIdxNL.setValeur("EN");
			}
			else
			{
				vLlocIdxNL.setValeur("NL");
			}

			// Keys are comma-separated. Each key here is translated by the loop below, so a new
			// label needs both a default above and an entry in this list.
			vLlocLabelList.setValeur("SYNC_WITH_POS,QST_SURE_QUIT_PROGRAM,NO_CONNECTION_TO_POS,QST_SURE_SEND_CONFIG,QST_SURE_DELETE_DATABASES");
			vLlocLabelList.setValeur(vLlocLabelList.opPlus(",BOXACTION.SetRankToDone"));
			vLlocLabelList.setValeur(vLlocLabelList.opPlus(",Translate_SeqNr"));

			// Loop trough all labels and translate them
			IWDParcours vCetteBoucle1 = null;
			try
			{
				vCetteBoucle1 = WDParcoursSousChaine.pourTout(new WDChaineA(), null, null, vLlocLabelList, ",", 2);
				while (vCetteBoucle1.testParcours())
				{
					// A stored label overrides the default text, otherwise the default text is stored
					if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vLlocIdxNL.opPlus(".").opPlus(vCetteBoucle1.getVariableParcours())).opDiff(""))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get(vCetteBoucle1.getVariableParcours())
								.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
										.get(vLlocIdxNL.opPlus(".").opPlus(vCetteBoucle1.getVariableParcours())));
						// Skips the write-back so the stored override is not replaced by the
						// default it just overwrote.
						continue;
					}
					// An empty stored label gets the current default, so later runs find a stored
					// value for this key.
					GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vLlocIdxNL.opPlus(".").opPlus(vCetteBoucle1.getVariableParcours()))
							.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get(vCetteBoucle1.getVariableParcours()));
				}
			}
			finally
			{
				if (vCetteBoucle1 != null)
				{
					vCetteBoucle1.finParcours();
				}
			}

			// Clear the list
			vLlocLabelList.setValeur("");

			vLlocLabelList.setValeur(vLlocLabelList.opPlus("Translate_AccountType_1"));
			vLlocLabelList.setValeur(vLlocLabelList.opPlus(",Translate_AccountType_2"));
			vLlocLabelList.setValeur(vLlocLabelList.opPlus(",Translate_AccountType_4"));
			vLlocLabelList.setValeur(vLlocLabelList.opPlus(",Translate_AccountType_16"));

			// Resets every account type name to its default. It must run before the override loop,
			// or it would discard the stored names just applied.
			fWD_setAccountTypeToString();

			// Loop trough all account type labels
			IWDParcours vCetteBoucle2 = null;
			try
			{
				WDObjet vLlocLabel = new WDChaineA();
				vCetteBoucle2 = WDParcoursSousChaine.pourTout(vLlocLabel, null, null, vLlocLabelList, ",", 2);
				while (vCetteBoucle2.testParcours())
				{
					// Unlike the first loop, an empty stored label is left empty here and the
					// default is not written back.
					if (GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
							.get(vLlocIdxNL.opPlus(".").opPlus(vCetteBoucle2.getVariableParcours())).opDiff(""))
					{
						// The account type number is the part after the "_"
						GWDPBrivenexPosCustomerDisplay.vWD_AccountTypeToString
								.get(WDAPIChaine.val(WDAPIChaine.extraitChaine(vCetteBoucle2.getVariableParcours(), 1, new WDChaineA("_"), 1)))
								.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Labels
										.get(vLlocIdxNL.opPlus(".").opPlus(vCetteBoucle2.getVariableParcours())));
					}
				}
			}
			finally
			{
				if (vCetteBoucle2 != null)
				{
					vCetteBoucle2.finParcours();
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
}
