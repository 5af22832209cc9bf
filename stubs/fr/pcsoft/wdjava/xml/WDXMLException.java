// Stand-in for the app's runtime: an XML error (a text that doesn't parse, a document that
// can't be written); it is an error.
package fr.pcsoft.wdjava.xml;

import fr.pcsoft.wdjava.core.erreur.WDException;

public class WDXMLException extends WDException {
    public WDXMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
