// Stand-in for the app's runtime: the messages of the runtime's own classes (same rule as
// WDMessages).
package fr.pcsoft.wdjava.core.ressources.messages;

public final class MessageResources {
    private MessageResources() {
    }

    public static String getMessage(String message, String... valeurs) {
        return WDMessages.getMessage(message, valeurs);
    }
}
