/*
 * Maps each property's enum ordinal to a small code from 1 to 3, with 0 for every other property.
 * A constant missing from the enum at run time is skipped by catching NoSuchFieldError, so the
 * rest of the table still fills.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**synthetic class */
class DocumentPropertyMap
{
	static final int[] ordinalCodes;
	static {
		ordinalCodes = new int[EWDPropriete.values().length];
		try {
			ordinalCodes[EWDPropriete.PROP_ENCODAGE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_NOEUDRACINE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_VERSION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
