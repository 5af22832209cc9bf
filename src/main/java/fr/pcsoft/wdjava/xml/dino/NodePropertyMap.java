/*
 * Maps each property's enum ordinal to a code from 1 to 6 for the six node properties listed, with
 * 0 for any other property. Each entry sits in its own try block, so a constant missing from the
 * enum at run time throws NoSuchFieldError only for that entry. The remaining codes are still
 * filled in.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**synthetic class */
class NodePropertyMap
{
	static final int[] ordinalCodes;
	static {
		ordinalCodes = new int[EWDPropriete.values().length];
		try {
			ordinalCodes[EWDPropriete.PROP_ATTRIBUT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_EXISTE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_NAMESPACE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_NAMESPACEDECLARE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_NOEUDFILS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinalCodes[EWDPropriete.PROP_SOURCEXML.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
