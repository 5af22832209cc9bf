// Stand-in for the app's runtime: the menu functions' class, which the main menu names as its API.
package fr.pcsoft.wdjava.api;

public final class WDAPIMenu {
    private WDAPIMenu() {
    }
}
