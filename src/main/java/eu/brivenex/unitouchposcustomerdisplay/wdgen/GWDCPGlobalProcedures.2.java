package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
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
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	
	/**
	 * Shows, updates or closes the progress window. progressMax -1 hides both bars, -999 shows
	 * only the wheel, and any other value sets the bar's maximum and position. fontAlign accepts
	 * only "LEFT", "CENTER" or "RIGHT"; any other value, including "", leaves the alignment as it
	 * was.
	 */
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText, WDObjet vWD_ProgressMax, WDObjet vWD_ProgressValue, WDObjet vWD_FontSize, WDObjet vWD_FontColor, WDObjet vWD_FontAlign)
	{
		initExecProcGlobale("ShowProgress");
		try
		{
			WDObjet vWD_showHide = WDParametre.traiterParametre(vWD_ShowHideType, 1, true, 0);
			WDObjet vWD_header = WDParametre.traiterParametre(vWD_HeaderText, 2, true, 0);
			WDObjet vWD_status = WDParametre.traiterParametre(vWD_StatusText, 3, true, 0);
			WDObjet vWD_progressMax = WDParametre.traiterParametre(vWD_ProgressMax, 4, true, 0);
			WDObjet vWD_progressValue = WDParametre.traiterParametre(vWD_ProgressValue, 5, true, 0);
			WDObjet vWD_fontSize = WDParametre.traiterParametre(vWD_FontSize, 6, true, 0);
			WDObjet vWD_fontColor = WDParametre.traiterParametre(vWD_FontColor, 7, true, 0);
			WDObjet vWD_fontAlign = WDParametre.traiterParametre(vWD_FontAlign, 8, true, 0);
			
			try
			{
				if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8) && WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opEgal(8))
					vWD_showHide.setValeur(99);
				
				try
				{
					// A type of 99 closes the progress window; any other value opens it or updates
					// the open one.
					if (vWD_showHide.opEgal(99))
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
							WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDObjet[]{vWD_header, vWD_status});
						}
						else
						{
							WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDEntier4(2048));
						}
						;


						if (vWD_progressMax.opEgal(-1))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, false);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, false);
						}
						else if (vWD_progressMax.opEgal(-999))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, false);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, true);
						}
						else
						{

							// The maximum is set before the value, so a position above the old
							// maximum is not applied against the old bound.
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_BORNEMAX, vWD_progressMax);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setValeur(vWD_progressValue);

							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_VISIBLE, true);
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_ProgressWheel.setProp(EWDPropriete.PROP_VISIBLE, false);

							
						}
						;
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Hdr.setValeur(vWD_header);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setValeur(vWD_status);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_POLICETAILLE, vWD_fontSize);
						GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_COULEUR, vWD_fontColor);
						// Yields to pending events so the new texts and bar state are drawn before
						// alignment is applied.
						WDAPIVM.multitache(new WDEntier4(-1));

						if (vWD_fontAlign.opEgal("LEFT"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 0);
						}
						else if (vWD_fontAlign.opEgal("CENTER"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 1);
						}
						else if (vWD_fontAlign.opEgal("RIGHT"))
						{
							GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setProp(EWDPropriete.PROP_CADRAGEHORIZONTAL, 2);
						}
					}
				}
				catch (WDException finTraitement_eu_brivenex_unitouchposcustomerdisplay)
				{
				}
				finally
				{
					WDException.reset();
				}
				WDAPIVM.multitache(new WDEntier4(-1));
			}
			catch (WDException exception_eu_brivenex_unitouchposcustomerdisplay)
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
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText)
	{
		fWD_showProgress(vWD_ShowHideType, vWD_HeaderText, vWD_StatusText, new WDEntier4(-1), new WDEntier4(0), new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText, WDObjet vWD_ProgressMax)
	{
		fWD_showProgress(vWD_ShowHideType, vWD_HeaderText, vWD_StatusText, vWD_ProgressMax, new WDEntier4(0), new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText, WDObjet vWD_ProgressMax, WDObjet vWD_ProgressValue)
	{
		fWD_showProgress(vWD_ShowHideType, vWD_HeaderText, vWD_StatusText, vWD_ProgressMax, vWD_ProgressValue, new WDEntier4(6), WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText, WDObjet vWD_ProgressMax, WDObjet vWD_ProgressValue, WDObjet vWD_FontSize)
	{
		fWD_showProgress(vWD_ShowHideType, vWD_HeaderText, vWD_StatusText, vWD_ProgressMax, vWD_ProgressValue, vWD_FontSize, WDAPIDessin.rvb(255, 255, 255), new WDChaineA("")) ;
	}
	
	public static void fWD_showProgress(WDObjet vWD_ShowHideType, WDObjet vWD_HeaderText, WDObjet vWD_StatusText, WDObjet vWD_ProgressMax, WDObjet vWD_ProgressValue, WDObjet vWD_FontSize, WDObjet vWD_FontColor)
	{
		fWD_showProgress(vWD_ShowHideType, vWD_HeaderText, vWD_StatusText, vWD_ProgressMax, vWD_ProgressValue, vWD_FontSize, vWD_FontColor, new WDChaineA("")) ;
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
			WDVarNonAllouee vWD_dbFileName = WDVarNonAllouee.ref;
			WDObjet vWD_AndroidSDDataDatabaseLocation = new WDChaineA();
			
			try
			{
				if (GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_VariousActionsDone.get("SetDbConnections").opEgal(true) == false)
				{
					GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_VariousActionsDone.get("SetDbConnections").setValeur(true);
					WDObjet vWD_TMP_DbFileNames = new WDTableauSimple(1, new int[]{0}, 0, 19);
					// Builds the folder path with trailing separators, for example "/sdcard/App"
					// becomes "/sdcard/App/Database/".
					vWD_AndroidSDDataDatabaseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));

					if (WDAPIFichier.fRepCree(vWD_AndroidSDDataDatabaseLocation.getString()).opEgal(true))
					{

						IWDParcours p0 = null;
						try
						{
							WDObjet vWD_DbFileName = WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DbFileNames);
							p0 = WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DbFileNames, vWD_DbFileName, null, null, null, 0, 2);
							while (p0.testParcours())
							{
								// A failed move is reported, but the loop still closes, checks and
								// creates that file in whatever folder it now uses.
								if (WDAPIHF.hChangeRep(p0.getVariableParcours(), vWD_AndroidSDDataDatabaseLocation.getString()).opEgal(false))
								{
									WDAPIDialogue.erreur(new WDChaineA("Error moving DbFileName:  '").opPlus(p0.getVariableParcours()).opPlus("' to location ").opPlus(vWD_AndroidSDDataDatabaseLocation).opPlus("!").opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()).getString()) ;
								}
								;
								// The temporary array holds exactly one name, so
								// fWD_checkStructures runs on the current file only. The file is
								// closed before that check.
								WDAPITableau.tableauSupprimeTout(vWD_TMP_DbFileNames);
								WDAPITableau.tableauAjoute(vWD_TMP_DbFileNames, p0.getVariableParcours());
								WDAPIHF.hFerme(p0.getVariableParcours());

								fWD_checkStructures(vWD_TMP_DbFileNames);
								
								try
								{

									// Creation failures are caught per file, so one bad database
									// does not stop the others.
									WDAPIHF.hCreationSiInexistant(p0.getVariableParcours());
								}
								catch (WDException e)
								{
									WDAPIDialogue.erreur(new WDChaineU(WDChaineMultilangue.getString("Error with creating database '", "Fout met aanmaken van de database '")).opPlus(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_DatabaseNameToHumanName.get(p0.getVariableParcours())).opPlus("'! ").opPlus("\r\n").opPlus(WDAPIVM.exceptionInfo()).getString()) ;
									if ( WDAPIDialogue.ouiNon(new WDEntier4(0), new String[]{WDChaineMultilangue.getString("Sometimes the database cannot be created because there are 'remains' of an old database, do you want to delete these?", "Soms kan de database niet aangemaakt worden wegens 'resten' van een oude database, deze verwijderen?")}) .opEgal(true))
									{
										// The remains are deleted, but creation is not retried in
										// this pass.
										fWD_deleteDatabase(p0.getVariableParcours(), new WDBooleen(false)) ;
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
							if (p0 != null)
								p0.finParcours();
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
			catch (WDException exception_eu_brivenex_unitouchposcustomerdisplay)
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
}
