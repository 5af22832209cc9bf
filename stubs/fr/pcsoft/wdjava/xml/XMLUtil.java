// Stand-in for the app's runtime: the DOM work of the XML types (org.w3c.dom, javax.xml):
// names, parsing and writing.
package fr.pcsoft.wdjava.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public final class XMLUtil {
    private XMLUtil() {
    }

    /** The name of a node, with its prefix ("soap:Body") or without it ("Body"). */
    public static String getNodeName(Node node, boolean avecPrefixe) {
        String nom = node.getNodeName();
        return avecPrefixe ? nom : nom.substring(nom.indexOf(':') + 1);
    }

    public static Document nouveauDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new WDXMLException(e.toString(), e);
        }
    }

    /** Parses an XML text; prefixes need no declaration (a fragment cut out of a SOAP reply). */
    public static Document lire(String texte) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(new InputSource(new StringReader(texte)));
        } catch (Exception e) {
            throw new WDXMLException("Invalid XML: " + e.getMessage(), e);
        }
    }

    /** The XML text of a document, with its declaration. */
    public static String ecrire(Document document) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter texte = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(texte));
            return texte.toString();
        } catch (Exception e) {
            throw new WDXMLException(e.toString(), e);
        }
    }
}
