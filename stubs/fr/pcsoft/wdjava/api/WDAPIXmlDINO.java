// Stand-in for the app's runtime: the XML functions that give an xmlDocument (XMLOpen).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.xml.XMLUtil;
import fr.pcsoft.wdjava.xml.dino.WDXMLDocument;

public final class WDAPIXmlDINO {
    /** XMLOpen's mode for a source that is the XML text itself. */
    private static final int DEPUIS_CHAINE = 1;

    private WDAPIXmlDINO() {
    }

    /** XMLOpen(source, mode): the document of an XML text; a text that doesn't parse is an error. */
    public static WDObjet xmlOuvre(WDObjet source, int mode) {
        // Only the string mode works in this stub, unlike XMLOpen, which can also read a file.
        if (mode != DEPUIS_CHAINE) throw new WDException("XMLOpen: only the opening from a string is available");
        return new WDXMLDocument(XMLUtil.lire(source.getString()));
    }
}
