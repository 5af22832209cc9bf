/*
 * Defines a WDStructure record of six members that the runtime reaches either by lowercase name
 * through getMembreByName or by position through getMembreByIndex, which also fills in each
 * member's descriptor. Names and indexes this struct does not own fall through to the WDStructure
 * base, with indexes shifted past the six local members. Property lookups are forwarded unchanged,
 * so the struct adds no properties of its own.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.dessin.WDCouleurWL;

class GWDCCommercialsStruct extends WDStructure {

	public WDObjet mWD_CommercialSubType = new WDEntier4();
	public WDObjet mWD_CommercialFilePath = new WDChaineA();
	public WDObjet mWD_TimeOut_In_ms = new WDEntier4();
	public WDObjet mWD_PrioNum = new WDEntier4();
	public WDObjet mWD_BG_Color = WDVarNonAllouee.ref;
	public WDObjet mWD_Display_DT = new WDDateHeure();

  public GWDCCommercialsStruct() {
	  // Replaces the WDVarNonAllouee.ref set at declaration with a WDInstance wrapping a new
	  // WDCouleurWL, so each struct gets its own color object; field initializers run before this
	  // body, so this assignment is the value that stays.
	  this.mWD_BG_Color = new WDInstance(new WDCouleurWL());
  }

  @Override
  protected WDObjet getMembreByName(String sNomMembre) {

    WDObjet result = null;

    // Matching uses case-sensitive equals against lowercase keys, so a caller must pass
    // "bg_color"; "BG_Color" would miss here and go to the base class.
    if (sNomMembre.equals("commercialsubtype")) {
    	result = mWD_CommercialSubType;
    } else if (sNomMembre.equals("commercialfilepath")) {
    	result = mWD_CommercialFilePath;
    } else if (sNomMembre.equals("timeout_in_ms")) {
    	result = mWD_TimeOut_In_ms;
    } else if (sNomMembre.equals("prionum")) {
    	result = mWD_PrioNum;
    } else if (sNomMembre.equals("bg_color")) {
    	result = mWD_BG_Color;
    } else if (sNomMembre.equals("display_dt")) {
    	result = mWD_Display_DT;
    } else {
      result = super.getMembreByName(sNomMembre);
    }

    return result;
  }

  @Override
  protected boolean getMembreByIndex(int nIndice, WDClasse.Membre membre) {

    boolean isNom = true;

    // Indexes 0 to 5 follow declaration order; each case puts the field reference, its Java name
    // and its WL name into the descriptor, and marks the member non-static and serializable with
    // no separate serialization name.
    switch(nIndice) {

      case 0 :
        membre.m_refMembre = mWD_CommercialSubType;
        membre.m_strNomMembre = "mWD_CommercialSubType";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "CommercialSubType";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 1 :
        membre.m_refMembre = mWD_CommercialFilePath;
        membre.m_strNomMembre = "mWD_CommercialFilePath";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "CommercialFilePath";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 2 :
        membre.m_refMembre = mWD_TimeOut_In_ms;
        membre.m_strNomMembre = "mWD_TimeOut_In_ms";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "TimeOut_In_ms";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 3 :
        membre.m_refMembre = mWD_PrioNum;
        membre.m_strNomMembre = "mWD_PrioNum";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "PrioNum";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 4 :
        membre.m_refMembre = mWD_BG_Color;
        membre.m_strNomMembre = "mWD_BG_Color";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "BG_Color";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 5 :
        membre.m_refMembre = mWD_Display_DT;
        membre.m_strNomMembre = "mWD_Display_DT";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "Display_DT";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      default :
        // Indexes past the six local members are renumbered for the base class, so index 7 reaches
        // it as 1, and the result then comes from the base instead of the default true.
        isNom = super.getMembreByIndex(nIndice - 6, membre);
    }

    return isNom;
  }

  @Override
  protected WDPropriete getProprieteByName(String sNomPropriete) {
    return super.getProprieteByName(sNomPropriete);
  }

  @Override
  protected WDPropriete getProprieteByIndex(int nIndice) {
    // Adding zero means no local properties come before the base ones, so the index is forwarded
    // as is.
    return super.getProprieteByIndex(nIndice + 0);
  }

}
