// Stand-in for the app's runtime: the XML functions on a document known by its name (XMLDocument,
// XMLAddChild, XMLParent, XMLClose); each document keeps a current element where children are added.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.xml.WDXMLException;
import fr.pcsoft.wdjava.xml.XMLUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class WDAPIXmlClassic {
    private static final class Etat {
        final Document document = XMLUtil.nouveauDocument();
        Node position = document;
    }

    private static final Map<String, Etat> DOCUMENTS = new ConcurrentHashMap<>();

    private WDAPIXmlClassic() {
    }

    private static Etat etat(String nom) {
        Etat etat = DOCUMENTS.get(nom);
        if (etat == null) throw new WDException("Unknown XML document: " + nom);
        return etat;
    }

    static Document document(String nom) {
        return etat(nom).document;
    }

    /** XMLDocument(name): a new, empty document under that name (it replaces one left open). */
    public static WDObjet xmlDocument(String nom) {
        DOCUMENTS.put(nom, new Etat());
        return new WDBooleen(true);
    }

    /** XMLAddChild(document, name, value, goInside): adds an element under the current one. */
    public static WDObjet xmlAjouteFils(String nom, String nomFils, String valeur, boolean entrer) {
        Etat etat = etat(nom);
        try {
            Element fils = etat.document.createElement(nomFils);
            if (!valeur.isEmpty()) fils.appendChild(etat.document.createTextNode(valeur));
            etat.position.appendChild(fils);
            if (entrer) etat.position = fils;
        } catch (DOMException e) {
            throw new WDXMLException("XMLAddChild(" + nomFils + "): " + e.getMessage(), e);
        }
        return new WDBooleen(true);
    }

    /** XMLParent(document): the current element's parent becomes current. */
    public static WDObjet XMLParent(String nom) {
        Etat etat = etat(nom);
        if (etat.position == etat.document) return new WDBooleen(false);
        etat.position = etat.position.getParentNode();
        return new WDBooleen(true);
    }

    /** XMLClose(document). */
    public static void xmlTermine(String nom) {
        DOCUMENTS.remove(nom);
    }
}
