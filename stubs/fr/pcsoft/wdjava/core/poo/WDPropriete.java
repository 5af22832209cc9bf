// Stand-in for the app's runtime: a property of a class or structure (this project's
// structures have none).
package fr.pcsoft.wdjava.core.poo;

public class WDPropriete {
}
