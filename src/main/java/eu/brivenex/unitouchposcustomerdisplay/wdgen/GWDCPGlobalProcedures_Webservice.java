package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.xml.dino.WDXMLDocument;

class GWDCPGlobalProcedures_Webservice extends WDCollProcAndroid
{
	public static WDObjet fWD_getCurrentVersion(WDObjet vWD_AutoUpdate, WDObjet vWD_UpdateFromPOS)
	{
		initExecProcGlobale("GetCurrentVersion");
		try
		{
			vWD_AutoUpdate = WDParametre.traiterParametre(vWD_AutoUpdate, 1, true, 0);
			vWD_UpdateFromPOS = WDParametre.traiterParametre(vWD_UpdateFromPOS, 2, true, 0);
			WDObjet vWD_ResultBool = new WDBooleen();
			WDObjet vWD_ResultString = new WDChaineA();
			WDObjet vWD_QuestionResult = new WDBooleen();
			try
			{
				vWD_ResultBool.setValeur(false);
				GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(true);
				vWD_QuestionResult.setValeur(false);
				if ((vWD_AutoUpdate.opEgal(true) & vWD_UpdateFromPOS.opEgal(false)) | vWD_AutoUpdate.opEgal(false))
				{
					WDObjet vWD_PostData = new WDChaineA();
					vWD_PostData.setValeur("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:urn=\"urn:BrivenexSoapServer\">\r\n" + "<soapenv:Header/>\r\n" + "<soapenv:Body>\r\n" + "<urn:GetVersion>\r\n" + "<Password>YOUR_WEBSERVICE_PASSWORD</Password>\r\n" + "<VersionType>BrivenexPosCustomerDisplay_2</VersionType>\r\n" + "<GetLatest>true</GetLatest>\r\n" + "<UseFilter>false</UseFilter>\r\n" + "<InternalNameFilter>false</InternalNameFilter>\r\n" + "<MaxRecords>0</MaxRecords>\r\n" + "</urn:GetVersion>\r\n" + "</soapenv:Body>\r\n" + "</soapenv:Envelope>");
					GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur("");
					GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(WDChaineMultilangue.getString("Request last version of program...", "Laatste versie van programma opvragen..."));
					WDObjet vWD_ResultDoc = new WDInstance(new WDXMLDocument());
					vWD_ResultDoc.setValeur(fWD_cALL_webservice(vWD_PostData, new WDChaineA("GetVersion")));
					if (GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.opEgal(true))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(false);
						if (vWD_AutoUpdate.opEgal(true))
						{
							vWD_ResultString = new WDChaineA("UseOfflineMode = TRUE");
							return vWD_ResultString;
						}
						else
						{
							vWD_ResultString = new WDBooleen(true);
							return vWD_ResultString;
						}
					}
					else
					{
						GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), new WDChaineU(WDChaineMultilangue.getString("Version check", "Versie check")), new WDChaineU(WDChaineMultilangue.getString("Check online for new version...", "Online kijken voor nieuwere versie...")));
						if (vWD_ResultDoc.get("GetVersionResult").get("ErrorCode").opDiff(0) & vWD_ResultDoc.get("GetVersionResult").get("ErrorCode").opDiff(""))
						{
							vWD_ResultString.setValeur(new WDChaineA("GetVersion: ").opPlus(vWD_ResultDoc.get("GetVersionResult").get("ErrorDescription")).opPlus(" (code ").opPlus(vWD_ResultDoc.get("GetVersionResult").get("ErrorCode")).opPlus(")"));
							GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
							if (vWD_AutoUpdate.opEgal(true))
							{
								return vWD_ResultString;
							}
							else
							{
								fr.pcsoft.wdjava.api.WDAPIDialogue.erreur(vWD_ResultString.getString());
								vWD_ResultBool.setValeur(false);
							}
						}
						else if (vWD_ResultDoc.get("WINDEVFAULT").get("faultcode").opDiff(""))
						{
							vWD_ResultString.setValeur(new WDChaineA("GetVersion: ").opPlus(vWD_ResultDoc.get("WINDEVFAULT").get("faultstring")).opPlus(" (code ").opPlus(vWD_ResultDoc.get("WINDEVFAULT").get("faultcode")).opPlus(")"));
							GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
							if (vWD_AutoUpdate.opEgal(true))
							{
								return vWD_ResultString;
							}
							else
							{
								fr.pcsoft.wdjava.api.WDAPIDialogue.erreur(vWD_ResultString.getString());
								vWD_ResultBool.setValeur(false);
							}
						}
						else if (vWD_ResultDoc.get("INTERNAL_ERROR").get("ERROR_CODE").opDiff(""))
						{
							vWD_ResultString.setValeur(new WDChaineA("GetVersion: ").opPlus(vWD_ResultDoc.get("INTERNAL_ERROR").get("ERROR_MSG")).opPlus(" (code ").opPlus(vWD_ResultDoc.get("INTERNAL_ERROR").get("ERROR_CODE")).opPlus(")"));
							GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
							if (vWD_AutoUpdate.opEgal(true))
							{
								return vWD_ResultString;
							}
							else
							{
								fr.pcsoft.wdjava.api.WDAPIDialogue.erreur(vWD_ResultString.getString());
								vWD_ResultBool.setValeur(false);
							}
						}
						else if (fr.pcsoft.wdjava.api.WDAPIChaine.chaineCommencePar(vWD_ResultDoc.get("GetVersionResult"), new WDChaineA("999\t")).opDiff(0))
						{
							vWD_ResultString.setValeur(new WDChaineU(WDChaineMultilangue.getString("Error receiving update information!", "Fout met het ontvangen van de update informatie!")).opPlus("\r\n").opPlus(vWD_ResultDoc.get("GetVersionResult")));
							if (vWD_AutoUpdate.opEgal(true))
							{
								GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
								return vWD_ResultString;
							}
							else
							{
								if (vWD_UpdateFromPOS.opEgal(false))
								{
									fr.pcsoft.wdjava.api.WDAPIDialogue.info(vWD_ResultString.getString());
								}
							}
						}
						else
						{
							WDObjet vWD_GetVersionResultString = new WDChaineA();
							vWD_GetVersionResultString.setValeur(vWD_ResultDoc.get("GetVersionResult"));
							IWDParcours parcoursLigne = null;
							try
							{
								WDObjet vWD_RowString = new WDChaineA();
								// Only the first line of the result is examined
								parcoursLigne = fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine.pourTout(vWD_RowString, null, null, vWD_GetVersionResultString, "\r\n", 2);
								if (parcoursLigne.testParcours())
								{
									WDObjet vWD_OnlineIsNewVersion = new WDBooleen();
									vWD_OnlineIsNewVersion.setValeur(GWDCPGlobalProcedures.fWD_compareVersions(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(parcoursLigne.getVariableParcours(), 7, new WDChaineA("\t"))));
									if (vWD_OnlineIsNewVersion.opEgal(true))
									{
										WDObjet vWD_OnlineVersion = new WDChaineA();
										vWD_OnlineVersion.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(parcoursLigne.getVariableParcours(), 7, new WDChaineA("\t")));
										if (vWD_AutoUpdate.opEgal(true) & vWD_UpdateFromPOS.opEgal(false))
										{
											vWD_QuestionResult.setValeur(true);
										}
										else
										{
											if (vWD_AutoUpdate.opEgal(false))
											{
												GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
												vWD_QuestionResult.setValeur(fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon((new WDChaineU(WDChaineMultilangue.getString("Do you want to update the program?", "Wilt u het programma updaten?"))).opPlus("\r\n").opPlus(WDChaineMultilangue.getString("Version onlien is ", "Versie online is ")).opPlus(vWD_OnlineVersion).getString()));
											}
										}
										if (vWD_QuestionResult.opEgal(true))
										{
											WDObjet vWD_Proceed = new WDBooleen();
											vWD_Proceed.setValeur(true);
											if (vWD_Proceed.opEgal(true))
											{
												WDObjet vWD_FtpPath = new WDChaineA();
												vWD_FtpPath.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(parcoursLigne.getVariableParcours(), 4, new WDChaineA("\t")));
												WDObjet vWD_ExecutableName = new WDChaineA();
												vWD_ExecutableName.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(parcoursLigne.getVariableParcours(), 9, new WDChaineA("\t")));
												vWD_ResultString.setValeur(fWD_updateProgramFromOnline(vWD_FtpPath, vWD_ExecutableName, vWD_OnlineVersion, new WDChaineA(""), vWD_AutoUpdate));
												if (vWD_AutoUpdate.opEgal(true))
												{
													GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
													return vWD_ResultString;
												}
												else
												{
													vWD_ResultBool.setValeur(true);
												}
											}
										}
									}
									else
									{
										vWD_ResultString.setValeur(WDChaineMultilangue.getString("Version up-to-date...", "Versie up-to-date..."));
										if (!fr.pcsoft.wdjava.api.WDAPIVM.enModeSimulateur().getBoolean())
										{
											fr.pcsoft.wdjava.api.WDAPIToast.toastAffiche(vWD_ResultString.getString(), 0, 2, 1);
										}
										if (vWD_AutoUpdate.opEgal(true))
										{
											GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
											return vWD_ResultString;
										}
									}
								}
							}
							finally
							{
								if (parcoursLigne != null)
								{
									parcoursLigne.finParcours();
								}
							}
						}
						GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
					}
				}
				if (vWD_ResultBool.opEgal(false) | ((vWD_AutoUpdate.opEgal(true) & vWD_UpdateFromPOS.opEgal(true))))
				{
					vWD_QuestionResult.setValeur(false);
					if ((vWD_AutoUpdate.opEgal(true) & vWD_UpdateFromPOS.opEgal(true)))
					{
						vWD_QuestionResult.setValeur(true);
					}
					else
					{
						if (vWD_AutoUpdate.opEgal(false))
						{
							vWD_QuestionResult.setValeur(fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon(new WDEntier4(1), new String[]
							{
								WDChaineMultilangue.getString("Couldn't get online update information or program is up-to-date, do you want to check for an update on the POS?", "Kon geen online update informatie verkrijgen of programma is up-to-date, wilt u op de kassa kijken voor een update?")}));
						}
					}
					if (vWD_QuestionResult.opEgal(true))
					{
						WDObjet vWD_Commands = new WDTableauSimple(1, new int[]
						{
							0				}, 0, 19);
						fr.pcsoft.wdjava.api.WDAPITableau.tableauAjoute(vWD_Commands, new WDChaineA("DATAGET UCD_UpdateInfo.conf[#_NF_#]201 Ready[#_NF2_#]2[#_NF2_#]410 File not found,//END[#_NF2_#]2[#_NF2_#]"));
						GWDCPGlobalProcedures.fWD_writeLog((new WDChaineA("Doing command '")).opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_Commands.get(1), 1, new WDChaineA("[#_NF_#]"))), new WDEntier4(100), new WDChaineA("GetCurrentVersion"), new WDBooleen(false));
						WDObjet vWD_ReceivedData = new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, 19);
						vWD_ReceivedData.setValeur(GWDCPGlobalProcedures_SOCKET.fWD_posSocketCommands(vWD_Commands, new WDBooleen(false), new WDBooleen(true)));
						WDObjet commandStatus = fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-1), 1, new WDChaineA("[#_NF_#]"));
						if (commandStatus.opEgal(true))
						{
							WDObjet vWD_ReceivedDataString = new WDChaineA();
							vWD_ReceivedDataString.setValeur(vWD_ReceivedData.get(1));
							if (vWD_ReceivedDataString.opDiff(""))
							{
								if (fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_ReceivedDataString, 6).opEgal(new WDChaineA("//END").opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10))))
								{
									WDObjet vWD_NewIniFileName = new WDChaineA();
									vWD_NewIniFileName.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.opPlus("UCD_UpdateInfo.conf"));
									if (fr.pcsoft.wdjava.api.WDAPIFichier.fSauveTexte(vWD_NewIniFileName.getString(), vWD_ReceivedDataString).opEgal(true))
									{
										GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("LoadSettings").setValeur("");
										WDObjet vWD_IniValue = new WDChaineA();
										vWD_IniValue.setValeur(GWDCPGlobalProcedures.fWD_extractIniValue(fr.pcsoft.wdjava.api.WDAPIReg.iniLit(new WDChaineA("BrivenexDisplay").getString(), new WDChaineA("Version").getString(), new WDChaineA("_NULL_").getString(), vWD_NewIniFileName.getString())));
										if (vWD_IniValue.opDiff("_NULL_"))
										{
											WDObjet vWD_POS_Version = new WDChaineA();
											vWD_POS_Version.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.sansEspace(vWD_IniValue));
											WDObjet vWD_NewVersion_On_POS = new WDBooleen();
											vWD_NewVersion_On_POS.setValeur(GWDCPGlobalProcedures.fWD_compareVersions(vWD_POS_Version));
											if (fr.pcsoft.wdjava.api.WDAPIVM.enModeTest().getBoolean())
											{
												vWD_NewVersion_On_POS.setValeur(true);
											}
											if (vWD_NewVersion_On_POS.opEgal(true))
											{
												if (vWD_AutoUpdate.opEgal(false))
												{
													WDObjet vWD_QuestionString = new WDChaineA();
													vWD_QuestionString.setValeur(WDChaineMultilangue.getString("There is a new version available on the pos (version %1). Do you want to upgrade to this version?", "Er is een nieuwe versie beschikbaar op de kassa (versie %1). Wilt u upgraden naar deze versie?"));
													vWD_QuestionString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(vWD_QuestionString, vWD_POS_Version));
													vWD_IniValue.setValeur(GWDCPGlobalProcedures.fWD_extractIniValue(fr.pcsoft.wdjava.api.WDAPIReg.iniLit(new WDChaineA("BrivenexDisplay").getString(), new WDChaineA("VersionInformation").getString(), new WDChaineA("_NULL_").getString(), vWD_NewIniFileName.getString())));
													if (vWD_IniValue.opDiff("_NULL_") && vWD_IniValue.opDiff(""))
													{
														WDObjet vWD_VersionInformation = new WDChaineA();
														vWD_VersionInformation.setValeur(vWD_IniValue);
														vWD_VersionInformation.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_VersionInformation, new WDChaineA("[TAB]"), new WDChaineA("\t")));
														vWD_VersionInformation.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_VersionInformation, new WDChaineA("[CRLF]"), new WDChaineA("\r\n")));
														vWD_VersionInformation.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_VersionInformation, new WDChaineA("[VR]"), new WDChaineA("\r\n")));
														vWD_VersionInformation.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_VersionInformation, new WDChaineA("<newversionstring>"), vWD_POS_Version));
														vWD_QuestionString.setValeur(vWD_QuestionString.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((new WDChaineU(WDChaineMultilangue.getString("Version details:", "Versie details:"))).opPlus("\r\n").opPlus("\r\n").opPlus(vWD_VersionInformation))));
													}
													vWD_QuestionResult.setValeur(fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon(new WDEntier4(1), new String[]
													{
														vWD_QuestionString.getString()				}));
												}
												else
												{
													vWD_QuestionResult.setValeur(true);
												}
												if (vWD_QuestionResult.opEgal(true))
												{
													GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(WDChaineMultilangue.getString("Fetching update", "Ontvangen update"));
													GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(WDChaineMultilangue.getString("Receiving update from POS...", "Bezig met ontvangen van de update van de kassa..."));
													GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER, GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO, new WDEntier4(-999), new WDEntier4(0));
													WDObjet vWD_ReceivedDataUpdate = new WDTableauAssociatif(0, new WDChaineA(""), 19, 0, 19);
													WDObjet vWD_CommandsUpdate = new WDTableauSimple(1, new int[]
													{
														0													}, 0, 19);
													fr.pcsoft.wdjava.api.WDAPITableau.tableauAjoute(vWD_CommandsUpdate, new WDChaineA("BINDATAGET UCD_Update_").opPlus(vWD_POS_Version).opPlus(".zip").opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10)).opPlus("[#_NF_#]").opPlus("").opPlus("[#_NF2_#]").opPlus("-1"));
													GWDCPGlobalProcedures.fWD_writeLog((new WDChaineA("Doing command '")).opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_CommandsUpdate.get(1), 1, new WDChaineA("[#_NF_#]"))).opPlus("' "), new WDEntier4(100), new WDChaineA("GetCurrentVersion"), new WDBooleen(false));
													GWDPBrivenexPosCustomerDisplay.vWD_LockPosSocketcommands.setValeur(true);
													vWD_ReceivedDataUpdate.setValeur(GWDCPGlobalProcedures_SOCKET.fWD_posSocketCommands(vWD_CommandsUpdate, new WDBooleen(false), new WDBooleen(false)));
													WDObjet fileStatus = fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedDataUpdate.get(-1), 1, new WDChaineA("[#_NF_#]"));
													if (fileStatus.opEgal(true))
													{
														WDObjet replyCode = fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedDataUpdate.get(-100), 1, new WDChaineA("\t"));
														if (replyCode.opEgal(201))
														{
															WDObjet vWD_ToReceiveFileLength = new WDEntier4();
															vWD_ToReceiveFileLength.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedDataUpdate.get(-100), 2, new WDChaineA("\t")));
															// Switch the POS socket to raw binary transfer for the update file
															if (fr.pcsoft.wdjava.api.WDAPISocket.socketChangeModeTransmission(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString(), 3).opEgal(true))
															{
																WDObjet vWD_ProgUpdateDir = new WDChaineA();
																vWD_ProgUpdateDir.setValeur((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString())).opPlus("ProgUpdate/"));
																if (fr.pcsoft.wdjava.api.WDAPIVM.enModeTest().getBoolean())
																{
																	vWD_ProgUpdateDir.setValeur((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString())).opPlus("ProgUpdate\\"));
																}
																if (fr.pcsoft.wdjava.api.WDAPIFichier.fRepCree(vWD_ProgUpdateDir.getString()).opEgal(false))
																{
																	vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Error creating default temporary folder ", "Fout bij aanmaken van de tijdelijke map "))).opPlus(vWD_ProgUpdateDir).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
																	GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("GetCurrentVersion"));
																	if (vWD_AutoUpdate.opEgal(true))
																	{
																		GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
																		return vWD_ResultString;
																	}
																}
																else
																{
																	WDObjet vWD_ReceivedFileLength = new WDEntier4();
																	vWD_ReceivedFileLength.setValeur(0);
																	WDObjet vWD_TmpBuffer = new WDBuffer();
																	WDObjet vWD_tmpFile = new WDChaineA();
																	vWD_tmpFile.setValeur(vWD_ProgUpdateDir.opPlus("UCD_tmp_bindata.tmp"));
																	fr.pcsoft.wdjava.api.WDAPIFichier.fSupprime(vWD_tmpFile.getString());
																	WDObjet vWD_FileID = new WDEntier4();
																	vWD_FileID.setValeur(fr.pcsoft.wdjava.api.WDAPIFichier.fOuvre(vWD_tmpFile.getString(), 2304));
																	WDObjet vWD_ResWrite = new WDBooleen();
																	WDObjet vWD_DisplayCounter = new WDEntier4();
																	vWD_DisplayCounter.setValeur(50);
																	// Read until the announced length is received or a read returns nothing
																	while (true)
																	{
																		if (vWD_ReceivedFileLength.opInf(vWD_ToReceiveFileLength))
																		{
																			vWD_TmpBuffer.setValeur((fr.pcsoft.wdjava.api.WDAPISocket.socketLit(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString(), false, new WDEntier4(2000), 512)).getDonneeBinaire());
																			if (!vWD_TmpBuffer.opEgal(""))
																			{
																				if (vWD_FileID.opDiff(-1))
																				{
																					vWD_ResWrite.setValeur(fr.pcsoft.wdjava.api.WDAPIFichier.fEcrit(vWD_FileID.getInt(), vWD_TmpBuffer));
																				}
																				// Only bytes written to the file count as received
																				if (vWD_ResWrite.opEgal(true))
																				{
																					vWD_ReceivedFileLength.setValeur(vWD_ReceivedFileLength.opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_TmpBuffer)));
																				}
																				if (vWD_DisplayCounter.opSup(100))
																				{
																					vWD_DisplayCounter.setValeur(0);
																					GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur(vWD_ReceivedFileLength.opPlus(WDChaineMultilangue.getString(" bytes received...", " bytes ontvangen...")));
																					GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER, GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO, new WDEntier4(100), vWD_ReceivedFileLength.opDiv(vWD_ToReceiveFileLength).getClone().opMult(100));
																				}
																				else
																				{
																					vWD_DisplayCounter.opInc();
																				}
																			}
																			else
																			{
																				break;
																			}
																		}
																		else
																		{
																			break;
																		}
																	}
																	fr.pcsoft.wdjava.api.WDAPIFichier.fFerme(vWD_FileID.getInt());
																	WDObjet vWD_Target_APK_FileName = new WDChaineA();
																	vWD_Target_APK_FileName.setValeur(vWD_ProgUpdateDir.opPlus("UCD_Update.zip"));
																	if (fr.pcsoft.wdjava.api.WDAPIFichier.fRenomme(vWD_tmpFile.getString(), vWD_Target_APK_FileName.getString()).opEgal(false))
																	{
																		vWD_Target_APK_FileName.setValeur(vWD_tmpFile);
																	}
																	if (vWD_ToReceiveFileLength.opEgal(vWD_ReceivedFileLength))
																	{
																		vWD_ResultString.setValeur(fWD_updateProgramFromOnline(new WDChaineA(""), new WDChaineA("BrivenexPosCustomerDisplay.apk"), vWD_POS_Version, vWD_Target_APK_FileName, vWD_AutoUpdate));
																		if (vWD_AutoUpdate.opEgal(true))
																		{
																			GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
																			return vWD_ResultString;
																		}
																	}
																	else
																	{
																		vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Failed receiving the update file from POS!", "Het is mislukt om het update bestand te verkrijgen van de kassa!"))).opPlus("\r\n").opPlus(vWD_ReceivedDataUpdate.get(-100)));
																		GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("GetCurrentVersion"));
																	}
																}
															}
														}
														else
														{
															vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Failed receiving the update file from POS!", "Het is mislukt om het update bestand te verkrijgen van de kassa!"))).opPlus("\r\n").opPlus(vWD_ReceivedDataUpdate.get(-100)));
															GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("GetCurrentVersion"));
														}
													}
													else if (fileStatus.opEgal("_NO_CONNECTION_"))
													{
														WDChaineU message = new WDChaineU(WDChaineMultilangue.getString("There was no connection to the POS (IP %1 /  port %2)!", "Er was geen verbinding naar de kassa (IP %1 / poort %2)!"));
														vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(message, new String[]
														{
															GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString(),
															GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString()}));
														GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(951), new WDChaineA("GetCurrentVersion"));
														GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("_NO_CONNECTION_").setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
													}
													else if (fileStatus.opEgal("_DEAMON_NOT_READY_"))
													{
														WDChaineU message = new WDChaineU(WDChaineMultilangue.getString("There was a problem with communication to the POS (IP %1 /  port %2): ", "(IP %1 /  poort %2): "));
														vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(message, new String[]
														{
															GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString(),
															GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString()}).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedDataUpdate.get(-1), 2, new WDChaineA("[#_NF_#]"))));
														GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(952), new WDChaineA("GetCurrentVersion"));
														GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("_DEAMON_NOT_READY_").setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
													}
													else
													{
														vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("And error occured when sending to the POS: ", "Er is een fout opgetreden met het zenden naar de kassa: "))).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedDataUpdate.get(-1), 2, new WDChaineA("[#_NF_#]"))));
														GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(953), new WDChaineA("GetCurrentVersion"));
													}
													if (fr.pcsoft.wdjava.api.WDAPISocket.socketExiste(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString()).opEgal(true))
													{
														fr.pcsoft.wdjava.api.WDAPISocket.socketFerme(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString());
													}
													GWDPBrivenexPosCustomerDisplay.vWD_LockPosSocketcommands.setValeur(false);
													GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
												}
											}
										}
										else
										{
											vWD_ResultString.setValeur(WDChaineMultilangue.getString("Version information on the POS reports an empty version!?", "Versie informatie op de kassa geeft een lege versie aan!?"));
											GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(950), new WDChaineA("GetCurrentVersion"));
										}
									}
									else
									{
										vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Cannot write the configuration file to '", "Kan het configuratie bestand niet wegschrijven naar '"))).opPlus(vWD_NewIniFileName).opPlus("'! ").opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
										GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(950), new WDChaineA("GetCurrentVersion"));
									}
								}
								else
								{
									vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Failed to get update information from POS (no update is available on POS)!", "Mislukt om update informatie te verkrijgen van de kassa (er is geen update beschikbaar op de kassa)!"))).opPlus("\r\n").opPlus(WDChaineMultilangue.getString("[file had no end]", "[bestand had geen einde]")));
									GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("GetCurrentVersion"));
								}
							}
							else
							{
								vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Failed to get update information from POS (no update is available on POS)!", "Mislukt om update informatie te verkrijgen van de kassa (er is geen update beschikbaar op de kassa)!"))).opPlus("\r\n").opPlus(WDChaineMultilangue.getString("[file was empty]", "[bestand was leeg]")));
								GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("GetCurrentVersion"));
							}
						}
						else if (commandStatus.opEgal("_NO_CONNECTION_"))
						{
							WDChaineU message = new WDChaineU(WDChaineMultilangue.getString("There was no connection to the POS (IP %1 /  port %2)!", "Er was geen verbinding naar de kassa (IP %1 / poort %2)!"));
							vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(message, new String[]
							{
								GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString(),
								GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString()}));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(951), new WDChaineA("GetCurrentVersion"));
							GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("_NO_CONNECTION_").setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
						}
						else if (commandStatus.opEgal("_DEAMON_NOT_READY_"))
						{
							WDChaineU message = new WDChaineU(WDChaineMultilangue.getString("There was a problem with communication to the POS (IP %1 /  port %2): ", "(IP %1 /  poort %2): "));
							vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(message, new String[]
							{
								GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString(),
								GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString()}).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_ReceivedData.get(-1), 2, new WDChaineA("[#_NF_#]"))));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(952), new WDChaineA("GetCurrentVersion"));
							GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates.get("_DEAMON_NOT_READY_").setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
						}
						else if (commandStatus.opEgal("_ABORT_SEARCH_FOUND_"))
						{
							WDChaineU message = new WDChaineU(WDChaineMultilangue.getString("Configuration for ID %1 not found on POS!", "Configuratie voor ID %1 niet gevonden op kassa!"));
							vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(message, GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(953), new WDChaineA("GetCurrentVersion"));
						}
						else
						{
							vWD_ResultString.setValeur(WDChaineMultilangue.getString("Failed to get update information from POS (no update is available on POS)!", "Mislukt om update informatie te verkrijgen van de kassa (er is geen update beschikbaar op de kassa)!"));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("GetCurrentVersion"));
						}
					}
				}
				GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
				GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(false);
			}
			catch (WDException e)
			{
				GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
				vWD_ResultString.setValeur((((new WDChaineA("EXCEPTION: \r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()));
				GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("GetCurrentVersion"));
				GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(false);
				if (vWD_AutoUpdate.opEgal(true))
				{
					return vWD_ResultString;
				}
				else
				{
					return new WDBooleen(false);
				}
			}
			if ((vWD_AutoUpdate.opEgal(true)))
			{
				return vWD_ResultString;
			}
			else
			{
				return vWD_ResultBool;
			}
		}
		finally
		{
			// Every return frees the POS socket that the update from the POS holds, and the end-program flag
			if (GWDPBrivenexPosCustomerDisplay.vWD_LockPosSocketcommands.opEgal(true))
			{
				if (fr.pcsoft.wdjava.api.WDAPISocket.socketExiste(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString()).opEgal(true))
				{
					fr.pcsoft.wdjava.api.WDAPISocket.socketFerme(GWDPBrivenexPosCustomerDisplay.vWD_Last_PosSocket_NAME.getString());
				}
				GWDPBrivenexPosCustomerDisplay.vWD_LockPosSocketcommands.setValeur(false);
			}
			GWDPBrivenexPosCustomerDisplay.vWD_EndProgramRequested.setValeur(false);
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_getCurrentVersion()
	{
		return fWD_getCurrentVersion(new WDBooleen(false), new WDBooleen(false));
	}
	public static WDObjet fWD_getCurrentVersion(WDObjet vWD_AutoUpdate)
	{
		return fWD_getCurrentVersion(vWD_AutoUpdate, new WDBooleen(false));
	}
	public static WDObjet fWD_updateProgramFromOnline(WDObjet vWD_FtpPath, WDObjet vWD_ExecutableName, WDObjet vWD_UpdateVersion, WDObjet vWD_ManualFile, WDObjet vWD_AutoUpdate)
	{
		initExecProcGlobale("UpdateProgramFromOnline");
		try
		{
			vWD_FtpPath = WDParametre.traiterParametre(vWD_FtpPath, 1, true, 0);
			vWD_ExecutableName = WDParametre.traiterParametre(vWD_ExecutableName, 2, true, 0);
			vWD_UpdateVersion = WDParametre.traiterParametre(vWD_UpdateVersion, 3, true, 0);
			vWD_ManualFile = WDParametre.traiterParametre(vWD_ManualFile, 4, true, 0);
			vWD_AutoUpdate = WDParametre.traiterParametre(vWD_AutoUpdate, 5, true, 0);
			WDObjet vWD_ResultString = new WDChaineA();
			WDObjet vWD_GotFileFromFtp = new WDBooleen();
			WDObjet vWD_ProgUpdateDir = new WDChaineA();
			WDObjet vWD_TargetPath = new WDChaineA();
			WDObjet vWD_ExceptionString = new WDChaineA();
			try
			{
				GWDCPGlobalProcedures.fWD_addDebugText((new WDChaineA("Starting a update action of program! Info: ")).opPlus(vWD_UpdateVersion).opPlus(", AutoUpdate: ").opPlus(vWD_AutoUpdate), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(100), new WDChaineA("UpdateProgramFromOnline"));
				vWD_UpdateVersion.setValeur("");
				vWD_GotFileFromFtp.setValeur(false);
				vWD_ProgUpdateDir.setValeur((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation.getString())).opPlus("ProgUpdate/"));
				if (fr.pcsoft.wdjava.api.WDAPIFichier.fRepCree(vWD_ProgUpdateDir.getString()).opEgal(false))
				{
					vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Error creating default temporary folder ", "Fout bij aanmaken van de tijdelijke map "))).opPlus(vWD_ProgUpdateDir).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
					GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
					return vWD_ResultString;
				}
				else
				{
					if (vWD_ManualFile.opEgal(""))
					{
						WDObjet vWD_FtpId = new WDEntier4();
						vWD_FtpId.setValeur(fr.pcsoft.wdjava.api.WDAPIFtp.ftpConnecte(GWDPBrivenexPosCustomerDisplay.vWD_WebserviceHost.getString(), GWDPBrivenexPosCustomerDisplay.vWD_FtpLoginName.getString(), GWDPBrivenexPosCustomerDisplay.vWD_FtpLoginPass.getString(), GWDPBrivenexPosCustomerDisplay.vWD_FtpLoginPort.getInt(), new WDBooleen(true).getInt(), 20));
						if (vWD_FtpId.opDiff(-1))
						{
							if (!fr.pcsoft.wdjava.api.WDAPIVM.enModeSimulateur().getBoolean())
							{
								fr.pcsoft.wdjava.api.WDAPIToast.toastAffiche((WDChaineMultilangue.getString("Downloading new version from the server...", "Nieuwe versie downloaden van de server...")), 1);
							}
							GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), new WDChaineU(WDChaineMultilangue.getString("Download", "Downloaden")), new WDChaineU(WDChaineMultilangue.getString("Busy downloading the new version...", "Bezig met downloaden van de nieuwe versie...")), new WDEntier4(100), new WDEntier4(10));
							vWD_TargetPath.setValeur(vWD_ProgUpdateDir.opPlus(fr.pcsoft.wdjava.api.WDAPIFichier.fExtraitChemin(vWD_FtpPath.getString(), 12)));
							if (fr.pcsoft.wdjava.api.WDAPIFtp.ftpRecupere(vWD_FtpId.getInt(), vWD_FtpPath.getString(), vWD_TargetPath.getString(), new WDChaineA("ManageDownload"), 0).opEgal(true))
							{
								vWD_GotFileFromFtp.setValeur(true);
							}
							else
							{
								vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Error downloading file from ftp!", "Fout met downloaden van het bestand via ftp!"))).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo(1)));
								GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
							}
							if (fr.pcsoft.wdjava.api.WDAPIFtp.ftpDeconnecte(vWD_FtpId.getInt()).opEgal(false))
							{
								vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Error disconnecting ftp!", "Fout met verbreken van de ftp verbinding!"))).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
								GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
								vWD_GotFileFromFtp.setValeur(false);
							}
						}
						else
						{
							vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Ftp error: ", "Ftp fout: "))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
						}
					}
					else
					{
						vWD_TargetPath.setValeur(vWD_ManualFile);
						vWD_GotFileFromFtp.setValeur(true);
					}
					if (vWD_GotFileFromFtp.opEgal(true))
					{
						fr.pcsoft.wdjava.api.WDAPIFichier.fSupprime(fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString()).opPlus("*.apk").getString());
						WDObjet vWD_ResOpenArchive = new WDEntier4();
						vWD_ResOpenArchive.setValeur(fr.pcsoft.wdjava.api.WDAPIZip.zipOuvre(new WDChaineA("ApkZip").getString(), vWD_TargetPath.getString()));
						if (vWD_ResOpenArchive.opEgal(0))
						{
							WDObjet vWD_ErrorCodeExtract = new WDEntier4();
							vWD_ErrorCodeExtract.setValeur(fr.pcsoft.wdjava.api.WDAPIZip.zipExtraitTout(new WDChaineA("ApkZip").getString(), vWD_ProgUpdateDir));
							if (vWD_ErrorCodeExtract.opEgal(0))
							{
								fr.pcsoft.wdjava.api.WDAPIZip.zipFerme(new WDChaineA("ApkZip").getString());
								fr.pcsoft.wdjava.api.WDAPIFichier.fSupprime(vWD_TargetPath.getString());
								WDObjet vWD_ApkFileList = new WDChaineA();
								vWD_ApkFileList.setValeur(fr.pcsoft.wdjava.api.WDAPIFichier.fRep((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString())).opPlus("*.apk").getString(), 39));
								if (vWD_ApkFileList.opDiff("") && fr.pcsoft.wdjava.api.WDAPIFichier.fRenomme((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString())).opPlus(vWD_ApkFileList).getString(), (fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString())).opPlus(vWD_ExecutableName).getString()).opEgal(true))
								{
									GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
									if (vWD_AutoUpdate.opEgal(true))
									{
										vWD_ResultString.setValeur(((new WDChaineA("200 Ok[#_NF_#]")).opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString()))).opPlus(vWD_ExecutableName));
										return vWD_ResultString;
									}
									else
									{
										// Always true, so the installer is started through the associated application
										if (((!fr.pcsoft.wdjava.api.WDAPIVM.enModeTest().getBoolean() ? 1 : 0) & 0) == 0)
										{
											if (fr.pcsoft.wdjava.api.WDAPIDiversSTD.lanceAppliAssociee((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString())).opPlus(vWD_ExecutableName).getString()).opEgal(true))
											{
												GWDCPGlobalProcedures.fWD_endProgram_NEAT();
												return new WDChaineA("");
											}
											else
											{
												vWD_ResultString.setValeur((new WDChaineU(WDChaineMultilangue.getString("Failed to execute installation!", "Fout met uitvoeren van de installatie!"))).opPlus("\r\n").opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()));
												GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(999), new WDChaineA("UpdateProgramFromOnline"));
												return vWD_ResultString;
											}
										}
										else
										{
											GWDCPGlobalProcedures_JAVA.Java_Install_APK((fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(vWD_ProgUpdateDir.getString())).opPlus(vWD_ExecutableName).getString());
										}
									}
								}
							}
							else
							{
								vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIZip.zipMsgErreur(vWD_ErrorCodeExtract.getInt()));
								GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
								fr.pcsoft.wdjava.api.WDAPIZip.zipFerme(new WDChaineA("ApkZip").getString());
							}
						}
						else
						{
							vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIZip.zipMsgErreur(vWD_ResOpenArchive.getInt()));
							GWDCPGlobalProcedures.fWD_addDebugText(vWD_ResultString, new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(995), new WDChaineA("UpdateProgramFromOnline"));
						}
					}
					GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(99), new WDChaineA(""), new WDChaineA(""));
				}
			}
			catch (WDException e)
			{
				vWD_ExceptionString.setValeur(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo(19));
				GWDCPGlobalProcedures.fWD_addDebugText(((((new WDChaineA("EXCEPTION: \r\n")).opPlus(vWD_ExceptionString)).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("UpdateProgramFromOnline"));
				return vWD_ExceptionString;
			}
			if ((vWD_AutoUpdate.opEgal(true)))
			{
				return vWD_ResultString;
			}
			else
			{
				return new WDVoid("fWD_updateProgramFromOnline");
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_updateProgramFromOnline(WDObjet vWD_FtpPath, WDObjet vWD_ExecutableName, WDObjet vWD_UpdateVersion)
	{
		return fWD_updateProgramFromOnline(vWD_FtpPath, vWD_ExecutableName, vWD_UpdateVersion, new WDChaineA(""), new WDBooleen(false));
	}
	public static WDObjet fWD_updateProgramFromOnline(WDObjet vWD_FtpPath, WDObjet vWD_ExecutableName, WDObjet vWD_UpdateVersion, WDObjet vWD_ManualFile)
	{
		return fWD_updateProgramFromOnline(vWD_FtpPath, vWD_ExecutableName, vWD_UpdateVersion, vWD_ManualFile, new WDBooleen(false));
	}
	public static WDObjet fWD_cALL_webservice(WDObjet vWD_PostData, WDObjet vWD_PostType, WDObjet vWD_CallType)
	{
		initExecProcGlobale("CALL_webservice");
		try
		{
			vWD_PostData = WDParametre.traiterParametre(vWD_PostData, 1, true, 0);
			vWD_PostType = WDParametre.traiterParametre(vWD_PostType, 2, true, 0);
			vWD_CallType = WDParametre.traiterParametre(vWD_CallType, 3, true, 0);
			WDObjet vWD_WebserviceSocketName = new WDChaineA();
			WDObjet vWD_WebServiceResultString = new WDChaineA();
			WDObjet vWD_ResultDoc = new WDInstance(new WDXMLDocument());
			try
			{
				if (GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.opEgal(true))
				{
					WDObjet vWD_ThisDT = new WDDateHeure();
					vWD_ThisDT.setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
					WDObjet vWD_OfflineDuration = new WDDuree();
					vWD_OfflineDuration.setValeur(vWD_ThisDT.opMoins(GWDPBrivenexPosCustomerDisplay.vWD_useOfflineMode_DT));
					if (vWD_OfflineDuration.getProp(EWDPropriete.PROP_ENMINUTES).opInfEgal(GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode_OfflineMinutes))
					{
						vWD_ResultDoc.setValeur(new WDXMLDocument());
						return vWD_ResultDoc;
					}
					else
					{
						GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.setValeur(false);
					}
				}
				if (fr.pcsoft.wdjava.api.WDAPINet.internetConnecte().opEgal(false))
				{
					GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur("Internet niet beschikbaar! Wilt u offline werken (actief voor %1 minuten)?");
					GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineConstruit(GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString, GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode_OfflineMinutes));
					if (fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon(new WDEntier4(1), new String[]
					{
						GWDPBrivenexPosCustomerDisplay.vWD_ErrorBuildString.getString()}).opEgal(true))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_UseOfflineMode.setValeur(true);
						GWDPBrivenexPosCustomerDisplay.vWD_useOfflineMode_DT.setValeur((fr.pcsoft.wdjava.api.WDAPIDate.dateSys()).opPlus(fr.pcsoft.wdjava.api.WDAPIDate.heureSys()));
					}
					else
					{
						if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
						{
							fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
							fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("899").getString(), true);
							fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
							fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), new WDChaineA("Internet niet beschikbaar!").getString(), true);
							vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
							fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
							return vWD_ResultDoc;
						}
						else
						{
							vWD_ResultDoc.setValeur(new WDXMLDocument());
							return vWD_ResultDoc;
						}
					}
				}
				if (vWD_CallType.opEgal(1))
				{
					vWD_WebserviceSocketName.setValeur("WebServiceSocket");
				}
				GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), new WDChaineA("Verbinden..."), (new WDChaineA("Verbinden met host ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_WebserviceHost).opPlus("..."));
				fr.pcsoft.wdjava.api.WDAPIVM.multitache(new WDEntier4(-1));
				if (fr.pcsoft.wdjava.api.WDAPISocket.socketExiste(vWD_WebserviceSocketName.getString()).getBoolean())
				{
					fr.pcsoft.wdjava.api.WDAPISocket.socketFerme(vWD_WebserviceSocketName.getString());
				}
				if (fWD_cREATE_WebServiceSocket(new WDEntier4(10000), vWD_WebserviceSocketName).opEgal(true))
				{
					if (GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.opEgal(""))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER.setValeur(WDChaineMultilangue.getString("Communicate...", "Communiceren..."));
					}
					if (GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.opEgal(""))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.setValeur((new WDChaineU(WDChaineMultilangue.getString("Send request to ", "Zend aanvraag naar "))).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_WebserviceHost));
					}
					GWDCPGlobalProcedures.fWD_showProgress(new WDEntier4(0), GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER, (GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO.opPlus("...")));
					vWD_PostData.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_PostData, new WDChaineA("\u0004"), new WDChaineA("")));
					vWD_PostData.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_PostData, new WDChaineA("&#4;"), new WDChaineA("")));
					if (vWD_CallType.opEgal(1))
					{
						WDObjet vWD_HeaderRequest = new WDChaineA();
						vWD_HeaderRequest.setValeur(fWD_sOAP_CreatePostHeader(new WDChaineA("/UNITOUCHSOAPSERVER_WEB/awws/BrivenexSoapServer.awws"), (new WDChaineA("urn:BrivenexSoapServer/")).opPlus(vWD_PostType), GWDPBrivenexPosCustomerDisplay.vWD_WebserviceHost, fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_PostData)));
						WDObjet vWD_ToSendData = new WDChaineA();
						vWD_ToSendData.setValeur(vWD_HeaderRequest.opPlus(vWD_PostData));
						if (fr.pcsoft.wdjava.api.WDAPISocket.socketChangeModeTransmission(vWD_WebserviceSocketName.getString(), 0, new WDChaineA("\r\n").getString()).opEgal(true))
						{
							if (fr.pcsoft.wdjava.api.WDAPISocket.socketEcrit(vWD_WebserviceSocketName.getString(), vWD_ToSendData).opEgal(true))
							{
								vWD_WebServiceResultString.setValeur(fWD_readSocketData(new WDChaineA("</SOAP-ENV:Envelope>"), new WDEntier4(60000), vWD_WebserviceSocketName));
								if (fr.pcsoft.wdjava.api.WDAPIChaine.chaineCommencePar(vWD_WebServiceResultString, new WDChaineA("HTTP/1.1 200 OK")).opDiff(0))
								{
									// Strip the HTTP header, the SOAP envelope and body and the response node, keeping the inner result XML
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_WebServiceResultString, 2, new WDChaineA("<SOAP-ENV:Envelope")));
									WDObjet vWD_EnvelopeString = new WDChaineA();
									vWD_EnvelopeString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_WebServiceResultString, 1, new WDChaineA(">")));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, ((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_EnvelopeString)).opPlus(1))).getInt()));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_WebServiceResultString, new WDChaineA("<SOAP-ENV:Header/>"), new WDChaineA("")));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_WebServiceResultString, new WDChaineA("<SOAP-ENV:Body>"), new WDChaineA("")));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.remplace(vWD_WebServiceResultString, new WDChaineA("</SOAP-ENV:Body>"), new WDChaineA("")));
									WDObjet vWD_ResponseNodeString = new WDChaineA();
									vWD_ResponseNodeString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_WebServiceResultString, 1, new WDChaineA(">")));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, ((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_ResponseNodeString)).opPlus(1))).getInt()));
									vWD_ResponseNodeString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.extraitChaine(vWD_WebServiceResultString, 1, new WDChaineA("<"), 1));
									vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.gauche(vWD_WebServiceResultString, ((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins((fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_ResponseNodeString)).opPlus(1))).getInt()));
									if (fr.pcsoft.wdjava.api.WDAPIChaine.gauche(vWD_WebServiceResultString, 2).opEgal((fr.pcsoft.wdjava.api.WDAPIChaine.caract(10)).opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10))))
									{
										vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, (fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins(2).getInt()));
									}
									else
									{
										if (fr.pcsoft.wdjava.api.WDAPIChaine.gauche(vWD_WebServiceResultString, 1).opEgal(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10)))
										{
											vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, (fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins(1).getInt()));
										}
									}
									if (fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, 2).opEgal((fr.pcsoft.wdjava.api.WDAPIChaine.caract(10)).opPlus(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10))))
									{
										vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.gauche(vWD_WebServiceResultString, (fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins(2).getInt()));
									}
									else
									{
										if (fr.pcsoft.wdjava.api.WDAPIChaine.droite(vWD_WebServiceResultString, 1).opEgal(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10)))
										{
											vWD_WebServiceResultString.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.gauche(vWD_WebServiceResultString, (fr.pcsoft.wdjava.api.WDAPIChaine.taille(vWD_WebServiceResultString)).opMoins(1).getInt()));
										}
									}
									if (fr.pcsoft.wdjava.api.WDAPIChaine.chaineCommencePar(vWD_WebServiceResultString, new WDChaineA("<faultcode>SOAP-ENV:Server</faultcode>")).opDiff(0))
									{
										vWD_WebServiceResultString.setValeur((new WDChaineA("<WINDEVFAULT>")).opPlus(vWD_WebServiceResultString).opPlus("</WINDEVFAULT>"));
									}
									vWD_WebServiceResultString.setValeur((new WDChaineA("<?xml version=\"1.0\"?>")).opPlus(vWD_WebServiceResultString));
									vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(vWD_WebServiceResultString, 1));
								}
								else
								{
									if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
									{
										fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
										fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("890").getString(), true);
										fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
										fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), ((new WDChaineU(WDChaineMultilangue.getString("Unexpected message:", "Onverwacht bericht:"))).opPlus("\r\n").opPlus(vWD_WebServiceResultString)).getString(), true);
										vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
										fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
									}
									else
									{
										vWD_ResultDoc.setValeur(new WDXMLDocument());
									}
								}
							}
						}
						else
						{
							if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
							{
								fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
								fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("899").getString(), true);
								fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
								fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), ((new WDChaineU(WDChaineMultilangue.getString("Connection error!", "Verbindingsfout!"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo(1))).getString(), true);
								vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
								fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
							}
							else
							{
								vWD_ResultDoc.setValeur(new WDXMLDocument());
							}
						}
					}
					fr.pcsoft.wdjava.api.WDAPISocket.socketFerme(vWD_WebserviceSocketName.getString());
				}
				else
				{
					if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
					{
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("899").getString(), true);
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), ((new WDChaineU(WDChaineMultilangue.getString("Connection error!", "Verbindingsfout!"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo(1))).getString(), true);
						vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
					}
					else
					{
						vWD_ResultDoc.setValeur(new WDXMLDocument());
					}
				}
				if (vWD_ResultDoc.isNull())
				{
					if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
					{
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("999").getString(), true);
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), vWD_WebServiceResultString.getString(), true);
						vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
						fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
						return vWD_ResultDoc;
					}
					else
					{
						vWD_ResultDoc.setValeur(new WDXMLDocument());
						return vWD_ResultDoc;
					}
				}
				return vWD_ResultDoc;
			}
			catch (WDException e)
			{
				GWDCPGlobalProcedures.fWD_addDebugText(((((new WDChaineA("EXCEPTION: \r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo(19))).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("PROCESS_SocketType2_DATA2"));
				vWD_ResultDoc = new WDInstance(new WDXMLDocument());
				if (fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlDocument(new WDChaineA("XMLDoc").getString()).opEgal(true))
				{
					fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("INTERNAL_ERROR").getString(), new WDChaineA("").getString(), true);
					fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_CODE").getString(), new WDChaineA("899").getString(), true);
					fr.pcsoft.wdjava.api.WDAPIXmlClassic.XMLParent(new WDChaineA("XMLDoc").getString());
					fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlAjouteFils(new WDChaineA("XMLDoc").getString(), new WDChaineA("ERROR_MSG").getString(), fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo().getString(), true);
					vWD_ResultDoc.setValeur(fr.pcsoft.wdjava.api.WDAPIXmlDINO.xmlOuvre(fr.pcsoft.wdjava.api.WDAPIXml.xmlConstruitChaine(new WDChaineA("XMLDoc")), 1));
					fr.pcsoft.wdjava.api.WDAPIXmlClassic.xmlTermine(new WDChaineA("XMLDoc").getString());
				}
				else
				{
					vWD_ResultDoc.setValeur(new WDXMLDocument());
				}
				return vWD_ResultDoc;
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_cALL_webservice(WDObjet vWD_PostData, WDObjet vWD_PostType)
	{
		return fWD_cALL_webservice(vWD_PostData, vWD_PostType, new WDEntier4(1));
	}
	public static WDObjet fWD_cREATE_WebServiceSocket(WDObjet vWD_TimeOut, WDObjet vWD_WebserviceSocketName)
	{
		initExecProcGlobale("CREATE_WebServiceSocket");
		try
		{
			vWD_TimeOut = WDParametre.traiterParametre(vWD_TimeOut, 1, true, 0);
			vWD_WebserviceSocketName = WDParametre.traiterParametre(vWD_WebserviceSocketName, 2, true, 0);
			try
			{
				if (fr.pcsoft.wdjava.api.WDAPISocket.socketExiste(vWD_WebserviceSocketName.getString()).opEgal(false))
				{
					if (fr.pcsoft.wdjava.api.WDAPISocket.socketConnecte(vWD_WebserviceSocketName.getString(), 80, GWDPBrivenexPosCustomerDisplay.vWD_WebserviceHost.getString(), vWD_TimeOut).opEgal(false))
					{
						GWDPBrivenexPosCustomerDisplay.vWD_WebServiceSocketConnected.get(vWD_WebserviceSocketName).setValeur(false);
						return new WDBooleen(false);
					}
					else
					{
						GWDPBrivenexPosCustomerDisplay.vWD_WebServiceSocketConnected.get(vWD_WebserviceSocketName).setValeur(true);
						return new WDBooleen(true);
					}
				}
				else
				{
					return new WDBooleen(true);
				}
			}
			catch (WDException e)
			{
				GWDCPGlobalProcedures.fWD_addDebugText(((((new WDChaineA("EXCEPTION:\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("CREATE_WebServiceSocket"));
				return new WDBooleen(false);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_cREATE_WebServiceSocket()
	{
		return fWD_cREATE_WebServiceSocket(new WDEntier4(10000), new WDChaineA("WebServiceSocket"));
	}
	public static WDObjet fWD_cREATE_WebServiceSocket(WDObjet vWD_TimeOut)
	{
		return fWD_cREATE_WebServiceSocket(vWD_TimeOut, new WDChaineA("WebServiceSocket"));
	}
	public static WDObjet fWD_sOAP_CreatePostHeader(WDObjet vWD_PostAction, WDObjet vWD_SOAPAction, WDObjet vWD_Host, WDObjet vWD_MessageLength)
	{
		initExecProcGlobale("SOAP_CreatePostHeader");
		try
		{
			vWD_PostAction = WDParametre.traiterParametre(vWD_PostAction, 1, true, 0);
			vWD_SOAPAction = WDParametre.traiterParametre(vWD_SOAPAction, 2, true, 0);
			vWD_Host = WDParametre.traiterParametre(vWD_Host, 3, true, 0);
			vWD_MessageLength = WDParametre.traiterParametre(vWD_MessageLength, 4, true, 0);
			WDObjet vWD_ResultString = new WDChaineA();
			vWD_ResultString.setValeur(((((((((((new WDChaineA("POST ")).opPlus(vWD_PostAction)).opPlus(" ")).opPlus("HTTP/1.1\r\nContent-Type: text/xml;charset=UTF-8\r\nSOAPAction: \"")).opPlus(vWD_SOAPAction)).opPlus("\"\r\nHost: ")).opPlus(vWD_Host)).opPlus("\r\nContent-Length: ")).opPlus(vWD_MessageLength)).opPlus("\r\n")).opPlus("\r\n"));
			return vWD_ResultString;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_sOAP_CreatePostHeader(WDObjet vWD_PostAction, WDObjet vWD_SOAPAction, WDObjet vWD_Host)
	{
		return fWD_sOAP_CreatePostHeader(vWD_PostAction, vWD_SOAPAction, vWD_Host, new WDEntier4(0));
	}
	public static WDObjet fWD_readSocketData(WDObjet vWD_EndString, WDObjet vWD_TimeOut, WDObjet vWD_WebserviceSocketName)
	{
		initExecProcGlobale("ReadSocketData");
		try
		{
			vWD_EndString = WDParametre.traiterParametre(vWD_EndString, 1, true, 0);
			vWD_TimeOut = WDParametre.traiterParametre(vWD_TimeOut, 2, true, 0);
			vWD_WebserviceSocketName = WDParametre.traiterParametre(vWD_WebserviceSocketName, 3, true, 0);
			WDObjet vWD_ResultString = new WDChaineA();
			try
			{
				if (fr.pcsoft.wdjava.api.WDAPISocket.socketChangeModeTransmission(vWD_WebserviceSocketName.getString(), 2, vWD_EndString.getString()).opEgal(true))
				{
					vWD_ResultString.setValeur(fr.pcsoft.wdjava.api.WDAPISocket.socketLit(vWD_WebserviceSocketName.getString(), false, vWD_TimeOut));
				}
			}
			catch (WDException e)
			{
				GWDCPGlobalProcedures.fWD_addDebugText(((((new WDChaineA("EXCEPTION: \r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo(19))).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("ReadSocketData"));
				return new WDChaineA("");
			}
			return vWD_ResultString;
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public static WDObjet fWD_readSocketData()
	{
		return fWD_readSocketData(fr.pcsoft.wdjava.api.WDAPIChaine.caract(10), new WDEntier4(1000), new WDChaineA("WebServiceSocket"));
	}
	public static WDObjet fWD_readSocketData(WDObjet vWD_EndString)
	{
		return fWD_readSocketData(vWD_EndString, new WDEntier4(1000), new WDChaineA("WebServiceSocket"));
	}
	public static WDObjet fWD_readSocketData(WDObjet vWD_EndString, WDObjet vWD_TimeOut)
	{
		return fWD_readSocketData(vWD_EndString, vWD_TimeOut, new WDChaineA("WebServiceSocket"));
	}
	public static WDObjet fWD_manageDownload(WDObjet vWD_nTotalSize, WDObjet vWD_nTransferredSize)
	{
		initExecProcGlobale("ManageDownload");
		try
		{
			vWD_nTotalSize = WDParametre.traiterParametre(vWD_nTotalSize, 1, false, 8);
			vWD_nTransferredSize = WDParametre.traiterParametre(vWD_nTransferredSize, 2, false, 8);
			WDObjet vWD_nPercentage = new WDEntier4();
			WDObjet vWD_nTransferredSizeInKB = new WDEntier4();
			WDObjet vWD_nTotalSizeInKB = new WDEntier4();
			try
			{
				if (vWD_nTotalSize.opInf(0))
				{
					vWD_nTotalSize.setValeur(vWD_nTotalSize.opMult(-1));
				}
				vWD_nTransferredSizeInKB.setValeur(vWD_nTransferredSize.opDiv(1000));
				vWD_nTotalSizeInKB.setValeur(vWD_nTotalSize.opDiv(1000));
				vWD_nPercentage.setValeur(vWD_nTransferredSize.opMult(100).opDiv(vWD_nTotalSize));
				if (fr.pcsoft.wdjava.api.WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress).opEgal(8))
				{
					fr.pcsoft.wdjava.api.WDAPIFenetre.ouvreFille(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_Progress);
				}
				GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setProp(EWDPropriete.PROP_BORNEMAX, vWD_nTotalSize);
				GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_PROGBAR_Progress.setValeur(vWD_nTransferredSize);
				fr.pcsoft.wdjava.api.WDAPIVM.multitache(new WDEntier4(-5));
				GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_Progress().mWD_STC_Info.setValeur((((vWD_nPercentage.opPlus("% download  -->  ")).opPlus(vWD_nTransferredSizeInKB)).opPlus("kb /")).opPlus(vWD_nTotalSizeInKB).opPlus(" kb"));
				fr.pcsoft.wdjava.api.WDAPIVM.multitache(new WDEntier4(-1));
			}
			catch (WDException e)
			{
				GWDCPGlobalProcedures.fWD_addDebugText(((((new WDChaineA("EXCEPTION:\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(fr.pcsoft.wdjava.api.WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(true), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("ManageDownload"));
				return new WDBooleen(true);
			}
			return new WDBooleen(true);
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
