/*
 * Walks the element children of the DOM node wrapped by a WDXMLNoeud, forward or backward, for the
 * runtime's ParcoursBase loop protocol. first or last puts the shared cursor currentNode on the
 * first or last matching child, and next or previous step across siblings, skipping nodes that do
 * not match. loadCurrent wraps the node under the cursor in a new WDXMLNoeud and fills the key and
 * counter variables. finParcours then hands the last wrapper to the loop variable.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.WDDebug;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.base.ParcoursBase;
import fr.pcsoft.wdjava.core.ressources.messages.WDMessages;
import fr.pcsoft.wdjava.xml.XMLUtil;

import org.w3c.dom.Node;

 class ChildNodeParcours extends ParcoursBase {
	/**
	 * Two message keys built once in the static block: index 0 for the type-mismatch error, index
	 * 1 for the assertion text in loadCurrent.
	 */
	private static final String[] messageKeys;
	/**
	 * Cursor shared by first, next, last and previous and read by loadCurrent; it becomes null
	 * once a step runs past either end of the child list.
	 */
	private Node currentNode = null;
	/**
	 * Wrapper built by the latest loadCurrent; finParcours copies it into the loop variable.
	 */
	private WDXMLNoeud currentElement = null;
	final WDXMLNoeud noeud;

	
	protected ChildNodeParcours( WDXMLNoeud parent, WDObjet item, WDObjet varParcours, WDObjet keyVariable, WDObjet counterVariable, boolean cloneElements, boolean inverse ) {
		super(item, varParcours, keyVariable, counterVariable, cloneElements, inverse);
		noeud=parent;
	}

	/**
	 * Text, comment and other non-element nodes never match; an element matches if there is no
	 * filter, or if its name compares equal to the filter.
	 */
	private final boolean matchesNode(Node node) {
		boolean bResult= node.getNodeType() == Node.ELEMENT_NODE;
		if (bResult && filter != null) {
			bResult= filter.opEgal(XMLUtil.getNodeName(node, false));
		}
		return bResult;
	}

	// decodes the obfuscated string constants
	private static String xorDecode(char[] chars) {
		// Changes the given array in place, XORing each char with one of five keys chosen by pos %
		// 5, so the keys repeat every five characters; the result is interned.
		int length = chars.length;
		for (int pos = 0; pos < length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 16;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 42;
				break;
			}
			chars[pos] = (char) (key ^ chars[pos]);
		}
		return new String(chars).intern();
	}

	private static char[] toCharKey(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x2a;
		}
		return chars;
	}

	@Override
	protected void checkVariableType() {
		// Only a loop variable whose extended type code is 2003 is accepted; any other raises an
		// error naming both the variable's type and the node's type.
		if( variable.getTypeVarExt() != 2003 ) {
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[0], variable.getNomType(), noeud.getNomType()));
		}
	}

	@Override
	protected void prepare() {

	}

	@Override
	protected void loadCurrent() {
		WDDebug.assertTrue(currentNode != null,messageKeys[1]);
		if( currentNode != null ) {
			// With cloneElements the wrapper holds a deep copy, so changes made through the loop
			// variable do not reach the source document.
			currentElement=new WDXMLNoeud(XMLUtil.getNodeName(currentNode, false), noeud, cloneElements? currentNode.cloneNode(true) : currentNode);
		}
		if (keyVariable != null) {
			// A numeric key variable receives the position, and any other key variable receives
			// the child's name.
			if (keyVariable.isNumerique()) {
				keyVariable.setValeur(position);
			} else {
				keyVariable.setValeur( XMLUtil.getNodeName(currentNode, false) );
			}
		}
		if (counterVariable != null) {
			counterVariable.setValeur( position );
		}
	}

	@Override
	public void finParcours() {
		// Skipped when no element was ever loaded, for example on a node with no matching
		// children, so the loop variable keeps its value.
		if (position > 0 && currentElement != null) {
			variable.setValeur( currentElement );
		}
	}

	@Override
	public final Object getElementCourant() {
		return getVariableParcours();
	}

	@Override
	public final WDObjet getVariableParcours() {
		return currentElement;
	}

	@Override
	protected boolean first() {
		boolean bContinue=false;
		// A null wrapped node gives an empty walk.
		if(! noeud.isNodeNull()) {
			currentNode=noeud.domNode.getFirstChild();
			while( currentNode != null ) {
				if (matchesNode(currentNode)) {
					bContinue=true;
					break;
				}
				currentNode=currentNode.getNextSibling();
			}
		}
		return bContinue;
	}

	@Override
	protected boolean next() {
		boolean bContinue=false;
		// Once the cursor is null it stays null, so further calls keep returning false.
		if( currentNode != null ) {
			currentNode=currentNode.getNextSibling();
			while( currentNode != null ) {
				if (matchesNode(currentNode)) {
					bContinue=true;
					break;
				}
				currentNode=currentNode.getNextSibling();
			}
		}
		return bContinue;
	}

	@Override
	protected boolean last() {
		boolean bContinue=false;
		if(! noeud.isNodeNull()) {
			currentNode=noeud.domNode.getLastChild();
			while( currentNode != null ) {
				if (matchesNode(currentNode)) {
					bContinue=true;
					break;
				}
				currentNode=currentNode.getPreviousSibling();
			}
		}
		return bContinue;
	}

	@Override
	protected boolean previous() {
		boolean bContinue=false;
		if( currentNode != null ) {
			currentNode=currentNode.getPreviousSibling();
			while( currentNode != null ) {
				if (matchesNode(currentNode)) {
					bContinue=true;
					break;
				}
				currentNode=currentNode.getPreviousSibling();
			}
		}
		return bContinue;
	}

	@Override
	public final WDObjet getSource() {
		return noeud;
	}

	static {

		messageKeys = new String[] { xorDecode(toCharKey("")),
				xorDecode(toCharKey("")) };
	}

}
