// Stand-in for the app's runtime: an XML namespace (xmlNamespace): a prefix and its URI, declared
// on an element by an xmlns attribute.
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;

import org.w3c.dom.Element;

public class WDXMLNamespace extends WDObjet {
    private final String prefixe;
    private final String uri;

    public WDXMLNamespace() {
        this("", "");
    }

    public WDXMLNamespace(String prefixe, String uri) {
        this.prefixe = prefixe;
        this.uri = uri;
    }

    @Override
    public String getString() {
        return uri;
    }

    @Override
    public int getTypeVarExt() {
        return 2006;
    }

    private String attribut() {
        return prefixe.isEmpty() ? "xmlns" : "xmlns:" + prefixe;
    }

    public void declareOn(Element element) {
        element.setAttribute(attribut(), uri);
    }

    public void removeFrom(Element element) {
        element.removeAttribute(attribut());
    }
}
