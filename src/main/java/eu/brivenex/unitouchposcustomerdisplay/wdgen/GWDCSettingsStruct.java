/*
 * Holds a settings record as a runtime structure: two debug flags, a language number, a nested POS
 * settings structure, label and translation string maps, a variant, three arrays of commercials
 * structures, three integer fields and a show-deleted flag. The constructor replaces the
 * unallocated POS settings reference with a real structure, so each instance owns its own nested
 * settings. The runtime reaches members by lowercase name through getMembreByName, or by position
 * 0 to 13 through getMembreByIndex, which also fills in language-level names and serialisation
 * flags. All property lookups go straight to the parent.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

/**
 * Package-private structure whose members are all public WDObjet fields, so callers read and
 * assign them through the runtime object API rather than typed Java fields.
 */
class
GWDCSettingsStruct
		extends
		WDStructure
{
	public WDObjet	mWD_FullDebug										= new WDBooleen();
	public WDObjet	mWD_FullDebug_WriteToFile					= new WDBooleen();
	public WDObjet	mWD_Language											= new WDEntier4();
	/**
	 * Starts as the shared unallocated reference because field initializers run before the
	 * constructor body; the constructor then swaps in a real structure.
	 */
	public WDObjet	mWD_PosSettings									= WDVarNonAllouee.ref;
	public WDObjet	mWD_Labels												= new WDTableauAssociatif( 0, new WDChaineA( "" ), 19, 0, 19 );
	public WDObjet	mWD_ORG_FileInfoVAR							= new WDVariant();
	/**
	 * Each array gets its own anonymous allocator that the array calls when it needs a new
	 * element, which is how elements come to be GWDCCommercialsStruct instances.
	 */
	public WDObjet	mWD_Commercials_Type1						= new WDTableauSimple( 1, new int[] { 0 }, 0, new IWDAllocateur()
	{
		// Returns a fresh structure on every call, so no two elements share state.
		public WDObjet creerInstance()
		{
			return new eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct();
		}
		public Class getClasseWD()
		{
			return eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct.class;
		}
		public int getTypeWL()
		{
			// Type code reported together with the class above; all three arrays report the same
			// value.
			return 36;
		}
		public boolean isDynamique()
		{
			return false;
		}
	} );
	/**
	 * Same allocator shape as Type1, as a separate anonymous instance building the same element
	 * type.
	 */
	public WDObjet	mWD_Commercials_Type2						= new WDTableauSimple( 1, new int[] { 0 }, 0, new IWDAllocateur()
{
	public WDObjet creerInstance()
	{
		return new eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct();
	}
	public Class getClasseWD()
	{
		return eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct.class;
	}
	public int getTypeWL()
	{
		return 36;
	}
	public boolean isDynamique()
	{
		return false;
	}
} );
	/**
	 * Same allocator shape again, for the third array.
	 */
	public WDObjet	mWD_Commercials_Type3						= new WDTableauSimple( 1, new int[] { 0 }, 0, new IWDAllocateur()
{
	public WDObjet creerInstance()
	{
		return new eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct();
	}
	public Class getClasseWD()
	{
		return eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCCommercialsStruct.class;
	}
	public int getTypeWL()
	{
		return 36;
	}
	public boolean isDynamique()
	{
		return false;
	}
} );
	/**
	 * Three plain integers, all starting at the WDEntier4 default; nothing here ties them to the
	 * array sizes.
	 */
	public WDObjet	mWD_CommercialArrayNum_Type1		= new WDEntier4();
	public WDObjet	mWD_CommercialArrayNum_Type2		= new WDEntier4();
	public WDObjet	mWD_CommercialArrayNum_Type3		= new WDEntier4();
	public WDObjet	mWD_DontShowDeleted								= new WDBooleen();
	public WDObjet	mWD_Translations									= new WDTableauAssociatif( 0, new WDChaineA( "" ), 19, 0, 19 );


	
	/**
	 * Calls super() first, then lets the field initializers run, and only afterwards allocates the
	 * nested POS settings.
	 */
	public GWDCSettingsStruct()
	{
		super();
		// Without this line, member lookups for possettings would hand back the unallocated
		// reference instead of a usable structure.
		mWD_PosSettings = new eu.brivenex.unitouchposcustomerdisplay.wdgen.GWDCPosSettingsStruct();
	}
	/**
	 * Matches with case-sensitive equals against lowercase keys only. For example, "fulldebug"
	 * returns mWD_FullDebug, but "FullDebug" matches nothing here and falls through to the parent.
	 * A null name throws a NullPointerException at the first equals call.
	 */
	protected WDObjet getMembreByName( String sNomMembre )
	{
		return sNomMembre.equals( "fulldebug" ) ? mWD_FullDebug : sNomMembre.equals( "fulldebug_writetofile" ) ? mWD_FullDebug_WriteToFile : sNomMembre.equals( "language" ) ? mWD_Language : sNomMembre.equals( "possettings" ) ? mWD_PosSettings : sNomMembre.equals( "labels" ) ? mWD_Labels : sNomMembre.equals( "org_fileinfovar" ) ? mWD_ORG_FileInfoVAR : sNomMembre.equals( "commercials_type1" ) ? mWD_Commercials_Type1 : sNomMembre.equals( "commercials_type2" ) ? mWD_Commercials_Type2 : sNomMembre.equals( "commercials_type3" ) ? mWD_Commercials_Type3 : sNomMembre.equals( "commercialarraynum_type1" ) ? mWD_CommercialArrayNum_Type1 : sNomMembre.equals( "commercialarraynum_type2" ) ? mWD_CommercialArrayNum_Type2 : sNomMembre.equals( "commercialarraynum_type3" ) ? mWD_CommercialArrayNum_Type3 : sNomMembre.equals( "dontshowdeleted" ) ? mWD_DontShowDeleted : sNomMembre.equals( "translations" ) ? mWD_Translations : super.getMembreByName( sNomMembre );
	}
	/**
	 * Fills the caller's Membre descriptor in place and returns true for positions 0 to 13.
	 * Because it reads the field at call time, index 3 yields the POS settings structure built in
	 * the constructor. Any other index is shifted and passed on, so index 16 asks the parent for
	 * its member 2.
	 */
	protected boolean getMembreByIndex( int nIndice, WDClasse.Membre membre )
	{
		// Case order defines member positions; reordering cases changes which field each index
		// exposes.
		switch( nIndice )
		{
			case 0 :
				membre.m_refMembre = this.mWD_FullDebug;
				membre.m_strNomMembre = "mWD_FullDebug";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "FullDebug";
				membre.m_bSerialisable = true;
				// Every member is marked non-static and serialisable with a null serialisation
				// name, so all fourteen members take part in serialisation under the runtime's
				// default naming.
				membre.m_strNomSerialisation = null;
				return true;

			case 1 :
				membre.m_refMembre = this.mWD_FullDebug_WriteToFile;
				membre.m_strNomMembre = "mWD_FullDebug_WriteToFile";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "FullDebug_WriteToFile";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 2 :
				membre.m_refMembre = this.mWD_Language;
				membre.m_strNomMembre = "mWD_Language";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Language";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 3 :
				membre.m_refMembre = this.mWD_PosSettings;
				membre.m_strNomMembre = "mWD_PosSettings";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "PosSettings";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 4 :
				membre.m_refMembre = this.mWD_Labels;
				membre.m_strNomMembre = "mWD_Labels";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Labels";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 5 :
				membre.m_refMembre = this.mWD_ORG_FileInfoVAR;
				membre.m_strNomMembre = "mWD_ORG_FileInfoVAR";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "ORG_FileInfoVAR";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 6 :
				membre.m_refMembre = this.mWD_Commercials_Type1;
				membre.m_strNomMembre = "mWD_Commercials_Type1";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Commercials_Type1";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 7 :
				membre.m_refMembre = this.mWD_Commercials_Type2;
				membre.m_strNomMembre = "mWD_Commercials_Type2";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Commercials_Type2";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 8 :
				membre.m_refMembre = this.mWD_Commercials_Type3;
				membre.m_strNomMembre = "mWD_Commercials_Type3";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Commercials_Type3";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 9 :
				membre.m_refMembre = this.mWD_CommercialArrayNum_Type1;
				membre.m_strNomMembre = "mWD_CommercialArrayNum_Type1";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "CommercialArrayNum_Type1";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 10 :
				membre.m_refMembre = this.mWD_CommercialArrayNum_Type2;
				membre.m_strNomMembre = "mWD_CommercialArrayNum_Type2";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "CommercialArrayNum_Type2";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 11 :
				membre.m_refMembre = this.mWD_CommercialArrayNum_Type3;
				membre.m_strNomMembre = "mWD_CommercialArrayNum_Type3";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "CommercialArrayNum_Type3";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 12 :
				membre.m_refMembre = this.mWD_DontShowDeleted;
				membre.m_strNomMembre = "mWD_DontShowDeleted";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "DontShowDeleted";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

			case 13 :
				membre.m_refMembre = this.mWD_Translations;
				membre.m_strNomMembre = "mWD_Translations";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "Translations";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null;
				return true;

		}
		// Indices past this structure's 14 members belong to the parent
		return super.getMembreByIndex( nIndice - 14, membre );
	}
	/**
	 * Adds no properties of its own, so every name is resolved by the parent.
	 */
	protected WDPropriete getProprieteByName( String sNomPropriete )
	{
		return super.getProprieteByName( sNomPropriete );
	}
	/**
	 * The offset is zero because this structure declares no properties, so property indices line
	 * up one-to-one with the parent's.
	 */
	protected WDPropriete getProprieteByIndex( int nIndice )
	{
		return super.getProprieteByIndex( nIndice + 0 );
	}
}
