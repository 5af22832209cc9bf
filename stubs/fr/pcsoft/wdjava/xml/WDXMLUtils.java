// Stand-in for the app's runtime: the XML names as the XML types read them (same as XMLUtil).
package fr.pcsoft.wdjava.xml;

import org.w3c.dom.Node;

public final class WDXMLUtils {
    private WDXMLUtils() {
    }

    public static String getName(Node node, boolean avecPrefixe) {
        return XMLUtil.getNodeName(node, avecPrefixe);
    }
}
