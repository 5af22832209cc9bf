package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.xml.WDXMLException;

/**
 * Cette interface permet de générer la source XML d'un objet.
 */
public interface XmlTextWriter
{
    /**
     * Permet de générer la source XML de l'objet en cours.
     * 
     * @param nodeOnly
     *            Option de génération.
     * 
     * @return La source XML associée.
     * 
     * @throws WDXMLException
     *             Si une erreur survient durant la génération de la source XML.
     */
    String toXmlString(boolean nodeOnly) throws WDXMLException;
}
