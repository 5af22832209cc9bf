// Stand-in for the app's runtime: XMLBuildString, the XML text of a document known by its name.
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.xml.XMLUtil;

public final class WDAPIXml {
    private WDAPIXml() {
    }

    public static WDObjet xmlConstruitChaine(WDObjet nom) {
        return new WDChaineU(XMLUtil.ecrire(WDAPIXmlClassic.document(nom.getString())));
    }
}
