/*
 * Maps EWDPropriete ordinals to codes: PROP_URI gets 1, every other property stays 0.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.EWDPropriete;

class NamespacePropertyMap {

	static final int[] ordinalCodes;

	static {
		ordinalCodes = new int[EWDPropriete.values().length];
		try {
			ordinalCodes[EWDPropriete.PROP_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignore) {
		}
	}
}
