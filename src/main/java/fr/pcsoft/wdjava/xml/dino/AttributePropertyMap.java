/*
 * Maps each EWDPropriete ordinal to a code: PROP_NAMESPACE gets 1, every other property keeps 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

/**synthetic class */
class AttributePropertyMap
{
	static final int[] ordinalCodes;
	static {
		ordinalCodes = new int[EWDPropriete.values().length];
		try {
			ordinalCodes[EWDPropriete.PROP_NAMESPACE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
