/*
 * Defines a six-member WDStructure grouping three strings, two dates and a boolean, each exposed
 * by lowercase name through getMembreByName and by index 0 to 5, in declaration order, through
 * getMembreByIndex. Names and indexes it does not own fall through to the WDStructure base, with
 * indexes shifted down by six. Property lookups are forwarded to the base unchanged.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;

class GWDCLicenseStruct extends WDStructure {

	public WDObjet mWD_LicenseName = new WDChaineA();
	/**
	 * This is the only member declared as WDChaineU; the other two string members are WDChaineA.
	 */
	public WDObjet mWD_LicenseName_FOR_FILENAME = new WDChaineU();
	public WDObjet mWD_LicenseCode = new WDChaineA();
	public WDObjet mWD_LicenseFromDate = new WDDate();
	public WDObjet mWD_LicenseTillDate = new WDDate();
	public WDObjet mWD_LicenseActive = new WDBooleen();

  public GWDCLicenseStruct() {

  }

  @Override
  protected WDObjet getMembreByName(String sNomMembre) {

    WDObjet result = null;

    // Keys are lowercase and compared with case-sensitive equals, so "licensetilldate" matches but
    // "LicenseTillDate" falls to the base class.
    if (sNomMembre.equals("licensename")) {
    	result = mWD_LicenseName;
    } else if (sNomMembre.equals("licensename_for_filename")) {
    	result = mWD_LicenseName_FOR_FILENAME;
    } else if (sNomMembre.equals("licensecode")) {
    	result = mWD_LicenseCode;
    } else if (sNomMembre.equals("licensefromdate")) {
    	result = mWD_LicenseFromDate;
    } else if (sNomMembre.equals("licensetilldate")) {
    	result = mWD_LicenseTillDate;
    } else if (sNomMembre.equals("licenseactive")) {
    	result = mWD_LicenseActive;
    } else {
      result = super.getMembreByName(sNomMembre);
    }

    return result;
  }

  @Override
  protected boolean getMembreByIndex(int nIndice, WDClasse.Membre membre) {

    boolean isNom = true;

    // Each case puts the field reference, its Java name and its WL name into the descriptor and
    // marks the member non-static and serializable with no separate serialization name; a hit
    // returns true.
    switch(nIndice) {

      case 0 :
        membre.m_refMembre = mWD_LicenseName;
        membre.m_strNomMembre = "mWD_LicenseName";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseName";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 1 :
        membre.m_refMembre = mWD_LicenseName_FOR_FILENAME;
        membre.m_strNomMembre = "mWD_LicenseName_FOR_FILENAME";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseName_FOR_FILENAME";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 2 :
        membre.m_refMembre = mWD_LicenseCode;
        membre.m_strNomMembre = "mWD_LicenseCode";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseCode";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 3 :
        membre.m_refMembre = mWD_LicenseFromDate;
        membre.m_strNomMembre = "mWD_LicenseFromDate";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseFromDate";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 4 :
        membre.m_refMembre = mWD_LicenseTillDate;
        membre.m_strNomMembre = "mWD_LicenseTillDate";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseTillDate";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      case 5 :
        membre.m_refMembre = mWD_LicenseActive;
        membre.m_strNomMembre = "mWD_LicenseActive";
        membre.m_bStatique = false;
        membre.m_strNomMembreWL = "LicenseActive";
        membre.m_bSerialisable = true;
        membre.m_strNomSerialisation = null;
        break;

      default :
        // Indexes past the six local members are renumbered for the base class, so index 6 reaches
        // it as 0, and the result then comes from the base.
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
    // No local properties come before the base ones, so the index passes through unchanged.
    return super.getProprieteByIndex(nIndice + 0);
  }

}
