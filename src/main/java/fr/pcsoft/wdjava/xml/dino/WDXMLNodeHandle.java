package fr.pcsoft.wdjava.xml.dino;

import org.w3c.dom.Node;

/**
 * Cette interface permet d'obtenir le noeud DOM d'un objet XML.
 * 
 */
public interface WDXMLNodeHandle
{
	/**
	 * Permet de récupérer le noeud DOM associé à un objet XML.
	 * 
	 * @return Le noeud DOM associé.
	 */
	Node getNode();

	/**
	 * Permet de récupérer l'objet XML parent.
	 * 
	 * @return L'objet parent.
	 */
	WDXMLNodeHandle getParent();
}
