/*
 * Traverses an attribute collection. The ParcoursCollection base drives the loop over the
 * traversable elements with the given traversal variable, key, counter, clone and reverse options,
 * and this class keeps the owning AttributeCollection. checkVariableType lets the base check run
 * first. It then raises an error when the traversal variable's extended type is not 2005, with a
 * text built from the message key that is set up once when the class loads.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.TypeUtil;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.base.ParcoursCollection;
import fr.pcsoft.wdjava.core.ressources.messages.WDMessages;
import fr.pcsoft.wdjava.core.types.collection.TraversableCollection;

 class AttributeParcours extends ParcoursCollection {

	final AttributeCollection collection;
	private static final String messageKey;

	
	AttributeParcours( AttributeCollection parent, TraversableCollection v, WDObjet varParcours, WDObjet keyVariable, WDObjet counterVariable, boolean cloneElements, boolean inverse ) {
		super( v, varParcours, keyVariable, counterVariable, cloneElements, inverse);
		collection=parent;
	}

	// decodes the obfuscated string constants
	private static String xorDecode(char[] chars) {
		// Each character is XORed in place with a key picked by its position modulo 5, so
		// positions 0 and 5 use 24 and position 7 uses 46; the resulting string is interned.
		int length = chars.length;
		for (int pos = 0; pos < length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 24;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 100;
				break;
			}
			chars[pos] = (char) (key ^ chars[pos]);
		}
		return new String(chars).intern();
	}

	private static char[] toCharKey(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x64;
		}
		return chars;
	}

	@Override
	protected void checkVariableType() {
		super.checkVariableType();
		// controle du type de la variable associée au parcours
		if( variable.getTypeVarExt() != 2005) {
			WDErreurManager.raiseError(WDMessages.getMessage(messageKey, variable.getNomType(), TypeUtil.getTypeName(2005)));
		}
	}

	static {
		messageKey=xorDecode(toCharKey(""));
	}
}
