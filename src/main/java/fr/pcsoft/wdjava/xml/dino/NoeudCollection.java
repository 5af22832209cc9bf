/*
 * Lets a WDXMLNoeud be used as a runtime collection by forwarding nearly every CollectionBase call
 * to the wrapped node. It reports WDXMLNoeud as its element class and says it is typed.
 * razVariable and release do nothing, so the node keeps its state and its content.
 */
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ExecutionContext;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.collection.CollectionBase;

 class NoeudCollection extends CollectionBase {

	/**
	 * The only state; every count, lookup and change is read from or made on this node.
	 */
	final WDXMLNoeud noeud;

	
	NoeudCollection( WDXMLNoeud parent )	{
		noeud=parent;
	}
	
	@Override
	public void refresh() {
		noeud.refresh();
	}

	@Override
	public void razVariable() {
	}

	@Override
	public WDObjet getElementByKey(String index,boolean bElementCreation) {
		return noeud.getElementByKey(index, bElementCreation);
	}

	@Override
	public WDObjet getElementAt(long index) {
		return noeud.getElementAt(index);
	}

	@Override
	public WDObjet newElement() {
		return noeud.newElement();
	}

	@Override
	public int addValues(ExecutionContext context, int debut, int nbChamp, WDObjet[] apValeur) {
		return noeud.addValues(context, debut, nbChamp, apValeur);
	}

	@Override
	public int insertElements(int debut, WDObjet[] apElement) {
		return noeud.insertElements(debut, apElement);
	}

	@Override
	public void removeElement(int index, ExecutionContext context) {
		noeud.removeElement(index, context);
	}

	@Override
	public void setElement(WDObjet element, WDObjet valeur) {
		noeud.setElement(element, valeur);
	}

	@Override
	public void removeElements(int index, int nb) {
		noeud.removeElements(index, nb);
	}

	@Override
	public Class getElementClass() {
		return WDXMLNoeud.class;
	}

	@Override
	public IWDParcours createParcours(WDObjet variable, WDObjet keyVariable, WDObjet counterVariable, WDObjet filter, boolean cloneElements, boolean inverse) {
		return noeud.createParcours(variable, keyVariable, counterVariable, filter, cloneElements, inverse);
	}

	@Override
	public void moveElements(int position, int newPosition) {
		noeud.moveElements(position, newPosition);
	}

	@Override
	public void release() {
	}

	@Override
	public int findElement(WDObjet element) {
		return noeud.findElement(element);
	}

	@Override
	public void clearElements() {
		noeud.clearElements();
	}

	@Override
	public int addElement(WDObjet element) {
		return noeud.addElement(element);
	}

	@Override
	public boolean isTyped() {
		return true;
	}

	@Override
	public void reset() {
		noeud.reset();
	}

	@Override
	public long getCount() {
		return noeud.getCount();
	}

	@Override
	public int getDimension() {
		return noeud.getDimension();
	}
}
