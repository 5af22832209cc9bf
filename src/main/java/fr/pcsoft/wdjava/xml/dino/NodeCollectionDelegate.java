/*
 * Exposes a WDXMLNoeud as a collection by forwarding each collection call to that node, so code
 * expecting a WDAbstractCollection works directly on the node. The delegate keeps no state of its
 * own besides the final node reference set at construction. The only call answered locally is
 * getElementClass.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDIterateur;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;

/**
 * Cette classe permet de déléguer les appels relatifs à une collection de
 * noeuds enfants à un noeud.
 * 
 */
class NodeCollectionDelegate extends WDAbstractCollection
{
	/**
	 * The node receiving every forwarded call; the constructor does not check it, so a null node
	 * fails with NullPointerException on the first call.
	 */
	final WDXMLNoeud noeud;

	NodeCollectionDelegate(WDXMLNoeud _noeud)
	{
		noeud = _noeud;
	}

	@Override
    public int insertElements(int index, WDObjet[] elements)
    {
	    return noeud.insertElements(index, elements);
    }

	@Override
	public int addElement(WDObjet _element)
	{
		return noeud.addElement(_element);
	}

	@Override
    public int addElements(WDIterateur _iterateur, int maxElement, int index, WDObjet[] elements)
    {
	    return noeud.addElements(_iterateur, maxElement, index, elements);
    }

	@Override
	public WDObjet createElement()
	{
		return noeud.createElement();
	}

	@Override
	public WDObjet getElementAt(long _position)
	{
		return noeud.getElementAt(_position);
	}

	@Override
	public WDObjet getElementByName(String _clef, boolean _case)
	{
		return noeud.getElementByName(_clef, _case);
	}

	/**
	 * The filter is passed through untouched, so any filtering is done by the node's
	 * createParcours.
	 */
	@Override
	public IWDParcours createParcours(WDObjet _variable, WDObjet _keyVariable, WDObjet _counterVariable, WDObjet _filter, boolean _cloneElements, boolean _inverse)
	{
		return noeud.createParcours(_variable, _keyVariable, _counterVariable, _filter, _cloneElements, _inverse);
	}

	@Override
	public void moveElement(int position, int newPosition)
    {
	    noeud.moveElement(position, newPosition);
    }

	@Override
    public void insertElementAt(int position, WDIterateur iterator)
    {
	    noeud.insertElementAt(position, iterator);
    }

	@Override
	public void insertElement(WDObjet _element, WDObjet _occurrence)
	{
		noeud.insertElement(_element, _occurrence);
	}

	@Override
	public int removeElement(WDObjet _element)
	{
		return noeud.removeElement(_element);
	}

	@Override
	public void removeAll()
	{
		noeud.removeAll();
	}

	@Override
    public void swapElements(int position, int otherPosition)
    {
	    noeud.swapElements(position, otherPosition);
    }

	@Override
	public boolean isAllocated()
	{
		// The collection counts as allocated exactly when the node's isAlloue says so.
		return noeud.isAlloue();
	}

	@Override
	public void shuffle()
	{
		noeud.shuffle();
	}

	@Override
	public long getElementCount()
	{
		return noeud.getElementCount();
	}

	@Override
	public int getElementType()
	{
		return noeud.getElementType();
	}

	@Override
	public void reverse()
	{
		noeud.reverse();
	}

	@Override
	public Class getElementClass()
	{
		// Fixed to WDXMLNoeud.class instead of asking the node, whatever node is wrapped.
		return WDXMLNoeud.class;
	}

	@Override
	public void razVariable()
	{
		noeud.razVariable();
	}

	@Override
	public void release()
	{
		// Releasing this view releases the wrapped node itself, which affects every other holder
		// of that node.
		noeud.release();
	}
}
