/*
 * Runs the welcome window of a customer display. When the window is created, it sets up the
 * license, language and full-screen state. Its INIT procedure then measures the usable screen size
 * and loads the GUI settings. On a successful load it marks the window as loaded, opens Win_Type0
 * and starts a repeating timer procedure. On a failed load it waits until the admin-settings and
 * message-box windows reach state 8, then schedules INIT again. State is shared through project
 * globals on ms_Project and three window globals, and a hidden test button and a press gesture
 * both open the admin-settings window.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFWIN_Welcome extends WDFenetre
{
	/**
	 * Button used only in test mode: it is declared invisible here, declarerGlobale shows it only
	 * in test mode, and its click acts only in test mode.
	 */
	class GWDBTN_TEST extends WDBouton
	{
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();		
			super.setFenetre( GWDFWIN_Welcome.this.getWDFenetreThis() );
			super.setQuid(3027976399413983177L);
			super.setChecksum("895207271");
			super.setNom("BTN_TEST");
			super.setType(4);
			super.setLibelle(WDChaineMultilangue.getString("test", "test" ));
			super.setMenuContextuelSysteme();
			super.setNote("", WDChaineMultilangue.getString("", "" ));
			super.setNavigable(true);
			super.setEtatInitial(0);
			super.setPositionInitiale(183, 396);
			super.setTailleInitiale(160, 48);
			super.setPlan(0);
			super.setImageEtat(1);
			super.setImageFondEtat(5);
			super.setTailleMin(0, 0);
			super.setTailleMax(2147483647, 2147483647);
			// Starts hidden; outside test mode nothing shown here makes it visible.
			super.setVisibleInitial(false);
			super.setAltitude(1);
			super.setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
			super.setNumTab(1);
			super.setLettreAppel(65535);
			super.setTypeBouton(0);
			super.setTypeActionPredefinie(0);
			super.setBoutonOnOff(false);
			super.setTauxParallaxe(0, 0);
			super.setLibelleVAlign(1);
			super.setLibelleHAlign(1);
			super.setPresenceLibelle(true);
			super.setImage(WDChaineMultilangue.getString("", "" ), 0, 2, 1, null, null, null);
			super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0x808080);
			super.setStyleLibelleSurvol(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0x808080);
			super.setStyleLibelleEnfonce(0xFFFFFF, creerPolice_GEN("Droid Sans", -9, 0), 0, 0x808080);
			super.setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 3421236, 4, 4, 1, 1));
			super.setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 3421236, 4, 4, 1, 1));
			super.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 4737096, 0, 3421236, 4, 4, 1, 1));
			super.setImageFond9Images(new int[]{1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6, 9);
			super.setImageFond(WDChaineMultilangue.getString("##SYSTEM##E:\\My Mobile Projects\\V23\\BrivenexPosCustomerDisplay\\Templates\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10", "##SYSTEM##E:\\My Mobile Projects\\V23\\BrivenexPosCustomerDisplay\\Templates\\WM\\170 ActivAndroid 4-HoloDark\\ActivAndroid 4-HoloDark_Btn_Std.png?E5_3NP_9_6_10_10" ), 1, 0, 1, 1);
			activerEcoute();
			super.terminerInitialisation();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();			
			// The test-mode check is repeated, so a click does nothing outside test mode even if
			// the button were visible.
			if (WDAPIVM.enModeTest().getBoolean())
			{
				WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings);
			}			
		}

		public void activerEcoute()
		{
			super.activerEcouteurClic();
		}
	}

	/**
	 * Timer body: while no program end is requested, it applies a pending full-screen request and
	 * reopens Win_Type0 when the reload flag is set and that window's state is 8. An exception is
	 * logged under WIN_Welcome.TIMER_VariousActions instead of propagating. finExecProcLocale runs
	 * in every case, closing what initExecProcLocale opened.
	 */
	public void fWD_tIMER_VariousActions_autoWX()
	{
		initExecProcLocale("TIMER_VariousActions");
		try
		{
			if (!GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EndProgramRequested.opEgal(true))			
			{
				if (vWD_DoFullScreenNow_VAR.opEgal(true))
				{
					// The flag is cleared before the call, so each request triggers exactly one
					// full-screen attempt.
					vWD_DoFullScreenNow_VAR.setValeur(false);
					fWD_setFullScreen();
				}
					
				if (vWD_Reload_WIN_Type0.opEgal(true) && WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_Win_Type0).opEgal(8))
				{
					WDAPIFenetre.utilise(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_Win_Type0);
				}
			}
			
		}
		catch (WDException e)
		{
			GWDCPGlobalProcedures.fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("WIN_Welcome.TIMER_VariousActions"));
			return;
		}
		finally
		{
			finExecProcLocale();
		}
	}
	/**
	 * Starts TIMER_VariousActions as an automatic timer procedure; it is called only from INIT,
	 * after GUI settings load successfully.
	 */
	public void fWD_tIMER_VariousActions()
	{
		fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer.getInstance().initExecAutoProcedure_GEN("TIMER_VariousActions",0,100L,0,1);
	}
	/**
	 * INIT body: it stores the effective screen width and height in project globals, then loads
	 * GUI settings only if the license is active. Without an active license it ends after the size
	 * computation.
	 */
	public void fWD_iNIT_autoWX()
	{
		initExecProcLocale("INIT");
		try
		{
			WDObjet vWD_TitleBarHeight=new WDChaineA();
			try
			{
				// The helper's result is text; the branches below handle a [*ERROR*] prefix, the
				// value <ZERO>, and any other value, which val parses as a number.
				vWD_TitleBarHeight.setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetTitleBarHeight());

				GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Width.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Welcome.getProp(EWDPropriete.PROP_LARGEUR));
				if (WDAPIChaine.chaineCommencePar(vWD_TitleBarHeight,new WDChaineA("[*ERROR*]")).opEgal(0))
				{
					if (vWD_TitleBarHeight.opDiff("<ZERO>"))
					{
						// Usable height is the window height minus the title bar: a height of 800
						// and a result of "24" store 776.
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Welcome.getProp(EWDPropriete.PROP_HAUTEUR).opMoins(WDAPIChaine.val(vWD_TitleBarHeight)));
					}
					else
					{					
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Welcome.getProp(EWDPropriete.PROP_HAUTEUR));
					}						
					if (WDAPIVM.enModeTest().getBoolean())
					{
						// In test mode a further 25 is subtracted, so the 776 example becomes 751.
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.opMoins(25));
					}
				}				
				else
				{					
					// With no title-bar height available, the full window height is used. Outside
					// test mode a fixed 36 is then subtracted, so 800 becomes 764.
					GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Welcome.getProp(EWDPropriete.PROP_HAUTEUR));	
					if (!WDAPIVM.enModeTest().getBoolean())
					{
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.setValeur(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_EffectiveScreen_Height.opMoins(36));
					}
				}
					
				// This flag is set in declarerGlobale from fWD_checkLicense when the license was
				// inactive.
				if (GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.opEgal(true))
				{
					if (GWDCPGlobalProcedures.fWD_loadSettings_GUI().opEgal(true))
					{
						// Order matters: the timer starts and WIN_Welcome is marked loaded before
						// Win_Type0 opens, so a later init() skips INIT.
						fWD_tIMER_VariousActions();
						GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_InterfaceLoaded.get("WIN_Welcome").setValeur(true);
						WDAPIFenetre.utilise(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_Win_Type0);
					}
					else
					{						
						// After a failed settings load, it shows progress and yields through
						// multitache so the display can update before the waits below.
						GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ToShowProgress_HEADER, GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_ToShowProgress_INFO, new WDEntier4(-999), new WDEntier4(0));
						WDAPIVM.multitache(new WDEntier4(-100));
						GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
						WDAPIVM.multitache(new WDEntier4(-400));
						// Polls with short multitache pauses until AdminSettings and then
						// MessageBox report state 8; INIT goes no further until both have.
						while (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8))						
						{
							WDAPIVM.multitache(new WDEntier4(-50));
						}	
							
						while (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox).opDiff(8))						
						{
							WDAPIVM.multitache(new WDEntier4(-50));
						}						
						// INIT is rescheduled through the timer executor rather than called
						// directly, so the settings load is retried in a fresh run.
						fWD_iNIT();
					}
		
				}				
			}
			catch (WDException e)
			{
				// The exception, error and hErreurInfo text are logged under WIN_Welcome.INIT, and
				// INIT ends without rethrowing.
				GWDCPGlobalProcedures.fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("WIN_Welcome.INIT"));
			}
		}
		finally
		{
			finExecProcLocale();
		}
	}
	/**
	 * Schedules INIT through the timer executor instead of running it inline. It is called from
	 * init() when the window is not marked loaded, and from INIT to retry.
	 */
	public void fWD_iNIT()
	{
		fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer.getInstance().initExecAutoProcedure_GEN("INIT",1,100L,200,0);
	}
	/**
	 * Switches to full screen only outside test mode. It runs when globals are declared, on every
	 * focus gain, and from the timer when DoFullScreenNow_VAR is set; exceptions are logged, not
	 * thrown.
	 */
	public void fWD_setFullScreen()
	{
		initExecProcLocale("SetFullScreen");
		try
		{
			if (!WDAPIVM.enModeTest().getBoolean())
			{
				GWDCPGlobalProcedures_JAVA.JAVA_Fullscreen();
			}
		}
		catch (WDException e)
		{
			GWDCPGlobalProcedures.fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("WIN_Welcome.SetFullScreen"));
		}
		finally
		{
			finExecProcLocale();
		}
	}
	/**
	 * Setting this to true asks the timer for one full-screen call; the timer clears it before
	 * acting.
	 */
	public WDObjet vWD_DoFullScreenNow_VAR = WDVarNonAllouee.ref;
	/**
	 * Counts left-button presses on the window; a long press after at least three opens admin
	 * settings and resets it to 0.
	 */
	public WDObjet vWD_Click_Welcome_Counter = WDVarNonAllouee.ref;
	/**
	 * When true, the timer reopens Win_Type0 once that window's state is 8.
	 */
	public WDObjet vWD_Reload_WIN_Type0 = WDVarNonAllouee.ref;

	@Override
	public void declarerGlobale(WDObjet[] WD_tabParam)
	{
		super.declarerGlobale(WD_tabParam);
		if (WD_tabParam != null)
		{
			int WD_nbArg = WD_tabParam.length;
		}		
		vWD_DoFullScreenNow_VAR=new WDBooleen();
		vWD_DoFullScreenNow_VAR.setValeur(false);
		super.ajouterVariableGlobale("DoFullScreenNow_VAR",vWD_DoFullScreenNow_VAR);
		// Full screen is requested as soon as its flag exists, before license and language setup.
		fWD_setFullScreen();			
		vWD_Click_Welcome_Counter=new WDEntier4();
		super.ajouterVariableGlobale("Click_Welcome_Counter",vWD_Click_Welcome_Counter);

		// An inactive license gets a placeholder name, a validity from today to today plus five
		// years, and a fresh fWD_checkLicense result.
		if (GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.opEgal(false))
		{
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName.setValeur("<onbekend>");
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName_FOR_FILENAME.setValeur("<onbekend>");
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseFromDate.setValeur(WDAPIDate.dateSys());
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseTillDate.setValeur(WDAPIDate.dateSys());
			// Adds five to the year property of the end date, so it falls five years after the
			// start date.
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseTillDate.opIncProp(EWDPropriete.PROP_ANNEE,new WDEntier4(5));
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseActive.setValeur(GWDCPGlobalProcedures.fWD_checkLicense());
		}

		// vWD_MessageBuildString holds the raw Language setting temporarily; an empty value leaves
		// mWD_Language unchanged.
		GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_MessageBuildString.setValeur(GWDCPGlobalProcedures.fWD_settingGet(new WDChaineA("Language")));
		if (GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_MessageBuildString.opDiff(""))
		{			
			GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Language.setValeur(WDAPIChaine.val(GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_MessageBuildString));
		}

		// Language 1 selects nation 12, 2 selects nation 3, and any other value falls back to 12.
		WDObjet _WDExpSelon0=GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_Language;		
		if (_WDExpSelon0.opEgal(1))		
		{
			WDAPIVM.nation(12);
		}
		else
		{			
			if (_WDExpSelon0.opEgal(2))			
			{
				WDAPIVM.nation(3);
			}
			else
			{				
				WDAPIVM.nation(12);
			}
		}

		// Labels are translated after nation is set, so they follow the chosen language.
		GWDCPGlobalProcedures.fWD_loadTranslateLabels();			
		vWD_Reload_WIN_Type0=new WDBooleen();
		super.ajouterVariableGlobale("Reload_WIN_Type0",vWD_Reload_WIN_Type0);

		if (WDAPIVM.enModeTest().getBoolean())
		{
			// Uses mWD_BTN_TEST, so creerChamps must already have created it; outside test mode
			// the button stays hidden.
			mWD_BTN_TEST.setProp(EWDPropriete.PROP_VISIBLE,true);
		}
	}
	public GWDBTN_TEST mWD_BTN_TEST ;

	@Override
	public void init()
	{
		super.init();

		// Loads default settings and schedules INIT when the window is not marked loaded, that is
		// before INIT first succeeds or after the window is closed.
		if (!GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_InterfaceLoaded.get("WIN_Welcome").opEgal(true))
		{
			GWDCPGlobalProcedures_SOCKET.fWD_loadDefaultSettings();
			fWD_iNIT();
		}
	}

	/**
	 * Clearing the loaded flag on close lets init() rerun INIT if the window opens again.
	 */
	@Override
	public void fermetureFenetre()
	{
		super.fermetureFenetre();

		// Code de l'événement « Fermeture Fenetre » de la fenêtre « WIN_Welcome» ()
		GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_InterfaceLoaded.get("WIN_Welcome").setValeur(false);
	}

	@Override
	public void priseDeFocus()
	{
		// Full screen is re-applied on every focus gain, not only once.
		super.priseDeFocus();

		// Code de l'événement « Prise de focus» de la fenêtre « WIN_Welcome» ()
		fWD_setFullScreen();
	}

	@Override
	public void appuiSurBoutonGauche()
	{
		// Each press adds one; only a successful long press resets the count, so presses
		// accumulate until then.
		super.appuiSurBoutonGauche();

		// Code de l'événement « appui sur bouton gauche» sur la fenêtre « WIN_Welcome » ()
		vWD_Click_Welcome_Counter.opInc();
	}

	@Override
	public void appuiLong()
	{
		super.appuiLong();

		// Code de l'événement « Appui long » sur la fenêtre « WIN_Welcome » ()
		if (vWD_Click_Welcome_Counter.opSupEgal(3))
		{
			WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings);
			vWD_Click_Welcome_Counter.setValeur(0);
		}
	}

	@Override
	public void activerEcoute()
	{
		super.activerEcouteurClic();
		super.activerEcouteurFocus();
		super.activerEcouteurLongPress();
	}

	@Override
	protected void creerChamps()
	{		
		// initialiserObjet and declarerGlobale both use mWD_BTN_TEST, so it must be created here
		// first.
		mWD_BTN_TEST = new GWDBTN_TEST();
	}

	@Override
	public void initialiserObjet()
	{
		super.setQuid(3016813675387253191L);
		super.setChecksum("-47551451");
		super.setNom("WIN_Welcome");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("", WDChaineMultilangue.getString("", "" ));
		super.setCouleur(0);
		super.setCouleurFond(0);
		super.setPositionInitiale(0, 0);
		super.setTailleInitiale(533, 452);
		super.setTitre(WDChaineMultilangue.getString("Welcome", "Welkom" ));
		super.setTailleMin(-1, -1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPositionFenetre(3);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond(WDChaineMultilangue.getString("", "" ), 4, 0, 1);
		super.setCouleurTexteAutomatique(-201326592);
		super.setCouleurBarreSysteme(-16777215);
		// Listeners are enabled and the button is initialised and added before
		// terminerInitialisation completes the window setup.
		activerEcoute();
		mWD_BTN_TEST.initialiserObjet();
		super.ajouter("BTN_TEST",mWD_BTN_TEST);
		super.terminerInitialisation();
	}

	@Override
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	@Override
	public int getModeActionBar()
	{						
		return 0;
	}

	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return false;
	}

	@Override
	public int getModeBarreSysteme()
	{						
		return 1;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	@Override
	public boolean isThemeDark()
	{
		return true;
	}

	@Override
	public boolean isMasquageAutomatiqueActionBar()
	{
		return false;
	}

	@Override
	public String getNomGabarit()
	{						
		return "170 ACTIVANDROID 4-HOLODARK#WM";
	}

	/**
	 * Activity that returns the window held in ms_Project rather than creating a new one.
	 */
	public static class WDActiviteFenetre extends fr.pcsoft.wdjava.ui.activite.WDActivite
	{
		@Override
		protected fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre getFenetre()
		{
			return GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Welcome;
		}
	}
}
