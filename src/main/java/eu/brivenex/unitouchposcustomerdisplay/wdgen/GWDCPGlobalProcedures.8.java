package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	public static void fWD_setHourGlass(WDObjet refparam_HourGlassValue,WDObjet refparam_Ignore_WinOnTopState)
	{
		initExecProcGlobale("SetHourGlass");
		try
		{

			if (WDAPIVM.enModeTest().getBoolean())
			{
	            refparam_Ignore_WinOnTopState.setValeur("");
			}
			// Only a value equal to false hides the hourglass; any other value takes the show
			// path, and the one-argument overloads pass true.
			if ( refparam_HourGlassValue.opEgal(false))
			{
				 GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(false);

			    WDAPIDivers.sablier(new WDBooleen(false).getInt());
			}
			else
			{
				WDObjet vL_Show_HourGlass = new WDBooleen();
		        vL_Show_HourGlass.setValeur(true);
				// The hour glass is not shown while the admin settings window state differs from 8
				if (vL_Show_HourGlass.opEgal(true)&& vL_Show_HourGlass.opEgal(true)&& vL_Show_HourGlass.opEgal(true)&&WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8))
				{
		            vL_Show_HourGlass.setValeur(false);
				}
				if (vL_Show_HourGlass.opEgal(true))
				{
		         	GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(true);
	                WDAPIDivers.sablier(new WDBooleen(true).getInt());
		    		WDAPIVM.multitache(new WDEntier4(-1));
				}
				else
				{

				 	// Only the flag is cleared here; an hourglass already on screen is not turned
				 	// off until a call with false.
				 	GWDPBrivenexPosCustomerDisplay.ms_Project.vWD_HourGlass_TRUE.setValeur(false);

				}
			}
		}
		catch (WDException e)
		{
		   // Errors are logged under 9001 and not rethrown, so callers always continue.
		   fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("SetHourGlass"));
		}
		finally
		{
			// Pairs with initExecProcGlobale and runs even when an exception was caught.
			finExecProcGlobale();
		}
	}
	public static void fWD_setHourGlass()
	{
		fWD_setHourGlass(new WDBooleen(true),new WDChaineA(""));
	}
	public static void fWD_setHourGlass(WDObjet refparam_HourGlassValue)
	{
		fWD_setHourGlass(refparam_HourGlassValue,new WDChaineA(""));
	}
}
