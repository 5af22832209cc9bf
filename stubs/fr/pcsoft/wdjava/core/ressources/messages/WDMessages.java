// Stand-in for the app's runtime: builds an error message from its text and the values
// that replace %1, %2...
package fr.pcsoft.wdjava.core.ressources.messages;

public final class WDMessages {
    private WDMessages() {
    }

    public static String getMessage(String message, String... valeurs) {
        String resultat = message == null ? "" : message;
        for (int i = valeurs.length; i >= 1; i--) resultat = resultat.replace("%" + i, valeurs[i - 1]);
        return resultat;
    }
}
