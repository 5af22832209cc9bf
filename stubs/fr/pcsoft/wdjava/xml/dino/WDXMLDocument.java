// Stand-in for the app's runtime: an XML document (xmlDocument) on a DOM document; doc.Name reads
// its root element when it has that name. A document with no root element is null.
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WDXMLDocument extends WDXMLNoeud {
    public WDXMLDocument() {
        this(XMLUtil.nouveauDocument());
    }

    public WDXMLDocument(Document document) {
        super("", null, document);
    }

    /** Assigning a document copies it. */
    @Override
    public void setValeur(WDObjet valeur) {
        WDObjet source = valeur.getValeurReelle();
        if (!(source instanceof WDXMLDocument)) throw new WDException("An xmlDocument is expected, not " + source.getNomType());
        Document copie = XMLUtil.nouveauDocument();
        Element racine = source.isNull() ? null : ((Document) ((WDXMLDocument) source).domNode).getDocumentElement();
        if (racine != null) copie.appendChild(copie.importNode(racine, true));
        domNode = copie;
        attributs.clear();
    }

    @Override
    public boolean isNull() {
        return domNode == null || ((Document) domNode).getDocumentElement() == null;
    }
}
