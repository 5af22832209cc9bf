package eu.brivenex.unitouchposcustomerdisplay.wdgen;
import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPISys;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

class GWDCPGlobalProcedures extends WDCollProcAndroid
{
    public static WDObjet fWD_showMessageBox(WDObjet vWD_MessageBoxData,WDObjet vWD_MessageBoxType,WDObjet vWD_SpecialParentObject,WDObjet vWD_OnlyResultTheData,WDObjet vWD_CustomWidhtHeight)
    {
        initExecProcGlobale("ShowMessageBox");
        try 
        {
            WDObjet vWD_MaxLength=new WDEntier4();
            WDObjet vWD_TmpLength=new WDEntier4();
            WDObjet vWD_MessageRowData=new WDChaineU();
            WDObjet vWD_NbofRows=new WDEntier4();
            
            vWD_MessageBoxData=WDParametre.traiterParametre(vWD_MessageBoxData, 1, true, 0);
            vWD_MessageBoxType=WDParametre.traiterParametre(vWD_MessageBoxType, 2, true, 0);
            vWD_SpecialParentObject=WDParametre.traiterParametre(vWD_SpecialParentObject, 3, true, 0);
            vWD_OnlyResultTheData=WDParametre.traiterParametre(vWD_OnlyResultTheData, 4, true, 0);
            vWD_CustomWidhtHeight=WDParametre.traiterParametre(vWD_CustomWidhtHeight, 5, true, 0);
            
            try 
            {
                if (WDAPIVM.enModeTest().getBoolean()){
                    vWD_SpecialParentObject.setValeur("");
                }
                if (WDAPIVM.enModeTest().getBoolean()){
                    vWD_CustomWidhtHeight.setValeur("");
                }
                
                if (vWD_MessageBoxType.opEgal("_IS_LOOPER_MESSAGBOX")){
                    if (vWD_OnlyResultTheData.opEgal(false)){
                    }
                    vWD_MessageBoxData=new WDChaineA("1");
                    return vWD_MessageBoxData;
                }else {
                    if (vWD_MessageBoxType.opEgal("_AS_GIVEN_")){
                        IWDParcours parcours1 = null; /* déclaration d'un parcours sur chaine             */
                        try
                        {
                            WDObjet vWD_RowString=new WDChaineA();
                            parcours1=WDParcoursSousChaine.pourTout(vWD_RowString, null, null, vWD_MessageBoxData, "\r\n", 2);
                            while(parcours1.testParcours()) {
                                if (!(parcours1.getVariableParcours().opEgal("") | parcours1.getVariableParcours().opEgal("\u0004"))){
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(parcours1.getVariableParcours()));
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_NbofRows.opInc(); // je crée des lignes
                                }
                            } // fin du while (boucle de parcours)
                        } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                        finally {
                            if (null!=parcours1){
                                parcours1.finParcours();
                            }
                        }

                    }else {
                        if (vWD_MessageBoxType.opEgal("_GENERAL_INFO_BOX_")){
                            WDVarNonAllouee unallocated = WDVarNonAllouee.ref;
                            
                            // width of the label column
                            WDObjet vWD_ColumnCharWidths=new WDTableauSimple(1,new int[]{0},0, 8);
                            WDAPITableau.tableauAjoute(vWD_ColumnCharWidths,new WDEntier4(23));
                            
                            WDObjet vWD_IPAddresses=new WDChaineA();
                            if (WDAPIVM.enModeTest().getBoolean()){
                                vWD_IPAddresses.setValeur("0.0.0.0");
                                GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.setValeur(true);
                            }else {
                                if (GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.opEgal(false)){
                                    vWD_IPAddresses.setValeur(GWDCPGlobalProcedures_JAVA.GetIP_Addresses());
                                }
                            }
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Version"," Versie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_VersionString));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur(((vWD_MessageRowData)));
                            
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Display config ID"," Display config ID")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_Display_Config_ID));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License name"," Licentie naam")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseName));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License code"," Licentie code")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseCode));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License from date"," Licentie van datum")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseFromDate, WDChaineMultilangue.getString("yyyy/mm/dd","dd/mm/yyyy"))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" License till date"," Licentie tot datum")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(GWDPBrivenexPosCustomerDisplay.vWD_License.checkType(GWDCLicenseStruct.class).mWD_LicenseTillDate, WDChaineMultilangue.getString("yyyy/mm/dd","dd/mm/yyyy"))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" MAC license"," MAC licentie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_THIS_MAC));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((((((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" App resolution"," App resolutie")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_EffectiveScreen_Width)).opPlus(" x ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_EffectiveScreen_Height))));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            if (WDAPIVM.enModeTest().getBoolean()==false){
                                GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.setValeur(GWDCPGlobalProcedures_JAVA.Java_GetDPI());
                                WDObjet vWD_DpiString=new WDChaineA();
                                vWD_DpiString.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_DpiReal);
                                // density scale factor to Android density bucket
                                if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(0.75)){
                                    vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - ldpi"));
                                }else {
                                    if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(1)){
                                        vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - mdpi"));
                                    }else {
                                        if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(1.5)){
                                            vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - hdpi"));
                                        }else {
                                            if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(2)){
                                                vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xhdpi"));
                                            }else {
                                                if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(3)){
                                                    vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xxhdpi"));
                                                }else {
                                                    if (GWDPBrivenexPosCustomerDisplay.vWD_DpiReal.opEgal(4)){
                                                        vWD_DpiString.setValeur(vWD_DpiString.opPlus(" - xxxhdpi"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineA(" DPI"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(vWD_DpiString));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device ID"," Apparaat ID")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_DeviceType));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                                
                                vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device build number"," Apparaat build nr")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_DeviceBuildNr));
                                vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                    vWD_MaxLength.setValeur(vWD_TmpLength);
                                }
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                vWD_NbofRows.opInc();
                            } // Modetest
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Path for data"," Pad voor data")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_AndroidSDDataLocation));
                            
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS / port"," Kassa / poort")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_IP).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_PosSocket_Port));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS commands (S/F)"," Kassa commando's (G/M)")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NbOfDeamonSocketCommands_SUCCESS).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NbOfDeamonSocketCommands_FAIL));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            // IP rows are built once and reused afterwards
                            if (GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.opEgal(false)){
                                WDObjet vWD_IP_InfoString=new WDChaineA();
                                vWD_IP_InfoString.setValeur("");
                                IWDParcours parcours2 = null; /* déclaration d'un parcours sur chaine             */
                                try
                                {
                                    WDObjet vWD_Ipaddress=new WDChaineA();
                                    parcours2=WDParcoursSousChaine.pourTout(vWD_Ipaddress, null, null, vWD_IPAddresses, "[*#13*]", 2);
                                    while(parcours2.testParcours()) {
                                        if (!parcours2.getVariableParcours().opEgal("")){
                                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" IP address"," IP adres")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(parcours2.getVariableParcours()));
                                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                            
                                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                                vWD_MaxLength.setValeur(vWD_TmpLength);
                                            }
                                            
                                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                            vWD_IP_InfoString.setValeur((vWD_IP_InfoString.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                            vWD_NbofRows.opInc();
                                        }
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours2){
                                        parcours2.finParcours();
                                    }
                                }
                                
                                GWDPBrivenexPosCustomerDisplay.vWD_IP_InfoStringFetched.setValeur(vWD_IP_InfoString);
                                GWDPBrivenexPosCustomerDisplay.vWD_IpAddressAlreadyFetched.setValeur(true);
                            }else {
                                vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_IP_InfoStringFetched)))));
                            }
                            
                            WDObjet vWD_DateTimeNow=new WDDateHeure();
                            vWD_DateTimeNow.setValeur(WDAPIDate.dateSys().opPlus(WDAPIDate.heureSys()));
                            
                            vWD_MessageRowData.setValeur(((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Device date/time"," Apparaat datum/tijd")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateTimeNow,8), WDChaineMultilangue.getString("yyyy-mm-dd","dd-mm-yyyy")))).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.milieu(vWD_DateTimeNow,9,6), new WDChaineA("HH:MM:SS").getString())));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur(((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" POS date/time"," Kassa datum/tijd")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPIDate.dateVersChaine(WDAPIChaine.gauche(vWD_DateTimeNow,8), WDChaineMultilangue.getString("yyyy-mm-dd","dd-mm-yyyy")))).opPlus(" ").opPlus(WDAPIDate.heureVersChaine(WDAPIChaine.milieu(vWD_DateTimeNow,9,6), new WDChaineA("HH:MM:SS").getString())).opPlus(" (OFFSET sec: ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_Settings.checkType(GWDCSettingsStruct.class).mWD_PosSettings.checkType(GWDCPosSettingsStruct.class).mWD_DateTime_OFFSET_Seconds).opPlus(")"));
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" App uptime"," App uptime")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(fWD_appUptime()));
                            
                            vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                            
                            if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                vWD_MaxLength.setValeur(vWD_TmpLength);
                            }
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                            vWD_NbofRows.opInc();
                            
                            if (WDAPIVM.enModeTest().getBoolean()==false){
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opEgal("")){ // sensor platforn check only onces
                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorTypes());
                                    if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opEgal("")){
                                        GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur("[*ERROR*]");
                                    }else {
                                        // drop a leading ", " separator
                                        if (WDAPIChaine.gauche(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"),2).opEgal(", ")){
                                            GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").setValeur(WDAPIChaine.droite(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"),(WDAPIChaine.taille(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes")).opMoins(2)).getInt()));
                                        }
                                        
                                        IWDParcours parcours3 = null; /* déclaration d'un parcours sur chaine             */
                                        try
                                        {
                                            WDObjet vWD_SensorString=new WDChaineA();
                                            parcours3=WDParcoursSousChaine.pourTout(vWD_SensorString, null, null, GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes"), ", ", 2);
                                            while(parcours3.testParcours()) {
                                                if (parcours3.getVariableParcours().opEgal("Temperature")){
                                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").setValeur(true);
                                                }
                                                if (parcours3.getVariableParcours().opEgal("Ambient Temperature")){
                                                    GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").setValeur(true);
                                                }
                                            } // fin du while (boucle de parcours)
                                        } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                        finally {
                                            if (null!=parcours3){
                                                parcours3.finParcours();
                                            }
                                        }
                                    }
                                }
                                
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes").opDiff("[*ERROR*]")){
                                    vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Sensors"," Sensors")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypes")));
                                    
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                    
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                }
                                
                                if (GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_TEMPERATURE").opEgal(true) | GWDPBrivenexPosCustomerDisplay.vWD_FixedValues.get("SensorTypeFound_AMBIENT_TEMPERATURE").opEgal(true)){
                                    WDObjet vWD_SensorsResultString=new WDChaineA();
                                    vWD_SensorsResultString.setValeur(GWDCPGlobalProcedures_JAVA.JAVA_GetSensorData());
                                    
                                    WDObjet vWD_SensorResultString=new WDChaineA();
                                    WDObjet sensorIndexResult=WDAPIChaine.extraitChaine(vWD_SensorsResultString,1,new WDChaineA("[#_NF_#]"));
                                    if(sensorIndexResult.opEgal(1)){
                                        vWD_SensorResultString.setValeur(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]")));
                                    }else {
                                        if(sensorIndexResult.opEgal(0)){
                                            vWD_SensorResultString.setValeur(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]")));
                                        }else {
                                            vWD_SensorResultString.setValeur(new WDChaineA("Exception: ").opPlus(WDAPIChaine.extraitChaine(vWD_SensorsResultString,2,new WDChaineA("[#_NF_#]"))));
                                        }
                                    }
                                    
                                    vWD_MessageRowData.setValeur((WDAPIChaine.complete(new WDChaineU(WDChaineMultilangue.getString(" Temperature"," Temperatuur")),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(vWD_SensorResultString));
                                    
                                    vWD_TmpLength.setValeur(WDAPIChaine.taille(vWD_MessageRowData));
                                    
                                    if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                        vWD_MaxLength.setValeur(vWD_TmpLength);
                                    }
                                    vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus(vWD_MessageRowData))));
                                    vWD_NbofRows.opInc();
                                }
                            } // end modeTest later
                            
                            WDChaineOptionnelle commSeparator= new WDChaineOptionnelle("\r\n");
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((commSeparator).opPlus((WDAPIChaine.complete(new WDChaineA(" Comm. port create/del"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_CONNECTED).opPlus(" / ").opPlus(GWDPBrivenexPosCustomerDisplay.vWD_NB_OfAccountComPorts_DISCONNECTED)))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((WDAPIChaine.complete(new WDChaineA(" API level"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPISys.sysVersionAndroid(6))))));
                            vWD_NbofRows.opInc();
                            
                            vWD_MessageBoxData.setValeur((vWD_MessageBoxData.opPlus((new WDChaineOptionnelle("\r\n")).opPlus((WDAPIChaine.complete(new WDChaineA(" Version number"),vWD_ColumnCharWidths.get(1).getInt()).opPlus(" : ")).opPlus(WDAPISys.sysVersionAndroid(1)).opPlus(" [name: '").opPlus(WDAPISys.sysVersionAndroid(3)).opPlus("'] ")))));
                            vWD_NbofRows.opInc();
                            
                            if (vWD_OnlyResultTheData.opEgal(true)){
                                WDObjet vWD_ColumnCharWidth=new WDEntier4();
                                vWD_ColumnCharWidth.setValeur(32);
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n\r\n"));
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                IWDParcours parcours4 = null; /* déclaration d'un parcours sur tableau            */
                                try
                                {
                                    WDObjet vWD_BoolValue=WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy);
                                    WDChaineA vWD_FunctionName=new WDChaineA();
                                    parcours4=WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy, vWD_BoolValue, vWD_FunctionName, null, null, 0, 2);
                                    while(parcours4.testParcours()) {
                                        vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" FunctionsBusy"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(WDAPIChaine.complete(vWD_FunctionName,45,new WDChaineA(" ").getString())).opPlus(" -> ").opPlus(parcours4.getVariableParcours())))));
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours4){
                                        parcours4.finParcours();
                                    }
                                }
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                IWDParcours parcours5 = null; /* déclaration d'un parcours sur tableau            */
                                try
                                {
                                    WDObjet vWD_BoolValue=WDParcoursFactory.creerVariableParcours(GWDPBrivenexPosCustomerDisplay.vWD_InterfaceLoaded);
                                    WDChaineA vWD_InterfaceName=new WDChaineA();
                                    parcours5=WDParcoursFactory.pourTout(GWDPBrivenexPosCustomerDisplay.vWD_InterfaceLoaded, vWD_BoolValue, vWD_InterfaceName, null, null, 0, 2);
                                    while(parcours5.testParcours()) {
                                        vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" InterfaceLoaded"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(WDAPIChaine.complete(vWD_InterfaceName,45,new WDChaineA(" ").getString())).opPlus(" -> ").opPlus(parcours5.getVariableParcours())))));
                                    } // fin du while (boucle de parcours)
                                } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                                finally {
                                    if (null!=parcours5){
                                        parcours5.finParcours();
                                    }
                                }
                                
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus("\r\n\r\n"));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" PosSocketCommands_BUSY"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_PosSocketCommands_BUSY)))));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" LoadSetttings_BUSY"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_LoadSetttings_BUSY)))));
                                vWD_MessageBoxData.setValeur(vWD_MessageBoxData.opPlus(((new WDChaineOptionnelle("\r\n")).opPlus(((WDAPIChaine.complete(new WDChaineA(" ProcedureBusy"),vWD_ColumnCharWidth.getInt(),new WDChaineA(" ").getString())).opPlus(": ")).opPlus(GWDPBrivenexPosCustomerDisplay.vWD_ProcedureBusy)))));
                            }
                        }else {
                            IWDParcours parcours6 = null; /* déclaration d'un parcours sur chaine             */
                            try
                            {
                                WDObjet vWD_RowString=new WDChaineA();
                                parcours6=WDParcoursSousChaine.pourTout(vWD_RowString, null, null, vWD_MessageBoxData, "\r\n", 2);
                                while(parcours6.testParcours()) {
                                    if (!(parcours6.getVariableParcours().opEgal("") | parcours6.getVariableParcours().opEgal("\u0004"))){
                                        vWD_TmpLength.setValeur(WDAPIChaine.taille(parcours6.getVariableParcours()));
                                        if (vWD_TmpLength.opSup(vWD_MaxLength)){
                                            vWD_MaxLength.setValeur(vWD_TmpLength);
                                        }
                                        vWD_NbofRows.opInc();
                                    }
                                } // fin du while (boucle de parcours)
                            } // fin du try (fermeture du parcours au cas ou une erreur s'est produite)
                            finally {
                                if (null!=parcours6){
                                    parcours6.finParcours();
                                }
                            }
                            
                        }
                    }
                }
                
                if (vWD_OnlyResultTheData.opEgal(false)){
                    if (WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox).opDiff(8)){
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MessageBoxData.setValeur(vWD_MessageBoxData);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MessageBoxType.setValeur(vWD_MessageBoxType);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_MaxRowChars.setValeur(vWD_MaxLength);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_NbofRows.setValeur(vWD_NbofRows);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_SpecialParentObject.setValeur(vWD_SpecialParentObject);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_CustomWidhtHeight.setValeur(vWD_CustomWidhtHeight);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().vWD_BoxType.setValeur(0);
                        GWDPBrivenexPosCustomerDisplay.ms_Project.getWIN_MessageBox().fWD_init();
                        
                        WDAPIFenetre.fenEtat(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox, new WDEntier4(2048));
                    }else {
                        WDAPIFenetre.ouvreSoeur(GWDPBrivenexPosCustomerDisplay.ms_Project.mWD_WIN_MessageBox,new WDObjet[]{vWD_MessageBoxData, 
                                                                                            vWD_MessageBoxType, 
                                                                                            vWD_MaxLength, 
                                                                                            vWD_NbofRows, 
                                                                                            vWD_SpecialParentObject,vWD_CustomWidhtHeight });
                    }
                }
                return vWD_MessageBoxData;
                
            }
            catch(WDException e){
                fWD_addDebugText(((((new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(WDAPIVM.erreurInfo())).opPlus(new WDChaineOptionnelle("\r\n"))).opPlus(WDAPIHF.hErreurInfo()),new WDBooleen(true),new WDBooleen(false),new WDBooleen(false),new WDEntier4(9001),new WDChaineA("ShowMessageBox"));
                vWD_MessageBoxData=new WDChaineA("");
            }
            return vWD_MessageBoxData;
        }finally {
            finExecProcGlobale();
        }
    }
}
