package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Holds global procedures as static methods; each one brackets its body with initExecProcGlobale
 * and finExecProcGlobale.
 */
class GWDCPGlobalProcedures extends WDCollProcAndroid
{

	/*
	 * Backs up the configuration and uploads it over FTP; when the connection
	 * or the upload fails, the backup can be sent to the POS instead.
	 */
	public static WDObjet fWD_sendConfig(WDObjet vWD_SendDbAlso,
			WDObjet vWD_NoQuestionIfNeedToSendToPOS) {
		// Paired with finExecProcGlobale in the outer finally, so the pairing holds on every exit,
		// including the early return from the catch.
		initExecProcGlobale("SendConfig");
		WDObjet vWD_LogSendByFTPSucceed;
		try {
			vWD_LogSendByFTPSucceed = new WDBooleen();
			WDObjet vWD_ZipFileName_ = new WDChaineA();
			WDObjet vWD_ProceedFtp = new WDBooleen();
			WDObjet sendDbAlsoValue = WDParametre.traiterParametre(
					vWD_SendDbAlso, 1, true, 0);
			WDObjet noQuestionValue = WDParametre.traiterParametre(
					vWD_NoQuestionIfNeedToSendToPOS, 2, true, 0);
			try {
				// The hourglass is only switched on when it is not already on, and every exit path
				// switches it off only when it is on, so the state is left as found.
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(false)) {
					fWD_setHourGlass(new WDBooleen(true));
				}

				fWD_addDebugText(new WDChaineA("Send config (Send database also: ").opPlus(sendDbAlsoValue).opPlus(") initiated"), 
						new WDBooleen(true), new WDBooleen(false), new WDBooleen(false),new WDEntier4(100), new WDChaineA("VARIOUS"));	
				
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER
						.setValeur(WDChaineMultilangue.getString(
								"Send configuration",
								"Configuratie zenden"));
				GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO
						.setValeur(WDChaineMultilangue.getString(
								"Creating backup...",
								"Backup maken..."));
				WDObjet vWD_ToShowProgress_HEADER = GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER;
				fWD_showProgress(
						new WDEntier4(0),
						vWD_ToShowProgress_HEADER,
						GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
						new WDEntier4(-999),
						new WDEntier4(0));
				// Both flags start false, so the method returns true only when the FTP upload
				// itself succeeded.
				vWD_LogSendByFTPSucceed.setValeur(false);				
				vWD_ProceedFtp.setValeur(false);
				vWD_ZipFileName_.setValeur(fWD_createDataBackup(
						new WDChaineA("UCD_Backup"), sendDbAlsoValue));		
				// The backup call returns "-1" on failure; then no connection is tried, nothing is
				// sent and no file is deleted.
				if (vWD_ZipFileName_.opDiff("-1")) {
					WDAPIVM.multitache(new WDEntier4(-1));
					fWD_showProgress(
									new WDEntier4(0),
									GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER,
									new WDChaineU(
											WDChaineMultilangue
													.getString(
															"Connecting to ftp...",
															"Verbinden met ftp...")),
									new WDEntier4(-999), new WDEntier4(0));
					WDObjet vWD_Connection = new WDEntier4();					
					vWD_Connection
							.setValeur(WDAPIFtp
									.ftpConnecte(
											new WDChaineA(
													"logbackup.example").getString(),
											new WDChaineA(
													"LOG_USER").getString(),
											new WDChaineA("FTP_PASSWORD").getString(),
											60101,
											new WDBooleen(true).getInt(), 20));
				
					// A result of -1 marks a failed connection; that case skips the upload and
					// goes straight to the POS fallback below.
					if (vWD_Connection.opDiff(-1)) {
						WDObjet vWD_DatabaseSubPath = new WDChaineA();						
						// The appended variable is still empty here, so the path is just the fixed
						// backup folder.
						vWD_DatabaseSubPath
								.setValeur(new WDChaineA("/LOG_USER/_UCD_LOG_BACKUP/")
										.opPlus(vWD_DatabaseSubPath));
						WDObjet vWD_AttDir = new WDChaineA();
						vWD_AttDir
								.setValeur(WDAPIFtp
										.ftpAttribut(
												vWD_Connection.getInt(),
												vWD_DatabaseSubPath.getString()));
						// An attribute of "D" means the folder already exists; otherwise it is
						// created, and the upload proceeds only if creation reported true.
						if (vWD_AttDir.opDiff("D")) {							
							if (WDAPIFtp
									.ftpRepCree(vWD_Connection.getInt(),
											vWD_DatabaseSubPath.getString())
									.opEgal(true)) {								
								vWD_ProceedFtp.setValeur(true);
							}
						} else {							
							vWD_ProceedFtp.setValeur(true);													
						}
						if (vWD_ProceedFtp.opEgal(true)) {							
							// The remote name is the backup folder plus "/" plus the file name
							// taken from the local zip path, the same value later appended to
							// vWD_DatabaseSubPath.
							if (WDAPIFtp
									.ftpEnvoie(
											vWD_Connection.getInt(),
											vWD_ZipFileName_
													.getString(),
											vWD_DatabaseSubPath
													.opPlus("/")
													.opPlus(
															WDAPIFichier
																	.fExtraitChemin(
																			vWD_ZipFileName_
																					.getString(),
																			12)).getString(),
											new WDChaineA(
													"ShowFtpTransfer"),
											0).opEgal(
									false)) {
								fWD_addDebugText(
										new WDChaineU(
												WDChaineMultilangue
														.getString(
																"The transfer failed!",
																"Het ftp verzenden is mislukt!"))
												.opPlus("\r\n")
												.opPlus(
														WDAPIVM.erreurInfo()),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(900),
										new WDChaineA("VARIOUS"));
							} else {								
								// This is the only place the success flag is set to true; a failed
								// transfer or a failed folder creation leaves it false and
								// triggers the POS fallback.
								vWD_LogSendByFTPSucceed
										.setValeur(true);							
								vWD_DatabaseSubPath
										.setValeur(vWD_DatabaseSubPath
												.opPlus(new WDChaineA(
														"/")
														.opPlus(
																WDAPIFichier
																		.fExtraitChemin(
																				vWD_ZipFileName_
																						.getString(),
																				12))));										
																										
								if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
										.opEgal(true)) {
									fWD_setHourGlass(new WDBooleen(false));
								}
								// The two calls differ only in the third argument, which is
								// switched by NoQuestionIfNeedToSendToPOS.
								if (noQuestionValue.opEgal(true)==true)
								{
									fWD_addDebugText(new WDChaineU(
										WDChaineMultilangue
												.getString(
														"Log send...",
														"Log verzonden...")),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDBooleen(false),
										new WDEntier4(100),
										new WDChaineA("VARIOUS"));											
								} else {
									fWD_addDebugText(new WDChaineU(
										WDChaineMultilangue
												.getString(
														"Log send...",
														"Log verzonden...")),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(100),
										new WDChaineA("VARIOUS"));											
								}								
							}
						} else {							
							fWD_addDebugText(
									new WDChaineU(
											WDChaineMultilangue
													.getString(
															"Error creating folder on log backup server!",
															"Fout met aanmaken map op log backup server!"))
											.opPlus(
													WDAPIVM.erreurInfo(1)),
									new WDBooleen(true),
									new WDBooleen(true),
									new WDBooleen(false),
									new WDEntier4(900), new WDChaineA("VARIOUS")
									);
						}
						fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
								new WDChaineA(""));
					}					
					// Runs both when the connection failed and when it succeeded but the upload
					// did not, so a failed folder creation also ends up here.
					if (vWD_Connection.opEgal(-1)
							| vWD_LogSendByFTPSucceed.opEgal(false)) {
						WDObjet vWD_Proceed = new WDBooleen();
						vWD_Proceed.setValeur(false);
						// With NoQuestionIfNeedToSendToPOS set, the POS fallback starts without
						// asking the user.
						if (noQuestionValue.opEgal(true)==true)
						{
							vWD_Proceed.setValeur(true);							
						}
						else {
														
							vWD_Proceed.setValeur(WDAPIDialogue
								.ouiNon(new WDEntier4(1),
										new String[] { WDChaineMultilangue
												.getString(
														"Failed to connect to server (no internet?), do you want to send the log to the POS?",
														"Het is mislukt om te verbinden met de server (geen internet?), wilt u de log naar de kassa sturen?") }));
						}
											
						// The error is logged whether or not the user agrees to send to the POS.
						fWD_addDebugText(
								new WDChaineU(WDChaineMultilangue
										.getString("Error connecting to log backup server!",
												"Fout met verbinden met log backup server!"))
										.opPlus("\r\n")
										.opPlus(WDAPIVM.erreurInfo(0))
										.opPlus(
												new WDChaineOptionnelle("\r\n"))
										.opPlus("LogSendByFTPSucceed: ")
										.opPlus(vWD_LogSendByFTPSucceed),
								new WDBooleen(true), new WDBooleen(true),
								new WDBooleen(false), new WDEntier4(900),
								new WDChaineA("VARIOUS")
								);
						if (vWD_Proceed.opEgal(true)) {
							if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
									.opEgal(false)) {
								fWD_setHourGlass(new WDBooleen(true));
							}							
							GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER
									.setValeur(WDChaineMultilangue
											.getString(
													"Configuration/log to POS",
													"Configuratie/log naar kassa"));
							GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO
									.setValeur(WDChaineMultilangue
											.getString(
													"Busy sending the configuration/log to the POS...",
													"Bezig met het verzenden van de configuratie/log naar de kassa..."));
							WDObjet vWD_ToShowProgress_HEADER1 = GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_HEADER;
							fWD_showProgress(
											new WDEntier4(0),
											vWD_ToShowProgress_HEADER1,
											GWDPBrivenexPosCustomerDisplay.vWD_ToShowProgress_INFO,
											new WDEntier4(-999),
											new WDEntier4(0));
							WDAPIVM.multitache(new WDEntier4(-20));
							WDObjet vWD_ZipFileName_BINARY_BUFFER = new WDBuffer();							
							vWD_ZipFileName_BINARY_BUFFER
									.setValeur(WDAPIFichier
											.fChargeBuffer(vWD_ZipFileName_
													.getString()));
							WDVarNonAllouee unallocated = WDVarNonAllouee.ref;
							WDObjet vWD_ReceivedData = new WDTableauAssociatif(
									0, new WDChaineA(""), 19, 0, 19), vWD_Commands = new WDTableauSimple(
									1, new int[] { 0 }, 0, 19), vWD_ZipFileNameOnly = new WDChaineA();
							// In test mode the path is split on backslashes, on the device on
							// slashes, to get the bare file name.
							if (WDAPIVM.enModeTest().getBoolean()==true) {
								vWD_ZipFileNameOnly
										.setValeur(WDAPIChaine.extraitChaine(
												vWD_ZipFileName_, 1, new WDChaineA(
														"\\"), 1));
							} else {
								vWD_ZipFileNameOnly
								.setValeur(WDAPIChaine.extraitChaine(
										vWD_ZipFileName_, 1, new WDChaineA(
												"/"), 1));								
							}								
							// Spaces are removed because the header command is space-separated; a
							// name with a space would shift the size field. Example: "UCD
							// Backup.zip" of 5000 bytes is sent as "BINDATAPUT UCDBackup.zip
							// 5000".
							vWD_ZipFileNameOnly
									.setValeur(WDAPIChaine.remplace(
											vWD_ZipFileNameOnly,
											new WDChaineA(" "),
											new WDChaineA("")));
							// Command header: file name and size, then the expected reply
							WDAPITableau
									.tableauAjoute(
											vWD_Commands,
											new WDChaineA("BINDATAPUT ")
													.opPlus(vWD_ZipFileNameOnly)
													.opPlus(" ")
													.opPlus(
															WDAPIChaine
																	.taille(vWD_ZipFileName_BINARY_BUFFER))
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF_#]")
													.opPlus("201 Ready ")
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF2_#]")
													.opPlus(
															"2"));							
							// The second command is the raw zip buffer, with the same
							// expected-reply suffix as the header.
							WDAPITableau
									.tableauAjoute(
											vWD_Commands,
											vWD_ZipFileName_BINARY_BUFFER
													.opPlus("[#_NF_#]")
													.opPlus("201 Ready ")
													.opPlus(
															WDAPIChaine
																	.caract(10))
													.opPlus("[#_NF2_#]")
													.opPlus(
															"2"));							
							
							// Only the part before "[#_NF_#]" of the header is logged, never the
							// binary command.
							fWD_writeLog(new WDChaineA("Doing command '")
									.opPlus(WDAPIChaine.extraitChaine(vWD_Commands
											.get(1), 1, new WDChaineA("[#_NF_#]"))).opPlus("' "),
									new WDEntier4(100),
									new WDChaineA("SendConfig -> send to POS"),
									new WDBooleen(false));
							vWD_ReceivedData
									.setValeur(GWDCPGlobalProcedures_SOCKET
											.fWD_posSocketCommands(
													vWD_Commands,
													new WDBooleen(false),
													new WDBooleen(true)));												
							// The first "[#_NF_#]" field of the last received entry holds the
							// result: true, "_NO_CONNECTION_", "_DEAMON_NOT_READY_" or anything
							// else; the second field holds the detail text used in the messages
							// below.
							WDObjet selectedResult = WDAPIChaine
									.extraitChaine(
											vWD_ReceivedData
													.get(-1),
											1,
											new WDChaineA("[#_NF_#]"));
							if (selectedResult.opEgal(true)) {
								if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
										.opEgal(true)) {
									fWD_setHourGlass(new WDBooleen(false));
								}
								WDAPIDialogue
										.info(WDChaineMultilangue
												.getString(
														"Configuration/log has been put on the POS!",
														"Configuratie/log op kassa gezet."));
							} else if (selectedResult
									.opEgal("_NO_CONNECTION_")) {
								WDChaineU u = new WDChaineU(
										WDChaineMultilangue
												.getString(
														"There was no connection to the POS (IP %1 /  port %2)!",
														"Er was geen verbinding naar de kassa (IP %1 / poort %2)!"));
								String[] ss = new String[2];
								// The IP and port from the POS settings fill %1 and %2 of the
								// message.
								ss[0]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString();
								ss[1]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString();
								fWD_addDebugText(WDAPIChaine.chaineConstruit(u, ss),
												new WDBooleen(true),
												new WDBooleen(true),
												new WDBooleen(false),
												new WDEntier4(951),
												new WDChaineA("SendConfig -> send to POS")
												);
								// Stores the current date and time under the result code, so the
								// time of the latest failure of each kind is kept.
								GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates
										.get("_NO_CONNECTION_")
										.setValeur(
												WDAPIDate
														.dateSys()
														.opPlus(
																WDAPIDate
																		.heureSys()));
							} else if (selectedResult
									.opEgal("_DEAMON_NOT_READY_")) {
								WDChaineU u = new WDChaineU(
										WDChaineMultilangue
												.getString(
														"There was a problem with communication to the POS (IP %1 /  port %2): ",
														"(IP %1 /  poort %2): "));
								String[] ss = new String[2];
								ss[0]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP.getString();
								ss[1]= GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port.getString();
								fWD_addDebugText(WDAPIChaine
												.chaineConstruit(
														u,
														ss)
												.opPlus("\r\n")
												.opPlus(
														WDAPIChaine
																.extraitChaine(
																		vWD_ReceivedData
																				.get(-1),
																		2,
																		new WDChaineA("[#_NF_#]"))),
										new WDBooleen(true),
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(952),
										new WDChaineA("SendConfig -> send to POS")
										);
								GWDPBrivenexPosCustomerDisplay.vWD_SocketFailedDates
										.get("_DEAMON_NOT_READY_")
										.setValeur(
												WDAPIDate
														.dateSys()
														.opPlus(
																WDAPIDate
																		.heureSys()));
							} else {
								fWD_addDebugText(
										new WDChaineU(
												WDChaineMultilangue
														.getString(
																"And error occured when sending to the POS: ",
																"Er is een fout opgetreden met het zenden naar de kassa: "))
												.opPlus("\r\n")
												.opPlus(
														WDAPIChaine
																.extraitChaine(
																		vWD_ReceivedData
																				.get(-1),
																		2,
																		new WDChaineA("[#_NF_#]"))),
										new WDBooleen(true),				
										new WDBooleen(true),
										new WDBooleen(false),
										new WDEntier4(953),
										new WDChaineA("SendConfig -> send to POS")
										);
							}
							fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
									new WDChaineA(""));
						}
					}
					// The zip is deleted once the backup exists, whatever the outcome of the FTP
					// upload or the POS send.
					WDAPIFichier.fSupprime(vWD_ZipFileName_.getString());
				}
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(true)) {
					fWD_setHourGlass(new WDBooleen(false));
				}
				WDAPIVM.multitache(new WDEntier4(-10));
			} catch (WDException e) {
				fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n")
						.opPlus(WDAPIVM.exceptionInfo())
						.opPlus(new WDChaineOptionnelle("\r\n"))
						.opPlus(WDAPIVM.erreurInfo())
						.opPlus(new WDChaineOptionnelle("\r\n"))
						.opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),
						new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("SendConfig"));
				fWD_showProgress(new WDEntier4(99), new WDChaineA(""),
						new WDChaineA(""));
				if (GWDPBrivenexPosCustomerDisplay.vWD_HourGlass_TRUE
						.opEgal(true)) {
					fWD_setHourGlass(new WDBooleen(false));
				}
				WDAPIVM.multitache(new WDEntier4(-10));
				return vWD_LogSendByFTPSucceed;
			}
		} finally {
			finExecProcGlobale();
		}
		return vWD_LogSendByFTPSucceed;
	}

	/**
	 * Neither the database nor the no-question option is used by default.
	 */
	public static WDObjet fWD_sendConfig() {
		return fWD_sendConfig(new WDBooleen(false), new WDBooleen(false));
	}

	/**
	 * The POS fallback asks the user by default.
	 */
	public static WDObjet fWD_sendConfig(WDObjet vWD_SendDbAlso) {
		return fWD_sendConfig(vWD_SendDbAlso, new WDBooleen(false));
	}

}
