package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	/**
	 * Returns true when the given dotted version is newer than this executable's own VERSION,
	 * comparing components from the left. Any exception also yields true.
	 */
	public static WDObjet fWD_compareVersions(WDObjet local_vWD_ToCompare_VersionString)
	{
		initExecProcGlobale("CompareVersions");
		try
		{
			WDObjet vWD_ToCompare_VersionArray = WDVarNonAllouee.ref;
			WDObjet vWD_ComparedVersionArray = WDVarNonAllouee.ref;
			WDObjet vWD_ComparedVersionIsNewer = new WDBooleen();

			local_vWD_ToCompare_VersionString = WDParametre.traiterParametre(local_vWD_ToCompare_VersionString, 1, true,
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
				WDAPITableau.chaineVersTableau(local_vWD_ToCompare_VersionString, vWD_VersionOnlineArray,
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
				WDObjet fin = new WDEntier4(WDAPITableau.tableauOccurrence(vWD_VersionOnlineArray));
				// The first differing component decides, and if all components are equal the
				// result stays false. For local "1.2" and given "1.2.1", the third component 1
				// beats the padded 0, so the result is true.
				for (vWD_i = new WDEntier4(1); vWD_i.opInfEgal(fin); vWD_i.opInc())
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
	public static WDObjet fWD_extractIniValue(WDObjet local_vWD_ToConvertValue, WDObjet local_vWD_RemoveTabs,
			WDObjet local_vWD_KeepSpacesBefore)
	{
		initExecProcGlobale("ExtractIniValue");
		try
		{
			WDObjet vWD_result = new WDChaineA();
			local_vWD_ToConvertValue = WDParametre.traiterParametre(local_vWD_ToConvertValue, 1, true, 0);
			local_vWD_RemoveTabs = WDParametre.traiterParametre(local_vWD_RemoveTabs, 2, true, 0);
			local_vWD_KeepSpacesBefore = WDParametre.traiterParametre(local_vWD_KeepSpacesBefore, 3, true, 0);
			try
			{
				vWD_result.setValeur(WDAPIChaine.extraitChaine(local_vWD_ToConvertValue, 1, new WDChaineA("#")));
				if (local_vWD_RemoveTabs.opEgal(true))
				{
					vWD_result.setValeur(
							WDAPIChaine.remplace(vWD_result, new WDChaineA("\t"), new WDChaineA("")));
				}

				if (local_vWD_KeepSpacesBefore.opEgal(true))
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
					if (local_vWD_KeepSpacesBefore.opEgal(false))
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
	public static WDObjet fWD_extractIniValue(WDObjet local_vWD_ToConvertValue)
	{
		return fWD_extractIniValue(local_vWD_ToConvertValue, new WDBooleen(true), new WDBooleen(false));
	}

	/**
	 * By default surrounding spaces are trimmed.
	 */
	public static WDObjet fWD_extractIniValue(WDObjet local_vWD_ToConvertValue, WDObjet local_vWD_RemoveTabs)
	{
		return fWD_extractIniValue(local_vWD_ToConvertValue, local_vWD_RemoveTabs, new WDBooleen(false));
	}

}
