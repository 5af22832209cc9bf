/*
 * Defines a two-member WDStructure pairing a boolean with a buffer, reachable by the lowercase
 * names "resultbool" and "resulttext" or by index 0 and 1. Any other name or index goes to the
 * WDStructure base, and property lookups are forwarded there unchanged.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDBuffer;

class GWDCDefaultResultStruct extends WDStructure {

	public WDObjet mWD_ResultBool = new WDBooleen();
	public WDObjet mWD_ResultText = new WDBuffer();

  /**
   * Nothing to set here, because both members are created at declaration.
   */
  public GWDCDefaultResultStruct() {

  }

  @Override
  protected WDObjet getMembreByName(String sNomMembre) {

    WDObjet result = null;

    if (sNomMembre.equals("resultbool")) {
    	result = mWD_ResultBool;
    } else if (sNomMembre.equals("resulttext")) {
    	result = mWD_ResultText;
    } else {
      result = super.getMembreByName(sNomMembre);
    }

    return result;
  }

  @Override
  protected boolean getMembreByIndex(int nIndice, WDClasse.Membre membre) {

    boolean isNom = true;

    switch(nIndice) {

      case 0 :
        membre.m_refMembre = mWD_ResultBool;
        membre.m_strNomMembre = "mWD_ResultBool";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "ResultBool";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 1 :
        membre.m_refMembre = mWD_ResultText;
        membre.m_strNomMembre = "mWD_ResultText";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "ResultText";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      default :
        // Indexes are reduced by this struct's two members before reaching the base, so index 3
        // arrives as 1.
        isNom = super.getMembreByIndex(nIndice - 2, membre);
    }

    return isNom;
  }

  @Override
  protected WDPropriete getProprieteByName(String sNomPropriete) {
    return super.getProprieteByName(sNomPropriete);
  }

  @Override
  protected WDPropriete getProprieteByIndex(int nIndice) {
    return super.getProprieteByIndex(nIndice + 0);
  }

}
