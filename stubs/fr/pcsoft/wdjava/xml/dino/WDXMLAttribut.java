// Stand-in for the app's runtime: an XML attribute (xmlAttribute) on a DOM attribute; its value
// is the attribute's value. One asked for by a name its element lacks is made when it is first assigned.
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WDXMLAttribut extends WDObjet implements WDXMLNodeHandle {
    /** The DOM attribute; null while it doesn't exist. */
    private Attr attr;
    private final String nom;
    private WDXMLNoeud parent;
    private final boolean creation;

    public WDXMLAttribut() {
        this("", null, false);
    }

    public WDXMLAttribut(String nom, WDXMLNoeud parent, boolean creation) {
        this.nom = nom;
        this.parent = parent;
        this.creation = creation;
    }

    WDXMLAttribut(Attr attr, WDXMLNoeud parent) {
        this(attr.getName(), parent, false);
        this.attr = attr;
    }

    @Override
    public String getString() {
        return attr == null ? "" : attr.getValue();
    }

    @Override
    public void setValeur(WDObjet valeur) {
        if (attr != null) {
            attr.setValue(valeur.getString());
            return;
        }
        Node element = parent == null ? null : parent.getDOMNode();
        if (!creation || !(element instanceof Element)) throw new WDException("The XML attribute " + nom + " doesn't exist");
        ((Element) element).setAttribute(nom, valeur.getString());
        attr = ((Element) element).getAttributeNode(nom);
        parent.attributs.put(attr, this);
    }

    @Override
    public boolean isNull() {
        return attr == null;
    }

    @Override
    public int getTypeVarExt() {
        return 2005;
    }

    @Override
    public Node getNode() {
        return attr;
    }

    @Override
    public WDXMLNodeHandle getParent() {
        return parent;
    }

    /** A copy of this attribute owned by another document (not yet on an element). */
    public WDXMLAttribut importInto(Document document) {
        if (attr == null) throw new WDException("The XML attribute " + nom + " doesn't exist");
        return new WDXMLAttribut((Attr) document.importNode(attr, true), null);
    }

    /** Its attribute has left its element. */
    public void markAsRemoved() {
        parent = null;
    }

    public void attachTo(WDXMLNoeud noeud) {
        parent = noeud;
        noeud.attributs.put(attr, this);
    }
}
