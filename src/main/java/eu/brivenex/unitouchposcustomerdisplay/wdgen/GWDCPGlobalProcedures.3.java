package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.parcours.hf.WDParcoursFichier;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class GWDCPGlobalProcedures extends WDCollProcAndroid{

public static void fWD_checkStructures( final WDObjet vWD_ToCheckDbFileNames )
{
	
	initExecProcGlobale("CheckStructures");
	try
	{
		try
		{

			WDObjet vWD_ResultString= new WDChaineA();

			//Parcours des fichiers à vérifier
			IWDParcours parcoursDbFileNames = null;
			try
			{
				WDObjet vWD_DBFileName = WDParcoursFactory.creerVariableParcours( vWD_ToCheckDbFileNames);
				//Parcours des fichiers à vérifier
				parcoursDbFileNames = WDParcoursFactory.pourTout( vWD_ToCheckDbFileNames, vWD_DBFileName, null, null, null, 0, 2);
				while(parcoursDbFileNames.testParcours())
				{
					//Le fichier/table n'a pas été trouvé...ignorer celui-ci!
					if (!parcoursDbFileNames.getVariableParcours().opEgal(""))
					{
						try
						{
							try
							{

								//Problème avec les tables?
								if (WDAPIHF.hModifieStructure( parcoursDbFileNames.getVariableParcours() , 2).opEgal(false))
								{
									// The message is only collected here and shown once, after
									// every file has been handled.
									vWD_ResultString.setValeur(new WDChaineU(WDChaineMultilangue.getString("Error modifying structures!","Fout bij updaten van database structuren!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()));
								}

								continue;
							}

							//Erreur de connexion au fichier?
							catch (WDException localException)
							{

								//Erreur mise à jour database - Essayer supprimer database...
								//Log aanmaken
								fWD_writeLog(new WDChaineA( "Error with updating database structures: \r\n").opPlus(WDAPIVM.exceptionInfo()), new WDEntier4(999), new WDChaineA("CheckStructures"));

								WDObjet vWD_DeleteDatabase = new WDBooleen( );
								vWD_DeleteDatabase.setValeur(false);
								//Database...
								if (parcoursDbFileNames.getVariableParcours() .opEgal("DisplaySettings"))
								{

								}

								//Supprimer database...
								else
								{

									// The prompt is still shown here, so a declined prompt also
									// returns false and the file is then emptied record by record
									// instead.
									if (fWD_deleteDatabase( parcoursDbFileNames.getVariableParcours() , new WDBooleen( true)).opEgal(false))
									{
										//Suppression impossible : supprimer tous les enregistrements du fichier
										IWDParcours parcoursRecords = null;
										try
										{
											// Each pass deletes the current record, so the loop
											// empties the file.
											parcoursRecords = WDParcoursFichier.pourTout(WDIndirection.get( parcoursDbFileNames.getVariableParcours().getString() ), null, true);
											while(parcoursRecords.testParcours())
											{
												WDAPIHF.hSupprime(WDIndirection.get( parcoursDbFileNames.getVariableParcours().getString() ));
											}
										}
										finally
										{
											if( parcoursRecords != null)
											{
												parcoursRecords.finParcours();
											}
										}
									}
								}


							}

						}
						finally
						{
							// Clears the exception state so the next file starts clean. This also
							// runs after the continue.
							WDException.reset();
						}
					}
				}
			}
			finally
			{
				if( parcoursDbFileNames != null)
				{
					parcoursDbFileNames.finParcours();
				}
			}


			//Message d'erreur
			if (vWD_ResultString.opDiff(""))
			{
				// At most one error dialog is shown per call.
				WDAPIDialogue.erreur( vWD_ResultString.getString());
			}

		}
		//EXCEPTION ordinaire?
		catch (WDException wD_localException)
		{
			fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CheckStructures"));
		}
	}
	finally
	{
		finExecProcGlobale();
	}
}

public static WDObjet fWD_deleteDatabase(final WDObjet vWD_DataBaseName)
{
	// Defaults to asking the user before deleting.
	return fWD_deleteDatabase(vWD_DataBaseName, new WDBooleen(true));
}

public static WDObjet fWD_deleteDatabase(final WDObjet vWD_DataBaseName,final WDObjet vWD_AskQuestion/*=  True*/)
{

	initExecProcGlobale("DeleteDatabase");
	try
	{


		WDObjet vWD_Proceed= new WDBooleen();

		WDObjet p_param_dataBaseName= WDParametre.traiterParametre(vWD_DataBaseName, 1, true, 0);
		WDObjet p_param_askQuestion= WDParametre.traiterParametre(vWD_AskQuestion, 2, true, 0);


		//Informer que la base va être détruite... OK?
		try
		{

			//Vérifier si la question de suppression doit être posée...
			if (p_param_askQuestion.opEgal(true))
			{

				GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur(WDChaineMultilangue.getString("Do you want to delete the %1 database?","Wilt u de %1 database wissen?"));
				// %1 is replaced by the readable name that vWD_DatabaseNameToHumanName holds for
				// this file name.
				GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur(WDAPIChaine.chaineConstruit( GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString , GWDPBrivenexPosCustomerDisplay.vWD_DatabaseNameToHumanName.get( p_param_dataBaseName)));

				//Proposer la suppression de la database
				if (WDAPIDialogue.ouiNon( GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.getString()).opEgal(true))
				{
					vWD_Proceed.setValeur(true);
				}
			}

			else
			{

				//Force la suppression de la database
				vWD_Proceed.setValeur(true);
			}

			{
				//Procéder avec la suppression de la database
				if (vWD_Proceed.opEgal(true))
				{

					//Créer chemin de la database
					WDObjet vWD_AndroidSDDataDatabseLocation= new WDChaineA();

					// Two completeRep calls give a trailing separator both before and after
					// "Database", e.g. "/data/" + "Database" + "/".
					vWD_AndroidSDDataDatabseLocation.setValeur(WDAPIChaine.completeRep(WDAPIChaine.completeRep( GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString()).opPlus("Database").getString()));

					//Erreur bij verwijderen database?
					WDObjet vWD_ErrorsOccured= new WDBooleen();

					vWD_ErrorsOccured.setValeur(false);

					//Créer un sous-répertoire pour permettre l'effacement de fichier
					{
						WDObjet tmpDirectory = (WDAPIChaine.completeRep( vWD_AndroidSDDataDatabseLocation.opPlus("tmp").getString()));
						WDAPIFichier.fRepCree(tmpDirectory.getString());
					}

					//Deplacer temporairement le fichier vers tmp
					WDObjet vWD_ChangeResult= new WDBooleen();

					// Points the file's description at tmp. The delete further down then removes
					// the files in the Database folder itself, not the ones the description now
					// uses.
					vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( p_param_dataBaseName, WDAPIChaine.completeRep( vWD_AndroidSDDataDatabseLocation.opPlus("tmp").getString()).getString()));

					//Fichier déplacé vers tmp?
					if (vWD_ChangeResult.opEgal(true)==true)
					{

						//Créer le fichier s'il n'existe pas
						WDAPIHF.hCreationSiInexistant( p_param_dataBaseName);

						//Lire le premier enregistrement du fichier
						IWDParcours parcoursFile = null;
						try
						{
							parcoursFile = WDParcoursFichier.pourTout(WDIndirection.get(  p_param_dataBaseName.getString() ), null, true);
		// Only the first record is read and the result is ignored. The read opens the file so that
		// hFerme below has an open file to close.
		parcoursFile.testParcours();
						}
						finally
						{
							if( parcoursFile != null)
							{
								parcoursFile.finParcours();
							}
						}

						//Fermer le fichier?
						if (WDAPIHF.hFerme( p_param_dataBaseName).opEgal(true))
						{

							//Parcours de fichiers dans le sous-répertoire
							WDObjet vWD_ToDeleteFiles= new WDChaineA();

							vWD_ToDeleteFiles.setValeur(WDAPIFichier.fListeFichier(vWD_AndroidSDDataDatabseLocation.opPlus( p_param_dataBaseName).opPlus(".*").getString()));
							IWDParcours parcoursFileNames = null;
							try
							{

								WDObjet vWD_ToDeletfile= new WDChaineA();

								// fListeFichier returns one path per line, so the list is split on
								// CRLF.
								parcoursFileNames = WDParcoursSousChaine.pourTout(vWD_ToDeletfile, null, null, vWD_ToDeleteFiles, "\r\n", 2);
								// A failed delete is logged and flagged, and the loop carries on
								// with the remaining files.
								while(parcoursFileNames.testParcours())
								{
									// The single | operators evaluate all three suffix tests, and
									// && means a file is deleted only if one of them matches. The
									// match ignores case, so "Orders.FIC" matches "ORDERS.FIC".
									// Other files listed by the name.* pattern are kept.
									if (((WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( p_param_dataBaseName.opPlus(".fic"))).opDiff(0) | WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( p_param_dataBaseName.opPlus(".ndx"))).opDiff(0)) | WDAPIChaine.chaineFinitPar(WDAPIChaine.majuscule( parcoursFileNames.getVariableParcours() ), WDAPIChaine.majuscule( p_param_dataBaseName.opPlus(".mmo"))).opDiff(0)) && (WDAPIFichier.fSupprime( parcoursFileNames.getVariableParcours().getString()).opEgal(false)) )
									{

										fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIVM.erreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));
										vWD_ErrorsOccured.setValeur(true);
									}


								}

							}
							finally
							{
								if( parcoursFileNames != null)
								{
									parcoursFileNames.finParcours();
								}
							}

							//Redéplacer le fichier vers son dossier d'origine
							{
								// Restores the original folder whatever the delete outcome. The
								// result of this move is not checked. True means every matching
								// file was removed, which includes the case where none matched.
								vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( p_param_dataBaseName, vWD_AndroidSDDataDatabseLocation.getString()));
								//Erreur bij verwijderen database?
								if (vWD_ErrorsOccured.opEgal(true))
								{

									return new WDBooleen( false );
								}
								//Pas d'erreur bij verwijderen database
								else
								{

									return new WDBooleen( true );
								}

							}


						}

						else
						{
							//Redéplacer le fichier vers son dossier d'origine
							vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( p_param_dataBaseName, vWD_AndroidSDDataDatabseLocation.getString()));

							fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));

							return new WDBooleen( false );
						}


					}

					else
					{
						//Redéplacer le fichier vers son dossier d'origine
						vWD_ChangeResult.setValeur(WDAPIHF.hChangeRep( p_param_dataBaseName, vWD_AndroidSDDataDatabseLocation.getString()));

						fWD_addDebugText(new WDChaineU( WDChaineMultilangue.getString("Error deleting database!","Fout bij verwijderen database!")).opPlus("\r\n").opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( true), new WDBooleen( false), new WDEntier4(999), new WDChaineA("VARIOUS"));

						return new WDBooleen( false );
					}


				}

				else
				{

					// A declined prompt counts as failure for the caller.
					return new WDBooleen( false );
				}

			}

		}

		//EXCEPTION ordinaire?
		catch (WDException localException)
		{

			fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen( true), new WDBooleen( false), new WDBooleen( false), new WDEntier4(9001), new WDChaineA("DeleteDatabase"));
			// Any runtime exception becomes a false result after its details are logged.
			return new WDBooleen( false );
		}
	}
	finally
	{
		finExecProcGlobale();
	}
}
}
