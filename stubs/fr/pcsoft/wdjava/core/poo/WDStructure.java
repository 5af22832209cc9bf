// Stand-in for the app's runtime: a structure (a class whose values are copied).
package fr.pcsoft.wdjava.core.poo;

public abstract class WDStructure extends WDClasse {
}
