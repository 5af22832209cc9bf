// Stand-in for the app's runtime: an XML node (xmlNode) on a DOM node (org.w3c.dom). Its value
// is its text; node.Name reads the child element of that name, and a child that isn't there reads as a
// null node whose text is "". As a collection it holds its child elements (the generated code's positions, 1-based).
package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.ExecutionContext;
import fr.pcsoft.wdjava.core.WDConversion;
import fr.pcsoft.wdjava.core.WDIterateur;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.utils.ListUtils;
import fr.pcsoft.wdjava.core.utils.RandomUtils;
import fr.pcsoft.wdjava.xml.XMLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WDXMLNoeud extends WDObjet implements WDXMLNodeHandle {
    private final String nom;
    private final WDXMLNoeud parent;
    /** The DOM node; null when the node doesn't exist. */
    Node domNode;
    /** The attribute objects handed out, so that they learn when their attribute goes. */
    final Map<Attr, WDXMLAttribut> attributs = new IdentityHashMap<>();

    public WDXMLNoeud(String nom, WDXMLNoeud parent, Node domNode) {
        this.nom = nom;
        this.parent = parent;
        this.domNode = domNode;
    }

    @Override
    public int kind() {
        return K_STR;
    }

    @Override
    public String getString() {
        String texte = domNode == null ? null : domNode.getTextContent();
        return texte == null ? "" : texte;
    }

    @Override
    public void setValeur(WDObjet valeur) {
        if (domNode == null) throw new WDException("The XML node " + nom + " doesn't exist");
        domNode.setTextContent(valeur.getString());
    }

    @Override
    public WDObjet get(String nomEnfant) {
        return getElementByName(nomEnfant, true);
    }

    @Override
    public boolean isNull() {
        return domNode == null;
    }

    @Override
    public boolean isAlloue() {
        return domNode != null;
    }

    @Override
    public int getTypeVarExt() {
        return 2003;
    }

    @Override
    public Node getNode() {
        return domNode;
    }

    @Override
    public WDXMLNodeHandle getParent() {
        return parent;
    }

    public Node getDOMNode() {
        return domNode;
    }

    public boolean isNodeNull() {
        return domNode == null;
    }

    public boolean isReadOnly() {
        return domNode == null;
    }

    private Document document() {
        return domNode instanceof Document ? (Document) domNode : domNode.getOwnerDocument();
    }

    private WDException inexistant() {
        return new WDException("The XML node " + nom + " doesn't exist");
    }

    // ---- child elements

    private List<Node> enfants() {
        List<Node> enfants = new ArrayList<>();
        for (Node n = domNode == null ? null : domNode.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE) enfants.add(n);
        return enfants;
    }

    private WDXMLNoeud noeud(Node n) {
        return new WDXMLNoeud(XMLUtil.getNodeName(n, false), this, n);
    }

    /** The child at a position (1-based). */
    private Node enfant(int position) {
        List<Node> enfants = enfants();
        return enfants.get(verifier(position, enfants.size() - 1));
    }

    private static int verifier(int position, int dernier) {
        int index = WDConversion.convertIndex(position);
        if (index > dernier) throw new WDException("Invalid index " + position);
        return index;
    }

    /** A copy of an xmlNode's DOM node for this node's document. */
    private Node importer(WDObjet element) {
        WDObjet v = element.getValeurReelle();
        if (!(v instanceof WDXMLNoeud) || ((WDXMLNoeud) v).domNode == null)
            throw new WDException("An xmlNode is expected, not " + v.getNomType());
        if (domNode == null) throw inexistant();
        Node source = ((WDXMLNoeud) v).domNode;
        if (source instanceof Document) source = ((Document) source).getDocumentElement();
        return document().importNode(source, true);
    }

    private void inserer(WDObjet element, int position) {
        List<Node> enfants = enfants();
        int index = verifier(position, enfants.size());
        domNode.insertBefore(importer(element), index < enfants.size() ? enfants.get(index) : null);
    }

    /** Puts the child elements in this order. */
    private void reordonner(List<Node> enfants) {
        for (Node n : enfants) domNode.appendChild(n);
    }

    public long getElementCount() {
        return enfants().size();
    }

    public long getCount() {
        return getElementCount();
    }

    public int getDimension() {
        return 1;
    }

    public int getElementType() {
        return 2003;
    }

    /** The child at a position (0-based), or null outside. */
    public WDObjet getElementAt(long position) {
        List<Node> enfants = enfants();
        return position >= 0 && position < enfants.size() ? noeud(enfants.get((int) position)) : null;
    }

    public WDObjet getElementByName(String nomEnfant, boolean casse) {
        for (Node n : enfants()) {
            String nomNoeud = XMLUtil.getNodeName(n, false);
            if (casse ? nomNoeud.equals(nomEnfant) || n.getNodeName().equals(nomEnfant)
                    : nomNoeud.equalsIgnoreCase(nomEnfant) || n.getNodeName().equalsIgnoreCase(nomEnfant))
                return noeud(n);
        }
        return new WDXMLNoeud(nomEnfant, this, null);
    }

    /** The child of that name; with creation, a missing child is added. */
    public WDObjet getElementByKey(String cle, boolean creation) {
        WDXMLNoeud enfant = (WDXMLNoeud) getElementByName(cle, true);
        if (enfant.domNode == null && creation && domNode != null)
            enfant.domNode = domNode.appendChild(document().createElement(cle));
        return enfant;
    }

    /** A new, empty node (it exists once it is added). */
    public WDObjet newElement() {
        return new WDXMLNoeud("", null, null);
    }

    public WDObjet createElement() {
        return newElement();
    }

    public int addElement(WDObjet element) {
        if (domNode == null) throw inexistant();
        domNode.appendChild(importer(element));
        return (int) getElementCount();
    }

    public int addElements(WDIterateur iterateur, int maxElement, int index, WDObjet[] elements) {
        int ajoutes = 0;
        while (iterateur.hasNext() && (maxElement <= 0 || ajoutes < maxElement)) {
            addElement(iterateur.next());
            ajoutes++;
        }
        return ajoutes;
    }

    public int addValues(ExecutionContext context, int debut, int nombre, WDObjet[] valeurs) {
        for (int i = debut; i < debut + nombre; i++) addElement(valeurs[i]);
        return nombre;
    }

    public int insertElements(int position, WDObjet[] elements) {
        for (int i = 0; i < elements.length; i++) inserer(elements[i], position + i);
        return elements.length;
    }

    public void insertElement(WDObjet element, WDObjet occurrence) {
        inserer(element, occurrence.getInt());
    }

    public void insertElementAt(int position, WDIterateur iterateur) {
        while (iterateur.hasNext()) inserer(iterateur.next(), position++);
    }

    public void setElement(WDObjet element, WDObjet valeur) {
        element.setValeur(valeur);
    }

    public void removeElement(int position, ExecutionContext context) {
        domNode.removeChild(enfant(position));
    }

    public int removeElement(WDObjet occurrence) {
        removeElement(occurrence.getInt(), null);
        return 1;
    }

    public void removeElements(int position, int nombre) {
        for (int i = 0; i < nombre; i++) removeElement(position, null);
    }

    public void removeAll() {
        for (Node n : enfants()) domNode.removeChild(n);
    }

    public void clearElements() {
        removeAll();
    }

    public void reset() {
        removeAll();
    }

    /** Nothing to reload: the node reads its DOM node each time. */
    public void refresh() {
    }

    /** The position (1-based) of a child (the same node, or the same text), -1 if none. */
    public int findElement(WDObjet element) {
        WDObjet v = element.getValeurReelle();
        List<Node> enfants = enfants();
        for (int i = 0; i < enfants.size(); i++) {
            boolean trouve = v instanceof WDXMLNoeud ? ((WDXMLNoeud) v).domNode == enfants.get(i)
                    : noeud(enfants.get(i)).opEgal(v);
            if (trouve) return i + 1;
        }
        return -1;
    }

    public void moveElement(int position, int nouvellePosition) {
        List<Node> enfants = enfants();
        ListUtils.move(enfants, WDConversion.convertIndex(position), WDConversion.convertIndex(nouvellePosition));
        reordonner(enfants);
    }

    public void moveElements(int position, int nouvellePosition) {
        moveElement(position, nouvellePosition);
    }

    public void swapElements(int position, int autrePosition) {
        List<Node> enfants = enfants();
        ListUtils.swap(enfants, WDConversion.convertIndex(position), WDConversion.convertIndex(autrePosition));
        reordonner(enfants);
    }

    public void shuffle() {
        List<Node> enfants = enfants();
        Collections.shuffle(enfants, RandomUtils.RANDOM);
        reordonner(enfants);
    }

    public void reverse() {
        List<Node> enfants = enfants();
        Collections.reverse(enfants);
        reordonner(enfants);
    }

    public IWDParcours createParcours(WDObjet variable, WDObjet cle, WDObjet compteur, WDObjet filtre,
                                      boolean cloneElements, boolean inverse) {
        return new ChildNodeParcours(this, this, variable, cle, compteur, cloneElements, inverse);
    }

    /** Empties the node: no text, no children. */
    @Override
    public void razVariable() {
        while (domNode != null && domNode.getFirstChild() != null) domNode.removeChild(domNode.getFirstChild());
    }

    @Override
    public void release() {
        domNode = null;
        attributs.clear();
    }

    // ---- attributes

    /** The object of an attribute of this node; without creation, only one already handed out. */
    public WDXMLAttribut getXMLAttribut(Attr attr, boolean creation) {
        WDXMLAttribut attribut = attributs.get(attr);
        if (attribut == null && creation) {
            attribut = new WDXMLAttribut(attr, this);
            attributs.put(attr, attribut);
        }
        return attribut;
    }

    public void removeAllAttributes(Node element) {
        NamedNodeMap liste = element.getAttributes();
        while (liste != null && liste.getLength() > 0) {
            Attr attr = (Attr) liste.item(0);
            ((Element) element).removeAttributeNode(attr);
            WDXMLAttribut attribut = attributs.remove(attr);
            if (attribut != null) attribut.markAsRemoved();
        }
    }
}
