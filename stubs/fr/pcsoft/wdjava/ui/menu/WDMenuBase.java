// Stand-in for the app's runtime: the base of a window's menu.
package fr.pcsoft.wdjava.ui.menu;

public abstract class WDMenuBase {
    /** The number of options under this menu. */
    public abstract int getNbSousOptions();
}
