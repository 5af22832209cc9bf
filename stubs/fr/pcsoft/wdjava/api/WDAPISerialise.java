// Stand-in for the runtime's serialisation function: structures and arrays to an XML buffer, built with the DOM.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableau;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauAssociatif;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class WDAPISerialise {
    /**
     * Puts the value as XML (UTF-8) into the buffer; the callers ask for XML only (format 512). A
     * structure gives one element a member, named by its WL name; an array one "Element" an
     * element, with its key as an attribute in an associative array.
     */
    public static void serialise(WDObjet source, WDObjet buffer, int format) {
        // The format argument is ignored, so every call writes XML, whereas Serialize can also
        // produce binary or JSON output.
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.setXmlStandalone(true);
            WDObjet valeur = source.getValeurReelle();
            String racine = valeur instanceof WDClasse ? valeur.getNomType().replaceFirst("^GWDC", "") : "Array";
            Element e = doc.createElement(racine);
            doc.appendChild(e);
            ecrire(doc, e, valeur);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            ByteArrayOutputStream octets = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(octets));
            buffer.setValeur(new WDBuffer(octets.toByteArray()));
        } catch (Exception e) {
            throw new WDException("Serialisation failed: " + e.getMessage(), e);
        }
    }

    private static void ecrire(Document doc, Element parent, WDObjet valeur) {
        valeur = valeur.getValeurReelle();
        if (valeur instanceof WDClasse) {
            for (WDClasse.Membre m : ((WDClasse) valeur).getMembres()) {
                if (!m.m_bSerialisable || m.m_refMembre == null) continue;
                Element e = doc.createElement(m.m_strNomSerialisation != null ? m.m_strNomSerialisation : m.m_strNomMembreWL);
                parent.appendChild(e);
                ecrire(doc, e, m.m_refMembre);
            }
        } else if (valeur instanceof WDTableauAssociatif) {
            for (Map.Entry<String, WDObjet> element : ((WDTableauAssociatif) valeur).map().entrySet()) {
                Element e = doc.createElement("Element");
                e.setAttribute("key", element.getKey());
                parent.appendChild(e);
                ecrire(doc, e, element.getValue());
            }
        } else if (valeur instanceof WDTableau) {
            for (WDObjet element : ((WDTableau) valeur).elements()) {
                Element e = doc.createElement("Element");
                parent.appendChild(e);
                ecrire(doc, e, element);
            }
        } else {
            parent.setTextContent(valeur.getString());
        }
    }
}
