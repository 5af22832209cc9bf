package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;

// Global procedures of the project.
class GWDCPGlobalProcedures extends WDCollProcAndroid
{
	// PROC_GLOB_ImportantWindowsToFront
	// The important windows will be moved to the front
	public static void fWD_importantWindowsToFront()
	{
		// Every global procedure opens with initExecProcGlobale and closes it in the finally
		// block, so the pair stays balanced on every exit path.
		initExecProcGlobale("ImportantWindowsToFront");
		// A WDException here is logged with code 9001 and the procedure name and is not rethrown,
		// so callers get no error signal.
		try
		{

			{
				// handle any exceptions
				try
				{
					// Each window is handled on its own: if one fails, it should not influence the others.

					// Only move the AdminSettings window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_AdminSettings, new WDEntier4(2048));
					}

					// Only move the MessageBox window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox, new WDEntier4(2048));
					}

					// Only move the Progress window when its state is not 8
					if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress).opDiff(8))
					{
						// Move to front: no result to check for
						WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress, new WDEntier4(2048));
					}
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("ImportantWindowsToFront"));
				}

			}
		}
		finally
		{
			// Runs on normal exit and on any exception type, keeping the procedure bracket opened
			// by initExecProcGlobale closed.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_AddReceiptText
	// Add text to the receipt
	public static void fWD_addReceiptText(WDObjet vWD_ReceiptDataText)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("AddReceiptText");
		try
		{
			// parameter(s)
			WDObjet vWD_ReceiptDataText_p1 = WDParametre.traiterParametre(vWD_ReceiptDataText, 1, true, 0);


			{
				// handle any exceptions
				try
				{
					// detect that the function is executing and wait for
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("COPY_DataQueue_Type1").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-1));
					}
					// mark execution busy
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(true);

					// The last-activity stamp is date plus time and is set before the append.
					GWDPBrivenexPosCustomerDisplay.vWD_LastActivity_DataQueue_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));

					// Now do what ever we came here for
					WDAPITableau.tableauAjoute(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1, vWD_ReceiptDataText_p1);

					// mark execution unbusy, so another execution can be entered
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(false);
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("AddReceiptText"));
					// Make sure that the busy status is opened again
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").setValeur(false);
				}

			}
		}
		finally
		{
			// Also reached when the catch block logs and swallows the exception.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_AddScaleData
	// The value to be added to the queue
	public static void fWD_addScaleData(WDObjet vWD_ScaleDataText)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("AddScaleData");
		// Any exception is logged and swallowed, and the busy flag is cleared before logging.
		try
		{

			{
				// handle any exceptions
				try
				{
					// detect that the function is executing and wait for
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-10));
					}
					// Waits until no other AddScaleData call is busy and the Type2 queue handler
					// is not running, so values are never appended while that queue is being
					// handled.
					for (;true == (GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("HandleDataQueue_DataQueue_Type2").opEgal(true));)
					{
						// execute in the meantime any other parts
						WDAPIVM.multitache(new WDEntier4(-10));
					}
					// mark execution busy
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(true);

					// Only add when different than the previous value
					if (vWD_ScaleDataText.opDiff(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2_LAST_VALUE))
					{
						// The stamp and the last value change only for a new value, so repeated
						// identical readings leave both untouched and queue nothing.
						GWDPBrivenexPosCustomerDisplay.vWD_LastActivity_DataQueue_DT.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
						// The new value becomes the comparison base before the append; the next
						// identical reading is skipped even if this append fails.
						GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2_LAST_VALUE.setValeur(vWD_ScaleDataText);

						// Now do what ever we came here for
						WDAPITableau.tableauAjoute(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2, vWD_ScaleDataText);
					}
					// mark execution unbusy, so another execution can be entered
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(false);
				}
				catch (WDException e)
				{
					// make sure the busy status is not permanent ON!
					GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").setValeur(false);

					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("AddScaleData"));
				}

			}
		}
		finally
		{
			// Pairs with initExecProcGlobale above.
			finExecProcGlobale();
		}
	}


	// PROC_GLOB_BitValueCheck
	// Bit Flag value
	// Bit value to be tested
	public static WDObjet fWD_bitValueCheck(WDObjet vWD_Flag, WDObjet vWD_ToTestValue)
	{
		// Pairs with finExecProcGlobale in the finally block below.
		initExecProcGlobale("BitValueCheck");
		try
		{
			// Stays false unless every tested bit is set.
			WDObjet vWD_Result = new WDBooleen();
			// parameter(s)
			WDObjet vWD_Flag_p1 = WDParametre.traiterParametre(vWD_Flag, 1, false, 8);
			// The tested value is converted with val for the AND but compared as given, so both
			// forms must match.
			WDObjet vWD_ToTestValue_p2 = WDParametre.traiterParametre(vWD_ToTestValue, 2, false, 8);


			{
				// handle any exceptions
				try
				{
					// We can assume that the result cannot be true: so set a default
					vWD_Result.setValeur(false);

					// Do the test
					if (WDAPIMath.etBinaire(vWD_Flag_p1.getInt(), WDAPIChaine.val(vWD_ToTestValue_p2).getInt()).opEgal(vWD_ToTestValue_p2))
					{
						// All tested bits are set in the flag
						vWD_Result.setValeur(true);
					}
				}
				catch (WDException e)
				{
					// Here we want to log a trace
					fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()),
							new WDBooleen(true),
							new WDBooleen(false),
							new WDBooleen(false),
							new WDEntier4(9001),
							new WDChaineA("BitValueCheck"));
					// Provide a default result
					return new WDBooleen(false);
				}

			}

			// Example: flag 13 (1101) and test 5 (0101) give 13 AND 5 = 5, so true; test 6 gives
			// 4, so false; test 0 is always true.
			return (vWD_Result);
		}
		finally
		{
			// Also runs after the early return in the catch block.
			finExecProcGlobale();
		}
	}


}
