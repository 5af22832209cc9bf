/*
 * Settings record with seven typed fields: version, socket address, port and timeout, display
 * config id, a split-tables flag and a date/time offset in seconds. The runtime reaches these
 * fields either by lowercase name through getMembreByName or by position through getMembreByIndex.
 * The record declares no properties, so both property lookups go straight to WDStructure.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;

class GWDCPosSettingsStruct
		extends WDStructure
{
/**
 * Each field is a runtime value object (string, integer or boolean wrapper), not a plain Java
 * value; the lookups below hand out these same references.
 */
public WDObjet mWD_VersionNumber = new WDChaineA();
public WDObjet mWD_PosSocket_IP = new WDChaineA();
public WDObjet mWD_PosSocket_Port = new WDEntier4();
public WDObjet mWD_Display_Config_ID = new WDEntier4();
public WDObjet mWD_PosSocket_TimeOut = new WDEntier4();
public WDObjet mWD_SplitTables = new WDBooleen();
public WDObjet mWD_DateTime_OFFSET_Seconds = new WDEntier4();
protected WDObjet getMembreByName(String sNomMembre)
{
// Names are compared exactly and in lowercase, so "PosSocket_Port" does not match here and goes to
// the parent lookup, while "possocket_port" does match.
if (sNomMembre.equals("versionnumber"))
{
return this.mWD_VersionNumber;
}
if (sNomMembre.equals("possocket_ip"))
{
return this.mWD_PosSocket_IP;
}
if (sNomMembre.equals("possocket_port"))
{
return this.mWD_PosSocket_Port;
}
if (sNomMembre.equals("display_config_id"))
{
return this.mWD_Display_Config_ID;
}
if (sNomMembre.equals("possocket_timeout"))
{
return this.mWD_PosSocket_TimeOut;
}
if (sNomMembre.equals("splittables"))
{
return this.mWD_SplitTables;
}
if (sNomMembre.equals("datetime_offset_seconds"))
{
return this.mWD_DateTime_OFFSET_Seconds;
}
return super.getMembreByName(sNomMembre);
}
protected boolean getMembreByIndex(int nIndice, WDClasse.Membre membre)
{
// Indices 0 to 6 follow the field declaration order. Each index fills the Java name, the WL name
// and the serialisation flags, with no separate serialisation name.
switch (nIndice)
{
case 0 :
membre.m_refMembre = this.mWD_VersionNumber;
membre.m_strNomMembre = "mWD_VersionNumber";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "VersionNumber";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 1 :
membre.m_refMembre = this.mWD_PosSocket_IP;
membre.m_strNomMembre = "mWD_PosSocket_IP";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "PosSocket_IP";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 2 :
membre.m_refMembre = this.mWD_PosSocket_Port;
membre.m_strNomMembre = "mWD_PosSocket_Port";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "PosSocket_Port";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 3 :
membre.m_refMembre = this.mWD_Display_Config_ID;
membre.m_strNomMembre = "mWD_Display_Config_ID";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "Display_Config_ID";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 4 :
membre.m_refMembre = this.mWD_PosSocket_TimeOut;
membre.m_strNomMembre = "mWD_PosSocket_TimeOut";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "PosSocket_TimeOut";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 5 :
membre.m_refMembre = this.mWD_SplitTables;
membre.m_strNomMembre = "mWD_SplitTables";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "SplitTables";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
case 6 :
membre.m_refMembre = this.mWD_DateTime_OFFSET_Seconds;
membre.m_strNomMembre = "mWD_DateTime_OFFSET_Seconds";
membre.m_bStatique = false;
membre.m_strNomMembreWL = "DateTime_OFFSET_Seconds";
membre.m_bSerialisable = true;
membre.m_strNomSerialisation = null;
return true;
}
// Indices past the seven fields are shifted down by 7 for the parent, so index 7 asks WDStructure
// for its member 0.
return super.getMembreByIndex(nIndice - 7, membre);
}
protected WDPropriete getProprieteByName(String sNomPropriete)
{
return super.getProprieteByName(sNomPropriete);
}
protected WDPropriete getProprieteByIndex(int nIndice)
{
// Adding 0 passes the index through unchanged because this record defines no properties of its
// own.
return super.getProprieteByIndex(nIndice + 0);
}
}
